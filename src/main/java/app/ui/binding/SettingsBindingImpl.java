/*
 * Binds the settings screen: it maps 33 views, attaches eleven click listeners that all forward to
 * one ClickAction, and keeps four checkboxes in step with an observable SettingModel.
 * setSettingModel registers the model in observable slot 0, so a property change arrives in
 * onFieldChange and then onChangeSettings, which turns the property id into a dirty bit.
 * executeBindings reads only the settings behind the set bits and updates only the matching
 * checkboxes. Bit 0x1 marks the whole model, 0x2 the click action, 0x4 sound, 0x8 vibrate, 0x10
 * notification, 0x20 challenge and 0x40 a full invalidation.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;

import com.brivania.callbreak.R;
import com.brivania.callbreak.models.SettingModel;

import app.ui.table.ClickAction;

public class SettingsBindingImpl extends SettingsBaseBinding
        implements IndexClickListener.IndexCallback {

    /**
     * Ids of views that nothing binds, mapped to slots 16 to 32; slots 0 to 15 hold the sixteen
     * views found by binding tag, whose tags the constructor clears.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    /**
     * One listener per clickable view; the index each one is built with in the constructor matches
     * a case in onIndexClick.
     */
    public final View.OnClickListener bottomClickListener;
    public final View.OnClickListener avatarTwoClickListener;
    public final View.OnClickListener nameTwoClickListener;
    public final View.OnClickListener nameFourClickListener;
    public final View.OnClickListener scoreTwoClickListener;
    public final View.OnClickListener avatarOneClickListener;
    @NonNull
    public final ConstraintLayout rootLayout;
    public final View.OnClickListener overlayClickListener;
    public final View.OnClickListener footerClickListener;
    public final View.OnClickListener messageClickListener;
    public final View.OnClickListener scoreFourClickListener;
    public final View.OnClickListener scoreThreeClickListener;
    /**
     * Starts with every bit set, so hasPendingBindings is true until the constructor's
     * invalidateAll assigns 0x40.
     */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.back_image, 16);
        sViewsWithIds.put(R.id.back_title, 17);
        sViewsWithIds.put(R.id.bg_title, 18);
        sViewsWithIds.put(R.id.back, 19);
        sViewsWithIds.put(R.id.sound, 20);
        sViewsWithIds.put(R.id.txt_sound, 21);
        sViewsWithIds.put(R.id.vibration, 22);
        sViewsWithIds.put(R.id.txt_vibration, 23);
        sViewsWithIds.put(R.id.notification, 24);
        sViewsWithIds.put(R.id.txt_notification, 25);
        sViewsWithIds.put(R.id.challenge, 26);
        sViewsWithIds.put(R.id.txt_challenge, 27);
        sViewsWithIds.put(R.id.verDiv, 28);
        sViewsWithIds.put(R.id.grp_webview, 29);
        sViewsWithIds.put(R.id.webview_back, 30);
        sViewsWithIds.put(R.id.webView, 31);
        sViewsWithIds.put(R.id.progressBar, 32);
    }

    public SettingsBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns 33 slots, with tagged views in 0 to 15 and id-matched views in 16 to
        // 32.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 33, null, sViewsWithIds));
    }

    private SettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observable slot, which updateRegistration(0, ...) uses in
        // setSettingModel. The casts fix which slot feeds which base field, so a layout change has
        // to keep these positions in step with the base constructor.
        super(bindingComponent, root, 1
                , (android.view.View) bindings[19]
                , (android.view.View) bindings[16]
                , (android.view.View) bindings[17]
                , (android.widget.TextView) bindings[18]
                , (com.brivania.callbreak.MagicTextView) bindings[14]
                , (android.widget.ImageView) bindings[26]
                , (android.widget.CheckBox) bindings[8]
                , (android.widget.CheckBox) bindings[6]
                , (android.widget.CheckBox) bindings[2]
                , (android.widget.CheckBox) bindings[4]
                , (android.widget.ImageView) bindings[1]
                , (android.widget.ImageView) bindings[15]
                , (androidx.constraintlayout.widget.Group) bindings[29]
                , (android.widget.ImageView) bindings[24]
                , (android.view.View) bindings[7]
                , (android.widget.ProgressBar) bindings[32]
                , (android.widget.ImageView) bindings[20]
                , (android.view.View) bindings[3]
                , (android.widget.TextView) bindings[27]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[25]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[21]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[23]
                , (android.view.View) bindings[28]
                , (android.widget.ImageView) bindings[22]
                , (android.view.View) bindings[5]
                , (android.webkit.WebView) bindings[31]
                , (android.view.View) bindings[30]
        );
        // Clears the binding tags on the sixteen views that mapBindings found by tag; rootLayout
        // is assigned directly because it is not a base class field.
        this.messageText.setTag(null);
        this.checkOne.setTag(null);
        this.checkTwo.setTag(null);
        this.checkThree.setTag(null);
        this.checkFour.setTag(null);
        this.avatarOne.setTag(null);
        this.avatarTwo.setTag(null);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        this.overlayView.setTag(null);
        this.footerView.setTag(null);
        this.scoreTwo.setTag(null);
        this.scoreThree.setTag(null);
        this.scoreFour.setTag(null);
        this.nameTwo.setTag(null);
        this.nameFour.setTag(null);
        this.bottomView.setTag(null);
        setRootTag(root);
        // listeners
        bottomClickListener = new IndexClickListener(this, 3);
        avatarTwoClickListener = new IndexClickListener(this, 11);
        nameTwoClickListener = new IndexClickListener(this, 7);
        nameFourClickListener = new IndexClickListener(this, 6);
        scoreTwoClickListener = new IndexClickListener(this, 8);
        avatarOneClickListener = new IndexClickListener(this, 1);
        scoreThreeClickListener = new IndexClickListener(this, 9);
        overlayClickListener = new IndexClickListener(this, 4);
        footerClickListener = new IndexClickListener(this, 2);
        messageClickListener = new IndexClickListener(this, 10);
        scoreFourClickListener = new IndexClickListener(this, 5);
        // Runs after every listener field is assigned, so a pass that starts from it attaches
        // listeners that are not null.
        invalidateAll();
    }

    @Override
    public void setModel(@Nullable ClickAction clickAction) {
        // onIndexClick reads this field at click time, and no mask in executeBindings includes
        // 0x2, so a new action needs no view update to take effect.
        this.clickAction = clickAction;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned instead of ORed: 0x40 is part of every mask in executeBindings, so this one
            // bit makes the next pass reattach all listeners and reread all four settings.
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, the SettingModel registered in setSettingModel, is observed; for any other
        // slot this returns false, which tells the runtime that no rebind is needed.
        switch (localFieldId) {
            case 0: {
                SettingModel settingModel = (SettingModel) object;
                return onChangeSettings(fieldId);
            }
            default:
                return false;
        }
    }

    // marks the dirty bit of the changed settings property
    public final boolean onChangeSettings(int fieldId) {
        // Returns true when the property id maps to a bit, which makes the runtime schedule a
        // pass; an unknown id returns false and changes nothing. For example, id 16 sets 0x4,
        // executeBindings then matches only mask 0x45, so only isSound is read and only checkThree
        // is updated.
        switch (fieldId) {
            // Id 0 sets the same bit as replacing the model, and that bit is in every settings
            // mask, so all four checkboxes are refreshed.
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            case 16: {
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
            case 18: {
                synchronized (this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
            case 6: {
                synchronized (this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
            case 2: {
                synchronized (this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock and the views updated outside it, so a
        // change that arrives mid-pass sets new bits for another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults stay false when settings is null, so a null model unchecks every box
        // whose mask matched.
        boolean challengeSettings = false;
        boolean notificationSettings = false;
        boolean soundSettings = false;
        // Read once into a local, so every check below sees the same model even if setSettingModel
        // runs during the pass.
        SettingModel settings = this.settings;
        boolean vibrateSettings = false;
        // 0x7d is the union of the four masks below, so a pass that has only 0x2 set skips every
        // read.
        if ((dirtyFlags & 0x7dL) != 0) {
            // 0x61 combines the challenge bit 0x20, the model bit 0x1 and the full bit 0x40; the
            // vibrate, notification and sound masks follow the same pattern with 0x8, 0x10 and
            // 0x4.
            if ((dirtyFlags & 0x61L) != 0) {
                if (settings != null) {
                    // read setting.challenge
                    challengeSettings = settings.isChallenge();
                }
            }
            if ((dirtyFlags & 0x49L) != 0) {
                if (settings != null) {
                    // read setting.vibrate
                    vibrateSettings = settings.isVibrate();
                }
            }
            if ((dirtyFlags & 0x51L) != 0) {
                if (settings != null) {
                    // read setting.notification
                    notificationSettings = settings.isNotification();
                }
            }
            if ((dirtyFlags & 0x45L) != 0) {
                if (settings != null) {
                    // read setting.sound
                    soundSettings = settings.isSound();
                }
            }
        }
        // The listeners are final and never change, so they are attached only on a full
        // invalidation, which the constructor triggers.
        if ((dirtyFlags & 0x40L) != 0) {
            this.messageText.setOnClickListener(this.messageClickListener);
            this.avatarOne.setOnClickListener(this.avatarOneClickListener);
            this.avatarTwo.setOnClickListener(this.avatarTwoClickListener);
            this.overlayView.setOnClickListener(this.overlayClickListener);
            this.footerView.setOnClickListener(this.footerClickListener);
            this.scoreTwo.setOnClickListener(this.scoreTwoClickListener);
            this.scoreThree.setOnClickListener(this.scoreThreeClickListener);
            this.scoreFour.setOnClickListener(this.scoreFourClickListener);
            this.nameTwo.setOnClickListener(this.nameTwoClickListener);
            this.nameFour.setOnClickListener(this.nameFourClickListener);
            this.bottomView.setOnClickListener(this.bottomClickListener);
        }
        // Each checkbox is set only when its own mask matched, so a single property change leaves
        // the other three boxes untouched.
        if ((dirtyFlags & 0x61L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.checkOne, challengeSettings);
        }
        if ((dirtyFlags & 0x51L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.checkTwo, notificationSettings);
        }
        if ((dirtyFlags & 0x45L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.checkThree, soundSettings);
        }
        if ((dirtyFlags & 0x49L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.checkFour, vibrateSettings);
        }
    }

    // callbacks
    @Override
    public final void onIndexClick(int arg, View callbackArg) {
        // Every case runs the same null check and forwards the clicked view, so the ClickAction
        // has to identify the source from that view; while the action is null, clicks do nothing.
        boolean viewModelJavaClickActionOnClickActionAndroidViewViewNull = false;
        // Copied to a local, so a concurrent setModel cannot make the field null between the check
        // and the call.
        ClickAction clickAction = this.clickAction;
        switch (arg) {
            case 1: {
                // clickAction != null
                viewModelJavaClickActionOnClickActionAndroidViewViewNull = (clickAction) != (null);
                if (viewModelJavaClickActionOnClickActionAndroidViewViewNull) {

                    clickAction.onClickAction(callbackArg);
                }
                break;
            }
            case 2: {
                // clickAction != null
                viewModelJavaClickActionOnClickActionAndroidViewViewNull = (clickAction) != (null);
                if (viewModelJavaClickActionOnClickActionAndroidViewViewNull) {

                    clickAction.onClickAction(callbackArg);
                }
                break;
            }
            case 3: {
                // clickAction != null
                viewModelJavaClickActionOnClickActionAndroidViewViewNull = (clickAction) != (null);
                if (viewModelJavaClickActionOnClickActionAndroidViewViewNull) {

                    clickAction.onClickAction(callbackArg);
                }
                break;
            }
            case 4: {
                // clickAction != null
                viewModelJavaClickActionOnClickActionAndroidViewViewNull = (clickAction) != (null);
                if (viewModelJavaClickActionOnClickActionAndroidViewViewNull) {

                    clickAction.onClickAction(callbackArg);
                }
                break;
            }
            case 5: {
                // clickAction != null
                viewModelJavaClickActionOnClickActionAndroidViewViewNull = (clickAction) != (null);
                if (viewModelJavaClickActionOnClickActionAndroidViewViewNull) {

                    clickAction.onClickAction(callbackArg);
                }
                break;
            }
            case 6: {
                // clickAction != null
                viewModelJavaClickActionOnClickActionAndroidViewViewNull = (clickAction) != (null);
                if (viewModelJavaClickActionOnClickActionAndroidViewViewNull) {

                    clickAction.onClickAction(callbackArg);
                }
                break;
            }
            case 7: {
                // clickAction != null
                viewModelJavaClickActionOnClickActionAndroidViewViewNull = (clickAction) != (null);
                if (viewModelJavaClickActionOnClickActionAndroidViewViewNull) {

                    clickAction.onClickAction(callbackArg);
                }
                break;
            }
            case 8: {
                // clickAction != null
                viewModelJavaClickActionOnClickActionAndroidViewViewNull = (clickAction) != (null);
                if (viewModelJavaClickActionOnClickActionAndroidViewViewNull) {

                    clickAction.onClickAction(callbackArg);
                }
                break;
            }
            case 9: {
                // clickAction != null
                viewModelJavaClickActionOnClickActionAndroidViewViewNull = (clickAction) != (null);
                if (viewModelJavaClickActionOnClickActionAndroidViewViewNull) {

                    clickAction.onClickAction(callbackArg);
                }
                break;
            }
            case 10: {
                // clickAction != null
                viewModelJavaClickActionOnClickActionAndroidViewViewNull = (clickAction) != (null);
                if (viewModelJavaClickActionOnClickActionAndroidViewViewNull) {

                    clickAction.onClickAction(callbackArg);
                }
                break;
            }
            case 11: {
                // clickAction != null
                viewModelJavaClickActionOnClickActionAndroidViewViewNull = (clickAction) != (null);
                if (viewModelJavaClickActionOnClickActionAndroidViewViewNull) {

                    clickAction.onClickAction(callbackArg);
                }
                break;
            }
        }
    }

    @Override
    public void setSettingModel(@Nullable SettingModel settings) {
        // Moves the observer in slot 0 from any previous model to this one, or drops it when the
        // model is null, so only the new model's property changes reach onFieldChange.
        updateRegistration(0, settings);
        this.settings = settings;
        synchronized (this) {
            // Bit 0x1 is in all four settings masks, so the next pass rereads every setting from
            // the new model.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
}
