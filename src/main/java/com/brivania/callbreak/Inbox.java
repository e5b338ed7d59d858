/*
 * Shows one inbox message from its intent extras and requests its summary. onCreate binds the
 * inbox layout, makes the close action finish with a transition, and puts this screen's handler
 * into the static field and into scaler.handler. It then fills the labels from "title",
 * "shortMessage" and "time" and calls sendSummary with "bid" and "from". onResume reinstalls the
 * handler and registers with SocketManager, and onDestroy clears the static field only if it is
 * still this screen's.
 */
package com.brivania.callbreak;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import api.request.ApiRequests;
import api.request.SocketManager;
import app.ui.LoaderDialog;
import app.ui.ScreenScaler;
import app.ui.SoundManager;
import app.ui.binding.DialogBinding;
import app.ui.callbacks.BaseActivity;
import app.ui.callbacks.InboxHandler;
import app.ui.table.ClickAction;

import org.json.JSONObject;

public class Inbox extends BaseActivity implements View.OnClickListener {

	JSONObject rawReplay = new JSONObject();
	public static Handler handler = null;
	private Handler ownHandler;
	public ScreenScaler scaler = ScreenScaler.getInstance();
	public LoaderDialog helper;
	public DialogBinding binding;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		}
	}

	@Override
	public void onCreate(Bundle state) {
		super.onCreate(state);

		binding = DataBindingUtil.setContentView(this, R.layout.inbox);
		binding.setActionHandler(new ClickAction() {
			@Override
			public void onClickAction(View v) {
				finish();
				overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);
			}
		});

		SoundManager.getInstance(getApplicationContext());

		helper = new LoaderDialog(this, helper);

		// Replaced on every create and resume, and cleared on destroy of the screen that owns it.
		ownHandler = new Handler(new InboxHandler(Inbox.this));
		handler = ownHandler;
		// Handed over before SUM goes out, so a reply that comes before onResume reaches this screen.
		scaler.handler = handler;

		Bundle bundleObj = getIntent().getExtras();

		// Without extras, the labels keep the layout's text and no summary request is sent.
		if (bundleObj != null) {
			bundleObj.toString();
			binding.cancelButton.setText(bundleObj.getString("title"));
			binding.titleText.setText(bundleObj.getString("shortMessage"));
			binding.okButton.setText(bundleObj.getString("time"));
			bundleObj.getString("bid");
			ApiRequests.sendSummary(bundleObj.getString("bid"), bundleObj.getString("from"));
		}
	}

	@Override
	public void onDestroy(){
		super.onDestroy();

		// Another Inbox may have taken the static field since, and in that case it is left alone.
		if (handler == ownHandler) {
			handler = null;
		}
	}

	public String lastBid = "";

	@Override
	public void onResume() {
		super.onResume();

		// Put back on each resume in case another Inbox replaced them while this one was in the
		// background.
		handler = ownHandler;
		scaler.handler = handler;

		SocketManager.setCurrentActivity(this);


	}
}
