/*
 * Shows a one-to-one chat thread and lets the user send one message before the screen closes. The
 * thread comes from one of two places, chosen by the "IsFrom" boolean extra. One source is a
 * serialized map whose "msg" value holds a list of strings. The other is the subset of the shared
 * config.chatHistory list whose "_id" equals the user id passed in "DATA". Both paths fill the
 * same messages list, which ChatAdapter reads by reference, so adding to it and notifying the
 * adapter is enough to show new rows. A sent message goes to both the local list and
 * config.chatHistory, so later screens for the same id also show it.
 */
package com.brivania.callbreak;

import android.os.Bundle;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.ui.PreloaderBitmaps;
import app.ui.ScreenScaler;
import app.ui.SoundManager;
import app.game.AppTypeface;
import app.ui.callbacks.BaseActivity;
import api.request.ApiRequests;

import com.utils.PreferenceManager;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

public class MessageScreen extends BaseActivity implements View.OnClickListener {
	
	public ScreenScaler config = ScreenScaler.getInstance() ;
	public SoundManager	soundPlayer;

	public FrameLayout mainFrame;
	public TextView titleView;
	public ImageView closeButton;
	public LinearLayout mainLinear;
	public ListView	messageList;
	public EditText	chatInput;
	public Button		sendButton;
	public LinearLayout bottomLinear;
	public Button		deleteButton;
	public Button		profileButton;
	public Button		blockButton;
	/**
	 * Rows keyed "_id", "name" and "msg". ChatAdapter holds this same list object, so it must be
	 * changed in place rather than replaced.
	 */
	public ArrayList<HashMap<String, String>> messages = new ArrayList<>();
	public ChatAdapter chatAdapter;
	/**
	 * Id of the other chat party. It is stamped on every row built here and sent as the recipient
	 * in sendChatMessage.
	 */
	public String		chatId = "";
	public boolean		isFromHistory = false;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_screen);
		
		ImageView background = (ImageView) findViewById(R.id.background_image);
		background.setImageBitmap(PreloaderBitmaps.getInstance(getApplicationContext()).getBackground(getApplicationContext()));

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		soundPlayer = SoundManager.getInstance(getApplicationContext());
		mainFrame = (FrameLayout) findViewById(R.id.main_frame) ;
		titleView = (TextView) findViewById(R.id.title) ;
		closeButton = (ImageView) findViewById(R.id.close) ;
		mainLinear = (LinearLayout) findViewById(R.id.main_linear) ;
		messageList	= (ListView) findViewById(R.id.message_list) ;
		chatInput	= (EditText) findViewById(R.id.edit_chat) ;
		sendButton	= (Button) findViewById(R.id.send) ;
		deleteButton = (Button) findViewById(R.id.delete_history) ;
		profileButton = (Button) findViewById(R.id.user_profile) ;
		blockButton = (Button) findViewById(R.id.block_user) ;
		bottomLinear = (LinearLayout) findViewById(R.id.bottom_linear) ;

		// Text sizes are given in raw pixels from ScreenScaler, so they follow its scaling instead
		// of the device font scale.
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.scaleHeight(40)); 
		chatInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.scaleHeight(25)); 
		sendButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.scaleHeight(25)); 
		deleteButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.scaleHeight(30)); 
		profileButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.scaleHeight(30)); 
		blockButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.scaleHeight(30)); 

		titleView.setTypeface(AppTypeface.getTypeface());  
		chatInput.setTypeface(AppTypeface.getTypeface());
		sendButton.setTypeface(AppTypeface.getTypeface());
		deleteButton.setTypeface(AppTypeface.getTypeface());
		profileButton.setTypeface(AppTypeface.getTypeface());
		blockButton.setTypeface(AppTypeface.getTypeface());

		// Sizes are fractions of a 1280 by 720 reference, and integer division truncates at each
		// step. With baseHeight 1920 the width is 1920*84/1280 = 126, and the height is 126*83/84
		// = 124, since 124.5 is truncated.
		FrameLayout.LayoutParams imgLayoutParams = new FrameLayout.LayoutParams(config.baseHeight*84/1280, config.baseHeight*84/1280*83/84, Gravity.RIGHT|Gravity.TOP) ;
		imgLayoutParams.rightMargin = config.baseHeight*18/1280 ;
		imgLayoutParams.topMargin = config.baseWidth*14/720 ;
		closeButton.setLayoutParams(imgLayoutParams) ; 

		FrameLayout.LayoutParams titleParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL|Gravity.TOP) ;
		titleParams.topMargin = config.baseWidth*35/720 ;
		titleView.setLayoutParams(titleParams) ;

		FrameLayout.LayoutParams mainLinearParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER_HORIZONTAL|Gravity.TOP) ;
		mainLinearParams.topMargin = config.baseWidth*135/720 ;
		mainLinear.setLayoutParams(mainLinearParams) ;

		LinearLayout.LayoutParams messageListParams = new LinearLayout.LayoutParams(config.baseHeight*500/1280, config.baseWidth*400/720) ;
		messageList.setLayoutParams(messageListParams) ;

		LinearLayout.LayoutParams chatInputParams = new LinearLayout.LayoutParams(config.baseHeight*400/1280, config.baseHeight*400/1280*61/400) ;
		chatInputParams.topMargin = config.baseWidth*10/720 ;
		chatInput.setLayoutParams(chatInputParams) ;
		chatInput.setPadding(config.baseHeight*15/1280, 0, config.baseHeight*15/1280, 0);
		LinearLayout.LayoutParams sendButtonParams = new LinearLayout.LayoutParams(config.baseHeight*88/1280, config.baseHeight*88/1280*62/88) ;
		sendButtonParams.leftMargin = config.baseHeight*10/1280 ;
		sendButtonParams.topMargin = config.baseWidth*10/720 ;
		sendButton.setLayoutParams(sendButtonParams) ;

		LinearLayout.LayoutParams bottomLinearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT) ;
		bottomLinearParams.topMargin = config.baseWidth*70/720 ;
		bottomLinear.setLayoutParams(bottomLinearParams) ;

		LinearLayout.LayoutParams deleteParams = new LinearLayout.LayoutParams(config.baseHeight*237/1280, config.baseHeight*237/1280*79/237) ;
		deleteButton.setLayoutParams(deleteParams);
		LinearLayout.LayoutParams profileParams = new LinearLayout.LayoutParams(config.baseHeight*237/1280, config.baseHeight*237/1280*79/237) ;
		profileParams.leftMargin = config.baseHeight*30/1280 ;
		profileButton.setLayoutParams(profileParams);
		// blockButton shares profileParams with profileButton, so both get the same size and left
		// margin, and changing one later changes both.
		blockButton.setLayoutParams(profileParams);
		
		closeButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		profileButton.setOnClickListener(this);
		blockButton.setOnClickListener(this);

		// Hides the row holding the delete, profile and block buttons, so their click handlers are
		// not reachable until it is made visible.
		bottomLinear.setVisibility(View.GONE);

		Bundle bundle = getIntent().getExtras();
		// getExtras() must be non-null here. The launching intent has to carry at least the
		// "IsFrom" flag.
		isFromHistory	= bundle.getBoolean("IsFrom");

		// Empties any rows left from an earlier fill before one of the two branches repopulates
		// the list.
		messages.clear(); 

		if(isFromHistory) {
			// In this branch "DATA" is a serializable map that must contain "_id", "msg" and
			// "name"; a missing "msg" would throw on replace.
			HashMap<String, String> userInfo = (HashMap<String, String>) getIntent().getSerializableExtra("DATA");        
			chatId = userInfo.get("_id");

			// Messages arrive as a bracketed, comma-separated list of quoted strings
			JSONArray parsedMsgs;
			try {
				parsedMsgs = new JSONArray(userInfo.get("msg"));
			} catch (JSONException e) {
				parsedMsgs = null;
			}
			String msg = userInfo.get("msg").replace("[", "").replace("]", "").replace("\"","");
			// A list that parses is read element by element, so commas, brackets and quotes
			// inside a message are kept. Otherwise splitting is on every comma, so a single
			// message that itself contains a comma becomes several rows.
			if(parsedMsgs != null) {
				for(int i = 0; i < parsedMsgs.length(); i++) {
					HashMap<String, String> map = new HashMap<>();
					map.put("_id", chatId);
					map.put("name", userInfo.get("name") + " : ");
					map.put("msg", parsedMsgs.optString(i));
					messages.add(map);
				}
			}
			else if(msg.contains(",")){
				String []temp = msg.split(",");
				for(int i = 0; i < temp.length; i++) {
					HashMap<String, String> map = new HashMap<>();
					map.put("_id", chatId);
					// The sender label gets " : " appended here because getView prints name and
					// message with no separator.
					map.put("name", userInfo.get("name") + " : ");
					map.put("msg", temp[i]);
					messages.add(map);
				} 
			}
			else {
				HashMap<String, String> map = new HashMap<>();
				map.put("_id", chatId);
				map.put("name", userInfo.get("name") + " : ");
				map.put("msg", msg);
				messages.add(map); 
			}

			chatAdapter = new ChatAdapter(messages);
			messageList.setAdapter(chatAdapter); 
		}
		else {

			// In this branch "DATA" is a plain user id string rather than a map.
			String userId = bundle.getString("DATA");        
			chatId = userId;
			for(int i = 0; i < config.chatHistory.size(); i++) {
				if(config.chatHistory.get(i).get("_id").equals(userId)) {
					// Adds the same map objects held in config.chatHistory, not copies. If no
					// entry matches, the list stays empty and the view shows no rows.
					messages.add(config.chatHistory.get(i));
				}
			} 

			chatAdapter = new ChatAdapter(messages);
			messageList.setAdapter(chatAdapter);
		}



	}




	@Override
	public void onClick(View v) {
		if(v == closeButton) {
			soundPlayer.playButtonClick();
			finish();
			overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);
		}
		else if(v == sendButton) { 
			// Whitespace-only input is ignored with no sound. The text that is sent is the
			// untrimmed value, so leading and trailing spaces are kept.
			if(chatInput.getText().toString().trim().length() != 0) {
				soundPlayer.playButtonClick();
				String msg = chatInput.getText().toString();
				HashMap<String, String> map = new HashMap<>();
				map.put("_id", chatId);					
				map.put("name", "Me : ");
				map.put("msg", msg);
				// Stored in the shared history so that opening this chat again by user id lists
				// the message.
				config.chatHistory.add(map);
				messages.add(map); 
				if(chatAdapter != null) {
					chatAdapter.notifyDataSetChanged(); 
					// Scrolls to the newest row, which is the one just appended.
					messageList.setSelection(chatAdapter.getCount() - 1); 
				}
				else {
					chatAdapter = new ChatAdapter(messages);
					messageList.setAdapter(chatAdapter);
				}
				// Sends the message as "private", together with the stored user id and
				// PlayingActivity.tableId.
				ApiRequests.sendChatMessage(PreferenceManager.getStoredUserId(), chatId, msg, "private", PlayingActivity.tableId);
				chatInput.getText().clear();
				// The screen closes right after one send, so the local list update is only briefly
				// visible.
				finish();
				overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);
			}
		}
		else if(v == deleteButton) {

		}
		else if(v == profileButton) {

		} 
	}


	@Override
	public void onBackPressed() {
		// Leaves with the same transition as the close button but without the click sound.
		finish();
		overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);
	}
	
	public class ChatAdapter extends BaseAdapter {
		
		/**
		 * Same list instance as MessageScreen.messages, so getCount always reflects appends made
		 * in onClick.
		 */
		public ArrayList<HashMap<String, String>> items;
		public ChatAdapter(ArrayList<HashMap<String, String>> mapData) {		
			items = mapData;		
	    }

	    @Override
	    public int getCount() {	       
	        return items.size();
	    }

	    @Override
	    public Object getItem(int position) {
	        // Returns the position itself, not the row map; callers wanting the data must read
	        // items directly.
	        return position;
	    }

	    @Override
	    public long getItemId(int position) {
	        return position;
	    }

		@Override
	    public View getView(int position, View convertView, ViewGroup parent) {	        
	        ViewHolder holder;	        
	        // Views are recycled. Size, typeface and hiding of the dots image are applied only
	        // when a row is first inflated, and reused rows keep them.
	        if (convertView == null) {	           
	        	convertView = getLayoutInflater().inflate(R.layout.text_list_item, parent, false);	  
	        	holder = new ViewHolder();		            
	            holder.textView = (TextView) convertView.findViewById(R.id.text);		          
	            holder.dotsView = (ImageView) convertView.findViewById(R.id.dots);
	            holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.scaleHeight(18));
	            holder.textView.setTypeface(AppTypeface.getTypeface());
	            holder.dotsView.setVisibility(View.GONE);
	            convertView.setTag(holder);	            
	        } else {	           
	        	holder = (ViewHolder) convertView.getTag();	            
	        }	     
	        // Builds an HTML string with the sender label in one font color and the message in
	        // white, which Html.fromHtml turns into styled text. A row with name "Me : " and msg
	        // "hi" renders as the label followed directly by "hi".
	        String msg = "<font color=#F4C514>";
	        msg += " ";
	        msg += items.get(position).get("name");
	        msg += "</font>";
	        msg += "<font color=#FFFFFF>";
	        msg += items.get(position).get("msg");
	        msg += "</font>";
	        
	        holder.textView.setText(Html.fromHtml(msg));
	        return convertView;
	    }	  
		
		
		/**
		 * Caches the row's child views in the row tag so findViewById runs only once per inflated
		 * row.
		 */
		public class ViewHolder {
			public TextView textView;
			public ImageView dotsView;
		}

	}

}
