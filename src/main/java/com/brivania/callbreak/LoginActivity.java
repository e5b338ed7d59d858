/*
 * Runs the app's launch screen. On creation it reads any referral code from the opening link and
 * hands other links to a dashboard that is already running. It then stores a device identifier,
 * sizes a 16:9 game area from the real display, and either contacts the game server or shows a
 * no-connection dialog. A progress bar animates toward targets set by startProgress, and
 * handleProgressStage maps each target to the next API request. Replies are collected by
 * addLoginParam until the awaited count is reached, when a LoginCompleter is posted. Static
 * helpers expose the fields and steps to code outside the class.
 */
package com.brivania.callbreak;

import android.Manifest;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import api.request.ApiRequests;
import api.request.SocketManager;
import app.ui.ScreenScaler;
import app.ui.SoundManager;
import app.game.AppTypeface;
import app.network.HttpRequest;
import app.network.Priority;
import app.ui.callbacks.BaseActivity;
import app.ui.callbacks.LoginActivityListener;
import app.ui.callbacks.LoginCompleter;
import app.ui.callbacks.LoginDelayRunnable;
import app.ui.callbacks.LoginMessageHandler;
import app.ui.binding.LoginBinding;
import app.ui.dialog.AlertDialog2;
import app.ui.dialog.DialogCallback;
import app.ui.table.ClickAction;
import app.version.AppVersionProvider;
import com.utils.PreferenceManager;
import lib.attribution.core.AttributionKey;
import lib.attribution.core.BranchRequest;
import lib.attribution.core.BranchSdk;
import lib.attribution.core.event.EventBuilder;
import okhttp3.CacheControl;

import java.lang.ref.WeakReference;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Launch activity that is also the click target for the login layout through ClickAction; its
 * public fields hold the login progress and the flags that the static helpers below read and
 * write.
 */
@SuppressWarnings("unused")
public class LoginActivity extends BaseActivity implements ClickAction
{

	/**
	 * Created in onCreate around a LoginMessageHandler, handed to appState in onResume and cleared
	 * in onDestroy.
	 */
	public static Handler uiHandler ;

	/**
	 * Collects the accepted replies from addLoginParam; its size is compared with retryCount to
	 * decide when login can complete.
	 */
	public HashMap<String,String> loginParams ;
	/**
	 * Guards that let loginAsGuest and connectToServer act only on their first call; nothing in
	 * this class clears them.
	 */
	public boolean guestLoginStarted = false,serverConnecting = false ;
	public ScreenScaler appState,userState ;
	public boolean isSignUpPending = false ;
	public String pendingMessage = null ;
	/**
	 * Number of distinct accepted params that addLoginParam waits for; it starts at 3 and the
	 * static increment and decrement helpers shift it.
	 */
	public int retryCount = 3 ;
	public boolean canAutoLogin = false,isSocialDeepLink = false ;
	/**
	 * elapsedRealtime of the last accepted click, used for the 1000 ms debounce in onClickAction.
	 */
	public long lastClickTime = 0 ;
	/**
	 * Static, so it outlives the activity. onCreate sets it from the referrer query parameter, and
	 * it becomes null when an opening view link has none, which is the case that forwards the
	 * link. A non-empty value also lets addLoginParam accept the GPGC key.
	 */
	public static String bonusLink = "" ;
	/**
	 * progressTarget is a percentage; progressValue is the drawable level, from 0 to 10000, that
	 * the bar has reached.
	 */
	public int progressTarget = 0,progressValue = 0 ;
	/**
	 * Distance the level moves on each 5 ms tick, recomputed whenever a new target is set.
	 */
	public float progressStep = 0.0f ;
	/**
	 * progressReset asks updateProgress to recompute the step for a new target.
	 */
	public boolean progressReset = false,isDeviceChecked = false ;

	/**
	 * hasPendingLink is set in onCreate when a link without a referrer arrives for a stored user
	 * while no dashboard is running.
	 */
	public boolean isPendingExit = false , hasPendingLink = false ;
	public LoginBinding binding ;
	public SoundManager soundManager ;

