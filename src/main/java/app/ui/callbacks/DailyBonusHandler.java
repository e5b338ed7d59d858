/*
 * Closes the daily bonus screen's loading dialog when message code 1060, 2005 or 2010 arrives;
 * every other code is ignored here.
 */
package app.ui.callbacks;

import android.os.Handler;
import android.os.Message;

import com.brivania.callbreak.NewDailyBonus;

public class DailyBonusHandler implements Handler.Callback {
    public final NewDailyBonus bonus;

    public DailyBonusHandler(NewDailyBonus bonus) {
        this.bonus = bonus;
    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case 1060:
                bonus.loader.dismissLoader();
                break;
            case 2005:
                bonus.loader.dismissLoader();
                break;
            case 2010:
                bonus.loader.dismissLoader();
                break;
        }
        // Returning false still lets the owning Handler process the same message.
        return false;
    }
}
