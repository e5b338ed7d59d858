/*
 * Binds one table entry of a play list and starts a game from it when tapped. The PlayItem's bet
 * and prize strings are shown through formatNumberWithSign, and the single click listener attached
 * on a full bind leads to onIndexClick. A tap compares the bet with the stored chip balance. Too
 * few chips opens a dialog offering home or buy-now. Enough chips shows the loader, records the
 * prize, marks the item inactive and sends the tracking and play requests. In dirtyFlags, bit 1 is
 * the model, bit 2 the listener holder and bit 4 a full bind.
 */
package app.ui.binding;

import android.util.Log;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.ui.callbacks.BuyChipsCallback;
import app.ui.callbacks.FinishCallback;
import app.ui.callbacks.PlayOnTableHolder;
import app.game.ui.data.PlayItem;
import app.ui.dialog.AlertDialog2;
import app.ui.table.ActionMarker;
import api.request.ApiRequests;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.DataBindingComponent;

import com.brivania.callbreak.MagicTextView;
import com.brivania.callbreak.R;
import com.utils.PreferenceManager;

public class TablePlayItemBinding extends GameResultBinding implements IndexClickListener.IndexCallback {

    /**
     * Slots 4–6 are filled by view id, slots 1–3 come from binding tags and slot 0 is the root
     * layout.
     */
    @Nullable
    public static final SparseIntArray viewIdIndices = new SparseIntArray();

    static {
        viewIdIndices.put(R.id.table_item, 4);
        viewIdIndices.put(R.id.txt_prize, 5);
        viewIdIndices.put(R.id.txt_bet, 6);
    }

    // views
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final View.OnClickListener clickListener;

    /**
     * Every bit is set until the constructor's invalidateAll replaces them with bit 4.
     */
    public long dirtyFlags = -1;

    public TablePlayItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, viewIdIndices));
    }

    private TablePlayItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (MagicTextView) bindings[2]
                , (TextView) bindings[1]
                , (MagicTextView) bindings[3]
                , (View) bindings[4]
                , (MagicTextView) bindings[6]
                , (TextView) bindings[5]
        );
        this.titleText.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.valueText.setTag(null);
        this.labelText.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // The source id 1 is never checked: onIndexClick treats every id the same way.
        this.clickListener = new IndexClickListener(this, 1);
        this.invalidateAll();
    }

    @Override
    public void setDataModel(@Nullable PlayItem dataModel) {
        // Sets bit 1, so the texts are rebound under mask 5, and the next tap reads the new model.
        this.dataModel = dataModel;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        this.notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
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
            this.dirtyFlags = 0x4L;
        }
        this.requestRebind();
    }

    @Override
    public void setListener(@Nullable ActionMarker actionMarker) {
        // executeBindings never reads bit 2; the holder is only read when a tap arrives, so
        // storing it is enough.
        this.actionMarker = actionMarker;
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }
        this.notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int mLocalFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String dataModelBetText = null;
        java.lang.String dataModelPrizeText = null;

        PlayItem dataModel = this.dataModel;

        // Mask 5 covers a new model or a full bind. With a null model, both strings stay null and
        // are still passed to formatNumberWithSign.
        if ((dirtyFlags & 5) != 0) {

            if (dataModel != null) {
                // read dataModel.prize
                dataModelPrizeText = dataModel.prize;
                // read dataModel.bet
                dataModelBetText = dataModel.bet;
            }

            // read PreferenceManager.formatNumberWithSign(dataModel.prize)
            dataModelPrizeText = PreferenceManager.formatNumberWithSign(dataModelPrizeText);
            // read PreferenceManager.formatNumberWithSign(dataModel.bet)
            dataModelBetText = PreferenceManager.formatNumberWithSign(dataModelBetText);
        }
        if ((dirtyFlags & 5) != 0) {
            // titleText shows the bet and valueText shows the prize.
            TextViewBindingAdapter.setText((android.widget.TextView) this.titleText, dataModelBetText);
            TextViewBindingAdapter.setText((android.widget.TextView) this.valueText, dataModelPrizeText);
        }
        // Only a full bind attaches the listener; a new model does not attach it again.
        if ((dirtyFlags & 4) != 0) {
            this.labelText.setOnClickListener(this.clickListener);
        }
    }

    @Override
    public final void onIndexClick(int sourceId, View callbackArg_0) {
        // localize variables for thread safety
        PlayItem dataModel = this.dataModel;
        ActionMarker actionMarker = this.actionMarker;

        // Taps are ignored with no model, on an inactive item or before a holder is set. The
        // holder must be a PlayOnTableHolder or the cast throws ClassCastException.
        if (dataModel != null && dataModel.active && actionMarker != null) {
            PlayOnTableHolder holder = (PlayOnTableHolder) actionMarker;
            // The bet must parse as a long, or NumberFormatException is thrown. Example: a bet of
            // "500" with 300 chips opens the dialog, while with 1000 chips the game starts.
            if (Long.parseLong(dataModel.bet) > PreferenceManager.getChips()) {
                // not enough chips for this table: offer to go home or buy more
                AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder();
                builder.title = holder.table.getApplicationContext().getResources().getString(R.string.out_of_chips_title);
                builder.message = holder.table.getApplicationContext().getResources().getString(R.string.out_of_chips_msg);
                String homeText = holder.table.getApplicationContext().getResources().getString(R.string.home);
                FinishCallback finishCallback = new FinishCallback(holder);
                builder.firstButtonText = homeText;
                builder.firstCallback = finishCallback;
                String buyText = holder.table.getApplicationContext().getResources().getString(R.string.buy_now);
                BuyChipsCallback buyChipsCallback = new BuyChipsCallback(holder);
                builder.secondButtonText = buyText;
                builder.secondCallback = buyChipsCallback;
                // The first button runs a FinishCallback and the second a BuyChipsCallback, both
                // built with the same holder.
                builder.create(holder.table).show();
            } else {
                holder.table.loader.showLoader();
                holder.table.screenScaler.tableAmount = dataModel.prize;
                Log.e("PlayOnTable", "" + dataModel.prize);
                // Clearing active makes later taps on this item fail the check above, so repeat
                // taps send no second play request.
                dataModel.active = false;
                // The tracking event name is the entry-fees label followed by the raw, unformatted
                // bet string.
                ApiRequests.sendTrackEvent(holder.table.screenScaler.entryFeesLabel + dataModel.bet, "", "", "");
                ApiRequests.sendPlay(0, 1, "solo", dataModel.bet);
            }
        }
    }
}
