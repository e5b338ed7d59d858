/*
 * Runs the buddies screen: a grid of friends narrowed to online, all, recently active or blocked
 * entries, plus a list of pending requests, each filtered by a search field. onCreate scales the
 * layout, installs the static uiHandler, shows the loader and sends the request. showRequests
 * takes a response, stores it in buddiesJson, derives requestsJson from entries whose requests
 * flag is 1, and shows online buddies. Each tab click re-parses one stored string into Buddy
 * objects and installs a fresh BuddyAdapter or RequestAdapter, whose getCount rereads the search
 * text. Tabs show nothing until a response without err is stored.
 */
package com.brivania.callbreak;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.game.AppTypeface;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import api.request.ApiRequests;
import api.request.SocketManager;
import app.ui.callbacks.AvatarImageListener;
import app.ui.callbacks.BaseActivity;
import app.ui.callbacks.BuddiesMessageHandler;
import app.ui.callbacks.BuddiesSearchWatcher;
import app.ui.callbacks.BuddyBlockClick;
import app.ui.callbacks.BuddyBlockClickListener;
import app.ui.callbacks.BuddyDeleteClick;
import app.ui.callbacks.BuddyImageLoadListener;
import app.ui.callbacks.BuddyRemoveClick;
import app.ui.callbacks.InboxClickListener;
import app.ui.callbacks.SeatClickListener;
import app.ui.callbacks.UnblockClickListener;
import app.ui.LoaderDialog;
import app.ui.PreloaderBitmaps;
import app.ui.ScreenScaler;
import app.ui.SoundManager;

import com.utils.PreferenceManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("InflateParams")
@SuppressWarnings("deprecation")
public class BuddiesHub extends BaseActivity implements OnClickListener{
	
	public DisplayImageOptions avatarOptions;
	/**
	 * Static, so it can be reached without this instance. It is set in onCreate, handed to
	 * screenScaler there and again in onResume, and set back to null in onDestroy.
	 */
	public static Handler uiHandler;
	public SoundManager clickSound;
	public ScreenScaler screenScaler=ScreenScaler.getInstance();
	/**
	 * Created in onCreate and shown there before the request goes out; the requests tab also shows
	 * it while requestsJson is still empty.
	 */
	public LoaderDialog helper;
	/**
	 * Last response given to showRequests whose err flag was false. While it is empty, every buddy
	 * tab in onClick does nothing, not even the click sound.
	 */
	public String buddiesJson="";
	/**
	 * Built by showRequests as an object whose data.list holds only entries with requests equal to
	 * 1, the same shape the requests tab parses. Once set it is never empty, even with zero
	 * requests, so the requests tab's loader branch runs only before the first stored response.
	 */
	public String requestsJson="";
	/**
	 * Read by setTextColor to pick the color lookup that exists on the running API level.
	 */
	public final int sdkVersion=Build.VERSION.SDK_INT;
	/**
	 * Set in onCreate when the launching intent carries a "Playing" extra; only the key's presence
	 * counts, not its value.
	 */
	public boolean playing=false;
	
	public ImageView verticalLine1, verticalLine2, horizontalDivider;
	public RelativeLayout gridFrame;
	public GridView buddiesGrid;
	public TextView onlineFriendsTab, blockedFriendsTab, allFriendsTab,
			activeFriendsTab, requestCount, buddiesTab, requestsTab, titleText,
			searchField, noDataText;
	public Button closeButton;

	public LinearLayout frameSelect;

	/**
	 * Adapter of the last buddy list built. The requests tab installs a RequestAdapter without
	 * touching this field, so it can refer to an adapter that is no longer on the grid.
	 */
	public BuddyAdapter currentAdapter;
	/**
	 * SystemClock.elapsedRealtime of the last click onClick accepted; clicks it rejects do not
	 * move it.
	 */
	public long lastClickTime=0;

