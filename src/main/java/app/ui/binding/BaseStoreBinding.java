package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the chip store views: the list of store items and the close icon.
 */
public abstract class BaseStoreBinding extends ViewDataBinding {

    @NonNull
    public final ImageView bgStore;
    @NonNull
    public final View bgTitleStore;
    @NonNull
    public final ImageView closeButton;
    @NonNull
    public final ImageView ivTagFree;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final RecyclerView storeList;
    @NonNull
    public final TextView titleStore;
    @NonNull
    public final View viewStore;

    public BaseStoreBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView bgStore
        , View bgTitleStore
        , ImageView closeButton
        , ImageView ivTagFree
        , ConstraintLayout rootLayout
        , RecyclerView storeList
        , TextView titleStore
        , View viewStore
        ) {
        super(_bindingComponent, _root, _localFieldCount
        );
        this.bgStore = bgStore;
        this.bgTitleStore = bgTitleStore;
        this.closeButton = closeButton;
        this.ivTagFree = ivTagFree;
        this.rootLayout = rootLayout;
        this.storeList = storeList;
        this.titleStore = titleStore;
        this.viewStore = viewStore;
    }
}
