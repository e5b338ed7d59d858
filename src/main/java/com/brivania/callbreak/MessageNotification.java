/*
 * Lists the player's inbox messages in a RecyclerView bound through ListScreenBinding. onCreate
 * wires the close action, creates the static messageHandler around a MessageNotificationHandler
 * for this activity, shares that handler through ScreenScaler, registers with SocketManager, shows
 * the loader and requests the session's messages. populateInbox turns a response's "unread" and
 * "read" arrays into InboxModel rows, with a placeholder row for an empty section, and swaps in a
 * fresh InboxAdapter. removeNotification sends a dismiss request and drops the matching entry from
 * the cached notificationData. The static handler is cleared whenever the activity finishes.
 */
package com.brivania.callbreak;

import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.request.ApiRequests;
import api.request.SocketManager;

import app.ui.callbacks.BaseActivity;
import app.ui.callbacks.MessageNotificationHandler;
import app.ui.adapter.InboxAdapter;
import app.ui.binding.ListScreenBinding;
import app.ui.table.ClickAction;
import app.ui.LoaderDialog;
import app.ui.ScreenScaler;
import app.ui.SoundManager;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import com.brivania.callbreak.models.InboxModel;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class MessageNotification extends BaseActivity implements View.OnClickListener {

    public ListScreenBinding binding;
    public SoundManager soundManager;
    public InboxAdapter adapter;

    public ScreenScaler screenScaler = ScreenScaler.getInstance();
    public JSONObject notificationData = new JSONObject();
    /**
     * Reset to an empty object in onCreate and nulled in onDestroy, as notificationData is.
     */
    public JSONObject pendingData = new JSONObject();
    public TextView emptyView;
    /**
     * Replaced with a fresh map in onCreate, so read states never carry over from an earlier
     * instance.
     */
    public HashMap<String, Boolean> readStates = new HashMap<>();
    public LoaderDialog dataLoader;
    public boolean reloading = false;
    /**
     * populateInbox sets this to "inbox"; removeNotification compares it with "noti".
     */
    public String currentTab = "inbox";
    public long lastClickTime = 0;

    /**
     * Static, so other code can post to whichever instance created it last; it is nulled by
     * finish() and the close paths.
     */
    public static Handler messageHandler;

    @Override
    public void onClick(View v) {
        // Ignore clicks within a second of the previous one
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        if (v.getId() == R.id.close) {
            soundManager.playButtonClick();
            finish();
            overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);
            if (messageHandler != null) {
                messageHandler.removeCallbacksAndMessages(null);
                messageHandler = null;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = (ListScreenBinding) DataBindingUtil.setContentView(this, R.layout.message_notification);
        binding.setHandler(new ClickAction() {
            @Override
            public void onClickAction(View view) {
                if (view.getId() == R.id.close) {
                    MessageNotification.this.finish();
                    if (MessageNotification.messageHandler != null) {
                        MessageNotification.messageHandler.removeCallbacksAndMessages(null);
                        MessageNotification.messageHandler = null;
                    }
                    MessageNotification.this.overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);
                }
            }
        });
        // Sets a process-wide system property, which stays set after this activity ends.
        System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
        soundManager = SoundManager.getInstance(getApplicationContext());
        DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder();
        optionsBuilder.cacheInMemory(false);
        optionsBuilder.cacheOnDisk(true);
        optionsBuilder.showImageOnLoading(R.drawable.user_default);
        optionsBuilder.displayer(new RoundedBitmapDisplayer((int) screenScaler.scaleWidth(15)));
        optionsBuilder.build();
        // Receives the field's current value, which is null the first time onCreate runs.
        dataLoader = new LoaderDialog(this, dataLoader);
        emptyView = (TextView) findViewById(R.id.no_data);
        emptyView.setText(getResources().getString(R.string.no_notification));
        // Handler(Callback) binds to the calling thread's Looper, the main thread here, so
        // MessageNotificationHandler runs on the UI thread.
        messageHandler = new Handler(new MessageNotificationHandler(this));
        screenScaler.handler = messageHandler;

        SocketManager.setCurrentActivity(this);
        binding.listView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        readStates = new HashMap<>();
        dataLoader.showLoader();
        notificationData = new JSONObject();
        pendingData = new JSONObject();
        // The loader stays up and the list stays empty until a response reaches this screen
        // through the handler or socket path.
        ApiRequests.sendCurrentSessionMessage();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After onDestroy both caches are null, so a later removeNotification still sends the
        // dismiss request but its lookup throws and is caught.
        notificationData = new JSONObject();
        pendingData = new JSONObject();
        notificationData = null;
        pendingData = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Points the shared ScreenScaler field back at this screen's handler on every resume,
        // since the field is global and not tied to one screen.
        screenScaler.handler = messageHandler;
        SocketManager.setCurrentActivity(this);
    }

    @Override
    public void finish() {
        messageHandler = null;
        super.finish();
    }

    public static void removeNotification(MessageNotification instance, String nid) {
        // The dismiss request goes out before the lookup, so it is sent even when the id is absent
        // or the cache is malformed.
        ApiRequests.sendDismissNotification(nid);
        try {
            JSONArray listSession = instance.notificationData.getJSONObject("data").getJSONArray("list");
            int index = 0;
            // Linear scan of data.list that removes only the first entry whose "nid" matches and
            // then stops; with no match the list is left unchanged.
            while (index < listSession.length()) {
                if (((JSONObject) listSession.get(index)).getString("nid").equals(nid)) {
                    try {
                        instance.notificationData.getJSONObject("data").getJSONArray("list").remove(index);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                } else {
                    index++;
                }
            }
            if (instance.currentTab.equalsIgnoreCase("noti")) {
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    public final void populateInbox(JSONObject response) {
        ArrayList<InboxModel> list = new ArrayList<>();
        currentTab = "inbox";
        try {
            // Both arrays are required; if either is missing, the JSONException jumps to the outer
            // catch and the list is hidden.
            JSONArray unreadArray = response.getJSONObject("data").getJSONArray("unread");
            JSONArray readArray = response.getJSONObject("data").getJSONArray("read");
            // An empty section still gets one row, a lowercase-typed model with isData false, so
            // with 0 unread and 2 read items the list holds 3 rows.
            if (unreadArray.length() <= 0) {
                InboxModel unreadPlaceholder = new InboxModel();
                unreadPlaceholder.setType("unread");
                unreadPlaceholder.setIsData(false);
                list.add(unreadPlaceholder);
            } else {
                for (int i = 0; i < unreadArray.length(); i++) {
                    InboxModel unreadModel = new InboxModel();
                    JSONObject unreadItem = (JSONObject) unreadArray.get(i);
                    // Unread items must carry _id, msg, time, date and from; one missing key
                    // aborts the whole population, unlike the read branch, which defaults to "".
                    unreadModel.set_id(unreadItem.getString("_id"));
                    unreadModel.setMsg(unreadItem.getString("msg"));
                    // Time and date are joined with no separator between them.
                    unreadModel.setTime(unreadItem.getString("time") + unreadItem.getString("date"));
                    unreadModel.setFrom(unreadItem.getString("from"));
                    try {
                        unreadModel.setTitle(unreadItem.getString("title"));
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A missing title falls back to "Admin", and a missing pp falls back to ""
                        // just below.
                        unreadModel.setTitle("Admin");
                    }
                    try {
                        unreadModel.setPp(unreadItem.getString("pp"));
                    } catch (Exception e2) {
                        unreadModel.setPp("");
                    }
                    // Real rows are typed in uppercase, "UNREAD" and "READ", which sets them apart
                    // from the lowercase placeholder types.
                    unreadModel.setType("UNREAD");
                    list.add(unreadModel);
                }
            }
            if (readArray.length() <= 0) {
                InboxModel readPlaceholder = new InboxModel();
                readPlaceholder.setType("read");
                readPlaceholder.setIsData(false);
                list.add(readPlaceholder);
            } else {
                for (int i2 = 0; i2 < readArray.length(); i2++) {
                    InboxModel readModel = new InboxModel();
                    JSONObject readItem = (JSONObject) readArray.get(i2);
                    readModel.set_id(readItem.has("_id") ? readItem.getString("_id") : "");
                    readModel.setMsg(readItem.has("msg") ? readItem.getString("msg") : "");
                    // Time is filled only when both time and date are present; otherwise it is "".
                    readModel.setTime((readItem.has("time") && readItem.has("date")) ? readItem.getString("time") + readItem.getString("date") : "");
                    readModel.setFrom(readItem.has("from") ? readItem.getString("from") : "");
                    try {
                        readModel.setTitle(readItem.getString("title"));
                    } catch (Exception e3) {
                        e3.printStackTrace();
                        readModel.setTitle("Admin");
                    }
                    try {
                        readModel.setPp(readItem.getString("pp"));
                    } catch (Exception e4) {
                        readModel.setPp("");
                    }
                    readModel.setType("READ");
                    list.add(readModel);
                }
            }
            try {
                // Detaches the old adapter before the new one is built, so the RecyclerView never
                // binds rows from a stale list.
                binding.listView.setAdapter(null);
            } catch (Exception e5) {
                e5.printStackTrace();
            }
            try {
                if (list.size() > 0) {
                    new StringBuilder().append(" msg data >>>> ").append(list.toString()).append(adapter).toString();
                    if (adapter != null) {
                        adapter = null;
                    }
                    adapter = new InboxAdapter(this, list);
                    binding.listView.setAdapter(adapter);
                } else {
                    binding.listView.setVisibility(View.INVISIBLE);
                }
                // When both sections are empty, the count text is shown and the list is hidden,
                // even though an adapter with two placeholder rows was just attached.
                if (unreadArray.length() == 0 && readArray.length() == 0) {
                    binding.countText.setVisibility(View.VISIBLE);
                    binding.listView.setVisibility(View.INVISIBLE);
                }
            } catch (Exception e6) {
                e6.printStackTrace();
                binding.listView.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e7) {
            e7.printStackTrace();
            binding.listView.setVisibility(View.INVISIBLE);
        }
    }

}
