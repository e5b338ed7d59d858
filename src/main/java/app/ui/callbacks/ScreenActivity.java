package app.ui.callbacks;

import androidx.fragment.app.FragmentActivity;

/**
 * Base of the screens that host fragments, such as the score pages.
 */
public class ScreenActivity extends FragmentActivity {
}
