package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import app.ui.table.ClickAction;

/**
 * Holds the login screen views and the ClickAction that its buttons report to.
 */
public abstract class LoginBinding extends ViewDataBinding {
  public final TextView linkText;
  public final Button firstButton;
  public final Group loginPanel;
  public final AppCompatTextView statusText;
  public final ImageView progressImage;
  public final Group waitingPanel;
  public final Button secondButton;
  public ClickAction handler;

  public LoginBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView linkText,
      Button firstButton, Group loginPanel, AppCompatTextView statusText, ImageView progressImage,
      Group waitingPanel, Button secondButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.linkText = linkText;
    this.firstButton = firstButton;
    this.loginPanel = loginPanel;
    this.statusText = statusText;
    this.progressImage = progressImage;
    this.waitingPanel = waitingPanel;
    this.secondButton = secondButton;
  }

  public abstract void setHandler(ClickAction handler);
}
