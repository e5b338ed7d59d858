package app.ui.callbacks.helper;

import android.app.Activity;

/**
 * Helper shared by the screens; one instance is created by the first screen that needs it.
 */
public class ActivityHelper {
    public static ActivityHelper instance;

    public ActivityHelper(Activity activity) {
    }
}
