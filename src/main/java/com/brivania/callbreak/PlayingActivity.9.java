/*
 * Keeps the four seats of a card table on screen in step with server JSON messages. updateSeatUser
 * fills one seat from a map of players keyed by id, updatePlayerInfo fills it from a single player
 * message, and onSeatData handles a seat being taken over or emptied. When the change is for the
 * local seat, onSeatData may also leave for DashBoard. All three share the userInfo map, whose
 * keys are "left_", "right_", "top_" or "bottom_" followed by "user_name", "user_id" or
 * "user_chips", and they compare incoming seat numbers against mySeat, leftSeat, topSeat and
 * rightSeat. startCountdown runs its own 100 ms timer that drives a pie progress view and a
 * seconds label.
 */
package com.brivania.callbreak;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import api.request.ApiRequests;
import app.ui.ScreenScaler;
import app.ui.callbacks.BaseActivity;
import app.ui.binding.GameScreenBinding;
import app.ui.table.ClickAction;

import com.utils.CircularProgress;
import com.utils.PreferenceManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import org.json.JSONObject;

/**
 * Receives click, checked-change and ClickAction callbacks; the seat handlers below touch views
 * directly, so they must be called on the UI thread.
 */
public class PlayingActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, ClickAction {
    /**
     * Static, so it is shared by every instance; onSeatData sends it with the sort-order request
     * and the track event.
     */
    public static String tableId = "";
    /**
     * Static handler that the end-of-game branch of onSeatData clears of all callbacks and then
     * sets to null.
     */
    public static Handler uiHandler2;
    /**
     * Static flag: while it is true, an emptied seat shows the seat_here text, and onSeatData
     * skips its leave-table and timeout navigation.
     */
    public static boolean isPaused = false;
    /**
     * Fraction of the countdown still left, from 1.0 down to 0 or below; startCountdown resets it
     * and each timer tick lowers it by elapsedTime2.
     */
    public static float scaleZ = 0.0F;
    public TextView bidLabel;
    public TextView rightNameText;
    public CircularProgress leftProgress;
    public TextView rightNameLabel;
    public CircularProgress bottomUserProgress;
    public TextView leftScore;
    public TextView rightBidText;
    public TextView rightBidText2;
    public TextView leftBidText;
    public TextView bidCountText;
    public TextView scoreLabelFour;
    public int cardSpacing;
    public TextView chipsText;
    public TextView bottomBidText;
    public MagicTextView bidTextD;
    public ImageView cardIcon;
    public ImageView infoIcon;
    /**
     * Countdown timer; it is null whenever no countdown is running, and every cancel path sets it
     * back to null.
     */
    public Timer cardTimerC;
    public ImageView centerImage;
    public Dialog dialog;
    public GameScreenBinding layoutBinding;
    public TextView waitingText;
    public RelativeLayout bottomSeatLayout;
    public TextView addedChipsText;
    public ImageView bidIconC;
    public ImageView bidIconB;
    public ImageView bidIconA;
    public Timer turnTimer;
    public ImageView bottomAvatar;
    public Timer animationTimer;
    public ProgressBar topPicLoader;
    public ImageView avatarG;
    public ProgressBar leftPicLoader;
    public ImageView avatarH;
    public ProgressBar leftTimerBar;
    public ImageView trumpImage;
    public ProgressBar bottomPicLoader;
    public ImageView avatarJ;
    public TextView bottomNameText;
    public TextView topNameText;
    /**
     * When true, an emptied seat shows the invite_play image and its info view instead of a name.
     */
    public boolean canInvite = false;
    /**
     * Chooses between leaving for DashBoard at once and only setting pendingFinish.
     */
    public boolean isActive = true;
    /**
     * Set instead of finishing when the activity is not active at the moment it should leave.
     */
    public boolean pendingFinish = false;
    /**
     * Raised once for each seat that updateSeatUser or updatePlayerInfo fills; nothing here lowers
     * it.
     */
    public int retryCount = 0;
    /**
     * Whole seconds shown by the countdown label; it is lowered by one after every ten ticks.
     */
    public int bidCountB = 0;
    /**
     * Amount taken off scaleZ on each 100 ms tick, so that scaleZ reaches 0 after the full
     * duration.
     */
    public float elapsedTime2 = 0.0F;
    public ArrayList<String> cardCodes = new ArrayList<>();
    public boolean allBidsWon = false;
    /**
     * Seat numbers used only for comparison; if two of them held the same value, the first
     * matching branch would take the message.
     */
    public int mySeat = 1,
            leftSeat = 2,
            topSeat = 3,
            rightSeat = 4;
    /**
     * Per-seat player details written by all three seat handlers and removed again when a seat is
     * emptied.
     */
    public HashMap<String, String> userInfo = new HashMap<>();
    /**
     * Read together with isDealing by onSeatData to pick the end-of-game path for the local seat.
     */
    public boolean gameEnded = false;
    /**
     * While it is set, onSeatData either clears it on the end-of-game path or sends a join request
     * with lastMessage and currentBid; both paths reset all three values.
     */
    public boolean isDealing = false;
    public String lastMessage = "";
    public int currentBid = 0;
    /**
     * Shared singleton: the handlers store statusCode, chatMessage and lastUpdate in it and read
     * the track labels and tableLocked from it.
     */
    public ScreenScaler gameConfig = ScreenScaler.getInstance();
    /**
     * Seat number mapped to 0 or 1, from the "bs" flag; a seat whose message lacks "bs" keeps its
     * previous entry.
     */
    public HashMap<Integer, Integer> bidStatus = new HashMap<>();
    /**
     * Set when a timeout arrives while the app is in the background, in place of opening the
     * dashboard.
     */
    public boolean isFinishRequested = false;
    public boolean isPaused2 = false;
    public int inviteState = 0;
    /**
     * Used by startCountdown as a tick counter from 0 to 9.
     */
    public int teamTwoScore = 0;

