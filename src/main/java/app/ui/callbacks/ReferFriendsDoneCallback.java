/*
 * Another DialogCallback for ReferFriends with an empty onButtonClick, so pressing its button runs
 * no code in this class.
 */
package app.ui.callbacks;

import app.ui.dialog.DialogCallback;
import com.brivania.callbreak.ReferFriends;

/**
 * ReferFriendsDoneCallback - No-op dialog callback for ReferFriends.
 */
public class ReferFriendsDoneCallback implements DialogCallback {

	public final ReferFriends friends;

	public ReferFriendsDoneCallback(ReferFriends friends) {
		this.friends = friends;
	}

	@Override
	public void onButtonClick() {
	}
}