	/**
	 * Entry point for a buddies response. With err false it stores the string, rebuilds
	 * requestsJson and the badge, then shows online buddies or the empty state. A missing err key
	 * throws before anything is stored, while a missing data or list key throws after buddiesJson
	 * has already been replaced; either way the exception is only printed. With err true only the
	 * tab styling changes.
	 */
	@SuppressLint("DefaultLocale")
	public final void showRequests(String data) {
		try {
			// Tab styling is applied before the response is checked, so it also happens for an err
			// response.
			frameSelect.setBackgroundResource(R.drawable.vertical_divider);
			frameSelect.setVisibility(View.VISIBLE);

			buddiesTab.setBackgroundResource(R.drawable.daily_detail_selected);
			requestsTab.setBackgroundResource(R.drawable.daily_detail);

			// These colors remain only when showOnlineBuddies is not reached, that is for an err
			// response or an empty list; otherwise it recolors all six tabs.
			activeFriendsTab.setTextColor(getResources().getColor(
					R.color.text_white));
			allFriendsTab.setTextColor(getResources().getColor(
					R.color.text_yellow));
			onlineFriendsTab.setTextColor(getResources().getColor(
					R.color.text_white));
			blockedFriendsTab.setTextColor(getResources().getColor(
					R.color.text_yellow));

			if (!new JSONObject(data).getBoolean("err")) {
				
				// Stored before the list is read, so later tab clicks replay exactly this string.
				buddiesJson = data;

				JSONArray jsonArray = new JSONObject(data).getJSONObject("data")
						.getJSONArray("list");
				JSONObject allFriendsObject=new JSONObject();
				JSONObject dataObject=new JSONObject();
				JSONArray allFriendsArray=new JSONArray();
				// Entries without a requests key are skipped instead of throwing. Example:
				// requests values 1, 0 and 1 plus one entry lacking the key give a requests list
				// of two.
				for (int i = 0; i < jsonArray.length(); i++) {
					if (jsonArray.getJSONObject(i).has("requests")) {
						if (jsonArray.getJSONObject(i).getInt("requests") == 1) {
							allFriendsArray.put(jsonArray.getJSONObject(i));
						}
					}
				}
				dataObject.put("list", allFriendsArray);
				allFriendsObject.put("data", dataObject);
				// Kept as a string so the requests tab can re-parse it later in the same way as
				// buddiesJson.
				requestsJson = allFriendsObject.toString();
				try {
					JSONObject friendsObject=new JSONObject(requestsJson);
					// Re-parsing yields the same count as allFriendsArray. The badge shows it with
					// the default locale's digits, and at zero it is hidden and its text cleared.
					int totalCount = friendsObject.getJSONObject("data").getJSONArray("list").length();
					if (totalCount > 0) {
						requestCount.setVisibility(View.VISIBLE);
						requestCount.setText(String.format(
								Locale.getDefault(), "%d", totalCount));
					} else {
						requestCount.setVisibility(View.INVISIBLE);
						requestCount.setText("");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				// Tested on the full list, not on the online subset; a list holding only requests
				// still reaches showOnlineBuddies, which then shows the empty state itself.
				if (jsonArray.length() < 1) {
					noDataText.setVisibility(View.VISIBLE);
					searchField.setVisibility(View.INVISIBLE);
					gridFrame.setVisibility(View.INVISIBLE);
				} else {
					// Passes the full response, not requestsJson, so the online filter runs over
					// every entry.
					showOnlineBuddies(data);
				}

			}

		}

		catch (Exception e) {
			e.printStackTrace();
		}

	}
	/**
	 * Shows only entries that are online, not requests and not blocked, and marks the online
	 * sub-tab. isOnline, block and requests are read with getInt, as are the row fields of a kept
	 * entry, so one entry missing any of them throws and ends the whole pass with the exception
	 * only printed. Example: entries with (isOnline, requests, block) of (1,0,0), (1,1,0) and
	 * (0,0,0) produce one row.
	 */
	@SuppressLint("DefaultLocale")
	public final void showOnlineBuddies(String data) {
		ArrayList<Buddy> onlineBuddiesList = new ArrayList<Buddy>();
	
		setTextColor(requestsTab, R.color.title_normal);
		setTextColor(buddiesTab, R.color.title_selected);
		setTextColor(activeFriendsTab, R.color.title_normal);
		setTextColor(allFriendsTab, R.color.title_normal);
		setTextColor(onlineFriendsTab, R.color.title_selected);
		setTextColor(blockedFriendsTab, R.color.title_normal);
		// Hiding the horizontal divider and showing the sub-tab frame reverses what the requests
		// tab sets.
		horizontalDivider.setVisibility(View.GONE);
		frameSelect.setVisibility(View.VISIBLE);
		
		try {
			JSONObject response = new JSONObject(data);
			JSONArray friendsArray= response.getJSONObject("data")
					.getJSONArray("list");

			if (friendsArray.length() < 1) {
				try {
					buddiesGrid.setAdapter(null);
				} catch (Exception e) {
					e.printStackTrace();
				}
				noDataText.setVisibility(View.VISIBLE);
				searchField.setVisibility(View.INVISIBLE);
				gridFrame.setVisibility(View.INVISIBLE);
			} else {
				// The list state is switched on before filtering; the branch below switches back
				// to the empty state if nothing qualifies.
				noDataText.setVisibility(View.INVISIBLE);
				searchField.setVisibility(View.VISIBLE);
				gridFrame.setVisibility(View.VISIBLE);
				for (int i = 0; i < friendsArray.length(); i++) {

					JSONObject object = (JSONObject) friendsArray.get(i);
					int isOnlined = object.getInt("isOnline");
					int isBlocked=object.getInt("block");
					int isRequested=object.getInt("requests");
					if (isOnlined == 1 && isRequested==0 && isBlocked==0) {
						Buddy buddyData = new Buddy();
						buddyData.online = isOnlined;
						buddyData.userId = object.getString("id");
						buddyData.chips =  object
								.getLong("chips");
						buddyData.tableId = object.getString("t_id");

						object.getString("ll");
						buddyData.name = object.getString("name");
						buddyData.blocked = object.getInt("block");
						buddyData.picUrl=object.getString("pp");
						buddyData.flag=object.getString("cf");
						onlineBuddiesList.add(buddyData);
					}
				}

				// The previous adapter is detached before the new one is set, and stays detached
				// when no buddy qualifies.
				try {
					buddiesGrid.setAdapter(null);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (onlineBuddiesList.size() > 0) {
					// The status string records which tab built the list.
					currentAdapter=new BuddyAdapter(onlineBuddiesList,"online");
					buddiesGrid.setAdapter(currentAdapter);
				} else {
					noDataText.setVisibility(View.VISIBLE);
					searchField.setVisibility(View.INVISIBLE);
					gridFrame.setVisibility(View.INVISIBLE);
				}

			}

		}

		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Lists pending requests with accept and reject buttons. getCount filters buddies by the
	 * search field and rebuilds filteredIndex, which maps each visible position to an index in
	 * buddies; getView looks rows up through it, so it relies on getCount having run with the
	 * current search text.
	 */
	public class RequestAdapter extends BaseAdapter{

		public final BuddiesHub buddiesHub = BuddiesHub.this;
		public List<Buddy> buddies;
		public List<Integer> filteredIndex = new ArrayList<Integer>();
		/**
		 * While true, the default, a name matches on a plain or a lower-cased substring; while
		 * false only the plain substring counts.
		 */
		public boolean filterCaseSensitive = true;

		public RequestAdapter(List<Buddy> requestsBuddies) {
			this.buddies = requestsBuddies;
		}
		@Override
		public int getCount() {
			// A new list on each call, so indices from an earlier search never linger.
			filteredIndex = new ArrayList<Integer>();
			int totalRequestsCount=0;
			String searchText = searchField.getText().toString();

			for (int i = 0; i < buddies.size(); i++) {
				// An empty search shows every request. Example: the search "ra" matches the name
				// "Ranger" through the lower-cased test while filterCaseSensitive is true, but not
				// when it is false.
				if (searchText.length() > 0) {
					if (filterCaseSensitive) {
						if (buddies.get(i).name.contains(searchText)
								|| buddies.get(i).name.toLowerCase().contains(
										searchText.toLowerCase())) {
							filteredIndex.add(i);
							totalRequestsCount++;
						}
					} else {
						if (buddies.get(i).name.contains(searchText)) {
							filteredIndex.add(i);
							totalRequestsCount++;
						}
					}

				} else {
					filteredIndex.add(i);
					totalRequestsCount++;
				}
			}

			// Counting also toggles the grid, the empty-state text and the search field. The
			// search field stays visible when nothing matches, so the query can still be edited.
			if (totalRequestsCount > 0) {
				gridFrame.setVisibility(View.VISIBLE);
				noDataText.setVisibility(View.INVISIBLE);
				searchField.setVisibility(View.VISIBLE);
			} else {
				gridFrame.setVisibility(View.INVISIBLE);
				noDataText.setVisibility(View.VISIBLE);
				searchField.setVisibility(View.VISIBLE);
			}

			return totalRequestsCount;
		
		}
		/**
		 * Returns the position itself, not a Buddy; rows get their data through filteredIndex
		 * instead.
		 */
		@Override
		public Object getItem(int arg0) {
			return arg0;
		}
		@Override
		public long getItemId(int arg0) {
			return arg0;
		}
		/**
		 * Inflates and scales a row only when no recycled view is passed in, keeping its views in
		 * a RequestViewHolder on the view's tag. Every call then rebinds avatar, name, status,
		 * chips, divider and button listeners, so a recycled row carries nothing over from the
		 * buddy it showed before.
		 */
		@SuppressLint("InflateParams")
		@Override
		public View getView(final int position, View view, ViewGroup parent) {
			RequestViewHolder row;
			if (view == null) {
				LayoutInflater inflater = getLayoutInflater();
				view = inflater.inflate(R.layout.buddies_hub_req_item, parent,
						false);
				row = new RequestViewHolder();
				row.mainLayout = (RelativeLayout) view
						.findViewById(R.id.main_linear);
				row.userFrame = (RelativeLayout) view
						.findViewById(R.id.user_frame);
				row.userImage = (ImageView) view.findViewById(R.id.user_img);
				row.userImgLayout=(RelativeLayout)view.findViewById(R.id.user_img_rel);
				row.userTag=(ImageView)view.findViewById(R.id.user_tag);
				row.picLoader=(ProgressBar)view.findViewById(R.id.pic_loader);
				row.nameText = (TextView) view.findViewById(R.id.user_name);
				row.statusText = (TextView) view
						.findViewById(R.id.user_online_status);
				row.chipsText = (TextView) view.findViewById(R.id.user_chips);
				row.acceptButton = (Button) view.findViewById(R.id.button_accept);
				row.rejectButton = (Button) view.findViewById(R.id.button_reject);
				row.blockButton = (Button) view.findViewById(R.id.button_block);
				// The block button is hidden on every new row, yet still gets a listener further
				// down.
				row.blockButton.setVisibility(View.INVISIBLE);
				row.dividerImage = (ImageView) view.findViewById(R.id.img_divider);

				screenScaler.applyLayoutParams(
						row.userFrame,
						new int[] { LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT },
						screenScaler.scaleFloats(new float[] { 0, 0, 0, 8f }));
				screenScaler.applyLayoutParams(row.userImgLayout, screenScaler.computeAspectSize(70, 70), screenScaler.scaleFloats(new float[] { 4f, 0, 10, 0 }));
				screenScaler.applyLayoutParams(row.userTag, screenScaler.computeAspectSize(24, 24), screenScaler.scaleFloats(new float[] {0, -12f, -12f,0 }));
				row.nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						screenScaler.scaleWidth(26f));
				row.nameText.setTypeface(AppTypeface.getTypeface());
				row.statusText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						screenScaler.scaleWidth(22f));
				row.statusText.setTypeface(AppTypeface.getTypeface());
				row.chipsText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						screenScaler.scaleWidth(22f));
				row.chipsText.setTypeface(AppTypeface.getTypeface());
				screenScaler.applyLayoutParams(row.acceptButton, screenScaler.computeAspectSize(70, 124), screenScaler.scaleFloats(new float[] { 0, 0, 4f, 0 }));
				row.acceptButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						screenScaler.scaleWidth(23f));
				row.acceptButton.setTypeface(AppTypeface.getTypeface());
				row.acceptButton.setPadding(0, 0, 0, 0);
				screenScaler.applyLayoutParams(row.rejectButton, screenScaler.computeAspectSize(70, 124), screenScaler.scaleFloats(new float[] { 0, 0, 4f, 0 }));
				row.rejectButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						screenScaler.scaleWidth(23f));
				row.rejectButton.setTypeface(AppTypeface.getTypeface());
				row.rejectButton.setPadding(0, 0, 0, 0);
				screenScaler.applyLayoutParams(row.blockButton, screenScaler.computeAspectSize(70, 124), screenScaler.scaleFloats(new float[] { 0, 0, 4f, 0 }));
				row.blockButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						screenScaler.scaleWidth(23f));
				row.blockButton.setTypeface(AppTypeface.getTypeface());
				row.blockButton.setPadding(0, 0, 0, 0);
				screenScaler.applyLayoutParams(
						row.dividerImage,
						new int[] { (int) screenScaler.scaleWidth(3f),
								LayoutParams.MATCH_PARENT }, screenScaler
								.scaleFloats(new float[] { 0, 10f, 0, 0 }));
				view.setTag(row);
			} else {
				row = (RequestViewHolder) view.getTag();
			}
			Buddy currentBuddy = buddies
					.get(filteredIndex.get(position));
			String imageUrl = PreferenceManager
					.resolveUrl(currentBuddy.picUrl);
			// avatarOptions shows the default avatar while loading, for an empty URL and on
			// failure; the listener receives this adapter and the row holder.
			ImageLoader.getInstance().displayImage(imageUrl,
					row.userImage, avatarOptions, new AvatarImageListener(
							RequestAdapter.this, row));
			row.nameText.setText(currentBuddy.name);
			if (currentBuddy.online == 1) {
				row.statusText.setText(getResources()
						.getString(R.string.online));
				row.userTag.setImageResource(R.drawable.online_tag);
			} else {
				row.statusText.setText(getResources().getString(
						R.string.offline));
				// Resource id 0 clears the tag image, so a recycled row that showed an online
				// buddy loses its badge.
				row.userTag.setImageResource(0);
			}
			
