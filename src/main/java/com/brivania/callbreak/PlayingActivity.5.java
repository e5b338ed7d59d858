/*
 * Turns a table-state message from the game server into the state of the card-table screen.
 * updateGameState reads the "data" object and records the mode, round, table id, bet value and
 * each seat's bid flag. It then finds the local player's seat and maps the other seats to left,
 * top and right around it, and fills the seats and the private-table invite details. Next it
 * rebuilds the hand, cancels old timers and starts the turns the message names. Last it marks the
 * suits of the current trick, updates scores and lays out the hand. Its fields carry state between
 * messages for the activity's other methods, and a parse failure stops the update part-way.
 */
package com.brivania.callbreak;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.Group;

import app.ui.ScreenScaler;
import app.ui.SoundManager;
import api.request.ApiRequests;
import app.ui.callbacks.BaseActivity;
import app.ui.table.ClickAction;
import app.ui.binding.GameScreenBinding;
import app.ui.binding.SeatViewHolder;
import com.utils.PreferenceManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Activity for the card table, which also acts as its own click, checked-change and table-action
 * listener.
 */
public class PlayingActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, ClickAction {

    /**
     * Static, so it is shared by every instance; set from "t_id" and passed to the sort-order
     * request and tracking events.
     */
    public static String tableId = "";
    public ImageView cardTop;
    public ImageView cardRight;
    public ImageView cardLeft;
    public ImageView bottomCard;
    public TextView bottomNameText;
    public ImageView bottomAvatar;
    public int cardWidth;
    public int cardHeight;
    public Group bidGroup;
    public TextView bottomBidText;
    public ProgressBar leftTimerBar;
    public ProgressBar bottomTimerBar;
    public ProgressBar bottomPicLoader;
    public boolean canInvite = false;

    public String gameTitle = "";
    public ImageView trumpImage;
    /**
     * Static pause flag, set when a message has "watchMode" true. While it is set, the hand is not
     * rebuilt, infoText stays visible and the local seat is drawn through updateSeatUser.
     */
    public static boolean isPaused = false;
    public TextView roundText;
    public TextView chipsText;
    public TextView betText;
    public TextView betTitleText;
    public TextView inviteHintText;
    public Dialog dialog;
    public int cardSpacing;
    public ImageView cardIcon;
    public TextView gameIdText;
    public TextView waitingText;
    public TextView infoText;
    public TextView rightBidText;
    public TextView rightBidText2;
    public ImageView avatarD;
    public ImageView avatarE;
    public ImageView avatarF;
    public ImageView avatarB;
    public ImageView avatarC;
    public ImageView avatarA;
    public ImageView avatarH;
    public String bidId;
    public ImageView infoIcon;
    public Dialog bidDialog;
    public ImageView bidIconC;
    public ImageView bidIconB;
    public ImageView bidIconA;
    public SoundManager turnController;
    public String cardsJson = "";
    public String inviteCode = "";
    public ArrayList<String> cardNames = new ArrayList<>();
    public boolean isActive = true;
    public int inviteState = 0;
    /**
     * The thirteen hand card views, one per possible card in a hand. Filters and enabled state are
     * reset here on each non-paused update.
     */
    public ImageView[] cardViews = new ImageView[13];
    public TextView[] bidTextViews = new TextView[4];
    public String currentTableKey = "";
    /**
     * Left margins for the thirteen hand slots, recomputed on each non-paused update from the card
     * count.
     */
    public int[] cardPositions = new int[13];
    /**
     * Turn time passed to startTurn; replaced by "turnTimer" when the message carries one.
     */
    public float minTime = 20000;

    public float elapsedTime2 = 0;
    public Timer turnTimer;
    public GameScreenBinding layoutBinding;

    public ArrayList<String> cardCodes = new ArrayList<>();

