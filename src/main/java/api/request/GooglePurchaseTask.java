/*
 * Parses a JSON reply and shows its data.title and data.msg in a one-button alert over the current
 * activity. It then records an "RAF" event twice with data.uid and data.rid: once through
 * EventBuilder along with the stored user id, and once through the game state logger with a
 * Bundle. All steps share one outer try, so bad JSON or a missing key stops the remaining steps
 * and only prints the stack trace.
 */
package api.request;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import lib.attribution.core.event.EventBuilder;
import app.ui.dialog.AlertDialog2;
import app.ui.dialog.DialogCallback;

import com.utils.PreferenceManager;

import org.json.JSONObject;

public final class GooglePurchaseTask implements Runnable{
	public final String json;
	public GooglePurchaseTask(String json) {
		this.json = json;
	}
	@Override
	public void run() {
		try {
			JSONObject jsonObject = new JSONObject(json)
					.getJSONObject("data");
			Log.e("Connection", "title::::: " + jsonObject.getString("title")+"    msg :::::"+jsonObject.getString("msg"));
			AlertDialog2.AlertDialogBuilder alertDialogBuilder = new AlertDialog2.AlertDialogBuilder();
			alertDialogBuilder.title = jsonObject.getString("title");
			alertDialogBuilder.message = jsonObject.getString("msg");
			alertDialogBuilder.firstButtonText = "Ok";
			DialogCallback callback = new DialogCallback() {
				
				@Override
				public void onButtonClick() {
				}
			};
			alertDialogBuilder.firstCallback = callback;
			// The dialog is shown before uid and rid are read, so a reply lacking them still shows
			// the message but logs neither event.
			alertDialogBuilder.create(SocketManager.currentActivity).show();
			
			Activity context = SocketManager.currentActivity;
			String referee = jsonObject.getString("uid");
			String referer = jsonObject.getString("rid");
			final EventBuilder tracker = new EventBuilder("RAF");
            tracker.addProperty("developer_identity", PreferenceManager.getStoredUserId());
            tracker.addProperty("Referee ID", referee);
            tracker.addProperty("Referrer ID", referer);
            tracker.setAlias("RAF");
            tracker.logEvent(context);

			Bundle params = null;
			String referee2 = jsonObject.getString("uid");
			String referrer2 = jsonObject.getString("rid");
			try {
				params = new Bundle();
				params.putString("Referee_ID", referee2);
				params.putString("Referrer_ID", referrer2);
			} catch (Exception e) {
				e.printStackTrace();
			}
			SocketManager.gameState.logEvent("RAF", params);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
