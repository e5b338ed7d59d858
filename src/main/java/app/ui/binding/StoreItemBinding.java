/*
 * Declares the views of one store item layout and a bindable StoreItem, whose setter a concrete
 * subclass implements. Callers create it with inflate, which inflates the store_item_new layout
 * through the data binding runtime. The subclass then passes the located views to the constructor,
 * where they become final fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brivania.callbreak.MagicTextView;
import com.brivania.callbreak.R;
import com.brivania.callbreak.models.StoreItem;

public abstract class StoreItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final Button buyButton;

  @NonNull
  public final ImageView coinIcon;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView oldPriceText;

  @NonNull
  public final TextView badgeText;

  @NonNull
  public final MagicTextView nameText;

  /**
   * Unlike the views, this is not final, so it can change after construction.
   */
  public StoreItem item;

  /**
   * The arguments must arrive in this order to match the subclass's casts; several TextView
   * parameters sit next to each other, so a swap would compile but fill the wrong fields.
   */
  public StoreItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, Button buyButton, ImageView coinIcon, ConstraintLayout rootLayout,
      TextView priceText, TextView titleText, TextView descriptionText, TextView oldPriceText,
      TextView badgeText, MagicTextView nameText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.buyButton = buyButton;
    this.coinIcon = coinIcon;
    this.rootLayout = rootLayout;
    this.priceText = priceText;
    this.titleText = titleText;
    this.descriptionText = descriptionText;
    this.oldPriceText = oldPriceText;
    this.badgeText = badgeText;
    this.nameText = nameText;
  }

  public abstract void setItem(@Nullable StoreItem item);

  @NonNull
  public static StoreItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The cast depends on the runtime mapping this layout to a StoreItemBinding subclass; root and
    // attachToRoot act as they do in LayoutInflater.inflate.
    return (StoreItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.store_item_new, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
