package app.game.ui.data;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.BaseObservable;

import app.game.AppTypeface;
import com.brivania.callbreak.R;
import com.utils.PreferenceManager;

/**
 * Binding helpers the layouts use to style texts and load pictures. One shared instance is
 * observed by the table and dashboard bindings.
 */
public class BindingAdapters extends BaseObservable {
    public static BindingAdapters instance;

    /**
     * Colour keys: 1 is the progress colour, 2 the title colour, 3 the plain text colour. Other
     * keys leave the colour as it is.
     */
    public static void setTextColorRes(TextView view, int key) {
        int colorId;
        if (key == 1) {
            colorId = R.color.dark_yellow;
        } else if (key == 2) {
            colorId = R.color.text_yellow;
        } else if (key == 3) {
            colorId = R.color.text_white;
        } else {
            return;
        }
        view.setTextColor(view.getContext().getResources().getColor(colorId));
    }

    /**
     * The game font together with the colour of the same key.
     */
    public static void setTextStyle(TextView view, int key) {
        view.setTypeface(AppTypeface.getTypeface());
        setTextColorRes(view, key);
    }

    public static void loadImage(ImageView view, String url) {
        PreferenceManager.loadCircleImage(view, url);
    }
}
