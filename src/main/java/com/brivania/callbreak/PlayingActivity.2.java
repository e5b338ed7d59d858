/*
 * Runs the card-game table screen for four seats: it shows the player's hand of up to 13 cards,
 * flips the cards face up one at a time and lays them out, tints the cards that may not be played,
 * and manages the invite popup, the result dialog, the round countdown and the push notification.
 * State is shared through public fields, the static uiHandler2 and isPaused, and the ScreenScaler
 * singleton held in gameConfig, which carries table ids, pending events and any stored error text.
 * onResume is the entry path: it shows a stored error, returns to DashBoard if that was requested,
 * handles the launch extras once (reload, rejoin or fresh data), and replays
 * SocketManager.lastPcData to uiHandler2. onDestroy undoes this: it clears the table state, the
 * handler and the countdown unless the screen is closing for a reload.
 */
package com.brivania.callbreak;

import android.animation.ObjectAnimator;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import api.request.SocketManager;
import app.ui.callbacks.BaseActivity;
import app.ui.screens.CountdownTask;
import app.ui.binding.GameScreenBinding;
import app.ui.binding.SeatViewHolder;
import app.ui.dialog.AlertDialog2;
import app.ui.table.ClickAction;
import app.ui.LoaderDialog;
import app.ui.ScreenScaler;
import app.ui.SoundManager;
import com.utils.PreferenceManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