    /**
     * Fills one seat from data, a JSON object whose entry under id holds cbid, bid, bs, name, id,
     * pp and optionally chips. Each branch does the same work with its own seat's views: the bid
     * text, the name, the userInfo entries, the avatar and the chip text. If name, id or pp is
     * missing, the outer catch stops the branch part way, and the views already set keep their new
     * text.
     */
    @SuppressLint("SetTextI18n")
    public final void updateSeatUser(int seat, JSONObject data, String id) {
        try {
            if (seat == leftSeat) {
                int bidValue = 0;
                try {
                    // Inner try, so that an unparsable cbid leaves the value at 0 instead of
                    // aborting the whole update; for example, cbid "nil" becomes "0", which parses
                    // to 0.
                    bidValue = Integer.parseInt(data.getJSONObject(id).getString("cbid").replace("nil", "0"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Without "bs", both bidStatus and the bid text stay as they were.
                if (data.getJSONObject(id).has("bs")) {
                    if (!data.getJSONObject(id).getBoolean("bs")) {
                        bidStatus.put(seat, 0);
                    } else {
                        bidStatus.put(seat, 1);
                        // For example, cbid "2" and bid "nil" show "2 / 00", and cbid "nil" and
                        // bid "4" show "0 / 4".
                        leftBidText.setText(bidValue + " / " + data.getJSONObject(id).getString("bid").replace("nil", "00"));
                    }
                }
                retryCount = retryCount + 1;
                // Hides the view that onSeatData shows for an empty left seat when canInvite is
                // set.
                layoutBinding.infoText.setVisibility(View.GONE);
                bidLabel.setText(PreferenceManager.formatName(data.getJSONObject(id).getString("name")));
                // Chips default to 0 when the key is absent, so userInfo always gets a number
                // here.
                long chips = 0;
                if (data.getJSONObject(id).has("chips")) {
                    chips = data.getJSONObject(id).getLong("chips");
                }
                userInfo.put("left_user_chips", String.valueOf(chips));
                userInfo.put("left_user_name", data.getJSONObject(id).getString("name"));
                userInfo.put("left_user_id", data.getJSONObject(id).getString("id"));
                final String picture = data.getJSONObject(id).getString("pp");
                // Handler() binds to the calling thread's Looper, and the load runs 500 ms later
                // with the picture value captured at this moment.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        PreferenceManager.loadImage(bidIconB, PreferenceManager.getImageUrl(picture), leftPicLoader);
                    }
                }, 500);
                // Any id containing "Bot" gets an empty chip label instead of a formatted amount.
                if (!data.getJSONObject(id).getString("id").contains("Bot")) {
                    rightBidText2.setText(PreferenceManager.formatChips(chips));
                } else {
                    rightBidText2.setText("");
                }
            } else if (seat == rightSeat) {
                int i = 0;
                try {
                    i = Integer.parseInt(data.getJSONObject(id).getString("cbid").replace("nil", "0"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (data.getJSONObject(id).has("bs")) {
                    if (!data.getJSONObject(id).getBoolean("bs")) {
                        bidStatus.put(seat, 0);
                    } else {
                        bidStatus.put(seat, 1);
                        rightBidText.setText(i + " / " + data.getJSONObject(id).getString("bid").replace("nil", "00"));
                    }
                }
                retryCount = retryCount + 1;
                layoutBinding.scoreLabelOne.setVisibility(View.GONE);
                rightNameText.setText(PreferenceManager.formatName(data.getJSONObject(id).getString("name")));
                long chips = 0;
                if (data.getJSONObject(id).has("chips")) {
                    chips = data.getJSONObject(id).getLong("chips");
                }
                userInfo.put("right_user_chips", String.valueOf(chips));
                userInfo.put("right_user_name", data.getJSONObject(id).getString("name"));
                userInfo.put("right_user_id", data.getJSONObject(id).getString("id"));
                final String picture = data.getJSONObject(id).getString("pp");
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        PreferenceManager.loadImage(bidIconA, PreferenceManager.getImageUrl(picture), leftTimerBar);
                    }
                }, 500);

                if (!data.getJSONObject(id).getString("id").contains("Bot")) {
                    leftScore.setText(PreferenceManager.formatChips(chips));
                } else {
                    leftScore.setText("");
                }
            } else if (seat == topSeat) {
                int i = 0;
                try {
                    i = Integer.parseInt(data.getJSONObject(id).getString("cbid").replace("nil", "0"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (data.getJSONObject(id).has("bs")) {
                    if (!data.getJSONObject(id).getBoolean("bs")) {
                        bidStatus.put(seat, 0);
                    } else {
                        bidStatus.put(seat, 1);
                        scoreLabelFour.setText(i + " / " + data.getJSONObject(id).getString("bid").replace("nil", "00"));
                    }
                }
                retryCount = retryCount + 1;
                layoutBinding.playerScoreOne.setVisibility(View.GONE);
                topNameText.setText(PreferenceManager.formatName(data.getJSONObject(id).getString("name")));
                long chips = 0;
                if (data.getJSONObject(id).has("chips")) {
                    chips = data.getJSONObject(id).getLong("chips");
                }
                userInfo.put("top_user_chips", String.valueOf(chips));
                userInfo.put("top_user_name", data.getJSONObject(id).getString("name"));
                userInfo.put("top_user_id", data.getJSONObject(id).getString("id"));
                final String picture = data.getJSONObject(id).getString("pp");
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        PreferenceManager.loadImage(bidIconC, PreferenceManager.getImageUrl(picture), topPicLoader);
                    }
                }, 500);
                if (!data.getJSONObject(id).getString("id").contains("Bot")) {
                    bidCountText.setText(PreferenceManager.formatChips(chips));
                } else {
                    bidCountText.setText("");
                }
            } else if (seat == mySeat) {
                int bidValue = 0;
                try {
                    bidValue = Integer.parseInt(data.getJSONObject(id).getString("cbid").replace("nil", "0"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (data.getJSONObject(id).has("bs")) {
                    if (!data.getJSONObject(id).getBoolean("bs")) {
                        bidStatus.put(seat, 0);
                    } else {
                        bidStatus.put(seat, 1);
                        bottomBidText.setText(bidValue + " / " + data.getJSONObject(id).getString("bid").replace("nil", "00"));
                    }
                }
                retryCount = retryCount + 1;
                bottomNameText.setText(PreferenceManager.formatName(data.getJSONObject(id).getString("name")));
                userInfo.put("bottom_user_name", data.getJSONObject(id).getString("name"));
                userInfo.put("bottom_user_id", data.getJSONObject(id).getString("id"));
                long chips = 0;
                if (data.getJSONObject(id).has("chips")) {
                    chips = data.getJSONObject(id).getLong("chips");
                }
                userInfo.put("bottom_user_chips", String.valueOf(chips));
                final String picture = data.getJSONObject(id).getString("pp");
                PreferenceManager.loadImage(bottomAvatar, PreferenceManager.getImageUrl(picture), bottomPicLoader);
                if (!data.getJSONObject(id).getString("id").contains("Bot")) {
                    chipsText.setText(PreferenceManager.formatChips(chips));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts a countdown of duration milliseconds and first cancels any earlier one, so only one
     * timer ever ticks. For example, 10000 gives progressValue 10 and elapsedTime2 0.01; scaleZ
     * then falls from 1 to 0 over about 100 ticks of 100 ms, while the label reads 10, 9, 8 and so
     * on. A duration of 0 makes elapsedTime2 infinite, so the first tick ends the countdown.
     */
    public final void startCountdown(float duration) {

        if (cardTimerC != null) {
            cardTimerC.cancel();
            cardTimerC.purge();
            cardTimerC = null;
        }

        bidCountB = 0;

        // Float division truncated to whole seconds, so any duration under 1000 shows 0.
        int progressValue = (int) (duration / 1000.0F);
        elapsedTime2 = 1.0F / (duration / 100.0F);
        bidCountB = (int) (duration / 1000.0F);
        teamTwoScore = 0;
        scaleZ = 1.0F;

        bidTextD.setText(progressValue + "");

        // Lowered before the timer starts, so that the first label change after ten ticks shows
        // one second less than the starting value.
        bidCountB = bidCountB - 1;

        // Ticks every 100 ms; the seconds label is updated on every tenth tick
        cardTimerC = new Timer();
        cardTimerC.scheduleAtFixedRate(new TimerTask() {
            public void run() {
                // TimerTask runs on the timer's own thread, so view updates and the shared
                // counters are moved onto the UI thread, where they also run one at a time.
                runOnUiThread(new Runnable() {
                    public void run() {

                        scaleZ -= elapsedTime2;

                        // Small float errors add up over many 0.01 steps, so the stop may not fall
                        // exactly on the hundredth tick; the <= test catches the first tick at or
                        // below 0.
                        if (scaleZ <= 0.0F) {
                            // Runnables already queued may run after the timer has been nulled, so
                            // the null check keeps them from cancelling twice. The rest of this
                            // tick still runs after the cancel.
                            if (cardTimerC != null) {
                                cardTimerC.cancel();
                                cardTimerC.purge();
                                cardTimerC = null;
                                setViewsVisibility(8, new View[]{bidTextD, leftProgress});
                            }

                        }
                        ++teamTwoScore;
                        if (teamTwoScore >= 10) {
                            bidTextD.setText(bidCountB + "");
                            teamTwoScore = 0;
                            bidCountB = bidCountB - 1;
                        }

                        // The colours and pie style are applied again on every tick before the new
                        // fraction is set.
                        leftProgress.setForegroundColor(Color.parseColor("#9012ff00"));
                        leftProgress.setBackgroundColor(Color.parseColor("#00000000"));
                        leftProgress.setPieStyle(true);
                        // The value is the remaining fraction, so the pie shrinks from full to
                        // empty.
                        leftProgress.setValue(scaleZ);
                    }
                });
            }
        }, 0L, 100L);
    }

    /**
     * Parses pid as a JSON string and fills a seat from its "data" object, keyed by s_no. It sets
     * only the name, the id and the avatar; unlike updateSeatUser, it touches neither chips nor
     * bids. A message about the current user returns early, before statusCode is updated, and a
     * seat number that matches no field updates statusCode only.
     */
    public final void updatePlayerInfo(String pid) {
        try {
            JSONObject jsonObject = new JSONObject(pid).getJSONObject("data");
            final String id = jsonObject.getString("id");
            if ((id.equals(PreferenceManager.getUserId()))) {
                return;
            }

            // When "pp" is absent, a fixed default avatar address is used.
            final String pic = jsonObject.has("pp") ? jsonObject.getString("pp") : "http://www.avatars.example/uploads/default_avatar.jpg";
            final String name = jsonObject.getString("name");
            int seat = jsonObject.getInt("s_no");

            if (seat == this.leftSeat) {
                retryCount = retryCount + 1;
                layoutBinding.infoText.setVisibility(View.GONE);
                bidLabel.setText(PreferenceManager.formatName(name));

                userInfo.put("left_user_name", name);
                userInfo.put("left_user_id", id);


                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        PreferenceManager.loadImage(bidIconB, PreferenceManager.getImageUrl(pic), leftPicLoader);
                    }
                }, 500);
            } else if (seat == this.rightSeat) {
                retryCount = retryCount + 1;
                layoutBinding.scoreLabelOne.setVisibility(View.GONE);
                rightNameText.setText(PreferenceManager.formatName(name));

                userInfo.put("right_user_name", name);
                userInfo.put("right_user_id", id);


                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        PreferenceManager.loadImage(bidIconA, PreferenceManager.getImageUrl(pic), leftTimerBar);
                    }
                }, 500);
            } else if (seat == this.topSeat) {
                retryCount = retryCount + 1;
                layoutBinding.playerScoreOne.setVisibility(View.GONE);
                topNameText.setText(PreferenceManager.formatName(name));

                userInfo.put("top_user_name", name);
                userInfo.put("top_user_id", id);


                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        PreferenceManager.loadImage(bidIconC, PreferenceManager.getImageUrl(pic), topPicLoader);
                    }
                }, 500);
            } else if (seat == this.mySeat) {
                retryCount = retryCount + 1;
                bottomNameText.setText(PreferenceManager.formatName(name));

                userInfo.put("bottom_user_name", name);
                userInfo.put("bottom_user_id", id);


                // Unlike updateSeatUser, this delays the local seat's avatar by 500 ms as well.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        PreferenceManager.loadImage(bottomAvatar, PreferenceManager.getImageUrl(pic), bottomPicLoader);
                    }
                }, 500);
            }

            // Recomputed only after a seat has been handled without error.
            gameConfig.statusCode = countPlayers();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static handler that gets the activity passed in; it handles one seat change. cflag 1 puts a
     * named occupant, "comp" by default, into the seat, and cflag 0 empties it. For the local seat
     * it then decides whether to leave the table, report a timeout or finish a pending deal.
     */
    public static void onSeatData(PlayingActivity activity, String data) {

        try {

            // Sent before parsing, so the sort-order request goes out even when data is malformed.
            ApiRequests.sendSortOrder(tableId);

            JSONObject object = new JSONObject(data);
            JSONObject  jsonObject = object.getJSONObject("data");

            final int seat = jsonObject.getInt("seat");
            final int cflag = jsonObject.getInt("cflag");

            final String pic = jsonObject.has("pp") ? jsonObject.getString("pp") : "http://www.avatars.example/uploads/default_avatar.jpg";
            final String name = jsonObject.has("name") ? jsonObject.getString("name") : "comp";

            if (jsonObject.has("msg")) {
                activity.gameConfig.chatMessage = jsonObject.getString("msg");
            }

            final String id = jsonObject.has("id") ? jsonObject.getString("id") : "";
            int ein = jsonObject.has("eflag") ? jsonObject.getInt("eflag") : 0;
            // Only an eflag of exactly 1 counts as true; an absent key counts as 0.
            boolean eflag = (ein == 1) ? true : false;
            if (jsonObject.has("tc")) {
                activity.gameConfig.lastUpdate = jsonObject.getLong("tc");
            }

            // Whatever cflag holds, the seat's chips are blanked and its id removed first; any
            // value other than 0 or 1 stops there.
            if (seat == activity.leftSeat) {
                activity.userInfo.put("left_user_chips", "");
                activity.userInfo.remove("left_user_id");
                if (cflag == 1) {
                    activity.rightBidText2.setText("");
                    // Clears the old image before the new load, so the previous player's avatar
                    // does not linger while the new one loads.
                    activity.bidIconB.setImageResource(0);
                    activity.bidLabel.setText(name);
                    activity.userInfo.put("left_user_name", name);
                    PreferenceManager.loadImage(activity.bidIconB, PreferenceManager.getImageUrl(pic), activity.leftPicLoader);
                } else if (cflag == 0) {
                    activity.rightBidText2.setText("");
                    activity.bidLabel.setText("");
                    activity.userInfo.remove("left_user_name");
                    // The isPaused text is set first, and canInvite then replaces it with an empty
                    // name, the invite image and the info view.
                    if (isPaused) {
                        activity.bidLabel.setText(activity.getApplicationContext().getResources().getString(R.string.seat_here));
                    }
                    if (activity.canInvite) {
                        activity.bidIconB.setImageResource(R.drawable.invite_play);
                        activity.bidLabel.setText("");
                        activity.layoutBinding.infoText.setVisibility(View.VISIBLE);
                    }
                    // Resets the bid display so that an emptied seat shows no leftover bid.
                    activity.leftBidText.setText("0/0");
                    activity.trumpImage.setVisibility(View.INVISIBLE);
                }
            } else if (seat == activity.topSeat) {
                activity.userInfo.put("top_user_chips", "");
                activity.userInfo.remove("top_user_id");
                if (cflag == 1) {
                    activity.bidCountText.setText("");
                    activity.bidIconC.setImageResource(0);
                    activity.topNameText.setText(name);
                    activity.userInfo.put("top_user_name", name);
                    PreferenceManager.loadImage(activity.bidIconC, PreferenceManager.getImageUrl(pic), activity.topPicLoader);
                } else if (cflag == 0) {
                    activity.topNameText.setText("");
                    activity.bidCountText.setText("");
                    activity.userInfo.remove("top_user_name");
                    if (isPaused) {
                        activity.topNameText.setText(activity.getApplicationContext().getResources().getString(R.string.seat_here));
                    }
                    activity.avatarH.setVisibility(View.INVISIBLE);
                    if (activity.canInvite) {
                        activity.bidIconC.setImageResource(R.drawable.invite_play);
                        activity.topNameText.setText("");
                        activity.layoutBinding.playerScoreOne.setVisibility(View.VISIBLE);
                    }
                    activity.scoreLabelFour.setText("0/0");
                }
            } else if (seat == activity.rightSeat) {
                activity.userInfo.put("right_user_chips", "");
                activity.userInfo.remove("right_user_id");
                if (cflag == 1) {
                    activity.leftScore.setText("");
                    activity.bidIconA.setImageResource(0);
                    activity.rightNameText.setText(name);
                    activity.userInfo.put("right_user_name", name);
                    PreferenceManager.loadImage(activity.bidIconA, PreferenceManager.getImageUrl(pic), activity.leftTimerBar);
                } else if (cflag == 0) {
                    activity.leftScore.setText("");
                    activity.rightNameText.setText("");
                    activity.userInfo.remove("right_user_name");
                    activity.rightNameText.setText("");
                    if (isPaused) {
                        activity.rightNameText.setText(activity.getApplicationContext().getResources().getString(R.string.seat_here));
                    }
                    activity.avatarG.setVisibility(View.INVISIBLE);
                    if (activity.canInvite) {
                        activity.bidIconA.setImageResource(R.drawable.invite_play);
                        activity.rightNameText.setText("");
                        activity.layoutBinding.scoreLabelOne.setVisibility(View.VISIBLE);
                    }
                    activity.rightBidText.setText("0/0");
                }
            } else if (seat == activity.mySeat) {
                // Sends the track event for every change to the local seat, before cflag is
                // checked.
                ApiRequests.sendTrackEvent(activity.gameConfig.playingLabel, activity.gameConfig.playerLeftLabel, tableId, "");
                activity.userInfo.put("bottom_user_chips", "");
                activity.userInfo.remove("bottom_user_id");

                if (cflag == 1) {
                    activity.chipsText.setText("");
                    activity.bottomNameText.setText(name);
                    activity.userInfo.put("bottom_user_name", name);
                    PreferenceManager.loadImage(activity.bottomAvatar, PreferenceManager.getImageUrl(pic), activity.bottomPicLoader);

                } else if (cflag == 0) {
                    activity.chipsText.setText("");
                    activity.userInfo.remove("bottom_user_name");
                    if (isPaused) {
                        activity.bottomNameText.setText(activity.getApplicationContext().getResources().getString(R.string.seat_here));
                    }
                    activity.avatarJ.setVisibility(View.INVISIBLE);
                    activity.bottomSeatLayout.setBackgroundResource(0);
                    activity.bottomBidText.setText("0/0");
                }

                // Both keys must be present in a local-seat message; if either is missing, getInt
                // throws and the outer catch skips everything below, including the player count
                // update.
                int lcflag = jsonObject.getInt("lcflag");
                int time_out = jsonObject.getInt("time_out");
                if (!activity.gameEnded) {

                    // With lcflag 1, the dashboard is sent a message and the table is left, unless
                    // the activity is paused or the table is locked.
                    if (lcflag == 1) {
                        if (!isPaused && !activity.gameConfig.tableLocked) {

                            Message msg = new Message();
                            msg.what = 2009;
                            msg.arg1 = 7770;
                            if (DashBoard.handler != null) {
                                DashBoard.handler.sendMessage(msg);
                            }

                            // An active activity starts DashBoard with CLEAR_TOP and finishes;
                            // otherwise a notification is cancelled and pendingFinish records that
                            // it should leave later.
                            if (activity.isActive) {
                                Intent dashIntent = new Intent(activity, DashBoard.class);
                                dashIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                activity.startActivity(dashIntent);
                                activity.overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);
                                activity.finish();
                            } else {
                                activity.cancelNotifications(3);
                                activity.pendingFinish = true;
                            }
                        }
                    } else {
                        if (jsonObject.has("fb_popup") && jsonObject.getInt("fb_popup") == 1) {
                            // The value can only be 1 here, so loginAttempts is set to 1, and
                            // gameState is raised once per such message.
                            PreferenceManager.loginAttempts = jsonObject.getInt("fb_popup");
                            PreferenceManager.gameState++;
                        }
                        // A timeout opens the dashboard when the app is in the foreground and
                        // otherwise sets isFinishRequested; prepareLoadUser runs in both cases.
                        if (!isPaused && time_out == 1 && !(Maintenance.isShown)) {
                            if (PreferenceManager.isAppForeground) {
                                activity.openDashboard(true);
                            } else {
                                activity.isFinishRequested = true;
                            }
                            ApiRequests.prepareLoadUser();
                        } else if (!(Maintenance.isShown)) {

                            // Without a timeout, the activity finishes only when the seat change
                            // belongs to the current user, and eflag picks the message argument
                            // sent to the dashboard.
                            if(id.equals(PreferenceManager.getUserId())) {

                                Message msg = new Message();
                                msg.what = 2009;
                                if (eflag) {
                                    msg.arg1 = 2;
                                } else {
                                    msg.arg1 = 2053;
                                }
                                if (DashBoard.handler != null) {
                                    DashBoard.handler.sendMessage(msg);
                                }
                                activity.finish();
                                activity.overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);
                                ApiRequests.prepareLoadUser();
                            }
                        }
                    }
                    // Sent at the end of every not-ended local-seat message, whichever branch ran
                    // above.
                    Message msg = new Message();
                    msg.what = 2012;
                    msg.obj = "";
                    if (DashBoard.handler != null) {
                        DashBoard.handler.sendMessage(msg);
                    }
                } else if (activity.gameEnded && activity.isDealing) {
                    if (DashBoard.handler != null) {
                        DashBoard.handler.sendEmptyMessage(2099);
                    }
                    if (activity.isActive) {
                        Intent dashIntent = new Intent(activity, DashBoard.class);
                        dashIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        activity.startActivity(dashIntent);
                        activity.overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);
                        activity.finish();
                    } else {
                        activity.cancelNotifications(4);
                        activity.pendingFinish = true;
                    }
                    if (uiHandler2 != null) {
                        uiHandler2.removeCallbacksAndMessages(null);
                        uiHandler2 = null;
                    }
                    // Resetting the deal state here keeps the join request below from also being
                    // sent for this same message.
                    activity.isDealing = false;
                    activity.gameEnded = false;
                    activity.lastMessage = "";
                    activity.currentBid = 0;
                }
            }

            // countPlayers is called a second time for the check, so the two calls could differ
            // only if the count changed in between.
            activity.gameConfig.statusCode = activity.countPlayers();
            // With fewer or more than four players, the animation timer is stopped and the waiting
            // text is shown.
            if (activity.countPlayers() != 4) {
                if (activity.animationTimer != null) {
                    activity.animationTimer.cancel();
                    activity.animationTimer = null;
                }
                activity.waitingText.setText(activity.getApplicationContext().getResources().getString(R.string.waiting_for_other_players));
                activity.waitingText.setVisibility(View.VISIBLE);
            }
            // A pending deal that the end-of-game branch did not consume is re-sent once as a join
            // request with the saved message and bid, and is then reset.
            if (activity.isDealing) {
                ApiRequests.sendJoinTable(activity.lastMessage, "", "",activity.currentBid);
                activity.isDealing = false;
                activity.lastMessage = "";
                activity.currentBid = 0;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
