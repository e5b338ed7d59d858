/*
 * Handler callback for the ReferFriends screen: on 7784 it hides the loader and passes the
 * payload's string form to parseContacts; other codes are ignored and false is returned.
 */
package app.ui.callbacks;

import android.os.Handler;
import android.os.Message;

import com.brivania.callbreak.ReferFriends;

/**
 * ReferFriendsMessageHandler - Passes received contact data to ReferFriends.
 */
public class ReferFriendsMessageHandler implements Handler.Callback {

	public final ReferFriends friends;

	public ReferFriendsMessageHandler(ReferFriends friends) {
		this.friends = friends;
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what == 7784) {
			friends.loadingHelper.dismissLoader();
			friends.parseContacts(msg.obj.toString());
		}
		return false;
	}
}
