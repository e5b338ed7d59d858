/*
 * Shows a chat screen for either the table's public chat or a private chat with one player, chosen
 * by intent extras. onCreate scales and styles the views and loads the message history, from the
 * DATA extra or, for a named chat, from PlayingActivity.userDataMap. It also registers a static
 * handler for incoming events. Sending, by the send button or a quick-message button, goes to the
 * server through ApiRequests; private messages are also added to the shared userDataMap list, and
 * the screen then closes. onResume hands the static handler to ScreenScaler, and onDestroy clears
 * it only if it still belongs to this instance.
 */
package com.brivania.callbreak;

import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import api.request.ApiRequests;
import api.request.SocketManager;

import app.ui.LoaderDialog;
import app.ui.PreloaderBitmaps;
import app.ui.ScreenScaler;
import app.ui.SoundManager;

import app.ui.callbacks.BaseActivity;
import app.ui.callbacks.ChatHandler;
import app.ui.callbacks.ChatScrollRunnable;

import com.support.text.builder.LogBuilder;
import app.game.AppTypeface;

import com.utils.PreferenceManager;

import java.util.ArrayList;
import java.util.HashMap;

public class ChatScreen extends BaseActivity implements View.OnClickListener {

    /**
     * Static, so other code can reach the open chat screen. Each onCreate replaces it with a new
     * handler.
     */
    public static Handler handler;
    public ScreenScaler screenScaler;
    public ListView chatList;
    public EditText messageInput;
    public ArrayList<HashMap<String, String>> messages = new ArrayList<>();
    public MessageAdapter chatAdapter;
    /**
     * Defaults to the player's own stored id until an rid extra replaces it.
     */
    public String chatTargetId = PreferenceManager.getStoredUserId();
    /**
     * Any value other than "private" is handled as public chat.
     */
    public String chatType = "public";
    public String chatName = "";
    public SoundManager soundManager;
    public LoaderDialog loader;
    /**
     * Time of the last accepted click from elapsedRealtime, used for the one-second debounce in
     * onClick.
     */
    public long lastClickTime = 0L;
    /**
     * This instance's own handler, kept so onDestroy can tell whether the static fields still
     * point to it.
     */
    private Handler ownHandler;

