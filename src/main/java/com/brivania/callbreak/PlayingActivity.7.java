/*
 * Drives a four-seat card table screen from server JSON messages. updateGameState2 first applies
 * one buffered bid if there is one. It then parses a table snapshot, finds which seat belongs to
 * the local user and turns the other three seats into left, top and right positions around that
 * seat. Last, it fills labels, avatars and invite state. playCard sends the chosen card to the
 * server, while animateCardToCenter and animateTrickCard slide a card image toward
 * targetX2/targetY and then show bottomCard in its place. The seat fields are shared state:
 * updateGameState2 must set them before updateScores can map per-seat totals onto bidTextViews.
 * canPlayCard is a one-shot guard, so the end-of-animation work runs once per card.
 */
package com.brivania.callbreak;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import app.ui.callbacks.BaseActivity;
import app.ui.binding.GameScreenBinding;
import core.app.ui.binding.InviteDialogBinding;
import app.ui.table.ClickAction;
import core.game.GameConfig;
import app.ui.SoundManager;
import api.request.ApiRequests;
import com.utils.PreferenceManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayingActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, ClickAction {

    /**
     * Static, so every instance of the screen sees the same value; each new snapshot overwrites it
     * with "t_id".
     */
    public static String tableId = "";
    /**
     * Static and set to true once a snapshot carries watchMode; nothing in this class sets it back
     * to false.
     */
    public static boolean isWatchMode = false;
    /**
     * With targetX2, this is the point where played cards end up; each animation moves by the
     * target minus the card's own offset.
     */
    public int targetY;
    public TextView headerText;
    public ConstraintLayout rootLayout;
    public TextView tv_tableNo;
    public TextView chipsText;
    public SoundManager soundManager;
    public String gthSuit;
    public ImageView bottomCard;
    public Group bidGroup;
    public TextView inviteHintText;
    public TextView betText;
    public TextView betTitleText;
    public ImageView infoIcon;
    public Dialog dialog;
    public ImageView headerIcon;
    public TextView roundText;
    public GameScreenBinding layoutBinding;
    public TextView waitingText;
    public InviteDialogBinding inviteDialogBinding;
    public ImageView bidIconC;
    public ImageView bidIconB;
    public ImageView bidIconA;
    public Timer gameTimer;
    public ImageView bottomAvatar;
    public int targetX2;
    public ProgressBar bottomPicLoader;
    public TextView bottomNameText;
    public boolean canInvite = false;
    public String cardsJson = "";
    public String inviteCode = "";
    public String gameTitle = "";
    public boolean isActive = true;
    public int inviteState = 0;
    /**
     * One image per card in a 13-card hand, indexed the same as cardCodes; animateTrickCard reuses
     * slot 6 as its moving image.
     */
    public ImageView[] cardViews = new ImageView[13];
    /**
     * Slots by screen position, as updateScores fills them: 0 is the local player, 1 left, 2 top,
     * 3 right.
     */
    public TextView[] bidTextViews = new TextView[4];
    public String currentTableKey = "";
    /**
     * Default turn time, replaced by "turntime" when a snapshot has that key.
     */
    public float minTime = 20000.0f;
    public float myCurrentPoint = 0.0f;
    /**
     * Set to true when an animation starts and to false by whichever end path runs first, so the
     * end work cannot run twice for one card.
     */
    public boolean canPlayCard = true;
    /**
     * Card code strings from the server; updateGameState2 clears them so the previous hand does
     * not carry over.
     */
    public ArrayList<String> cardCodes = new ArrayList<>();
    /**
     * These defaults match the layout for seat 1 and stay in place until a snapshot names the
     * user's seat.
     */
    public int mySeat = 1;
    public int leftSeat = 2;
    public int topSeat = 3;
    public int rightSeat = 4;
    /**
     * Length of the card slide in milliseconds.
     */
    public long animDuration = 400;
    /**
     * "N" means no suit is set yet; the first card animated sets it to the part of the matching
     * cardNames entry before "-".
     */
    public String trumpSuit = "N";
    public HashMap<String, String> userInfo = new HashMap<>();
    /**
     * Grey with alpha 150 out of 255, so about 59% opaque.
     */
    public int disablebid = Color.argb(150, 77, 77, 77);
    /**
     * Stake shown in the bet label; replaced by "bv" when present.
     */
    public int betValue = 100;
    public GameConfig gameConfig = GameConfig.getInstance();
    /**
     * Counts buffered bids taken from PreferenceManager; the fourth one enables bottomImageTwo.
     */
    public int gthTempCards = 0;
    public int currentRound = 1;
    /**
     * Created while the activity is constructed, so it posts to that thread's looper.
     */
    public Handler handler = new Handler();
    /**
     * Posted one second after a card is played; it moves onto the UI thread before calling
     * adManager.show().
     */
    public Runnable runnableAd = new Runnable() {
        @Override
        public void run() {
            runOnUiThread(new Runnable(){
            @Override
            public void run(){
                adManager.show();
            }
            });
          
        }
    };
    public String cashGameTag = "";
    /**
     * updateScores uses only the length of this array, to loop over seats 1 to 4.
     */
    public final boolean[] playerBids = {true, true, true, true};
    public int shuffledSeat = 0;

    /**
     * Takes a raw message whose "data" object holds the table snapshot and updates the screen from
     * it; reconnect-style snapshots are passed to updateGameState instead of being handled here.
     */
    public final void updateGameState2(String json) {
        // Apply any bid that arrived before the game state
        try {
            // Only the first non-empty buffer, checked in order 1 to 4, is used per call. The
            // counter goes up before parsing, and the buffer is emptied only after applyBid
            // returns, so a buffer that fails to parse stays set for the next call.
            if (PreferenceManager.pendingBid1.length() > 0) {
                try {
                    gthTempCards++;
                    // On the fourth bid taken, the button is enabled and a sort order is requested
                    // if gthSuit has not been set.
                    if (gthTempCards == 4) {
                        layoutBinding.bottomImageTwo.setEnabled(true);

                        if (gthSuit == null) {
                            ApiRequests.sendSortOrder(tableId);
                        }
                    }
                    JSONObject j = new JSONObject(PreferenceManager.pendingBid1);
                    j = j.getJSONObject("data");
                    String bids = j.getString("bid");
                    applyBid(j.getInt("s_no"), bids);
                    PreferenceManager.pendingBid1 = "";
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (PreferenceManager.pendingBid2.length() > 0) {
                try {
                    gthTempCards++;

                    if (gthTempCards == 4) {
                        layoutBinding.bottomImageTwo.setEnabled(true);

                        if (gthSuit == null) {
                            ApiRequests.sendSortOrder(tableId);
                        }
                    }
                    JSONObject j = new JSONObject(PreferenceManager.pendingBid2);
                    j = j.getJSONObject("data");
                    String bids = j.getString("bid");
                    applyBid(j.getInt("s_no"), bids);
                    PreferenceManager.pendingBid2 = "";
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (PreferenceManager.pendingBid3.length() > 0) {
                try {
                    gthTempCards++;

                    if (gthTempCards == 4) {
                        layoutBinding.bottomImageTwo.setEnabled(true);

                        if (gthSuit == null) {
                            ApiRequests.sendSortOrder(tableId);
                        }
                    }
                    JSONObject j = new JSONObject(PreferenceManager.pendingBid3);
                    j = j.getJSONObject("data");
                    String bids = j.getString("bid");
                    applyBid(j.getInt("s_no"), bids);
                    PreferenceManager.pendingBid3 = "";
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (PreferenceManager.pendingBid4.length() > 0) {
                try {
                    gthTempCards++;

                    if (gthTempCards == 4) {
                        layoutBinding.bottomImageTwo.setEnabled(true);

                        if (gthSuit == null) {
                            ApiRequests.sendSortOrder(tableId);
                        }
                    }
                    JSONObject j = new JSONObject(PreferenceManager.pendingBid4);
                    j = j.getJSONObject("data");
                    String bids = j.getString("bid");
                    applyBid(j.getInt("s_no"), bids);
                    PreferenceManager.pendingBid4 = "";
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Emptied before parsing, so on an early return or an exception the list is left empty
            // rather than holding the old hand.
            if (cardCodes != null) {
                cardCodes.clear();
            }

            JSONObject obj = new JSONObject(json);
            obj = obj.getJSONObject("data");

            if (obj.has("round")) {
                currentRound = obj.getInt("round");
                // For example, round 3 shows the point_title text followed by "3/5".
                roundText.setText(String.format("%s %s/5", getApplicationContext().getResources().getString(R.string.point_title), String.valueOf(currentRound)));
            }
            // A snapshot without "t_id" throws here, and the catch at the end skips everything
            // after this line.
            tableId = obj.getString("t_id");

            if (tv_tableNo != null && !tableId.trim().equals("")) {
                tv_tableNo.setText(tableId);
            }
            // Watch, rejoin and reconnect snapshots go to updateGameState with the raw json and
            // return early, skipping resetGame and the seat setup below; the rejoin check is
            // skipped once watch mode is set.
            if (obj.has("watchMode")) {
                if (obj.getBoolean("watchMode")) {
                    isWatchMode = true;
                    updateGameState(json);
                    return;
                }
            }
            if (obj.has("rejoin") && !isWatchMode) {
                if (obj.getBoolean("rejoin")) {

                    updateGameState(json);
                    return;
                }
            }
            if (obj.has("reconnect")) {
                if (obj.getBoolean("reconnect")) {
                    updateGameState(json);
                    return;
                }
            }

            // Runs only for a normal snapshot, after the early-return cases, so the table is
            // cleared just before it is filled again.
            resetGame(false);

            if (obj.has("mode")) {
                PreferenceManager.setMode(obj.getString("mode"));
            }
            if (obj.has("type")) {
                // The extra score labels appear only when the stored mode is "SOLO" and the table
                // type is "PR".
                if (PreferenceManager.getMode().equals("SOLO")) {
                    if (obj.getString("type").equals("PR")) {
                        layoutBinding.infoText.setVisibility(View.VISIBLE);
                        layoutBinding.scoreLabelOne.setVisibility(View.VISIBLE);
                        layoutBinding.playerScoreOne.setVisibility(View.VISIBLE);
                    }
                }
            }

            // Read before refreshMode runs, so the "OFFLINE" check uses the mode as stored just
            // above.
            String mode = PreferenceManager.getMode();
            PreferenceManager.refreshMode();
            if (mode.equals("OFFLINE")) {
                setBidEnabled(false);
            }
            betTitleText.setText(getResources().getString(R.string.bet_title));
            betText.setTextColor(getResources().getColor(R.color.text_yellow));
            infoIcon.setVisibility(View.VISIBLE);

            if (obj.has("bv")) {
                betValue = obj.getInt("bv");
            }
            if (obj.has("t_id")) {
                currentTableKey = obj.getString("t_id");
            }

            if (obj.has("turntime")) {
                minTime = obj.getInt("turntime");
            }

            if (obj.has("point")) {

                if (isWatchMode) {
                    // A watcher sees four times the stake; for example, bv 250 puts the formatted
                    // "1000" in place of "####".
                    betText.setText(getResources().getString(R.string.bet).replace("####", PreferenceManager.formatAmount(4 * betValue + "")));
                } else {
                    betText.setText(getResources().getString(R.string.bet).replace("####", PreferenceManager.formatAmount(betValue + "")));
                }

                // The bid group is shown for every tag except "OFFLINE", and only when the
                // snapshot has "point".
                if (cashGameTag.equals("OFFLINE")) {
                    bidGroup.setVisibility(View.GONE);
                } else {
                    bidGroup.setVisibility(View.VISIBLE);
                }
            }
            // Each of s1 to s4 is compared with the local user id; the seat that matches becomes
            // mySeat and fills the bottom slot. If none match, mySeat keeps its earlier value.
            if (obj.getJSONObject("s1").has("id")) {
                if (obj.getJSONObject("s1").getString("id").equals(PreferenceManager.getUserId())) {
                    mySeat = 1;
                    ApiRequests.sendTrackEvent(gameConfig.playingLabel, gameConfig.seatNoLabel + mySeat, tableId, "");
                    bottomNameText.setText(PreferenceManager.formatName(obj.getJSONObject("s1").getString("name")));
                    userInfo.put("bottom_user_name", obj.getJSONObject("s1").getString("name"));
                    userInfo.put("bottom_user_id", obj.getJSONObject("s1").getString("id"));
                    userInfo.put("bottom_user_chips", String.valueOf(obj.getJSONObject("s1").getLong("chips")));
                    PreferenceManager.loadImage(bottomAvatar, PreferenceManager.getAvatar(), bottomPicLoader);

                    // An id that contains "Bot" gets a blank chip label instead of a chip count.
                    if (obj.getJSONObject("s1").has("id") && !obj.getJSONObject("s1").getString("id").contains("Bot")) {
                        chipsText.setText(PreferenceManager.formatChips(obj.getJSONObject("s1").getLong("chips")));
                    } else {
                        chipsText.setText("");
                    }
                }
            }

            if (obj.getJSONObject("s2").has("id")) {
                if (obj.getJSONObject("s2").getString("id").equals(PreferenceManager.getUserId())) {
                    mySeat = 2;
                    ApiRequests.sendTrackEvent(gameConfig.playingLabel, gameConfig.seatNoLabel + mySeat, tableId, "");

                    bottomNameText.setText(PreferenceManager.formatName(obj.getJSONObject("s2").getString("name")));

                    userInfo.put("bottom_user_chips", String.valueOf(obj.getJSONObject("s2").getLong("chips")));
                    userInfo.put("bottom_user_name", obj.getJSONObject("s2").getString("name"));
                    userInfo.put("bottom_user_id", obj.getJSONObject("s2").getString("id"));


                    PreferenceManager.loadImage(bottomAvatar, PreferenceManager.getAvatar(), bottomPicLoader);
                    if (obj.getJSONObject("s2").has("id") && !obj.getJSONObject("s2").getString("id").contains("Bot")) {
                        chipsText.setText(PreferenceManager.formatChips(obj.getJSONObject("s2").getLong("chips")));
                    } else {
                        chipsText.setText("");
                    }
                }
            }

            if (obj.getJSONObject("s3").has("id")) {
                if (obj.getJSONObject("s3").getString("id").equals(PreferenceManager.getUserId())) {
                    mySeat = 3;
                    ApiRequests.sendTrackEvent(gameConfig.playingLabel, gameConfig.seatNoLabel + mySeat, tableId, "");

                    bottomNameText.setText(PreferenceManager.formatName(obj.getJSONObject("s3").getString("name")));
                    userInfo.put("bottom_user_chips", String.valueOf(obj.getJSONObject("s3").getLong("chips")));
                    userInfo.put("bottom_user_name", obj.getJSONObject("s3").getString("name"));
                    userInfo.put("bottom_user_id", obj.getJSONObject("s3").getString("id"));


                    PreferenceManager.loadImage(bottomAvatar, PreferenceManager.getAvatar(), bottomPicLoader);
                    if (obj.getJSONObject("s3").has("id") && !obj.getJSONObject("s3").getString("id").contains("Bot")) {
                        chipsText.setText(PreferenceManager.formatChips(obj.getJSONObject("s3").getLong("chips")));
                    } else {
                        chipsText.setText("");
                    }
                }
            }

            if (obj.getJSONObject("s4").has("id")) {
                if (obj.getJSONObject("s4").getString("id").equals(PreferenceManager.getUserId())) {
                    mySeat = 4;
                    ApiRequests.sendTrackEvent(gameConfig.playingLabel, gameConfig.seatNoLabel + mySeat, tableId, "");
                    bottomNameText.setText(PreferenceManager.formatName(obj.getJSONObject("s4").getString("name")));
                    userInfo.put("bottom_user_chips", String.valueOf(obj.getJSONObject("s4").getLong("chips")));
                    userInfo.put("bottom_user_name", obj.getJSONObject("s4").getString("name"));
                    userInfo.put("bottom_user_id", obj.getJSONObject("s4").getString("id"));


                    PreferenceManager.loadImage(bottomAvatar, PreferenceManager.getAvatar(), bottomPicLoader);
                    if (obj.getJSONObject("s4").has("id") && !obj.getJSONObject("s4").getString("id").contains("Bot")) {
                        chipsText.setText(PreferenceManager.formatChips(obj.getJSONObject("s4").getLong("chips")));
                    } else {
                        chipsText.setText("");
                    }
                }
            }
            // Sent once per snapshot, after the local seat has been found.
            ApiRequests.sendBuddyUpdate(gameConfig.gameIdTwo);

            // Seats of the other players, relative to the local player
            if (mySeat == 1) {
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

            // Only seats with lock == 1 are drawn. The first argument is the seat number placed by
            // the rotation above, and the string picks that seat's JSON object.
            if (mySeat == 1) {

                if (obj.getJSONObject("s2").getInt("lock") == 1) {
                    updateSeatUser(leftSeat, obj, "s2");
                }

                if (obj.getJSONObject("s3").getInt("lock") == 1) {
                    updateSeatUser(topSeat, obj, "s3");
                }

                if (obj.getJSONObject("s4").getInt("lock") == 1) {
                    updateSeatUser(rightSeat, obj, "s4");
                }

            } else if (mySeat == 2) {
                if (obj.getJSONObject("s3").getInt("lock") == 1) {
                    updateSeatUser(leftSeat, obj, "s3");
                }
                if (obj.getJSONObject("s4").getInt("lock") == 1) {
                    updateSeatUser(topSeat, obj, "s4");
                }
                if (obj.getJSONObject("s1").getInt("lock") == 1) {
                    updateSeatUser(rightSeat, obj, "s1");
                }
            } else if (mySeat == 3) {
                if (obj.getJSONObject("s4").getInt("lock") == 1) {
                    updateSeatUser(leftSeat, obj, "s4");
                }
                if (obj.getJSONObject("s1").getInt("lock") == 1) {
                    updateSeatUser(topSeat, obj, "s1");
                }
                if (obj.getJSONObject("s2").getInt("lock") == 1) {
                    updateSeatUser(rightSeat, obj, "s2");
                }
            } else if (mySeat == 4) {
                if (obj.getJSONObject("s1").getInt("lock") == 1) {
                    updateSeatUser(leftSeat, obj, "s1");
                }
                if (obj.getJSONObject("s2").getInt("lock") == 1) {
                    updateSeatUser(topSeat, obj, "s2");
                }
                if (obj.getJSONObject("s3").getInt("lock") == 1) {
                    updateSeatUser(rightSeat, obj, "s3");
                }
            }

            // Cached info strings are replayed through updatePlayerInfo after the seats are drawn;
            // an empty string means nothing is cached.
            if (!gameConfig.playerInfo.equals("")) {
                updatePlayerInfo(gameConfig.playerInfo);
            }

            if (!gameConfig.tableInfo.equals("")) {
                updatePlayerInfo(gameConfig.tableInfo);
            }

            if (!gameConfig.roomInfo.equals("")) {
                updatePlayerInfo(gameConfig.roomInfo);
            }

            if (obj.has("type")) {

                if (obj.getString("type").equals("PR")) {
                    // The invite popup opens only while inviteState is 0 and the status is "I";
                    // the link, code and share text are updated on every PR snapshot.
                    if (inviteState == 0) {
                        String status = obj.getString("status");
                        if (status.equals("I")) {
                            showInvitePopup(8);
                        }
                    }
                    canInvite = true;

                    int[] cardIcon = {R.drawable.invite_play, R.drawable.invite_play, R.drawable.invite_play};
                    // All three icons get the same drawable, in the order B, C, A.
                    ImageView[] bidIcon = {bidIconB, bidIconC, bidIconA};
                    setIcons(cardIcon[0], new ImageView[]{bidIcon[0], bidIcon[1], bidIcon[2]});

                    if (obj.has("link")) {
                        cardsJson = obj.getString("link");
                    }

                    if (obj.has("randomNo")) {
                        inviteCode = obj.getString("randomNo");
                        // A dialog that is already open shows the new code right away.
                        if (!isFinishing() && dialog != null) {
                            if (dialog.isShowing()) {
                                inviteDialogBinding.codeText.setText(inviteCode);
                            }
                        }
                    }

                    // The share text is message part 1, the link, message part 2 and the code,
                    // with single spaces between them.
                    gameTitle = getApplicationContext().getResources().getString(R.string.whtsapp_link_msg_1) + " " + cardsJson + " " + getApplicationContext().getResources().getString(R.string.whtsapp_link_msg_2) + " " + inviteCode;
                } else {
                    inviteHintText.setVisibility(View.GONE);
                }
            }

            if (obj.has("DLR")) {
                showDealerForSeat(obj.getInt("DLR"));
            }

            // Saved in the shared config, and the waiting message appears whenever the count is
            // not 4.
            gameConfig.playerCount = countPlayers();

            if (countPlayers() != 4) {
                waitingText.setText(getApplicationContext().getResources().getString(R.string.waiting_for_other_players));
                waitingText.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

   
    /**
     * Sends the code of the card at cardNo when it contains a cardNames entry; if none matches, an
     * empty code is sent. An index outside cardCodes throws out of this method, because nothing
     * here catches it.
     */
    public final void playCard(int cardNo) {
        String card = "";
        for (String cardName : cardNames) {
            if (cardCodes.get(cardNo).contains(cardName)) {
                card = cardCodes.get(cardNo);
                break;
            }
        }

        // The turn timers stop before the move is sent, and the ad runnable is queued to run one
        // second later.
        stopTimers();
        handler.postDelayed(runnableAd, 1000);
        ApiRequests.sendMove(mySeat, tableId, card);

        if (soundManager.isMusicPlaying()) {
            soundManager.pauseMusic(true);
        }
        cardCodes.size();
    }

    /**
     * Resolves the card's drawable and moves a copy, cardFront, from the card's place to the
     * target. When the slide ends, or at once if the screen is not active, bottomCard takes its
     * place and setTrickCount runs once.
     */
    public final void animateCardToCenter(final int cardNo) {

        canPlayCard = true;
        ImageView card = cardViews[cardNo];
        card.setDrawingCacheEnabled(true);

        // If no cardNames entry matches, index 0 is kept and the first drawable is shown.
        int selectedCard = 0;
        String tstr = cardCodes.get(cardNo);
        for (int i = 0; i < cardNames.length; i++) {
            if (tstr.contains(cardNames[i])) {
                // Only the first card shown while trumpSuit is "N" sets the suit; later cards
                // leave it as it is.
                if (trumpSuit.equals("N")) {
                    trumpSuit = cardNames[i].split("-")[0];
                }

                selectedCard = i;
                break;
            }
        }

        bottomCard.setVisibility(View.INVISIBLE);
        layoutBinding.cardFront.setImageResource(cardDrawables[selectedCard]);
        bottomCard.setImageResource(cardDrawables[selectedCard]);

        AnimationSet animset = new AnimationSet(true);
        animset.setInterpolator(new LinearInterpolator());

        RotateAnimation rotateAnimation = new RotateAnimation(0f, 180f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setStartOffset(50);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(animDuration - 50);

        int x2 = getViewOffsetX(card);
        int y2 = getViewOffset(card);

        // The cast requires cardFront to sit inside a FrameLayout; the margins put the copy
        // exactly over the card before it moves.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layoutBinding.cardFront.getLayoutParams();
        params.leftMargin = x2;
        params.topMargin = y2;
        layoutBinding.cardFront.setLayoutParams(params);

        // For example, a card at x 120 with targetX2 400 moves 280 pixels to the right.
        float displacementX = targetX2 - x2;
        float displacementY = targetY - y2;

        TranslateAnimation translateAnimation = new TranslateAnimation(0, displacementX, 0, displacementY);
        translateAnimation.setDuration(animDuration);// animatino duration
        translateAnimation.setInterpolator(new LinearInterpolator());

        animset.addAnimation(translateAnimation);
        // With fillAfter false, the copy jumps back when the slide ends, which is why the end
        // handler hides it and shows bottomCard at the target.
        animset.setFillAfter(false);

        layoutBinding.rightFrame.bringToFront();
        layoutBinding.cardFront.setVisibility(View.VISIBLE);
        // The hand card is hidden so that only the moving copy can be seen.
        card.setVisibility(View.INVISIBLE);


        translateAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationEnd(Animation animation) {

                layoutBinding.cardFront.setVisibility(View.GONE);
                bottomCard.setVisibility(View.VISIBLE);
                bottomCard.bringToFront();

                // The guard was set to true at the start of this method, so only one end path
                // calls setTrickCount for this card.
                if (canPlayCard) {
                    canPlayCard = false;
                    setTrickCount(cardNo);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });


        // When the screen is not active, no animation is started and the end work is done
        // directly.
        if (isActive) {
            layoutBinding.cardFront.startAnimation(animset);
            animateView(layoutBinding.rightFrame, animDuration);
        } else {
            if (canPlayCard) {
                layoutBinding.cardFront.setVisibility(View.GONE);
                canPlayCard = false;
                setTrickCount(cardNo);

            }
        }

        // Keeps the seat views above the card that was just raised.
        bringSeatsToFront();

    }

    /**
     * Plays a card given by its server code, using hand slot 6 as the moving image, with a
     * rotation of 150 ms after a 50 ms delay and a 200 ms slide to the target.
     */
    public final void animateTrickCard(String code) {
        canPlayCard = true;
        bottomCard.setVisibility(View.INVISIBLE);
        cardViews[6].setVisibility(View.VISIBLE);

        // The first matching cardNames entry sets both images and, if no suit is set yet, the
        // trump suit.
        for (int i = 0; i < cardNames.length; i++) {
            if (code.contains(cardNames[i])) {
                cardViews[6].setImageResource(cardDrawables[i]);
                bottomCard.setImageResource(cardDrawables[i]);
                if (trumpSuit.equals("N")) {
                    trumpSuit = cardNames[i].split("-")[0];
                }
                break;
            }
        }

        AnimationSet animset = new AnimationSet(true);

        RotateAnimation rotateAnimation = new RotateAnimation(0f, 180f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setStartOffset(50);
        rotateAnimation.setDuration(150);
        animset.addAnimation(rotateAnimation);

        // Worked out from slot 6's current offset, so the slide ends at the same target as
        // animateCardToCenter.
        float displacementX = (targetX2 - getViewOffsetX(cardViews[6]));
        float displacementY = (targetY - getViewOffset(cardViews[6]));

        TranslateAnimation translateAnimation = new TranslateAnimation(0, displacementX, 0, displacementY);
        translateAnimation.setDuration(200);// animatino duration
        animset.addAnimation(translateAnimation);

        animset.setFillAfter(false);

        // When the screen is not active, the end state is applied at once: bottomCard is shown and
        // slot 6 is hidden.
        if (isActive) {
            cardViews[6].startAnimation(animset);
        } else {
            if (canPlayCard) {
                canPlayCard = false;
                bottomCard.setVisibility(View.VISIBLE);
                cardViews[6].setVisibility(View.GONE);
                bottomCard.bringToFront();
            }
        }
        
        // After 100 ms, slot 6 is raised above the other views.
        new Handler().postDelayed(() -> {
            cardViews[6].bringToFront();
            checkNotNull(this);
        }, 100);
        bringSeatsToFront();

        animset.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationEnd(Animation animation) {
                // The canPlayCard guard makes this run only if the inactive branch has not already
                // shown bottomCard.
                if (canPlayCard) {
                    canPlayCard = false;
                    bottomCard.setVisibility(View.VISIBLE);
                    cardViews[6].setVisibility(View.GONE);
                    bottomCard.bringToFront();
                }

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
    }

    /**
     * Fills each seat's "total" from the "g<seat>" object into the text view for that seat's
     * screen position, so it needs the seat fields set by updateGameState2.
     */
    public final void updateScores(JSONObject obj) {
        try {
            for (int i = 0; i < playerBids.length; i++) {
                int s = i + 1;
                // For example, with mySeat 2, seat 1 is rightSeat, so g1's total goes to
                // bidTextViews[3].
                if (s == mySeat) {
                    bidTextViews[0].setText(obj.getJSONObject("g" + mySeat).getString("total"));
                } else if (s == leftSeat) {
                    bidTextViews[1].setText(obj.getJSONObject("g" + leftSeat).getString("total"));
                } else if (s == topSeat) {
                    bidTextViews[2].setText(obj.getJSONObject("g" + topSeat).getString("total"));
                } else if (s == rightSeat) {
                    bidTextViews[3].setText(obj.getJSONObject("g" + rightSeat).getString("total"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
   
}
