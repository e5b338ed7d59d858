/*
 * Moves a buddy from the hub's cached request list into its cached buddy list. It plays the click
 * sound, calls sendAddBuddy with the stored user id and the clicked view's tag, appends a new
 * entry built from the buddy to buddiesJson, and removes the matching entry from requestsJson. The
 * row then leaves the adapter's buddies list, the grid is rebuilt, the loader is shown and a
 * follow-up ApiRequests call is sent. The append and the request removal are in separate try
 * blocks, so one failing does not stop the other, but a failure in the second also skips the grid
 * update.
 */
package app.ui.callbacks;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

import api.request.ApiRequests;
import com.brivania.callbreak.BuddiesHub;
import com.utils.PreferenceManager;

import org.json.JSONArray;
import org.json.JSONObject;

public class BuddyDeleteClick implements View.OnClickListener
{
    public final BuddiesHub.Buddy buddy;
    public final int position;
    public final BuddiesHub.RequestAdapter adapter;

    public BuddyDeleteClick(BuddiesHub.RequestAdapter requestAdapter, BuddiesHub.Buddy badOne, int pos)
    {
        adapter  = requestAdapter;
        buddy = badOne;
        position = pos;
    }

    @Override
    @TargetApi(19)
    public void onClick(View v)
    {
        adapter.buddiesHub.clickSound.playButtonClick();
        // The clicked view must carry a tag; a null tag throws here before either cache is
        // touched.
        ApiRequests.sendAddBuddy(PreferenceManager.getStoredUserId(), v.getTag().toString());

        String buddiesCache = adapter.buddiesHub.buddiesJson;

        JSONObject finalObject = new JSONObject();

        try
        {
            // The entry copies id, name, cf and pp from the buddy, and the remaining fields start
            // at 0.
            finalObject.put("id", buddy.userId);
            finalObject.put("name", buddy.name);
            finalObject.put("cf", buddy.flag);
            finalObject.put("pp", buddy.picUrl);
            finalObject.put("chips", 0);
            finalObject.put("block", 0);
            finalObject.put("t_id", 0);
            finalObject.put("isOnline", 0);

            JSONObject rootObject = new JSONObject(adapter.buddiesHub.buddiesJson);
            JSONArray vals = rootObject.getJSONObject("data").getJSONArray("list");
            // put appends at the end of the list and does not look for an entry that already holds
            // this id.
            vals.put(finalObject);
            adapter.buddiesHub.buddiesJson = rootObject.toString();

            String buddiesCache1 = adapter.buddiesHub.buddiesJson;
        }
        catch (Exception ex)
        {
            ex.printStackTrace();

            for(int i = 0; i < ex.getStackTrace().length; i++)
            {
                String validationStack =  i + " : " + ex.getStackTrace()[i];
            }
        }
        try
        {
            String requestCache = adapter.buddiesHub.requestsJson;
            JSONObject requestRoot = new JSONObject(adapter.buddiesHub.requestsJson);
            JSONArray requestVals = requestRoot.getJSONObject("data").getJSONArray("list");

            // Only the first request with a matching id is removed; break ends the loop right
            // after, so the shifted indices are never read.
            for(int j = 0; j < requestVals.length(); j++)
            {
                if (((JSONObject)requestVals.get(j)).getString("id").equals(buddy.userId))
                {
                    if(adapter.buddiesHub.sdkVersion >= Build.VERSION_CODES.KITKAT)
                    {
                        requestRoot.getJSONObject("data").getJSONArray("list").remove(j);
                        adapter.buddiesHub.requestsJson = requestRoot.toString();
                        break;
                    }
                    else
                    {
                        requestRoot.getJSONObject("data").put("list", adapter.buddiesHub.withoutIndex(requestRoot.getJSONObject("data").getJSONArray("list"), j));
                        adapter.buddiesHub.requestsJson = requestRoot.toString();
                        break;
                    }
                }
            }
            String requestCache1 = adapter.buddiesHub.requestsJson;

            // filteredIndex maps the clicked grid position to the index in the full buddies list.
            adapter.buddies.remove(adapter.buddies.get(adapter.filteredIndex.get(position)));

            BuddiesHub.RequestAdapter gridViewAdapter = (BuddiesHub.RequestAdapter)adapter.buddiesHub.buddiesGrid.getAdapter();
            adapter.buddiesHub.buddiesGrid.setAdapter(null);
            adapter.buddiesHub.buddiesGrid.setAdapter(gridViewAdapter);
        }
        catch(Exception ex)
        {
            ex.printStackTrace();

            for(int i = 0; i < ex.getStackTrace().length; i++)
            {
                String validationStack = i + " : " + ex.getStackTrace()[i];
            }
        }

        // The loader is shown before the follow-up request is sent.
        adapter.buddiesHub.helper.showLoader();
        ApiRequests.sendFacebookFriendInfo();
    }
}