    public boolean allBidsWon = false;
    public boolean cardsRevealed = false;
    /**
     * Seat numbers run 1 to 4. The defaults are the mapping for a player in seat 1, and they are
     * kept when no seat matches the local user id.
     */
    public int mySeat = 1;
    public int leftSeat = 2;
    public int topSeat = 3;
    public int rightSeat = 4;
    public ArrayList<String> playedCards = new ArrayList<>();
    /**
     * Current trump, taken from "cs". The value "N" makes the update call resetCards and adopt the
     * turn seat as currentSeat.
     */
    public String trumpSuit = "N";
    public HashMap<String, String> userInfo = new HashMap<>();
    public SeatViewHolder inviteDialogBinding;
    /**
     * Fully transparent colour, used as the colour filter that clears any tint on a hand card.
     */
    public int clearColor = Color.argb(0, 0, 0, 0);
    /**
     * Per-seat bet; the bet shown on screen is four times this value.
     */
    public int betValue = 100;
    public ScreenScaler gameConfig = ScreenScaler.getInstance();
    public int currentSeat = 0;
    public int bidCount = 0;
    public int roundNumber2 = 1;
    public boolean reconnecting = false;
    public boolean scoreBid = false;
    public int scoreBidValue = 0;
    /**
     * Seat number mapped to 1 when that seat's "bs" flag is true and to 0 when it is false. Seats
     * with no "bs" key have no entry.
     */
    public HashMap<Integer, Integer> bidStatus = new HashMap<>();
    public String cashGameTag = "";
    public boolean isPaused2 = false;
    public int retryCount = 0;