			String numberString=PreferenceManager
					.formatNumberWithSign(String.valueOf(currentBuddy.chips));
			row.chipsText.setText(numberString);
			// The divider cycles by display position: positions 0, 1 and 2 become 1, 2 and 3,
			// giving vertical_divider, leader_devider and chat_devider, and the pattern repeats.
			int dispPosition=position+1;
			try {
				if (dispPosition % 3 == 0) {
					row.dividerImage.setBackgroundResource(R.drawable.chat_devider);
				}else if (dispPosition % 3 == 1) {
					row.dividerImage.setBackgroundResource(R.drawable.vertical_divider);
				}else{
					row.dividerImage.setBackgroundResource(R.drawable.leader_devider);
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// Accept and reject carry the user id as their tag. Each listener also gets the Buddy
			// and the visible position, which indexes filteredIndex, not buddies.
			row.acceptButton.setTag(currentBuddy.userId);
			row.acceptButton.setOnClickListener(new BuddyDeleteClick(RequestAdapter.this,currentBuddy,position));
			row.rejectButton.setTag(currentBuddy.userId);
			row.rejectButton.setOnClickListener(new BuddyRemoveClick(RequestAdapter.this, currentBuddy, position));
			row.blockButton.setText(getResources().getString(R.string.block));
			row.blockButton.setOnClickListener(new BuddyBlockClick(RequestAdapter.this,currentBuddy,position));
			
			return view;
		
		}
		
		/**
		 * Keeps a row's views so a recycled row skips the findViewById lookups.
		 */
		public class RequestViewHolder {
			public RelativeLayout userFrame,userImgLayout,mainLayout;
			public ImageView userImage,userTag;
			public ImageView dividerImage;
			public ProgressBar picLoader;
			public TextView statusText, nameText, chipsText;
			public Button acceptButton, rejectButton,blockButton;
			
		}
		
	}
	
	/**
	 * Lists buddies for the online, all, active and blocked tabs with join, message and block or
	 * unblock buttons. Like RequestAdapter, getCount filters by the search field and rebuilds
	 * filteredIndex, the position map getView reads. Unlike RequestAdapter, its getCount never
	 * changes the search field's visibility.
	 */
	public class BuddyAdapter extends BaseAdapter {

		public final BuddiesHub hub = BuddiesHub.this;
		public ArrayList<Buddy> buddies;
		public ArrayList<Integer> filteredIndex = new ArrayList<Integer>();
		/**
		 * Set to "online", "active" or "blocked" by the tab that built the list; the all-friends
		 * tab also passes "active".
		 */
		public String status = "";

		public BuddyAdapter(ArrayList<Buddy> buddies, String status) {
			this.buddies = buddies;
			this.status = status;
		}

