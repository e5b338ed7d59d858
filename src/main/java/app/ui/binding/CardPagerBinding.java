/*
 * Abstract binding for a screen built around a ViewPager. It holds references to the screen's
 * title, divider, action button and numbered images, captions and progress bars, plus a click
 * handler. The constructor only stores the views it is given, and setHandler is left to
 * subclasses.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import app.ui.table.ClickAction;

/**
 * Screen with a view pager.
 */
public abstract class CardPagerBinding extends ViewDataBinding {
  public final ImageView imageOne;
  public final TextView captionThree;
  public final TextView titleText;
  public final ViewPager pager;
  public final ImageView imageTwo;
  public final TextView captionFour;
  public final ImageView imageThree;
  public final TextView captionFive;
  public final ImageView imageFour;
  public final TextView captionOne;
  public final ImageView imageFive;
  public final TextView captionTwo;
  public final ProgressBar progressOne;
  public final ProgressBar progressTwo;
  public final ProgressBar progressThree;
  public final View dividerView;
  public final ImageView imageSix;
  public final ProgressBar progressFour;
  public final Button actionButton;
  /**
   * Not final and not set by the constructor, so it stays null until setHandler assigns it.
   */
  public ClickAction handler;

  /**
   * Parameters arrive in a different order from the field declarations; for example, actionButton
   * is third and titleText fourth. Callers must pass views by this parameter order, not by field
   * order.
   */
  public CardPagerBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView imageOne,
      ImageView imageTwo, Button actionButton, TextView titleText, View dividerView, ViewPager pager,
      TextView captionOne, TextView captionTwo, ImageView imageThree, ProgressBar progressOne, TextView captionThree,
      ImageView imageFour, ProgressBar progressTwo, TextView captionFour, ImageView imageFive,
      ProgressBar progressThree, TextView captionFive, ImageView imageSix, ProgressBar progressFour) {
    // _localFieldCount is handed to ViewDataBinding, which sizes its tracking of observed fields
    // by it.
    super(_bindingComponent, _root, _localFieldCount);
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
    this.actionButton = actionButton;
    this.titleText = titleText;
    this.dividerView = dividerView;
    this.pager = pager;
    this.captionOne = captionOne;
    this.captionTwo = captionTwo;
    this.imageThree = imageThree;
    this.progressOne = progressOne;
    this.captionThree = captionThree;
    this.imageFour = imageFour;
    this.progressTwo = progressTwo;
    this.captionFour = captionFour;
    this.imageFive = imageFive;
    this.progressThree = progressThree;
    this.captionFive = captionFive;
    this.imageSix = imageSix;
    this.progressFour = progressFour;
  }

  public abstract void setHandler(ClickAction handler);
}
