/*
 * Runs the table screen of a four-seat card game: it sorts and lays out the player's hand,
 * animates cards toward seat views, runs a countdown pie for each seat's turn and handles leaving
 * the table. Every turn timer follows one pattern: a java.util.Timer ticks every 100 ms, posts
 * each tick to the UI thread, shrinks a fraction from 1 to 0 shown on a CircularProgress and moves
 * a whole-second label. clearTimer maps a seat number to the matching timer and views to stop it
 * early. A card tap must pass a 100 ms debounce and a set of state flags before one card is
 * played, and those flags are cleared at once so a second tap is refused. Leaving goes through
 * showExitConfirmation, which either quits at once when paused or shows a reused yes/no dialog
 * whose buttons send the table requests.
 */
package com.brivania.callbreak;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Message;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.LoaderDialog;
import app.ui.ScreenScaler;
import app.ui.SoundManager;
import api.request.ApiRequests;
import app.game.AppTypeface;
import app.ui.callbacks.BaseActivity;
import app.ui.callbacks.CancelPlayingTimerRunnable;
import app.ui.callbacks.CardAnimationListener;
import app.ui.binding.AlertDialogBinding;
import app.ui.table.ClickAction;
import b.g.e.i_2;

import com.utils.CircularProgress;
import com.utils.PreferenceManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Timer;
import java.util.TimerTask;

