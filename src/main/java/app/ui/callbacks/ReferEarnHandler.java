/*
 * Opens ReferFriends from the ReferEarn screen on message 7784. It shows the loader first and
 * passes msg.obj's string as the data extra, so msg.obj must be non-null there. Returning false
 * lets the Handler's own handleMessage also see each message.
 */
package app.ui.callbacks;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.brivania.callbreak.R;
import com.brivania.callbreak.ReferEarn;
import com.brivania.callbreak.ReferFriends;

public class ReferEarnHandler implements Handler.Callback
{
    public final ReferEarn earn;

    public ReferEarnHandler(ReferEarn referEarn)
    {
        earn = referEarn;
    }

    @Override
    public boolean handleMessage(Message msg)
    {

        if(msg.what == 7784)
        {
            earn.loadingHelper.showLoader();
            Intent intent = new Intent(earn, ReferFriends.class);
            intent.putExtra("data", msg.obj.toString());

            earn.startActivity(intent);
            earn.overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);
        }
        return false;
    }
}
