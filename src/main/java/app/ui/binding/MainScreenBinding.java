/*
 * Abstract base for the main screen's binding. It holds the click handler variable and a final
 * reference to every view the layout exposes, so callers reach them without lookups. A subclass
 * supplies the views through the constructor, already cast from the mapped hierarchy. The subclass
 * also implements setHandler to store the handler and schedule a rebind.
 */
package app.ui.binding;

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

import app.ui.table.ClickAction;

public abstract class MainScreenBinding extends ViewDataBinding {
  // variables
  @Nullable
  public ClickAction handler;

  // views
  @NonNull
  public final AdView adView;

  @NonNull
  public final MagicTextView titleText;

  @NonNull
  public final TextView playButton;

  @NonNull
  public final TextView balanceText;

  @NonNull
  public final TextView chipsText;

  @NonNull
  public final ImageView chipIcon;

  @NonNull
  public final TextView versionText;

  @NonNull
  public final ConstraintLayout buttonLayout;

  @NonNull
  public final HorizontalScrollView scrollView;

  @NonNull
  public final AppCompatImageView networkIcon;

  @NonNull
  public final ImageView loaderIcon;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView bidText;

  @NonNull
  public final ImageView bidIcon;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView infoIcon;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final ImageView shareIcon;

  @NonNull
  public final TextView shareText;

  /**
   * Views arrive in a fixed positional order and are stored as given; localFieldCount goes to
   * ViewDataBinding as the number of observable fields the subclass will track.
   */
  public MainScreenBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
    , AdView adView
    , MagicTextView titleText
    , TextView playButton
    , TextView balanceText
    , TextView chipsText
    , ImageView chipIcon
    , TextView versionText
    , ConstraintLayout buttonLayout
    , HorizontalScrollView scrollView
    , AppCompatImageView networkIcon
    , ImageView loaderIcon
    , ConstraintLayout rootLayout
    , TextView bidText
    , ImageView bidIcon
    , ProgressBar progressBar
    , ImageView infoIcon
    , TextView infoText
    , SeekBar seekBar
    , ImageView shareIcon
    , TextView shareText
  ) {
    // The base constructor must run first, before any field is assigned, as Java requires for a
    // super call.
    super(bindingComponent, root, localFieldCount);
    this.adView = adView;
    this.titleText = titleText;
    this.playButton = playButton;
    this.balanceText = balanceText;
    this.chipsText = chipsText;
    this.chipIcon = chipIcon;
    this.versionText = versionText;
    this.buttonLayout = buttonLayout;
    this.scrollView = scrollView;
    this.networkIcon = networkIcon;
    this.loaderIcon = loaderIcon;
    this.rootLayout = rootLayout;
    this.bidText = bidText;
    this.bidIcon = bidIcon;
    this.progressBar = progressBar;
    this.infoIcon = infoIcon;
    this.infoText = infoText;
    this.seekBar = seekBar;
    this.shareIcon = shareIcon;
    this.shareText = shareText;
  }

  /**
   * MainScreenBindingImpl stores the handler and reads it on every click, so a null handler makes
   * every click do nothing.
   */
  public abstract void setHandler(@Nullable ClickAction handler);
}