public class PlayingActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener,
        ClickAction {
    /**
     * Static, so every instance shares it; passed to sendBlockRequest and sendBlockSeat when the
     * player leaves.
     */
    public static String tableId = "";
    /**
     * When true, showExitConfirmation skips the dialog and leaves at once; the Yes button also
     * reads it at click time to choose which request to send.
     */
    public static boolean isPaused = false;
    /**
     * Remaining fraction of a running turn countdown, reset to 1 and reduced each 100 ms tick
     * until it reaches 0; scaleX belongs to setScale, scaleY to startBidTimer and scaleW to
     * startPlayerTimer.
     */
    public static float scaleX = 0;
    public static float scaleY = 0;
    public static float scaleW = 0;

    public MagicTextView bidTextA, bidTextB, bidTextC, bidTextD;
    public TextView leftScore;
    public CircularProgress leftProgress, progressWest, bottomUserProgress, bottomProgress;
    public Dialog dialog;
    public Dialog dialog1;

    public ImageView bottomCard;
    public ImageView trumpImage;
    public Timer countdownTimer;
    /**
     * Whole seconds still to show on a label; each starter shows the full count first, then
     * pre-decrements so the update one second later shows one less.
     */
    public int countdownCount = 0, bidCountA = 0, bidCountC = 0;

    /**
     * Per-tick decrement of scaleW and scaleY, equal to 100 divided by the limit in milliseconds.
     */
    public float dealOffsetX = 0,
            dealOffsetY = 0;
    public Timer bidTimer;
    public Timer cardTimerC, cardTimerD;
    public Timer turnTimer;
    public AlertDialogBinding buttonsHolder;
    public ArrayList<String> cardCodes = new ArrayList<String>();
    public boolean allBidsWon = false;
    public boolean hasPlayed = false;
    /**
     * Seat numbers that clearTimer compares against to pick which timer and views to stop.
     */
    public int mySeat = 1, leftSeat = 2, topSeat = 3, rightSeat = 4;
    public ArrayList<String> playedCards = new ArrayList<String>();
    public int roundNumber = 0;
    public boolean gameEnded = false;
    public boolean isDealing = false;
    public int currentBid = 0;
    public boolean gameStarted = false;
    /**
     * elapsedRealtime of the last accepted card tap; handleCardTap drops taps that come within 100
     * ms of it.
     */
    public long lastAnimTime = 0;
    public String cashGameTag = "";
    /**
     * Tick counters that are reset every 10 ticks to move the second labels: retryCount serves
     * startBidTimer, westTicks startPlayerTimer, and setScale resets bottomTicks.
     */
    public int retryCount = 0, westTicks = 0, bottomTicks = 0;
    public ImageView infoIcon;


    /**
     * Left empty without calling super, so the back key never closes the table; leaving only
     * happens through showExitConfirmation.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Brings the trump image to the front, then removes the hand entry at index trumpPoint (the
     * int overload, so by position, not by value) and lays out the cards. An index outside the
     * list is caught and logged, and layoutCards still runs on the unchanged list.
     */
    public final void setTrickCount(int trumpPoint) {
        trumpImage.setVisibility(View.VISIBLE);
        trumpImage.bringToFront();
        try {
            cardCodes.remove(trumpPoint);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            layoutCards();
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new list grouped by suit prefix in the order S, F, L, K, each group in ascending
     * numeric order, and drops codes with any other prefix. Example: S-10-2 becomes 102 and S-9-1
     * becomes 91, so S-9-1 comes before S-10-2, although string order would put it after.
     */
    public final ArrayList<String> sortCards(ArrayList<String> cards) {
        ArrayList<String> newSort = new ArrayList<String>();
        try {
            // Sorts the caller's list in place; the returned order comes only from the numeric
            // sorts below.
            Collections.sort(cards);
        } catch (Exception e) {
            e.printStackTrace();
        }

        ArrayList<Integer> spade = new ArrayList<Integer>();
        for (int i = 0; i < cards.size(); i++) {
            if (cards.get(i).startsWith("S")) {
                // Removing every dash and then the suit letter leaves only digits, e.g. S-12-3
                // gives 123; any other character makes parseInt throw NumberFormatException out of
                // this method.
                String card = cards.get(i).replace("-", "");
                card = card.replace("S", "");
                spade.add(Integer.parseInt(card));
            }
        }
        try {
            Collections.sort(spade);
        } catch (Exception e) {
            e.printStackTrace();
        }
        for (int i = 0; i < spade.size(); i++) {
            String temp = String.valueOf(spade.get(i));
            // Splits the number back so that the last digit always follows the second dash: 123
            // gives S-12-3 and 51 gives S-5-1.
            if (temp.length() == 3) {
                newSort.add("S-"
                        + temp.substring(0, 2) + "-"
                        + temp.charAt(2));
            } else {
                newSort.add("S-"
                        + temp.charAt(0) + "-"
                        + temp.charAt(1));
            }
        }

        // Same steps as the S group, for codes starting with F.
        ArrayList<Integer> heart = new ArrayList<Integer>();
        for (int i = 0; i < cards.size(); i++) {
            if (cards.get(i).startsWith("F")) {
                String card = cards.get(i).replace("-", "");
                card = card.replace("F", "");
                heart.add(Integer.parseInt(card));
            }
        }
        try {
            Collections.sort(heart);
        } catch (Exception e) {
            e.printStackTrace();
        }
        for (int i = 0; i < heart.size(); i++) {
            String temp = String.valueOf(heart.get(i));
            if (temp.length() == 3) {
                newSort.add("F-"
                        + temp.substring(0, 2) + "-"
                        + temp.charAt(2));
            } else {
                newSort.add("F-"
                        + temp.charAt(0) + "-"
                        + temp.charAt(1));
            }
        }

        // Same steps for codes starting with L.
        ArrayList<Integer> diamond = new ArrayList<Integer>();
        for (int i = 0; i < cards.size(); i++) {
            if (cards.get(i).startsWith("L")) {
                String card = cards.get(i).replace("-", "");
                card = card.replace("L", "");
                diamond.add(Integer.parseInt(card));
            }
        }
        try {
            Collections.sort(diamond);
        } catch (Exception e) {
            e.printStackTrace();
        }
        for (int i = 0; i < diamond.size(); i++) {
            String temp = String.valueOf(diamond.get(i));
            if (temp.length() == 3) {
                newSort.add("L-"
                        + temp.substring(0, 2) + "-"
                        + temp.charAt(2));
            } else {
                newSort.add("L-"
                        + temp.charAt(0) + "-"
                        + temp.charAt(1));
            }
        }

        // Same steps for codes starting with K.
        ArrayList<Integer> club = new ArrayList<Integer>();
        for (int i = 0; i < cards.size(); i++) {
            if (cards.get(i).startsWith("K")) {
                String card = cards.get(i).replace("-", "");
                card = card.replace("K", "");
                club.add(Integer.parseInt(card));
            }
        }
        Collections.sort(club);
        for (int i = 0; i < club.size(); i++) {
            String temp = String.valueOf(club.get(i));
            if (temp.length() == 3) {
                newSort.add("K-"
                        + temp.substring(0, 2) + "-"
                        + temp.charAt(2));
            } else {
                newSort.add("K-"
                        + temp.charAt(0) + "-"
                        + temp.charAt(1));
            }
        }
        return newSort;
    }


    /**
     * Tilts the view from 0 to 35 degrees about its horizontal axis over the given milliseconds;
     * the view keeps the final tilt because nothing animates it back.
     */
    public final void animateRotation(View view, long duration) {
        ObjectAnimator anim = ObjectAnimator.ofFloat(view, "rotationX", 0.0f, 35f);
        anim.setDuration(duration);
        anim.start();
    }


    /**
     * Static, so a listener can forward a tap along with the activity. A tap is accepted only if
     * it is at least 100 ms after the last accepted one and hits an enabled card view while canBid
     * and allBidsWon are true and hasPlayed is false.
     */
    public static void handleCardTap(PlayingActivity act, View v) {
        try {
            if (SystemClock.elapsedRealtime() - act.lastAnimTime < 100) {
                return;
            }
            // Stored before the card checks, so even a tap that matches no playable card restarts
            // the 100 ms window.
            act.lastAnimTime = SystemClock.elapsedRealtime();

            for (int l = 0; l < act.cardViews.length; l++) {
                if (v == act.cardViews[l] && act.canBid == true && act.allBidsWon == true && act.cardViews[l].isEnabled() && act.hasPlayed == false) {
                    // The flags change before playCard runs, so any later tap, in this loop or
                    // afterwards, fails the canBid check and cannot play a second card.
                    act.canPlayCard = true;
                    act.canBid = false;
                    act.allBidsWon = false;
                    // chipIds holds 13 entries, so roundNumber must be 0 to 12; a larger value
                    // throws here, the throw is caught below, and playCard is skipped for this
                    // tap.
                    ApiRequests.sendTutorialStep(act.chipIds[act.roundNumber]);
                    act.playCard(l);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Slides view so that its horizontal centre meets target's centre, using root-relative
     * positions. Example: a target at left 300 with width 100 has its centre at 350; a view at
     * left 50 with width 60 has its centre at 80, so deltaX is 270. Fill-after is off, so the view
     * snaps back to its layout spot when the animation ends; CardAnimationListener is given
     * alignMode and position for the finish.
     */
    public static void moveCardToView(PlayingActivity activity, View view, ImageView target, int duration,
                                      int alignMode, int position) {
        int targetLeft = activity.getViewOffsetX(target);
        int deltaX = target.getWidth() / 2 + targetLeft - view.getWidth() / 2 - activity.getViewOffsetX(view);
        // align mode 0 ends at the target's top edge, any other mode half the target's height above it
        int deltaY = alignMode == 0 ? activity.getViewOffset(target) - activity.getViewOffset(view)
                : activity.getViewOffset(target) - target.getHeight() / 2 - activity.getViewOffset(view);
        TranslateAnimation animation = new TranslateAnimation(0.0f, deltaX, 0.0f, deltaY);
        animation.setFillAfter(false);
        animation.setDuration(duration);
        animation.setInterpolator(new AccelerateInterpolator());
        view.startAnimation(animation);
        // Raised above its siblings so the moving card is drawn over the others in the same
        // parent.
        view.bringToFront();
        animation.setAnimationListener(new CardAnimationListener(activity, view, alignMode, position));
    }


    /**
     * Picks a builder by API level: from 26 the i_2 builder, the only one given the channel; from
     * 21 the platform builder with a large icon; below that the platform builder with only a small
     * icon, finished with getNotification. The bitmap decoded first is used only in the first
     * branch.
     */
    public final Notification buildNotification(Context context, String message,
                                                PendingIntent intent, String channel) {
        Bitmap icon = BitmapFactory.decodeResource(getResources(),
                R.drawable.app_icon);
        Notification notification;
        if (Build.VERSION.SDK_INT >= 26) {
            i_2 builder =
                    new i_2(context, channel);
            builder.N.icon = R.drawable.sillhoutte;
            builder.b("Call Break");
            builder.a(message);
            builder.a(icon);
            builder.l_2 = 0;
            builder.f = intent;
            builder.a(true);
            notification = builder.a();
        } else if (Build.VERSION.SDK_INT >= 21) {
            Notification.Builder builder = new Notification.Builder(
                    context);
            builder.setSmallIcon(R.drawable.sillhoutte)
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(),
                    R.drawable.app_icon))
                    .setContentTitle("Call Break").setContentText(message)
                    .setContentIntent(intent).setWhen(System.currentTimeMillis());
            notification = builder.build();
        } else {
            Notification.Builder builder = new Notification.Builder(
                    context);
            builder.setSmallIcon(R.drawable.app_icon)
                    .setContentTitle("Call Break").setContentText(message)
                    .setContentIntent(intent).setWhen(System.currentTimeMillis());
            notification = builder.getNotification();
        }
        // auto-cancel when tapped
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        return notification;
    }



    /**
     * Adds the view's top to each ancestor's top, stopping at the child of the root view, so the
     * result is measured from the root. Example: top 20 inside a parent at top 100 that sits
     * directly under the root gives 120. Each parent up to the root must be a View for the cast.
     */
    public final int getViewOffset(View view) {
        if (view.getParent() == view.getRootView())
            return view.getTop();
        else
            return view.getTop() + getViewOffset((View) view.getParent());
    }


    /**
     * Same walk as getViewOffset, adding left positions instead of tops.
     */
    public final int getViewOffsetX(View view) {
        if (view.getParent() == view.getRootView())
            return view.getLeft();
        else
            return view.getLeft() + getViewOffsetX((View) view.getParent());
    }


    /**
     * When paused, it stops the local countdown and sends the leave requests without any dialog,
     * and unless a deal is under way it also finishes the screen and posts a message to
     * DashBoard.mainHandler. Otherwise it shows a yes/no dialog; the dialog is built once and
     * reused, but its texts and click listeners are set again on every call so they capture the
     * latest isAllPauseActive.
     */
    public final void showExitConfirmation(final boolean isAllPauseActive) {
        refreshViews();
        if (isPaused) {
            if (countdownTimer != null) {
                countdownTimer.cancel();
                countdownTimer.purge();
                countdownTimer = null;
            }
            ApiRequests.sendTutorialStep(gameConfig.gameIdOne);
            // While dealing, the loader is shown and the activity stays open.
            if (isDealing)
                adManager.showLoader();
            ApiRequests.sendBlockRequest("W", tableId);
            if (!isDealing) {
                finish();
                // The message carries only what and arg1, and is not sent when the handler is
                // null.
                Message mess = new Message();
                mess.what = 2009;
                mess.arg1 = 2053;
                if (DashBoard.mainHandler != null)
                    DashBoard.mainHandler.sendMessage(mess);
            }
            return;
        }
        if (dialog1 == null) {
            dialog1 = new Dialog(this, R.style.Theme_Transparent);
            dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
            buttonsHolder = (AlertDialogBinding) b.j.f_2
                    .a(LayoutInflater.from(getApplicationContext()), R.layout.alert_dialog, null, false);
            dialog1.setContentView(buttonsHolder.e);
            dialog1.setCancelable(false);
        }
        TextView title = (TextView) dialog1.findViewById(R.id.title);
        TextView message = (TextView) dialog1.findViewById(R.id.message);
        MagicTextView button1 = (MagicTextView) dialog1.findViewById(R.id.button1);
        MagicTextView button2 = (MagicTextView) dialog1.findViewById(R.id.button2);
        title.setText(getApplicationContext().getResources().getString(
                R.string.confirmation_title));
        button2.setVisibility(View.VISIBLE);
        button1.setText(getApplicationContext().getResources().getString(R.string.yes));
        button2.setText(getApplicationContext().getResources().getString(R.string.no));
        // The wording depends on whether the game has started.
        if (gameStarted && isPaused == false)
            message.setText(getResources().getString(
                    R.string.exit_message_2));
        else
            message.setText(getResources().getString(
                    R.string.exit_message_1));

        button1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                turnController.playButtonClick();
                gameConfig.logEvent("ExitToLobby", AppTypeface
                        .playerBundle(cashGameTag, "Playing ExitToLobby"));
                if (dialog != null)
                    PreferenceManager.dismissDialogSafely(dialog);
                // isAllPauseActive comes from the call that last set these listeners.
                if (isAllPauseActive)
                    showHandCards(false);
                if (countdownTimer != null) {
                    countdownTimer.cancel();
                    countdownTimer.purge();
                    countdownTimer = null;
                }
                ApiRequests.sendTutorialStep(gameConfig.gameIdOne);
                if (isDealing)
                    adManager.showLoader();
                PreferenceManager.dismissDialogSafely(dialog1);
                // isPaused is read when the button is clicked, so a pause that starts while the
                // dialog is open switches the request from sendBlockSeat to sendBlockRequest.
                if (!isPaused)
                    ApiRequests.sendBlockSeat(mySeat, tableId);
                else
                    ApiRequests.sendBlockRequest("W", tableId);
            }
        });

        button2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                turnController.playButtonClick();
                PreferenceManager.dismissDialogSafely(dialog1);
                // Staying resets these four fields, even if a deal was under way when the dialog
                // opened.
                isDealing = false;
                gameEnded = false;
                cardsJson = "";
                currentBid = 0;
            }
        });
        // Shown only when it is not already on screen, so repeated calls never stack it.
        if (dialog1 != null && !dialog1.isShowing())
            PreferenceManager.showDialogSafely(dialog1);
    }

    public String lastMessage = "";


    public LoaderDialog adManager;

    public int targetY;

    public SoundManager turnController;

    public String cardsJson = "";

    /**
     * Thirteen slots for the hand's card views; handleCardTap finds the tapped card by comparing
     * the view against each slot.
     */
    public ImageView[] cardViews = new ImageView[13];

    public boolean canPlayCard = true;

    public boolean canBid = true;

    /**
     * One value per round, indexed by roundNumber in handleCardTap and passed to sendTutorialStep.
     */
    public int[] chipIds = {27, 28, 29, 30, 31, 32, 33, 34, 35, 36, 37, 38, 39};
    public ScreenScaler gameConfig = ScreenScaler.getInstance();
    public ImageView seatIcon;
    public ImageView cardIcon;

    /**
     * Counts down the leftSeat turn over limit milliseconds. Example: limit 15000 gives a step of
     * 1/150, so scaleY reaches 0 after 150 ticks, about 15 seconds, while the label starts at 15
     * and then shows 14, 13 and so on. Any running bid timer is cancelled first, so only one timer
     * ever updates these views.
     */
    public final void startBidTimer(float limit) {
        if (bidTimer != null) {
            bidTimer.cancel();
            bidTimer.purge();
            bidTimer = null;
        }
        bidCountA = 0;

        dealOffsetY = (float) 1 / (limit / 100);
        bidCountA = (int) (limit / 1000);
        retryCount = 0;
        scaleY = 1;

        bidTextB.setText(String.valueOf(bidCountA));
        bidCountA--;
        bidTimer = new Timer();
        // ticks every 100 ms; the shown seconds drop every 10 ticks
        bidTimer.scheduleAtFixedRate(new TimerTask() {

            @Override
            public void run() {
                // Each tick is posted to the UI thread, so scaleY, retryCount and the views are
                // only changed there, never on the Timer thread.
                runOnUiThread(new Runnable() {
                    public void run() {
                        scaleY -= dealOffsetY;
                        // When the fraction runs out, the timer stops and the label and pie are
                        // hidden; a tick already queued finds bidTimer null and does not cancel
                        // again.
                        if (scaleY <= 0) {
                            if (bidTimer != null) {
                                bidTimer.cancel();
                                bidTimer.purge();
                                bidTimer = null;
                                bidTextB.setText("");
                                setVisibilityAll(View.GONE, bidTextB, bottomProgress);
                            }
                        }
                        retryCount++;
                        if (retryCount >= 10) {
                            bidTextB.setText(String.valueOf(bidCountA));
                            retryCount = 0;
                            bidCountA--;
                        }
                        bottomProgress.setForegroundColor(Color
                                .parseColor("#9012ff00"));
                        bottomProgress.setBackgroundColor(Color
                                .parseColor("#00000000"));
                        bottomProgress.setPieStyle(true);
                        bottomProgress.setValue(scaleY);
                    }
                });
            }
        }

                , 0, 100);
    }

    /**
     * Same countdown for mySeat, kept in countdownTimer, countdownCount, elapsedTime and scaleX,
     * with the tick work done by CountdownTask, which is given the activity and limit.
     */
    public final void setScale(float limit) {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer.purge();
            countdownTimer = null;
        }
        countdownCount = 0;

        // Per-tick step, 100 divided by limit, e.g. 0.005 for a limit of 20000 ms.
        elapsedTime = (float) 1 / (limit / 100);
        countdownCount = (int) (limit / 1000);
        bottomTicks = 0;
        scaleX = 1;

        bidTextA.setText(String.valueOf(countdownCount));
        countdownCount--;
        countdownTimer = new Timer();
        countdownTimer.scheduleAtFixedRate(new CountdownTask(this, limit)

                , 0, 100);
    }

    /**
     * Same countdown for rightSeat on cardTimerD, driving bidTextC and progressWest; clearTimer
     * stops it for rightSeat.
     */
    public final void startPlayerTimer(float limit) {
        if (cardTimerD != null) {
            cardTimerD.cancel();
            cardTimerD.purge();
            cardTimerD = null;
        }
        bidCountC = 0;

        dealOffsetX = (float) 1 / (limit / 100);
        bidCountC = (int) (limit / 1000);
        westTicks = 0;
        scaleW = 1;

        bidTextC.setText(String.valueOf(bidCountC));
        bidCountC--;
        cardTimerD = new Timer();
        cardTimerD.scheduleAtFixedRate(new TimerTask() {

            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    public void run() {
                        scaleW -= dealOffsetX;
                        if (scaleW <= 0) {
                            if (cardTimerD != null) {
                                cardTimerD.cancel();
                                cardTimerD.purge();
                                cardTimerD = null;
                                bidTextC.setText("");
                                setVisibilityAll(View.GONE, bidTextC, progressWest);
                            }
                        }
                        // Every tenth tick, one second, the label shows the next lower count.
                        westTicks++;
                        if (westTicks >= 10) {
                            bidTextC.setText(String.valueOf(bidCountC));
                            westTicks = 0;
                            bidCountC--;
                        }
                        progressWest.setForegroundColor(Color
                                .parseColor("#9012ff00"));
                        progressWest.setBackgroundColor(Color
                                .parseColor("#00000000"));
                        progressWest.setPieStyle(true);
                        progressWest.setValue(scaleW);
                    }
                });
            }
        }

                , 0, 100);
    }

    /**
     * Stops the countdown for one seat and hides its label and pie: mySeat uses countdownTimer,
     * leftSeat bidTimer, topSeat cardTimerC and rightSeat cardTimerD. Views are hidden only when
     * that timer was still running, and an unknown seat number does nothing.
     */
    public static void clearTimer(PlayingActivity act, int seat) {
        if (seat == act.mySeat) {
            if (act.countdownTimer != null) {
                act.countdownTimer.cancel();
                act.countdownTimer.purge();
                act.countdownTimer = null;
                act.bidTextA.setText("");
                act.setVisibilityAll(View.GONE, act.bidTextA, act.bottomUserProgress);
            }
        } else if (seat == act.leftSeat) {
            if (act.bidTimer != null) {
                act.bidTimer.cancel();
                act.bidTimer.purge();
                act.bidTimer = null;
                act.bidTextB.setText("");
                act.setVisibilityAll(View.GONE, act.bidTextB, act.bottomProgress);
            }
        } else if (seat == act.topSeat) {
            if (act.cardTimerC != null) {
                act.cardTimerC.cancel();
                act.cardTimerC.purge();
                act.cardTimerC = null;
                act.bidTextD.setText("");
                act.setVisibilityAll(View.GONE, act.bidTextD, act.leftProgress);

            }
        } else if (seat == act.rightSeat) {
            if (act.cardTimerD != null) {
                act.cardTimerD.cancel();
                act.cardTimerD.purge();
                act.cardTimerD = null;
                act.bidTextC.setText("");
                act.setVisibilityAll(View.GONE, act.bidTextC, act.progressWest);
            }
        }
    }


    /**
     * Applies one setting to every view passed; passing no views has no effect.
     */
    public final void setVisibilityAll(int visibility, View... views) {
        for (View v : views) v.setVisibility(visibility);
    }

    public final void setTextAll(String text, TextView... views) {
        for (TextView v : views) v.setText(text);
    }

    public final void setImageResourceAll(int resId, ImageView... views) {
        for (ImageView v : views) v.setImageResource(resId);
    }


    /**
     * Animates from the current translationY to the given value with ObjectAnimator's default
     * duration, so repeated calls move to an absolute position rather than adding up.
     */
    public final void animateTranslationY(View v, int positionToMoveY) {
        ObjectAnimator anim = ObjectAnimator.ofFloat(v, "translationY", positionToMoveY);
        anim.start();
    }


    /**
     * Posts the work to the UI thread, so it can be called from timer or network threads.
     */
    public static void cancelPlayingTimers(PlayingActivity act) {
        act.runOnUiThread(new CancelPlayingTimerRunnable(act));
    }

    /**
     * Per-tick step for the mySeat countdown, set in setScale.
     */
    public float elapsedTime = 0;

    /**
     * Checkbox changes are ignored.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    }

}
