/*
 * Shows the daily bonus that the caller passes in as a JSON "data" extra, and lets the user
 * collect it. The chip amount, current day and per-day array are read from that JSON into a
 * horizontal RecyclerView. Collecting requires DashBoard.mainHandler; it then messages that
 * handler, sends the server and analytics events, and shows a dialog whose OK button closes the
 * screen. The static messageHandler is installed as config.handler on every resume, so handler
 * messages sent through ScreenScaler reach this screen while it is in front.
 */
package com.brivania.callbreak;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.view.WindowManager;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.ui.LoaderDialog;
import app.ui.ScreenScaler;
import app.ui.SoundManager;
import app.ui.callbacks.BaseActivity;
import app.ui.callbacks.DailyBonusHandler;
import app.ui.adapter.DailyBonusAdapter;
import app.ui.binding.DailyBonusScreenBinding;
import app.ui.dialog.AlertDialog2;
import app.ui.dialog.DialogCallback;
import app.ui.table.ClickAction;
import api.request.ApiRequests;
import api.request.SocketManager;

import lib.attribution.core.event.EventBuilder;

import com.utils.PreferenceManager;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewDailyBonus extends BaseActivity implements ClickAction {
	public DailyBonusScreenBinding binding;
	public LoaderDialog loader;
	/**
	 * The screen itself never fills this list.
	 */
	public ArrayList<HashMap<String, String>> quatData = new ArrayList<HashMap<String, String>>();
	public static Handler messageHandler;
	public DailyBonusAdapter bonusAdapter;
	public SoundManager soundPlayer;
	public ScreenScaler config = ScreenScaler.getInstance();
	/**
	 * Chip amount from "d_b". It is shown, reported in the collect events and substituted into the
	 * dialog text.
	 */
	public long bonusChips = 0;
	/**
	 * Bonus day from "d_c". It stays 0 if parsing fails before that key is read.
	 */
	public int day = 0;
	/**
	 * Time of the last accepted click, from the monotonic elapsedRealtime clock, used to drop
	 * clicks that come within one second.
	 */
	public long lastClickTime=0;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding= DataBindingUtil.setContentView(this,R.layout.daily_bonus_new);
		binding.setListener(this);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		loader = new LoaderDialog(this, loader);
		soundPlayer = SoundManager.getInstance(getApplicationContext());
		try {
			if (getIntent().getExtras() != null) {
				String data_info = getIntent().getExtras().getString("data");
				JSONObject jObj = new JSONObject(data_info);
				// An "err" value of true closes the screen at once. A missing "err" counts as
				// false.
				if (jObj.optBoolean("err")) {
					finish();
					overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);
				} else {
					loadBonus(jObj.toString());
				}
			}
		} catch (Exception e) {
			// A missing extra or bad JSON leaves the screen open with empty bonus views.
			e.printStackTrace();
		}
		// Created after parsing but before onResume, so config.handler is never set to null here.
		messageHandler = new Handler(new DailyBonusHandler(this));
		ApiRequests.prepareTriggerEvent("Launch");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Expects {"data":{"d_b":long,"d_c":int,"bonusArray":[...]}}. Fields are applied in order, so
	 * a missing later key leaves the earlier ones set; for example, if "d_c" is missing the chip
	 * text is already updated.
	 */
	public final void loadBonus(String data) {
		binding.dailyBonusRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

		try {
			JSONObject jObj = new JSONObject(data);
			JSONObject object = jObj.getJSONObject("data");
			bonusChips = object.getLong("d_b");
			binding.dailyBonusText.setText(com.utils.PreferenceManager.formatCompactNumber(bonusChips));
			day = object.getInt("d_c");
			JSONArray array_code = object.getJSONArray("bonusArray");
			// The adapter is built only once. A second call updates the chip text and day but not
			// the list shown.
			if (bonusAdapter == null) {
				bonusAdapter = new DailyBonusAdapter(this, day, array_code);
				binding.dailyBonusRecycler.setAdapter(bonusAdapter);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Back is ignored; the screen can only be left through close or the collect dialog.
	 */
	@Override
	public void onBackPressed() {
	}


	@Override
	public void onClickAction(View view) {
		// Drops clicks less than 1000 ms after the last accepted one, without updating the stamp.
		// With a click accepted at 5000 ms, a click at 5600 is ignored and one at 6000 is
		// accepted.
		if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
			return;
		}
		lastClickTime = SystemClock.elapsedRealtime();
		soundPlayer.playButtonClick();
		switch (view.getId()) {
			case R.id.close:
				finish();
				overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);
				break;

			case R.id.button_collect:
				// Without the dashboard handler, collect does nothing beyond the click sound.
				if (DashBoard.mainHandler != null) {
					Message msg = new Message();
					msg.what = 7777;
					DashBoard.mainHandler.sendMessage(msg);
					ApiRequests.sendDeleteBoardCancel();
					ApiRequests.sendTrackEvent(config.dailyBonusLabel, "", "", "");

					String eventDay = String.valueOf(day);
					String eventBonus = String.valueOf(bonusChips);
					EventBuilder eventBuilder = new EventBuilder("DailyBonus");
					eventBuilder.addProperty("Day", eventDay);
					eventBuilder.addProperty("Chips", eventBonus);
					eventBuilder.addProperty("developer_identity", PreferenceManager.getStoredUserId());
					eventBuilder.addProperty("Platform", "Android");
					eventBuilder.setAlias("DailyBonus");
					eventBuilder.logEvent(this);

					Bundle bundle = null;
					try {
						bundle = new Bundle();
						// For day 3 this records "Day3".
						bundle.putString("Daily_Bonus_Day", "Day" + day);
						bundle.putString("Daily_Bonus_Chips", String.valueOf(bonusChips));
					} catch (Exception e) {
						e.printStackTrace();
					}
					config.logEvent("DailyBonus", bundle);

					AlertDialog2.AlertDialogBuilder name = new AlertDialog2.AlertDialogBuilder();
					name.title = getApplicationContext().getResources().getString(R.string.daily_bonus);
					// The "###" placeholder in the resource text is replaced with the raw chip
					// count, not the compact form shown on screen.
					name.message = getApplicationContext().getResources().getString(R.string.collect_msg).replace("###", String.valueOf(bonusChips));
					String okText = getApplicationContext().getResources().getString(R.string.ok);
					DialogCallback callback = new DialogCallback() {
						@Override
						public void onButtonClick() {
							// Closes without the transition animation used elsewhere on this
							// screen.
							finish();
						}
					};
					name.secondButtonText = okText;
					name.secondCallback = callback;
					name.activity = this;
					AlertDialog2 alertDialog2 = new AlertDialog2(name, null);
					alertDialog2.show();


				}
				break;
		}


	}


	@Override
	public void onResume() {
		super.onResume();
		// Re-registers this screen as the handler target each time it comes to the front.
		config.handler = messageHandler;
		SocketManager.setCurrentActivity(this);
	}


}
