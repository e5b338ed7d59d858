/*
 * Runs the on-screen card table for a four-seat trick game. Static handlers take server JSON
 * strings for chat, set results and turn notices, and update this activity's views, seat mapping
 * and per-set flags. Server user ids become local seats through userInfo, and those seat numbers
 * pick the label, chat style or animation target to use. A set result first resets the trick
 * state, then flies the four played cards toward the winner and calls onRoundEnd after
 * animDuration. Turn notices for the local seat open the bid dialog with a countdown, and
 * dealCards flies ten chip images toward the info icon.
 */
package com.brivania.callbreak;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import api.request.ApiRequests;
import app.ui.callbacks.BaseActivity;
import app.ui.callbacks.PlayingActivityAnimationListener;
import app.ui.callbacks.PlayingCountdownTimer;
import app.ui.callbacks.PlayingTimerTask;
import app.game.ui.panel.GamePanel;
import app.ui.table.ClickAction;
import app.ui.ScreenScaler;
import app.ui.SoundManager;

import com.utils.CircularProgress;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import org.json.JSONObject;

/**
 * Screen for one table that also serves as click, check-change and ClickAction listener. Its state
 * sits in public fields, which both the instance methods and the static handlers that take the
 * activity as a parameter change.
 */
public class PlayingActivity extends BaseActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, ClickAction {

    /**
     * Static, so every instance shares one table id. It is sent with each tracking event when a
     * hand is won.
     */
    public static String tableId = "";
    /**
     * Static pause flag. While true, incoming chat is still logged but not shown, and turn notices
     * for the local seat do not open the bid dialog.
     */
    public static boolean isPaused = false;
    /**
     * Chat history. showChatMessage appends one map per message with keys name and msg, even while
     * paused.
     */
    public ArrayList<HashMap<String, String>> playerList = new ArrayList<HashMap<String, String>>();
    public String inviteCode = "";
    public TextView bottomBidText, bottomNameText, bidLabel, leftBidText, rightNameText, rightBidText, rightNameLabel, scoreLabelFour;
    public TextView statusText, infoText;
    /**
     * Decides whether a set result animates the cards to the winner or calls resetCards directly.
     */
    public boolean isActive = true;
    public ImageView bottomCard, cardTop, rightCard, cardLeft, centerImage, infoIcon, avatarA, avatarB;
    /**
     * Ten chip images used by dealCards. The non-undo path indexes 0 to 9, so this array must hold
     * at least ten views.
     */
    public ImageView[] bootChips = new ImageView[10];
    public ImageView[] handCardViews = new ImageView[13];

    public String lastTableKey = "";
    /**
     * showChatMessage replaces chatTimer on every displayed chat message, so it never leaves more
     * than one chat schedule running.
     */
    public Timer chatTimer, turnTimer;
    public TextView chatBox;
    public CountDownTimer countDownTimer;
    public CircularProgress bottomProgress;
    public float dealOffsetX = 0, dealOffsetY = 0;
    public ArrayList<String> cardCodes = new ArrayList<String>();
    /**
     * Per-set flags. At the start of each set result, applySetResult sets canBid back to true and
     * the others back to false.
     */
    public boolean canBid = true;
    public boolean allBidsWon = false;
    public boolean hasPlayed = false, cardsRevealed = false;
    /**
     * Local seat numbers. getSeatByUserId returns one of these, and the animation and score code
     * compares server seat ids from the JSON against them.
     */
    public int mySeat = 1, leftSeat = 2, topSeat = 3, rightSeat = 4;
    public ArrayList<String> playedCards = new ArrayList<String>();
    /**
     * Length in milliseconds of the card-collect flight. Rotations start 50 ms in and last
     * animDuration minus 50, so both parts end together. This must stay at least 50, since a
     * negative animation duration makes setDuration throw.
     */
    public long animDuration = 400L;
    /**
     * Reset to N on every set result.
     */
    public String trumpSuit = "N";
    /**
     * Maps the keys bottom_user_id, left_user_id, top_user_id and right_user_id to server user
     * ids. Chat filtering and seat lookup both read it.
     */
    public HashMap<String, String> userInfo = new HashMap<String, String>();
    /**
     * applySetResult increments this once per set result.
     */
    public int roundNumber = 0;
    /**
     * Shared scaler singleton. It supplies the base and design dimensions used for chip sizes and
     * the labels used in tracking events.
     */
    public ScreenScaler gameConfig = ScreenScaler.getInstance();
    // Screen positions the played cards fly to for each seat
    public int originX, originY, leftSeatX, leftSeatY, topSeatY,
                cardSpacing, bottomSeatX, bottomSeatY;
    /**
     * Reset to 0 when a set result arrives and again when cards start flying to the winner.
     */
    public int currentSeat = 0;

