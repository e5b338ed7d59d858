/*
 * Binds the main screen. A full invalidation fills the compact chip count, the user name and the
 * user picture from PreferenceManager, sets text colours and attaches thirteen click listeners,
 * each with its own source id. Clicks come back through onIndexClick, which reads the current
 * handler at click time and passes it the clicked view, so a new handler needs no rebind of the
 * listeners. In dirtyFlags, bit 1 marks a handler-field change, bit 2 a new handler and bit 4 a
 * full invalidation; only bit 4 drives executeBindings.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.ads.AdView;
import com.brivania.callbreak.MagicTextView;
import com.brivania.callbreak.R;
import com.utils.PreferenceManager;

import app.game.ui.data.BindingAdapters;
import app.ui.table.ClickAction;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.DataBindingComponent;

public class MainScreenBindingImpl extends MainScreenBinding implements IndexClickListener.IndexCallback {

    /**
     * Slots 14–19 are filled by view id; the other slots below 20 come from the layout's binding
     * tags, and slot 0 holds the root layout.
     */
    @Nullable
    public static final SparseIntArray viewIdIndices = new SparseIntArray();

    static {
        viewIdIndices.put(R.id.pic_loader, 14);
        viewIdIndices.put(R.id.hsl_view, 15);
        viewIdIndices.put(R.id.hsl_btn_layout, 16);
        viewIdIndices.put(R.id.version, 17);
        viewIdIndices.put(R.id.ivNetworkStatus, 18);
        viewIdIndices.put(R.id.adView, 19);
    }

    /**
     * Every bit is set until the constructor's invalidateAll replaces them with the
     * full-invalidation bit 4.
     */
    public long dirtyFlags = -1;

    // listeners
    @NonNull
    public final View.OnClickListener playClickListener;
    @NonNull
    public final View.OnClickListener shareClickListener;
    @NonNull
    public final View.OnClickListener infoClickListener;
    @NonNull
    public final View.OnClickListener helpClickListener;
    @NonNull
    public final View.OnClickListener titleClickListener;
    @NonNull
    public final View.OnClickListener chipsClickListener;
    @NonNull
    public final View.OnClickListener balanceClickListener;
    @NonNull
    public final View.OnClickListener bidClickListener;
    @NonNull
    public final View.OnClickListener versionClickListener;
    @NonNull
    public final View.OnClickListener networkClickListener;
    @NonNull
    public final View.OnClickListener seekClickListener;
    @NonNull
    public final View.OnClickListener iconClickListener;
    @NonNull
    public final View.OnClickListener backClickListener;

    public MainScreenBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 20, null, viewIdIndices));
    }

    private MainScreenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves the single observable field slot that onFieldChange handles as field 0.
        // The casts match the base constructor by position, so reordering either side swaps views.
        super(bindingComponent, root, 1
                , (AdView) bindings[19]
                , (MagicTextView) bindings[12]
                , (TextView) bindings[9]
                , (TextView) bindings[8]
                , (TextView) bindings[10]
                , (ImageView) bindings[11]
                , (TextView) bindings[4]
                , (ConstraintLayout) bindings[16]
                , (HorizontalScrollView) bindings[15]
                , (AppCompatImageView) bindings[18]
                , (ImageView) bindings[13]
                , (ConstraintLayout) bindings[0]
                , (TextView) bindings[6]
                , (ImageView) bindings[5]
                , (ProgressBar) bindings[14]
                , (ImageView) bindings[1]
                , (TextView) bindings[2]
                , (SeekBar) bindings[3]
                , (ImageView) bindings[7]
                , (TextView) bindings[17]
        );
        // Removing the binding tags keeps these views from being mapped again as unbound.
        this.titleText.setTag(null);
        this.playButton.setTag(null);
        this.balanceText.setTag(null);
        this.chipsText.setTag(null);
        this.chipIcon.setTag(null);
        this.versionText.setTag(null);
        this.loaderIcon.setTag(null);
        this.rootLayout.setTag(null);
        this.bidText.setTag(null);
        this.bidIcon.setTag(null);
        this.infoIcon.setTag(null);
        this.infoText.setTag(null);
        this.seekBar.setTag(null);
        this.shareIcon.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);

        // Each listener carries the source id that onIndexClick switches on; an id outside the
        // cases 1–13 would make its click do nothing.
        this.playClickListener = new IndexClickListener(this, 9);
        this.shareClickListener = new IndexClickListener(this, 7);
        this.infoClickListener = new IndexClickListener(this, 5);
        this.helpClickListener = new IndexClickListener(this, 2);
        this.titleClickListener = new IndexClickListener(this, 12);
        this.chipsClickListener = new IndexClickListener(this, 10);
        this.balanceClickListener = new IndexClickListener(this, 8);
        this.bidClickListener = new IndexClickListener(this, 6);
        this.versionClickListener = new IndexClickListener(this, 4);
        this.networkClickListener = new IndexClickListener(this, 13);
        this.seekClickListener = new IndexClickListener(this, 3);
        this.iconClickListener = new IndexClickListener(this, 11);
        this.backClickListener = new IndexClickListener(this, 1);
        // Runs last, so the listeners above already exist when the scheduled full bind attaches
        // them.
        this.invalidateAll();
    }

    @Override
    public void setHandler(@Nullable ClickAction handler) {
        // Stored outside the lock, then announced through bit 2 and notifyPropertyChanged.
        // executeBindings ignores bit 2, but the next click uses the new handler because
        // onIndexClick reads this field each time.
        this.handler = handler;
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }
        this.notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports true while any bit is set; executeBindings clears every bit, including those it
        // does not act on.
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the word instead of ORing into it, so pending bits 1 and 2 are dropped;
            // only bit 4 is ever acted upon.
            this.dirtyFlags = 0x4L;
        }
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int mLocalFieldId, Object object, int fieldId) {
        // Only local field 0 is handled; any other id marks nothing dirty and returns false.
        switch (mLocalFieldId) {
            case 0: {
                BindingAdapters observed = (BindingAdapters) object;
                return onChangeHandler(fieldId);
            }
        }
        return false;
    }

    /**
     * Sets bit 1 and reports a change only for property id 0; any other property id is ignored.
     */
    public final boolean onChangeHandler(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock keeps a request that arrives during binding for the
        // next pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String PreferenceManagerGetUserPictureTitleTextAndroidStringEmptyTempPlayerNamePlayerPictureResInfoIcon = null;
        java.lang.String PreferenceManagerGetUserNameBalanceTextViewPLAY = null;
        long PreferenceManagerGetChipsLong = 0;
        java.lang.String PreferenceManagerGetChipsCHIPSVersionTextBalanceTextViewPLAY = null;

        // The preferences are read only on a full invalidation, so a changed chip count, name or
        // picture stays as shown until invalidateAll runs again.
        if ((dirtyFlags & 0x4L) != 0) {

                // read PreferenceManager.getUserName()
                PreferenceManagerGetUserNameBalanceTextViewPLAY = PreferenceManager.getUserName();
                // read PreferenceManager.getChips()
                PreferenceManagerGetChipsLong = PreferenceManager.getChips();
                // read PreferenceManager.getUserPicture()
                PreferenceManagerGetUserPictureTitleTextAndroidStringEmptyTempPlayerNamePlayerPictureResInfoIcon = PreferenceManager.getUserPicture();

                // read PreferenceManager.formatCompactNumber(PreferenceManager.getChips())
                PreferenceManagerGetChipsCHIPSVersionTextBalanceTextViewPLAY = PreferenceManager.formatCompactNumber(PreferenceManagerGetChipsLong);
        }
        // This is the same bit as the block above, so the values read there are always filled when
        // they are used here.
        if ((dirtyFlags & 0x4L) != 0) {
            this.titleText.setOnClickListener(this.titleClickListener);
            this.playButton.setOnClickListener(this.playClickListener);
            this.balanceText.setOnClickListener(this.balanceClickListener);
            this.chipsText.setOnClickListener(this.chipsClickListener);
            this.chipIcon.setOnClickListener(this.iconClickListener);
            BindingAdapters.setTextColorRes(this.versionText, 3);
            this.versionText.setOnClickListener(this.versionClickListener);
            // versionText receives the compact chip count; below, infoText receives the user name
            // and infoIcon the user picture.
            TextViewBindingAdapter.setText(this.versionText, PreferenceManagerGetChipsCHIPSVersionTextBalanceTextViewPLAY);
            this.loaderIcon.setOnClickListener(this.networkClickListener);
            this.bidText.setOnClickListener(this.bidClickListener);
            this.bidIcon.setOnClickListener(this.infoClickListener);
            BindingAdapters.loadImage(this.infoIcon, PreferenceManagerGetUserPictureTitleTextAndroidStringEmptyTempPlayerNamePlayerPictureResInfoIcon);
            this.infoIcon.setOnClickListener(this.backClickListener);
            BindingAdapters.setTextColorRes(this.infoText, 3);
            this.infoText.setOnClickListener(this.helpClickListener);
            TextViewBindingAdapter.setText(this.infoText, PreferenceManagerGetUserNameBalanceTextViewPLAY);
            this.seekBar.setOnClickListener(this.seekClickListener);
            this.shareIcon.setOnClickListener(this.shareClickListener);
        }
    }

    /**
     * All 13 cases do the same thing: if a handler is set, it receives the clicked view. A null
     * handler or an id outside 1–13 drops the click, and only the view passed on tells which
     * control fired.
     */
    @Override
    public final void onIndexClick(int sourceId, View callbackArg_0) {
        // localize variables for thread safety
        ClickAction handler = this.handler;

        boolean handlerJavaLangObjectNull = false;

        switch (sourceId) {

            case 1: {
                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {
                    handler.onClickAction(callbackArg_0);
                }
                break;
            }
            case 2: {
                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {
                    handler.onClickAction(callbackArg_0);
                }
                break;
            }
            case 3: {
                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {
                    handler.onClickAction(callbackArg_0);
                }
                break;
            }
            case 4: {
                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {
                    handler.onClickAction(callbackArg_0);
                }
                break;
            }
            case 5: {
                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {
                    handler.onClickAction(callbackArg_0);
                }
                break;
            }
            case 6: {
                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {
                    handler.onClickAction(callbackArg_0);
                }
                break;
            }
            case 7: {
                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {
                    handler.onClickAction(callbackArg_0);
                }
                break;
            }
            case 8: {
                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {
                    handler.onClickAction(callbackArg_0);
                }
                break;
            }
            case 9: {
                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {
                    handler.onClickAction(callbackArg_0);
                }
                break;
            }
            case 10: {
                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {
                    handler.onClickAction(callbackArg_0);
                }
                break;
            }
            case 11: {
                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {
                    handler.onClickAction(callbackArg_0);
                }
                break;
            }
            case 12: {
                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {
                    handler.onClickAction(callbackArg_0);
                }
                break;
            }
            case 13: {
                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {
                    handler.onClickAction(callbackArg_0);
                }
                break;
            }
        }
    }
}
