/*
 * Blocks one buddy when its block control is tapped. It sends the update request, flags the local
 * Buddy, patches the cached JSON text on the hub, and then refreshes the hub's current adapter.
 */
package app.ui.callbacks;

import android.os.SystemClock;
import android.view.View;

import com.brivania.callbreak.BuddiesHub;

import org.json.JSONArray;
import org.json.JSONObject;

import api.request.ApiRequests;

public class BuddyBlockClickListener implements View.OnClickListener {
    public final BuddiesHub.BuddyAdapter listAdapter;
    public final BuddiesHub.Buddy buddyItem;
    public final int position;

    public BuddyBlockClickListener(BuddiesHub.BuddyAdapter adapter, BuddiesHub.Buddy buddy, int pos) {
        this.listAdapter = adapter;
        this.buddyItem = buddy;
        this.position = pos;
    }

    @Override
    public void onClick(View v) {
        long millis = SystemClock.elapsedRealtime();

        // Ignore repeated taps within a second
        if (millis - listAdapter.hub.lastClickTime < 1000){
            return;
        }
        listAdapter.hub.lastClickTime = SystemClock.elapsedRealtime();
        listAdapter.hub.clickSound.playButtonClick();
        ApiRequests.sendBuddyUpdate(buddyItem.userId);
        // position indexes the filtered rows, so filteredIndex maps it to the row in buddies. This
        // flag is set before the JSON step and stays set even if that step throws.
        listAdapter.buddies.get(listAdapter.filteredIndex.get(position)).blocked = 1;
        try {
            JSONObject object12 = new JSONObject(listAdapter.hub.buddiesJson);

            JSONArray object14 = object12.getJSONObject("data").getJSONArray("list");

            for (int i = 0; i < object14.length(); i++) {//Traverse json array
                JSONObject tempObj = (JSONObject) object14.get(i);
                String buddyID = tempObj.getString("id");
                if (buddyID.equals(buddyItem.userId)) {
                    JSONObject replaceObj = (JSONObject) object12.getJSONObject("data").getJSONArray("list").get(i);
                    // put edits the entry inside object12 in place, so serialising object12
                    // carries the new block value. Only the first entry with a matching id is
                    // changed.
                    replaceObj.put("block", 1);
                    listAdapter.hub.buddiesJson = object12.toString();
                    break;
                }
            }

            // Under the online or active status the blocked buddy is also removed from the list.
            // If buddiesJson fails to parse, neither the removal nor the refresh happens.
            if (listAdapter.status.equals("online") || listAdapter.status.equals("active")) {
                listAdapter.buddies.remove(listAdapter.buddies.get(listAdapter.filteredIndex.get(position)));
            }
            listAdapter.hub.currentAdapter.notifyDataSetChanged();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