    /**
     * Applies one server message to the screen in a fixed order: bookkeeping, then seats, then
     * invite details, then the hand, then turns, trick and scores. Every step after the seat
     * mapping reads mySeat and the left, top and right seats, so the seat blocks must run before
     * them. Any exception is caught and printed, leaving the steps already done on screen.
     */
    public final void updateGameState(String message) {
        // A new map on each call, so the later all-four-seats check sees only this message's
        // flags.
        this.bidStatus = new HashMap<>();
        try {
            // Runs before any parsing, so the dashboard is notified even when the message then
            // fails.
            if (DashBoard.mainHandler != null) {
                DashBoard.mainHandler.sendEmptyMessage(2100);
            }
            waitingText.setVisibility(View.GONE);
            infoText.setVisibility(View.GONE);
            // A message without a "data" object throws here, and the outer catch ends the update
            // with only the two texts hidden.
            JSONObject json = new JSONObject(message).getJSONObject("data");

            // After the seat blocks this holds the highest seat whose "bs" is false, or -1. It is
            // the turn used when the message names none.
            int indexOfNext = -1;
            // "watchMode" and "reconnect" are checked on their own, so one message can reset the
            // game twice, first with false and then with true.
            if (json.has("watchMode") && json.getBoolean("watchMode")) {
                isPaused = true;
                resetGame(false);
            }

            if (json.has("reconnect") && json.getBoolean("reconnect")) {
                reconnecting = true;
                resetGame(true);
            }

            if (json.has("mode")) {
                PreferenceManager.saveGameMode(json.getString("mode"));
            }
            // Read back from preferences, so a mode saved by an earlier message still applies when
            // this one has no "mode".
            String conductVariable_op = PreferenceManager.getGameMode();
            PreferenceManager.getGameType();
            if (conductVariable_op.equals("OFFLINE"))
                setBidEnabled(false);

            betTitleText.setText(getResources().getString(R.string.bet_title));
            betText.setTextColor(getResources().getColor(R.color.text_yellow));
            this.infoIcon.setVisibility(View.VISIBLE);
            // 1 once the message carries the bid count
            int n=0;
            if(json.has("round")) {
                roundNumber2 = json.getInt("round");
                // Round 3, for example, is shown as the point title followed by "3/5".
                roundText.setText(String.format("%s %s/5", getApplicationContext().getResources().getString(R.string.point_title), String.valueOf(roundNumber2)));
            }

            // A blank id is stored but is not shown on screen.
            if (json.has("t_id")) {
                tableId = json.getString("t_id");
                if(gameIdText!=null) {
                    if(!tableId.trim().equals(""))   gameIdText.setText(tableId);
                }
                currentTableKey = json.getString("t_id");
            }

            // An explicit "bid" count is used as given, and n = 1 stops the seat blocks from
            // counting bids again. Without it, each seat with "bs" true adds one to whatever
            // bidCount already holds.
            if (json.has("bid")) {
                bidCount = json.getInt("bid");
                n = 1;
                // With four bids made, a sort-order request is sent once, only while bidId is
                // still null, and the bid button is enabled.
                if (bidCount == 4) {
                    if(this.bidId==null) {
                        ApiRequests.sendSortOrder(tableId);
                    }
                    layoutBinding.bidButton.setEnabled(true);
                }
            }

            if (json.has("bv"))
                betValue = json.getInt("bv");

            if (json.has("point")) {

                if (cashGameTag.equals("OFFLINE"))
                    bidGroup.setVisibility(View.GONE);
                else
                    bidGroup.setVisibility(View.VISIBLE);

            }


            // Runs whether or not "point" is present, so the group's visibility always follows
            // cashGameTag in the end.
            if (cashGameTag.equals("OFFLINE"))
                bidGroup.setVisibility(View.GONE);
            else
                bidGroup.setVisibility(View.VISIBLE);

            // For example, bv 250 gives formatChips(1000) in place of "####" in the bet string.
            betText.setText(getResources().getString(R.string.bet).replace("####", PreferenceManager.formatChips((long) (betValue * 4))));

            setViewsDrawable(R.drawable.invite_play, new ImageView[]{bidIconB, bidIconC, bidIconA});

            // Seats s1 to s4 are each read the same way: record the "bs" flag, then fill the
            // bottom area if the seat's id is the local user's id. A missing seat object throws
            // and ends the whole update.
            if (json.getJSONObject("s1").has("id")) {
                String str2 = PreferenceManager.getUserId();
                if(json.getJSONObject("s1").has("bs")) {
                    if (!json.getJSONObject("s1").getBoolean("bs")) {
                        // Seat 1 also sets indexOfNext back to -1 when it has bid. Since it runs
                        // first, later seats still decide the final value.
                        indexOfNext = 1;
                        bidStatus.put(1, 0);
                    } else {
                        indexOfNext = -1;
                        if (n == 0) bidCount++;
                        bidStatus.put(1, 1);
                    }
                }

                if (json.getJSONObject("s1").getString("id").equals(str2)) {
                    mySeat = 1;
                    ApiRequests.sendTrackEvent(gameConfig.playingLabel, gameConfig.seatNoLabel + mySeat, tableId, "");
                    int p2 = 0;
                    try{
                        // A "cbid" of "nil" counts as 0, and any other text that isn't a number
                        // leaves 0 after the printed exception.
                        p2 = Integer.parseInt(json.getJSONObject("s1").getString("cbid").replace("nil", "0"));
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }

                    if(json.getJSONObject("s1").has("bs"))
                        scoreBid = json.getJSONObject("s1").getBoolean("bs");

                    if(json.getJSONObject("s1").has("sbid"))
                        scoreBidValue = json.getJSONObject("s1").getInt("sbid");

                    // Seats whose id contains "Bot" show no chip count.
                    if (!json.getJSONObject("s1").getString("id").contains("Bot"))
                        chipsText.setText(PreferenceManager.formatChips(json.getJSONObject("s1").getLong("chips")));
                    else
                        chipsText.setText("");

                    if (scoreBid) {
                        // "%" becomes the cbid number and "#" becomes the bid, with "nil" shown as
                        // "00". For example, cbid "3" and bid "nil" fill the string with 3 and 00.
                        bottomBidText.setText(getApplicationContext().getResources().getString(R.string.set_score).replace("%", String.valueOf(p2)).replace("#", json.getJSONObject("s1").getString("bid").replace("nil", "00")));
                    }

                    bottomNameText.setText(PreferenceManager.formatName(json.getJSONObject("s1").getString("name")));
                    // Records the local player's chips, name and id under the bottom_user keys for
                    // use elsewhere in the activity.
                    userInfo.put("bottom_user_chips", String.valueOf(json.getJSONObject("s1").getLong("chips")));
                    userInfo.put("bottom_user_name", json.getJSONObject("s1").getString("name"));
                    userInfo.put("bottom_user_id", json.getJSONObject("s1").getString("id"));
                    // The bottom avatar comes from the stored profile picture, not from the seat
                    // data.
                    PreferenceManager.loadImage(bottomAvatar, PreferenceManager.getProfilePic(), bottomPicLoader);

                }
            }

            // Same steps as seat 1. A false "bs" moves indexOfNext to 2, to be replaced by any
            // higher seat that also has not bid.
            if (json.getJSONObject("s2").has("id")) {
                String str2 = PreferenceManager.getUserId();
                 if(json.getJSONObject("s2").has("bs")) {


                     if (json.getJSONObject("s2").getBoolean("bs")) {

                         bidStatus.put(2, 1);
                         if (n == 0) bidCount++;
                     } else {
                         bidStatus.put(2, 0);
                         indexOfNext = 2;
                     }
                 }

                // If several seats matched the local id, the last one read would win, because each
                // match overwrites mySeat and the bottom fields.
                if (json.getJSONObject("s2").getString("id").equals(str2)) {
                    mySeat = 2;
                    ApiRequests.sendTrackEvent(gameConfig.playingLabel, gameConfig.seatNoLabel + mySeat, tableId, "");
                    int p2 = 0;

                    try{
                        p2 = Integer.parseInt(json.getJSONObject("s2").getString("cbid").replace("nil", "0"));
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }

                    if(json.getJSONObject("s2").has("bs"))
                        scoreBid = json.getJSONObject("s2").getBoolean("bs");

                    if(json.getJSONObject("s2").has("sbid"))
                        scoreBidValue = json.getJSONObject("s2").getInt("sbid");

                    if (!json.getJSONObject("s2").getString("id").contains("Bot"))
                        chipsText.setText(PreferenceManager.formatChips(json.getJSONObject("s2").getLong("chips")));
                    else
                        chipsText.setText("");

                    if (scoreBid)
                        bottomBidText.setText(getApplicationContext().getResources().getString(R.string.set_score).replace("%", String.valueOf(p2)).replace("#", json.getJSONObject("s2").getString("bid").replace("nil", "00")));


                    bottomNameText.setText(PreferenceManager.formatName(json.getJSONObject("s2").getString("name")));
                    userInfo.put("bottom_user_chips", String.valueOf(json.getJSONObject("s2").getLong("chips")));
                    userInfo.put("bottom_user_name", json.getJSONObject("s2").getString("name"));
                    userInfo.put("bottom_user_id", json.getJSONObject("s2").getString("id"));
                    PreferenceManager.loadImage(bottomAvatar, PreferenceManager.getProfilePic(), bottomPicLoader);
                }
            }

            // Seat 3 follows the same steps. Its score text is built before "sbid" is read, which
            // makes no difference because that text uses only "cbid" and "bid".
            if (json.getJSONObject("s3").has("id")) {
                String str2 = PreferenceManager.getUserId();
                if(json.getJSONObject("s3").has("bs")) {


                    if (json.getJSONObject("s3").getBoolean("bs")) {
                        bidStatus.put(3, 1);
                        if (n == 0) bidCount++;
                    } else {
                        bidStatus.put(3, 0);
                        indexOfNext = 3;
                    }
                }

                if (json.getJSONObject("s3").getString("id").equals(str2)) {
                    mySeat = 3;
                    ApiRequests.sendTrackEvent(gameConfig.playingLabel, gameConfig.seatNoLabel + mySeat, tableId, "");
                    int p2 = 0;

                    try{
                        p2 = Integer.parseInt(json.getJSONObject("s3").getString("cbid").replace("nil", "0"));
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }

                    if(json.getJSONObject("s3").has("bs"))
                        scoreBid = json.getJSONObject("s3").getBoolean("bs");

                    if (scoreBid)
                        bottomBidText.setText(getApplicationContext().getResources().getString(R.string.set_score).replace("%", String.valueOf(p2)).replace("#", json.getJSONObject("s3").getString("bid").replace("nil", "00")));

                    if(json.getJSONObject("s3").has("sbid"))
                        scoreBidValue = json.getJSONObject("s3").getInt("sbid");


                    if (!json.getJSONObject("s3").getString("id").contains("Bot"))
                        chipsText.setText(PreferenceManager.formatChips(json.getJSONObject("s3").getLong("chips")));
                    else
                        chipsText.setText("");


                    bottomNameText.setText(PreferenceManager.formatName(json.getJSONObject("s3").getString("name")));
                    userInfo.put("bottom_user_chips", String.valueOf(json.getJSONObject("s3").getLong("chips")));
                    userInfo.put("bottom_user_name", json.getJSONObject("s3").getString("name"));
                    userInfo.put("bottom_user_id", json.getJSONObject("s3").getString("id"));
                    PreferenceManager.loadImage(bottomAvatar, PreferenceManager.getProfilePic(), bottomPicLoader);
                }
            }

            // Seat 4 is read last, so a false "bs" here always leaves indexOfNext at 4.
            if (json.getJSONObject("s4").has("id")) {
                String str2 = PreferenceManager.getUserId();
                if(json.getJSONObject("s4").has("bs")) {

                    if (json.getJSONObject("s4").getBoolean("bs")) {

                        bidStatus.put(4, 1);
                        if (n == 0) bidCount++;
                    } else {
                        bidStatus.put(4, 0);
                        indexOfNext = 4;
                    }
                }

                if (json.getJSONObject("s4").getString("id").equals(str2)) {
                    mySeat = 4;
                    ApiRequests.sendTrackEvent(gameConfig.playingLabel, gameConfig.seatNoLabel + mySeat, tableId, "");
                    int p2 = 0;
                    try{
                        p2 = Integer.parseInt(json.getJSONObject("s4").getString("cbid").replace("nil", "0"));
                    }
                    catch (Exception ex){
                        ex.printStackTrace();
                    }

                    if(json.getJSONObject("s4").has("bs"))
                        scoreBid = json.getJSONObject("s4").getBoolean("bs");
                    if(json.getJSONObject("s4").has("sbid"))
                        scoreBidValue = json.getJSONObject("s4").getInt("sbid");

                    if (!json.getJSONObject("s4").getString("id").contains("Bot"))
                        chipsText.setText(PreferenceManager.formatChips(json.getJSONObject("s4").getLong("chips")));
                    else
                        chipsText.setText("");

                    if (scoreBid)
                        bottomBidText.setText(getApplicationContext().getResources().getString(R.string.set_score).replace("%", String.valueOf(p2)).replace("#", json.getJSONObject("s4").getString("bid").replace("nil", "00")));

                    bottomNameText.setText(PreferenceManager.formatName(json.getJSONObject("s4").getString("name")));
                    userInfo.put("bottom_user_chips", String.valueOf(json.getJSONObject("s4").getLong("chips")));
                    userInfo.put("bottom_user_name", json.getJSONObject("s4").getString("name"));
                    userInfo.put("bottom_user_id", json.getJSONObject("s4").getString("id"));
                    PreferenceManager.loadImage(bottomAvatar, PreferenceManager.getProfilePic(), bottomPicLoader);
                }
            }

            // Shows the info text and the first score label and value.
            layoutBinding.infoText.setVisibility(View.VISIBLE);
            layoutBinding.scoreLabelOne.setVisibility(View.VISIBLE);
            layoutBinding.playerScoreOne.setVisibility(View.VISIBLE);

            ApiRequests.sendBuddyUpdate(gameConfig.gameIdTwo);

            // Seats of the other players, counted on from this player's seat
            if (mySeat == 1) {
                // Left is the next seat number after mySeat, top the one after that, and right the
                // one after that, wrapping past 4. For example, mySeat 3 gives left 4, top 1 and
                // right 2.
                leftSeat = 2;
                topSeat = 3;
                rightSeat = 4;
            } else if (mySeat == 2) {
                rightSeat = 1;
                leftSeat = 3;
                topSeat = 4;
            } else if (mySeat == 3) {
                topSeat = 1;
                rightSeat = 2;
                leftSeat = 4;
            } else if (mySeat == 4) {
                leftSeat = 1;
                topSeat = 2;
                rightSeat = 3;
            }

            // While paused, the bottom seat is filled through updateSeatUser from its own seat
            // object, as the other seats are.
            if(isPaused) {
                updateSeatUser(mySeat, json, "s"+mySeat);
            }

            // Show the players of the locked seats around this one
            if(mySeat==1){
                // Each branch passes the seat key that the mapping puts on each side. A seat
                // object without "lock" throws here and ends the update before the hand and turns
                // are set.
                if(json.getJSONObject("s2").getInt("lock")==1){
                    updateSeatUser(leftSeat, json, "s2");
                }

                if(json.getJSONObject("s3").getInt("lock")==1){
                    updateSeatUser(topSeat, json , "s3");
                }

                if(json.getJSONObject("s4").getInt("lock")==1){
                    updateSeatUser(rightSeat, json, "s4");
                }
            }else if(mySeat==2){

                if(json.getJSONObject("s3").getInt("lock")==1){
                    updateSeatUser(leftSeat, json, "s3");
                }

                if(json.getJSONObject("s4").getInt("lock")==1){
                    updateSeatUser(topSeat, json, "s4");
                }

                if(json.getJSONObject("s1").getInt("lock")==1){
                    updateSeatUser(rightSeat, json, "s1");
                }
            }else if(mySeat==3){
                if(json.getJSONObject("s4").getInt("lock")==1){
                    updateSeatUser(leftSeat, json, "s4");
                }

                if(json.getJSONObject("s1").getInt("lock")==1){
                    updateSeatUser(topSeat, json, "s1");
                }

                if(json.getJSONObject("s2").getInt("lock")==1){
                    updateSeatUser(rightSeat, json, "s2");
                }
            }
            else if(mySeat==4){
                if(json.getJSONObject("s1").getInt("lock")==1){
                    updateSeatUser(leftSeat, json, "s1");
                }

                if(json.getJSONObject("s2").getInt("lock")==1){
                    updateSeatUser(topSeat, json, "s2");
                }

                if(json.getJSONObject("s3").getInt("lock")==1){
                    updateSeatUser(rightSeat, json, "s3");
                }
            }

            if (json.has("type")) {
                if (json.getString("type").equals("PR")) {
                    // Private-table data: the invite popup opens only while inviteState is 0 and
                    // the status is "I". Reading "status" throws if it is missing.
                    if (inviteState == 0 && json.getString("status").equals("I")) {
                        showInvitePopup(8);
                    }
                    if (json.has("link"))
                        cardsJson = json.getString("link");

                    if (json.has("randomNo")) {
                        inviteCode = json.getString("randomNo");
                        // The code is written into the invite dialog only while that dialog is
                        // showing and the activity is not finishing.
                        if (!isFinishing())
                        {
                            if(dialog!=null && dialog.isShowing())
                                inviteDialogBinding.codeText.setText(inviteCode);
                        }
                    }

                    // Share text made of two string resources, the link and the code. canInvite
                    // marks it as ready; a later message may replace either part.
                    gameTitle = getApplicationContext().getResources().getString(R.string.whtsapp_link_msg_1)+" " + cardsJson + " " + getApplicationContext().getResources().getString(R.string.whtsapp_link_msg_2)+" " + inviteCode;
                    canInvite = true;
                } else
                    inviteHintText.setVisibility(View.GONE);
            }

            if (isPaused) {
                infoText.setVisibility(View.VISIBLE);
            } else {
                // Before the hand is rebuilt, all thirteen views are untinted and disabled. Only
                // the later turn handling can enable them again.
                for (int index = 0; index < cardViews.length; index++) {
                    cardViews[index].setColorFilter(clearColor);
                    cardViews[index].setEnabled(false);
                }

                if(cardCodes!=null) cardCodes.clear();
                if (json.has("user_card")) {
                    JSONArray jsonArray = json.getJSONArray("user_card");
                    for (int index = 0; index < jsonArray.length(); index++) {
                        String cardName = jsonArray.getString(index);
                        cardCodes.add(cardName);
                    }
                }

                // Clearing again here means cardCodes ends up holding only the "card" array, or
                // nothing if that key is missing.
                if(cardCodes!=null) cardCodes.clear();
                if (json.has("card")) {
                    JSONArray jsonArray = json.getJSONArray("card");
                    for (int index = 0; index < jsonArray.length(); index++) {
                        String cardName = jsonArray.getString(index);

                        cardCodes.add(cardName);
                    }
                }

                // The first slot is (13 - cards) * (cardWidth / 4) + baseHeight / 5.3, and each
                // next slot adds cardWidth / 1.8. For example, with cardWidth 100 and baseHeight
                // 1060, 13 cards start at 200, 10 cards start at 275, and slot 1 of a full hand is
                // at 255.
                int height = gameConfig.baseHeight;
                double d = (double) height;
                try {

                    cardPositions = new int[13];
                    cardPositions[0] = (((13 - cardCodes.size()) * (cardWidth / 4))) + (int) (d / 5.3d);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // A failure here returns from the whole update, so timers, turns and scores
                    // are left as they were.
                    return;
                }

                int remaining;
                for (remaining = 1; remaining < cardPositions.length; remaining++) {
                    try {
                        cardPositions[remaining] = (int) (((double) cardWidth) / 1.8d * remaining + cardPositions[0]);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        return;
                    }
                }

                for (remaining = 0; remaining < cardViews.length; remaining++) {

                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(cardWidth, cardHeight, Gravity.BOTTOM);
                    layoutParams.leftMargin = cardPositions[remaining];
                    layoutParams.bottomMargin = 200;
                }
            }


            try {
                if (avatarA.getAnimation() != null) {
                    avatarA.clearAnimation();
                }
                if(avatarD.getAnimation()!=null){
                    avatarD.clearAnimation();
                }
                if(avatarC.getAnimation()!=null){
                    avatarC.clearAnimation();
                }
                if(avatarE.getAnimation()!=null){
                    avatarE.clearAnimation();
                }
                if(avatarF.getAnimation()!=null){
                    avatarF.clearAnimation();
                }

                // Clears any running animation on the avatars, then hides them together with the
                // waiting text before the new turn state is applied.
                setViewsVisibility(View.GONE, new View[]{avatarA, avatarB, avatarF, avatarC, avatarD, avatarE});
                waitingText.setVisibility(View.GONE);

                if (json.has("cs")) {
                    trumpSuit = json.getString("cs");
                }
                // The old round is ended and every timer cancelled before any new turn starts, so
                // no earlier countdown can fire during the new turn.
                endRound();
                turnController.pauseMusic(false);
                cancelAllTimers();

                allBidsWon = false;
                this.cardsRevealed = false;
                // n is reused from here on as the seat whose turn it is, with -1 meaning no turn.
                n = -1;
                if (json.has("turnTimer")) {
                    minTime = json.getInt("turnTimer");
                }
                // A reconnect message carries "turn" as a single number, and other messages as an
                // array whose first entry is taken.
                if (json.has("turn")) {
                    if (json.has("reconnect") && json.getBoolean("reconnect")) {
                        n = json.getInt("turn");
                    } else {
                        n = json.getJSONArray("turn").getInt(0);
                    }
                }

                // With no turn named, the highest seat that has not bid takes the turn, unless the
                // status is "I". The status is read only when that fallback could apply.
                if(n==-1 && indexOfNext!=-1 && !json.getString("status").equals("I")){
                    n = indexOfNext;
                }

                if (trumpSuit.equals("N")) {
                    resetCards();
                    currentSeat = n;
                }

                // On reconnect, one turn is started with the single "bid_id". Otherwise each turn
                // entry starts with the "bid_id" entry at the same index, so that array must be at
                // least as long as "turn".
                if (json.has("reconnect") && json.getBoolean("reconnect")) {
                    if (json.has("turn")) {
                        String bidId = "";
                        if(json.has("bid_id"))
                            bidId = json.getString("bid_id");
                        startTurn(json.getInt("turn"), bidId, scoreBidValue, minTime);
                    }
                } else if (json.has("turn")) {
                    if (json.getJSONArray("turn").length() > 0) {
                        for (int i2 = 0; i2 < json.getJSONArray("turn").length(); i2++) {
                            String bidId = "";
                            if(json.has("bid_id"))
                                bidId = json.getJSONArray("bid_id").getString(i2);
                            startTurn(json.getJSONArray("turn").getInt(i2), bidId, scoreBidValue, minTime);
                        }
                    }
                }

                // The null checks come before each unboxing comparison, so a seat with no flag
                // makes the test false instead of throwing. Only when all four seats have bid is
                // bidCount forced to 4 and the bid button enabled.
                if(bidStatus.get(mySeat)!=null && bidStatus.containsKey(mySeat) && bidStatus.get(mySeat)==1 && bidStatus.get(topSeat)!=null && bidStatus.containsKey(topSeat) && bidStatus.get(topSeat)==1 && bidStatus.get(leftSeat)!=null && bidStatus.containsKey(leftSeat) && bidStatus.get(leftSeat)==1 && bidStatus.get(rightSeat)!=null && bidStatus.containsKey(rightSeat) && bidStatus.get(rightSeat)==1){
                    bidCount = 4;
                    layoutBinding.bidButton.setEnabled(true);
                }else {
                    this.allBidsWon = false;
                }

                // On the local player's turn, refreshState runs 300 ms later through a Handler on
                // this thread's looper. On other turns, the views of the cards held are untinted
                // and disabled.
                if (n == mySeat) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshState(PlayingActivity.this);
                        }

                    }, 300);
                } else {
                    for (int index = 0; index < cardCodes.size(); index++) {
                        cardViews[index].setColorFilter(clearColor);
                        cardViews[index].setEnabled(false);
                    }
                }

                // "cc" lists the cards on the table by seat index; an empty array is used when it
                // is missing.
                JSONArray jsonArray = new JSONArray();
                if (json.has("cc"))
                    jsonArray = json.getJSONArray("cc");

                // currentSeat becomes two more than the index of the last "U" in the first run of
                // such entries. For example, ["U","U","HA","U"] gives 3, and ["HA","U","U","U"]
                // gives 5, which wraps to 1 below.
                for (int remaining2 = 0; remaining2 < jsonArray.length(); remaining2++) {
                    if (jsonArray.get(remaining2).toString().contains("U") && (remaining2 + 1 >= jsonArray.length() || !jsonArray.get(remaining2 + 1).toString().contains("U"))) {
                        this.currentSeat = remaining2 + 2;
                        break;
                    }
                }

                try {
                    // Every "cc" entry without "U" is appended. The list is not cleared here, so
                    // it grows with each message.
                    for (int remaining2 = 0; remaining2 < jsonArray.length(); remaining2++) {
                        if (!jsonArray.opt(remaining2).toString().contains("U")) {
                            this.playedCards.add(jsonArray.opt(remaining2).toString());
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                if (currentSeat >= 5) {
                    currentSeat = 1;
                }
                // For each suit, cc index mySeat - 1 marks cardIcon, and the next three indexes
                // mark cardTop, cardRight and cardLeft, wrapping past 3. The first match in the
                // chain wins and breaks, so each suit marks at most one view. A non-empty cc with
                // fewer than four entries throws and ends the update.
                if (mySeat == 1) {

                    for (int i=0; i<suits.length; i++) {
                        for (int k=0; k<jsonArray.length(); k++) {
                            if (jsonArray.getString(0).contains(suits[i])) {
                                setSuitFilter(cardIcon, i);
                                break;
                            } else if (jsonArray.getString(1).contains(suits[i])) {
                                setSuitFilter(cardTop, i);
                                break;
                            } else if (jsonArray.getString(2).contains(suits[i])) {
                                setSuitFilter(cardRight, i);
                                break;
                            } else if (jsonArray.getString(3).contains(suits[i])) {
                                setSuitFilter(cardLeft, i);
                                break;
                            }
                        }
                    }
                } else if (mySeat == 2) {

                    for(int i=0; i<suits.length; i++) {
                        for (int k=0; k<jsonArray.length(); k++) {
                            if (jsonArray.getString(1).contains(suits[i])) {
                                setSuitFilter(cardIcon, i);
                                break;
                            } else if (jsonArray.getString(2).contains(suits[i])) {
                                setSuitFilter(cardTop, i);
                                break;
                            } else if (jsonArray.getString(3).contains(suits[i])) {
                                setSuitFilter(cardRight, i);
                                break;
                            } else if (jsonArray.getString(0).contains(suits[i])) {
                                setSuitFilter(cardLeft, i);
                                break;
                            }
                        }
                    }
                } else if (mySeat == 3) {
                    for (int i=0; i<suits.length; i++) {
                        for (int k=0; k<jsonArray.length(); k++) {
                            if (jsonArray.getString(2).contains(suits[i])) {
                                setSuitFilter(cardIcon, i);
                                break;
                            } else if (jsonArray.getString(3).contains(suits[i])) {
                                setSuitFilter(cardTop, i);
                                break;
                            } else if (jsonArray.getString(0).contains(suits[i])) {
                                setSuitFilter(cardRight, i);
                                break;
                            } else if (jsonArray.getString(1).contains(suits[i])) {
                                setSuitFilter(cardLeft, i);
                                break;
                            }
                        }
                    }
                } else if (mySeat == 4) {

                    for (int i = 0; i < suits.length; i++) {
                        for(int k=0; k<jsonArray.length(); k++) {
                            if (jsonArray.getString(3).contains(suits[i])) {
                                setSuitFilter(cardIcon, i);
                               break;
                            } else if (jsonArray.getString(0).contains(suits[i])) {
                                setSuitFilter(cardTop, i);
                                break;
                            } else if (jsonArray.getString(1).contains(suits[i])) {
                                setSuitFilter(cardRight, i);
                                break;
                            } else if (jsonArray.getString(2).contains(suits[i])) {
                                setSuitFilter(cardLeft, i);
                                break;
                            }
                        }
                    }
                }
                // Scores and seat order are refreshed after the trick. A pending chat message is
                // shown whenever it is not empty.
                if (json.has("score")) {
                    updateScores(json.getJSONObject("score"));
                }
                bringSeatsToFront();

                if(!gameConfig.chatMessage.equals("")){
                    showChatMessage(gameConfig.chatMessage);
                }

                // On reconnect, the hand is revealed only if the local seat has bid. Otherwise it
                // is revealed unless paused, and while paused showHandCards is not called.
                if(this.reconnecting){
                    if(scoreBid)
                        showHandCards(true);
                    else
                        showHandCards(false);
                }else if(!isPaused){
                    showHandCards(true);
                }
                layoutCards();

                // The dealer marker is shown only when the message names a dealer seat under
                // "DLR".
                if(json.has("DLR")){
                    int dealerSeat = json.getInt("DLR");
                    showDealerForSeat(dealerSeat);
                }

            } catch (Exception ex) {
                ex.printStackTrace();
                // An error after the hand rebuild is printed and ends the update here, leaving
                // earlier changes on screen.
                return;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
