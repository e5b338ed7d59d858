/*
 * Shows a popup for an incoming challenge, built from a JSON string in the "DATA" intent extra,
 * and lets the player accept or reject it. onCreate parses the extra and scales every view from
 * baseHeight/1280 and baseWidth/720 ratios. It then fills in the user picture, name, bet value and
 * mode, installs the static challengeHandler and posts a ChallengeFinishTask on timeoutHandler
 * after 10000 ms. onClick sends the notification dismissal and routes an accept, with
 * tournamentId, to either PlayingActivity.uiHandler or DashBoard.mainHandler. onDestroy drops
 * pending work from both handlers.
 */
package com.brivania.callbreak;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ui.LoaderDialog;
import app.ui.ScreenScaler;
import app.ui.SoundManager;
import app.ui.callbacks.BaseActivity;
import app.ui.callbacks.ChallengeFinishTask;
import app.ui.callbacks.ChallengeImageLoadListener;
import app.ui.callbacks.GotChallengedHandler;
import api.request.ApiRequests;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.utils.PreferenceManager;

import org.json.JSONException;
import org.json.JSONObject;

public class GotChallenged extends BaseActivity implements View.OnClickListener{

	/**
	 * Static so other code can post to the current popup. It is set in onCreate and nulled in
	 * onDestroy by the popup that owns it.
	 */
	public static Handler challengeHandler = null;
	/**
	 * This popup's own handler, kept so onDestroy can check by identity whether challengeHandler
	 * still belongs to it.
	 */
	private Handler ownChallengeHandler = null;

	/**
	 * Stays empty until "t_id" is parsed. Accept sends whatever value is here, so a failed parse
	 * sends an empty id.
	 */
	public String tournamentId = "";
	public LoaderDialog helper;
	public ScreenScaler scaler = ScreenScaler.getInstance();
	/**
	 * Created with the no-argument constructor while the activity is constructed, so it runs on
	 * the main thread's looper. It carries only the auto-close task posted in onCreate.
	 */
	public Handler timeoutHandler = new Handler();
	/**
	 * Filled from "nid" and sent on both accept and reject. It stays empty if the key is missing.
	 */
	public String notificationId = "";

	@Override
	public void onBackPressed(){
		// Back is disabled on this screen
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_accept:
			soundManager.playButtonClick();
			// The dismissal goes out before either route, so it is sent even when no handler
			// receives the accept.
			ApiRequests.sendDismissNotification(notificationId);
			
			// isPlayingOpen picks the route. With a game screen open, PlayingActivity gets what
			// 1064 with arg1 1. Otherwise the dashboard gets what 2039. Both messages carry
			// tournamentId in obj.
			if(PlayingActivity.isPlayingOpen){
				Message msg = new Message();
				msg.what = 1064;
				msg.obj = tournamentId;
				msg.arg1 = 1;

				if(PlayingActivity.uiHandler!=null)
					PlayingActivity.uiHandler.sendMessage(msg);

				// Pending messages and callbacks on the static challenge handler are dropped
				// before the popup closes.
				if (GotChallenged.challengeHandler != null) {
					GotChallenged.challengeHandler.removeCallbacksAndMessages(null);
				}
				// This branch dismisses the loader and finishes without a custom transition.
				helper.dismissLoader();
				finish();
			}
			else{ 
				Message msg = new Message();
				msg.what = 2039;
				msg.obj = tournamentId;
				
				// DashBoard is started with FLAG_ACTIVITY_CLEAR_TOP, which finishes any activities
				// above an existing instance, and only then is the message posted to its handler.
				// When mainHandler is null, the message is never sent and the popup just closes.
				if(DashBoard.mainHandler != null){
					Intent myintent = new Intent(this, DashBoard.class);
					myintent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(myintent);
					DashBoard.mainHandler.sendMessage(msg);
					overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);
				}
				finish();
				// The transition is set right after finish, which is when Android applies it to
				// the closing popup.
				overridePendingTransition(R.anim.dialogue_scale_anim_open2, R.anim.dialogue_scale_anim_exit1);
			}
			break;

