/*
 * Routes each message posted to the dashboard's handler by its what code and acts on the DashBoard
 * activity it was built with. Most branches parse the JSON text in msg.obj, store fields through
 * PreferenceManager's static setters, show or hide the loaders of the game, quick-join,
 * private-join and third-join handlers, and start another activity with the payload as an extra or
 * forward a message to another screen's static handler. Branches share state through DashBoard's
 * static accessors (last click time, pending data, selected mode, join timer, retry count, stored
 * JSON) and PreferenceManager's static fields. Some codes therefore depend on earlier ones: 2105
 * stores JSON that 2106 later reads and clears, and the "extpromp" object saved by 1022 is what
 * 2125 matches against.
 */
package app.ui.callbacks;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import app.game.AppTypeface;
import api.request.ApiRequests;
import app.game.ui.data.BindingAdapters;
import app.ui.dialog.ConfirmDialog;
import app.ui.dialog.DialogCallback;
import com.support.text.builder.LogBuilder;

import com.brivania.callbreak.BuddiesHub;
import com.brivania.callbreak.DashBoard;
import com.brivania.callbreak.GotChallenged;
import com.brivania.callbreak.LeaderBoard;
import com.brivania.callbreak.LevelInfo;
import com.brivania.callbreak.LevelUp;
import com.brivania.callbreak.LoginActivity;
import com.brivania.callbreak.MessageNotification;
import com.brivania.callbreak.NewDailyBonus;
import com.brivania.callbreak.PlayingActivity;
import com.brivania.callbreak.PrivateTable;
import com.brivania.callbreak.ProfileScreen;
import com.brivania.callbreak.R;
import com.brivania.callbreak.TutorialActivity;
import com.brivania.callbreak.WebActivitythree;
import com.utils.PreferenceManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles Messages Send from other Activity for Updating
 * Current Activity UI
 *
 */
public class DashBoardHandler implements Handler.Callback {

    /**
     * Dashboard activity that every branch reads views from, starts intents from and passes to
     * DashBoard's static helpers; set once by the constructor and never replaced.
     */
    private final DashBoard board;

    public DashBoardHandler(DashBoard dashBoard) {
        board = dashBoard;
    }

