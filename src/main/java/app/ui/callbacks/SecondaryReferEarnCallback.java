/*
 * Dialog button callback holding a ReferEarn screen; onButtonClick has an empty body, so pressing
 * the button runs nothing here.
 */
package app.ui.callbacks;

import app.ui.dialog.DialogCallback;
import com.brivania.callbreak.ReferEarn;

public class SecondaryReferEarnCallback implements DialogCallback
{
    public final ReferEarn earn;

    /* Constructor */
    public SecondaryReferEarnCallback(ReferEarn referEarn)
    {
        earn = referEarn;
    }

    @Override
    public void onButtonClick()
    {}
}