		case R.id.button_reject:
			ApiRequests.sendDismissNotification(notificationId);
			soundManager.playButtonClick();
			if (GotChallenged.challengeHandler != null) {
				GotChallenged.challengeHandler.removeCallbacksAndMessages(null);
			}
			finish();
			overridePendingTransition(R.anim.dialogue_scale_anim_open2, R.anim.dialogue_scale_anim_exit1);
			break;
		}
	}

	/**
	 * Set in onCreate from SoundManager.getInstance and used for the button click sound.
	 */
	public SoundManager soundManager;

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onCreate(Bundle state) {
		super.onCreate(state);

		setContentView(R.layout.got_challaged);
		helper = new LoaderDialog(this, helper);
		soundManager = SoundManager.getInstance(getApplicationContext());

		// Without a "DATA" extra the popup calls finish, but onCreate still runs to its end. obj
		// stays an empty JSONObject, so the parse below throws on "data" and the views keep their
		// layout text.
		Bundle bundleObj = getIntent().getExtras();

		JSONObject obj = new JSONObject();

		if (bundleObj != null && bundleObj.containsKey("DATA")) {
			try {
				// An unparseable string is only logged and leaves obj empty, with the same result
				// as a missing extra.
				obj = new JSONObject(bundleObj.getString("DATA"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			finish();
			overridePendingTransition(R.anim.dialogue_scale_anim_open2, R.anim.dialogue_scale_anim_exit1);
		}


		ImageView challagedBackground = (ImageView) findViewById(R.id.challage_background);
		TextView titleChallaged = (TextView) findViewById(R.id.title_challaged);

		LinearLayout userContainer = (LinearLayout) findViewById(R.id.user_container);
		ImageView userImage = (ImageView) findViewById(R.id.user_image);
		ProgressBar picLoader = (ProgressBar) findViewById(R.id.pic_loader);

		LinearLayout textLinear = (LinearLayout) findViewById(R.id.text_linear);
		TextView invitedYouTitle = (TextView) findViewById(R.id.invited_you_title);
		TextView username = (TextView) findViewById(R.id.username);

		LinearLayout betAmountLinear = (LinearLayout) findViewById(R.id.bet_amount_linear);
		View decor1 = findViewById(R.id.decor1);
		View decor2 = findViewById(R.id.decor2);
		View decor3 = findViewById(R.id.decor3);
		View decor4 = findViewById(R.id.decor4);
		View decor5 = findViewById(R.id.decor5);
		View decor6 = findViewById(R.id.decor6);
		TextView labelBetAmount = (TextView) findViewById(R.id.label_bet_amount);
		TextView betAmount = (TextView) findViewById(R.id.bet_amount);
		TextView labelPoints = (TextView) findViewById(R.id.label_points);
		TextView points = (TextView) findViewById(R.id.points);
		LinearLayout pointsLinear = (LinearLayout) findViewById(R.id.points_linear);
		TextView labelPoints2 = (TextView) findViewById(R.id.label_points2);
		TextView points2 = (TextView) findViewById(R.id.points2);

		LinearLayout buttonFrame = (LinearLayout) findViewById(R.id.button_frame);
		Button buttonAccept = (Button) findViewById(R.id.button_accept);
		Button buttonReject = (Button) findViewById(R.id.button_reject);

		buttonAccept.setOnClickListener(this);
		buttonReject.setOnClickListener(this);

		RelativeLayout.LayoutParams challagedBackgroundLP = (RelativeLayout.LayoutParams) challagedBackground.getLayoutParams();
		// Width scales 609 by baseHeight/1280, and height keeps the 609:600 ratio. With baseHeight
		// 1920 and integer division, width = 609*1920/1280 = 913 and height = 600*913/609 = 899.
		challagedBackgroundLP.width = 609 * scaler.baseHeight / 1280;
		challagedBackgroundLP.height = 600 * challagedBackgroundLP.width / 609;

		RelativeLayout.LayoutParams titleChallagedLP = (RelativeLayout.LayoutParams) titleChallaged.getLayoutParams();
		// The title's top margin is 123/600 of the background height, so a height of 899 gives
		// 899*123/600 = 184.
		titleChallagedLP.topMargin = challagedBackgroundLP.height * 123 / 600;

		RelativeLayout.LayoutParams userContainerLP = (RelativeLayout.LayoutParams) userContainer.getLayoutParams();
		// This margin scales by baseWidth/720, unlike the nearby widths, which scale by
		// baseHeight/1280.
		userContainerLP.topMargin = 220 * scaler.baseWidth / 720;

		RelativeLayout.LayoutParams userImageLP = (RelativeLayout.LayoutParams) userImage.getLayoutParams();
		userImageLP.width = userImageLP.height = 120 * scaler.baseHeight / 1280;

		// The loader gets the same padding on all four sides, 35 px at baseHeight 1280.
		int pp = 35 * scaler.baseHeight / 1280;
		picLoader.setPadding(pp, pp, pp, pp);

		LinearLayout.LayoutParams textLinearLP = (LinearLayout.LayoutParams) textLinear.getLayoutParams();
		textLinearLP.leftMargin = 30 * scaler.baseHeight / 1280;

		LinearLayout.LayoutParams betAmountLinearLP = (LinearLayout.LayoutParams) betAmountLinear.getLayoutParams();
		betAmountLinearLP.rightMargin = 20 * scaler.baseHeight / 1280;

		// decorLength goes into each decor's width and decorWidth, 16/47 of it, into its height.
		// At baseHeight 1280 each decor is 47 by 16 pixels.
		int decorLength = 47 * scaler.baseHeight / 1280;
		int decorWidth = 16 * decorLength / 47;

		// The LayoutParams objects are edited in place before the first layout pass, without
		// setLayoutParams. All six decor views get the same size.
		LinearLayout.LayoutParams decorLP = (LinearLayout.LayoutParams) decor1.getLayoutParams();
		decorLP.width = decorLength;
		decorLP.height = decorWidth;

		decorLP = (LinearLayout.LayoutParams) decor2.getLayoutParams();
		decorLP.width = decorLength;
		decorLP.height = decorWidth;

		decorLP = (LinearLayout.LayoutParams) decor3.getLayoutParams();
		decorLP.width = decorLength;
		decorLP.height = decorWidth;

		decorLP = (LinearLayout.LayoutParams) decor4.getLayoutParams();
		decorLP.width = decorLength;
		decorLP.height = decorWidth;

		decorLP = (LinearLayout.LayoutParams) decor5.getLayoutParams();
		decorLP.width = decorLength;
		decorLP.height = decorWidth;

		decorLP = (LinearLayout.LayoutParams) decor6.getLayoutParams();
		decorLP.width = decorLength;
		decorLP.height = decorWidth;

		LinearLayout.LayoutParams labelBetAmountLP = (LinearLayout.LayoutParams) labelBetAmount.getLayoutParams();
		labelBetAmountLP.leftMargin = labelBetAmountLP.rightMargin = 10 * scaler.baseHeight / 1280;

		LinearLayout.LayoutParams labelPointsLP = (LinearLayout.LayoutParams) labelPoints.getLayoutParams();
		labelPointsLP.leftMargin = labelPointsLP.rightMargin = 10 * scaler.baseHeight / 1280;

		LinearLayout.LayoutParams pointsLinearLP = (LinearLayout.LayoutParams) pointsLinear.getLayoutParams();
		pointsLinearLP.topMargin = 20 * scaler.baseWidth / 720;

		LinearLayout.LayoutParams labelPoints2LP = (LinearLayout.LayoutParams) labelPoints2.getLayoutParams();
		labelPoints2LP.leftMargin = labelPoints2LP.rightMargin = 10 * scaler.baseHeight / 1280;

		RelativeLayout.LayoutParams buttonFrameLP = (RelativeLayout.LayoutParams) buttonFrame.getLayoutParams();
		// A negative bottom margin pushes the button frame past its parent's bottom edge by
		// 40*baseWidth/720 pixels, which is 40 at baseWidth 720.
		buttonFrameLP.bottomMargin = -40 * scaler.baseWidth / 720;

		LinearLayout.LayoutParams buttonAcceptLP = (LinearLayout.LayoutParams) buttonAccept.getLayoutParams();
		buttonAcceptLP.width = 262 * scaler.baseHeight / 1280;
		buttonAcceptLP.height = 87 * buttonAcceptLP.width / 262;
		buttonAcceptLP.rightMargin = 20 * scaler.baseHeight / 1280;

		// Accept is resized again and reject gets the same size
		LinearLayout.LayoutParams buttonSizeLP = (LinearLayout.LayoutParams) buttonAccept.getLayoutParams();
		// buttonSizeLP is the same object as buttonAcceptLP, so only width and height change here
		// and the right margin set above stays. At baseHeight 1280, both buttons end up 220 by
		// 100.
		buttonSizeLP.width = 220 * scaler.baseHeight / 1280;
		buttonSizeLP.height = 100 * buttonSizeLP.width / 220;

		LinearLayout.LayoutParams buttonRejectLP = (LinearLayout.LayoutParams) buttonReject.getLayoutParams();
		buttonRejectLP.height = buttonSizeLP.height;
		buttonRejectLP.width = buttonSizeLP.width;

		LinearLayout.LayoutParams betChipsLP = (LinearLayout.LayoutParams) findViewById(R.id.bet_chips).getLayoutParams();
		betChipsLP.width = betChipsLP.height = 40 * scaler.baseHeight / 1280;


		// Every text size is scaled by height and given in raw pixels.
		titleChallaged.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaler.scaleHeight(38));
		invitedYouTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaler.scaleHeight(22));
		username.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaler.scaleHeight(28));
		labelBetAmount.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaler.scaleHeight(24));
		betAmount.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaler.scaleHeight(30));
		labelPoints.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaler.scaleHeight(24));
		points.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaler.scaleHeight(30));
		labelPoints2.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaler.scaleHeight(24));
		points2.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaler.scaleHeight(30));
		buttonAccept.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaler.scaleHeight(34));
		buttonReject.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaler.scaleHeight(34));

		points2.setTypeface(app.game.AppTypeface.getTypeface());
		labelPoints2.setTypeface(app.game.AppTypeface.getTypeface());
		points.setTypeface(app.game.AppTypeface.getTypeface());
		labelPoints.setTypeface(app.game.AppTypeface.getTypeface());
		betAmount.setTypeface(app.game.AppTypeface.getTypeface());
		labelBetAmount.setTypeface(app.game.AppTypeface.getTypeface());
		titleChallaged.setTypeface(app.game.AppTypeface.getTypeface());
		username.setTypeface(app.game.AppTypeface.getTypeface());
		invitedYouTitle.setTypeface(app.game.AppTypeface.getTypeface());
		buttonAccept.setTypeface(app.game.AppTypeface.getTypeface());
		buttonReject.setTypeface(app.game.AppTypeface.getTypeface());


		// The whole parse sits in one try, so the first missing required key or wrong type stops
		// it and every later field keeps its default.
		try {
			// status stays true when "err" is absent. "err": true makes it false and skips the
			// data block, while "err": false keeps it true.
			boolean status = true;

			if (!obj.has("err")) {
			} else {
				status = !obj.getBoolean("err");
			}

			if (status) {
				// "data" is required. Without it, getJSONObject throws and the catch below only
				// logs.
				JSONObject dataObj = obj.getJSONObject("data");
				if (dataObj.has("user")) {
					if (dataObj.getJSONObject("user").has("pp")) {
						// The picture is cached on disk but not in memory and is shown with
						// corners rounded by scaleWidth(8). ChallengeImageLoadListener receives
						// this popup and picLoader.
						DisplayImageOptions options = new DisplayImageOptions.Builder()
								.cacheInMemory(false)
								.cacheOnDisk(true)
								.displayer(new RoundedBitmapDisplayer((int) scaler.scaleWidth(8))).build();
						ImageLoader.getInstance().displayImage(PreferenceManager.resolveUrl(dataObj.getJSONObject("user").getString("pp")), userImage, options, new ChallengeImageLoadListener(GotChallenged.this, picLoader));
					}

					if (dataObj.getJSONObject("user").has("un")) {
						username.setText(dataObj.getJSONObject("user").getString("un"));
					}
				}

				// Only the type "PR" swaps in the private invite text. Any other type keeps the
				// layout's text.
				if (dataObj.has("type") && dataObj.getString("type").equals("PR")) {
					invitedYouTitle.setText(this.getResources().getString(R.string.invited_you_private));
				}

				if (dataObj.has("bv")) {
					// bv is read as an int and turned back into a string for formatNumberWithSign.
					// A non-integer value throws and ends the parse.
					betAmount.setText(PreferenceManager.formatNumberWithSign(String.valueOf(dataObj.getInt("bv"))));
				}

				if(dataObj.has("t_id")) {
					tournamentId = dataObj.getString("t_id");
				}

				if(dataObj.has("nid")) {
					notificationId = dataObj.getString("nid");
				}

				if(dataObj.has("mode")) {
					points2.setText(dataObj.getString("mode"));
				}

				if(dataObj.has("userId")) {
					dataObj.getString("userId");
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		// Created for each popup, and cleared in onDestroy while it still belongs to this popup.
		GotChallenged.challengeHandler = new Handler(new GotChallengedHandler(GotChallenged.this));
		ownChallengeHandler = GotChallenged.challengeHandler;

		// The auto-close task runs after 10000 ms unless onDestroy removes it first.
		timeoutHandler.postDelayed(new ChallengeFinishTask(this), 10000);

	}

	@Override
	public void onDestroy(){
		super.onDestroy();

		try {
			if(timeoutHandler != null) {
				// A null token removes every pending callback, including the ChallengeFinishTask,
				// so it cannot run after the popup is gone.
				timeoutHandler.removeCallbacksAndMessages(null);
			}
			if (ownChallengeHandler != null) {
				ownChallengeHandler.removeCallbacksAndMessages(null);
				// Another popup may have replaced the static handler in the meantime, and in that
				// case it is left in place.
				if (GotChallenged.challengeHandler == ownChallengeHandler) {
					GotChallenged.challengeHandler = null;
				}
				ownChallengeHandler = null;
			}
		} catch (Exception ex) { }
	}
}