    /**
     * One if/else chain picks a single branch by msg.what, and codes that match no branch do
     * nothing. Branches that call msg.obj.toString() outside a try block need a non-null obj,
     * because toString on null throws.
     */
    @Override
    public boolean handleMessage(Message msg) {
        // The playing flag is set before any parsing, so it stays set even when the reply below
        // fails to parse or reports an error.
        if (msg.what == 1022) { // [Login/SignUp]
            DashBoard.getLogTag();
            Log.e("DASHBOARD", "SignUpMain DASHBOARD ACTIVITY");
            PreferenceManager.setPlaying(true);
            try {
                DashBoard.getLogTag();
                Log.e("DASHBOARD", "SignUp::::");
                // The reply needs a boolean "err" and, when err is false, a "data" object. A
                // required key that is missing makes getString or getInt throw. The catch below
                // then skips the remaining preference writes, the loader dismissals and the
                // navigation, but the view refresh after the catch still runs.
                JSONObject jsonObject = new JSONObject(msg.obj.toString());
                if (!jsonObject.getBoolean("err")) {
                    // From here on jsonObject is the inner "data" object, so every later lookup
                    // reads data's keys, not the outer reply's.
                    jsonObject = jsonObject.getJSONObject("data");
                    // The picture value goes through resolveUrl before it is stored, so later
                    // readers of getUserPicture get the resolved form.
                    PreferenceManager.setUserPicture(PreferenceManager.resolveUrl(jsonObject.getString("pp")));
                    PreferenceManager.setUserName(jsonObject.getString("un"));
                    PreferenceManager.setUserId(jsonObject.getString("_id"));
                    PreferenceManager.setChips(jsonObject.getLong("chips"));
                    PreferenceManager.setReferenceCode(jsonObject.getString("rfc"));
                    PreferenceManager.setLevel(jsonObject.getInt("level"));
                    PreferenceManager.setLevelName(jsonObject.getString("l_name"));
                    PreferenceManager.setLevelProgress(jsonObject.getInt("l_p"));
                    PreferenceManager.setReferenceLink(jsonObject.getString("rfl"));
                    // getInt already requires _ftp, so optInt on the next line sees the same
                    // value. For example, _ftp 1 sends the signup event and logs "Signup" with the
                    // user info bundle, while _ftp 0 stores 0 and sends nothing.
                    PreferenceManager.setFirstTime(jsonObject.getInt("_ftp"));
                    if (jsonObject.optInt("_ftp") == 1) {
                        AppTypeface.sendSignUpEvent(board);
                        DashBoard.getAppConfig(board).logEvent("Signup", AppTypeface.userInfoBundle());
                    }
                    // These keys are optional and guarded by has(); when one is absent, the value
                    // stored before for it is left as it was.
                    if (jsonObject.has("uin")) {
                        PreferenceManager.setUserUniqueId(jsonObject.getString("uin"));
                    }
                    if (jsonObject.has("ult")) {
                        PreferenceManager.setLoginType(jsonObject.getString("ult"));
                    }
                    if (jsonObject.has("isNumber")) {
                        PreferenceManager.setUserMobile(jsonObject.getString("isNumber"));
                    }
                    // Only the integer 1 enables challenges, any other number disables them, and a
                    // missing key leaves the stored setting unchanged.
                    if (jsonObject.has("chellange")) {
                        if (jsonObject.getInt("chellange") == 1) {
                            PreferenceManager.setChallengeEnabled(true);
                        } else {
                            PreferenceManager.setChallengeEnabled(false);
                        }
                    }
                    if (jsonObject.has("Coins")) {
                        PreferenceManager.setCoins(jsonObject.getLong("Coins"));
                    }
                    // dscl and dfhl sit inside a nested "counters" object. optJSONObject returns
                    // null when that object is missing, so getJSONObject only runs when it exists.
                    if (jsonObject.optJSONObject("counters") != null && jsonObject.getJSONObject("counters").has("dscl")) {
                        DashBoard.getAppConfig(board).dsclCounter = jsonObject.getJSONObject("counters").getInt("dscl");
                    }
                    if (jsonObject.optJSONObject("counters") != null && jsonObject.getJSONObject("counters").has("dfhl")) {
                        DashBoard.getAppConfig(board).dfhlCounter = jsonObject.getJSONObject("counters").getInt("dfhl");
                    }
                    // dfab is read from the top level of data, unlike the two counters above that
                    // sit inside "counters".
                    if (jsonObject.has("dfab")) {
                        DashBoard.getAppConfig(board).dfabCounter = jsonObject.getInt("dfab");
                    }
                    // vi, su and noti are required, and each maps 1 to true and any other value to
                    // false. A missing one throws and skips everything after it, including the ad
                    // flag and the loader dismissals.
                    if (jsonObject.getInt("vi") == 1) {
                        PreferenceManager.setVibrateEnabled(true);
                    } else {
                        PreferenceManager.setVibrateEnabled(false);
                    }
                    if (jsonObject.getInt("su") == 1) {
                        PreferenceManager.setSoundEnabled(true);
                    } else {
                        PreferenceManager.setSoundEnabled(false);
                    }
                    if (jsonObject.getInt("noti") == 1) {
                        PreferenceManager.setPushNotification(true);
                    } else {
                        PreferenceManager.setPushNotification(false);
                    }
                    // The ad flag is optional; when it is absent the stored ads setting is not
                    // touched.
                    if (jsonObject.has("adFlag")) {
                        if (jsonObject.getInt("adFlag") == 1) {
                            PreferenceManager.setAdsEnabled(true);
                            DashBoard.getLogTag();
                            PreferenceManager.isAdsEnabledFlag();
                        } else {
                            PreferenceManager.setAdsEnabled(false);
                            DashBoard.getLogTag();
                            PreferenceManager.isAdsEnabledFlag();
                        }
                    }
                    // All four loaders are dismissed so no join or game spinner is left over the
                    // screen after login.
                    DashBoard.getGameHandler(board).dismissLoader();
                    DashBoard.getThirdJoinHandler(board).dismissLoader();
                    DashBoard.getQuickJoinHandler(board).dismissLoader();
                    DashBoard.getPrivateJoinHandler(board).dismissLoader();
                    // When the login screen's handler exists, it receives a new message with what
                    // 2009 and arg1 2. Otherwise a fresh DashBoard is started, its countdown is
                    // cancelled and the six requests below go out in this order.
                    if (LoginActivity.uiHandler != null) {
                        Message sendMsg = new Message();
                        sendMsg.what = 2009;
                        sendMsg.arg1 = 2;
                        LoginActivity.uiHandler.sendMessage(sendMsg);
                    } else {
                        Intent dashIntent = new Intent(board, DashBoard.class);
                        board.startActivity(dashIntent);
                        board.overridePendingTransition(R.anim.activity_transition_in,
                                R.anim.activity_transition_out);
                        try {
                            if (DashBoard.getCountdownTimer() != null) {
                                try {
                                    DashBoard.getCountdownTimer().cancel();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // These requests are issued only on the path where no login handler was
                        // present.
                        ApiRequests.sendFindUsers();
                        ApiRequests.sendSignOut();
                        ApiRequests.sendNotifications();
                        ApiRequests.prepareDbRequest();
                        ApiRequests.sendCheckStatus();
                        ApiRequests.sendDeleteNotice();
                    }
                    // Stored in PreferenceManager.extraData, the object whose _id the 2125 branch
                    // compares against.
                    if (jsonObject.has("extpromp")) {
                        PreferenceManager.extraData = jsonObject.getJSONObject("extpromp");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs whether parsing succeeded or not, using whatever login type is stored, which
            // must be non-null for equals. Type "number" hides the title text and shows the
            // network icon, and any other type shows the log-in label with the button background
            // and hides the icon.
            if (PreferenceManager.getLoginType().equals("number")) {
                board.binding.titleText.setVisibility(View.GONE);
            } else {
                board.binding.titleText.setText(R.string.log_in);
                board.binding.titleText.setBackgroundResource(R.drawable.dialog_btn_no);
            }
            BindingAdapters.loadImage(board.binding.infoIcon, PreferenceManager.getUserPicture());
            // The versionText view shows the stored chip count in compact form, the same refresh
            // the 1053 branch does.
            board.binding.versionText.setText(PreferenceManager.formatCompactNumber(PreferenceManager.getChips()));
            board.binding.infoText.setText(PreferenceManager.getUserName());
            board.binding.networkIcon.setVisibility(PreferenceManager.getLoginType().equals("number") ? View.VISIBLE : View.GONE);
        } // [/Login/SignUp]
        else if (msg.what == 1023) { // [MyProfile]
            try {
                // optBoolean yields false when "err" is absent, so a reply without that key counts
                // as success and opens a screen.
                JSONObject response = new JSONObject(msg.obj.toString());
                if (!response.optBoolean("err")) {
                    DashBoard.getGameHandler(board).dismissLoader();
                    Intent profileIntent = new Intent(board, ProfileScreen.class);
                    profileIntent.putExtra("DATA", msg.obj.toString());
                    profileIntent.putExtra("MyProfile", true);
                    profileIntent.putExtra("FromWhere", false);
                    // lastRequest must be non-null for equals. A pending "LevelInfo" request sends
                    // the same intent to LevelInfo and clears the marker, so the next profile
                    // reply opens ProfileScreen again.
                    if (board.appConfig.lastRequest.equals("LevelInfo")) {
                        // asked by the level bar: the figure is stored as the own profile stores it
                        board.appConfig.lastRequest = "";
                        // pointsToNextLevel is only overwritten when data carries "pt"; otherwise
                        // it keeps its previous value.
                        if (response.optJSONObject("data").has("pt")) {
                            board.appConfig.pointsToNextLevel = response.optJSONObject("data").optInt("pt");
                        }
                        // setClass changes only the target, so the DATA, MyProfile and FromWhere
                        // extras set above still travel to LevelInfo.
                        profileIntent.setClass(board, LevelInfo.class);
                    }
                    board.startActivity(profileIntent);
                    board.overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);
                } else {
                    DashBoard.getLogTag();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } // [/MyProfile]
        else if (msg.what == 1036) { // [LeaderBoardInfo]
            {
                // The leaderboard payload is passed on as raw text without parsing; LeaderBoard
                // receives it under the "DATA" extra.
                DashBoard.getGameHandler(board).dismissLoader();
                Intent leaderBoardIntent = new Intent(board, LeaderBoard.class);
                leaderBoardIntent.putExtra("DATA", msg.obj.toString());
                board.startActivity(leaderBoardIntent);
                board.overridePendingTransition(R.anim.activity_transition_in,
                        R.anim.activity_transition_out);
            }
        } // [/LeaderBoardInfo]
        else if (msg.what == 1033) { // [AppRating]
            boolean state = false;
            try {
                // The prompt appears only when data._iar is exactly 1. A missing _iar defaults to
                // 0 and shows nothing, and a missing "data" object throws and is caught below.
                state = new JSONObject(msg.obj.toString()).getJSONObject("data").optInt("_iar", 0) == 1;
                if (state) {
                    board.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ConfirmDialog.ConfirmDialogBuilder builder =
                                    new ConfirmDialog.ConfirmDialogBuilder();
                            builder.title = "Rate Us!";
                            builder.message = "Enjoying Call Break Multiplayer?\nShow your Love & Support by giving us Rating.";
                            builder.positiveText = "Rate Now";
                            builder.negativeText = "Later!";
                            // "Rate Now" calls DashBoard.openPlayStore with the board. The
                            // "Later!" callback has an empty body, so that button does no more
                            // than ConfirmDialog does for any button.
                            builder.positiveCallback = new DialogCallback() {
                                @Override
                                public void onButtonClick() {
                                    DashBoard.openPlayStore(board);
                                }
                            };
                            builder.negativeCallback = new DialogCallback() {
                                @Override
                                public void onButtonClick() {
                                }
                            };
                            builder.context = board;
                            new ConfirmDialog(builder, null).show();
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } // [/AppRating]
        else if (msg.what == 1054) {
            // Records the click time and drops the quick-join and private-join loaders, leaving
            // the game and third-join loaders as they are.
            DashBoard.setLastClickTime(board, SystemClock.elapsedRealtime());
            DashBoard.getLogTag();
            DashBoard.getLastClickTime(board);
            DashBoard.getQuickJoinHandler(board).dismissLoader();
            DashBoard.getPrivateJoinHandler(board).dismissLoader();
        }
        else if (msg.what == 1018) { // [StartGame]
            DashBoard.setLastClickTime(board, SystemClock.elapsedRealtime());
            DashBoard.getLogTag();
            DashBoard.getLastClickTime(board);
            // A Message belongs to the looper while it is being dispatched and cannot be sent
            // again, so when PlayingActivity already has a handler, what, obj, arg1 and arg2 are
            // copied into a new Message.
            if (PlayingActivity.uiHandler != null) {
                Message sendMsg = new Message();
                sendMsg.what = 1018;
                sendMsg.obj = msg.obj;
                sendMsg.arg1 = msg.arg1;
                sendMsg.arg2 = msg.arg2;
                PlayingActivity.uiHandler.sendMessage(sendMsg);
            } else {
                DashBoard.getLogTag();
                msg.obj.toString();
                // With no PlayingActivity handler, a new PlayingActivity starts with the payload
                // as DATA and the selected mode as TUT, sliding in from the right.
                Intent jatayuIntent = new Intent(board, PlayingActivity.class);
                jatayuIntent.putExtra("DATA", msg.obj.toString());
                jatayuIntent.putExtra("TUT", DashBoard.getSelectedMode(board));
                board.startActivity(jatayuIntent);
                board.overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
            }
            // Both the forward path and the start path end by dismissing the game and private-join
            // loaders.
            DashBoard.getGameHandler(board).dismissLoader();
            DashBoard.getPrivateJoinHandler(board).dismissLoader();
        } // [/StartGame]
        else if (msg.what == 1060) {
            DashBoard.getGameHandler(board).dismissLoader();
        }
        else if (msg.what == 2039) {
            // The quick-join loader is shown at once and the join request follows 1500 ms later.
            // If mainHandler is null, the loader is shown but no request is scheduled.
            DashBoard.getQuickJoinHandler(board).showLoader();
            try {
                // The payload is copied into a final String now, because the looper recycles msg
                // after handleMessage returns and obj would be cleared by the time the delayed
                // runnable runs.
                final String data = msg.obj.toString();
                if (DashBoard.mainHandler != null) {
                    DashBoard.mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ApiRequests.sendJoinTable(data, "", "", 1);
                        }
                    }, 1500);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else if (msg.what == 1006) {
            DashBoard.getGameHandler(board).dismissLoader();
        }
        else if (msg.what == 2080) {
            JSONObject bdata = null;
            try {
                bdata = new JSONObject(msg.obj.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else if (msg.what == 2008) {
            // 2008 and 2081 show the third-join loader and 2038 hides it; only 2081 checks the
            // handler for null first.
            DashBoard.getThirdJoinHandler(board).showLoader();
        }
        else if (msg.what == 2038) {
            DashBoard.getThirdJoinHandler(board).dismissLoader();
        }
        else if (msg.what == 2081) {
            if (DashBoard.getThirdJoinHandler(board) != null) {
                DashBoard.getThirdJoinHandler(board).showLoader();
            }
        }
        else if (msg.what == 1043) { // [setUserName]
            // Both this branch and 1046 ignore the payload and refresh the view from the value
            // PreferenceManager already holds.
            board.binding.infoText.setText(PreferenceManager.getUserName());

        } // [/setUserName]
        else if (msg.what == 1046) { // [setUserPicture]
            BindingAdapters.loadImage(board.binding.infoIcon, PreferenceManager.getUserPicture());

        } // [/setUserPicture]
        else if (msg.what == 7789) { // [Back to login]
            Intent loginIntent = new Intent(board, LoginActivity.class);
            loginIntent.putExtra("logoAnim", false);
            // NEW_TASK together with CLEAR_TASK makes LoginActivity the only activity in a new
            // task, and finish() ends the board as well.
            loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            board.startActivity(loginIntent);
            board.overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);
            board.finish();
        } // [/Back to login]
        else if (msg.what == 7772) { // [Private table]
            DashBoard.getGameHandler(board).dismissLoader();
            // This screen and the daily bonus and tutorial screens receive the payload under
            // lower-case "data", while the other screens use "DATA".
            Intent privateIntent = new Intent(board, PrivateTable.class);
            privateIntent.putExtra("data", msg.obj.toString());
            board.startActivity(privateIntent);
            board.overridePendingTransition(R.anim.activity_transition_in,
                    R.anim.activity_transition_out);
        } // [/Private table]
        else if (msg.what == 7783) {
            DashBoard.getGameHandler(board).dismissLoader();
            board.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The payload needs "title" and "msg" strings; if either is missing a
                        // JSONException is caught and no dialog appears. The game loader has
                        // already been dismissed either way.
                        JSONObject json = new JSONObject(msg.obj.toString());
                        DashBoard.showConfirmDialog(board, json.getString("title"), json.getString("msg"), board.getApplicationContext().getResources().getString(R.string.ok), "", "", false);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        else if (msg.what == 845261) { // [OPEN TUTORIAL]
            try {
                // Any failure to build or start the tutorial intent is caught, so a bad payload
                // just leaves the dashboard showing.
                Intent tutorialIntent = new Intent(board, TutorialActivity.class);
                tutorialIntent.putExtra("data", msg.obj.toString());
                board.startActivity(tutorialIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } // [/OPEN TUTORIAL]
        else if (msg.what == 7781) { // [OPEN DAILY BONUS]
            DashBoard.getGameHandler(board).dismissLoader();
            JSONObject dataJson;
            try {
                // The game loader is dismissed first, so it goes away even when the bonus screen
                // is not opened. NewDailyBonus opens only when data.isBonus is present and equals
                // 1.
                JSONObject json = new JSONObject(msg.obj.toString());
                dataJson = json.getJSONObject("data");
                if (dataJson.has("isBonus")) {
                    if (dataJson.getInt("isBonus") == 1) {
                        Intent intent = new Intent(board, NewDailyBonus.class);
                        intent.putExtra("data", msg.obj.toString());
                        board.startActivity(intent);
                        board.overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } // [/OPEN DAILY BONUS]
        else if (msg.what == 1053) { // [ADD CHIPS]
            DashBoard.getLogTag();
            msg.obj.toString();
            DashBoard.setLastClickTime(board, SystemClock.elapsedRealtime());
            // Chips are shown in compact form from the stored value, not from the payload.
            board.binding.versionText.setText(PreferenceManager.formatCompactNumber(PreferenceManager.getChips()));
            DashBoard.getLogTag();
            int mailCount = DashBoard.getAppConfig(board).unreadCount;
            // The unread badge shows the count when it is positive: 3 sets the text "3" and makes
            // the badge visible. Zero or below makes it INVISIBLE, which keeps its space in the
            // layout.
            if (DashBoard.getAppConfig(board).unreadCount > 0) {
                board.binding.shareText.setVisibility(View.VISIBLE);
                board.binding.shareText.setText(String.valueOf(DashBoard.getAppConfig(board).unreadCount));
            } else {
                board.binding.shareText.setVisibility(View.INVISIBLE);
            }
        } // [/ADD CHIPS]
        else if (msg.what == 7778) {    // [DASHBOARD NOTIFICATION]
            DashBoard.setLastClickTime(board, SystemClock.elapsedRealtime());
            DashBoard.getLogTag();
            DashBoard.getLastClickTime(board);
            DashBoard.getGameHandler(board).showLoader();
            String notificationMsg = msg.obj.toString();
            DashBoard.getLogTag();
            if (!notificationMsg.equals("")) {

                // The payload is a query-like string with at least two '=' characters; fewer makes
                // the indexing below throw. For example, "n=N1&t=T1" splits into ["n", "N1&t",
                // "T1"], giving nid "N1" and table "T1".
                String[] nitificationData = notificationMsg.split("=");
                String nid = nitificationData[1].split("&")[0];
                String gameTable = nitificationData[2];

                // The table goes to pending data and the id to pending message, and the join
                // request then reads both back from DashBoard in that order as its first two
                // arguments.
                DashBoard.setPendingData(board, gameTable);
                DashBoard.setPendingMessage(board, nid);

                DashBoard.getLogTag();
                DashBoard.getPendingMessage(board);
                DashBoard.getPendingData(board);
                ApiRequests.sendJoinTable(DashBoard.getPendingMessage(board), DashBoard.getPendingData(board), "", 0);
            }
        } // [/DASHBOARD NOTIFICATION]
        else if (msg.what == 2005) {
            DashBoard.getGameHandler(board).dismissLoader();
            // The join timer is cancelled and its reference cleared, so a later null check on
            // getJoinTimer sees no running timer.
            if (DashBoard.getJoinTimer(board) != null) {
                try {
                    DashBoard.getJoinTimer(board).cancel();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                DashBoard.setJoinTimer(board, null);
            }
        } else if (msg.what == 2042) {
            DashBoard.getQuickJoinHandler(board).dismissLoader();
        } else if (msg.what == 1005) {
            // The selected mode is reset to 0 before the play request, so that request and any
            // later getSelectedMode read return 0.
            DashBoard.setSelectedMode(board, 0);
            DashBoard.getGameHandler(board).showLoader();
            ApiRequests.sendPlay(DashBoard.getSelectedMode(board), 2, "H", "");
        } else if (msg.what == 2021) {
            // A challenge is handled only when neither the private nor the quick join loader is
            // showing, the board is not paused and the app config's handler is not the daily bonus
            // handler. In every other case the message is dropped.
            if (!DashBoard.getPrivateJoinHandler(board).isLoaderShowing() && !DashBoard.getQuickJoinHandler(board).isLoaderShowing() && !DashBoard.isPaused(board)) {
                if (DashBoard.getAppConfig(board).handler != NewDailyBonus.messageHandler) {
                    try {
                        // The board's dialog is closed only when it is showing and the activity is
                        // not finishing.
                        if (board.unusedDialog != null && board.unusedDialog.isShowing()) {
                            try {
                                if (!board.isFinishing()) {
                                    PreferenceManager.dismissDialogSafely(board.unusedDialog);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Each screen whose static handler is set receives an empty 2009 message
                        // before the challenge screen is shown.
                        if (ProfileScreen.callbackHandler != null) {
                            ProfileScreen.callbackHandler.sendEmptyMessage(2009);
                        }
                        if (BuddiesHub.uiHandler != null) {
                            BuddiesHub.uiHandler.sendEmptyMessage(2009);
                        }
                        if (LeaderBoard.sharedHandler != null) {
                            LeaderBoard.sharedHandler.sendEmptyMessage(2009);
                        }
                        if (MessageNotification.messageHandler != null) {
                            MessageNotification.messageHandler.sendEmptyMessage(2009);
                        }
                        if (LevelInfo.handler != null) {
                            LevelInfo.handler.sendEmptyMessage(2009);
                        }
                        // In the foreground with the keyguard unlocked, GotChallenged opens with
                        // the payload. Otherwise the payload is kept on the board with
                        // hasPendingChallenge set, instead of being shown.
                        if (board.soundManager.isAppInForeground() && !board.soundManager.isKeyguardLocked()) {
                            Intent dialogIntent = new Intent(board, GotChallenged.class);
                            dialogIntent.putExtra("DATA", msg.obj.toString());
                            board.startActivity(dialogIntent);
                            board.overridePendingTransition(R.anim.dialogue_scale_anim_open2, R.anim.dialogue_scale_anim_exit1);
                        } else {
                            board.hasPendingChallenge = true;
                            board.pendingChallengeData = msg.obj.toString();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else if (msg.what == 2012) {
            // The countdown seconds are reset to 0 before startCountdown, so the countdown begins
            // from that reset value, not from one left by an earlier run.
            DashBoard.setCountdownSeconds(0);
            DashBoard.startCountdown(board);
        } else if (msg.what == 1074) {
            DashBoard.getGameHandler(board).dismissLoader();
            // arg1 carries the chip amount. For example, 5000 is sent as "5000" to both analytics
            // calls and shown in compact form between the two purchase message strings.
            AppTypeface.sendBuyChipsEvent(board, String.valueOf(msg.arg1));
            DashBoard.getAppConfig(board).logEvent("BuyChips", AppTypeface.buyChipsBundle(String.valueOf(msg.arg1)));
            board.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DashBoard.showConfirmDialog(board, LogBuilder.getString(board, R.string.chips_purchase), String.format("%s %s %s", LogBuilder.getString(board, R.string.chips_purchase_msg1), PreferenceManager.formatCompactNumber((long) msg.arg1), LogBuilder.getString(board, R.string.chips_purchase_msg2)), LogBuilder.getString(board, R.string.ok), "", "", false);
                }
            });
        } else if (msg.what == 7771) {
            board.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Same out-of-chips dialog as the 2009 branch with arg1 7770: title, message,
                    // a home button and a buy-now button.
                    DashBoard.showConfirmDialog(board, LogBuilder.getString(board, R.string.out_of_chips_title), LogBuilder.getString(board, R.string.out_of_chips_msg), LogBuilder.getString(board, R.string.home), LogBuilder.getString(board, R.string.buy_now), "", false);
                }
            });
        } else if (msg.what == 2105) {
            try {
                // Stores the parsed reply for the 2106 branch to read. A parse failure leaves
                // whatever was stored before.
                DashBoard.setJsonData(board, new JSONObject(msg.obj.toString()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (msg.what == 2106) {
            try {
                boolean state = false;
                // Without stored JSON from 2105, only the no-level-change path below runs. With
                // it, l_p is saved and data.lc decides whether LevelUp opens.
                if (DashBoard.getJsonData(board) != null) {
                    PreferenceManager.setLevelProgress(DashBoard.getJsonData(board).getJSONObject("data").getInt("l_p"));
                    state = DashBoard.getJsonData(board).getJSONObject("data").getInt("lc") == 1;
                    if (state) {
                        // The stored JSON is turned into a String before it is cleared on the next
                        // lines, so the runnable still has the data after the shared reference
                        // becomes null.
                        final String data = DashBoard.getJsonData(board).toString();
                        board.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(board, LevelUp.class);
                                intent.putExtra("DATA", data);
                                // SHOW_ADS is true only when arg1 is 1.
                                intent.putExtra("SHOW_ADS", msg.arg1 == 1);
                                board.startActivity(intent);
                                board.overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);
                            }
                        });
                    }
                    // Clearing the stored JSON means a repeated 2106 does not show LevelUp twice.
                    // If l_p or lc is missing, the exception skips this line and the JSON stays
                    // stored.
                    DashBoard.setJsonData(board, null);
                }
                if (!state) {
                    if (msg.arg1 == 1) {
                        board.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    boolean adsEnabled = PreferenceManager.isAdsEnabled;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (msg.what == 1061) {
            try {
                // Only data.l_p is used from this reply, as the new stored level progress.
                JSONObject jsonObject = new JSONObject(msg.obj.toString()).getJSONObject("data");
                PreferenceManager.setLevelProgress(jsonObject.getInt("l_p"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (msg.what == 1073) {
            DashBoard.getGameHandler(board).dismissLoader();
        } else if (msg.what == 2010) {
            DashBoard.getGameHandler(board).dismissLoader();
        } else if (msg.what == 2009) {
            DashBoard.getLogTag();
            // arg1 picks the case: 7770 shows out of chips, 4 shows a timeout dialog with
            // appConfig.timeoutMessage, 2 and 2053 clear the first-time flag, 6 sends the
            // tournament rejection, and any other value does nothing.
            int arg = msg.arg1;
            if (arg == 7770) {

                DashBoard.getLogTag();
                board.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DashBoard.getLogTag();
                        DashBoard.showConfirmDialog(board, LogBuilder.getString(board, R.string.out_of_chips_title), LogBuilder.getString(board, R.string.out_of_chips_msg), LogBuilder.getString(board, R.string.home), LogBuilder.getString(board, R.string.buy_now), "", false);
                    }
                });

            } else if (arg == 4) {
                board.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DashBoard.showConfirmDialog(board, LogBuilder.getString(board, R.string.timeout_title), board.appConfig.timeoutMessage, LogBuilder.getString(board, R.string.ok), "", "", false);
                    }
                });

                PreferenceManager.isGuestSession();
            } else if (arg == 2) {
                board.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A first-time value of 1 is reset to 0, so only the first 2009 with arg1
                        // 2 after a first-time login sees it. The 2053 case does the same reset
                        // directly, not on the UI thread.
                        if (PreferenceManager.getFirstTime() == 1) {
                            PreferenceManager.setFirstTime(0);
                        } else if (!PreferenceManager.isGuestSession()) {
                            DashBoard.getLogTag();
                        }
                    }
                });
            } else if (arg == 2053) {
                if (PreferenceManager.getFirstTime() == 1) {
                    PreferenceManager.setFirstTime(0);
                } else {
                    PreferenceManager.isGuestSession();
                }

            } else if (arg == 6) {
                ApiRequests.sendRejectTournamentInfo();

            }
        } else if (msg.what == 2125) {
            try {
                // The reply's data._id is compared, ignoring case, with the _id of the stored
                // extraData. On a match the shared countdown timer is cancelled and nulled and
                // isInitialized is reset. Any missing piece throws and is caught, leaving the
                // timer running.
                JSONObject json = new JSONObject(msg.obj.toString()).getJSONObject("data");

                if(json.has("_id")){
                    String mId = json.getString("_id");

                    if(PreferenceManager.extraData.has("_id") && PreferenceManager.extraData.getString("_id").equalsIgnoreCase(mId)){
                        if(PreferenceManager.countDownTimer != null) {
                            PreferenceManager.countDownTimer.cancel();
                            PreferenceManager.countDownTimer = null;
                        }
                        PreferenceManager.isInitialized = false;
                    }

                }

            }catch (Exception e){
                DashBoard.getLogTag();
                e.getMessage();
            }
        } else if (msg.what == 2127) { // [WEB OFFER]
            // The offer page (WEBALT link) loads in the shared web view that WebActivitythree shows.
            PreferenceManager.webView = new WebView(board);
            // webLink must already be set. Loading starts on the new view before WebActivitythree
            // is started.
            PreferenceManager.webView.loadUrl(PreferenceManager.webLink);
            board.startActivity(new Intent(board, WebActivitythree.class));
        } else if (msg.what == 1066) {
            DashBoard.getGameHandler(board).dismissLoader();
        } else if (msg.what == 1075) {
            // Resetting the retry count to 0 lets the next 2077 send its request, as long as no
            // join is pending.
            DashBoard.setRetryCount(board, 0);
        } else if (msg.what == 2077) {
            // The request goes out only when the retry count is at most 0 and no join is pending.
            // Setting the pending flag means a second 2077 sends nothing while the flag stays
            // true.
            if (DashBoard.getRetryCount(board) <= 0 && !DashBoard.isJoinPending(board)) {
                ApiRequests.prepareMyBlindsRequest();
                DashBoard.setJoinPending(board, true);
            }
        } else if (msg.what == 2108) {
            DashBoard.getGameHandler(board).showLoader();
            DashBoard.mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    // The mode is read from board.selectedMode when the runnable runs, 1500 ms
                    // after the loader appears, so a mode changed in that window is the one sent.
                    int mode = board.selectedMode;
                    PreferenceManager.getDefaultGameMode();
                    ApiRequests.sendPlay(mode, 1, "solo", "");
                }
            }, 1500);
        } else if (msg.what == 1064) {
            // Same delayed join as the 2039 branch, but behind the game loader. The payload is
            // copied before posting because the message is recycled after dispatch.
            final String data = msg.obj.toString();
            DashBoard.getGameHandler(board).showLoader();
            if (DashBoard.mainHandler != null) {
                DashBoard.mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ApiRequests.sendJoinTable(data, "", "", 1);
                    }
                }, 1500);
            }
        } else if (msg.what == 1076) {
            DashBoard.getGameHandler(board).dismissLoader();
            try {
                JSONObject jsonObject = new JSONObject(msg.obj.toString()).getJSONObject("data");
                // RemoveAfter must be an integer in data. It is stored before startRemoveCountdown
                // so the countdown starts from it. On failure the early return gives false, the
                // same result as the normal path.
                DashBoard.setRemoveAfter(board, jsonObject.getInt("RemoveAfter"));
                DashBoard.startRemoveCountdown(board);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } else if (msg.what == 1078) {
            DashBoard.getGameHandler(board).dismissLoader();
            try {
                JSONObject response = new JSONObject(msg.obj.toString());
                // A dialog appears only when "err" is true, using the reply's title and msg. A
                // missing err throws and is caught, so nothing is shown.
                if (response.getBoolean("err")) {
                    DashBoard.showConfirmDialog(board, response.getString("title"), response.getString("msg"),
                            board.getApplicationContext().getResources().getString(R.string.ok), "", "", false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (msg.what == 1081) {
            DashBoard.getGameHandler(board).dismissLoader();
            try {
                JSONObject response = new JSONObject(msg.obj.toString());
                // A missing "err" counts as success. The rejoin prompt passes data.t_id as the
                // sixth argument, and without t_id the exception is caught and no prompt appears.
                if (response.has("err") ? !response.getBoolean("err") : true) {
                    DashBoard.showConfirmDialog(board,
                            board.getApplicationContext().getResources().getString(R.string.rejoin),
                            board.getApplicationContext().getResources().getString(R.string.rejoin_msg),
                            board.getApplicationContext().getResources().getString(R.string.yes),
                            board.getApplicationContext().getResources().getString(R.string.no),
                            response.getJSONObject("data").getString("t_id"), false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (msg.what == 1082) { // [Rejoin table]
            DashBoard.setLastClickTime(board, SystemClock.elapsedRealtime());
            try {
                DashBoard.getLogTag();
                String logLine = "RJT DATA : " + msg.obj;
                // A null or empty payload returns before the loader is touched. The pending table
                // id is cleared before the empty check, so an empty payload still clears it.
                if (msg.obj == null) {
                    return false;
                }
                String data = msg.obj.toString();
                PreferenceManager.setPendingTableId(null);
                if (TextUtils.isEmpty(data)) {
                    return false;
                }
                DashBoard.getGameHandler(board).dismissLoader();
                JSONObject response = new JSONObject(data);
                // A reply without "err" is handled like err false and opens PlayingActivity with
                // Rejoin true, the raw payload and the selected mode. err true shows the reply's
                // title and msg with "remove_table_id" as the sixth argument.
                if (response.has("err")) {
                    if (!response.getBoolean("err")) {
                        DashBoard.getLogTag();
                        DashBoard.setLastClickTime(board, SystemClock.elapsedRealtime());
                        Intent rejoinIntent = new Intent(board, PlayingActivity.class);
                        rejoinIntent.putExtra("Rejoin", true);
                        rejoinIntent.putExtra("DATA", data);
                        rejoinIntent.putExtra("TUT", DashBoard.getSelectedMode(board));
                        board.startActivity(rejoinIntent);
                        board.overridePendingTransition(R.anim.activity_transition_in,
                                R.anim.activity_transition_out);
                        DashBoard.setLastClickTime(board, SystemClock.elapsedRealtime());
                    } else {
                        DashBoard.showConfirmDialog(board, response.getString("title"), response.getString("msg"),
                                board.getApplicationContext().getResources().getString(R.string.ok),
                                "", "remove_table_id", false);
                    }
                } else {
                    DashBoard.setLastClickTime(board, SystemClock.elapsedRealtime());
                    DashBoard.getLogTag();
                    Intent rejoinIntent = new Intent(board, PlayingActivity.class);
                    rejoinIntent.putExtra("Rejoin", true);
                    rejoinIntent.putExtra("DATA", data);
                    rejoinIntent.putExtra("TUT", DashBoard.getSelectedMode(board));
                    board.startActivity(rejoinIntent);
                    board.overridePendingTransition(R.anim.activity_transition_in,
                            R.anim.activity_transition_out);
                    DashBoard.setLastClickTime(board, SystemClock.elapsedRealtime());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } // [/Rejoin table]
        // Every path returns false, so the Handler also runs its own handleMessage for each
        // message after this callback.
        return false;
    }
}