	/**
	 * Both scaler fields are taken from ScreenScaler.getInstance() at construction, before
	 * onCreate runs.
	 */
	public LoginActivity()
	{
		appState = ScreenScaler.getInstance() ;
		userState = ScreenScaler.getInstance() ;

		deepLinkCallback = new BranchSdk.DeepLinkCallback()
		{
		} ;

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PreferenceManager.gamePlaying = false ;
		isDeviceChecked = false ;
		try {
			// The version name is later sent as the v parameter of the chooseServer request; if
			// the lookup fails, appVersion keeps its previous value.
			PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			appState.appVersion = pInfo.versionName ;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}


		// Links are read only on a fresh launch, not when the activity is reopened from the
		// recent-apps list.
		if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) == 0){
			try {
				// the referral bonus code comes with the opening link
				if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
					// getData may be null for a view intent without data; the exception that
					// follows is caught below and bonusLink keeps its earlier value.
					bonusLink = getIntent().getData().getQueryParameter("referrer");
					// For a referrer value of utm_content=ABC the stored code is ABC.
					if (bonusLink != null)
						bonusLink = bonusLink.replace("utm_content=", "");

				} else
					getIntent().getAction();
			}catch (Exception e){
				e.printStackTrace();
			}

			new StringBuilder(" onCreate ::: LogIN oncreate scheme data getIntent ------------ ").append(getIntent().getDataString())
					.append("  dashboard handler > ").append(DashBoard.mainHandler)
					.append("    bonus link::").append(bonusLink == null).toString();

			// A link without a referrer is forwarded. If a dashboard is running, it gets message
			// 7778 with the link after 500 ms and this screen finishes; otherwise a stored user id
			// marks the link as pending.
			if (bonusLink == null && getIntent().getDataString() != null) {
				if (DashBoard.mainHandler != null) {
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							Message message = new Message();
							message.what = 7778;
							message.obj = getIntent().getDataString();
							DashBoard.mainHandler.sendMessage(message);
							finish();
						}
					}, 500);
				} else {
					PreferenceManager.getStoredUserId();
					if (!PreferenceManager.getStoredUserId().equals("")) {
						hasPendingLink = true;
					}
				}
			}
		}

		// With a dashboard already running, this screen only closes; the delayed forward posted
		// above still runs afterwards.
		if (DashBoard.mainHandler != null) {
			finish();
			return;
		} else {

			PreferenceManager.getStoredDeviceId();
			// Before Android M the identifier is the telephony device id when READ_PHONE_STATE is
			// granted, falling back to ANDROID_ID; it is computed only while nothing is stored.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
				try {
					if (PreferenceManager.getStoredDeviceId().equals("")){
						TelephonyManager mTelephonyManager;
						mTelephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
						String deviceId = "";
						if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
							if (mTelephonyManager != null)
								deviceId = mTelephonyManager.getDeviceId();
							if (PreferenceManager.prefs != null)
								PreferenceManager.prefs.edit().putString("DEVICE_ID",deviceId).commit() ;
						}
						if (PreferenceManager.getStoredDeviceId().equals("")){
							deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
							if (PreferenceManager.prefs != null)
								PreferenceManager.prefs.edit().putString("DEVICE_ID",deviceId).commit() ;
						}
						PreferenceManager.getStoredDeviceId() ;
					}
				}catch (Exception e){
					e.printStackTrace();
				}
			} else{
				// From M on, the stored Android id comes from the Wi-Fi MAC or the wlan0 interface
				// and falls back to ANDROID_ID; it too is computed only while empty.
				if (PreferenceManager.getAndroidId().equals("")){
					WifiInfo info = null;
					WifiManager manager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
					if (manager != null)
						 info = manager.getConnectionInfo();
					// newer systems hide the Wi-Fi MAC, so read it from the wlan0 interface
					if (info != null && info.getMacAddress().toUpperCase().equals("02:00:00:00:00:00")) {
						try {
							List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
							for (NetworkInterface interf : interfaces) {
									if (interf.getName().equalsIgnoreCase("wlan0")) {
									byte[] mac;
									mac = interf.getHardwareAddress();
									if (mac != null) {
										StringBuilder buf = new StringBuilder();
										for (byte aMac : mac) {
											// Each byte is masked to 0..255 and written in
											// lowercase hex without zero padding, so bytes 0x0A
											// and 0xFF give a:ff.
											buf.append(Integer.toHexString(aMac & 0xFF)).append(":");
										}
										if (buf.length() > 0) {
											buf.deleteCharAt(buf.length() - 1);
										}
										PreferenceManager.setAndroidId( buf.toString());
										// Once wlan0 has given an address, the ANDROID_ID fallback
										// inside this loop is skipped.
										continue;
									}
									try {
										if (PreferenceManager.getAndroidId().equals(""))
											PreferenceManager.setAndroidId( Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
									}catch (Exception e){
										e.printStackTrace();
									}
								}
							}
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					} else {
						PreferenceManager.setAndroidId( info != null ? info.getMacAddress().toUpperCase() : "");
					}
					PreferenceManager.getAndroidId();
					try{
						// Last fallback: it also replaces the hidden address value if Wi-Fi
						// reported it and no interface gave a better one.
						if (PreferenceManager.getAndroidId().equals("") || PreferenceManager.getAndroidId().equals("02:00:00:00:00:00"))
							PreferenceManager.setAndroidId( Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
					}catch (Exception e){
						e.printStackTrace();
					}
				}
			}

			PreferenceManager.getStoredDeviceId();
			PreferenceManager.getAndroidId();
			// A static counter in PreferenceManager, separate from this activity's retryCount
			// field.
			PreferenceManager.retryCount = 1 ;

			loginParams = new HashMap<String, String>();


			// Fonts are loaded before the layout is inflated further down.
			AppTypeface.initTypeface(new WeakReference<Context>(this));

			Settings.System.getInt(getContentResolver(), Settings.System.AUTO_TIME, 0);

			soundManager = SoundManager.getInstance(this.getApplicationContext());
			// Session start time measured from boot, kept on appState.
			appState.startTime = SystemClock.elapsedRealtime();

			try {
				NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
				if (mNotificationManager != null) {
					mNotificationManager.cancelAll();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			String userLanguage = Locale.getDefault().getLanguage() ;
			if (PreferenceManager.prefs != null)
				PreferenceManager.prefs.edit().putString("USER_LANGUAGE",userLanguage).commit();

			if (getIntent().getExtras() != null) {
				if (getIntent().getExtras().containsKey("offline_join")) {
					String noti = getIntent().getExtras().getString("offline_join");
					if (noti != null && noti.length() > 0) {

						// The offline_join token is used only while the isFromNotification flag is
						// set, and the flag is then cleared so the same token is not applied on a
						// later launch.
						if (PreferenceManager.prefs != null?PreferenceManager.prefs.getBoolean("isFromNotification",false):false){
							PreferenceManager.sessionToken = noti;
							if (PreferenceManager.prefs != null)
								PreferenceManager.prefs.edit().putBoolean("isFromNotification",false).commit();

						}
					}
				}
				if (getIntent().getExtras().containsKey("spof")) {
					// spof becomes statusCode; when it is 1, handleProgressStage sends a sign-out
					// at targets 70 and 75.
					PreferenceManager.statusCode = getIntent().getExtras().getInt("spof");
				}
			}

			Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			Point size = new Point();
			display.getRealSize(size);
			int x = size.x;
			// ScreenScaler scales horizontal sizes against 1280 with baseHeight (the game area) and
			// designHeight (the whole screen), and vertical sizes against 720 with baseWidth and
			// designWidth.
			appState.baseHeight = x;
			int y = size.y;
			appState.baseWidth = y;
			appState.designHeight = x;
			appState.designWidth = y;
			// Swaps the values so the base and design heights hold the longer side and the widths
			// the shorter, whatever the orientation.
			if (y > x) {
				appState.baseWidth = x;
				appState.baseHeight = y;
				appState.designHeight = y;
				appState.designWidth = x;
			}
			// fit a 16:9 game area inside the screen
			int fittedHeight = (int) (appState.baseHeight * 0.5625);
			if (fittedHeight > appState.baseWidth) {
				appState.baseHeight = (int) (appState.baseWidth * 1.7777777777777777);
			} else {
				appState.baseWidth = fittedHeight;
			}

			binding = DataBindingUtil.setContentView(this, R.layout.login) ;
			binding.setHandler(this); // settingup listeners/
			binding.progressImage.setImageLevel(0);
			// Messages sent to uiHandler are processed by a LoginMessageHandler that holds this
			// activity.
			uiHandler = new Handler(new LoginMessageHandler(this));

			// Both panels start hidden; showWaitingPanel then shows only the waiting panel.
			binding.loginPanel.setVisibility(View.GONE);
			binding.waitingPanel.setVisibility(View.GONE);

			userState.itemId = Settings.Secure.getString(getApplicationContext().getContentResolver(),
					Settings.Secure.ANDROID_ID);

			showWaitingPanel();

			// Without a network the no-internet dialog is shown; its OK button finishes the
			// activity and kills the process.
			if (SocketManager.isNetworkAvailable(getApplicationContext())) {
				try {
					// The build number is the second underscore-separated part of the version
					// string; a version without an underscore throws, and the exception is only
					// logged.
					appState.buildNumber = AppVersionProvider.getVersion().toString().split("_")[1];
				} catch (Exception e) {
					e.printStackTrace();
				}
				connectToServer();
			} else {
				showAlertDialog(
						getApplicationContext().getResources().getString(R.string.no_internet_title),
						getApplicationContext().getResources().getString(R.string.no_internet_message),
						getApplicationContext().getResources().getString(R.string.ok), "", false);
			}

			// The install event is logged once while prefs is available: the FIRST_TIME_INSTALL
			// flag is saved before logging, so later launches take the else branch.
			if (!(PreferenceManager.prefs != null?PreferenceManager.prefs.getBoolean(
					"FIRST_TIME_INSTALL", false):false)) {

				if (PreferenceManager.prefs != null)
					PreferenceManager.prefs.edit().putBoolean("FIRST_TIME_INSTALL",true).commit();

				EventBuilder event = new EventBuilder("Install");
				event.addProperty("developer_identity", PreferenceManager.getStoredUserId());
				event.addProperty("Install", "Install");
				event.addProperty("Platform", "Android");
				event.setAlias("Install");
				event.logEvent(this);

				Bundle params = null;
				try {
					params = new Bundle();
					params.putString("Install"  , "Install");
				} catch (Exception e) {
					e.printStackTrace();
				}
				appState.logEvent("Install", params);
				Log.e("LOGIN", "Install");
			} else {
				Log.e("LOGIN", "Not Install");
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears the static handler so messages can no longer reach the destroyed activity through
		// it.
		uiHandler = null;
	}

	/**
	 * Created in the constructor and passed to each BranchRequest made in onStart and onNewIntent.
	 */
	public BranchSdk.DeepLinkCallback deepLinkCallback ;

	@Override
	public void onStart() {
		super.onStart();

		// Each start passes the current link to BranchSdk and opens a session with
		// deepLinkCallback.
		BranchSdk instance = BranchSdk.getInstance();
		BranchSdk.DeepLinkCallback callback = deepLinkCallback;

		Uri data = getIntent() != null ? getIntent().getData() : null;
		instance.handleLink(data, this);

		instance.initSession(new BranchRequest(callback), this) ;
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		intent.getDataString();

		// setIntent makes later getIntent calls, including those in onStart, see the new link.
		setIntent(intent);
		BranchSdk instance = BranchSdk.getInstance();

		BranchSdk.DeepLinkCallback listener = deepLinkCallback;

		BranchRequest request = new BranchRequest(listener) ;
		Intent branchIntent = getIntent();

		if (branchIntent != null) {
			instance.activityRef = new WeakReference<>(this) ;
			Uri branchData = branchIntent.getData();
			String deepLinkUrl = branchIntent.getStringExtra(AttributionKey.AndroidPushNotificationKey.key);

			// a push notification may carry the link instead of the intent data
			if (branchData == null && !TextUtils.isEmpty(deepLinkUrl)) {
				branchData = Uri.parse(deepLinkUrl);
			}

			// The link is saved in the SDK and under bnc_app_link before it is handled; the
			// session request is queued even when there is no link.
			if (branchData != null) {
				instance.saveLinkData(branchData.toString());

				instance.prefHelper.putString("bnc_app_link", branchData.toString());

				instance.handleLink(branchData, this);

			}
			instance.queueRequest(request, false);

		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Each resume routes appState messages and the socket layer's current activity back to
		// this screen.
		appState.handler = uiHandler ;
		SocketManager.setCurrentActivity(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClickAction(View view) {

		// A click 600 ms after the last accepted one is dropped, and dropped clicks do not move
		// lastClickTime, so the window always counts from the last accepted click.
		long cTime = SystemClock.elapsedRealtime();
		if (cTime - lastClickTime < 1000) {
			return;
		}
		lastClickTime = SystemClock.elapsedRealtime();

		soundManager.playButtonClick();
		switch( view.getId() )
		{
			case R.id.guest_btn:
				// The login type is recorded before loginAsGuest, so it is stored even when a
				// guest login is already running.
				PreferenceManager.setLoginType("guest");
				loginAsGuest();
				break;
			case R.id.register_now:
				binding.loginPanel.setVisibility(View.GONE);
				startActivity(new Intent(this, RegistrationScreen.class));
				this.overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);
				break;
		}
	}

	/**
	 * Animates the bar toward progressTarget by calling itself every 5 ms until progressValue
	 * reaches the target level. The percentage is scaled to a level out of 10000, so 30 becomes
	 * 3000. After startProgress the step is 5/1000 of the remaining distance, so the bar covers it
	 * in about 200 ticks: from 0 to 3000 the step is 15. Each tick rounds up, and progressValue
	 * only grows, so a target below the current level leaves the bar where it is.
	 */
	public final void updateProgress()
	{
		final int target = progressTarget * 10000/100 ;

		if (progressReset)
		{
			progressStep = (5*(float)(target-progressValue)/1000.0f) ;
			progressReset = false ;
		}

		// The status text follows the level in bands of 2000; at 10000 or more it is left
		// unchanged.
		if( progressValue < 2000 )
			binding.statusText.setText(getApplicationContext().getResources().getString(R.string.connecting_server));
		else if( progressValue < 4000 )
			binding.statusText.setText(getApplicationContext().getResources().getString(R.string.getting_your_chips));
		else if( progressValue < 6000 )
			binding.statusText.setText(getApplicationContext().getResources().getString(R.string.getting_online_user));
		else if( progressValue < 8000 )
			binding.statusText.setText(getApplicationContext().getResources().getString(R.string.getting_leaderboard));
		else if( progressValue < 10000 )
			binding.statusText.setText(getApplicationContext().getResources().getString(R.string.getting_active_tables));

		Handler mHandler = new Handler();

		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {

				// The target is captured for each call, while the step is read from the shared
				// field on every tick.
				if (progressValue < target) {
					progressValue = (int) Math.ceil(progressValue + progressStep);
					binding.progressImage.setImageLevel(progressValue);
					updateProgress();
				}
			}
		}, 5);
	}

	/**
	 * Chooses the next request for the current progressTarget: 40 and 45 send the config, 60 and
	 * 65 sync the profile, 70 and 75 request the database unless statusCode is 1, and 80 and 90
	 * sign out. 30 and any other value send nothing.
	 */
	public static void handleProgressStage(LoginActivity loginActivity)
	{
		switch (loginActivity.progressTarget)
		{
			case 30:
				break ;

			case 40:
				ApiRequests.sendConfig();
				break;

			case 45:
				ApiRequests.sendConfig();
				break;

			case 60:
				ApiRequests.sendSyncProfile(false);
				break ;

			case 65:
				ApiRequests.sendSyncProfile(false);
				break ;

			case 70:
				if (PreferenceManager.statusCode == 1) {
					ApiRequests.sendSignOut();
				} else {
					ApiRequests.prepareDbRequest();
				}
				break ;

			case 75:
				if (PreferenceManager.statusCode == 1) {
					ApiRequests.sendSignOut();
				} else {
					ApiRequests.prepareDbRequest();
				}
				break;

			case 80:
				ApiRequests.sendSignOut();
				break;

			case 90:
				ApiRequests.sendSignOut();
				break ;

			default:
				break ;
		}
	}

	public static void showAlertOn(LoginActivity loginActivity, String msg, String msg1, String ok, String empty, boolean b) {
		loginActivity.showAlertDialog(msg,msg1,ok,empty,b);
	}

	/**
	 * These setters return the value they assign, so callers can use the assignment inline.
	 */
	public static boolean setSocialDeepLink(LoginActivity loginActivity, boolean b) {
		loginActivity.isSocialDeepLink = b;
		return b;
	}

	public static boolean setSignUpPending(LoginActivity loginActivity, boolean b) {
		loginActivity.isSignUpPending = b;
		return b;
	}

	/**
	 * Starts the server handshake once; later calls return at once while serverConnecting stays
	 * set. A finishing or destroyed activity ends the whole process instead. With a network, the
	 * bar moves to 5% and a high-priority chooseServer request that is never cached is sent, with
	 * its result going to LoginActivityListener. Without a network, a LoginDelayRunnable is posted
	 * after 500 ms and the bar moves to 30%.
	 */
	public final void connectToServer()
	{
		if (serverConnecting) {
			return;
		}
		serverConnecting = true;

		if	(isFinishing() || isDestroyed())
		{
			PreferenceManager.applyVibration(false);
			finish();
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(0);
			return;
		}
		PreferenceManager.getServerUrl();
		// The setting callbreak.server (a system property) points the game server elsewhere.
		SocketManager.serverUrl = System.getProperty("callbreak.server", "https://game-server.example:3000");
		// The chosen address is copied to both pendingToken and baseUrl, and the request URL below
		// is built from pendingToken.
		SocketManager.pendingToken = SocketManager.baseUrl = SocketManager.serverUrl ;
		SocketManager.connectionState = "live" ;
		Log.e("LOGIN" ,new StringBuilder("live  " ).append( SocketManager.pendingToken).toString());

		if (PreferenceManager.isNetworkAvailable) {

			startProgress(5);

			try {
				String url=SocketManager.pendingToken+"/chooseServer";
				HttpRequest.HttpRequestBuilder requestBuilder=new HttpRequest.HttpRequestBuilder(url);
				requestBuilder.addParam("DeviceType", "android");
				requestBuilder.addParam("v",appState.appVersion);
				requestBuilder.addParam("new_encryption", "1");
				requestBuilder.action = "chooseServer";
				CacheControl.Builder configBuilder=new CacheControl.Builder();
				configBuilder.noStore();
				requestBuilder.config = configBuilder.build();
				requestBuilder.priority = Priority.HIGH;
				HttpRequest request=new HttpRequest(requestBuilder);
				request.execute(new LoginActivityListener(this));
				return;
			} catch (Exception e) {
				e.printStackTrace();

			}

		} else {
			new Handler().postDelayed(new LoginDelayRunnable(this), 500);


			startProgress(30);
		}
	}

	/**
	 * Sets a new percentage target and starts an animation chain toward it, making the status text
	 * visible first.
	 */
	public final void startProgress(int target)
	{
		binding.statusText.setVisibility(View.VISIBLE);
		progressTarget = target ;
		progressReset = true ;
		updateProgress();
	}

	public static boolean setDeviceChecked(LoginActivity loginActivity, boolean b) {
		loginActivity.isDeviceChecked = b;
		return b;
	}

	public static boolean getDeviceChecked(LoginActivity loginActivity) {
		return loginActivity.isDeviceChecked;
	}

	public static boolean setCanAutoLogin(LoginActivity loginActivity, boolean b) {
		loginActivity.canAutoLogin = b;
		return b;
	}

	/**
	 * Starts guest login once: it shows the waiting panel, requests a profile sync and moves the
	 * bar toward 65%, the target at which handleProgressStage also syncs the profile.
	 */
	public final void loginAsGuest()
	{
		if (guestLoginStarted)
			return;
		guestLoginStarted = true ;
		showWaitingPanel();
		ApiRequests.sendSyncProfile(false);
		startProgress(65);
	}

	public final void showWaitingPanel()
	{
		binding.waitingPanel.setVisibility(View.VISIBLE);
		binding.loginPanel.setVisibility(View.GONE);
	}

	public static ScreenScaler getAppState(LoginActivity loginActivity)
	{
		return loginActivity.appState;
	}
	/**
	 * Shows the login panel and hides the waiting panel, the reverse of showWaitingPanel.
	 */
	public static void showLoginPanel(LoginActivity loginActivity) {
		loginActivity.binding.loginPanel.setVisibility(View.VISIBLE);
		loginActivity.binding.waitingPanel.setVisibility(View.GONE);
	}

	public static String setPendingMessage(LoginActivity loginActivity, String p)
	{
		return loginActivity.pendingMessage = p;
	}

	/**
	 * Shows a two-button dialog. The first button, optionally after opening the package's market
	 * listing, finishes the activity and kills the process, so it always ends the app; a missing
	 * store app is only logged. The second button restarts loading through startLoadingDelayed.
	 */
	public final void showAlertDialog(String title, String msg, String buttonLeft, String buttonRight, final boolean openMarket) {

		AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder();
		builder.title = title;
		builder.message = msg;
		DialogCallback button1Callback = new DialogCallback() {
			@Override
			public void onButtonClick() {
				if (openMarket) {

					try {
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + LoginActivity.this.getPackageName()));
						startActivity(intent);
					} catch (ActivityNotFoundException anfe) {
						anfe.printStackTrace();
					}
				}
				finish();
				LoginActivity.this.overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);
				android.os.Process.killProcess(android.os.Process.myPid());
				System.exit(0);
			}
		};
		builder.firstButtonText = buttonLeft;
		builder.firstCallback = button1Callback;

		DialogCallback button2Callback = new DialogCallback() {
			@Override
			public void onButtonClick() {
				startLoadingDelayed(LoginActivity.this);
			}
		};
		builder.secondButtonText = buttonRight;
		builder.secondCallback = button2Callback;
		builder.activity = this;
		new AlertDialog2(builder, null).show();
	}

	public static void callShowWaitingPanel(LoginActivity loginActivity) {
		loginActivity.showWaitingPanel();
	}

	public static boolean getCanAutoLogin(LoginActivity loginActivity) {
		return loginActivity.canAutoLogin;
	}

	public static void callLoginAsGuest(LoginActivity loginActivity) {
		loginActivity.loginAsGuest();
	}


	public static boolean getSocialDeepLink(LoginActivity loginActivity) {
		return loginActivity.isSocialDeepLink;
	}


	public static void callConnectToServer(LoginActivity loginActivity) {
		loginActivity.connectToServer();
	}

	@Override
	public void onBackPressed() {
	    // to prevent further processing on back press
	}

	/**
	 * Posts a LoginDelayRunnable after 500 ms and moves the bar toward 30%, the same path
	 * connectToServer takes without a network.
	 */
	public static void startLoadingDelayed(LoginActivity loginActivity) {
		new Handler().postDelayed(new LoginDelayRunnable(loginActivity), 500);


		loginActivity.startProgress(30);
	}


	public static boolean setPendingExit(LoginActivity loginActivity, boolean b) {
		loginActivity.isPendingExit = b;
		return b;
	}

	public static void startProgressFor(LoginActivity loginActivity, int i) {
		loginActivity.startProgress(i);
	}

	// returns the count from before the change
	public static int decrementRetryCount(LoginActivity loginActivity) {
		// With retryCount at 3 this returns 3 and leaves 2.
		return loginActivity.retryCount--;
	}

	// returns the count from before the change
	public static int incrementRetryCount(LoginActivity loginActivity) {
		return loginActivity.retryCount++;
	}

	/**
	 * Takes one reply per call; the map is created here if onCreate has not done so.
	 */
	public static void addLoginParam(LoginActivity loginActivity, String key, String val) {

		Log.e("LOGIN" ,"SignUpMain LOGIN ACTIVITY DATA RECIVED");

		if (loginActivity.loginParams == null)
			loginActivity.loginParams = new HashMap<String, String>();
		// A reply is stored only when key and value are both non-empty and the key is accepted:
		// LCR, DB, SO, FBB and WWD always, NM only while canAutoLogin is set, GPGC only with a
		// non-empty bonusLink, and SD only while isSocialDeepLink is set.
		if( key.length() > 0  && val.length() > 0 && ( key.equals("LCR") || key.equals("DB") || key.equals("SO") || key.equals("FBB") ||
				loginActivity.canAutoLogin && key.equals("NM") || key.equals("WWD") || (bonusLink != null && bonusLink.length() > 0 && key.equals("GPGC")) ||
				loginActivity.isSocialDeepLink && key.equals("SD") ) )
		{
			// A repeated key overwrites its value without growing the map, so it does not bring
			// the count closer to retryCount. With retryCount 3, the replies LCR, DB and SO reach
			// the size that triggers completion.
			loginActivity.loginParams.put(key, val);
		}

		// retryCount is the number of replies awaited; the LoginCompleter is posted once, 500 ms
		// after the last of them is stored.
		if (loginActivity.loginParams.size() == loginActivity.retryCount)
			new Handler().postDelayed(new LoginCompleter(loginActivity),500);
	}



}