		@Override
		public int getCount() {
			filteredIndex = new ArrayList<Integer>();
			int totalCount = 0;
			String searchString = searchField.getText().toString();
			for (int i = 0; i < buddies.size(); i++) {
				if (searchString.length() > 0) {
					// A name matches on a plain substring or, failing that, on lower-cased text,
					// so the search ignores case. Example: "ACE" matches "Spacer" through the
					// second test.
					if (buddies.get(i).name.contains(searchString)) {
						filteredIndex.add(i);
						totalCount++;
					}
					else if(buddies.get(i).name.toLowerCase().contains(searchString.toLowerCase())) {
						filteredIndex.add(i);
						totalCount++;
					}
				} else {
					filteredIndex.add(i);
					totalCount++;
				}
			}
			// Like RequestAdapter, this leaves the search field visible when nothing matches, so
			// the query can still be changed.
			if (totalCount > 0) {
				gridFrame.setVisibility(View.VISIBLE);
				noDataText.setVisibility(View.INVISIBLE);
			} else {
				gridFrame.setVisibility(View.INVISIBLE);
				noDataText.setVisibility(View.VISIBLE);
			}
			return totalCount;
		}

		@Override
		public Object getItem(int arg0) {
			return arg0;
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		/**
		 * Same recycling pattern as RequestAdapter's getView, with a BuddyViewHolder. Each bind
		 * sets avatar, name, status, chips, divider and buttons. A blocked buddy gets a disabled
		 * message button and an unblock action; a blocked buddy or one whose table id is "0" gets
		 * a join button with no click action.
		 */
		@SuppressLint("InflateParams")
		@Override
		public View getView(final int position, View view,
				final ViewGroup parent) {
			final BuddyViewHolder row;
			if (view == null) {
				LayoutInflater inflater = getLayoutInflater();
				view = inflater
						.inflate(R.layout.buddies_hub_item, parent, false);
				row = new BuddyViewHolder();
				row.mainLayout = (RelativeLayout) view.findViewById(R.id.main_linear);
				row.userFrame = (RelativeLayout) view
						.findViewById(R.id.user_frame);
				row.userImage = (ImageView) view.findViewById(R.id.user_img);
				row.userTag=(ImageView)view.findViewById(R.id.user_tag);
				row.userImgLayout=(RelativeLayout)view.findViewById(R.id.user_img_rel);
				row.nameText = (TextView) view.findViewById(R.id.user_name);
				row.statusText = (TextView) view
						.findViewById(R.id.user_online_status);
				row.chipsText = (TextView) view.findViewById(R.id.user_chips);
				row.joinButton = (Button) view.findViewById(R.id.button_join);
				row.messageButton = (Button) view
						.findViewById(R.id.button_message);
				row.blockButton = (Button) view.findViewById(R.id.button_block);
				row.dividerImage = (ImageView) view
						.findViewById(R.id.img_divider);
				row.chipsIcon=(ImageView)view.findViewById(R.id.user_chips_icon);
				row.picLoader=(ProgressBar)view.findViewById(R.id.pic_loader);
				
				// Top padding scales with baseWidth against a base of 720; with integer division a
				// baseWidth of 1080 gives 7 * 1080 / 720 = 10 pixels.
				row.mainLayout.setPadding(0, screenScaler.baseWidth*7/720, 0, 0);
				screenScaler.applyLayoutParams(
						row.userFrame,
						new int[] { LayoutParams.WRAP_CONTENT,
								LayoutParams.WRAP_CONTENT },
						screenScaler.scaleFloats(new float[] { 0, 0, 0, 8f }));
				screenScaler.applyLayoutParams(row.userImgLayout, screenScaler.computeAspectSize(70, 70), screenScaler.scaleFloats(new float[] { 4f, 0, 10, 0 }));
				screenScaler.applyLayoutParams(
						row.chipsIcon,
						screenScaler.computeAspectSize(20, 20),
						screenScaler.scaleFloats(new float[] { 0, 3f, 0, 0 }));
				screenScaler.applyLayoutParams(row.userTag, screenScaler.computeAspectSize(24, 24), screenScaler.scaleFloats(new float[] {0, -12f, -12f,0 }));
				row.nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						screenScaler.scaleWidth(26f));
				row.nameText.setTypeface(AppTypeface.getTypeface());
				row.statusText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						screenScaler.scaleWidth(22f));
				row.statusText.setTypeface(AppTypeface.getTypeface());
				row.chipsText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						screenScaler.scaleWidth(22f));
				row.chipsText.setTypeface(AppTypeface.getTypeface());
				
				row.joinButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						screenScaler.scaleWidth(26f));
				row.joinButton.setTypeface(AppTypeface.getTypeface());
			
