/*
 * Single-method callback taking the clicked View, usable as a lambda.
 */
package app.ui.table;

import android.view.View;

public interface ClickAction {
    void onClickAction(View v);
}
