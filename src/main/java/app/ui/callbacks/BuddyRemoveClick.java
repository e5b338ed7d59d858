/*
 * Drops a buddy request. After the one-second guard shared through the hub's lastClickTime, it
 * sends sendRebid with the clicked view's tag, plays the click sound, removes the first
 * requestsJson entry whose id matches the buddy, and takes the row out of the adapter's buddies
 * list. The grid is then rebuilt, the loader shown and a follow-up ApiRequests call sent. A parse
 * failure in requestsJson skips both the list removal and the grid rebuild, but the loader and the
 * follow-up call still run.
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

public class BuddyRemoveClick implements View.OnClickListener
{
    public final BuddiesHub.Buddy buddy;
    public final int position;
    public final BuddiesHub.RequestAdapter adapter;

    public BuddyRemoveClick(BuddiesHub.RequestAdapter requestAdapter, BuddiesHub.Buddy badOne, int pos)
    {
        adapter  = requestAdapter;
        buddy = badOne;
        position = pos;
    }

    @Override
    @TargetApi(19)
    public void onClick(View v)
    {
        long currentTime = SystemClock.elapsedRealtime();

        // Clicks less than 1000 ms after the last accepted one on this hub return early; the block
        // handler uses the same field, so one guard spans both handlers.
        if (currentTime - adapter.buddiesHub.lastClickTime < 1000)
        {
            return;
        }

        adapter.buddiesHub.lastClickTime = SystemClock.elapsedRealtime();

        ApiRequests.sendRebid(v.getTag().toString());

        adapter.buddiesHub.clickSound.playButtonClick();

        try
        {
            JSONObject rootObject = new JSONObject(adapter.buddiesHub.requestsJson);
            JSONArray vals = rootObject.getJSONObject("data").getJSONArray("list");


            for(int j = 0; j < vals.length(); j++)
            {
                if(((JSONObject)vals.get(j)).getString("id").equals(buddy.userId))
                {
                    if(adapter.buddiesHub.sdkVersion >= Build.VERSION_CODES.KITKAT)
                    {
                        rootObject.getJSONObject("data").getJSONArray("list").remove(j);
                        adapter.buddiesHub.requestsJson = rootObject.toString();
                        break;
                    }
                    else
                    {
                        rootObject.getJSONObject("data").put("list", adapter.buddiesHub.withoutIndex(rootObject.getJSONObject("data").getJSONArray("list"), j));
                        adapter.buddiesHub.requestsJson = rootObject.toString();
                        break;
                    }
                }
            }
            // filteredIndex turns the filtered grid position into the index in the full buddies
            // list.
            adapter.buddies.remove(adapter.buddies.get(adapter.filteredIndex.get(position)));

            BuddiesHub.RequestAdapter gridViewAdapter = (BuddiesHub.RequestAdapter)adapter.buddiesHub.buddiesGrid.getAdapter();
            adapter.buddiesHub.buddiesGrid.setAdapter(null);
            adapter.buddiesHub.buddiesGrid.setAdapter(gridViewAdapter);
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }

        adapter.buddiesHub.helper.showLoader();
        ApiRequests.sendFacebookFriendInfo();
    }
}