    public ProgressBar bottomTimerBar;
    /**
     * dealCards and applySetResult both dereference this sound helper, so it must be set before
     * either runs.
     */
    public SoundManager turnController;
    public GamePanel gamePanel;
    public boolean isGameOver = false;
    public int eventCount = 0;

    /**
     * Parses a chat event and logs it. If play is not paused and the sender sits at this table, it
     * also shows the message in the single chat box. The expected shape is a data object holding
     * msg and s_name, with s_id optional. Bad JSON or a missing required key is caught and
     * printed, and nothing is logged in that case.
     */
    public static void showChatMessage(PlayingActivity playingActivity, String result) {
        if (playingActivity == null) {
            // throw null raises a NullPointerException before the try, so a null activity reaches
            // the caller instead of being caught.
            throw null;
        }
        try {
            JSONObject obj = new JSONObject(result);
            JSONObject chatData = obj.getJSONObject("data");
            String message = chatData.getString("msg");
            String senderId = "";
            // s_id is optional. Without it, the seat checks below compare the four seat ids
            // against an empty id.
            if (chatData.has("s_id")) {
                senderId = chatData.getString("s_id");
            }
            HashMap<String, String> historyMap = new HashMap<String, String>();
            historyMap.put("name", chatData.getString("s_name"));
            historyMap.put("msg", message);
            // The message is logged before the pause and seat checks, so the history keeps
            // messages that are never displayed.
            playingActivity.playerList.add(historyMap);
            // Shows the message only when not paused and the sender id equals one of the four seat
            // ids. Each containsKey guards its lookup, so a missing seat key just fails that
            // clause.
            if (!isPaused && ((playingActivity.userInfo.containsKey("bottom_user_id") && playingActivity.userInfo.get("bottom_user_id").equals(senderId))
                    || (playingActivity.userInfo.containsKey("top_user_id") && playingActivity.userInfo.get("top_user_id").equals(senderId))
                    || (playingActivity.userInfo.containsKey("left_user_id") && playingActivity.userInfo.get("left_user_id").equals(senderId))
                    || (playingActivity.userInfo.containsKey("right_user_id") && playingActivity.userInfo.get("right_user_id").equals(senderId)))) {
                // Bottom and left seats get the play_chat_box background, while top and right get
                // i_bet_mirror. Every branch writes the same chatBox, so a newer message replaces
                // an older one from any seat.
                if(playingActivity.getSeatByUserId(senderId)==playingActivity.mySeat)
                {
                    playingActivity.chatBox.setBackgroundResource(R.drawable.play_chat_box);
                    playingActivity.chatBox.setTextColor(Color.parseColor("#ffffff"));
                    playingActivity.chatBox.setText(message);
                    playingActivity.chatBox.setVisibility(View.VISIBLE);
                }
                else if(playingActivity.getSeatByUserId(senderId)==playingActivity.leftSeat)
                {
                    playingActivity.chatBox.setBackgroundResource(R.drawable.play_chat_box);
                    playingActivity.chatBox.setTextColor(Color.parseColor("#ffffff"));
                    playingActivity.chatBox.setText(message);
                    playingActivity.chatBox.setVisibility(View.VISIBLE);
                }
                else if(playingActivity.getSeatByUserId(senderId)==playingActivity.topSeat)
                {
                    playingActivity.chatBox.setBackgroundResource(R.drawable.i_bet_mirror);
                    playingActivity.chatBox.setTextColor(Color.parseColor("#ffffff"));
                    playingActivity.chatBox.setText(message);
                    playingActivity.chatBox.setVisibility(View.VISIBLE);
                }
                else if(playingActivity.getSeatByUserId(senderId)==playingActivity.rightSeat)
                {
                    playingActivity.chatBox.setBackgroundResource(R.drawable.i_bet_mirror);
                    playingActivity.chatBox.setTextColor(Color.parseColor("#ffffff"));
                    playingActivity.chatBox.setText(message);
                    playingActivity.chatBox.setVisibility(View.VISIBLE);
                }
                // Cancels any running chat timer first, so repeated messages never leave two
                // PlayingTimerTask schedules on this activity.
                if (playingActivity.chatTimer != null) {
                    playingActivity.chatTimer.cancel();
                    playingActivity.chatTimer = null;
                }
                playingActivity.chatTimer = new Timer();
                // The task first runs 2000 ms after the latest displayed message, then every 2000
                // ms until this timer is cancelled or replaced.
                playingActivity.chatTimer.scheduleAtFixedRate(new PlayingTimerTask(playingActivity), 2000L, 2000L);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Handles the end of a trick. It resets per-set state, reads winner seat w and that player's
     * hand count hc, then moves or clears the played cards. It then plays the collect sound and
     * rewrites the winner's score label. Unlike the other handlers, it does not check the activity
     * for null.
     */
    public static void applySetResult(PlayingActivity playingActivity, String result) {
        // These resets run before the JSON is parsed, so they take effect even when the payload is
        // malformed.
        playingActivity.roundNumber += 1;
        playingActivity.currentSeat = 0;
        playingActivity.playedCards.clear();
        playingActivity.canBid = true;
        playingActivity.allBidsWon = false;
        playingActivity.hasPlayed = false;
        playingActivity.trumpSuit = "N";
        playingActivity.cardsRevealed = false;
        // This runs outside the try, so a null turnController throws from here to the caller.
        playingActivity.turnController.pauseMusic(false);
        try {
                JSONObject obj = new JSONObject(result);
                JSONObject setData = obj.getJSONObject("data");
                int setWinnerSeatId = setData.getInt("w");
                int handCount = setData.getInt("hc");
            // When inactive, no flight or onRoundEnd callback is scheduled here; resetCards is
            // called instead.
            if (playingActivity.isActive) {
                playingActivity.animateCardsToWinner(setWinnerSeatId);
            } else {
                playingActivity.resetCards();
            }
            SoundManager soundManager = playingActivity.turnController;
            if (soundManager == null) {
                // Thrown inside the outer try, so it is caught below and the winner's label is
                // left unchanged.
                throw null;
            }
            try {
                soundManager.prepare();
                if (soundManager.isSoundEnabled()) {
                    SoundManager.soundPool.play(SoundManager.collectSoundId, 100.0F, 100.0F, 1, 0, 1.0F);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Seats map to labels this way: local uses bottomNameText and bottomBidText, left uses
            // bidLabel and leftBidText, right uses rightNameText and rightBidText, top uses
            // rightNameLabel and scoreLabelFour. A seat that matches none changes no label.
            if (setWinnerSeatId == playingActivity.mySeat) {
                ApiRequests.sendTrackEvent(playingActivity.gameConfig.userLabel, playingActivity.bottomNameText.getText().toString().trim() + playingActivity.gameConfig.wonHandLabel, tableId, "");
                // Fills the set_score template: % becomes hc, and # becomes the text after the
                // first slash of the current label, with nil turned into 00. For example, a label
                // reading 1/4 with hc 2 fills the template with 2 and 4. A label with no slash
                // throws on index 1, which is caught, so the label stays as it was.
                playingActivity.bottomBidText.setText(playingActivity.getApplicationContext().getResources().getString(R.string.set_score).replace("%", String.valueOf(handCount)).replace("#", playingActivity.bottomBidText.getText().toString().split("/")[1].replace("nil", "00").trim()));
            } else if (setWinnerSeatId == playingActivity.leftSeat) {
                ApiRequests.sendTrackEvent(playingActivity.gameConfig.userLabel, playingActivity.bidLabel.getText().toString().trim() + playingActivity.gameConfig.wonHandLabel, tableId, "");
                playingActivity.leftBidText.setText(playingActivity.getApplicationContext().getResources().getString(R.string.set_score).replace("%", String.valueOf(handCount)).replace("#", playingActivity.leftBidText.getText().toString().split("/")[1].replace("nil", "00").trim()));
            } else if (setWinnerSeatId == playingActivity.rightSeat) {
                ApiRequests.sendTrackEvent(playingActivity.gameConfig.userLabel,  playingActivity.rightNameText.getText().toString().trim() + playingActivity.gameConfig.wonHandLabel, tableId, "");
                playingActivity.rightBidText.setText(playingActivity.getApplicationContext().getResources().getString(R.string.set_score).replace("%", String.valueOf(handCount)).replace("#", playingActivity.rightBidText.getText().toString().split("/")[1].replace("nil", "00").trim()));
            } else if (setWinnerSeatId == playingActivity.topSeat) {
                ApiRequests.sendTrackEvent(playingActivity.gameConfig.userLabel, playingActivity.rightNameLabel.getText().toString().trim() + playingActivity.gameConfig.wonHandLabel, tableId, "");
                playingActivity.scoreLabelFour.setText(playingActivity.getApplicationContext().getResources().getString(R.string.set_score).replace("%", String.valueOf(handCount)).replace("#", playingActivity.scoreLabelFour.getText().toString().split("/")[1].replace("nil", "00").trim()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Flies the four played-card views from their layout spots to the winner's target point,
     * rotating three of them, then calls onRoundEnd after animDuration. The branches differ only
     * in the target: bottomSeatX/Y for local, leftSeatX/Y for left, cardSpacing with topSeatY for
     * top, and originX/originY for right. A seat matching none animates nothing and never calls
     * onRoundEnd.
     */
    public final void animateCardsToWinner(int seat) {
        currentSeat = 0;
        if (seat == mySeat) {
            TranslateAnimation animation;

            AnimationSet animationSet = new AnimationSet(true);
            // Rotation pivots on the view centre. It starts 50 ms late and, with the default 400
            // ms, ends at 400 ms together with the translation.
            RotateAnimation animaRotate = new RotateAnimation(0, 180,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            animaRotate.setStartOffset(50);
            animaRotate.setDuration(animDuration - 50);
            animationSet.addAnimation(animaRotate);
            // Each delta is target minus the view's current left or top. For example, bottomSeatX
            // 500 with bottomCard at left 620 gives X = -120, moving the card 120 px left.
            float X = bottomSeatX - bottomCard.getLeft();
            float Y = bottomSeatY - bottomCard.getTop();
            animation = new TranslateAnimation(0, X, 0, Y);
            animation.setDuration(animDuration);
            animationSet.addAnimation(animation);
            // fillAfter false makes each card jump back to its layout position once the flight
            // ends.
            animationSet.setFillAfter(false);

            AnimationSet a = new AnimationSet(true);
            animaRotate = new RotateAnimation(0, 90,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            animaRotate.setStartOffset(50);
            animaRotate.setDuration(animDuration - 50);
            a.addAnimation(animaRotate);
            X = bottomSeatX - cardTop.getLeft();
            Y = bottomSeatY - cardTop.getTop();
            animation = new TranslateAnimation(0, X, 0, Y);
            animation.setDuration(animDuration);
            a.addAnimation(animation);
            a.setFillAfter(false);

            // rightCard only translates; it is the one card with no rotation.
            X = bottomSeatX - rightCard.getLeft();
            Y = bottomSeatY - rightCard.getTop();
            TranslateAnimation rightAnimation = new TranslateAnimation(0, X, 0, Y);
            rightAnimation.setDuration(animDuration);
            rightAnimation.setFillAfter(false);

            AnimationSet b = new AnimationSet(true);
            animaRotate = new RotateAnimation(0, -90,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            animaRotate.setStartOffset(50);
            animaRotate.setDuration(animDuration - 50);
            b.addAnimation(animaRotate);
            X = bottomSeatX - cardLeft.getLeft();
            Y = bottomSeatY - cardLeft.getTop();
            animation = new TranslateAnimation(0, X, 0, Y);
            animation.setDuration(animDuration);
            b.addAnimation(animation);
            b.setFillAfter(false);

            this.bottomCard.startAnimation(animationSet);
            this.cardTop.startAnimation(a);
            this.rightCard.startAnimation(rightAnimation);
            this.cardLeft.startAnimation(b);
            // new Handler() binds to the calling thread's looper and throws on a thread without
            // one. runOnUiThread then moves onRoundEnd onto the UI thread.
            Handler delayed = new Handler();
            // The callback uses the same delay as the flight rather than the animations' end
            // events, so the two stay in step only while both use animDuration.
            delayed.postDelayed(new Runnable() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            onRoundEnd(PlayingActivity.this);
                        }
                    });

                }
            }, animDuration);

        } else if (seat == leftSeat) {
            TranslateAnimation translateAnimation;

            AnimationSet animationSet = new AnimationSet(true);
            RotateAnimation animaRotate = new RotateAnimation(0, 180,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            animaRotate.setStartOffset(50);
            animaRotate.setDuration(animDuration - 50);
            animationSet.addAnimation(animaRotate);
            // Left-seat branch: the same four animations, aimed at leftSeatX and leftSeatY.
            float X = leftSeatX - bottomCard.getLeft();
            float Y = leftSeatY - bottomCard.getTop();
            translateAnimation = new TranslateAnimation(0, X, 0, Y);
            translateAnimation.setDuration(animDuration);
            animationSet.addAnimation(translateAnimation);
            animationSet.setFillAfter(false);

            AnimationSet a = new AnimationSet(true);
            animaRotate = new RotateAnimation(0, 90,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            animaRotate.setStartOffset(50);
            animaRotate.setDuration(animDuration - 50);
            a.addAnimation(animaRotate);
            X = leftSeatX - cardTop.getLeft();
            Y = leftSeatY - cardTop.getTop();
            translateAnimation = new TranslateAnimation(0, X, 0, Y);
            translateAnimation.setDuration(animDuration);
            a.addAnimation(translateAnimation);
            a.setFillAfter(false);

            X = leftSeatX - rightCard.getLeft();
            Y = leftSeatY - rightCard.getTop();
            TranslateAnimation rightAnimation = new TranslateAnimation(0, X, 0, Y);
            rightAnimation.setDuration(animDuration);
            rightAnimation.setFillAfter(false);

            AnimationSet b = new AnimationSet(true);
            animaRotate = new RotateAnimation(0, -90,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            animaRotate.setStartOffset(50);
            animaRotate.setDuration(animDuration - 50);
            b.addAnimation(animaRotate);
            X = leftSeatX - cardLeft.getLeft();
            Y = leftSeatY - cardLeft.getTop();
            translateAnimation = new TranslateAnimation(0, X, 0, Y);
            translateAnimation.setDuration(animDuration);
            b.addAnimation(translateAnimation);
            b.setFillAfter(false);

            this.bottomCard.startAnimation(animationSet);
            this.cardTop.startAnimation(a);
            this.rightCard.startAnimation(rightAnimation);
            this.cardLeft.startAnimation(b);

            Handler delayed = new Handler();
            delayed.postDelayed(new Runnable() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            onRoundEnd(PlayingActivity.this);
                        }
                    });
                }
            }, animDuration);

        } else if (seat == topSeat) {
            TranslateAnimation animation;

            AnimationSet animationSet = new AnimationSet(true);
            RotateAnimation animaRotate = new RotateAnimation(0, 180,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            animaRotate.setStartOffset(50);
            animaRotate.setDuration(animDuration - 50);
            animationSet.addAnimation(animaRotate);
            // Top-seat branch: cardSpacing serves as the target x and topSeatY as the target y.
            float X = cardSpacing - bottomCard.getLeft();
            float Y = topSeatY - bottomCard.getTop();
            animation = new TranslateAnimation(0, X, 0, Y);
            animation.setDuration(animDuration);
            animationSet.addAnimation(animation);
            animationSet.setFillAfter(false);

            AnimationSet a = new AnimationSet(true);
            animaRotate = new RotateAnimation(0, 90,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            animaRotate.setStartOffset(50);
            animaRotate.setDuration(animDuration - 50);
            a.addAnimation(animaRotate);
            X = cardSpacing - cardTop.getLeft();
            Y = topSeatY - cardTop.getTop();
            animation = new TranslateAnimation(0, X, 0, Y);
            animation.setDuration(animDuration);
            a.addAnimation(animation);
            a.setFillAfter(false);

            X = cardSpacing - rightCard.getLeft();
            Y = topSeatY - rightCard.getTop();
            TranslateAnimation rightAnimation = new TranslateAnimation(0, X, 0, Y);
            rightAnimation.setDuration(animDuration);
            rightAnimation.setFillAfter(false);

            AnimationSet b = new AnimationSet(true);
            animaRotate = new RotateAnimation(0, -90,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            animaRotate.setStartOffset(50);
            animaRotate.setDuration(animDuration - 50);
            b.addAnimation(animaRotate);
            X = cardSpacing - cardLeft.getLeft();
            Y = topSeatY - cardLeft.getTop();
            animation = new TranslateAnimation(0, X, 0, Y);
            animation.setDuration(animDuration);
            b.addAnimation(animation);
            b.setFillAfter(false);

            this.bottomCard.startAnimation(animationSet);
            this.cardTop.startAnimation(a);
            this.rightCard.startAnimation(rightAnimation);
            this.cardLeft.startAnimation(b);
            Handler delayed = new Handler();
            delayed.postDelayed(new Runnable() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            onRoundEnd(PlayingActivity.this);
                        }
                    });

                }
            }, animDuration);

        } else if (seat == rightSeat) {
            TranslateAnimation animation;

            AnimationSet animationSet = new AnimationSet(true);
            RotateAnimation animaRotate = new RotateAnimation(0, 180,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            animaRotate.setStartOffset(50);
            animaRotate.setDuration(animDuration - 50);
            animationSet.addAnimation(animaRotate);
            // Right-seat branch: the target is originX and originY.
            float X = originX - bottomCard.getLeft();
            float Y = originY - bottomCard.getTop();
            animation = new TranslateAnimation(0, X, 0, Y);
            animation.setDuration(animDuration);
            animationSet.addAnimation(animation);
            animationSet.setFillAfter(false);

            AnimationSet a = new AnimationSet(true);
            animaRotate = new RotateAnimation(0, 90,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            animaRotate.setStartOffset(50);
            animaRotate.setDuration(animDuration - 50);
            a.addAnimation(animaRotate);
            X = originX - cardTop.getLeft();
            Y = originY - cardTop.getTop();
            animation = new TranslateAnimation(0, X, 0, Y);
            animation.setDuration(animDuration);
            a.addAnimation(animation);
            a.setFillAfter(false);

            X = originX - rightCard.getLeft();
            Y = originY - rightCard.getTop();
            TranslateAnimation rightAnimation = new TranslateAnimation(0, X, 0, Y);
            rightAnimation.setDuration(animDuration);
            rightAnimation.setFillAfter(false);

            AnimationSet b = new AnimationSet(true);
            animaRotate = new RotateAnimation(0, -90,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            animaRotate.setStartOffset(50);
            animaRotate.setDuration(animDuration - 50);
            b.addAnimation(animaRotate);
            X = originX - cardLeft.getLeft();
            Y = originY - cardLeft.getTop();
            animation = new TranslateAnimation(0, X, 0, Y);
            animation.setDuration(animDuration);
            b.addAnimation(animation);
            b.setFillAfter(false);

            this.bottomCard.startAnimation(animationSet);
            this.cardTop.startAnimation(a);
            this.rightCard.startAnimation(rightAnimation);
            this.cardLeft.startAnimation(b);
            Handler delayed = new Handler();
            delayed.postDelayed(new Runnable() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            onRoundEnd(PlayingActivity.this);
                        }
                    });

                }
            }, animDuration);

        }
    }

    /**
     * Maps a server user id to a local seat by checking the bottom, left, top and right ids in
     * that order. The first match wins, so an id stored under two keys gives the earlier seat. An
     * unknown id returns 1, which equals mySeat only while mySeat keeps its default. A null id
     * throws, because equals is called on it.
     */
    public final int getSeatByUserId(String seatId) {
        if (seatId.equals(this.userInfo.get("bottom_user_id"))) {
            return this.mySeat;
        }
        if (seatId.equals(this.userInfo.get("left_user_id"))) {
            return this.leftSeat;
        }
        if (seatId.equals(this.userInfo.get("top_user_id"))) {
            return this.topSeat;
        }
        if (seatId.equals(this.userInfo.get("right_user_id"))) {
            return this.rightSeat;
        }
        return 1;
    }

    /**
     * Plays the deal sound. With isUndo it only resizes every chip. Otherwise it lays ten chips at
     * the screen centre and flies them one after another to the info icon.
     */
    public static void dealCards(PlayingActivity playingActivity, boolean isUndo) {
        int i;
        int cardSize = 0;
        TranslateAnimation[] cardAnimations;

        SoundManager soundManager = playingActivity.turnController;
        if (soundManager == null) {
            // This throw sits outside the try, so a missing sound helper reaches the caller as a
            // NullPointerException before any chip is touched.
            throw null;
        }
        try {
            soundManager.prepare();
            if (soundManager.isSoundEnabled()) {
                SoundManager.soundPool.play(SoundManager.dealSoundId, 100.0F, 100.0F, 1, 0, 1.0F);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (isUndo) {
            cardAnimations = new TranslateAnimation[playingActivity.bootChips.length];
            // Square side is baseHeight scaled by 48/1280 with integer division. For example,
            // baseHeight 720 gives 720*48/1280 = 27 px.
            cardSize = playingActivity.gameConfig.baseHeight * 48 / 1280;
            // All chips share this single LayoutParams instance.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(cardSize, cardSize);
            for (ImageView bootChip : playingActivity.bootChips)
                bootChip.setLayoutParams(layoutParams);
        } else {
            cardAnimations = new TranslateAnimation[10];
            // Width scales designWidth by 30/1280 and height scales designHeight by 30/720, so a
            // 1280x720 design gives 30 by 30 px.
            cardSize = playingActivity.gameConfig.designWidth * 30 / 1280;
            int cardHeight = playingActivity.gameConfig.designHeight * 30 / 720;
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(cardSize, cardHeight);
            // The chip starts one chip width left of centre at the vertical centre. For a 1280x720
            // design that is left 610 and top 360.
            layoutParams.leftMargin = playingActivity.gameConfig.designWidth / 2 - cardSize;
            layoutParams.topMargin = playingActivity.gameConfig.designHeight / 2;
            for (i = 0; i < 10; i++)
                playingActivity.bootChips[i].setLayoutParams(layoutParams);
            // The start point repeats the layout margins, so the delta is measured from where the
            // chip actually sits. The integer expression is computed before conversion to float.
            float startX = playingActivity.gameConfig.designWidth / 2 - cardSize;
            // The end point comes from getViewOffsetX and getViewOffset on infoIcon, so all ten
            // chips travel the same delta.
            float endX = playingActivity.getViewOffsetX(playingActivity.infoIcon);
            float startY = playingActivity.gameConfig.designHeight / 2;
            float endY = playingActivity.getViewOffset(playingActivity.infoIcon);
            // Start offsets rise by 40 ms per chip, from 400 up to 760 ms. With 500 ms flights,
            // the last chip lands at 1260 ms.
            int startDelay = 400;
            for (i = 0; i < 10; i++) {
                cardAnimations[i] = new TranslateAnimation(0, endX - startX, 0, endY - startY);
                // Without fill, each chip returns to its centre layout position when its flight
                // ends.
                cardAnimations[i].setFillAfter(false);
                cardAnimations[i].setDuration(500);
                cardAnimations[i].setStartOffset(startDelay);
                startDelay += 40;
            }
            for (i = 0; i < 10; i++) {
                // Chips are made visible before their offsets run out, so they sit at the centre
                // until their own flight begins.
                playingActivity.bootChips[i].setVisibility(View.VISIBLE);
                playingActivity.bootChips[i].startAnimation(cardAnimations[i]);
                // Each listener receives the activity and that chip's index i.
                PlayingActivityAnimationListener playingActivityAnimationListener = new PlayingActivityAnimationListener(
                        playingActivity, i);
                cardAnimations[i].setAnimationListener(playingActivityAnimationListener);
            }
        }
    }

    /**
     * Handles a turn notice. It clears both avatars, then reads seat s_no, time t and the bid flag
     * from the data object. For the local seat when not paused, it opens the bid flow with a
     * countdown. updateTurnState then receives the raw message for every seat, unless parsing
     * failed earlier.
     */
    public static void onTurnMessage(PlayingActivity bidActivity, Message msg) {
        if (bidActivity == null) {
            // throw null is outside the try, so a null activity reaches the caller as a
            // NullPointerException.
            throw null;
        }
        try {
            // Avatars are hidden and their images and backgrounds cleared before parsing, so this
            // happens even for a malformed message.
            bidActivity.setViewsVisibility(View.GONE, new View[]{bidActivity.avatarA, bidActivity.avatarB});
            bidActivity.setImageResources(0, new ImageView[]{bidActivity.avatarA, bidActivity.avatarB});
            bidActivity.avatarA.setBackgroundResource(0);
            bidActivity.avatarB.setBackgroundResource(0);

            // msg.obj is read through toString, so it must hold JSON text. A null obj throws,
            // which is caught and also skips updateTurnState.
            JSONObject obj = new JSONObject(msg.obj.toString());
            JSONObject tableData = obj.getJSONObject("data");
            int playerSeat = tableData.getInt("s_no");
            int timer = tableData.getInt("t");
            int mandatoryBidFlag = tableData.getInt("bid");
            if (bidActivity.mySeat == playerSeat && !isPaused) {
                // Keeps the inner data string in lastTableKey. getString throws if that key is
                // missing, which skips the rest of this method, updateTurnState included.
                bidActivity.lastTableKey = tableData.getString("data");
                bidActivity.notifyScreensRefresh();
                // showHandCards(true) runs both before and after the bid dialog and setBidEnabled
                // calls.
                bidActivity.showHandCards(true);
                bidActivity.showBidDialog(mandatoryBidFlag);
                bidActivity.setBidEnabled(false);
                bidActivity.showHandCards(true);
                // Countdown built from the server's t value with a 1000 ms tick, stored in
                // countDownTimer and started at once.
                bidActivity.countDownTimer = new PlayingCountdownTimer(bidActivity, timer, 1000L);
                bidActivity.countDownTimer.start();
            }
            // Runs for every seat, not just the local one, and also while paused.
            bidActivity.updateTurnState(msg.obj.toString(), timer, mandatoryBidFlag);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
