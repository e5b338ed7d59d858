/*
 * Runnable that refreshes the playing screen's bet label; it may run on any thread, since run()
 * only posts the text change to the activity's UI thread.
 */
package app.ui.callbacks;

import android.content.res.Resources;

import com.brivania.callbreak.PlayingActivity;
import com.brivania.callbreak.R;
import com.utils.PreferenceManager;

public class BetLabelUpdater implements Runnable {

    public final PlayingActivity activity;

    public BetLabelUpdater(PlayingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Resources res = activity.getResources();
                // Example: betValue 25 puts 100 into the bet string's #### placeholder, via
                // formatNumberWithSign on the decimal string.
                activity.bootValueText.setText(res.getString(R.string.bet).replace("####", PreferenceManager
                        .formatNumberWithSign((activity.betValue * 4) + "")));
            }
        });
    }
}