    public ChatScreen() {
        this.screenScaler = ScreenScaler.getInstance();
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);
    }

    @Override
    public void onClick(View view) {
        // Ignore clicks within one second of the previous one
        if (SystemClock.elapsedRealtime() - this.lastClickTime < 1000L)
            return;
        // Only accepted clicks update the timestamp. Example: after a click at 5000 ms, a click at
        // 5600 ms gives 600 and is ignored, while one at 6000 ms passes because 1000 is not below
        // 1000.
        this.lastClickTime = SystemClock.elapsedRealtime();
        int id = view.getId();
        if (id == R.id.close) {
            this.soundManager.playButtonClick();
            finish();
            overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);
            return;
        }
        // A click on anything other than send, or a message that is empty or all spaces, does
        // nothing beyond the timestamp update.
        if (id != R.id.send_chat || this.messageInput.getText().toString().trim().length() == 0)
            return;
        this.soundManager.playButtonClick();
        String text = this.messageInput.getText().toString();
        // For public chat the typed text is not added to messages here. The adapter is only
        // refreshed or created over the current list, and the text goes out with the chat type and
        // the table id from PlayingActivity.
        if (!this.chatType.equals("private")) {
            if (this.chatAdapter != null) {
                this.chatAdapter.notifyDataSetChanged();
                this.chatList.setSelection(this.chatAdapter.getCount() - 1);
            } else {
                this.chatAdapter = new MessageAdapter(this.messages);
                this.chatList.setAdapter(this.chatAdapter);
            }
            ApiRequests.sendChatMessage(PreferenceManager.getStoredUserId(), this.chatTargetId, text, this.chatType, PlayingActivity.tableId);
        } else {
            // For private chat the message is stored as a name/msg map under the target id in
            // PlayingActivity.userDataMap, creating the list when the key is missing or maps to
            // null. It is then sent as a system message.
            HashMap entry = new HashMap();
            entry.put("name", "Me");
            entry.put("msg", text);
            if (PlayingActivity.userDataMap.containsKey(this.chatTargetId)) {
                if (PlayingActivity.userDataMap.get(this.chatTargetId) == null) {
                    PlayingActivity.userDataMap.put(this.chatTargetId, new ArrayList());
                }
            } else {
                PlayingActivity.userDataMap.put(this.chatTargetId, new ArrayList());
            }
            ((ArrayList) PlayingActivity.userDataMap.get(this.chatTargetId)).add(entry);
            ApiRequests.sendSystemMessage(this.chatTargetId, text);
        }
        // The screen closes after every send, so each new message opens it again.
        this.messageInput.getText().clear();
        finish();
        overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_screen);
        ((ImageView) findViewById(R.id.background_image)).setImageBitmap(PreloaderBitmaps.getInstance(getApplicationContext()).getBackground(getApplicationContext()));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.soundManager = SoundManager.getInstance(getApplicationContext());
        this.loader = new LoaderDialog(this, this.loader);
        TextView title = (TextView) findViewById(R.id.title);
        ImageView closeButton = (ImageView) findViewById(R.id.close);
        ImageView line = (ImageView) findViewById(R.id.line);
        this.chatList = ((ListView) findViewById(R.id.chat_list));
        LinearLayout messageFrame = (LinearLayout) findViewById(R.id.chat_message_frame);
        LinearLayout messageGrid = (LinearLayout) findViewById(R.id.message_grid);
        RelativeLayout userMessage = (RelativeLayout) findViewById(R.id.user_message);
        this.messageInput = ((EditText) findViewById(R.id.edit_chat));
        Button sendButton = (Button) findViewById(R.id.send_chat);
        GridView chatGrid = (GridView) findViewById(R.id.chat_grid);
        // Sizes are already scaled pixels.
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.screenScaler.scaleHeight(60.0F));
        this.messageInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.screenScaler.scaleHeight(30.0F));
        sendButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.screenScaler.scaleHeight(35.0F));
        title.setTypeface(AppTypeface.getTypeface());
        this.messageInput.setTypeface(AppTypeface.getTypeface());
        sendButton.setTypeface(AppTypeface.getTypeface());
        closeButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        this.screenScaler.applyLayout(title, -2, -2, 0.0F, 20.0F, 0.0F, 10.0F);
        this.screenScaler.applyLayout(line, 30, 543, 0.0F, 0.0F, 0.0F, 10.0F);
        this.screenScaler.applyLayout(closeButton, 83, 84, 0.0F, 10.0F, 10.0F, 0.0F);
        this.screenScaler.applyLayout(messageFrame, -2, -1, 8.0F, 0.0F, 20.0F, 20.0F);
        this.screenScaler.applyLayout(this.chatList, -2, -1, 8.0F, 0.0F, 0.0F, 0.0F);
        this.screenScaler.applyLayout(userMessage, -2, -1, 8.0F, 20.0F, 0.0F, 0.0F);
        this.screenScaler.applyLayout(this.messageInput, -2, -2, 0.0F, 0.0F, 20.0F, 5.0F);
        this.messageInput.setPadding((int) this.screenScaler.scaleHeight(3.0F), (int) this.screenScaler.scaleHeight(3.0F), (int) this.screenScaler.scaleHeight(3.0F), (int) this.screenScaler.scaleHeight(3.0F));
        this.screenScaler.applyLayout(sendButton, 81, 223, 0.0F, 0.0F, 0.0F, 0.0F);
        // Integer arithmetic: with baseWidth 1080 the spacing is 15 * 1080 / 720 = 22 pixels,
        // since 22.5 is truncated.
        chatGrid.setVerticalSpacing(15 * this.screenScaler.baseWidth / 720);
        // The quick-message grid shows the preset strings from ScreenScaler.sValues, one button
        // each.
        String[] presets = this.screenScaler.sValues;
        if (presets != null && presets.length > 0) {
            chatGrid.setAdapter(new QuickMessageAdapter(this.screenScaler.sValues));
        } else {
            // With the preset grid hidden, the frame weight sum is reduced to 2.
            messageGrid.setVisibility(View.GONE);
            messageFrame.setWeightSum(2.0F);
        }
        try {
            // Every extra is optional. Each one replaces its default only when present and
            // non-null, and with no extras at all the history stays empty.
            if (getIntent().getExtras() != null) {
                Bundle extras = getIntent().getExtras();
                if (extras.containsKey("rid")) {
                    String rid = extras.getString("rid");
                    if (rid != null) {
                        this.chatTargetId = rid;
                    }
                }
                if (extras.containsKey("type")) {
                    String type = extras.getString("type");
                    if (type != null) {
                        this.chatType = type;
                    }
                }
                if (extras.containsKey("name")) {
                    String name = extras.getString("name");
                    if (name != null) {
                        title.setText("Chat with " + name);
                        this.chatName = name;
                    }
                }
                // The DATA extra is read whether or not a name was given. A failed cast or any
                // other exception in this block leaves an empty history.
                this.messages = ((ArrayList) getIntent().getSerializableExtra("DATA"));
                if (this.messages == null) {
                    this.messages = new ArrayList();
                }
                // For a named chat, the shared userDataMap list wins over DATA when the key
                // exists, so the screen shows the same list object that private sends append to.
                // When the key is missing, an empty list is registered for later sends, and the
                // DATA history is kept for display.
                if (this.chatName.length() > 0) {
                    if (PlayingActivity.userDataMap.containsKey(this.chatTargetId)) {
                        this.messages = PlayingActivity.userDataMap.get(this.chatTargetId);
                    } else {
                        PlayingActivity.userDataMap.put(this.chatTargetId, new ArrayList());
                    }
                    if (this.messages == null) {
                        this.messages = new ArrayList();
                    }
                }
            }
        } catch (Exception e) {
            this.messages = new ArrayList();
            e.printStackTrace();
        }
        // An adapter is set only when there is history; otherwise the first public send creates
        // it. ChatScrollRunnable is posted to the list's queue rather than run inside onCreate.
        if (this.messages.size() != 0) {
            this.chatAdapter = new MessageAdapter(this.messages);
            this.chatList.setAdapter(this.chatAdapter);
            this.chatList.post(new ChatScrollRunnable(this));
        }
        // The static handler is replaced on every create. ownHandler keeps this instance's copy
        // for the checks in onDestroy.
        handler = new Handler(new ChatHandler(this));
        this.ownHandler = handler;
    }

    @Override
    public void onDestroy() {
        // Clears ScreenScaler's handler and the static handler only when they still hold this
        // instance's handler, so a chat screen created after this one keeps its registration.
        if (this.screenScaler.handler == this.ownHandler)
            this.screenScaler.handler = null;
        if (handler == this.ownHandler)
            handler = null;
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Publishes the static handler, which belongs to this instance unless a newer chat screen
        // has replaced it.
        this.screenScaler.handler = handler;
        SocketManager.setCurrentActivity(this);
    }

    /**
     * Grid adapter for preset messages. Tapping one sends it at once, apart from whatever is typed
     * in the text box.
     */
    public class QuickMessageAdapter extends BaseAdapter {

        public String[] quickMessages;

        public QuickMessageAdapter(String[] values) {
            // The array is copied, so later changes to ScreenScaler.sValues do not change the
            // buttons.
            this.quickMessages = new String[values.length];
            this.quickMessages = values.clone();
        }

        @Override
        public int getCount() {
            return this.quickMessages.length;
        }

        @Override
        public Object getItem(int position) {
            // Returns the position rather than the string; the click handler reads the text from
            // quickMessages by position.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            QuickMessageAdapter.ButtonHolder buttonHolder;
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.chat_button, parent, false);
                buttonHolder = new QuickMessageAdapter.ButtonHolder();
                buttonHolder.button = ((Button) convertView.findViewById(R.id.button));
                // Button height uses the same 720-based integer scaling: baseWidth 720 gives 60
                // pixels, and 1080 gives 90.
                int height = ChatScreen.this.screenScaler.baseWidth * 60 / 720;
                buttonHolder.button.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height, Gravity.CENTER));
                buttonHolder.button.setTextSize(TypedValue.COMPLEX_UNIT_PX, ChatScreen.this.screenScaler.scaleHeight(28.0F));
                buttonHolder.button.setTypeface(AppTypeface.getTypeface());
                convertView.setTag(buttonHolder);
            } else {
                buttonHolder = (QuickMessageAdapter.ButtonHolder) convertView.getTag();
            }
            buttonHolder.button.setText(LogBuilder.start("").append(this.quickMessages[position]).toString());
            // A new listener is set on every bind. A recycled view would otherwise send the text
            // of the position it was first made for.
            buttonHolder.button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ChatScreen.this.soundManager.playButtonClick();
                    String text = QuickMessageAdapter.this.quickMessages[position];
                    // Unlike the send button, a public quick message always goes with the stored
                    // user id as both sender and target and with type "public", whatever rid was
                    // passed in.
                    if (!ChatScreen.this.chatType.equals("private")) {
                        if (ChatScreen.this.chatAdapter != null) {
                            ChatScreen.this.chatAdapter.notifyDataSetChanged();
                            ChatScreen.this.chatList.setSelection(ChatScreen.this.chatAdapter.getCount() - 1);
                        } else {
                            ChatScreen.this.chatAdapter = new MessageAdapter(ChatScreen.this.messages);
                            ChatScreen.this.chatList.setAdapter(ChatScreen.this.chatAdapter);
                        }
                        ApiRequests.sendChatMessage(PreferenceManager.getStoredUserId(), PreferenceManager.getStoredUserId(), text, "public", PlayingActivity.tableId);
                    } else {
                        // The private branch matches onClick: the entry is added to the shared
                        // list under the target id and sent as a system message. The text box is
                        // then cleared and the screen closes.
                        HashMap entry = new HashMap();
                        entry.put("name", "Me");
                        entry.put("msg", text);
                        if (PlayingActivity.userDataMap.containsKey(ChatScreen.this.chatTargetId)) {
                            if (PlayingActivity.userDataMap.get(ChatScreen.this.chatTargetId) == null) {
                                PlayingActivity.userDataMap.put(ChatScreen.this.chatTargetId, new ArrayList());
                            }
                        } else
                            PlayingActivity.userDataMap.put(ChatScreen.this.chatTargetId, new ArrayList());
                        ((ArrayList) PlayingActivity.userDataMap.get(ChatScreen.this.chatTargetId)).add(entry);
                        ApiRequests.sendSystemMessage(ChatScreen.this.chatTargetId, text);
                    }
                    ChatScreen.this.messageInput.getText().clear();
                    ChatScreen.this.finish();
                    ChatScreen.this.overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);

                }
            });
            return convertView;
        }

        public class ButtonHolder {

            public Button button;

        }
    }

    /**
     * Displays name/msg maps. It keeps the list passed in, so entries appended to that list appear
     * after notifyDataSetChanged.
     */
    public class MessageAdapter extends BaseAdapter {
        public ArrayList<HashMap<String, String>> messages;

        public MessageAdapter(ArrayList<HashMap<String, String>> arrayList) {
            this.messages = arrayList;
        }

        @Override
        public int getCount() {
            return this.messages.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MessageHolder messageHolder;
            if (convertView == null) {
                // Each row view is inflated and styled once, then reused through its tag. The dots
                // icon is always hidden.
                convertView = getLayoutInflater().inflate(R.layout.text_list_item, parent, false);
                messageHolder = new MessageHolder();
                messageHolder.text = ((TextView) convertView.findViewById(R.id.text));
                messageHolder.dotsIcon = ((ImageView) convertView.findViewById(R.id.dots));
                messageHolder.text.setTextSize(TypedValue.COMPLEX_UNIT_PX, ChatScreen.this.screenScaler.scaleHeight(25.0F));
                messageHolder.text.setTypeface(AppTypeface.getTypeface());
                messageHolder.dotsIcon.setVisibility(View.GONE);
                convertView.setTag(messageHolder);
            } else {
                messageHolder = (MessageHolder) convertView.getTag();
            }
            String name = this.messages.get(position).get("name");
            // A name equal to the stored user name is shown as Me, the same label that private
            // sends store.
            if (name.equals(PreferenceManager.getUserName()))
                name = "Me";
            // The entry becomes HTML with the name in color #F4C514 and the message in white. For
            // example, name player1 and msg Hi give " player1: " in that color followed by "Hi" in
            // white.
            String msg = LogBuilder.concat(new StringBuilder().append("<font color=#F4C514> ").append(name).append(": </font><font color=#FFFFFF>"), this.messages.get(position).get("msg"), "</font>");
            messageHolder.text.setText(Html.fromHtml(msg));
            return convertView;
        }

        public class MessageHolder {
            public TextView text;
            public ImageView dotsIcon;
        }
    }
}
