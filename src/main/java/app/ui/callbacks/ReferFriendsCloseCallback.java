/*
 * DialogCallback for a ReferFriends dialog button whose onButtonClick does nothing, so pressing
 * that button runs no extra code here.
 */
package app.ui.callbacks;

import app.ui.dialog.DialogCallback;
import com.brivania.callbreak.ReferFriends;

/**
 * ReferFriendsCloseCallback - No-op dialog callback for ReferFriends.
 */
public class ReferFriendsCloseCallback implements DialogCallback {

	public final ReferFriends friends;

	public ReferFriendsCloseCallback(ReferFriends friends) {
		this.friends = friends;
	}

	@Override
	public void onButtonClick() {
		// empty
	}
}
