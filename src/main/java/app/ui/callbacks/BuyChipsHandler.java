/*
 * Callback for the BuyChips screen's handler that branches on the message's what code. Store data
 * is handed to BuyChips.loadStoreItems, several codes close the loader and some also finish the
 * screen, a purchase reply is checked for its err flag, and 1018 is copied on to PlayingActivity's
 * handler. Returning false lets the Handler's own handleMessage run as well.
 */
package app.ui.callbacks;

import android.os.Handler;
import android.os.Message;

import com.brivania.callbreak.BuyChips;
import com.brivania.callbreak.DashBoard;
import com.brivania.callbreak.PlayingActivity;
import com.brivania.callbreak.R;
import com.utils.PreferenceManager;

import org.json.JSONObject;

/** BuyChipsHandler - Handles store and purchase messages for BuyChips. */
public class BuyChipsHandler implements Handler.Callback {

	public final BuyChips chips;

	public BuyChipsHandler(BuyChips chips) {
		this.chips = chips;
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what == 1044) {
			new StringBuilder("DATA TO SET: ").append(msg.obj).toString();
			BuyChips.loadStoreItems(chips, msg.obj.toString());
		} else if (msg.what == 1060) {
			chips.finish();
			chips.progressDialog.dismissLoader();
		} else if (msg.what == 2010) {
			chips.finish();
			chips.progressDialog.dismissLoader();
		} else if (msg.what == 2005) {
			chips.progressDialog.dismissLoader();
		} else if (msg.what == 1074) {
			chips.progressDialog.dismissLoader();
			try {
				JSONObject joRead = new JSONObject(msg.obj.toString());
				boolean error = joRead.getBoolean("err");
				if (error) {
					BuyChips.showAddChipsError(chips);
				} else {
					Message message = new Message();
					message.what = 1074;
					// Message.arg1 is an int, so totalItems is cast down to fit it.
					message.arg1 = (int) chips.totalItems;
					// DashBoard's handler is static and may be null when that screen is not alive;
					// the message is then dropped, but ads are still switched off.
					if (DashBoard.mainHandler != null) {
						DashBoard.mainHandler.sendMessage(message);
					}
					PreferenceManager.isAdsEnabled = false;
				}
			} catch (Exception e) {
				BuyChips.showAddChipsError(chips);
				e.printStackTrace();
			}
		} else if (msg.what == 2009) {
			// removeCallbacksAndMessages(null) drops every queued message and callback on this
			// handler before it is nulled and the screen finishes.
			if (chips.uiHandler != null) {
				chips.uiHandler.removeCallbacksAndMessages(null);
			}
			chips.uiHandler = null;
			chips.progressDialog.dismissLoader();
			chips.finish();
			chips.overridePendingTransition(R.anim.activity_transition_in,
					R.anim.activity_transition_out);
		} else if (msg.what == 1018) {
			if (PlayingActivity.uiHandler != null) {
				// A fresh Message is built because the received one belongs to the Looper until
				// this callback returns and cannot be sent again.
				Message message = new Message();
				message.what = msg.what;
				message.obj = msg.obj;
				message.arg1 = msg.arg1;
				message.arg2 = msg.arg2;
				PlayingActivity.uiHandler.sendMessage(message);
			}
		}
		return false;
	}
}