				// The three buttons share a height of 60 against a base of 720, while widths and
				// margins scale with baseHeight against 1280. Example with integer division:
				// baseWidth 1000 gives 60000 / 720 = 83 pixels, and baseHeight 1920 gives a join
				// width of 140 * 1920 / 1280 = 210.
				int rootHeight=screenScaler.baseWidth*60/720;
				// These edit the buttons' existing params in place; the cast holds only while the
				// buttons sit directly inside a LinearLayout in buddies_hub_item.
				LinearLayout.LayoutParams joinParams = (LinearLayout.LayoutParams) row.joinButton.getLayoutParams();
				joinParams.height=rootHeight;
				joinParams.width=screenScaler.baseHeight*140/1280;
				joinParams.rightMargin=screenScaler.baseHeight*4/1280;
				LinearLayout.LayoutParams messageParams = (LinearLayout.LayoutParams) row.messageButton.getLayoutParams();
				messageParams.height=rootHeight;
				messageParams.width=screenScaler.baseHeight*70/1280;
				messageParams.rightMargin=screenScaler.baseHeight*4/1280;
				LinearLayout.LayoutParams blockParams = (LinearLayout.LayoutParams) row.blockButton.getLayoutParams();
				blockParams.height=rootHeight;
				blockParams.width=screenScaler.baseHeight*160/1280;
				row.blockButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleWidth(22f));
				row.blockButton.setTypeface(AppTypeface.getTypeface());
				screenScaler.applyLayoutParams(
						row.dividerImage,
						new int[] { (int) screenScaler.scaleWidth(3f),
								LayoutParams.MATCH_PARENT }, screenScaler
								.scaleFloats(new float[] { 0, 10f, 0, 0 }));
				view.setTag(row);
			} else {
				row = (BuddyViewHolder) view.getTag();
			}
			final Buddy currentBuddy = buddies.get(filteredIndex.get(position));
			String imageUrl = PreferenceManager
					.resolveUrl(currentBuddy.picUrl);
			ImageLoader.getInstance().displayImage(imageUrl,
					row.userImage, avatarOptions, new BuddyImageLoadListener(
							BuddyAdapter.this, row));
			row.nameText.setText(currentBuddy.name);
			if (currentBuddy.online == 1) {
				row.statusText.setText(getResources()
						.getString(R.string.online));
				row.userTag.setImageResource(R.drawable.online_tag);
			} else {
				row.statusText.setText(getResources().getString(
						R.string.offline));
				row.userTag.setImageResource(0);
			}
			
			String numberString=PreferenceManager.formatNumberWithSign(
					String.valueOf(currentBuddy.chips));
			row.chipsText.setText(numberString);
			
			// Both branches set the message button, the block text and the listener, so a recycled
			// row never keeps the previous buddy's block state.
			if (currentBuddy.blocked == 0) {
				row.messageButton.setEnabled(true);
				row.blockButton.setText(getResources().getString(R.string.block));
				row.blockButton.setOnClickListener(new BuddyBlockClickListener(BuddyAdapter.this,currentBuddy,position));
				}else{
					row.messageButton.setEnabled(false);
					row.blockButton.setText(getResources().getString(R.string.unblock));
					row.blockButton.setOnClickListener(new UnblockClickListener(BuddyAdapter.this,currentBuddy,position));
				}
			
			int dispPosition=position+1;
			try {
				if (dispPosition % 3 == 0) {
					row.dividerImage
							.setBackgroundResource(R.drawable.chat_devider);
				} else if (dispPosition % 3 == 1) {
					row.dividerImage
							.setBackgroundResource(R.drawable.vertical_divider);
				} else {
					row.dividerImage
							.setBackgroundResource(R.drawable.leader_devider);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// The tag carries the table id for the seat listener. A table id of "0" or a blocked
			// buddy removes the click action; the background is the same either way.
			row.joinButton.setTag(currentBuddy.tableId);
			if(currentBuddy.tableId.equals("0")||currentBuddy.blocked!=0){
				row.joinButton.setBackgroundResource(R.drawable.btn_pay);
				row.joinButton.setOnClickListener(null);
			}else{
				row.joinButton.setBackgroundResource(R.drawable.btn_pay);
				row.joinButton.setOnClickListener(new SeatClickListener(BuddyAdapter.this));
			}
			// The user id travels on the tag, since the InboxClickListener is given only the
			// adapter.
			row.messageButton.setTag(currentBuddy.userId);
			row.messageButton.setOnClickListener(new InboxClickListener(BuddyAdapter.this));
			// The buddy's picture opens the report screen with the buddy's id, name and picture.
			row.userImage.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(new Intent(BuddiesHub.this, ReportUser.class).putExtra("buddy_id", currentBuddy.userId)
							.putExtra("un", currentBuddy.name).putExtra("pp", currentBuddy.picUrl));
				}
			});
			return view;
		}

		
		/**
		 * Keeps a row's views so a recycled row skips the findViewById lookups.
		 */
		public class BuddyViewHolder {
			public RelativeLayout userFrame,userImgLayout,mainLayout;
			public ImageView userImage,chipsIcon,userTag;
			public ImageView dividerImage;
			public ProgressBar picLoader;
			public TextView statusText, nameText, chipsText;
			public Button joinButton, messageButton,blockButton;
			
		}
		
	}

	/**
	 * Handles every tab, the request badge and the close button by view id. Each buddy case
	 * rebuilds its list from buddiesJson and the requests case from requestsJson, so a click never
	 * fetches anything; it only re-filters what showRequests stored.
	 */
	@Override
	public void onClick(View view) {
		
		// Clicks within 1000 ms of the last accepted one are dropped, close included. Example:
		// with a click accepted at 5000 ms, one at 5600 ms is ignored and one at 6100 ms is
		// handled.
		if(SystemClock.elapsedRealtime()-lastClickTime<1000){
			
			return;
		}
		lastClickTime=SystemClock.elapsedRealtime();
		switch (view.getId()) {
		
		
		// Replays showRequests on the stored response, which rebuilds requestsJson and the badge
		// and ends on the online sub-tab.
		case R.id.opt_buddies:
			
			if(buddiesJson!=null&&buddiesJson.length()>0){
				clickSound.playButtonClick();
				showRequests(buddiesJson);
				horizontalDivider.setVisibility(View.GONE);
				frameSelect.setVisibility(View.VISIBLE);

				buddiesTab.setBackgroundResource(R.drawable.daily_detail_selected);
				requestsTab.setBackgroundResource(R.drawable.daily_detail);
			}
			break;
		// All friends keeps every entry that is neither a request nor blocked, online or not.
		// block is read with optInt, which gives 0 when the key is absent. The sound plays after
		// the list is built, unlike the other tabs.
		case R.id.all_frnds:
			
			if(buddiesJson.length()>0){
				String data = buddiesJson;
				ArrayList<Buddy> onlineBuddiesList = new ArrayList<Buddy>();
				horizontalDivider.setVisibility(View.GONE);
				frameSelect.setVisibility(View.VISIBLE);
				setTextColor(requestsTab, R.color.title_normal);
				setTextColor(buddiesTab, R.color.title_selected);
				setTextColor(activeFriendsTab, R.color.title_normal);
				setTextColor(allFriendsTab, R.color.title_selected);
				setTextColor(onlineFriendsTab, R.color.title_normal);
				setTextColor(blockedFriendsTab, R.color.title_normal);
				
				try {
					JSONObject response = new JSONObject(data);
					JSONArray friendsArray = response.getJSONObject("data")
							.getJSONArray("list");

					if (friendsArray.length() < 1) {
						noDataText.setVisibility(View.VISIBLE);
						searchField.setVisibility(View.INVISIBLE);
						gridFrame.setVisibility(View.INVISIBLE);
					} else {
						noDataText.setVisibility(View.INVISIBLE);
						searchField.setVisibility(View.VISIBLE);
						gridFrame.setVisibility(View.VISIBLE);
						
						for (int i = 0; i < friendsArray.length(); i++) {

							Buddy currentBuddy = new Buddy();
							JSONObject object = (JSONObject) friendsArray
									.get(i);
							int isRequested=object.getInt("requests");
							int isBlocked=object.optInt("block");
							
							if(isRequested!=1&&isBlocked!=1){
								 currentBuddy.online = object.getInt("isOnline");
								 currentBuddy.userId = object.getString("id");
								 currentBuddy.chips =  object.getLong("chips");
								 currentBuddy.tableId = object.getString("t_id");

								 object.getString("ll");
								 currentBuddy.name = object.getString("name");
								 currentBuddy.blocked = object.getInt("block");
								 currentBuddy.picUrl=object.getString("pp");
								 currentBuddy.flag=object.getString("cf");
								 onlineBuddiesList.add(currentBuddy);
							 }

						}

						try {
							buddiesGrid.setAdapter(null);
						} catch (Exception e) {
							e.printStackTrace();
						}
						if (onlineBuddiesList.size() > 0) {
							currentAdapter=new BuddyAdapter(onlineBuddiesList,"active");
							buddiesGrid.setAdapter(currentAdapter);
						} else {
							noDataText.setVisibility(View.VISIBLE);
							searchField.setVisibility(View.INVISIBLE);
							gridFrame.setVisibility(View.INVISIBLE);
						}

					}
				 }

				catch (Exception e) {
					e.printStackTrace();
				}
				clickSound.playButtonClick();
				frameSelect.setBackgroundResource(R.drawable.vertical_divider);
			}
			
			break;
		// Active friends keeps entries that are neither blocked nor requests and whose "ll" date
		// lies at most five days before today.
		case R.id.active_friends:
		
			if(buddiesJson.length()>0){
				clickSound.playButtonClick();
				String data = buddiesJson;
				ArrayList<Buddy> onlineBuddiesList = new ArrayList<Buddy>();
				horizontalDivider.setVisibility(View.GONE);
				frameSelect.setVisibility(View.VISIBLE);
				setTextColor(requestsTab, R.color.title_normal);
				setTextColor(buddiesTab, R.color.title_selected);
				setTextColor(activeFriendsTab, R.color.title_selected);
				setTextColor(allFriendsTab, R.color.title_normal);
				setTextColor(onlineFriendsTab, R.color.title_normal);
				setTextColor(blockedFriendsTab, R.color.title_normal);
				
				try {
					JSONObject response = new JSONObject(data);
					JSONArray friendsArray = response.getJSONObject("data").getJSONArray("list");

					if (friendsArray.length() < 1) {
						noDataText.setVisibility(View.VISIBLE);
						searchField.setVisibility(View.INVISIBLE);
						gridFrame.setVisibility(View.INVISIBLE);
					} else {
						noDataText.setVisibility(View.INVISIBLE);
						searchField.setVisibility(View.VISIBLE);
						gridFrame.setVisibility(View.VISIBLE);
						for (int i = 0; i < friendsArray.length(); i++) {

							JSONObject object = (JSONObject) friendsArray.get(i);
							int isBlocked=object.optInt("block");
							if(isBlocked==1||object.optInt("requests")==1){
								continue;
							}else{
								// reorder the yyyy-MM-dd prefix of the last login into "dd MM yyyy"
								String lastSeen= object.getString("ll");
								// Needs at least ten characters; a shorter value throws outside
								// the inner try, and the outer catch then ends the whole tab's
								// build.
								lastSeen=lastSeen.substring(8,10)+" "+lastSeen.substring(5,7)+" "+lastSeen.substring(0,4);
								int noOfDays=0;
								// Today is formatted with the same day-month-year pattern and
								// parsed back, so the time of day drops out of both dates;
								// TimeUnit then truncates the difference to whole days.
								SimpleDateFormat dates=new SimpleDateFormat("dd MM yyyy");
								String date1=dates.format(new Date());
								String date2=lastSeen;
								SimpleDateFormat sdf = new SimpleDateFormat("dd MM yyyy");
								try {
									Date d1=sdf.parse(date2);
									Date d2=sdf.parse(date1);
									long diff=d2.getTime()-d1.getTime();
									noOfDays=(int) TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
								} catch (Exception e) {
									e.printStackTrace();
								}
								
								// Example: a difference of 432000000 ms is 5 days and kept, while
								// 6 days is dropped. A failed parse leaves noOfDays at 0 and a
								// date after today gives a negative count, and both keep the
								// buddy.
								if(noOfDays<=5){
									Buddy currentBuddy = new Buddy();
									 currentBuddy.online = object.getInt("isOnline");
									 currentBuddy.userId = object.getString("id");
									 currentBuddy.chips =  object.getLong("chips");
									 currentBuddy.tableId = object.getString("t_id");

									 currentBuddy.name = object.getString("name");
									 currentBuddy.blocked = object.getInt("block");
									 currentBuddy.picUrl=object.getString("pp");
									 currentBuddy.flag=object.getString("cf");
									 onlineBuddiesList.add(currentBuddy);
								}
							}

						}

						try {
							buddiesGrid.setAdapter(null);
						} catch (Exception e) {
							e.printStackTrace();
						}
						if (onlineBuddiesList.size() > 0) {
							currentAdapter=new BuddyAdapter(onlineBuddiesList,"active");
							buddiesGrid.setAdapter(currentAdapter);
						} else {
							noDataText.setVisibility(View.VISIBLE);
							searchField.setVisibility(View.INVISIBLE);
							gridFrame.setVisibility(View.INVISIBLE);
						}

					}
				 }

				catch (Exception e) {
					e.printStackTrace();
				}
				frameSelect.setBackgroundResource(R.drawable.vertical_divider);
			}
			
			break;
		// Reuses showOnlineBuddies on the stored response, which also sets the tab colors.
		case R.id.online_friends:
			
			if(buddiesJson.length()>0){
				clickSound.playButtonClick();
				showOnlineBuddies(buddiesJson);
				frameSelect.setBackgroundResource(R.drawable.vertical_divider);
			}
			break;
			
		// Blocked friends reads only block with getInt; the other fields use opt getters, so a
		// missing one yields 0, 0L or an empty string rather than ending the list.
		case R.id.blocked_friends:
		
			if(buddiesJson.length()>0){
				clickSound.playButtonClick();
				String data = buddiesJson;
				ArrayList<Buddy> onlineBuddiesList = new ArrayList<Buddy>();
				
				setTextColor(requestsTab, R.color.title_normal);
				setTextColor(buddiesTab, R.color.title_selected);
				setTextColor(activeFriendsTab, R.color.title_normal);
				setTextColor(allFriendsTab, R.color.title_normal);
				setTextColor(onlineFriendsTab, R.color.title_normal);
				setTextColor(blockedFriendsTab, R.color.title_selected);
				horizontalDivider.setVisibility(View.GONE);
				frameSelect.setVisibility(View.VISIBLE);
				
				try {
					JSONObject response = new JSONObject(data);
					JSONArray friendsArray = response.getJSONObject("data")
							.getJSONArray("list");
					
					if (friendsArray.length() < 1) {
						try {
							buddiesGrid.setAdapter(null);
						} catch (Exception e) {
							e.printStackTrace();
						}
						noDataText.setVisibility(View.VISIBLE);
						searchField.setVisibility(View.INVISIBLE);
						gridFrame.setVisibility(View.INVISIBLE);
					} else {
						noDataText.setVisibility(View.INVISIBLE);
						searchField.setVisibility(View.VISIBLE);
						gridFrame.setVisibility(View.VISIBLE);
						
						for (int i = 0; i < friendsArray.length(); i++) {

							JSONObject object = (JSONObject) friendsArray.get(i);

							int isBlocked=object.getInt("block");
							
							if(isBlocked==1){
								Buddy currentBuddy = new Buddy();
								 currentBuddy.online = object.optInt("isOnline");
								 currentBuddy.userId =  object.optString("id");
								 currentBuddy.chips =  object.optLong("chips");
								 currentBuddy.tableId =  object.optString("t_id");

								  object.optString("ll");
								 currentBuddy.name =  object.optString("name");
								 currentBuddy.blocked = isBlocked;
								 currentBuddy.picUrl=object.optString("pp");
								 currentBuddy.flag=object.optString("cf");
								 onlineBuddiesList.add(currentBuddy);
							}

						}

						try {
							buddiesGrid.setAdapter(null);
						} catch (Exception e) {
							e.printStackTrace();
						}
						if (onlineBuddiesList.size() > 0) {
							currentAdapter=new BuddyAdapter(onlineBuddiesList,"blocked");
							buddiesGrid.setAdapter(currentAdapter);
						} else {
							noDataText.setVisibility(View.VISIBLE);
							searchField.setVisibility(View.INVISIBLE);
							gridFrame.setVisibility(View.INVISIBLE);
						}

					}
				 }

				catch (Exception e) {
					e.printStackTrace();
				}
				frameSelect.setBackgroundResource(R.drawable.vertical_divider);
			}
			break;
			
			
		// The requests tab and the count badge share this case. The horizontal divider replaces
		// the sub-tab frame before the check, so the view switches even while a response is still
		// awaited.
		case R.id.opt_requests:
		case R.id.request_text:
			
			horizontalDivider.setVisibility(View.VISIBLE);
			frameSelect.setVisibility(View.GONE);
			// requestsJson stays empty only until showRequests first stores a response; until then
			// the loader is shown and the grid hidden.
			if (requestsJson != null && requestsJson.length() >= 1) {
				clickSound.playButtonClick();
				String data = requestsJson;
				ArrayList<Buddy> onlineBuddiesList = new ArrayList<Buddy>();
				horizontalDivider.setVisibility(View.VISIBLE);
				frameSelect.setVisibility(View.GONE);
				setTextColor(requestsTab, R.color.title_selected);
				setTextColor(buddiesTab, R.color.title_normal);

				try {
					JSONObject response = new JSONObject(data);
					JSONArray friendsArray = response.getJSONObject("data")
							.getJSONArray("list");
					
					if (friendsArray.length() <= 0) {
						try {
							buddiesGrid.setAdapter(null);
						} catch (Exception e) {
							e.printStackTrace();
						}
						noDataText.setVisibility(View.VISIBLE);
						searchField.setVisibility(View.INVISIBLE);
						gridFrame.setVisibility(View.INVISIBLE);
					} else {
						noDataText.setVisibility(View.INVISIBLE);
						searchField.setVisibility(View.VISIBLE);
						gridFrame.setVisibility(View.VISIBLE);

						for (int i = 0; i < friendsArray.length(); i++) {

							JSONObject object = (JSONObject) friendsArray
									.get(i);
							// Request entries fill only name, id, pp, cf, chips and isOnline;
							// tableId stays null and blocked 0, neither of which RequestAdapter
							// reads.
							Buddy currentBuddy = new Buddy();
							currentBuddy.name = object.getString("name");
							currentBuddy.userId = object.getString("id");
							currentBuddy.picUrl=object.getString("pp");
							currentBuddy.flag=object.getString("cf");
							currentBuddy.chips = object
									.getLong("chips");
							currentBuddy.online = object.getInt("isOnline");
							onlineBuddiesList.add(currentBuddy);
						}

						try {
							buddiesGrid.setAdapter(null);
						} catch (Exception e) {
							e.printStackTrace();
						}
						if (onlineBuddiesList.size() > 0) {
							// This adapter is not stored in currentAdapter.
							RequestAdapter requestAdapter=new RequestAdapter(onlineBuddiesList);
							buddiesGrid.setAdapter(requestAdapter);
						} else {
							noDataText.setVisibility(View.VISIBLE);
							searchField.setVisibility(View.INVISIBLE);
							gridFrame.setVisibility(View.INVISIBLE);
						}

					}
				}

				catch (Exception e) {
					// Unlike the buddy tabs, a parse failure here also switches to the empty
					// state.
					e.printStackTrace();
					noDataText.setVisibility(View.VISIBLE);
					searchField.setVisibility(View.INVISIBLE);
					gridFrame.setVisibility(View.INVISIBLE);
				}
				requestsTab
						.setBackgroundResource(R.drawable.daily_detail_selected);
				buddiesTab.setBackgroundResource(R.drawable.daily_detail);
			} else {
				clickSound.playButtonClick();
				helper.showLoader();
				gridFrame.setVisibility(View.INVISIBLE);
				noDataText.setVisibility(View.INVISIBLE);
				searchField.setVisibility(View.VISIBLE);
				requestsTab
						.setBackgroundResource(R.drawable.daily_detail_selected);
				buddiesTab.setBackgroundResource(R.drawable.daily_detail);
			}
			
			break;
			
		
		// overridePendingTransition right after finish applies the custom animation to this exit.
		case R.id.close:
			clickSound.playButtonClick();
			finish();
			overridePendingTransition(R.anim.activity_transition_in,
					R.anim.activity_transition_out);
			break;

		default:
			break;
		}
	}
	
	

	/**
	 * Builds the screen in a fixed order: content view, background, click sound and avatar
	 * options, the Playing flag, view lookups and listeners, scaled sizes and typefaces, then the
	 * handler, the loader and the request, so the handler exists before the request goes out.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.buddies_hub);

		ImageView backgroundImage = (ImageView) findViewById(R.id.background_image);
		Bitmap bgBitmap = PreloaderBitmaps.getInstance(getApplicationContext())
				.getBackground(getApplicationContext());
		backgroundImage.setImageBitmap(bgBitmap);
		clickSound = SoundManager.getInstance(this.getApplicationContext());
		// Avatars are cached in memory and on disk, show user_default while loading, for an empty
		// URI and on failure, and are drawn with corners rounded by 15 scaled from width.
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		builder.cacheInMemory(true);
		builder.cacheOnDisk(true);
		builder.showImageOnLoading(R.drawable.user_default);
		builder.showImageForEmptyUri(R.drawable.user_default);
		builder.showImageOnFail(R.drawable.user_default);
		builder.displayer(new RoundedBitmapDisplayer((int) screenScaler
				.scaleWidth(15)));
		avatarOptions = builder.build();
		
		
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {

			if (bundle.containsKey("Playing")) {
				playing = true;
				
			}

		}
		
		buddiesTab = (TextView) findViewById(R.id.opt_buddies);
		requestsTab = (TextView) findViewById(R.id.opt_requests);
		requestCount = (TextView) findViewById(R.id.request_text);
		titleText = (TextView) findViewById(R.id.title);
		searchField = (TextView) findViewById(R.id.search);
		closeButton = (Button) findViewById(R.id.close);
		frameSelect = (LinearLayout) findViewById(R.id.frame_select);
		activeFriendsTab = (TextView) findViewById(R.id.active_friends);
		allFriendsTab = (TextView) findViewById(R.id.all_frnds);
		onlineFriendsTab = (TextView) findViewById(R.id.online_friends);
		blockedFriendsTab = (TextView) findViewById(R.id.blocked_friends);
		noDataText = (TextView) findViewById(R.id.no_data);
		buddiesGrid = (GridView) findViewById(R.id.buddies_grid);
		verticalLine1 = (ImageView) findViewById(R.id.vertical_line1);
		verticalLine2 = (ImageView) findViewById(R.id.vertical_line2);
		horizontalDivider = (ImageView) findViewById(R.id.img_horizontal_divider);
		gridFrame = (RelativeLayout) findViewById(R.id.grid_frame);
		// The grid starts hidden, so nothing shows until a response is handled.
		gridFrame.setVisibility(View.INVISIBLE);
		
		requestsTab.setText(getString(R.string.requests));
		requestCount.setText("");
		requestCount.setVisibility(View.INVISIBLE);
		
		buddiesTab.setOnClickListener(this);
		requestsTab.setOnClickListener(this);
		// The count badge is routed to the requests tab's case in onClick, so tapping the number
		// opens the request list.
		requestCount.setOnClickListener(this);
		activeFriendsTab.setOnClickListener(this);
		allFriendsTab.setOnClickListener(this);
		onlineFriendsTab.setOnClickListener(this);
		blockedFriendsTab.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		searchField.addTextChangedListener(new BuddiesSearchWatcher(this));
		
		
		screenScaler.applyLayoutParams(buddiesTab,
				screenScaler.computeAspectSize(95, 174),
				screenScaler.scaleFloats(new float[] { 10f, 0, 0, 0 }));
		screenScaler.applyLayoutParams(requestsTab,
				screenScaler.computeAspectSize(95, 174),
				screenScaler.scaleFloats(new float[] { 0, 0, 0, 0 }));
		screenScaler.applyLayoutParams(requestCount,
				screenScaler.computeAspectSize(34, 34),
				screenScaler.scaleFloats(new float[] { 0, 0, 16f, 0 }));
		screenScaler.applyLayoutParams(verticalLine1,
				screenScaler.computeAspectSize(460, 6),
				screenScaler.scaleFloats(new float[] { 420f, 0, 0, 0 }));
		screenScaler.applyLayoutParams(verticalLine2,
				screenScaler.computeAspectSize(460, 6),
				screenScaler.scaleFloats(new float[] { 850f, 0, 0, 0 }));
		screenScaler.applyLayoutParams(
				titleText,
				new int[] { LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT },
				screenScaler.scaleFloats(new float[] { 0f, 20f, 0f, 10f }));
		screenScaler.applyLayoutParams(horizontalDivider,
				screenScaler.computeAspectSize(30, 951),
				screenScaler.scaleFloats(new float[] { 0, 0, 0, 20f }));
		
		screenScaler.applyLayoutParams(
				searchField,
				new int[] {
						(int) screenScaler.scaleWidth(60f),
						LayoutParams.WRAP_CONTENT }, screenScaler
						.scaleFloats(new float[] { 20f, 0, 20f, 0 }));
		// With integer division, a baseHeight of 1920 gives 6 * 1920 / 1280 = 9 pixels of search
		// padding on every side.
		int paddingValue=screenScaler.baseHeight*6/1280;
		// only the size of the tab frame is scaled, its margins stay untouched
		int[] frameSize=screenScaler.computeAspectSize(90, 685);
		LayoutParams frameParams=frameSelect.getLayoutParams();
		screenScaler.layoutParams=frameParams;
		frameParams.height=frameSize[0];
		frameParams.width=frameSize[1];
		searchField.setPadding(paddingValue, paddingValue, paddingValue, paddingValue);
		screenScaler.applyLayoutParams(closeButton,
				screenScaler.computeAspectSize(83, 84),
				screenScaler.scaleFloats(new float[] { 0, 10f, 14f, 0 }));
		
		frameSelect.setPadding((int)screenScaler.scaleHeight(32f), 0, (int)screenScaler.scaleHeight(27f),(int)screenScaler.scaleWidth(15f));
		screenScaler.applyLayoutParams(buddiesGrid,
				new int[] { LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT },
				screenScaler.scaleFloats(new float[] { 0, 10f, 0, 20f }));
		buddiesGrid.setHorizontalSpacing((int)screenScaler.scaleHeight(50f));
		buddiesGrid.setVerticalSpacing((int)screenScaler.scaleWidth(30f));
		
		buddiesTab.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				screenScaler.scaleHeight(30f));
		requestsTab.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				screenScaler.scaleHeight(30f));
		requestCount.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				screenScaler.scaleHeight(22f));
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				screenScaler.scaleHeight(64f));
		searchField.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				screenScaler.scaleHeight(25f));
		activeFriendsTab.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				screenScaler.scaleHeight(30f));
		allFriendsTab.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				screenScaler.scaleHeight(30f));
		onlineFriendsTab.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				screenScaler.scaleHeight(30f));
		blockedFriendsTab.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				screenScaler.scaleHeight(30f));
		noDataText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				screenScaler.scaleHeight(30f));

		
		noDataText.setTypeface(AppTypeface.getTypeface());
		buddiesTab.setTypeface(AppTypeface.getTypeface());
		requestsTab.setTypeface(AppTypeface.getTypeface());
		requestCount.setTypeface(AppTypeface.getTypeface());
		titleText.setTypeface(AppTypeface.getTypeface());
		searchField.setTypeface(AppTypeface.getTypeface());
		activeFriendsTab.setTypeface(AppTypeface.getTypeface());
		allFriendsTab.setTypeface(AppTypeface.getTypeface());
		onlineFriendsTab.setTypeface(AppTypeface.getTypeface());
		blockedFriendsTab.setTypeface(AppTypeface.getTypeface());
		

		uiHandler=new Handler(new BuddiesMessageHandler(this));
		// Handed over before FBFI goes out, so a reply that comes before onResume reaches this screen.
		screenScaler.handler=uiHandler;
		helper=new LoaderDialog(this, helper);
		// The loader is shown before the buddies list (FBFI) is asked for, so it is already visible
		// when the request goes out.
		helper.showLoader();
		ApiRequests.sendFacebookFriendInfo();
		
		
	}
	
	
	/**
	 * Clears the static handler, which wraps a BuddiesMessageHandler built with this activity, so
	 * the static field no longer refers to this screen after it is destroyed.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		uiHandler=null;
	}

	
	/**
	 * On each return to the foreground, such as back from the report screen, the handler is handed
	 * to screenScaler again and this activity is registered with SocketManager.
	 */
	@Override
	public void onResume() {
		super.onResume();
		screenScaler.handler=uiHandler;
		SocketManager.setCurrentActivity(this);
		
	}
	
	
	/**
	 * Context.getColor exists only from API 23, so levels above 22 use it and older ones fall back
	 * to the deprecated Resources.getColor.
	 */
	private void setTextColor(TextView textView,int texColor){
		if(sdkVersion>22){
			textView.setTextColor(getColor(texColor));
		}else{
			textView.setTextColor(getResources().getColor(texColor));
		}

	}
	/**
	 * Returns a new array holding every element except the one at hideIndex, in order. Example:
	 * [a, b, c] with hideIndex 1 gives [a, c]; an index outside 0 to length minus 1 copies
	 * everything. A JSONException from get is rethrown unchecked.
	 */
	public JSONArray withoutIndex(JSONArray jsonArray, int hideIndex) {
	    JSONArray result = new JSONArray();
	    int len = jsonArray.length();
	    for (int i = 0; i < len; i++) {
	        if (i == hideIndex)
	            continue;

	        try {
	            result.put(jsonArray.get(i));
	        } catch (JSONException e) {

	            throw new RuntimeException(e);
	        }
	    }
	    return result;
	}
	/**
	 * Row data parsed from one list entry. online and blocked hold the entry's integer flags,
	 * which the adapters test against 1 and 0, and a tableId of "0" leaves the join button without
	 * a click action.
	 */
	public class Buddy {
		public int online;
		public String userId;
		public long chips;
		public String tableId;
		public String name;
		public int blocked;
		public String picUrl;
		public String flag;
		
	}
	
}
