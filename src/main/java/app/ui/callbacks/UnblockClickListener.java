/*
 * Asks for confirmation before unblocking a buddy. On Yes it sends the update request, marks the
 * adapter's entry unblocked and updates the cached buddies JSON. It removes the entry when the
 * blocked list is showing, then refreshes the current adapter. The adapter, buddy and row position
 * are fixed when the listener is made.
 */
package app.ui.callbacks;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.View;

import com.brivania.callbreak.BuddiesHub;

import api.request.ApiRequests;

import org.json.JSONArray;
import org.json.JSONObject;

public class UnblockClickListener implements View.OnClickListener {
    public final BuddiesHub.BuddyAdapter adapter;
    public final BuddiesHub.Buddy buddy;
    /**
     * A row index in the filtered view; filteredIndex maps it to the index in buddies.
     */
    public final int position;

    public UnblockClickListener(BuddiesHub.BuddyAdapter adapter, BuddiesHub.Buddy buddy, int position) {
        this.adapter = adapter;
        this.buddy = buddy;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        BuddiesHub hub = this.adapter.hub;
        // ignore repeated taps within one second
        if (SystemClock.elapsedRealtime() - hub.lastClickTime < 1000) {
            return;
        }
        hub.lastClickTime = SystemClock.elapsedRealtime();
        this.adapter.hub.clickSound.playButtonClick();
        AlertDialog dialog = new AlertDialog.Builder(this.adapter.hub).create();
        dialog.setCancelable(false);
        dialog.setTitle("Alert");
        dialog.setIcon(android.R.drawable.ic_dialog_info);
        dialog.setMessage("Are you sure, want to unblock this player?");
        dialog.setButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                UnblockClickListener.this.adapter.hub.clickSound.playButtonClick();
                ApiRequests.sendUpdateBuddy(UnblockClickListener.this.buddy.userId);
                // The entry is found through filteredIndex at the captured position, so that
                // mapping must still match the list as it was when the row was bound.
                UnblockClickListener.this.adapter.buddies.get(UnblockClickListener.this.adapter.filteredIndex.get(UnblockClickListener.this.position).intValue()).blocked = 0;
                try {
                    // The cached JSON is parsed and the first entry whose "id" matches gets
                    // "block" set to 0. The text is written back only when a match is found.
                    JSONObject jsonObject = new JSONObject(UnblockClickListener.this.adapter.hub.buddiesJson);
                    JSONArray array = jsonObject.getJSONObject("data").getJSONArray("list");
                    for (int i2 = 0; i2 < array.length(); i2++) {
                        if (((JSONObject) array.get(i2)).getString("id").equals(UnblockClickListener.this.buddy.userId)) {
                            ((JSONObject) jsonObject.getJSONObject("data").getJSONArray("list").get(i2)).put("block", 0);
                            UnblockClickListener.this.adapter.hub.buddiesJson = jsonObject.toString();
                            break;
                        }
                    }
                    // In the "blocked" list an unblocked buddy no longer belongs, so it is removed
                    // by object, looked up through the same filtered position.
                    if (UnblockClickListener.this.adapter.status.equals("blocked")) {
                        UnblockClickListener.this.adapter.buddies.remove(UnblockClickListener.this.adapter.buddies.get(UnblockClickListener.this.adapter.filteredIndex.get(UnblockClickListener.this.position).intValue()));
                    }
                    UnblockClickListener.this.adapter.hub.currentAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        dialog.setButton2("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        // The dialog is shown only while the screen is not finishing, since showing a dialog on a
        // finishing activity can fail.
        if (!this.adapter.hub.isFinishing()) {
            dialog.show();
        }
    }
}
