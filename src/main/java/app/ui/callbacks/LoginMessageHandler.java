/*
 * Drives the login screen from messages posted to LoginActivity's handler, branching on the what
 * code. A server reply (2011) is decrypted and either opens the maintenance screen or sets
 * SocketManager's URL and key and checks the version; 2001 may send the config request; the config
 * reply (1071) fills the shared app state and PreferenceManager and then logs in or shows the
 * login panel; the login reply (1022) stores the profile and fires follow-up requests. Their
 * replies are stored through addLoginParam under short tags while startProgressFor moves progress
 * in fixed steps. Every branch returns false, so the Handler's own handleMessage still runs.
 */
package app.ui.callbacks;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.brivania.callbreak.DashBoard;
import com.brivania.callbreak.LoginActivity;
import com.brivania.callbreak.Maintenance;
import com.brivania.callbreak.NewDailyBonus;
import com.brivania.callbreak.PrivateTable;
import com.brivania.callbreak.R;
import com.utils.PreferenceManager;

import api.request.ApiRequests;
import api.request.SocketManager;
import app.game.AppTypeface;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * LoginMessageHandler - Handles UI messages for LoginActivity.
 */
public class LoginMessageHandler implements Handler.Callback {

	public final LoginActivity activity;

	public LoginMessageHandler(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(final Message msg) {
		// 2045 and 2051 close the socket with different reason codes and show the same title with
		// different messages; the last showAlertOn argument is false here and true only for the
		// version alerts at 2011.
		if (msg.what == 2045) {
			SocketManager.disconnectSocket(2);
			LoginActivity.showAlertOn(activity,
					activity.getApplicationContext().getResources().getString(R.string.no_internet_title),
					activity.getApplicationContext().getResources().getString(R.string.no_internet_message),
					activity.getApplicationContext().getResources().getString(R.string.ok), "", false);
		} else if (msg.what == 2101) {
			LoginActivity.setPendingExit(activity, true);
		} else if (msg.what == 2051) {
			SocketManager.disconnectSocket(3);
			LoginActivity.showAlertOn(activity,
					activity.getApplicationContext().getResources().getString(R.string.no_internet_title),
					activity.getApplicationContext().getResources().getString(R.string.ssl_error_message),
					activity.getApplicationContext().getResources().getString(R.string.ok), "", false);
		} else if (msg.what == 7776) {
			// runOnUiThread runs the change at once when already on the UI thread and posts it
			// otherwise, so the panel can be toggled from any thread.
			activity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					activity.binding.waitingPanel.setVisibility(View.VISIBLE);
				}
			});
		} else if (msg.what == 7775) {
			activity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					activity.binding.waitingPanel.setVisibility(View.GONE);
				}
			});
		} else if (msg.what == 2001) {
			// Once the device is checked the stage handler resumes; otherwise the config request
			// goes out with progress at 40 then 45.
			if (LoginActivity.getDeviceChecked(activity)) {
				LoginActivity.getAppState(activity).awaitingReconnect = false;
				LoginActivity.handleProgressStage(activity);
			} else {
				// The checked flag is set only when a login type is saved, so a first run without
				// one takes this branch again on the next 2001.
				if (!PreferenceManager.getLoginType().equals("")) {
					LoginActivity.setDeviceChecked(activity, true);
				}
				LoginActivity.startProgressFor(activity, 40);
				LoginActivity.getAppState(activity).awaitingReconnect = false;
				ApiRequests.sendConfig();
				LoginActivity.startProgressFor(activity, 45);
			}
		} else if (msg.what == 1071) {
			// The config sits under data; IMAGE_BASE_URL, GAME_POINT and WIN_POINT are required,
			// and a missing one throws to the catch, skipping everything after it including the
			// login step at the end.
			LoginActivity.startProgressFor(activity, 60);
			try {
				JSONObject joRead = new JSONObject(msg.obj.toString());
				joRead = joRead.getJSONObject("data");
				LoginActivity.getAppState(activity).emptyText = joRead.getString("IMAGE_BASE_URL");
				LoginActivity.getAppState(activity).gamePoint = joRead.getInt("GAME_POINT");
				LoginActivity.getAppState(activity).winPoint = joRead.getInt("WIN_POINT");
				// Optional keys are read only when present, so absent ones leave the existing app
				// state and preference values unchanged.
				if (joRead.has("FWWR")) {
					LoginActivity.getAppState(activity).fwwr = joRead.getInt("FWWR");
				}
				if (joRead.has("IAFD")) {
					joRead.optInt("IAFD", 1);
				}
				if (joRead.has("RFC")) {
					joRead.getInt("RFC");
				}
				if (joRead.has("SWWR")) {
					LoginActivity.getAppState(activity).swwr = joRead.getInt("SWWR");
				}
				// Guest mode and the stored message are set only when BG_FLAG is 1 and BG_AND is
				// non-empty; otherwise both PreferenceManager fields keep their current values.
				if (joRead.has("BG_FLAG") && joRead.has("BG_AND")) {
					if (joRead.getInt("BG_FLAG") == 1 && joRead.getString("BG_AND").length() > 0) {
						PreferenceManager.isGuestMode = true;
						PreferenceManager.lastError = joRead.getString("BG_AND");
					}
				}
				if (joRead.has("TWWR")) {
					LoginActivity.getAppState(activity).twwr = joRead.getInt("TWWR");
				}
				if (joRead.has("RATE_BONUS")) {
					LoginActivity.getAppState(activity).rateBonus = joRead.getInt("RATE_BONUS");
				}
				if (joRead.has("ADPROB")) {
					PreferenceManager.setAdProbability(joRead.getInt("ADPROB"));
				}
				if (joRead.has("FB_LOGIN_BONUS")) {
					PreferenceManager.setFbLoginBonus(joRead.getInt("FB_LOGIN_BONUS"));
				}
				if (joRead.has("PING_COUNT")) {
					PreferenceManager.setMaxRetries(joRead.getInt("PING_COUNT"));
				}
				if (joRead.has("VIDEO_SECONDS")) {
					LoginActivity.getAppState(activity).videoSeconds = joRead.getInt("VIDEO_SECONDS");
				}
				if (joRead.has("REFERAL_IMAGE")) {
					LoginActivity.getAppState(activity).referImagePath = joRead.getString("REFERAL_IMAGE");
				}
				if (joRead.has("VIDEO_FLAG")) {
					LoginActivity.getAppState(activity).videoFlag = joRead.getInt("VIDEO_FLAG");
				}
				if (joRead.has("PRIVACY_POLICY_URL")) {
					LoginActivity.getAppState(activity).privacyPolicyUrl = joRead.getString("PRIVACY_POLICY_URL");
				}
				if (joRead.has("TERMS_CONDITION_URL")) {
					LoginActivity.getAppState(activity).termsUrl = joRead.getString("TERMS_CONDITION_URL");
				}
				if (joRead.has("game_rules")) {
					LoginActivity.getAppState(activity).gameRulesHtml = joRead.getString("game_rules");
				}
				// A NOTI_MSG_ANDROID of 1 enables auto-login and raises the retry count; the login
				// reply at 1022 takes both back for a first-time user.
				if (joRead.has("NOTI_MSG_ANDROID")) {
					if (joRead.getInt("NOTI_MSG_ANDROID") == 1) {
						LoginActivity.setCanAutoLogin(activity, true);
						LoginActivity.incrementRetryCount(activity);
					}
				}
				// RemoveAfter is read only when maintenance mode is true and MAINTAINANCE_DATA is
				// present; negative values are clamped, so -30 becomes 0.
				if (joRead.has("MAINTAINANCE_MODE") && joRead.getBoolean("MAINTAINANCE_MODE")) {
					if (joRead.has("MAINTAINANCE_DATA")) {
						JSONObject maintData = joRead.getJSONObject("MAINTAINANCE_DATA");
						LoginActivity.getAppState(activity).removeAfter = maintData.getInt("RemoveAfter");
						if (LoginActivity.getAppState(activity).removeAfter < 0)
							LoginActivity.getAppState(activity).removeAfter = 0;
					}
				}
				// PRIVATE_SLOT and BV both replace PrivateTable.tableAmounts; when both are
				// non-empty BV is read last and wins, and an empty array leaves the previous
				// amounts in place.
				if (joRead.has("PRIVATE_SLOT")) {
					JSONArray jaData = joRead.getJSONArray("PRIVATE_SLOT");
					if (jaData.length() > 0) {
						PrivateTable.tableAmounts = new int[jaData.length()];
						for (int i = 0; i < jaData.length(); i++) {
							PrivateTable.tableAmounts[i] = jaData.getInt(i);
						}
					}
				}
				if (joRead.has("BV")) {
					JSONArray jaData = joRead.getJSONArray("BV");
					if (jaData.length() > 0) {
						PrivateTable.tableAmounts = new int[jaData.length()];
						for (int i = 0; i < jaData.length(); i++) {
							PrivateTable.tableAmounts[i] = jaData.getInt(i);
						}
					}
				}
				// An empty saved login type shows the login panel; any saved type logs in straight
				// away through callLoginAsGuest.
				String ut = PreferenceManager.getLoginType();
				if (TextUtils.isEmpty(PreferenceManager.getLoginType()))
					LoginActivity.showLoginPanel(activity);
				else
					LoginActivity.callLoginAsGuest(activity);

			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (msg.what == 2109) {
			// Replies to follow-up requests are stored by tag through addLoginParam, here 2109
			// under LCR.
			LoginActivity.addLoginParam(activity, "LCR", msg.obj.toString());

		} else if (msg.what == 1022) {
			Log.e("LOGIN", "SignUpMain LOGIN ACTIVITY");
			LoginActivity.callShowWaitingPanel(activity);
			LoginActivity.startProgressFor(activity, 70);
			// Game state is reset and playing is set before parsing, so both happen even when the
			// reply carries err true or fails to parse.
			PreferenceManager.resetGameState();
			PreferenceManager.setPlaying(true);
			JSONObject userPayload;
			try {
				JSONObject joRead = new JSONObject(msg.obj.toString());
				boolean error = joRead.getBoolean("err");
				// With err true no profile data is stored, but the notification, sd and bonus-link
				// checks after this block and sendLeaveRoom still run.
				if (!error) {
					userPayload = joRead.getJSONObject("data");
					// pp, un, _id, chips, rfc, level, l_name, l_p, rfl, _ftp and the later vi, su,
					// noti and isTrack are required; a missing one throws and skips the rest of
					// the try, sendLeaveRoom included.
					PreferenceManager.setUserPicture(PreferenceManager.resolveUrl(userPayload.getString("pp")));
					PreferenceManager.setUserName(userPayload.getString("un"));
					PreferenceManager.setUserId(userPayload.getString("_id"));
					PreferenceManager.setChips(userPayload.getLong("chips"));
					PreferenceManager.setReferenceCode(userPayload.getString("rfc"));
					PreferenceManager.setLevel(userPayload.getInt("level"));
					PreferenceManager.setLevelName(userPayload.getString("l_name"));
					PreferenceManager.setLevelProgress(userPayload.getInt("l_p"));
					PreferenceManager.setReferenceLink(userPayload.getString("rfl"));
					PreferenceManager.setFirstTime(userPayload.getInt("_ftp"));
					// optInt gives 0 for a missing or non-numeric _ftp, so the sign-up event is
					// sent only when it is exactly 1.
					if (userPayload.optInt("_ftp") == 1)
						AppTypeface.sendSignUpEvent(activity);
					if (userPayload.has("tournamentId")) {
						LoginActivity.setPendingMessage(activity, userPayload.getString("tournamentId"));
					}
					if (userPayload.has("uin"))
						PreferenceManager.setUserUniqueId(userPayload.getString("uin"));
					if (userPayload.has("ult")) {
						PreferenceManager.setLoginType(userPayload.getString("ult"));
					}
					if (userPayload.has("isNumber"))
						PreferenceManager.setUserMobile(userPayload.getString("isNumber"));
					// chellange, adFlag, vi, su and noti all map 1 to enabled and any other number
					// to disabled.
					if (userPayload.has("chellange")) {
						if (userPayload.getInt("chellange") == 1) {
							PreferenceManager.setChallengeEnabled(true);
						} else {
							PreferenceManager.setChallengeEnabled(false);
						}
					}
					if (userPayload.has("Coins")) {
						PreferenceManager.setCoins(userPayload.getLong("Coins"));
					}
					// Each of dscl, dfhl and dfab is optional inside counters and only overwrites
					// its own app state field when present.
					if (userPayload.has("counters")) {
						if (userPayload.getJSONObject("counters").has("dscl")) {
							LoginActivity.getAppState(activity).dsclCounter = userPayload.getJSONObject("counters").getInt("dscl");
						}
						if (userPayload.getJSONObject("counters").has("dfhl")) {
							LoginActivity.getAppState(activity).dfhlCounter = userPayload.getJSONObject("counters").getInt("dfhl");
						}
						if (userPayload.getJSONObject("counters").has("dfab")) {
							LoginActivity.getAppState(activity).dfabCounter = userPayload.getJSONObject("counters").getInt("dfab");
						}
					}
					if (userPayload.has("reconnect") && userPayload.getBoolean("reconnect")) {
						LoginActivity.setSignUpPending(activity, true);
					}
					if (userPayload.has("adFlag")) {
						if (userPayload.getInt("adFlag") == 1) {
							PreferenceManager.setAdsEnabled(true);
							PreferenceManager.isAdsEnabledFlag();
						} else {
							PreferenceManager.setAdsEnabled(false);
							PreferenceManager.isAdsEnabledFlag();
						}
					}
					if (userPayload.has("sd")) {
						// A positive sd.price turns on the social deep-link flag and raises the
						// retry count; that flag later triggers sendSdRequest.
						if (userPayload.getJSONObject("sd").has("price") && userPayload.getJSONObject("sd").getInt("price") > 0) {
							LoginActivity.setSocialDeepLink(activity, true);
							LoginActivity.incrementRetryCount(activity);
						}
					}
					if (userPayload.has("viproom")) {
						userPayload.getJSONObject("viproom").getDouble("Price");
						userPayload.getJSONObject("viproom").getInt("vip_point");
						userPayload.getJSONObject("viproom").getString("_id");
					}

					/**
					 * Apply user settings.
					 */
					if (userPayload.getInt("vi") == 1) {
						PreferenceManager.setVibrateEnabled(true);
					} else {
						PreferenceManager.setVibrateEnabled(false);
					}
					if (userPayload.getInt("su") == 1) {
						PreferenceManager.setSoundEnabled(true);
					} else {
						PreferenceManager.setSoundEnabled(false);
					}
					if (userPayload.getInt("noti") == 1) {
						PreferenceManager.setPushNotification(true);
					} else {
						PreferenceManager.setPushNotification(false);
					}
					LoginActivity.getAppState(activity).tutorialMode = userPayload.getInt("isTrack");
					// The login type read here already reflects any ult value stored above; guests
					// sync with guestSyncKey and every other type with userSyncKey.
					if (PreferenceManager.getLoginType().equals("guest")) {
						ApiRequests.sendBuddyUpdate(LoginActivity.getAppState(activity).guestSyncKey);
					} else {
						ApiRequests.sendBuddyUpdate(LoginActivity.getAppState(activity).userSyncKey);
					}
					if (userPayload.has("extpromp"))
						PreferenceManager.extraData = userPayload.getJSONObject("extpromp");
					// For a first-time user, auto-login enabled by the config is turned off and
					// its retry count given back, so sendNotifications below is skipped.
					if (LoginActivity.getCanAutoLogin(activity) && PreferenceManager.getFirstTime() == 1) {
						LoginActivity.setCanAutoLogin(activity, false);
						LoginActivity.decrementRetryCount(activity);
					}
					// statusCode 1 only lowers the retry count; any other value sends the DB
					// request and moves progress to 75.
					if (PreferenceManager.statusCode == 1) {
						LoginActivity.decrementRetryCount(activity);
					} else {
						ApiRequests.prepareDbRequest();
						LoginActivity.startProgressFor(activity, 75);
					}
					// The sign-out and buddy requests and progress 80 follow only a login reply
					// without err.
					ApiRequests.sendSignOut();
					ApiRequests.sendFacebookBuddies();
					LoginActivity.startProgressFor(activity, 80);
				}
				// These checks run even after an err reply, using flags that may have been set by
				// the config at 1071.
				if (LoginActivity.getCanAutoLogin(activity))
					ApiRequests.sendNotifications();
				if (LoginActivity.getSocialDeepLink(activity))
					ApiRequests.sendSdRequest();
				// A null or empty static bonusLink is skipped; any other value raises the retry
				// count once per login reply.
				if (LoginActivity.bonusLink != null && LoginActivity.bonusLink.length() > 0) {
					LoginActivity.incrementRetryCount(activity);
				}
				ApiRequests.sendLeaveRoom();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (msg.what == 7781) {
			try {
				JSONObject joRead = new JSONObject(msg.obj.toString());
				JSONObject joData = joRead.getJSONObject("data");
				// Only isBonus equal to 1 opens NewDailyBonus, which receives the whole unparsed
				// reply as its data extra; a missing or different value does nothing.
				if (joData.has("isBonus")) {
					if (joData.getInt("isBonus") == 1) {
						Intent mIntent = new Intent(activity, NewDailyBonus.class);
						mIntent.putExtra("data", msg.obj.toString());
						activity.startActivity(mIntent);
						activity.overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (msg.what == 2096) {
			LoginActivity.addLoginParam(activity, "WWD", msg.obj.toString());

		} else if (msg.what == 1066) {
			LoginActivity.addLoginParam(activity, "FBB", msg.obj.toString());

		} else if (msg.what == 1031) {
			LoginActivity.startProgressFor(activity, 90);
			try {
				LoginActivity.addLoginParam(activity, "DB", msg.obj.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (msg.what == 1073) {
			// Progress reaches 100 on 1073 whether or not the other follow-up replies have
			// arrived.
			LoginActivity.startProgressFor(activity, 100);
			try {
				LoginActivity.addLoginParam(activity, "SO", msg.obj.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (msg.what == 2055) {
			try {
				LoginActivity.addLoginParam(activity, "NM", msg.obj.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (msg.what == 2006) {
			// Only arg1 1060 is handled, closing the socket with reason 4; other arg1 values are
			// ignored.
			switch (msg.arg1) {
				case 1060:
					try {
						SocketManager.disconnectSocket(4);
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
			}
		} else if (msg.what == 2110) {
			LoginActivity.addLoginParam(activity, "SD", msg.obj.toString());

		} else if (msg.what == 2112) {
			LoginActivity.addLoginParam(activity, "GPGC", msg.obj.toString());

		} else if (msg.what == 2009) {
			// arg1 1 stops vibration and ends the process, 2 opens DashBoard, 2009 switches to
			// guest and logs in, 11 reconnects, and 2008 or any other value does nothing.
			switch (msg.arg1) {
				case 1:
					PreferenceManager.applyVibration(false);
					activity.finish();
					// finish alone would leave the process running; killProcess and System.exit
					// end it at once.
					android.os.Process.killProcess(android.os.Process.myPid());
					System.exit(0);
					break;
				case 2:
					Intent intenet = new Intent(activity, DashBoard.class);
					activity.startActivity(intenet);
					activity.finish();
					activity.overridePendingTransition(R.anim.activity_transition_in,
							R.anim.activity_transition_out);
					break;
				case 2009:
					PreferenceManager.setLoginType("guest");
					LoginActivity.callLoginAsGuest(activity);
					break;
				case 2008:
					break;
				case 11:
					LoginActivity.callConnectToServer(activity);
					break;
			}
		} else if (msg.what == 2011) {
			LoginActivity.callShowWaitingPanel(activity);
			LoginActivity.startProgressFor(activity, 25);
			try {
				// The body is decrypted through SocketManager before parsing; m_mode is required,
				// so a reply without it throws and progress stays at 25.
				JSONObject joRead = new JSONObject(SocketManager.decrypt(msg.obj.toString()));
				if (joRead.getBoolean("m_mode")) {
					int timer = 0;
					// RemoveAfter defaults to 0 when absent and is passed to Maintenance as the
					// DATA extra.
					if (joRead.has("RemoveAfter")) {
						timer = joRead.getInt("RemoveAfter");
					}
					Intent mIntent = new Intent(activity, Maintenance.class);
					mIntent.putExtra("DATA", timer);
					activity.startActivity(mIntent);
					activity.finish();
					activity.overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);
				} else {
					String logLine = "----------------------- moregame >>>  JSONPost >>> dashboard  else ........  " + joRead;
					String proto = joRead.getString("proto");
					String host = joRead.getString("host");
					String port = joRead.getString("port");
					if (joRead.has("encKey"))
						SocketManager.secretKey = joRead.getString("encKey");
					SocketManager.serverUrl = proto + "://" + host + ":" + port;
					// AFDNV equal to 1 forces the mandatory-version alert; without AFDNV loading
					// starts directly.
					if (joRead.has("AFDNV")) {
						if (joRead.getInt("AFDNV") == 1) {
							LoginActivity.showAlertOn(activity,
									activity.getApplicationContext().getResources().getString(R.string.mandatory_version_title),
									activity.getApplicationContext().getResources().getString(R.string.mandatory_version_message),
									activity.getApplicationContext().getResources().getString(R.string.ok),
									"", true);
						} else {
							// Versions are compared by dropping dots and parsing as integers, e.g.
							// LV 1.7 gives 17 against 16 and shows the optional update alert,
							// while LV 1.6 gives 16 and loading continues.
							String newversion = joRead.getString("LV").replace(".", "");
							String currentVersion = "1.6".replace(".", "");
							int newVersionCode = Integer.parseInt(newversion);
							int currentVersionCode = Integer.parseInt(currentVersion);
							if (newVersionCode > currentVersionCode) {
								LoginActivity.showAlertOn(activity,
										activity.getApplicationContext().getResources().getString(R.string.new_version_title),
										activity.getApplicationContext().getResources().getString(R.string.new_version_message),
										activity.getApplicationContext().getResources().getString(R.string.yes),
										activity.getApplicationContext().getResources().getString(R.string.no), true);
							} else {
								LoginActivity.startLoadingDelayed(activity);
							}
						}
					} else {
						LoginActivity.startLoadingDelayed(activity);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (msg.what == 2013) {
			try {
				JSONObject joRead = new JSONObject(msg.obj.toString());
				JSONArray jaGames = joRead.getJSONArray("games");
				// The list is cleared first, so each 2013 reply replaces earlier entries; every
				// game needs n, i and pn, and a missing key stops the loop and keeps only the
				// entries added before it.
				LoginActivity.getAppState(activity).rowItems.clear();
				for (int i = 0; i < jaGames.length(); i++) {
					String gname = jaGames.getJSONObject(i).getString("n");
					String gimage = jaGames.getJSONObject(i).getString("i");
					String pkgname = jaGames.getJSONObject(i).getString("pn");
					HashMap<String, String> itemHashMap = new HashMap<String, String>();
					// The map keys name, image and tag hold n, i and pn respectively.
					itemHashMap.put("name", gname);
					itemHashMap.put("image", gimage);
					itemHashMap.put("tag", pkgname);
					LoginActivity.getAppState(activity).rowItems.add(itemHashMap);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return false;
	}
}
