/*
 * Closes the LevelInfo screen on message 2009. It clears every pending callback and message from
 * the static LevelInfo.handler, nulls that field, then finishes with the transition animation.
 * Returning false lets the Handler's own handleMessage also see every message.
 */
package app.ui.callbacks;

import android.os.Handler;
import android.os.Message;

import com.brivania.callbreak.LevelInfo;
import com.brivania.callbreak.R;

public class LevelInfoHandler implements Handler.Callback
{
    public final LevelInfo info;

    public LevelInfoHandler(LevelInfo levelInfo)
    {
        info = levelInfo;
    }

    @Override
    public boolean handleMessage(Message msg)
    {
        if(msg.what == 2009)
        {
            Handler handler = LevelInfo.handler;
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            LevelInfo.handler = null;

            info.finish();
            info.overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);
        }
        return false;
    }
}
