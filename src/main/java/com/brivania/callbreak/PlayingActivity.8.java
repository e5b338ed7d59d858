/*
 * Drives the card-play phase of a four-seat table: it turns server JSON events (a card played, a
 * bid made, whose turn it is) into animations, timers, sounds, notifications and analytics events.
 * Each handler maps the incoming seat number onto one of the fixed seat fields (mySeat, leftSeat,
 * topSeat, rightSeat) and picks that seat's views, countdown and animation. Shared state such as
 * hasPlayed, canBid, trumpSuit, playedCards and bidStatus carries progress between events. Work
 * posted to Handlers or started as animations finishes later on the UI thread.
 */
package com.brivania.callbreak;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import api.request.ApiRequests;
import app.ui.ScreenScaler;
import app.ui.SoundManager;
import app.ui.callbacks.BaseActivity;
import app.ui.binding.GameScreenBinding;
import app.ui.table.ClickAction;

import com.utils.CircularProgress;
import com.utils.PreferenceManager;

import java.util.ArrayList;
import java.util.HashMap;
import org.json.JSONObject;

public class PlayingActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener,
        ClickAction {
    /**
     * Static so the posted runnables and the tracking calls can read it; every sendTrackEvent call
     * here passes it as the table identifier.
     */
    public static String tableId = "";
    /**
     * Static handler that showTurnState feeds a built JSON message to; it may be null, so senders
     * check before use.
     */
    public static Handler uiHandler2;
    /**
     * Static flag read by onCardPlayed: when set, the user's own card is animated by its card
     * string rather than by its position in the hand.
     */
    public static boolean isPaused = false;
    public TextView leftNameText;
    public TextView rightNameText;
    public CircularProgress progressWest;
    public CircularProgress leftProgress;
    public int leftSeatX;
    public CircularProgress bottomUserProgress;
    public CircularProgress bottomProgress;
    public int handStartX;
    public int leftSeatY;
    public ConstraintLayout rootLayout;
    public TextView rightBidText;
    public int handStartY;
    public TextView leftBidText;
    public TextView scoreLabelFour;
    public MagicTextView bidTextA;
    public SoundManager turnController;
    public MagicTextView bidTextB;
    public TextView bottomBidText;
    public MagicTextView bidTextD;
    public MagicTextView bidTextC;
    public ImageView topPlayedCard;
    public TranslateAnimation mySeatAnimation;
    public ImageView leftPlayedCard;
    public TranslateAnimation topSeatAnimation;
    public TranslateAnimation rightSeatAnimation;
    public ImageView topMovingCard;
    public TranslateAnimation leftSeatAnimation;
    public ImageView cardTop;
    public ImageView ivBidTop;
    public TextView chatBox;
    public ImageView infoIcon;
    public GameScreenBinding layoutBinding;
    public ImageView backgroundImage;
    public RelativeLayout tableLayout;
    public TextView roundInfoB;
    public TextView bottomBidText2;
    public TextView leftBidText2;
    public TextView rightBidText2;
    public int trickTargetX;
    public ProgressBar bottomTimerBar;
    public int handTargetX;
    public int trickTargetY;
    public ImageView avatarImage;
    public TextView bottomNameText;
    public TextView rightNameLabel;
    public int handTargetY;
    public ArrayList<HashMap<String, String>> playerData = new ArrayList<>();
    public String tableKey = "";
    public boolean isActive = true;
    public boolean stopHeartbeat = false;
    public String lastTableKey = "";
    public int bidCountB = 0;
    public boolean canPlayCard = true;
    public ArrayList<String> cardCodes = new ArrayList<>();
    public boolean canBid = true;
    public boolean allBidsWon = false;
    public boolean hasPlayed = false;
    public boolean cardsRevealed = false;
    /**
     * Default seat numbers 1 to 4; every handler compares the server's seat number against these
     * four fields, so a seat matching none of them is ignored or falls back to the bottom views.
     */
    public int mySeat = 1;
    public int leftSeat = 2;
    public int topSeat = 3;
    public int rightSeat = 4;
    public ArrayList<String> playedCards = new ArrayList<>();
    /**
     * Length in milliseconds of every card-flight animation and of the matching seat-frame
     * animation.
     */
    public long animDuration = 400L;
    /**
     * "N" marks that no suit is set yet; onCardPlayed calls startTrick while it holds this value,
     * then replaces it with the "cs" field of the event.
     */
    public String trumpSuit = "N";
    /**
     * Semi-transparent grey: alpha 150 of 255 over RGB 77, 77, 77.
     */
    public int dimColor = Color.argb(150, 77, 77, 77);
    public ScreenScaler gameConfig = ScreenScaler.getInstance();
    /**
     * Seat number to bid state; showTurnState treats a stored 0 for mySeat as "still has to bid"
     * and takes the bidding path instead of the play path.
     */
    public HashMap<Integer, Integer> bidStatus = new HashMap<>();
    public boolean isPaused2 = false;
    public int retryCount = 0;

    /**
     * Handles one card-played event: reads "seat", "card" and "cs" from the "data" object, hides
     * the bid bubbles, animates the card from that seat to the table, records it in playedCards
     * and plays the card sound. Any parse or view error is caught and printed, so a malformed
     * event leaves the state unchanged from the failing step onward.
     */
    public final void onCardPlayed(String card) {
        try {
            // Checked before trumpSuit is overwritten below, so startTrick runs on the first card
            // after the suit was "N".
            if (this.trumpSuit.equals("N")) {
                startTrick();
            }
            this.turnController.setTurnSound(false);
            JSONObject json = new JSONObject(card).getJSONObject("data");

            int i = json.getInt("seat");
            String cardString = json.getString("card");
            this.trumpSuit = json.getString("cs");
            setViewsVisibility(View.INVISIBLE, new View[]{this.layoutBinding.bottomBidBubble, this.leftBidText2, this.roundInfoB, this.rightBidText2});
            this.chatBox.setVisibility(View.GONE);
            String str;
            // The user's own card arrives as an event too; the hasPlayed guard means a repeated
            // event for the same turn does not animate or record the card twice.
            if (i == this.mySeat) {
                str = this.bottomNameText.getText().toString().trim();
                ApiRequests.sendTrackEvent(this.gameConfig.playingLabel, this.gameConfig.cardDiscardedLabel + str + " card-" + cardString, tableId , "");
                if (!this.hasPlayed) {
                    stopTimers();
                    // Position of the card in the hand, used to pick the view to animate; it stays
                    // 0 when the card string is not in cardCodes, and with duplicates the last
                    // match wins.
                    int index = 0;
                    for (int cc = 0; cc < this.cardCodes.size(); cc++) {
                        if (cardString.equals(this.cardCodes.get(cc))) {
                            index = cc;
                        }
                    }
                    // After the user's card is accepted, bidding is closed and the next play is
                    // allowed once hasPlayed is reset elsewhere.
                    this.hasPlayed = true;
                    this.canPlayCard = true;
                    this.canBid = false;
                    if (isPaused)
                        animateTrickCard(cardString);
                    else
                        animateCardToCenter(index);
                    // A "time_out" of 1 means the server played the card for this seat; after 500
                    // ms the ivBidTop view is shown and runs this seat's animation.
                    if (json.has("time_out") && json.getInt("time_out") == 1) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                PlayingActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        PlayingActivity.this.ivBidTop.bringToFront();
                                        PlayingActivity.this.ivBidTop.setVisibility(0);
                                        PlayingActivity.this.ivBidTop.startAnimation(PlayingActivity.this.mySeatAnimation);
                                        PlayingActivity.checkNotNull(PlayingActivity.this);
                                    }
                                });
                            }
                        }, 500);
                    }
                    // Added only inside the hasPlayed guard, so a repeated event does not
                    // duplicate the user's card in playedCards.
                    this.playedCards.add(cardString);
                }
            } else if (i == this.leftSeat) {
                str = this.leftNameText.getText().toString().trim();
                ApiRequests.sendTrackEvent(this.gameConfig.playingLabel, this.gameConfig.cardDiscardedLabel + str + " card-" + cardString, tableId, "");
                animateLeftCard(cardString);
                if (json.has("time_out") && json.getInt("time_out") == 1) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            PlayingActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    PlayingActivity.this.ivBidTop.bringToFront();
                                    PlayingActivity.this.ivBidTop.setVisibility(0);
                                    PlayingActivity.this.ivBidTop.startAnimation(PlayingActivity.this.leftSeatAnimation);
                                    PlayingActivity.checkNotNull(PlayingActivity.this);
                                }
                            });
                        }
                    }, 500);
                }
                this.playedCards.add(cardString);
            } else if (i == this.rightSeat) {
                str = this.rightNameText.getText().toString().trim();
                ApiRequests.sendTrackEvent(this.gameConfig.playingLabel, this.gameConfig.cardDiscardedLabel + str + " card-" + cardString, tableId, "");
                animatePlayedCard(cardString);
                if (json.has("time_out") && json.getInt("time_out") == 1) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            PlayingActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    PlayingActivity.this.ivBidTop.bringToFront();
                                    PlayingActivity.this.ivBidTop.setVisibility(0);
                                    PlayingActivity.this.ivBidTop.startAnimation(PlayingActivity.this.rightSeatAnimation);
                                    PlayingActivity.checkNotNull(PlayingActivity.this);
                                }
                            });
                        }
                    }, 500);
                }
                this.playedCards.add(cardString);
            } else if (i == this.topSeat) {
                // The top seat's name is read from rightNameLabel, unlike the right seat, which
                // uses rightNameText.
                str = this.rightNameLabel.getText().toString().trim();
                ApiRequests.sendTrackEvent(this.gameConfig.playingLabel, this.gameConfig.cardDiscardedLabel + str + " card-" + cardString, tableId, "");
                animateTopCard(cardString);
                if (json.has("time_out") && json.getInt("time_out") == 1) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            PlayingActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    PlayingActivity.this.ivBidTop.bringToFront();
                                    PlayingActivity.this.ivBidTop.setVisibility(0);
                                    PlayingActivity.this.ivBidTop.startAnimation(PlayingActivity.this.topSeatAnimation);
                                    PlayingActivity.checkNotNull(PlayingActivity.this);
                                }
                            });
                        }
                    }, 500);
                }
                this.playedCards.add(cardString);
            }
            // A separate try, so a failure in the sound setup prints its own trace while the card
            // has already been animated and recorded.
            try {
                this.turnController.prepareSounds();
                if (this.turnController.isSoundOn()) {
                    // Left and right volume 100, priority 1, no loop, normal rate.
                    SoundManager.soundPool.play(SoundManager.cardSoundId, 100.0f, 100.0f, 1, 0, 1.0f);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e2) {

            e2.printStackTrace();
        }
    }

    /**
     * Flies a copy of the card (topMovingCard) from the hand start point to the hand target point,
     * then swaps it for the static topPlayedCard. For example, with handStartX 100 and handTargetX
     * 400 the card moves 300 px right over animDuration.
     */
    public final void animateTopCard(String str) {
        // Clearing any running animation first stops a leftover one from the previous trick from
        // ending on top of the new card.
        if (this.topPlayedCard.getAnimation() != null) {
            this.topPlayedCard.clearAnimation();
        }
        this.topPlayedCard.setVisibility(View.INVISIBLE);
        // Picks the first entry of cardNames2 that the card string contains and uses the drawable
        // at the same index; if none match, both views keep their previous image.
        for (int i = 0; i < this.cardNames2.length; i++) {
            if (str.contains(this.cardNames2[i])) {
                this.topMovingCard.setBackgroundResource(this.cardDrawables[i]);
                this.topPlayedCard.setImageResource(this.cardDrawables[i]);
                break;
            }
        }
        AnimationSet animationSet = new AnimationSet(true);
        TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, (float) (this.handTargetX - this.handStartX), 0.0f, (float) (this.handTargetY - this.handStartY));
        translateAnimation.setDuration(this.animDuration);

        animationSet.addAnimation(translateAnimation);
        // No fill-after: the moving view snaps back when the set ends, and the listener hides it
        // and shows the static card instead.
        animationSet.setFillAfter(false);
        this.rootLayout.invalidate();
        this.topMovingCard.bringToFront();
        this.topMovingCard.setVisibility(View.VISIBLE);
        // When isActive is false the flight is skipped and the final state (static card shown,
        // seats in front) is set at once.
        if (this.isActive) {
            this.topMovingCard.startAnimation(animationSet);
            animateSeatFrame(this.layoutBinding.topSeatFrame, this.animDuration);
        } else {
            this.topMovingCard.setVisibility(View.GONE);
            this.topPlayedCard.setVisibility(View.VISIBLE);
            this.topPlayedCard.bringToFront();
            bringSeatsToFront();
        }
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                PlayingActivity.this.topMovingCard.setVisibility(View.GONE);
                PlayingActivity.this.topPlayedCard.setVisibility(View.VISIBLE);
                PlayingActivity.this.topPlayedCard.bringToFront();
                PlayingActivity.this.bringSeatsToFront();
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
     * Shows a seat's bid for 1500 ms and writes it into that seat's score text, also sending a
     * tracking event with the player's name. The views default to the bottom pair, so a seat
     * number that matches no seat still updates the user's own bid views.
     */
    public final void showBidText(int i, String str) {
        TextView textView = this.bottomBidText2;
        TextView textView2 = this.bottomBidText;

        if (i == this.leftSeat) {
            ApiRequests.sendTrackEvent(this.gameConfig.playingLabel, this.gameConfig.scoreLabel + this.leftNameText.getText().toString().trim() + " " + str, tableId, "");
            textView = this.leftBidText2;
            textView2 = this.leftBidText;
        } else if (i == this.topSeat) {
            ApiRequests.sendTrackEvent(this.gameConfig.playingLabel, this.gameConfig.scoreLabel + this.rightNameLabel.getText().toString().trim() + " " + str, tableId, "");
            textView = this.roundInfoB;
            textView2 = this.scoreLabelFour;
        } else if (i == this.rightSeat) {
            ApiRequests.sendTrackEvent(this.gameConfig.playingLabel, this.gameConfig.scoreLabel + this.rightNameText.getText().toString().trim() + " " + str, tableId, "");
            textView = this.rightBidText2;
            textView2 = this.rightBidText;
        } else if (i == this.mySeat) {
            // Only for the user's own bid: clears notification 8 and shows the hand cards again.
            cancelNotifications(8);
            ApiRequests.sendTrackEvent(this.gameConfig.playingLabel, this.gameConfig.scoreLabel + this.bottomNameText.getText().toString().trim() + " " + str, tableId, "");
            showHandCards(true);
            textView = this.bottomBidText2;
            textView2 = this.bottomBidText;
        }
        // The bid string has "nil" replaced by "00" before it goes into the "##" placeholder; e.g.
        // str "nil" shows 00 and str "3" shows 3.
        textView.setText(getResources().getString(R.string.i_bid).replace("##", str.replace("nil", "00")));
        // The score text gets 0 for the "%" placeholder and the bid for "#", so a bid of 3 reads
        // as 0 out of 3 in the string's format.
        textView2.setText(getApplicationContext().getResources().getString(R.string.set_score).replace("%", "0").replace("#", str.replace("nil", "00")));
        textView.setVisibility(0);

        final TextView textView4 = textView;
        // The bubble is hidden after 1500 ms only if it is still visible; a newer bid shown on the
        // same view in the meantime is hidden by this timer too.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (textView4.getVisibility() == 0) {
                    PlayingActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            textView4.setVisibility(4);
                        }
                    });
                }
            }
        }, 1500);
    }

    /**
     * Same flow as animateTopCard for the left seat: cardTop flies from the left seat point to the
     * trick target point, then leftPlayedCard takes its place. Here the static card is hidden
     * before any old animation is cleared.
     */
    public final void animateLeftCard(String str) {
        this.leftPlayedCard.setVisibility(View.INVISIBLE);
        if (this.leftPlayedCard.getAnimation() != null) {
            this.leftPlayedCard.clearAnimation();
        }
        for (int i2 = 0; i2 < this.cardNames2.length; i2++) {
            if (str.contains(this.cardNames2[i2])) {
                this.cardTop.setBackgroundResource(this.cardDrawables[i2]);
                this.leftPlayedCard.setImageResource(this.cardDrawables[i2]);
                break;
            }
        }
        AnimationSet animationSet = new AnimationSet(true);
        // The rotation is prepared but not added to the set
        RotateAnimation rotateAnimation = new RotateAnimation(0.0f, 180.0f, 1, 0.5f, 1, 0.5f);
        rotateAnimation.setStartOffset(50);
        rotateAnimation.setDuration(this.animDuration - 50);
        // Offset is target minus start; e.g. leftSeatX 50 and trickTargetX 300 gives a 250 px move
        // right.
        TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, (float) (this.trickTargetX - this.leftSeatX), 0.0f, (float) (this.trickTargetY - this.leftSeatY));
        translateAnimation.setDuration(this.animDuration);
        animationSet.addAnimation(translateAnimation);

        animationSet.setFillAfter(false);
        this.rootLayout.invalidate();
        this.cardTop.bringToFront();
        this.cardTop.setVisibility(View.VISIBLE);
        if (this.isActive) {
            this.cardTop.startAnimation(animationSet);
            animateSeatFrame(this.layoutBinding.leftSeatFrame, this.animDuration);
        } else {
            this.cardTop.setVisibility(View.GONE);
            this.leftPlayedCard.setVisibility(View.VISIBLE);
            bringSeatsToFront();
        }
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                PlayingActivity.this.cardTop.setVisibility(View.GONE);
                PlayingActivity.this.leftPlayedCard.setVisibility(View.VISIBLE);
                PlayingActivity.this.leftPlayedCard.bringToFront();
                PlayingActivity.this.bringSeatsToFront();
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
     * Parses a turn event and starts the countdown of seat "s_no". i is the timer length passed to
     * the countdown as a float and i2 is only appended to the tracking text.
     */
    public final void showTurnFromJson(String str, int i, int i2) {
        try {
            JSONObject json = new JSONObject(str).getJSONObject("data");
            int i3 = json.getInt("s_no");
            if (i3 == this.leftSeat) {
                ApiRequests.sendTrackEvent(this.gameConfig.playingLabel, this.gameConfig.turnLabel + this.leftNameText.getText().toString().trim() + " " + i2, tableId, "");
                setViewsVisibility(View.VISIBLE, new View[]{this.bidTextB, this.bottomProgress});
                startLeftCountdown((float) i);
            } else if (i3 == this.topSeat) {
                ApiRequests.sendTrackEvent(this.gameConfig.playingLabel, this.gameConfig.turnLabel + this.rightNameLabel.getText().toString().trim() + " " + i2, tableId, "");
                setViewsVisibility(View.VISIBLE, new View[]{this.bidTextC, this.progressWest});
                startCountdown((float) i);
            } else if (i3 == this.rightSeat) {
                ApiRequests.sendTrackEvent(this.gameConfig.playingLabel, this.gameConfig.turnLabel + this.rightNameText.getText().toString().trim() + " " + i2, tableId, "");
                setViewsVisibility(View.VISIBLE, new View[]{this.bidTextD, this.leftProgress});
                startRightCountdown((float) i);
            } else if (i3 == this.mySeat) {
                ApiRequests.sendTrackEvent(this.gameConfig.playingLabel, this.gameConfig.turnLabel + this.bottomNameText.getText().toString().trim() + " " + i2, tableId, "");
                // Only the user's turn stores the inner "data" string, in lastTableKey.
                this.lastTableKey = json.getString("data");
                this.turnController.playUserTurn();
                setViewsVisibility(View.VISIBLE, new View[]{this.bidTextA, this.bottomUserProgress});
                setScale((float) i);
                // When the app is in the background or the screen is locked, the next round is
                // prepared and a notification asks the user to bid.
                if (!isAppInForeground() || isScreenLocked()) {
                    prepareNextRound();
                    showNotification("Select your bid...");
                }
                // Vibration depends on both the stored preference and the checks inside
                // vibrateIfBackground.
                if (PreferenceManager.isVibrateEnabled()) {
                    vibrateIfBackground();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the take-turn text on the given view.
     */
    public final void showTakeTurn(TextView textView) {
        textView.setVisibility(0);
        textView.setText(getApplicationContext().getResources().getString(R.string.take_turn));
    }

    /**
     * Starts the turn timer for seat i with f as the timer length, without parsing JSON. For the
     * user it either hands off to the bidding flow or enables card play.
     */
    public final void showTurnState(int i, String str, int i2, float f) {
        if (i == this.leftSeat) {
            setViewsVisibility(View.VISIBLE, new View[]{this.bidTextB, this.bottomProgress});
            startLeftCountdown(f);
        } else if (i == this.topSeat) {
            setViewsVisibility(View.VISIBLE, new View[]{this.bidTextC, this.progressWest});
            startCountdown(f);
        } else if (i == this.rightSeat) {
            setViewsVisibility(View.VISIBLE, new View[]{this.bidTextD, this.leftProgress});
            startRightCountdown(f);
        } else if (i == this.mySeat) {

            this.turnController.playUserTurn();

            // The null check comes first so that comparing the stored Integer with 0 cannot unbox
            // null.
            if (this.bidStatus.get(this.mySeat) != null && this.bidStatus.containsKey(this.mySeat) && this.bidStatus.get(this.mySeat) == 0) {
                Message message = new Message();
                // Builds an "SBT" event JSON with the table key str, mySeat, bid i2, time f and
                // the selected game type, and sends it with code 2016 to uiHandler2, so the bid
                // prompt goes through the same path as a server event.
                message.what = 2016;
                message.obj = "{\"data\":{\"data\":\"" + str + "\",\"s_no\":\"" + this.mySeat + "\",\"bid\":\"" + i2 + "\",\"t\":" + f + ",\"b\":5000,\"mode\":\"" + PreferenceManager.selectedGameType + "\",\"part\":0},\"en\":\"SBT\"}";
                Handler handler = PlayingActivity.uiHandler2;
                if (handler != null)
                    handler.sendMessage(message);
            } else {
                // Bid already made: the user may now play, so the card flags are set and the
                // user's timer starts.
                this.cardsRevealed = true;
                this.allBidsWon = true;
                setViewsVisibility(View.VISIBLE, new View[]{this.bidTextA, this.bottomUserProgress});
                setScale(f);
                // Only notifies while the app is in the background or the screen is locked.
                if (!isAppInForeground() || isScreenLocked()) {
                    showNotification("Take your turn...");
                }
                if (PreferenceManager.isVibrateEnabled()) {
                    vibrateIfBackground();
                }
            }
        }
    }

    /**
     * i must be a valid index into cardDrawables; an index outside it throws before the image is
     * set, while the view has already been made visible.
     */
    public final void showCardImage(ImageView imageView, int i) {
        imageView.setVisibility(0);
        imageView.setImageResource(this.cardDrawables[i]);
    }
}
