/*
 * Dialog button callback holding a ProfileScreen; onButtonClick has an empty body, so pressing the
 * button runs nothing here.
 */
package app.ui.callbacks;

import app.ui.dialog.DialogCallback;
import com.brivania.callbreak.ProfileScreen;

public class ProfileScreenCallback implements DialogCallback
{
    public final ProfileScreen screen;

    /* Consturctor */
    public ProfileScreenCallback(ProfileScreen profileScreen)
    {
        screen = profileScreen;
    }

    @Override
    public void onButtonClick()
    {}
}
