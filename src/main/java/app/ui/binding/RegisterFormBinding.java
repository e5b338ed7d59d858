/*
 * Abstract binding for the registration form. It holds the form's name, email and mobile fields,
 * back and submit controls, login link, labels and a MagicTextView title, plus a click handler
 * that subclasses set through setHandler.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.ui.table.ClickAction;

import com.brivania.callbreak.MagicTextView;

/**
 * Register Form Screen
 */
public abstract class RegisterFormBinding extends ViewDataBinding {
  public final TextView submitButton;
  public final TextView headerText;
  public final ImageView backButton;
  public final TextView alreadyMemberText;
  public final EditText emailField;
  public final TextView loginButton;
  public final MagicTextView titleView;
  public final EditText mobileField;
  public final EditText nameField;
  public final View backView;
  public final TextView txtLabel;
  /**
   * No constructor argument sets it, so it stays null until setHandler runs.
   */
  public ClickAction handler;

  /**
   * Eleven views are passed in an order unlike the field order; for example, emailField comes
   * before mobileField and nameField. Subclasses must follow this parameter order.
   */
  public RegisterFormBinding(Object _bindingComponent, View _root, int _localFieldCount, View backView,
      ImageView backButton, MagicTextView titleView, EditText emailField, EditText mobileField, EditText nameField,
      TextView submitButton, TextView headerText, TextView txtLabel, TextView alreadyMemberText,
      TextView loginButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backView = backView;
    this.backButton = backButton;
    this.titleView = titleView;
    this.emailField = emailField;
    this.mobileField = mobileField;
    this.nameField = nameField;
    this.submitButton = submitButton;
    this.headerText = headerText;
    this.txtLabel = txtLabel;
    this.alreadyMemberText = alreadyMemberText;
    this.loginButton = loginButton;
  }

  public abstract void setHandler(ClickAction handler);
}
