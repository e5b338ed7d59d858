/*
 * Declares the views of a table dialog (a frame image, a close button, a title and a list) and the
 * ClickAction that receives its clicks. A concrete subclass sets the views once in the constructor
 * and implements setListener to store the listener and schedule a pass.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.table.ClickAction;

public abstract class TableDialogBinding extends ViewDataBinding {
    
    @NonNull
    public final ImageView bgFrame;
    @NonNull
    public final ImageView closeButton;
    @NonNull
    public final TextView dialogTitle;
    /**
     * Stays null until setListener runs; the subclass's click handler checks for null, so clicks
     * before that do nothing.
     */
    public ClickAction listener;
    @NonNull
    public final RecyclerView tableList;
    public TableDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView bgFrame
        , ImageView closeButton
        , TextView dialogTitle
        , RecyclerView tableList
        ) {
        super(_bindingComponent, _root, _localFieldCount
        );
        this.bgFrame = bgFrame;
        this.closeButton = closeButton;
        this.dialogTitle = dialogTitle;
        this.tableList = tableList;
    }
    public abstract void setListener(@Nullable ClickAction listener);
}
