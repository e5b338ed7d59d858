/*
 * Binds a scoreboard screen with twenty view slots: four player rows of picture, loading
 * ProgressBar and name, a ViewPager, title and message text, and an action button, all passed to
 * CardPagerBinding. Only the action button gets behaviour here. The first executeBindings after
 * invalidateAll attaches a listener that forwards clicks to the nullable handler. Bit value 1 of
 * the dirty flags marks a handler change and bit value 2 a full invalidation; only the latter
 * causes view work.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.viewpager.widget.ViewPager;

import app.ui.table.ClickAction;

import com.brivania.callbreak.R;

public class ScoreboardBinding extends CardPagerBinding implements IndexClickListener.IndexCallback {

    public static final SparseIntArray viewIds;

    static {
        // Eighteen ids fill slots 2 through 19; mapBindings finds slot 0 (the root) and slot 1
        // (the action Button) from the tagged views, so the array size of 20 is the highest slot
        // plus one.
        viewIds = new SparseIntArray();
        viewIds.put(R.id.back_image, 2);
        viewIds.put(R.id.title_scoreboard, 3);
        viewIds.put(R.id.back_img2, 4);
        viewIds.put(R.id.user1_pic, 5);
        viewIds.put(R.id.user1_pic_loader, 6);
        viewIds.put(R.id.user2_pic, 7);
        viewIds.put(R.id.user2_pic_loader, 8);
        viewIds.put(R.id.user3_pic, 9);
        viewIds.put(R.id.user3_pic_loader, 10);
        viewIds.put(R.id.user4_pic, 11);
        viewIds.put(R.id.user4_pic_loader, 12);
        viewIds.put(R.id.name_back, 13);
        viewIds.put(R.id.user1_name, 14);
        viewIds.put(R.id.user2_name, 15);
        viewIds.put(R.id.user3_name, 16);
        viewIds.put(R.id.user4_name, 17);
        viewIds.put(R.id.pager, 18);
        viewIds.put(R.id.message_text, 19);
    }

    public final ConstraintLayout rootLayout;

    public final View.OnClickListener clickListener;

    public long dirtyFlags = -1;

    public ScoreboardBinding(
            @Nullable DataBindingComponent bindingComponent,
            @NonNull View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 20, null, viewIds));
    }

    private ScoreboardBinding(
            DataBindingComponent bindingComponent,
            View view,
            Object[] views) {
        // Arguments follow CardPagerBinding's parameter order, not slot order: slot 19 is the
        // fourth view argument and slot 13 the fifth. A change to the layout means updating both
        // the id map and these casts.
        super(
                bindingComponent, view, 0,
                (ImageView) views[2],
                (ImageView) views[4],
                (Button) views[1],
                (TextView) views[19],
                (View) views[13],
                (ViewPager) views[18],
                (TextView) views[3],
                (TextView) views[14],
                (ImageView) views[5],
                (ProgressBar) views[6],
                (TextView) views[15],
                (ImageView) views[7],
                (ProgressBar) views[8],
                (TextView) views[16],
                (ImageView) views[9],
                (ProgressBar) views[10],
                (TextView) views[17],
                (ImageView) views[11],
                (ProgressBar) views[12]
        );
        // Clears the tag that mapBindings used to find the button.
        actionButton.setTag(null);
        rootLayout = (ConstraintLayout) views[0];
        rootLayout.setTag(null);
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);

        // Created once here and reattached on every full rebind; onIndexClick ignores the index 1.
        clickListener = new IndexClickListener(this, 1);

        invalidateAll();
    }

    /**
     * @param clickAction Clicks handler
     */
    @Override
    public void setHandler(@Nullable ClickAction clickAction) {
        this.handler = clickAction;
        synchronized (this) {
            // ORed, so a pending full invalidation survives; for example, 2 | 1 gives 3, and the
            // next pass still attaches the listener.
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Constructor and callers both reach this; it replaces any pending bits with the
            // single full-pass bit.
            dirtyFlags = 2;
        }
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Copies and clears under the lock, so flags set during the pass schedule a new one
        // instead of being lost.
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        // The click listener is attached only on a full rebind
        if ((dirtyFlags & 2) != 0) actionButton.setOnClickListener(clickListener);
    }

    /**
     * @param sourceId id of the callback that fired
     * @param view     the clicked view
     */
    @Override
    public final void onIndexClick(int sourceId, View view) {
        // Reads the handler once, so a concurrent setHandler(null) cannot null it between the
        // check and the call; with no handler, the click is ignored.
        ClickAction handler = this.handler;
        boolean hasHandler = handler != null;
        if (hasHandler) {
            handler.onClickAction(view);
        }
    }
}
