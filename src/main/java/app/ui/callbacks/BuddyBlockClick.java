/*
 * Blocks a buddy from the buddies grid. After a one-second click guard shared through the hub's
 * lastClickTime, it plays the click sound, sends sendBuddyUpdate for the buddy's userId, and edits
 * the hub's cached JSON strings in place. The matching buddiesJson entry gets block set to 1, the
 * matching requestsJson entry is dropped, and the row leaves the adapter's buddies list before the
 * grid is rebuilt. The two JSON edits are in separate try blocks, so a parse failure in
 * buddiesJson still lets the request cleanup run.
 */
package app.ui.callbacks;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.SystemClock;
import android.view.View;

import api.request.ApiRequests;
import com.brivania.callbreak.BuddiesHub;

import org.json.JSONArray;
import org.json.JSONObject;

public class BuddyBlockClick implements View.OnClickListener
{
    public final BuddiesHub.Buddy buddy;
    public final int position;
    public final BuddiesHub.RequestAdapter adapter;

    public BuddyBlockClick(BuddiesHub.RequestAdapter requestAdapter, BuddiesHub.Buddy badOne, int pos)
    {
        adapter  = requestAdapter;
        buddy = badOne;
        position = pos;
    }

    /**
     * TargetApi(19) lets the KitKat-only JSONArray.remove pass the API-level lint check; the
     * sdkVersion test below keeps that call off older devices.
     */
    @Override
    @TargetApi(19)
    public void onClick(View v)
    {
        long currentTime = SystemClock.elapsedRealtime();

        // elapsedRealtime counts milliseconds since boot and does not jump with wall-clock
        // changes. With lastClickTime 5000, a click at 5700 gives 700 and is dropped, while a
        // click at 6000 gives 1000 and passes.
        if (currentTime - adapter.buddiesHub.lastClickTime < 1000)
        {
            return;
        }

        adapter.buddiesHub.lastClickTime = SystemClock.elapsedRealtime();

        adapter.buddiesHub.clickSound.playButtonClick();
        ApiRequests.sendBuddyUpdate(buddy.userId);
        try
        {
                JSONObject responseObject = new JSONObject(adapter.buddiesHub.buddiesJson);
                JSONArray vals = responseObject.getJSONObject("data").getJSONArray("list");

                for(int i = 0; i < vals.length(); i++)
                {
                    // getString throws when an entry lacks id, which ends the scan through the
                    // catch; with no match, buddiesJson is left unchanged.
                    if(((JSONObject)vals.get(i)).getString("id").equals(buddy.userId))
                    {
                        ((JSONObject)responseObject.getJSONObject("data").getJSONArray("list").get(i)).put("block", 1);
                        adapter.buddiesHub.buddiesJson = responseObject.toString();
                        break;
                    }
                }
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
        try
        {
            JSONObject responseObject = new JSONObject(adapter.buddiesHub.requestsJson);
            // Removes the first request whose id matches the blocked buddy, when there is one.
            JSONArray requests = responseObject.getJSONObject("data").getJSONArray("list");
            int requestIndex = -1;
            for(int i = 0; i < requests.length(); i++)
            {
                if(((JSONObject)requests.get(i)).getString("id").equals(buddy.userId))
                {
                    requestIndex = i;
                    break;
                }
            }
            if(requestIndex >= 0)
            {
                // JSONArray.remove needs KitKat; older devices rebuild the list without that index.
                if(adapter.buddiesHub.sdkVersion >= Build.VERSION_CODES.KITKAT)
                {
                    responseObject.getJSONObject("data").getJSONArray("list").remove(requestIndex);
                    adapter.buddiesHub.requestsJson = responseObject.toString();
                }
                else
                {
                    responseObject.getJSONObject("data").put("list", adapter.buddiesHub.withoutIndex(responseObject.getJSONObject("data").getJSONArray("list"), requestIndex));
                    adapter.buddiesHub.requestsJson = responseObject.toString();
                }
            }

            // position indexes the filtered view, so filteredIndex maps it to the index in the
            // full buddies list; remove(Object) then drops the first element equal to that buddy.
            adapter.buddies.remove(adapter.buddies.get(adapter.filteredIndex.get(position)));

            BuddiesHub.RequestAdapter gridViewAdapter = (BuddiesHub.RequestAdapter)adapter.buddiesHub.buddiesGrid.getAdapter();
            // Detaching and reattaching the same adapter makes the grid rebuild its rows from the
            // shortened list. This step and the list removal are skipped if requestsJson fails to
            // parse.
            adapter.buddiesHub.buddiesGrid.setAdapter(null);
            adapter.buddiesHub.buddiesGrid.setAdapter(gridViewAdapter);
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }
}
