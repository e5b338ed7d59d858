/*
 * Action run by a dialog button listener before the dialog dismisses.
 */
package app.ui.dialog;

public interface DialogCallback {
    void onButtonClick();
}
