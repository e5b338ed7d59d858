package app.ui.callbacks;

import android.app.Activity;

/**
 * Common base of the game's screens. The screens use only the platform Activity API, so nothing
 * is added here.
 */
public class BaseActivity extends Activity {
}
