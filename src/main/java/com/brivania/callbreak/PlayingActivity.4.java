/*
 * Drives the on-screen Call Break table: it reacts to turn messages from the server, shows whose
 * turn and who is dealer, and animates played cards. The player's hand is kept as card codes in
 * cardCodes, drawn into the thirteen cardViews slots. The code matches each card code to a picture
 * through the parallel cardNames2/cardDrawables arrays. Round state (bids, the trumpSuit marker,
 * timers, labels) is rebuilt by clearRoundState. Leaving the table goes through openDashboard,
 * which also messages other screens' static handlers. The static helpers let other classes change
 * this activity's fields and call its private steps.
 */
package com.brivania.callbreak;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.ScreenScaler;
import app.ui.SoundManager;
import api.request.ApiRequests;
import app.ui.callbacks.BaseActivity;
import app.ui.callbacks.PlayingActivityInitRunnable;
import app.ui.binding.GameScreenBinding;
import app.ui.table.ClickAction;

import com.utils.CircularProgress;
import com.utils.PreferenceManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import org.json.JSONObject;

public class PlayingActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener,
        ClickAction {
    /**
     * Shared by every instance and sent with each tracking event as the table identifier.
     */
    public static String tableId = "";
    /**
     * Static pause flag read by handleTurnMessage and showHandCards; while set, the hand is hidden
     * and the player's turn is not processed.
     */
    public static boolean isPaused = false;
    public TextView bidLabel;
    public TextView rightNameText;
    public CircularProgress leftProgress;
    public CircularProgress progressWest;
    public CircularProgress bottomUserProgress;
    public int originX;
    public CircularProgress bottomProgress;
    public ConstraintLayout gameLayout;
    public TextView rightBidText;
    public int originY;
    public Button actionButton;
    public TextView leftBidText;
    public TextView scoreLabelFour;
    public MagicTextView bidTextA;
    public SoundManager turnController;
    public MagicTextView bidTextB;
    public TextView bottomBidText;
    public MagicTextView bidTextC;
    public MagicTextView bidTextD;
    public ImageView cardBack;
    public String bidId;
    public ImageView cardLeft;
    public Timer countdownTimer;
    public ImageView centerIcon;
    public ImageView movingCardView;
    public ImageView leftAvatar;
    public TextView roundText;
    public GameScreenBinding layoutBinding;
    public ImageView bidArrowA;
    public ImageView bidArrowB;
    public ImageView bidArrowC;
    public ImageView bidArrowD;
    public TextView roundInfoB;
    public TextView bottomBidText2;
    public TextView rightBidText2;
    public ImageView bidIconC;
    public ImageView bidIconB;
    public ImageView bidIconA;
    public ImageView bottomAvatar;
    public Timer animationTimer;
    public ProgressBar bottomTimerBar;
    public int targetX;
    public ImageView avatarG;
    public ImageView avatarH;
    public ImageView trumpImage;
    public ImageView avatarJ;
    public TextView bottomNameText;
    public int targetY2;
    public TextView rightNameLabel;
    /**
     * Each entry holds one player's data as string key/value pairs.
     */
    public ArrayList<HashMap<String, String>> playerList = new ArrayList<>();
    public String cardsJson = "";
    public String gameTitle = "";
    public String inviteCode = "";
    public boolean isActive = true;
    public boolean pendingFinish = false;
    /**
     * Slot i shows cardCodes.get(i) once showHandCards has sorted and drawn the hand, so the two
     * stay index-aligned.
     */
    public ImageView[] cardViews = new ImageView[13];
    public ImageView[] trickCards = new ImageView[13];
    /**
     * Default turn length; handleTurnMessage overwrites it with the server's "time" value before
     * starting any countdown.
     */
    public float minTime = 20000.0F;
    public int turnCount = 0;
    public int waitCount = 0;
    public int tickCount = 0;
    public float progressValue = 0.0F;
    public ArrayList<String> cardCodes = new ArrayList<>();
    /**
     * Both flags are cleared at the start of every turn and set to true only when it is the local
     * player's turn.
     */
    public boolean allBidsWon = false;
    public boolean cardsRevealed = false;
    // Seat numbers as sent by the server
    public int mySeat = 1;
    public int leftSeat = 2;
    public int topSeat = 3;
    public int rightSeat = 4;
    public int currentRound = 0;
    /**
     * Duration in milliseconds of the played-card slide in animatePlayedCard.
     */
    public long animDuration = 400L;
    /**
     * "N" is the reset value; while trumpSuit still equals it, handleTurnMessage calls resetCards
     * and records the turn's seat in currentSeat.
     */
    public String trumpSuit = "N";
    /**
     * Semi-transparent grey (alpha 150); clearColor below is fully transparent and removes a
     * card's tint.
     */
    public int dimColor = Color.argb(150, 77, 77, 77);
    public int clearColor = Color.argb(0, 0, 0, 0);
    public int roundNumber = 0;
    /**
     * Default 100, replaced through setScoreLimit.
     */
    public int betValue = 100;
    public boolean isAutoPlay = false;
    public ScreenScaler gameConfig = ScreenScaler.getInstance();
    public int currentSeat = 0;
    public int bidCount = 0;
    public boolean isFinishRequested = false;
    public boolean isPaused2 = false;
    public int retryCount = 0;

    /**
     * Needs all four players (countPlayers), and the view changes run on the UI thread. All four
     * dealer markers first get the same dealer drawable. Then only the marker for the given seat
     * is shown and brought to front, with a tracking event naming that seat's player. Mapping:
     * leftSeat uses trumpImage and bidLabel, topSeat uses avatarH and rightNameLabel, rightSeat
     * uses avatarG and rightNameText, mySeat uses avatarJ and bottomNameText. A seat matching none
     * leaves the markers' visibility unchanged.
     */
    public final void showDealerForSeat(final int seat) {

        if (countPlayers() < 4) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                trumpImage.setBackgroundResource(R.drawable.ic_dealer);

                avatarH.setBackgroundResource(R.drawable.ic_dealer);
                avatarG.setBackgroundResource(R.drawable.ic_dealer);
                avatarJ.setBackgroundResource(R.drawable.ic_dealer);

                if (seat == leftSeat) {
                    ApiRequests.sendTrackEvent(gameConfig.playingLabel, gameConfig.dealerSelectedLabel + bidLabel.getText().toString().trim(), tableId, "");
                    trumpImage.setVisibility(View.VISIBLE);
                    trumpImage.bringToFront();
                    avatarH.setVisibility(View.INVISIBLE);
                    avatarG.setVisibility(View.INVISIBLE);
                    avatarJ.setVisibility(View.INVISIBLE);
                } else if (seat == topSeat) {
                    ApiRequests.sendTrackEvent(gameConfig.playingLabel, gameConfig.dealerSelectedLabel + rightNameLabel.getText().toString().trim(), tableId, "");
                    trumpImage.setVisibility(View.INVISIBLE);
                    avatarH.setVisibility(View.VISIBLE);
                    avatarH.bringToFront();
                    avatarG.setVisibility(View.INVISIBLE);
                    avatarJ.setVisibility(View.INVISIBLE);
                } else if (seat == rightSeat) {
                    ApiRequests.sendTrackEvent(gameConfig.playingLabel, gameConfig.dealerSelectedLabel + rightNameText.getText().toString().trim(), tableId, "");
                    trumpImage.setVisibility(View.INVISIBLE);
                    avatarH.setVisibility(View.INVISIBLE);
                    avatarG.setVisibility(View.VISIBLE);
                    avatarG.bringToFront();
                    avatarJ.setVisibility(View.INVISIBLE);
                } else if (seat == mySeat) {
                    ApiRequests.sendTrackEvent(gameConfig.playingLabel, gameConfig.dealerSelectedLabel + bottomNameText.getText().toString().trim(), tableId, "");
                    trumpImage.setVisibility(View.INVISIBLE);
                    avatarH.setVisibility(View.INVISIBLE);
                    avatarG.setVisibility(View.INVISIBLE);
                    avatarJ.setVisibility(View.VISIBLE);
                    avatarJ.bringToFront();
                }
            }
        });
    }

    /**
     * Static helpers like this one let outside callers reach this activity's methods and fields;
     * the setters return the value they stored.
     */
    public static void resetRound(PlayingActivity activity, boolean z, boolean z2) {
        activity.clearRoundState(z, z2);
    }

    public static Timer setAnimationTimer(PlayingActivity activity, Timer timer) {
        activity.animationTimer = timer;
        return timer;
    }

    public static int setCurrentRound(PlayingActivity activity, int value) {
        activity.currentRound = value;
        return value;
    }

    public static int setScoreLimit(PlayingActivity activity, int value) {
        activity.betValue = value;
        return value;
    }

    /**
     * Handles one turn message of the form {"data":{"seat":..,"time":..,"isFirstturn":..}}. It
     * ends the previous round state, stores the turn time and shows that seat's bid text and
     * progress ring with its countdown. Example: seat 3 with topSeat 3 and time 15 shows bidTextD
     * and leftProgress and calls startCountdown(15.0). Any parse error or missing key is printed
     * and swallowed, so a turn can end half applied.
     */
    public static void handleTurnMessage(PlayingActivity activity, String str) {
        PlayingActivity target = activity;
        try {
            target.endRound();
            target.turnController.pauseMusic(false);
            JSONObject data = (new JSONObject(str)).getJSONObject("data");
            int seat = data.getInt("seat");
            boolean isFirstTurn = false;
            // The key is optional; without it isFirstTurn stays false and no seat title is offset.
            if (data.has("isFirstturn")) {
                ApiRequests.sendTrackEvent(target.gameConfig.playingLabel, target.gameConfig.firstTurnLabel + ((data.getInt("isFirstturn") == target.mySeat) ? "Yes" : "No"), tableId, "");
                isFirstTurn = (data.getInt("isFirstturn") == 1);
            }
            target.minTime = data.getInt("time");
            if (target.trumpSuit.equals("N")) {
                target.resetCards();
                target.currentSeat = seat;
            }
            target.allBidsWon = false;
            target.cardsRevealed = false;
            // Seats are compared in this order, so the first matching seat field decides which
            // views are used.
            if (seat == target.leftSeat) {
                if (isFirstTurn) {
                    target.getViewOffsetX(target.layoutBinding.gameTitle);
                }
                target.setViewsVisibility(View.VISIBLE, new View[]{target.bidTextB, target.bottomProgress});
                target.startLeftCountdown(target.minTime);
            } else if (seat == target.topSeat) {
                if (isFirstTurn) {
                    target.getViewOffsetX(target.layoutBinding.gameHint);
                }
                target.setViewsVisibility(View.VISIBLE, new View[]{target.bidTextD, target.leftProgress});
                target.startCountdown(target.minTime);
            } else if (seat == target.rightSeat) {
                if (isFirstTurn) {
                    target.getViewOffsetX(target.layoutBinding.gameSubtitle);
                }
                target.setViewsVisibility(View.VISIBLE, new View[]{target.bidTextC, target.progressWest});
                target.startRightCountdown(target.minTime);
            } else if (seat == target.mySeat) {
                if (isFirstTurn) {
                    target.getViewOffsetX(target.layoutBinding.bidLabel);
                }
                target.notifyScreensRefresh();
                target.setViewsVisibility(View.VISIBLE, new View[]{target.bidTextA, target.bottomUserProgress});
                target.setScale(target.minTime);
                // While paused, the local turn stops here: no auto-play, sound, notification,
                // delayed runnable or card disabling happens.
                if (isPaused) {
                    return;
                }
                // Only one card left: play it straight away
                if (target.cardCodes.size() == 1) {
                    target.playCard(target.cardCodes.size() - 1);
                    return;
                }
                // From here the player must choose a card; the two flags mark the hand as active
                // for this turn.
                target.turnController.playUserTurn();
                target.cardsRevealed = true;
                target.allBidsWon = true;
                // Alerts only when the app is not in front or the screen is locked.
                if (!isPaused && (!target.isAppInForeground() || target.isScreenLocked())) {
                    target.showNotification("Take your turn...");
                }
                if (!isPaused && PreferenceManager.isVibrateEnabled()) {
                    target.vibrateIfBackground();
                }
            }
            // On the local turn, the card setup is left to PlayingActivityInitRunnable after 300
            // ms, and the loop below is skipped.
            if (seat == target.mySeat) {
                new Handler().postDelayed(new PlayingActivityInitRunnable(target), 300L);
                return;
            }
            // On another player's turn every held card loses its tint and is disabled, so no card
            // can be tapped.
            for (int i = 0; i < target.cardCodes.size(); i++) {
                target.cardViews[i].setColorFilter(target.clearColor);
                target.cardViews[i].setEnabled(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void closeToDashboard(PlayingActivity activity, boolean z) {
        activity.openDashboard(z);
    }

    /**
     * In an "OFFLINE" game type, only disabling takes effect; a call with true changes nothing. In
     * other game types both values apply to all five controls.
     */
    public final void setBidEnabled(boolean status) {
        if (!PreferenceManager.selectedGameType.equals("OFFLINE") || !status) {
            this.actionButton.setEnabled(status);
            this.bottomAvatar.setEnabled(status);
            this.bidIconB.setEnabled(status);
            this.bidIconC.setEnabled(status);
            this.bidIconA.setEnabled(status);
        }
    }

    /**
     * The hand is sorted before drawing, so the order of cardCodes changes as a side effect. Each
     * code takes the first cardNames2 entry it contains, so the order of that array decides which
     * drawable matches. A failure while setting one card's image is printed and the remaining
     * cards are still drawn.
     */
    public final void showHandCards(boolean show) {
        if (isPaused) {
            show = false;
        }

        if (show) {
            cardCodes = sortCards(cardCodes);

            for (int j = 0; j < cardCodes.size(); j++) {
                for (int k = 0; k < cardNames2.length && j <= cardViews.length; k++) {
                    if (cardCodes.get(j).contains(cardNames2[k])) {
                        try {
                            cardViews[j].setImageResource(cardDrawables[k]);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                }
            }

            // All thirteen slots get the same visibility, however many cards remain in cardCodes.
            for (ImageView view : cardViews) {
                view.setVisibility(0);
            }
        } else {
            for (ImageView view : cardViews) {
                view.setVisibility(8);
            }
        }
    }

    /**
     * Runs only when a finish was requested or z forces it, and clears the request so a later
     * unforced call does nothing. Navigation happens only while gameConfig.configLoaded is false.
     * If the activity is active, it sends a 2009 message to DashBoard, opens DashBoard and
     * finishes itself. If it is not active, it sets pendingFinish and skips the navigation. The
     * other screens' handlers get their 2009 message in either case.
     */
    public final void openDashboard(boolean z) {
        if (this.isFinishRequested || z) {
            this.isFinishRequested = false;
        } else {
            return;
        }
        if (!this.gameConfig.configLoaded) {
            if (this.isActive) {
                Message msg = new Message();
                msg.what = 2009;
                msg.arg1 = 4;
                if (DashBoard.mainHandler != null) {
                    DashBoard.mainHandler.sendMessage(msg);
                }

                if (isActive) {
                    Intent intent = new Intent(this, DashBoard.class);
                    intent.addFlags(67108864);
                    startActivity(intent);
                    overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);
                    finish();
                } else {
                    pendingFinish = true;
                }
            } else {
                Message msg = new Message();
                msg.what = 2009;
                msg.arg1 = 4;
                if (DashBoard.mainHandler != null) {
                    DashBoard.mainHandler.sendMessage(msg);
                }

                if (isActive) {
                    Intent intent = new Intent(this, DashBoard.class);
                    intent.addFlags(67108864);
                    startActivity(intent);
                    overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);
                    finish();
                } else {
                    pendingFinish = true;
                }
            }
        }

        // Each handler is optional and is messaged only when present.
        if (ScoreScreenSolo.handler != null) {
            Message msg = new Message();
            msg.what = 2009;
            ScoreScreenSolo.handler.sendMessage(msg);
        }

        if (ProfileScreen.callbackHandler != null) {
            Message msg = new Message();
            msg.what = 2009;
            ProfileScreen.callbackHandler.sendMessage(msg);
        }

        if (SettingScreen.handler != null) {
            Message msg = new Message();
            msg.what = 2009;
            SettingScreen.handler.sendMessage(msg);
        }
    }

    public static void processJsonUpdate(PlayingActivity activity, JSONObject jSONObject) {
        activity.updateScores(jSONObject);
    }

    /**
     * Shows a card code sliding from (originX, originY) to (targetX, targetY2); cardLeft then
     * holds the same picture at the destination. Example: originX 100 and targetX 400 give a slide
     * of 300 px to the right over animDuration.
     */
    public final void animatePlayedCard(String str) {
        // A slide that is still running is cleared, so a new card never overlaps the last one.
        if (this.cardLeft.getAnimation() != null) {
            this.cardLeft.clearAnimation();
        }

        this.cardLeft.setVisibility(View.INVISIBLE);

        // A code matching no name keeps the previous drawables on both views.
        for (int j = 0; j < cardNames2.length; j++) {
            if (str.contains(cardNames2[j])) {
                this.movingCardView.setBackgroundResource(this.cardDrawables[j]);
                this.cardLeft.setImageResource(this.cardDrawables[j]);
                break;
            }
        }

        AnimationSet animationSet = new AnimationSet(true);
        float f = (float) (this.targetX - this.originX);
        float f2 = (float) (this.targetY2 - this.originY);
        TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, f, 0.0f, f2);
        translateAnimation.setDuration(this.animDuration);
        animationSet.addAnimation(translateAnimation);
        // fillAfter is false, so the moving view snaps back when the slide ends; the end listener
        // hides it and shows cardLeft in its place.
        animationSet.setFillAfter(false);

        this.gameLayout.invalidate();
        this.movingCardView.bringToFront();
        this.movingCardView.setVisibility(View.VISIBLE);

        // While inactive, the slide is skipped and the final state is applied at once.
        if (this.isActive) {
            this.movingCardView.startAnimation(animationSet);
            animateCenterFrame(this.layoutBinding.centerFrame, this.animDuration);
        } else {
            this.movingCardView.setVisibility(View.GONE);
            this.cardLeft.setVisibility(View.VISIBLE);
            this.cardLeft.bringToFront();
            this.bringSeatsToFront();
        }

        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                movingCardView.setVisibility(View.GONE);
                cardLeft.setVisibility(View.VISIBLE);
                cardLeft.bringToFront();
                bringSeatsToFront();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    public static Timer setCountdownTimer(PlayingActivity activity, Timer timer) {
        activity.countdownTimer = timer;
        return timer;
    }

    public static void applySeatText(PlayingActivity activity, int value, String text) {
        activity.showSeatText(value, text);
    }

    public static void applyViewsVisibility(PlayingActivity activity, int visibility, View[] views) {
        activity.setViewsVisibility(visibility, views);
    }

    /**
     * z hides the four dealer markers. z2 relays out the cards, blanks the three name labels and
     * resets the round text to "1/5". Every call clears bids, the hand and the center icon. It
     * also resets timers, scores and bid arrows.
     */
    public final void clearRoundState(boolean z, boolean z2) {
        this.allBidsWon = false;
        this.bidCount = 0;
        this.layoutBinding.bottomImageTwo.setEnabled(false);

        // Guarded because cardCodes is public and may have been replaced with null.
        ArrayList<String> arrayList = this.cardCodes;
        if (arrayList != null) {
            arrayList.clear();
        }

        if (z2) {
            layoutCards();
            setLabelTexts("", new TextView[]{this.bidLabel, this.rightNameLabel, this.rightNameText});
            this.roundText.setText(String.format("%s 1/5", this.getApplicationContext().getResources().getString(R.string.point_title)));
            setViewsVisibility(View.VISIBLE, new ImageView[]{this.bidIconB, this.bidIconC, this.bidIconA});
        }

        this.bidId = null;

        if (z) {
            setViewsVisibility(View.INVISIBLE, new View[]{this.avatarJ, this.trumpImage, this.avatarH, this.avatarG});
        }

        this.isAutoPlay = false;
        this.roundNumber = 0;
        this.centerIcon.setVisibility(View.INVISIBLE);
        this.centerIcon.setBackgroundResource(0);

        cancelAllTimers();
        setLabelTexts("0/0", new TextView[]{this.bottomBidText, this.leftBidText, this.rightBidText, this.scoreLabelFour});
        setViewsVisibility(View.INVISIBLE, new View[]{this.bottomBidText2, this.roundInfoB, this.roundInfoB, this.rightBidText2});

        // A running animation is cleared before its arrow is hidden, or it could keep drawing
        // after the hide.
        if (this.bidArrowD.getAnimation() != null) {
            this.bidArrowD.clearAnimation();
        }

        if (this.bidArrowB.getAnimation() != null) {
            this.bidArrowB.clearAnimation();
        }

        if (this.bidArrowA.getAnimation() != null) {
            this.bidArrowA.clearAnimation();
        }

        if (this.bidArrowC.getAnimation() != null) {
            this.bidArrowC.clearAnimation();
        }

        setViewsVisibility(View.INVISIBLE, new View[]{this.bidArrowD, this.bidArrowB, this.bidArrowA, this.bidArrowC});
        // Restoring "N" makes the next turn message call resetCards again.
        this.trumpSuit = "N";

        // Cancelled here as well as in cancelAllTimers, and set to null so later code can tell
        // that no animation timer is running.
        if (this.animationTimer != null) {
            this.animationTimer.cancel();
            this.animationTimer = null;
        }
    }
}
