/*
 * Abstract binding for a list screen. It holds the screen's header, footer, divider, title, count
 * text, icon and RecyclerView, and a click handler that subclasses set through setHandler.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.table.ClickAction;

/**
 * List Screen Layout
 */
public abstract class ListScreenBinding extends ViewDataBinding {
  public final TextView titleText;
  public final View headerView;
  public final TextView countText;
  public final ImageView iconImage;
  public final RecyclerView listView;
  public final View footerView;
  public final View dividerView;
  /**
   * No constructor argument sets it, so it is null until setHandler runs.
   */
  public ClickAction handler;

  /**
   * Views are passed as headerView, footerView, titleText, iconImage, listView, countText,
   * dividerView. This differs from the field order above.
   */
  public ListScreenBinding(Object _bindingComponent, View _root, int _localFieldCount, View headerView,
      View footerView, TextView titleText, ImageView iconImage, RecyclerView listView, TextView countText,
      View dividerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerView = headerView;
    this.footerView = footerView;
    this.titleText = titleText;
    this.iconImage = iconImage;
    this.listView = listView;
    this.countText = countText;
    this.dividerView = dividerView;
  }

  public abstract void setHandler(ClickAction handler);
}