public class PlayingActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, ClickAction {
    /**
     * Static handler for game messages; onResume copies it into gameConfig.handler and posts the
     * last stored data to it, and onDestroy sets it to null unless isReloadingData is set.
     */
    public static Handler uiHandler2;
    /**
     * Static pause flag read across the screen: when true, layoutCards hides the hand instead of
     * laying it out, vibrateIfBackground does nothing, and onResume skips the bottom chip text;
     * onDestroy resets it to false.
     */
    public static boolean isPaused = false;
    public static boolean activityVisible = false;
    public Button actionButton;
    public TextView chipsText;
    public SoundManager turnController;
    public TextView bottomBidText;
    public ImageView cardRight;
    public String bidId;
    public ImageView cardLeft;
    public int cardWidth;
    public ImageView cardTop;
    public Timer countdownTimer;
    public ImageView bottomCard;
    public ImageView cardIcon;
    public ImageView firstCardImage;
    public ImageView centerIcon;
    public ImageView movingCardView;
    public Dialog dialog1;
    public Dialog bidDialog;
    public ImageView topCardTurn;
    public ImageView cardFieldVisual;
    public Dialog dialog;
    public ImageView dealerIcon;
    public GameScreenBinding layoutBinding;
    public ImageView rightCardTurn;
    public TextView waitingText;
    public ImageView bottomCardTurn;
    public LoaderDialog adManager;
    public TextView roundInfoText;
    public SeatViewHolder inviteDialogBinding;
    public Handler animationHandler;
    public Timer animationTimer;
    public AlertDialog2 resultDialog;
    public ImageView trumpImage;
    public ImageView cardVisual;
    public int targetX;
    public ImageView infoIcon;
    public boolean isRejoin;
    public ArrayList<HashMap<String, String>> playerList = new ArrayList<>();
    public boolean canInvite = false;
    public String cardsJson = "";
    public String inviteCode = "";
    public String gameTitle = "";
    public ArrayList<String> cardNames = new ArrayList<>();
    public boolean isActive = true;
    public boolean pendingFinish = false;
    /**
     * One view per hand slot; slot i shows cardCodes.get(i) after sorting, and slots past the hand
     * size are set to GONE.
     */
    public ImageView[] cardViews = new ImageView[13];
    public TextView[] bidTextViews = new TextView[4];
    /**
     * Horizontal offsets that layoutCards recomputes for each slot from the hand size and
     * cardWidth.
     */
    public int[] cardPositions = new int[13];
    public float elapsedTime2 = 0.0f;
    /**
     * Card codes in the hand; drawables are chosen by substring match against cardNames2, and
     * hasTrumpInHand matches them against trumpSuit.
     */
    public ArrayList<String> cardCodes = new ArrayList<>();
    public boolean canBid = true;
    public boolean allBidsWon = false;
    public boolean hasPlayed = false;
    public boolean cardsRevealed = false;
    /**
     * The four seat numbers run from 1 to 4; bringSeatsToFront compares currentSeat with them to
     * choose which played-card view ends on top.
     */
    public int mySeat = 1;
    public int leftSeat = 2;
    public int topSeat = 3;
    public int rightSeat = 4;
    /**
     * Matched with contains() against each card code, so any code holding this text counts as
     * trump.
     */
    public String trumpSuit = "N";
    public HashMap<String, String> userInfo = new HashMap<>();
    /**
     * A semi-transparent gray (alpha 150 of 255) used as a color filter on cards that may not be
     * played; clearColor is fully transparent and removes the tint.
     */
    public int dimColor = Color.argb(150, 77, 77, 77);
    public int clearColor = Color.argb(0, 0, 0, 0);
    public boolean gameEnded = false;
    public boolean isDealing = false;
    public String lastMessage = "";
    public boolean isAutoPlay = false;
    public boolean isReloadingData = false;
    public ScreenScaler gameConfig = ScreenScaler.getInstance();
    public int currentSeat = 0;
    /**
     * Makes sure the launch extras are processed on the first onResume only, not on every return
     * to the screen.
     */
    public boolean hasHandledIntent = false;
    public Handler uiHandler = new Handler();
    /**
     * Shows the loader on the UI thread when it is posted to uiHandler; stopTimers removes it
     * together with all other pending work.
     */
    public Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            PlayingActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    PlayingActivity.this.adManager.showLoader();
                }
            });
        }
    };
    public boolean isPaused2 = false;
    /**
     * Index of the next card to flip in animateCards; it goes back to 0 once the whole hand is
     * flipped.
     */
    public int animationIndex = 0;
    public int retryCount = 0;

    @Override
    public void onDestroy() {
        activityVisible = false;
        cancelNotifications(5);
        if (DashBoard.mainHandler != null) {
            DashBoard.mainHandler.sendEmptyMessage(2099);
            DashBoard.mainHandler.sendEmptyMessage(2111);
        }
        if (DashBoard.mainHandler != null) {
            DashBoard.mainHandler.sendEmptyMessage(2099);
        }
        // Each teardown step has its own try block, so a failure in one step does not skip the
        // ones after it or super.onDestroy.
        try {
            this.adManager.dismissLoader();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (this.dialog1 != null && this.dialog1.isShowing()) {
                PreferenceManager.dismissDialogSafely(this.dialog1);
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        isPaused = false;
        // A finish caused by the ReloadData extra sets isReloadingData first, so in that case the
        // table ids, pending events, uiHandler2 and the countdown timer are all kept.
        if (!this.isReloadingData) {
            this.gameConfig.tableId = "";
            this.gameConfig.tableName = "";
            this.gameConfig.tableCode = "";
            this.gameConfig.tableState = "";
            this.gameConfig.pendingEvents.clear();
            uiHandler2 = null;
            this.isReloadingData = false;
            // Cancelling and purging the timer stops its scheduled task from firing after the
            // screen is gone.
            if (this.countdownTimer != null) {
                this.countdownTimer.cancel();
                this.countdownTimer.purge();
                this.countdownTimer = null;
            }
        }
        try {
            this.turnController.pauseMusic(false);
        } catch (Exception e3) {
            e3.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Marks the screen as not in front, and the music is paused until the next onResume.
        this.isActive = false;
        this.turnController.pauseMusic(false);
    }

    @Override
    public void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        Arrays.toString(strArr);
        Arrays.toString(iArr);
        // shareToWhatsapp is called again after every permission result, whether or not the
        // permission was granted.
        shareToWhatsapp();
        super.onRequestPermissionsResult(i, strArr, iArr);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the notifications, then handles any error dialog that was stored while the screen
        // was in the background.
        cancelNotifications(2);
        // Shows an error that arrived while the screen was not in front
        if (!this.gameConfig.subtitleText.equals("") && !this.gameConfig.titleText.equals("")) {
            SocketManager.currentActivity = this;
            SocketManager.showErrorDialog(1116, this.gameConfig.titleText, this.gameConfig.subtitleText);
            // Both texts are cleared after showing, so the same error is shown only once.
            this.gameConfig.titleText = "";
            this.gameConfig.subtitleText = "";
        }
        // A return to the dashboard that was requested while the screen was away runs now;
        // FLAG_ACTIVITY_CLEAR_TOP (67108864) removes the activities above an existing DashBoard.
        if (this.pendingFinish) {
            this.pendingFinish = false;
            Intent intent = new Intent(this, DashBoard.class);
            intent.addFlags(67108864);
            startActivity(intent);
            overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_left);
            finish();
        }
        // refreshAfterResume runs on the UI thread 2.1 seconds after each resume, which leaves
        // time for the resume steps below to finish.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                PlayingActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        PlayingActivity.refreshAfterResume(PlayingActivity.this, false);
                    }
                });
            }
        }, 2100L);
        this.isActive = true;
        // Routes game messages from the shared config to this screen's handler.
        this.gameConfig.handler = uiHandler2;
        SocketManager.setCurrentActivity(this);
        this.actionButton.setText(PreferenceManager.formatCompactNumber(PreferenceManager.getChips()));
        if (this.bottomBidText != null && !isPaused) {
            // The bottom chip count is shown only for a real player; a missing bottom_user_id, or
            // one containing "Bot", leaves the text blank.
            if (!this.userInfo.containsKey("bottom_user_id") || this.userInfo.get("bottom_user_id").contains("Bot")) {
                this.chipsText.setText("");
            } else {
                this.chipsText.setText(PreferenceManager.formatCompactNumber(PreferenceManager.getChips()));
            }
        }
        this.gameConfig = ScreenScaler.getInstance();
        if (!this.hasHandledIntent && getIntent().getExtras() != null) {
            this.hasHandledIntent = true;
            // The ReloadData extra is set by the notification intent in showNotification; it makes
            // the screen finish with isReloadingData set, so onDestroy keeps the table state.
            if (getIntent().hasExtra("ReloadData")) {
                this.isReloadingData = true;
                finish();
                overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);
            } else {
                // The hand is hidden before the DATA payload is applied; a Rejoin extra sends the
                // payload to updateGameState and any other launch sends it to updateGameState2.
                showHandCards(false);
                if (getIntent().hasExtra("Rejoin")) {
                    getIntent().getExtras().getString("DATA");
                    updateGameState(getIntent().getExtras().getString("DATA"));
                } else {
                    getIntent().getExtras().getString("DATA");
                    updateGameState2(getIntent().getExtras().getString("DATA"));
                }
            }
        }
        if (DashBoard.mainHandler != null) {
            DashBoard.mainHandler.sendEmptyMessage(2042);
        }
        // Replays the most recent stored socket payload to this screen as message 1016, but only
        // if the handler exists and the payload is not empty.
        if (uiHandler2 != null && SocketManager.lastPcData != null && SocketManager.lastPcData.length() > 0) {
            Message message = new Message();
            message.what = 1016;
            message.obj = SocketManager.lastPcData;
            uiHandler2.sendMessage(message);
        }
    }

    public static void playCardAt(PlayingActivity playingActivity, int i) {
        playingActivity.cancelNotifications(i);
    }

    /**
     * Stores z in gameEnded and returns the same value, so the write can be used inside an
     * expression; the setters below work the same way on their own fields.
     */
    public static boolean setTurnActive(PlayingActivity playingActivity, boolean z) {
        playingActivity.gameEnded = z;
        return z;
    }

    public static boolean setDealing(PlayingActivity playingActivity, boolean z) {
        playingActivity.isDealing = z;
        return z;
    }

    public static boolean setRejoin(PlayingActivity playingActivity, boolean z) {
        playingActivity.isRejoin = z;
        return z;
    }

    public static String setRoundId(PlayingActivity playingActivity, String str) {
        playingActivity.bidId = str;
        return str;
    }

    public static boolean setAutoPlay(PlayingActivity playingActivity, boolean z) {
        playingActivity.isAutoPlay = z;
        return z;
    }

    public static void showMessage2(PlayingActivity playingActivity, String str) {
        playingActivity.showChatMessage(str);
    }

    public static void applyPlayState(PlayingActivity playingActivity, boolean z) {
        playingActivity.updatePlayState(z);
    }

    public static String setLastMessage(PlayingActivity playingActivity, String str) {
        playingActivity.lastMessage = str;
        return str;
    }

    /**
     * Returns true while the keyguard blocks input, and false if the keyguard service is not
     * available.
     */
    public final boolean isScreenLocked() {
        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        if (keyguardManager != null) {
            return keyguardManager.inKeyguardRestrictedInputMode();
        }
        return false;
    }

    /**
     * Passing null to removeCallbacksAndMessages drops every pending callback and message on
     * uiHandler, not just refreshRunnable, before the loader is dismissed.
     */
    public final void stopTimers() {
        try {
            if (this.uiHandler != null) {
                this.uiHandler.removeCallbacks(this.refreshRunnable);
                this.uiHandler.removeCallbacksAndMessages(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.adManager.dismissLoader();
    }

    /**
     * Vibrates for 500 ms only when this app's task is on top, the screen is unlocked and isPaused
     * is false.
     */
    public final void vibrateIfBackground() {
        if (isAppInForeground() && !isScreenLocked() && !isPaused) {
            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                vibrator.vibrate(500L);
            }
        }
    }

    /**
     * Replaces any earlier popup with a new one; i is a View visibility value (0 visible, 4
     * invisible, 8 gone) and is applied to the close button.
     */
    public final void showInvitePopup(int i) {
        if (this.dialog != null) {
            if (!isFinishing() && this.dialog.isShowing()) {
                PreferenceManager.dismissDialogSafely(this.dialog);
            }
            this.dialog = null;
        }
        this.dialog = new Dialog(this, R.style.Theme_Transparent);
        // Feature 1 is FEATURE_NO_TITLE, so the popup has no title bar.
        this.dialog.requestWindowFeature(1);
        LayoutInflater from = LayoutInflater.from(getApplicationContext());
        this.inviteDialogBinding = (SeatViewHolder) DataBindingUtil.inflate(from, R.layout.share_invite_popup, null, false);
        this.dialog.setContentView(this.inviteDialogBinding.getRoot());
        // The popup cannot be cancelled with the back key or an outside touch, so only its buttons
        // close it.
        this.dialog.setCancelable(false);
        this.inviteDialogBinding.closeButton.setVisibility(i);
        // The confirm button starts out disabled, so it does nothing until something enables it.
        this.inviteDialogBinding.confirmButton.setEnabled(false);
        this.inviteDialogBinding.confirmButton.setBackgroundResource(R.drawable.dialog_btn_yes);
        this.inviteDialogBinding.codeText.setText(this.inviteCode);
        this.inviteDialogBinding.inviteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sharing happens only while canInvite is true; otherwise the tap is ignored.
                if (PlayingActivity.this.canInvite) {
                    PlayingActivity.this.shareToWhatsapp();
                }
            }
        });
        this.inviteDialogBinding.leaveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The countdown is stopped before leaving, so its task does not keep running
                // against a screen that is closing.
                if (PlayingActivity.this.countdownTimer != null) {
                    PlayingActivity.this.countdownTimer.cancel();
                    PlayingActivity.this.countdownTimer.purge();
                    PlayingActivity.this.countdownTimer = null;
                }
                PlayingActivity.this.navigateBack(false);
            }
        });
        this.inviteDialogBinding.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PlayingActivity.this.dialog.dismiss();
            }
        });
        this.inviteDialogBinding.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PreferenceManager.dismissDialogSafely(PlayingActivity.this.dialog);
            }
        });
        PreferenceManager.showDialogSafely(this.dialog);
    }

    /**
     * Posts a notification only when push notifications are enabled; any exception is caught and
     * printed.
     */
    public final void showNotification(String str) {
        try {
            if (PreferenceManager.isPushNotificationEnabled()) {
                String string = getResources().getString(R.string.default_notification_channel_id);
                String string2 = getResources().getString(R.string.default_notification_channel_name);
                Intent intent2 = new Intent(this, PlayingActivity.class);
                // FLAG_ACTIVITY_BRING_TO_FRONT (4194304) together with ReloadData makes a tap
                // reopen this screen, which then finishes for a reload in onResume.
                intent2.setFlags(4194304);
                intent2.putExtra("ReloadData", true);
                Notification buildNotification = buildNotification(this, str, PendingIntent.getActivity(this, 0, intent2, 0), string);
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                if (Build.VERSION.SDK_INT >= 26) {
                    // Importance 4 is IMPORTANCE_HIGH; on API 26 and above the channel must exist
                    // before the notification can be shown.
                    NotificationChannel notificationChannel = new NotificationChannel(string, string2, 4);
                    if (notificationManager != null) {
                        notificationManager.createNotificationChannel(notificationChannel);
                    }
                }
                AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                // Sound and vibration only when the ringer is in normal mode
                if (audioManager != null && audioManager.getRingerMode() != 0 && audioManager.getRingerMode() != 1) {
                    // Adds DEFAULT_SOUND (1) and DEFAULT_VIBRATE (2) only when the ringer is
                    // neither silent (0) nor vibrate (1).
                    buildNotification.defaults |= 1;
                    buildNotification.defaults |= 2;
                }
                if (notificationManager != null) {
                    // The notification id is always 0, so each new notification replaces the
                    // previous one.
                    notificationManager.notify(0, buildNotification);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void animateCards() {
        // Shrinks the card's width to zero around its own center (type 1 is RELATIVE_TO_SELF);
        // with one reversed repeat (mode 2), the flip takes 300 ms in total.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 1.0f, 1, 0.5f, 1, 0.5f);
        scaleAnimation.setDuration(150L);
        scaleAnimation.setRepeatCount(1);
        scaleAnimation.setRepeatMode(2);
        scaleAnimation.setFillAfter(false);
        // The card at index 0 is not animated; its face is only set by the delayed step below.
        if (this.animationIndex != 0) {
            this.cardViews[this.animationIndex].startAnimation(scaleAnimation);
            this.cardViews[this.animationIndex].setEnabled(false);
        }
        if (this.animationHandler == null) {
            this.animationHandler = new Handler();
        }
        // The hand is sorted on every step, so slot indexes follow the sorted order while the
        // faces are set.
        this.cardCodes = sortCards(this.cardCodes);
        // Flips the cards one by one, then lays out the whole hand
        this.animationHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // Sets the face of the card at animationIndex from the first cardNames2 entry
                    // its code contains, then moves to the next card.
                    if (PlayingActivity.this.cardViews.length > PlayingActivity.this.animationIndex && PlayingActivity.this.animationIndex < PlayingActivity.this.cardCodes.size()) {
                        int i = 0;
                        while (true) {
                            if (i >= PlayingActivity.this.cardNames2.length) {
                                break;
                            }
                            if (PlayingActivity.this.cardCodes.get(PlayingActivity.this.animationIndex).contains(PlayingActivity.this.cardNames2[i])) {
                                try {
                                    PlayingActivity.this.cardViews[PlayingActivity.this.animationIndex].setImageResource(PlayingActivity.this.cardDrawables[i]);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            } else {
                                i++;
                            }
                        }
                        PlayingActivity.this.animationIndex++;
                    }
                    // Each step calls this method again 75 ms later. For 13 cards the faces are
                    // set at indexes 0 to 12; when the index reaches 13 it goes back to 0 and
                    // layoutCards runs.
                    if (PlayingActivity.this.animationIndex < PlayingActivity.this.cardCodes.size()) {
                        PlayingActivity.this.animateCards();
                    } else {
                        PlayingActivity.this.animationIndex = 0;
                        PlayingActivity.this.layoutCards();
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }, 75L);
    }

    /**
     * Each bringToFront call puts its view above the others, so in each branch the last call ends
     * on top; for example, when currentSeat equals topSeat, cardTop is drawn over the other three.
     */
    public final void bringSeatsToFront() {
        int i = this.currentSeat;
        if (i == this.mySeat) {
            this.bottomCard.bringToFront();
            this.cardTop.bringToFront();
            this.cardRight.bringToFront();
            this.cardLeft.bringToFront();
        } else if (i == this.leftSeat) {
            this.cardTop.bringToFront();
            this.cardRight.bringToFront();
            this.cardLeft.bringToFront();
            this.bottomCard.bringToFront();
        } else if (i == this.topSeat) {
            this.cardRight.bringToFront();
            this.cardLeft.bringToFront();
            this.bottomCard.bringToFront();
            this.cardTop.bringToFront();
        } else if (i == this.rightSeat) {
            this.cardLeft.bringToFront();
            this.bottomCard.bringToFront();
            this.cardTop.bringToFront();
            this.cardRight.bringToFront();
        }
        // Visibility 0 is VISIBLE; a visible centerIcon is raised again on the UI thread so it
        // stays above the four cards.
        if (this.centerIcon.getVisibility() == 0) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    PlayingActivity.this.centerIcon.bringToFront();
                }
            });
        }
    }

    public final boolean isAppInForeground() {
        List<ActivityManager.RunningTaskInfo> list;
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager != null) {
            list = activityManager.getRunningTasks(Integer.MAX_VALUE);
        } else {
            list = null;
        }
        // The app counts as in front when the package of the top activity in the first running
        // task is this app's package.
        return list != null && list.get(0).topActivity.getPackageName().equalsIgnoreCase(getPackageName());
    }

    public final boolean hasTrumpInHand() {
        boolean z = false;
        for (int i = 0; i < this.cardCodes.size(); i++) {
            // The search stops at the first card whose code contains trumpSuit.
            if (this.cardCodes.get(i).contains(this.trumpSuit)) {
                z = true;
                break;
            }
        }
        return z;
    }

    /**
     * Replaces any earlier animationTimer and closes the result and invite dialogs before the
     * countdown starts.
     */
    public final void startRoundTimer() {
        if (this.animationTimer != null) {
            this.animationTimer.cancel();
            this.animationTimer = null;
        }
        this.waitingText.bringToFront();
        if (!isFinishing() && this.resultDialog != null && this.resultDialog.isShowing()) {
            this.resultDialog.dismiss();
        }
        if (!isFinishing() && this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
        this.animationTimer = new Timer();
        // CountdownTask runs at once and then every 1000 ms until the timer is cancelled.
        this.animationTimer.scheduleAtFixedRate(new CountdownTask(this), 0L, 1000L);
    }

    // Positions the hand's card views and shows their faces
    public final void layoutCards() {
        try {
            // While paused, the hand is hidden and nothing is laid out.
            if (isPaused) {
                showHandCards(false);
                return;
            }
            // i2 is a base margin of designHeight / 5.3, and i5 is a quarter of the card width.
            int i2 = (int) (((double) this.gameConfig.designHeight) / 5.3d);
            int i5 = this.cardWidth / 4;
            // Each card missing from a full hand of 13 moves the first position right by a quarter
            // of the card width. For example, with designHeight 530, cardWidth 100 and 10 cards:
            // i2 is 100, i5 is 25 and size is 3, so position 0 is 175 and position 1 is
            // (int)(55.55 + 175), which is 230.
            int size = 13 - this.cardCodes.size();
            for (int i3 = 0; i3 < this.cardViews.length; i3++) {
                if (this.cardViews[i3].getAnimation() != null) {
                    this.cardViews[i3].clearAnimation();
                }
                // Slots past the hand size are set to GONE (8), so only slots that hold a card
                // stay in the layout.
                if (i3 >= this.cardCodes.size()) {
                    this.cardViews[i3].setVisibility(8);
                }
            }
            if (this.cardCodes.size() > 0) {
                this.cardPositions = new int[13];
                this.cardPositions[0] = size * i5 + i2;
                for (int i4 = 1; i4 < this.cardPositions.length; i4++) {
                    this.cardPositions[i4] = (int) (((double) this.cardWidth) / 1.8d * ((double) i4) + ((double) this.cardPositions[0]));
                }
            }
            // A zero-length animator resets translationY and the bottom margin to zero at once,
            // which drops any raised card back into the row before it is shown.
            for (int i8 = 0; i8 < this.cardCodes.size(); i8++) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.cardViews[i8].getLayoutParams();
                layoutParams.bottomMargin = 0;
                ObjectAnimator animator = ObjectAnimator.ofFloat(this.cardViews[i8], "translationY", new float[]{0.0f});
                animator.setDuration(0L);
                animator.start();
                this.cardViews[i8].setLayoutParams(layoutParams);
                this.cardViews[i8].setVisibility(0);
                this.cardViews[i8].bringToFront();
            }
            // The hand is sorted again so that each slot's face matches its sorted code.
            this.cardCodes = sortCards(this.cardCodes);
            for (int i = 0; i < this.cardCodes.size(); i++) {
                for (int i9 = 0; i9 < this.cardNames2.length; i9++) {
                    if (this.cardCodes.get(i).contains(this.cardNames2[i9])) {
                        this.cardViews[i].setImageResource(this.cardDrawables[i9]);
                        break;
                    }
                }
                hideBidView();
            }
            // Every card ends with its tint cleared and disabled, so after layout no card in the
            // hand responds to taps.
            for (int i10 = 0; i10 < this.cardCodes.size(); i10++) {
                this.cardViews[i10].setColorFilter(this.clearColor);
                ObjectAnimator animator = ObjectAnimator.ofFloat(this.cardViews[i10], "translationY", new float[]{0.0f});
                animator.setDuration(0L);
                animator.start();
                this.cardViews[i10].setEnabled(false);
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the bid and play flags and stops the animations on the played-card views, then hides
     * them (4 is INVISIBLE) and removes every tint.
     */
    public final void resetCards() {
        this.canBid = true;
        this.allBidsWon = false;
        this.hasPlayed = false;
        if (this.firstCardImage.getAnimation() != null) {
            this.firstCardImage.clearAnimation();
        }
        if (this.cardIcon.getAnimation() != null) {
            this.cardIcon.clearAnimation();
        }
        if (this.movingCardView.getAnimation() != null) {
            this.movingCardView.clearAnimation();
        }
        if (this.bottomCard.getAnimation() != null) {
            this.bottomCard.clearAnimation();
        }
        if (this.cardTop.getAnimation() != null) {
            this.cardTop.clearAnimation();
        }
        if (this.cardRight.getAnimation() != null) {
            this.cardRight.clearAnimation();
        }
        if (this.cardLeft.getAnimation() != null) {
            this.cardLeft.clearAnimation();
        }
        if (this.layoutBinding.cardFront.getAnimation() != null) {
            this.layoutBinding.cardFront.clearAnimation();
        }
        setViewsVisibility(4, new View[]{this.firstCardImage, this.cardIcon, this.movingCardView, this.layoutBinding.cardFront, this.bottomCard, this.cardTop, this.cardRight, this.cardLeft});
        for (ImageView colorFilter : this.cardViews) {
            colorFilter.setColorFilter(this.clearColor);
        }
        // Dims the cards that may not be played when trump cards are in hand
        if (this.cardsRevealed) {
            // When trumpSuit is T and the hand holds one T card and two others, the T card stays
            // clear and the other two get dimColor; a hand with no T card stays untinted.
            this.allBidsWon = true;
            for (int i = 0; i < this.cardViews.length; i++) {
                if (i < this.cardCodes.size()) {
                    if (this.cardCodes.get(i).contains(this.trumpSuit)) {
                        this.cardViews[i].setColorFilter(this.clearColor);
                    } else if (hasTrumpInHand()) {
                        this.cardViews[i].setColorFilter(this.dimColor);
                    } else {
                        this.cardViews[i].setColorFilter(this.clearColor);
                    }
                }
            }
        }
    }

    /**
     * Stops the animations on the four turn views and hides them with INVISIBLE (4), so they still
     * take up their space in the layout.
     */
    public final void endRound() {
        if (this.bottomCardTurn.getAnimation() != null) {
            this.bottomCardTurn.clearAnimation();
        }
        if (this.dealerIcon.getAnimation() != null) {
            this.dealerIcon.clearAnimation();
        }
        if (this.topCardTurn.getAnimation() != null) {
            this.topCardTurn.clearAnimation();
        }
        if (this.rightCardTurn.getAnimation() != null) {
            this.rightCardTurn.clearAnimation();
        }
        setViewsVisibility(4, new View[]{this.bottomCardTurn, this.dealerIcon, this.topCardTurn, this.rightCardTurn});
    }
}
