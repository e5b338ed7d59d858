/*
 * Runs the four-seat card table screen. onCreate binds the playing_screen layout, stores every
 * seat's views in public fields, builds the face-down deck and boot-chip views in code, and resets
 * round state before any game data arrives. Static fields (tableId, uiHandler, userDataMap,
 * isWatchingMode, isPlayingOpen) are shared with other components across activity instances. The
 * runnables posted at the end of setup are given this activity, so they can reach its public
 * fields. Join data comes as a JSON string in the intent's DATA extra and sets the game mode, the
 * game id label and whether the boot-value group shows, and onClickAction routes the back,
 * scoreboard and settings buttons.
 */
package com.brivania.callbreak;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.animation.ObjectAnimator;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Build;
import android.os.Message;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.util.Log;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.SeekBar;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.view.animation.RotateAnimation;
import android.view.animation.LinearInterpolator;
import android.annotation.SuppressLint;
import android.graphics.BitmapFactory;
import android.view.animation.AccelerateInterpolator;
import android.view.MotionEvent;
import android.view.WindowManager;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.app.NotificationCompat;

import app.game.AppTypeface;
import app.ui.LoaderDialog;
import app.ui.ScreenScaler;
import app.ui.SoundManager;
import api.request.ApiRequests;
import api.request.SocketManager;
import app.ui.callbacks.BaseActivity;
import app.ui.callbacks.LocationRunnable;
import app.ui.callbacks.PlayerStateUpdater;
import app.ui.callbacks.PlayerStateUpdaterS;
import app.ui.callbacks.PlayerStateUpdaterV;
import app.ui.callbacks.PlayerStateUpdaterW;
import app.ui.callbacks.PlayerStateUpdaterX;
import app.ui.callbacks.PlayingAnimationSetup;
import app.ui.callbacks.PlayingBoundsRunnable;
import app.ui.callbacks.PlayingMessageHandler;
import app.ui.callbacks.PlayingPositionRunnable;
import app.ui.callbacks.PlayingSecondaryBoundsRunnable;
import app.ui.callbacks.PlayingSecondaryRunnable;
import app.ui.callbacks.PlayingSetupRunnable;
import app.game.ui.data.BindingAdapters;
import app.ui.binding.GameScreenBinding;
import app.ui.table.ClickAction;
import app.ui.binding.TableShareBinding;
import app.ui.dialog.AlertDialog2;
import app.ui.callbacks.PlayingActivityDismissCallback;
import app.ui.callbacks.PlayingActivityNoopCallback;
import app.ui.binding.AlertDialogBinding;
import app.ui.binding.BaseBidControlBinding;
import app.ui.dialog.DialogCallback;
import app.ui.callbacks.PlayingActivityInitRunnable;
import app.ui.callbacks.PlayingActivityAnimationListener;
import app.ui.callbacks.PlayingCountdownTimer;
import app.ui.callbacks.PlayingTimerTask;
import app.game.ui.panel.GamePanel;
import app.ui.callbacks.CancelPlayingTimerRunnable;
import app.ui.callbacks.CardAnimationListener;

import com.utils.CircularProgress;
import com.utils.PreferenceManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import org.json.JSONException;
import org.json.JSONObject;
import java.util.Arrays;
import java.util.List;
import org.json.JSONArray;
import java.util.TimerTask;
import java.util.Collections;
import java.util.Objects;

/**
 * The activity is passed to the data binding as its listener and is registered as
 * View.OnClickListener on the chip button, seat pictures, bid labels and score views.
 *
 * Activity for the card table, which also acts as its own click, checked-change and table-action
 * listener.
 *
 * Screen for one table that also serves as click, check-change and ClickAction listener. Its state
 * sits in public fields, which both the instance methods and the static handlers that take the
 * activity as a parameter change.
 *
 * Receives click, checked-change and ClickAction callbacks; the seat handlers below touch views
 * directly, so they must be called on the UI thread.
 */
public class PlayingActivity extends BaseActivity
        implements View.OnClickListener, CompoundButton.OnCheckedChangeListener,
        ClickAction {
    /**
     * These statics live for the whole process rather than one activity instance, so values
     * written here stay visible to later instances and to other classes until they are
     * overwritten.
     *
     * Shared by every instance and sent with each tracking event as the table identifier.
     *
     * Static, so it is shared by every instance; set from "t_id" and passed to the sort-order
     * request and tracking events.
     *
     * Static, so every instance shares one table id. It is sent with each tracking event when a
     * hand is won.
     *
     * Static, so every instance of the screen sees the same value; each new snapshot overwrites it
     * with "t_id".
     *
     * Static so the posted runnables and the tracking calls can read it; every sendTrackEvent call
     * here passes it as the table identifier.
     *
     * Static, so it is shared by every instance; onSeatData sends it with the sort-order request
     * and the track event.
     *
     * Static, so every instance shares it; passed to sendBlockRequest and sendBlockSeat when the
     * player leaves.
     */
    public static String tableId = "";
    public static Handler uiHandler;
    /**
     * Static, so it is cleared explicitly in onCreate; otherwise entries from an earlier table
     * would still be present when a new screen opens.
     */
    public static HashMap<String, ArrayList<HashMap<String, String>>> userDataMap = new HashMap<>();
    public static boolean isWatchingMode = false;
    /**
     * Set to true at the very start of onCreate.
     */
    public static boolean isPlayingOpen = false;
    public TextView leftUserName;
    public TextView rightUserName;
    public CircularProgress topUserProgress;
    public CircularProgress rightUserProgress;
    public TextView addedChipsText;
    public CircularProgress bottomUserProgress;
    public CircularProgress leftUserProgress;
    public FrameLayout playingFrame;
    public TextView rightUserChips;
    public ConstraintLayout mainFrame;
    public TextView rightUserBids;
    public TextView leftUserChips;
    public Button chipButton;
    public TextView leftUserBids;
    public TextView cashGamesText;
    public TextView topUserChips;
    public TextView gameIdText;
    public TextView topUserBids;
    public MagicTextView bottomTimeText;
    public TextView bottomUserChips;
    public SoundManager soundManager;
    public MagicTextView leftTimeText;
    public TextView bottomUserBids;
    public MagicTextView rightTimeText;
    public ImageView bottomBootAmount;
    public MagicTextView topTimeText;
    public ImageView topBootAmount;
    public ImageView leftBootAmount;
    public ImageView topCard;
    public ImageView rightBootAmount;
    /**
     * Stays null until something assigns it; while it is null or empty, the scoreboard button asks
     * the server for data instead of opening the score screen.
     */
    public String scoreBoardJson;
    public ImageView rightCard;
    public ImageView leftCard;
    public ImageView bottomCard;
    public ImageView topCardTop;
    public ImageView leftCardLeft;
    public ImageView timeoutImage;
    public ImageView rightCardRight;
    public TextView chatBox;
    public ImageView middleCard;
    public Group bootValueGroup;
    public ImageView middleCard2;
    public TextView privateLabel;
    public ImageView leftAnimCard;
    public TextView maintenanceText;
    public ImageView topAnimCard;
    public ImageView rightAnimCard;
    public TextView bootValueText;
    public ImageView bottomAnimCard;
    public TextView bootValueTitle;
    public ImageView topCardTurn;
    public ImageView betAmountChip;
    public ImageView leftCardTurn;
    public TextView pointValueText;
    public GameScreenBinding binding;
    public ImageView rightCardTurn;
    public TextView messageText;
    public BindingAdapters bindingAdapters;
    public ImageView bottomCardTurn;
    public TextView watchModeText;
    public LoaderDialog loaderDialog;
    public ImageView topCardHide;
    public ImageView leftCardHide;
    public ImageView rightCardHide;
    public ImageView bottomCardHide;
    public RelativeLayout rightUserFrame;
    public TextView bidSelectedTop;
    public RelativeLayout bottomUserFrame;
    public TextView bidSelectedBottom;
    public RelativeLayout topUserFrame;
    public TextView bidSelectedLeft;
    public RelativeLayout leftUserFrame;
    public TextView bidSelectedRight;
    public ImageView topUserImage;
    public ImageView leftUserImage;
    public ImageView rightUserImage;
    public Timer gameTimer;
    public ImageView bottomUserImage;
    public int trickCount;
    public ProgressBar topPicLoader;
    /**
     * applySetResult increments this once per set result.
     */
    public int roundNumber;
    public ImageView rightUserDealer;
    public ProgressBar leftPicLoader;
    public int turnIndex;
    public ImageView topUserDealer;
    public ProgressBar rightPicLoader;
    public ImageView leftUserDealer;
    public ProgressBar bottomPicLoader;
    public ImageView bottomUserDealer;
    public TextView bottomUserName;
    public TextView topUserName;
    public ArrayList<HashMap<String, String>> userDataList = new ArrayList<>();
    public String leadSuit = "";
    public String turnUserId = "";
    /**
     * Starts true; the scoreboard screen is launched only while this is true.
     *
     * Decides whether a set result animates the cards to the winner or calls resetCards directly.
     *
     * Chooses between leaving for DashBoard at once and only setting pendingFinish.
     */
    public boolean isActive = true;
    /**
     * One view per card in a 13-card hand, filled in onCreate from the ids my_card_1 to
     * my_card_13.
     */
    public ImageView[] myCards = new ImageView[13];
    /**
     * Ten chip images created in code and added to the boot-collect frame; they start hidden.
     *
     * Ten chip images used by dealCards. The non-undo path indexes 0 to 9, so this array must hold
     * at least ten views.
     */
    public ImageView[] bootChips = new ImageView[10];
    public ImageView[] cardSlots = new ImageView[13];
    /**
     * One points label per seat, indexed 0 to 3 in the same order as the user_points_1 to
     * user_points_4 ids.
     */
    public TextView[] userPoints = new TextView[4];
    public String lastBid = "";
    public String lastTurn = "";
    public int[] cardValues = new int[13];
    /**
     * Defaults to seat 1 and is sent to the settings screen as seatIndex.
     *
     * The four seat numbers run from 1 to 4; bringSeatsToFront compares currentSeat with them to
     * choose which played-card view ends on top.
     *
     * Seat numbers run 1 to 4. The defaults are the mapping for a player in seat 1, and they are
     * kept when no seat matches the local user id.
     *
     * Local seat numbers. getSeatByUserId returns one of these, and the animation and score code
     * compares server seat ids from the JSON against them.
     *
     * These defaults match the layout for seat 1 and stay in place until a snapshot names the
     * user's seat.
     *
     * Default seat numbers 1 to 4; every handler compares the server's seat number against these
     * four fields, so a seat matching none of them is ignored or falls back to the bottom views.
     *
     * Seat numbers used only for comparison; if two of them held the same value, the first
     * matching branch would take the message.
     *
     * Seat numbers that clearTimer compares against to pick which timer and views to stop.
     */
    // Seat numbers as sent by the server
    public int mySeat = 1;
    public ArrayList<String> userIds = new ArrayList<>();
    public ScreenScaler screenScaler = ScreenScaler.getInstance();
    public String gameMode = "";
    public boolean isGameStarted = false;
    /**
     * Four entries, one per seat; its length also bounds the loop that looks up the points labels.
     */
    public final boolean[] activePlayers = {true, true, true, true};
    /**
     * A full 52-card deck of face-down images, created and added to the top frame at the end of
     * onCreate.
     */
    public final ImageView[] deckCards = new ImageView[52];
    public int dealCount = 0;

    /**
     * Static handler for game messages; onResume copies it into gameConfig.handler and posts the
     * last stored data to it, and onDestroy sets it to null unless isReloadingData is set.
     *
     * Static handler that showTurnState feeds a built JSON message to; it may be null, so senders
     * check before use.
     *
     * Static handler that the end-of-game branch of onSeatData clears of all callbacks and then
     * sets to null.
     */
    public static Handler uiHandler2;
    /**
     * Static pause flag read across the screen: when true, layoutCards hides the hand instead of
     * laying it out, vibrateIfBackground does nothing, and onResume skips the bottom chip text;
     * onDestroy resets it to false.
     *
     * Static pause flag read by handleTurnMessage and showHandCards; while set, the hand is hidden
     * and the player's turn is not processed.
     *
     * Static pause flag, set when a message has "watchMode" true. While it is set, the hand is not
     * rebuilt, infoText stays visible and the local seat is drawn through updateSeatUser.
     *
     * Static pause flag. While true, incoming chat is still logged but not shown, and turn notices
     * for the local seat do not open the bid dialog.
     *
     * Static flag read by onCardPlayed: when set, the user's own card is animated by its card
     * string rather than by its position in the hand.
     *
     * Static flag: while it is true, an emptied seat shows the seat_here text, and onSeatData
     * skips its leave-table and timeout navigation.
     *
     * When true, showExitConfirmation skips the dialog and leaves at once; the Yes button also
     * reads it at click time to choose which request to send.
     */
    public static boolean isPaused = false;
    public static boolean activityVisible = false;
    public Button actionButton;
    public TextView chipsText;
    /**
     * dealCards and applySetResult both dereference this sound helper, so it must be set before
     * either runs.
     */
    public SoundManager turnController;
    public TextView bottomBidText;
    public ImageView cardRight;
    public String bidId;
    public ImageView cardLeft;
    public int cardWidth;
    public ImageView cardTop;
    /**
     * Four java.util.Timer handles that cancelAllTimers cancels, purges and sets to null, because
     * a cancelled Timer cannot schedule new tasks and has to be replaced.
     */
    public Timer countdownTimer;
    public ImageView cardIcon;
    public ImageView firstCardImage;
    public ImageView centerIcon;
    public ImageView movingCardView;
    public Dialog alertDialog;
    public Dialog bidDialog;
    public ImageView cardFieldVisual;
    public Dialog dialog;
    public ImageView dealerIcon;
    public GameScreenBinding layoutBinding;
    public TextView waitingText;
    public LoaderDialog adManager;
    public TextView roundInfoText;
    public TableShareBinding inviteDialogBinding;
    public Handler animationHandler;
    public Timer animationTimer;
    // Seconds of the wait countdown that app.ui.callbacks.CountdownTask runs on animationTimer
    public int remainingSeconds;
    public AlertDialog2 resultDialog;
    public ImageView trumpImage;
    public ImageView cardVisual;
    public int targetX;
    public ImageView infoIcon;
    public boolean isRejoin;
    /**
     * Each entry holds one player's data as string key/value pairs.
     *
     * Chat history. showChatMessage appends one map per message with keys name and msg, even while
     * paused.
     */
    public ArrayList<HashMap<String, String>> playerList = new ArrayList<>();
    /**
     * When true, an emptied seat shows the invite_play image and its info view instead of a name.
     */
    public boolean canInvite = false;
    public String cardsJson = "";
    public String inviteCode = "";
    public String gameTitle = "";
    /**
     * Codes of the cards hideBidView has offset; its next call animates those views back to
     * translationY 0 and empties the list.
     */
    public ArrayList<String> raisedCards = new ArrayList<>();
    /**
     * Set instead of finishing when the activity is not active at the moment it should leave.
     */
    public boolean pendingFinish = false;
    /**
     * One view per hand slot; slot i shows cardCodes.get(i) after sorting, and slots past the hand
     * size are set to GONE.
     *
     * Indexed in step with cardCodes: cardViews[j] shows cardCodes.get(j), and hand loops index
     * this array by list position, so cardCodes must hold at most 13 codes.
     *
     * Slot i shows cardCodes.get(i) once showHandCards has sorted and drawn the hand, so the two
     * stay index-aligned.
     *
     * The thirteen hand card views, one per possible card in a hand. Filters and enabled state are
     * reset here on each non-paused update.
     *
     * One image per card in a 13-card hand, indexed the same as cardCodes; animateTrickCard reuses
     * slot 6 as its moving image.
     *
     * Thirteen slots for the hand's card views; handleCardTap finds the tapped card by comparing
     * the view against each slot.
     */
    public ImageView[] cardViews = new ImageView[13];
    /**
     * Slots by screen position, as updateScores fills them: 0 is the local player, 1 left, 2 top,
     * 3 right.
     */
    //bid values
    public TextView[] bidTextViews = new TextView[4];
    /**
     * Horizontal offsets that layoutCards recomputes for each slot from the hand size and
     * cardWidth.
     *
     * Left margins for the thirteen hand slots, recomputed on each non-paused update from the card
     * count.
     */
    public int[] cardPositions = new int[13];
    /**
     * Amount taken off scaleZ on each 100 ms tick, so that scaleZ reaches 0 after the full
     * duration.
     */
    public float elapsedTime2 = 0.0f;
    /**
     * Card codes in the hand; drawables are chosen by substring match against cardPrefixes, and
     * hasTrumpInHand matches them against trumpSuit.
     *
     * Card code strings from the server; updateGameState2 clears them so the previous hand does
     * not carry over.
     */
    public ArrayList<String> cardCodes = new ArrayList<>();
    /**
     * Per-set flags. At the start of each set result, applySetResult sets canBid back to true and
     * the others back to false.
     */
    public boolean canBid = true;
    /**
     * Gates hideBidView: while false, every hand card is disabled; resetGame sets it back to
     * false.
     *
     * Both flags are cleared at the start of every turn and set to true only when it is the local
     * player's turn.
     */
    public boolean allBidsWon = false;
    public boolean hasPlayed = false;
    public boolean cardsRevealed = false;
    public int leftSeat = 2;
    public int topSeat = 3;
    public int rightSeat = 4;
    /**
     * Matched with contains() against each card code, so any code holding this text counts as
     * trump.
     *
     * While it equals its initial "N", hideBidView enables every card without filtering; any other
     * value is matched as a substring of card codes.
     *
     * "N" is the reset value; while trumpSuit still equals it, handleTurnMessage calls resetCards
     * and records the turn's seat in currentSeat.
     *
     * Current trump, taken from "cs". The value "N" makes the update call resetCards and adopt the
     * turn seat as currentSeat.
     *
     * Reset to N on every set result.
     *
     * "N" means no suit is set yet; the first card animated sets it to the part of the matching
     * cardPrefixes entry before "-".
     *
     * "N" marks that no suit is set yet; onCardPlayed calls startTrick while it holds this value,
     * then replaces it with the "cs" field of the event.
     */
    public String trumpSuit = "N";
    /**
     * Maps the keys bottom_user_id, left_user_id, top_user_id and right_user_id to server user
     * ids. Chat filtering and seat lookup both read it.
     *
     * Per-seat player details written by all three seat handlers and removed again when a seat is
     * emptied.
     */
    public HashMap<String, String> userInfo = new HashMap<>();
    /**
     * A semi-transparent gray (alpha 150 of 255) used as a color filter on cards that may not be
     * played; clearColor is fully transparent and removes the tint.
     *
     * Grey filter at alpha 150 of 255 that marks disabled cards; clearColor has alpha 0 and
     * removes that tint.
     *
     * Semi-transparent grey (alpha 150); clearColor below is fully transparent and removes a
     * card's tint.
     *
     * Semi-transparent grey: alpha 150 of 255 over RGB 77, 77, 77.
     */
    public int dimColor = Color.argb(150, 77, 77, 77);
    /**
     * Fully transparent colour, used as the colour filter that clears any tint on a hand card.
     */
    public int clearColor = Color.argb(0, 0, 0, 0);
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
    public boolean isAutoPlay = false;
    public boolean isReloadingData = false;
    /**
     * Shared singleton; showBidDialog writes 1280 into its baseHeight when it finds 0.
     *
     * Shared scaler singleton. It supplies the base and design dimensions used for chip sizes and
     * the labels used in tracking events.
     *
     * Shared singleton: the handlers store statusCode, chatMessage and lastUpdate in it and read
     * the track labels and tableLocked from it.
     */
    public ScreenScaler gameConfig = ScreenScaler.getInstance();
    /**
     * Reset to 0 when a set result arrives and again when cards start flying to the winner.
     */
    public int currentSeat = 0;
    /**
     * Makes sure the launch extras are processed on the first onResume only, not on every return
     * to the screen.
     */
    public boolean hasHandledIntent = false;
    public boolean isPaused2 = false;
    /**
     * Index of the next card to flip in animateCards; it goes back to 0 once the whole hand is
     * flipped.
     */
    public int animationIndex = 0;
    /**
     * Raised once for each seat that updateSeatUser or updatePlayerInfo fills; nothing here lowers
     * it.
     */
    public int retryCount = 0;

    /**
     * Static, so it is shared by every instance of this activity and outlives any one of them;
     * resetGame clears it only when called with keepPlayers false.
     */
    public static HashMap<String, ArrayList<HashMap<String, String>>> gameHistory = new HashMap<>();

    public boolean roundOver;
    /**
     * Android CountDownTimer, separate from the java.util.Timer fields below; resetGame cancels
     * this one and cancelAllTimers does not.
     */
    public CountDownTimer countDownTimer;
    public ImageView bottomUserBootAmount;
    public ImageView topRightCardView;
    public ImageView bottomLeftCardView;
    public ImageView bottomRightCardView;

    public TextView leftScore;
    public TextView bottomScoreText;
    public TextView bidCountText;
    public CircularProgress bottomProgress;
    public CircularProgress progressWest;
    public CircularProgress leftProgress;

    public MagicTextView bidTextD;
    public MagicTextView bidTextA;
    public MagicTextView bidTextB;
    public MagicTextView bidTextC;
    public ImageView centerCard;
    public ImageView bidArrowC;
    public ImageView bidArrowA;
    public ImageView bidArrowB;
    public ImageView bidArrowD;
    public Group bidGroup;
    public Timer bidTimer;
    /**
     * Countdown timer; it is null whenever no countdown is running, and every cancel path sets it
     * back to null.
     */
    public Timer cardTimerC;
    public Timer cardTimerD;

    /**
     * Whole seconds shown by the countdown label; it is lowered by one after every ten ticks.
     */
    public int bidCountB = 0;
    public int bidCountC = 0;
    /**
     * hideBidView sizes the offset of playable cards from this: a fifth of it, negated and
     * truncated to int.
     */
    public int cardHeight;
    public BaseBidControlBinding bidBinding;
    public AlertDialogBinding alertBinding;
    public TextView roundText;
    public TextView infoText;
    public TextView statusText;
    /**
     * lastTableKey is the key the bid confirm button sends; currentTableKey is written through
     * setCurrentTableKey.
     */
    public String lastTableKey = "";
    public String currentTableKey = "";
    /**
     * Codes held back until prepareNextRound appends them to cardCodes.
     */
    public ArrayList<String> pendingCards = new ArrayList<>();

    public ImageView centerCard1, centerCard2, centerCard3, centerCard4;

    public ImageView avatarA, avatarB, avatarC, avatarD, avatarE, avatarF;

    public ImageView trumpIcon;
    public ImageView leftChipIcon;
    public ImageView rightChipIcon;

    public RelativeLayout tableBgB;

    public ProgressBar bottomTimerBar;
    public ProgressBar leftTimerBar;

    /**
     * hideBidView reads the integer after the first hyphen of each of these codes as its count.
     */
    public ArrayList<String> playedCards = new ArrayList<>();

    public int currentBid = 0;

    /**
     * The bid confirm handler compares SystemClock.elapsedRealtime with this to drop clicks within
     * one second of it.
     */
    public long lastClickTime = 0L;

    public boolean firstRound = true;

    public int teamOneScoreT = 0;
    public int teamTwoScoreT = 0;

    public TextView bidLabel;
    public TextView rightNameText;
    public int originX;
    public ConstraintLayout gameLayout;
    public TextView rightBidText;
    public int originY;
    public TextView leftBidText;
    public TextView scoreLabelFour;
    public ImageView cardBack;
    public ImageView leftAvatar;
    public TextView roundInfoB;
    public TextView bottomBidText2;
    public TextView rightBidText2;
    public ImageView bidIconC;
    public ImageView bidIconB;
    public ImageView bidIconA;
    public ImageView bottomAvatar;
    public ImageView avatarG;
    public ImageView avatarH;
    public ImageView avatarJ;
    public TextView bottomNameText;
    public int targetY2;
    public TextView rightNameLabel;
    public ImageView[] trickCards = new ImageView[13];
    /**
     * Default turn length; handleTurnMessage overwrites it with the server's "time" value before
     * starting any countdown.
     *
     * Turn time passed to startTurn; replaced by "turnTimer" when the message carries one.
     *
     * Default turn time, replaced by "turntime" when a snapshot has that key.
     */
    public float minTime = 20000.0F;
    public int turnCount = 0;
    public int waitCount = 0;
    public int tickCount = 0;
    public float progressValue = 0.0F;
    public int currentRound = 1;
    /**
     * Duration in milliseconds of the played-card slide in animatePlayedCard.
     *
     * Length in milliseconds of the card-collect flight. Rotations start 50 ms in and last
     * animDuration minus 50, so both parts end together. This must stay at least 50, since a
     * negative animation duration makes setDuration throw.
     *
     * Length of the card slide in milliseconds.
     *
     * Length in milliseconds of every card-flight animation and of the matching seat-frame
     * animation.
     */
    public long animDuration = 400L;
    /**
     * Default 100, replaced through setScoreLimit.
     *
     * Per-seat bet; the bet shown on screen is four times this value.
     *
     * Stake shown in the bet label; replaced by "bv" when present.
     */
    public int betValue = 100;
    public int bidCount = 0;
    /**
     * Set when a timeout arrives while the app is in the background, in place of opening the
     * dashboard.
     */
    public boolean isFinishRequested = false;

    public TextView betText;
    public TextView betTitleText;
    public TextView inviteHintText;
    public int cardSpacing;
    public int inviteState = 0;
    public Timer turnTimer;
    public int roundNumber2 = 1;
    public boolean reconnecting = false;
    public boolean scoreBid = false;
    public int scoreBidValue = 0;
    /**
     * Seat number mapped to 1 when that seat's "bs" flag is true and to 0 when it is false. Seats
     * with no "bs" key have no entry.
     *
     * Seat number to bid state; showTurnState treats a stored 0 for mySeat as "still has to bid"
     * and takes the bidding path instead of the play path.
     *
     * Seat number mapped to 0 or 1, from the "bs" flag; a seat whose message lacks "bs" keeps its
     * previous entry.
     */
    public HashMap<Integer, Integer> bidStatus = new HashMap<>();
    public String cashGameTag = "";

    public ImageView centerImage;
    public ImageView[] handCardViews = new ImageView[13];
    /**
     * showChatMessage replaces chatTimer on every displayed chat message, so it never leaves more
     * than one chat schedule running.
     */
    public Timer chatTimer;
    /**
     * Per-tick decrement of scaleW and scaleY, equal to 100 divided by the limit in milliseconds.
     */
    public float dealOffsetX = 0, dealOffsetY = 0;
    // Screen positions the played cards fly to for each seat
    public int leftSeatX, leftSeatY, topSeatY, bottomSeatX, bottomSeatY;
    // Screen positions of the left and right seat pictures, where their timeout animations start
    public int primaryX, primaryY, secondaryX, secondaryY;
    public GamePanel gamePanel;
    public boolean isGameOver = false;
    public int eventCount = 0;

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
    public String gthSuit;
    public ImageView headerIcon;
    public int targetX2;
    public float myCurrentPoint = 0.0f;
    /**
     * Set to true when an animation starts and to false by whichever end path runs first, so the
     * end work cannot run twice for one card.
     */
    public boolean canPlayCard = true;
    /**
     * Grey with alpha 150 out of 255, so about 59% opaque.
     */
    public int disablebid = Color.argb(150, 77, 77, 77);
    /**
     * Counts buffered bids taken from PreferenceManager; the fourth one enables bottomImageTwo.
     */
    public int gthTempCards = 0;
    /**
     * Created while the activity is constructed, so it posts to that thread's looper.
     */
    public Handler handler = new Handler();
    /**
     * Posted one second after a card is played; it moves onto the UI thread before calling
     * loaderDialog.showLoader(). stopTimers removes it together with all other pending work.
     */
    public Runnable showLoaderRunnable = new Runnable() {
        @Override
        public void run() {
            runOnUiThread(new Runnable(){
            @Override
            public void run(){
                loaderDialog.showLoader();
            }
            });
          
        }
    };
    /**
     * updateScores uses only the length of this array, to loop over seats 1 to 4.
     */
    public final boolean[] playerBids = {true, true, true, true};
    public int shuffledSeat = 0;

    public TextView leftNameText;
    public int handStartX;
    public int handStartY;
    public ImageView topPlayedCard;
    public TranslateAnimation mySeatAnimation;
    public ImageView leftPlayedCard;
    public TranslateAnimation topSeatAnimation;
    public TranslateAnimation rightSeatAnimation;
    public ImageView topMovingCard;
    public TranslateAnimation leftSeatAnimation;
    // Built by PlayingAnimationSetup and applied to mainFrame when a seat animation ends
    public ConstraintSet constraints;
    public ImageView ivBidTop;
    public ImageView backgroundImage;
    public RelativeLayout tableLayout;
    public TextView leftBidText2;
    public int trickTargetX;
    public int handTargetX;
    public int trickTargetY;
    public ImageView avatarImage;
    public int handTargetY;
    public ArrayList<HashMap<String, String>> playerData = new ArrayList<>();
    public String tableKey = "";
    public boolean stopHeartbeat = false;

    /**
     * Fraction of the countdown still left, from 1.0 down to 0 or below; startCountdown resets it
     * and each timer tick lowers it by elapsedTime2.
     */
    public static float scaleZ = 0.0F;
    public RelativeLayout bottomSeatLayout;
    public TextView topNameText;
    /**
     * Used by startCountdown as a tick counter from 0 to 9.
     */
    public int teamTwoScore = 0;

    /**
     * Remaining fraction of a running turn countdown, reset to 1 and reduced each 100 ms tick
     * until it reaches 0; scaleX belongs to setScale, scaleY to startBidTimer and scaleW to
     * startPlayerTimer.
     */
    public static float scaleX = 0;
    public static float scaleY = 0;
    public static float scaleW = 0;
    /**
     * Whole seconds still to show on a label; each starter shows the full count first, then
     * pre-decrements so the update one second later shows one less.
     */
    public int countdownCount = 0, bidCountA = 0;
    public AlertDialogBinding alertDialogBinding;
    public boolean gameStarted = false;
    /**
     * elapsedRealtime of the last accepted card tap; handleCardTap drops taps that come within 100
     * ms of it.
     */
    public long lastAnimTime = 0;
    /**
     * Tick counters that are reset every 10 ticks to move the second labels: retryCount serves
     * startBidTimer, westTicks startPlayerTimer, and setScale resets bottomTicks.
     */
    public int westTicks = 0, bottomTicks = 0;

    /**
     * One value per round, indexed by roundNumber in handleCardTap and passed to sendTutorialStep.
     */
    public int[] chipIds = {27, 28, 29, 30, 31, 32, 33, 34, 35, 36, 37, 38, 39};
    public ImageView seatIcon;

    /**
     * Per-tick step for the mySeat countdown, set in setScale.
     */
    public float elapsedTime = 0;
    /**
     * The 52 card names, suit by suit (S, F, L, K) from rank 2 to rank 14, each with the hyphen
     * that follows the rank in a card code, so "S-12-" matches "S-12-3" but no other rank. A code
     * takes the picture at the same index in cardDrawables.
     */
    public String[] cardPrefixes = {
            "S-2-", "S-3-", "S-4-", "S-5-", "S-6-", "S-7-", "S-8-", "S-9-", "S-10-", "S-11-", "S-12-", "S-13-", "S-14-",
            "F-2-", "F-3-", "F-4-", "F-5-", "F-6-", "F-7-", "F-8-", "F-9-", "F-10-", "F-11-", "F-12-", "F-13-", "F-14-",
            "L-2-", "L-3-", "L-4-", "L-5-", "L-6-", "L-7-", "L-8-", "L-9-", "L-10-", "L-11-", "L-12-", "L-13-", "L-14-",
            "K-2-", "K-3-", "K-4-", "K-5-", "K-6-", "K-7-", "K-8-", "K-9-", "K-10-", "K-11-", "K-12-", "K-13-", "K-14-"};
    public int[] cardDrawables = {
            R.drawable.card_s_2, R.drawable.card_s_3, R.drawable.card_s_4, R.drawable.card_s_5, R.drawable.card_s_6, R.drawable.card_s_7, R.drawable.card_s_8,
            R.drawable.card_s_9, R.drawable.card_s_10, R.drawable.card_s_11, R.drawable.card_s_12, R.drawable.card_s_13, R.drawable.card_s_14,
            R.drawable.card_f_2, R.drawable.card_f_3, R.drawable.card_f_4, R.drawable.card_f_5, R.drawable.card_f_6, R.drawable.card_f_7, R.drawable.card_f_8,
            R.drawable.card_f_9, R.drawable.card_f_10, R.drawable.card_f_11, R.drawable.card_f_12, R.drawable.card_f_13, R.drawable.card_f_14,
            R.drawable.card_l_2, R.drawable.card_l_3, R.drawable.card_l_4, R.drawable.card_l_5, R.drawable.card_l_6, R.drawable.card_l_7, R.drawable.card_l_8,
            R.drawable.card_l_9, R.drawable.card_l_10, R.drawable.card_l_11, R.drawable.card_l_12, R.drawable.card_l_13, R.drawable.card_l_14,
            R.drawable.card_k_2, R.drawable.card_k_3, R.drawable.card_k_4, R.drawable.card_k_5, R.drawable.card_k_6, R.drawable.card_k_7, R.drawable.card_k_8,
            R.drawable.card_k_9, R.drawable.card_k_10, R.drawable.card_k_11, R.drawable.card_k_12, R.drawable.card_k_13, R.drawable.card_k_14};
    /**
     * Set on every card of the hand in onCreate; a finished tap on a card goes to handleCardTap,
     * which decides whether that card may be played.
     */
    public View.OnTouchListener cardTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                handleCardTap(PlayingActivity.this, view);
            }
            return true;
        }
    };

    /**
     * Branches on the clicked view's id: back returns to the lobby, scoreboard shows scores or
     * requests them, and settings opens the settings screen. Any other id falls through and does
     * nothing.
     */
    @Override
    public void onClickAction(View view) {
        int viewId = view.getId();
        if (viewId != R.id.back_btn) {
            String scoreBoardData;
            if (viewId == R.id.play_btn_scoreboard) {
                scoreBoardData = scoreBoardJson;
                // A non-empty scoreboard JSON is shown locally. If it is null or empty, a request
                // goes to the server for this table instead, so the first tap may bring no screen.
                if (scoreBoardData != null && scoreBoardData.length() > 0) {
                    String scoreBoardFinal = scoreBoardJson;
                    // When the JSON is present but isActive is false, neither branch runs and the
                    // tap is ignored.
                    if (isActive) {
                        try {
                            Intent i = new Intent(this, ScoreScreenSolo.class);
                            // The score screen gets the raw JSON plus flags marking that the user
                            // opened it by tapping, with the close button on and ads off.
                            i.putExtra("data", scoreBoardFinal);
                            i.putExtra("showAds", false);
                            i.putExtra("clicked", true);
                            i.putExtra("showClose", true);
                            startActivity(i);
                            overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    ApiRequests.sendSortOrder(tableId);
                }
            } else if (viewId == R.id.play_btn_setting) {
                soundManager.playButtonClick();
                Intent i = new Intent(this, SettingScreen.class);
                // The settings screen receives isFromPlaying together with this seat and table,
                // which lets it tell a call from the table apart from one from elsewhere.
                i.putExtra("isFromPlaying", true);
                i.putExtra("seatIndex", mySeat);
                i.putExtra("tableId", tableId);
                startActivity(i);
                overridePendingTransition(R.anim.from_righttoleft, R.anim.none);
            }
        } else {
            // Navigation happens first and the analytics event follows, so the event is still sent
            // even though the screen is being left.
            showExitConfirmation(false);
            ApiRequests.prepareTriggerEvent("Back To Lobby");
        }
    }
    /**
     * Handles the views onCreate registers this activity on. The chip button opens the chip store,
     * an empty seat's invite view opens the invite popup while invites are on, and a seat picture
     * opens the table chat with the messages received so far.
     */
    @Override
    public void onClick(View view) {
        if (view == chipButton) {
            soundManager.playButtonClick();
            startActivity(new Intent(this, BuyChips.class));
            overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);
        } else if (view == binding.infoText || view == binding.playerScoreOne || view == binding.scoreLabelOne) {
            if (canInvite) {
                soundManager.playButtonClick();
                showInvitePopup(View.VISIBLE);
            }
        } else if (view == bottomUserImage || view == leftUserImage || view == topUserImage || view == rightUserImage) {
            soundManager.playButtonClick();
            Intent intent = new Intent(this, ChatScreen.class);
            intent.putExtra("DATA", userDataList);
            startActivity(intent);
            overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Set before super.onCreate, so the flag is already true while the base class initialises.
        isPlayingOpen = true;
        super.onCreate(bundle);

        // A JVM-wide system property: once set it stays in effect for the rest of the process, not
        // just this activity.
        System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
        // Sends a message to the dashboard handler only when one exists; a null handler means no
        // dashboard is listening and the step is skipped.
        Handler dashBoardHandler = DashBoard.mainHandler;
        if (dashBoardHandler != null) {
            dashBoardHandler.sendEmptyMessage(2077);
        }

        // A single BindingAdapters instance is created lazily and then shared through the static
        // field, so every screen uses the same object.
        if (BindingAdapters.instance == null) {
            BindingAdapters.instance = new BindingAdapters();
        }
        bindingAdapters = BindingAdapters.instance;

        // The layout has to be bound before any findViewById call below; each lookup returns null
        // until the content view is set.
        binding = DataBindingUtil.setContentView(this, R.layout.playing_screen);
        binding.setListener(this);

        // If the app is not in the foreground when the table opens, the whole task is sent to the
        // back instead of staying visible.
        if (!PreferenceManager.isAppForeground)
            moveTaskToBack(true);
        // A pending error message is kept in the scaler's title and subtitle. It is shown only
        // when both are non-empty, and both are then cleared so it appears once.
        if (!screenScaler.subtitleText.equals("") && !screenScaler.titleText.equals("")) {
            // The socket manager's current activity is pointed at this screen before the dialog is
            // requested, which is the state showErrorDialog reads.
            SocketManager.currentActivity = this;
            SocketManager.showErrorDialog(1116, screenScaler.titleText, screenScaler.subtitleText);
            screenScaler.titleText = "";
            screenScaler.subtitleText = "";
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        loaderDialog = new LoaderDialog(this, loaderDialog);

        soundManager = SoundManager.getInstance(getApplicationContext());

        // Like the dashboard notice above, this is sent only when the challenge screen's handler
        // exists.
        Handler challengeHandler = GotChallenged.challengeHandler;
        if (challengeHandler != null) {
            challengeHandler.sendEmptyMessage(2009);
        }

        addedChipsText = (TextView) findViewById(R.id.added_chips);
        addedChipsText.setVisibility(View.GONE);

        mainFrame = (ConstraintLayout) findViewById(R.id.main_frame_cons);

        playingFrame = (FrameLayout) findViewById(R.id.playing_frame);
        topCard = (ImageView) findViewById(R.id.top_card);
        rightCard = (ImageView) findViewById(R.id.right_card);
        leftCard = (ImageView) findViewById(R.id.left_card);
        bottomCard = (ImageView) findViewById(R.id.bottom_card);
        middleCard = (ImageView) findViewById(R.id.middle_card);
        middleCard2 = (ImageView) findViewById(R.id.middle_card2);
        cashGamesText = (TextView) findViewById(R.id.CashGames);
        leftAnimCard = (ImageView) findViewById(R.id.left_anim_card);
        topAnimCard = (ImageView) findViewById(R.id.top_anim_card);
        rightAnimCard = (ImageView) findViewById(R.id.right_anim_card);
        bottomAnimCard = (ImageView) findViewById(R.id.bottom_anim_card);
        topCardTop = (ImageView) findViewById(R.id.top_card_top);
        rightCardRight = (ImageView) findViewById(R.id.right_card_right);
        leftCardLeft = (ImageView) findViewById(R.id.left_card_left);
        topCardTurn = (ImageView) findViewById(R.id.top_card_turn);
        leftCardTurn = (ImageView) findViewById(R.id.left_card_turn);
        rightCardTurn = (ImageView) findViewById(R.id.right_card_turn);
        bottomCardTurn = (ImageView) findViewById(R.id.bottom_card_turn);
        topCardHide = (ImageView) findViewById(R.id.top_card_hide);
        leftCardHide = (ImageView) findViewById(R.id.left_card_hide);
        rightCardHide = (ImageView) findViewById(R.id.right_card_hide);
        bottomCardHide = (ImageView) findViewById(R.id.bottom_card_hide);
        bottomTimeText = (MagicTextView) findViewById(R.id.txt_bottom_time);
        topTimeText = (MagicTextView) findViewById(R.id.txt_top_time);
        leftTimeText = (MagicTextView) findViewById(R.id.txt_left_time);
        rightTimeText = (MagicTextView) findViewById(R.id.txt_right_time);
        bootValueGroup = (Group) findViewById(R.id.boot_value_frame);
        bootValueText = (TextView) findViewById(R.id.boot_value_text);
        bootValueTitle = (TextView) findViewById(R.id.boot_value_text_title);
        this.betAmountChip = (ImageView) findViewById(R.id.bet_amount_chip);
        pointValueText = (TextView) findViewById(R.id.point_value_text);
        this.topUserDealer = (ImageView) findViewById(R.id.top_user_dealer);
        this.leftUserDealer = (ImageView) findViewById(R.id.left_user_dealer);
        this.rightUserDealer = (ImageView) findViewById(R.id.right_user_dealer);
        this.bottomUserDealer = (ImageView) findViewById(R.id.bottom_user_dealer);
        // Dealer markers start hidden for all four seats and the boot-value group is hidden too;
        // join data shown further down may make the group visible again.
        this.topUserDealer.setVisibility(View.INVISIBLE);
        this.leftUserDealer.setVisibility(View.INVISIBLE);
        this.rightUserDealer.setVisibility(View.INVISIBLE);
        this.bottomUserDealer.setVisibility(View.INVISIBLE);
        bootValueGroup.setVisibility(View.INVISIBLE);

        // The hide views on every seat use the card-back image, so they read as face-down cards
        // when shown.
        topCardHide.setBackgroundResource(R.drawable.back_card);
        leftCardHide.setBackgroundResource(R.drawable.back_card);
        rightCardHide.setBackgroundResource(R.drawable.back_card);
        bottomCardHide.setBackgroundResource(R.drawable.back_card);

        gameIdText = (TextView) findViewById(R.id.game_id);

        setVisibilityAll(View.GONE, new View[]{
                middleCard, middleCard2, bottomAnimCard, leftAnimCard, topAnimCard, rightAnimCard,
                bottomCardHide, leftCardHide, topCardHide, rightCardHide
        });

        endRound();

        // Ids are looked up by name, so the layout must define my_card_1 through my_card_13. A
        // missing name leaves a null entry, and the touch-listener loop below would then fail on
        // it.
        for (int i = 0; i < myCards.length; i++) {
            myCards[i] = (ImageView) findViewById(getResources().getIdentifier("my_card_" + (i + 1), "id",
                    getPackageName()));
        }

        // The loop bound is activePlayers.length, which is 4 and matches userPoints, so it reads
        // user_points_1 to user_points_4.
        for (int i = 0; i < activePlayers.length; i++) {
            userPoints[i] = (TextView) findViewById(getResources().getIdentifier("user_points_" + (i + 1), "id",
                    getPackageName()));
        }

        bottomUserFrame = (RelativeLayout) findViewById(R.id.bottom_user_frame);
        bottomUserImage = (ImageView) findViewById(R.id.bottom_user_image);
        bottomPicLoader = (ProgressBar) findViewById(R.id.bottom_pic_loader);
        bottomUserName = (TextView) findViewById(R.id.bottom_user_name);
        bottomUserProgress = (CircularProgress) findViewById(R.id.bottom_user_progress);
        bottomBootAmount = (ImageView) findViewById(R.id.bottom_user_boot_amount);
        bottomUserChips = (TextView) findViewById(R.id.bottom_user_chips);
        bottomUserBids = (TextView) findViewById(R.id.bottom_user_bids);

        topUserFrame = (RelativeLayout) findViewById(R.id.top_user_frame);
        topUserImage = (ImageView) findViewById(R.id.top_user_image);
        topPicLoader = (ProgressBar) findViewById(R.id.top_pic_loader);
        topUserName = (TextView) findViewById(R.id.top_user_name);
        topUserProgress = (CircularProgress) findViewById(R.id.top_user_progress);
        topBootAmount = (ImageView) findViewById(R.id.top_user_boot_amount);
        topUserChips = (TextView) findViewById(R.id.top_user_chips);
        topUserBids = (TextView) findViewById(R.id.top_user_bids);

        leftUserFrame = (RelativeLayout) findViewById(R.id.left_user_frame);
        leftUserImage = (ImageView) findViewById(R.id.left_user_image);
        leftPicLoader = (ProgressBar) findViewById(R.id.left_pic_loader);
        leftUserName = (TextView) findViewById(R.id.left_user_name);
        leftUserProgress = (CircularProgress) findViewById(R.id.left_user_progress);
        leftBootAmount = (ImageView) findViewById(R.id.left_user_boot_amount);
        leftUserChips = (TextView) findViewById(R.id.left_user_chips);
        leftUserBids = (TextView) findViewById(R.id.left_user_bids);

        rightUserFrame = (RelativeLayout) findViewById(R.id.right_user_frame);
        rightUserImage = (ImageView) findViewById(R.id.right_user_image);
        rightPicLoader = (ProgressBar) findViewById(R.id.right_pic_loader);
        rightUserName = (TextView) findViewById(R.id.right_user_name);
        rightUserProgress = (CircularProgress) findViewById(R.id.right_user_progress);
        rightBootAmount = (ImageView) findViewById(R.id.right_user_boot_amount);
        rightUserChips = (TextView) findViewById(R.id.right_user_chips);
        rightUserBids = (TextView) findViewById(R.id.right_user_bids);

        // Names and chip counts start blank, and bids start at 0/0 for every seat until player
        // data arrives.
        setTextAll("", new TextView[]{
                bottomUserName, leftUserName, topUserName, rightUserName
        });

        setTextAll("", new TextView[]{
                bottomUserChips, leftUserChips, topUserChips, rightUserChips
        });

        setTextAll("0/0", new TextView[]{
                bottomUserBids, leftUserBids, rightUserBids, topUserBids
        });

        setVisibilityAll(View.GONE, new View[]{
                binding.statusIcon, binding.playerCardTwo, binding.scoreIconTwo
        });

        // All four seat frames are made visible even before any player data exists; their
        // backgrounds are cleared later in this method.
        bottomUserFrame.setVisibility(View.VISIBLE);
        topUserFrame.setVisibility(View.VISIBLE);
        leftUserFrame.setVisibility(View.VISIBLE);
        rightUserFrame.setVisibility(View.VISIBLE);

        maintenanceText = (TextView) findViewById(R.id.maintenance_text);
        maintenanceText.setVisibility(View.GONE);

        this.chatBox = (TextView) findViewById(R.id.chat_box);
        // Multiplying before dividing keeps precision in integer maths: with baseWidth 1000,
        // 1000*90/720 gives 125, while dividing first would give 1*90 = 90.
        chatBox.setMaxWidth(screenScaler.baseWidth * 90 / 720);

        chatBox.setVisibility(View.INVISIBLE);

        this.timeoutImage = (ImageView) findViewById(R.id.timeout_image);
        timeoutImage.setVisibility(View.GONE);

        chipButton = (Button) findViewById(R.id.chip_btn);
        privateLabel = (TextView) findViewById(R.id.private_lable);
        messageText = (TextView) findViewById(R.id.message_text);
        this.watchModeText = (TextView) findViewById(R.id.watch_mode_text);
        watchModeText.setVisibility(View.GONE);
        messageText.setVisibility(View.GONE);

        bidSelectedTop = (TextView) findViewById(R.id.txtBidSelectedTop);
        this.bidSelectedBottom = (TextView) findViewById(R.id.txtBidSelectedBottom);
        this.bidSelectedLeft = (TextView) findViewById(R.id.txtBidSelectedLeft);
        this.bidSelectedRight = (TextView) findViewById(R.id.txtBidSelectedRight);

        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.boot_collect_frame);
        frameLayout.setVisibility(View.VISIBLE);
        // The chip images are built with the application context and added to the boot-collect
        // frame in code, so they need no ids in the layout and start hidden until used.
        for (int i = 0; i < bootChips.length; i++) {
            bootChips[i] = new ImageView(getApplicationContext());
            bootChips[i].setImageResource(R.drawable.icon_chips);
            frameLayout.addView(bootChips[i]);
            bootChips[i].setVisibility(View.GONE);
        }

        // Runs after the hand and seat views are found, so the layout step can reach them.
        layoutCards();

        bottomBootAmount.setVisibility(View.INVISIBLE);
        topBootAmount.setVisibility(View.INVISIBLE);
        leftBootAmount.setVisibility(View.INVISIBLE);
        rightBootAmount.setVisibility(View.INVISIBLE);

        playingFrame.setVisibility(View.GONE);

        // Any running timers are cancelled while the view state is still being reset, before the
        // handler and runnables below are set up.
        cancelAllTimers();
        bidSelectedTop.setVisibility(View.INVISIBLE);

        bidSelectedBottom.setVisibility(View.INVISIBLE);

        this.bidSelectedLeft.setVisibility(View.INVISIBLE);

        bidSelectedRight.setVisibility(View.INVISIBLE);

        chipButton.setOnClickListener(this);

        this.bottomUserImage.setOnClickListener(this);
        this.leftUserImage.setOnClickListener(this);
        this.topUserImage.setOnClickListener(this);
        this.rightUserImage.setOnClickListener(this);

        bidSelectedTop.setOnClickListener(this);
        this.bidSelectedLeft.setOnClickListener(this);
        this.bidSelectedBottom.setOnClickListener(this);
        this.bidSelectedRight.setOnClickListener(this);
        this.cashGamesText.setOnClickListener(this);
        binding.infoText.setOnClickListener(this);
        binding.playerScoreOne.setOnClickListener(this);
        binding.scoreLabelOne.setOnClickListener(this);


        // Every card in the hand shares one touch listener, which tells the cards apart by the
        // view it receives.
        for (ImageView iv : myCards) {
            iv.setOnTouchListener(cardTouchListener);
        }

        // Only the top, right and left frames lose their background; the bottom frame, which
        // belongs to this user, keeps its own.
        topUserFrame.setBackgroundResource(0);
        rightUserFrame.setBackgroundResource(0);
        leftUserFrame.setBackgroundResource(0);

        // This user's own picture and chip count come from stored preferences, not from server
        // data, so the bottom seat is filled before any join message is handled.
        PreferenceManager.loadCircleImageWithLoader(bottomUserImage, PreferenceManager.getUserPicture(),
                bottomPicLoader);

        chipButton.setText(PreferenceManager.formatCompactNumber(PreferenceManager.getChips()));

        // Round state is reset, and then both the instance list and the static user map are
        // emptied so no players from an earlier table remain.
        clearRoundState(true, false);
        userDataList.clear();
        userDataMap.clear();

        // The handler is static and created only when none exists; later instances reuse the
        // existing handler and the PlayingMessageHandler it was built with.
        if (uiHandler == null)
            uiHandler = new Handler(new PlayingMessageHandler(this));

        // Clears notifications with id 1 when the table opens.
        cancelNotifications(1);

        // Posted runnables run on the main thread only after each view is attached, which is what
        // lets them work with the laid-out card and seat views instead of the unmeasured ones seen
        // during onCreate.
        bottomCard.post(new PlayingSetupRunnable(this));
        leftCard.post(new PlayingSecondaryRunnable(this));
        topCard.post(new PlayerStateUpdater(this));
        rightCard.post(new PlayerStateUpdaterS(this));
        leftCardLeft.post(new PlayerStateUpdaterW(this));
        topCardTop.post(new PlayerStateUpdaterV(this));
        rightCardRight.post(new PlayerStateUpdaterX(this));

        // The right user image gets two runnables; each is queued on its own, so both run.
        this.bottomUserImage.post(new PlayingPositionRunnable(this));
        this.leftUserImage.post(new PlayingBoundsRunnable(this));
        this.rightUserImage.post(new PlayingSecondaryBoundsRunnable(this));
        this.topUserImage.post(new LocationRunnable(this));
        this.rightUserImage.post(new PlayingAnimationSetup(this));

        // isWatchingMode is set only when the extra is present and true; otherwise this static
        // keeps whatever value it had before.
        Bundle qu = getIntent().getExtras();
        if (qu != null && qu.containsKey("isWatchingMode")
                && qu.getBoolean("isWatchingMode")) {
            isWatchingMode = true;
        }

        if (qu != null && qu.containsKey("Rejoin") && qu.getBoolean("Rejoin")) {
            qu.getString("DATA");
            qu.getInt("TUT");
        }

        // Join data is handled only when both DATA and TUT are present. DATA must be JSON holding
        // a data object with bv, mode and t_id; if any key is missing, a JSONException skips the
        // rest of this block, gameMode stays empty and the boot group stays invisible.
        if (qu != null && qu.containsKey("DATA") && qu.containsKey("TUT")) {
            String joinData = qu.getString("DATA");
            qu.getInt("TUT");
            try {
                JSONObject json = new JSONObject(joinData);
                String bootValue = json.getJSONObject("data").getString("bv");
                String gameType = json.getJSONObject("data").getString("mode");
                String gameId = json.getJSONObject("data").getString("t_id");

                // A blank or whitespace-only id leaves the game id label unchanged.
                if (gameIdText != null && !gameId.trim().equals("")) {
                    gameIdText.setText(gameId);
                }

                // For example, mode OFFLINE hides the boot-value group, and any other mode, such
                // as a cash table, shows it. Either way gameMode holds the raw mode string.
                if (gameType.equals("OFFLINE")) {
                    gameMode = json.getJSONObject("data").getString("mode");
                    bootValueGroup.setVisibility(View.GONE);
                } else {
                    gameMode = json.getJSONObject("data").getString("mode");
                    bootValueGroup.setVisibility(View.VISIBLE);
                }

                // The join is reported twice: once through AppTypeface and once as a Gamejoined
                // event whose bundle carries the type, user id, entry fee and game id.
                AppTypeface.sendGameJoinedEvent(this, gameType, bootValue, gameId);
                Bundle params = null;
                try {
                    params = new Bundle();
                    params.putString("Game_Type", gameType);
                    params.putString("developer_identity", PreferenceManager.getStoredUserId());
                    params.putString("Entry_Fee", bootValue);
                    params.putString("Game_Id", gameId);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                screenScaler.logEvent("Gamejoined", params);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            // The group value is parsed in its own try block, so a failure in the analytics block
            // above does not stop it from being stored. It is saved only when the key exists and
            // the preferences object has been set up.
            try {
                if (new JSONObject(joinData).getJSONObject("data").has("group")) {
                    int lost = new JSONObject(joinData).getJSONObject("data").getInt("group");
                    if (PreferenceManager.prefs != null) {
                        // commit writes synchronously, so LOST_GROUP is already saved when
                        // getLostGroup is called on the next line.
                        PreferenceManager.prefs.edit().putInt("LOST_GROUP", lost).commit();
                    }
                    PreferenceManager.getLostGroup();
                }
            } catch (JSONException e2) {
                e2.printStackTrace();
            }
        }

        // Each deck card is sized from the _90mk and _120mk dimensions and centred in the top
        // frame, so all 52 backs start stacked on the same spot.
        int dimension = getResources().getDimensionPixelSize(R.dimen._90mk);
        int dimension2 = getResources().getDimensionPixelSize(R.dimen._120mk);
        // The hand cards have the same size; layoutCards and hideBidView work from it.
        cardWidth = dimension;
        cardHeight = dimension2;
        for (int i = 0; i < deckCards.length; i++) {
            deckCards[i] = new ImageView(this);
            deckCards[i].setImageResource(R.drawable.back_card);
            deckCards[i].setVisibility(View.VISIBLE);
            binding.topFrame.addView(deckCards[i]);
            deckCards[i].setLayoutParams(new FrameLayout.LayoutParams(dimension, dimension2, Gravity.CENTER));
        }
    }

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

    @Override
    public void onDestroy() {
        isPlayingOpen = false;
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
            this.loaderDialog.dismissLoader();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (this.alertDialog != null && this.alertDialog.isShowing()) {
                PreferenceManager.dismissDialogSafely(this.alertDialog);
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
            this.gameConfig.pendingItems.clear();
            uiHandler = null;
            this.isReloadingData = false;
            // Cancelling and purging the timer stops its scheduled task from firing after the
            // screen is gone.
            if (this.countdownTimer != null) {
                this.countdownTimer.cancel();
                this.countdownTimer.purge();
                this.countdownTimer = null;
            }
        }
        for (Timer timer : new Timer[]{this.gameTimer, this.bidTimer, this.cardTimerC, this.cardTimerD, this.chatTimer, this.animationTimer}) {
            if (timer != null) {
                timer.cancel();
            }
        }
        try {
            this.soundManager.pauseMusic(false);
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
        this.soundManager.pauseMusic(false);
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
        // FLAG_ACTIVITY_CLEAR_TOP removes the activities above an existing DashBoard.
        if (this.pendingFinish) {
            this.pendingFinish = false;
            Intent intent = new Intent(this, DashBoard.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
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
                        PlayingActivity.closeToDashboard(PlayingActivity.this, false);
                    }
                });
            }
        }, 2100L);
        this.isActive = true;
        // Routes game messages from the shared config to this screen's handler.
        this.gameConfig.handler = uiHandler;
        SocketManager.setCurrentActivity(this);
        this.chipButton.setText(PreferenceManager.formatCompactNumber(PreferenceManager.getChips()));
        if (this.bottomUserBids != null && !isPaused) {
            // The bottom chip count is shown only for a real player; a missing bottom_user_id, or
            // one containing "Bot", leaves the text blank.
            if (!this.userInfo.containsKey("bottom_user_id") || this.userInfo.get("bottom_user_id").contains("Bot")) {
                this.bottomUserChips.setText("");
            } else {
                this.bottomUserChips.setText(PreferenceManager.formatCompactNumber(PreferenceManager.getChips()));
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
        if (uiHandler != null && SocketManager.lastPcData != null && SocketManager.lastPcData.length() > 0) {
            Message message = new Message();
            message.what = 1016;
            message.obj = SocketManager.lastPcData;
            uiHandler.sendMessage(message);
        }
    }

    public static void playCardAt(PlayingActivity playingActivity, int i) {
        playingActivity.cancelNotifications(i);
    }

    /**
     * Stores gameEnded in its field and returns the same value, so the write can be used inside an
     * expression; the setters below work the same way on their own fields.
     */
    public static boolean setGameEnded(PlayingActivity playingActivity, boolean gameEnded) {
        playingActivity.gameEnded = gameEnded;
        return gameEnded;
    }

    public static boolean setDealing(PlayingActivity playingActivity, boolean isDealing) {
        playingActivity.isDealing = isDealing;
        return isDealing;
    }

    public static boolean setRejoin(PlayingActivity playingActivity, boolean isRejoin) {
        playingActivity.isRejoin = isRejoin;
        return isRejoin;
    }

    public static String setBidId(PlayingActivity playingActivity, String bidId) {
        playingActivity.bidId = bidId;
        return bidId;
    }

    public static boolean setAutoPlay(PlayingActivity playingActivity, boolean isAutoPlay) {
        playingActivity.isAutoPlay = isAutoPlay;
        return isAutoPlay;
    }

    public static void showChatText(PlayingActivity playingActivity, String message) {
        playingActivity.showChatMessage(message);
    }

    public static void applyPlayState(PlayingActivity playingActivity, boolean show) {
        playingActivity.showHandCards(show);
    }

    public static String setLastMessage(PlayingActivity playingActivity, String lastMessage) {
        playingActivity.lastMessage = lastMessage;
        return lastMessage;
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
     * handler, not just showLoaderRunnable, before the loader is dismissed.
     */
    public final void stopTimers() {
        try {
            if (this.handler != null) {
                this.handler.removeCallbacks(this.showLoaderRunnable);
                this.handler.removeCallbacksAndMessages(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.loaderDialog.dismissLoader();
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
        this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater from = LayoutInflater.from(getApplicationContext());
        this.inviteDialogBinding = (TableShareBinding) DataBindingUtil.inflate(from, R.layout.share_invite_popup, null, false);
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
                PlayingActivity.this.showExitConfirmation(false);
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
                // FLAG_ACTIVITY_BROUGHT_TO_FRONT together with ReloadData makes a tap
                // reopen this screen, which then finishes for a reload in onResume.
                intent2.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                intent2.putExtra("ReloadData", true);
                Notification buildNotification = buildNotification(this, str, PendingIntent.getActivity(this, 0, intent2, 0), string);
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // On API 26 and above the channel must exist before the notification can be
                    // shown.
                    NotificationChannel notificationChannel = new NotificationChannel(string, string2, NotificationManager.IMPORTANCE_HIGH);
                    if (notificationManager != null) {
                        notificationManager.createNotificationChannel(notificationChannel);
                    }
                }
                AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                // Sound and vibration only when the ringer is in normal mode
                if (audioManager != null && audioManager.getRingerMode() != AudioManager.RINGER_MODE_SILENT && audioManager.getRingerMode() != AudioManager.RINGER_MODE_VIBRATE) {
                    // Adds the default sound and vibration only when the ringer is neither silent
                    // nor vibrate.
                    buildNotification.defaults |= Notification.DEFAULT_SOUND;
                    buildNotification.defaults |= Notification.DEFAULT_VIBRATE;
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
        // Shrinks the card's width to zero around its own center;
        // with one reversed repeat, the flip takes 300 ms in total.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(150L);
        scaleAnimation.setRepeatCount(1);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        scaleAnimation.setFillAfter(false);
        // The card at index 0 is not animated; its face is only set by the delayed step below.
        if (this.animationIndex != 0) {
            this.myCards[this.animationIndex].startAnimation(scaleAnimation);
            this.myCards[this.animationIndex].setEnabled(false);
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
                    // Sets the face of the card at animationIndex from the first cardPrefixes entry
                    // its code contains, then moves to the next card.
                    if (PlayingActivity.this.myCards.length > PlayingActivity.this.animationIndex && PlayingActivity.this.animationIndex < PlayingActivity.this.cardCodes.size()) {
                        int i = 0;
                        while (true) {
                            if (i >= PlayingActivity.this.cardPrefixes.length) {
                                break;
                            }
                            if (PlayingActivity.this.cardCodes.get(PlayingActivity.this.animationIndex).contains(PlayingActivity.this.cardPrefixes[i])) {
                                try {
                                    PlayingActivity.this.myCards[PlayingActivity.this.animationIndex].setImageResource(PlayingActivity.this.cardDrawables[i]);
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
            this.leftCard.bringToFront();
            this.topCard.bringToFront();
            this.rightCard.bringToFront();
        } else if (i == this.leftSeat) {
            this.leftCard.bringToFront();
            this.topCard.bringToFront();
            this.rightCard.bringToFront();
            this.bottomCard.bringToFront();
        } else if (i == this.topSeat) {
            this.topCard.bringToFront();
            this.rightCard.bringToFront();
            this.bottomCard.bringToFront();
            this.leftCard.bringToFront();
        } else if (i == this.rightSeat) {
            this.rightCard.bringToFront();
            this.bottomCard.bringToFront();
            this.leftCard.bringToFront();
            this.topCard.bringToFront();
        }
        // A visible centerIcon is raised again on the UI thread so it stays above the four cards.
        if (this.middleCard.getVisibility() == View.VISIBLE) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    PlayingActivity.this.middleCard.bringToFront();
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
        this.messageText.bringToFront();
        if (!isFinishing() && this.resultDialog != null && this.resultDialog.isShowing()) {
            this.resultDialog.dismiss();
        }
        if (!isFinishing() && this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
        this.animationTimer = new Timer();
        // CountdownTask runs at once and then every 1000 ms until the timer is cancelled.
        this.animationTimer.scheduleAtFixedRate(new app.ui.callbacks.CountdownTask(this), 0L, 1000L);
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
            for (int i3 = 0; i3 < this.myCards.length; i3++) {
                if (this.myCards[i3].getAnimation() != null) {
                    this.myCards[i3].clearAnimation();
                }
                // Slots past the hand size are set to GONE, so only slots that hold a card
                // stay in the layout.
                if (i3 >= this.cardCodes.size()) {
                    this.myCards[i3].setVisibility(View.GONE);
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
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.myCards[i8].getLayoutParams();
                layoutParams.bottomMargin = 0;
                ObjectAnimator animator = ObjectAnimator.ofFloat(this.myCards[i8], "translationY", new float[]{0.0f});
                animator.setDuration(0L);
                animator.start();
                this.myCards[i8].setLayoutParams(layoutParams);
                this.myCards[i8].setVisibility(View.VISIBLE);
                this.myCards[i8].bringToFront();
            }
            // The hand is sorted again so that each slot's face matches its sorted code.
            this.cardCodes = sortCards(this.cardCodes);
            for (int i = 0; i < this.cardCodes.size(); i++) {
                for (int i9 = 0; i9 < this.cardPrefixes.length; i9++) {
                    if (this.cardCodes.get(i).contains(this.cardPrefixes[i9])) {
                        this.myCards[i].setImageResource(this.cardDrawables[i9]);
                        break;
                    }
                }
                hideBidView();
            }
            // Every card ends with its tint cleared and disabled, so after layout no card in the
            // hand responds to taps.
            for (int i10 = 0; i10 < this.cardCodes.size(); i10++) {
                this.myCards[i10].setColorFilter(this.clearColor);
                ObjectAnimator animator = ObjectAnimator.ofFloat(this.myCards[i10], "translationY", new float[]{0.0f});
                animator.setDuration(0L);
                animator.start();
                this.myCards[i10].setEnabled(false);
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the bid and play flags and stops the animations on the played-card views, then hides
     * them as INVISIBLE and removes every tint.
     */
    public final void resetCards() {
        this.canBid = true;
        this.allBidsWon = false;
        this.hasPlayed = false;
        if (this.leftAnimCard.getAnimation() != null) {
            this.leftAnimCard.clearAnimation();
        }
        if (this.topAnimCard.getAnimation() != null) {
            this.topAnimCard.clearAnimation();
        }
        if (this.rightAnimCard.getAnimation() != null) {
            this.rightAnimCard.clearAnimation();
        }
        if (this.bottomCard.getAnimation() != null) {
            this.bottomCard.clearAnimation();
        }
        if (this.leftCard.getAnimation() != null) {
            this.leftCard.clearAnimation();
        }
        if (this.topCard.getAnimation() != null) {
            this.topCard.clearAnimation();
        }
        if (this.rightCard.getAnimation() != null) {
            this.rightCard.clearAnimation();
        }
        if (this.binding.cardFront.getAnimation() != null) {
            this.binding.cardFront.clearAnimation();
        }
        setVisibilityAll(View.INVISIBLE, new View[]{this.leftAnimCard, this.topAnimCard, this.rightAnimCard, this.binding.cardFront, this.bottomCard, this.leftCard, this.topCard, this.rightCard});
        for (ImageView colorFilter : this.myCards) {
            colorFilter.setColorFilter(this.clearColor);
        }
        // Dims the cards that may not be played when trump cards are in hand
        if (this.cardsRevealed) {
            // When trumpSuit is T and the hand holds one T card and two others, the T card stays
            // clear and the other two get dimColor; a hand with no T card stays untinted.
            this.allBidsWon = true;
            for (int i = 0; i < this.myCards.length; i++) {
                if (i < this.cardCodes.size()) {
                    if (this.cardCodes.get(i).contains(this.trumpSuit)) {
                        this.myCards[i].setColorFilter(this.clearColor);
                    } else if (hasTrumpInHand()) {
                        this.myCards[i].setColorFilter(this.dimColor);
                    } else {
                        this.myCards[i].setColorFilter(this.clearColor);
                    }
                }
            }
        }
    }

    /**
     * Stops the animations on the four turn views and hides them with INVISIBLE, so they still
     * take up their space in the layout.
     */
    public final void endRound() {
        if (this.bottomCardTurn.getAnimation() != null) {
            this.bottomCardTurn.clearAnimation();
        }
        if (this.leftCardTurn.getAnimation() != null) {
            this.leftCardTurn.clearAnimation();
        }
        if (this.topCardTurn.getAnimation() != null) {
            this.topCardTurn.clearAnimation();
        }
        if (this.rightCardTurn.getAnimation() != null) {
            this.rightCardTurn.clearAnimation();
        }
        setVisibilityAll(View.INVISIBLE, new View[]{this.bottomCardTurn, this.leftCardTurn, this.topCardTurn, this.rightCardTurn});
    }

    /*
     * Drives the card table screen. It keeps the hand as parallel lists of card codes and image views,
     * and decides which hand cards are enabled, dimmed or offset after cards are played. It also runs
     * the bid picker dialog and tears down or rebuilds table views between rounds. hideBidView reads
     * cardCodes, playedCards, trumpSuit and allBidsWon, then writes view state plus raisedCards, which
     * its next call uses to undo the offsets it applied. showBidDialog sends the chosen value with
     * lastTableKey through ApiRequests, while resetGame, cancelAllTimers and prepareNextRound clear or
     * restore shared fields between rounds.
     */

    /**
     * First undoes the previous call's offsets. Then, only when allBidsWon is true and trumpSuit
     * is not "N", it enables cards by comparing held counts with played counts. With allBidsWon
     * false every card is disabled; with "N" every card is enabled.
     */
    public final void hideBidView() {
        if (raisedCards.size() > 0) {
            for (int i = 0; i < raisedCards.size(); i++) {
                for (int j = 0; j < cardCodes.size(); j++) {
                    Log.e("PLAYING", "MyCardsArray:::" + cardCodes.get(j) + "   cardUpList:::" + raisedCards.get(i));
                    // Matching is by code equality, so a code in raisedCards that is no longer in
                    // cardCodes finds no view and is just dropped when the list is cleared.
                    if (cardCodes.get(j).equals(raisedCards.get(i))) {
                        ObjectAnimator translationY = ObjectAnimator.ofFloat(myCards[j], "translationY", 0);
                        translationY.start();
                    }
                }

            }
            raisedCards.clear();

        }

        if (allBidsWon == true) {

            if (trumpSuit.equals("N")) {
                for (int j = 0; j < cardCodes.size(); j++) {
                    myCards[j].setColorFilter(clearColor);
                    myCards[j].setEnabled(true);
                }
            } else {


                // maxTrump becomes the highest count among played codes containing trumpSuit, and
                // maxThrumpK the highest among those containing "K" but not trumpSuit. A count
                // that fails to parse ends the scan in the catch and keeps the maxima found so
                // far. Example: played trump counts 5 and 9 give maxTrump 9.
                int maxTrump = 0;
                int maxThrumpK = 0;
                if (playedCards.size() > 0) {

                    try {
                        for (int j = 0; j < playedCards.size(); j++) {
                            if (playedCards.get(j).contains(trumpSuit) || playedCards.get(j).contains("K")) {
                                String countTh[] = playedCards.get(j).split("-");
                                int cardCountTh = Integer.parseInt(countTh[1]);  //Here 1 means count
                                if (playedCards.get(j).contains(trumpSuit)) {
                                    if (cardCountTh > maxTrump) {
                                        maxTrump = cardCountTh;
                                    }
                                } else {
                                    if (cardCountTh > maxThrumpK) {
                                        maxThrumpK = cardCountTh;
                                    }
                                }
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // maxTrump1 is the first held trump count above maxTrump in hand order, not the
                // largest, because the loop breaks on it. Example: maxTrump 9 and held trump
                // counts 3, 11, 12 in that order give maxTrump1 11. It stays 0 when no held trump
                // beats maxTrump.
                int maxTrump1 = 0;
                try {
                    for (int j = 0; j < cardCodes.size(); j++) {
                        if (cardCodes.get(j).contains(trumpSuit)) {

                            String countTh[] = cardCodes.get(j).split("-");
                            int cardCountTh = Integer.parseInt(countTh[1]);  //Here 1 means count
                            if (cardCountTh > 0) {
                                if (maxTrump < cardCountTh) {
                                    maxTrump1 = cardCountTh;
                                    break;
                                }
                            }
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Same first-match search for held codes containing "K", compared against
                // maxThrumpK; 0 when none is higher.
                int maxTrumpK = 0;
                try {
                    for (int j = 0; j < cardCodes.size(); j++) {
                        if (cardCodes.get(j).contains("K")) {

                            String countTh[] = cardCodes.get(j).split("-");
                            int cardCountTh = Integer.parseInt(countTh[1]);  //Here 1 means count
                            if (cardCountTh > 0) {
                                if (maxThrumpK < cardCountTh) {
                                    maxTrumpK = cardCountTh;
                                    break;
                                }
                            }
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // True when any held code contains "K", whatever its count.
                boolean isThrumpMainK = false;
                try {
                    for (int j = 0; j < cardCodes.size(); j++) {
                        if (cardCodes.get(j).contains("K")) {
                            isThrumpMainK = true;
                            break;
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                //Below we check trump present or not
                boolean isTrumpPresentInCardCodes = hasTrumpInHand();

                // The result of hasTrumpInHand picks the branch for every card. If true,
                // trump-suit filtering applies; otherwise "K" filtering applies when
                // isThrumpMainK; otherwise every card is enabled.
                for (int j = 0; j < cardCodes.size(); j++) {
                    if (isTrumpPresentInCardCodes) {
                        // A code without a numeric part after its hyphen throws here. The catch
                        // logs it, that card keeps whatever state it already had, and the loop
                        // moves on.
                        try {
                            if (cardCodes.get(j).contains(trumpSuit)) {

                                String count[] = cardCodes.get(j).split("-");
                                int cardCount = Integer.parseInt(count[1]);  //Here 1 means count
                                // A trump card is dimmed only when it is below maxTrump1 and no
                                // "K" card was played. Continuing the example, with maxThrumpK 0
                                // the 3 is disabled while 11 and 12 stay playable; with maxThrumpK
                                // above 0 all held trump cards stay playable. Cards outside the
                                // trump suit are disabled throughout this branch.
                                if (cardCount < maxTrump1 && maxThrumpK <= 0) {
                                    //Disable View
                                    myCards[j].setColorFilter(dimColor);
                                    myCards[j].setEnabled(false);
                                } else {
                                    //Enable View
                                    myCards[j].setColorFilter(clearColor);
                                    raisedCards.add(cardCodes.get(j));
                                    // For cardHeight 150 this is (int)(-30.0f) = -30; the code was
                                    // just added to raisedCards so the next call resets this view.
                                    int cardHeightOffset = (int) (-0.2f * cardHeight);
                                    animateTranslationY(myCards[j], cardHeightOffset);
                                    myCards[j].setEnabled(true);
                                }
                            } else {
                                //Disable View
                                myCards[j].setColorFilter(dimColor);
                                myCards[j].setEnabled(false);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {

                        if (isThrumpMainK) {
                            try {
                                if (cardCodes.get(j).contains("K")) {
                                    int cardCountK = 0;
                                    // The count is parsed only when maxTrumpK is nonzero; with
                                    // maxTrumpK 0, cardCountK stays 0 and every held "K" card is
                                    // enabled.
                                    if (maxTrumpK != 0) {

                                        String countK[] = cardCodes.get(j).split("-");
                                        cardCountK = Integer.parseInt(countK[1]);  //Here 1 means count

                                    }
                                    if (cardCountK < maxTrumpK && maxTrumpK != 0) {
                                        //Disable View
                                        myCards[j].setColorFilter(dimColor);
                                        myCards[j].setEnabled(false);
                                    } else {
                                        //Enable View
                                        myCards[j].setColorFilter(clearColor);
                                        raisedCards.add(cardCodes.get(j));
                                        int cardHeightOffset = (int) (-0.2f * cardHeight);
                                        animateTranslationY(myCards[j], cardHeightOffset);
                                        myCards[j].setEnabled(true);
                                    }
                                } else {
                                    // Cards without "K" are playable only when no held "K" card
                                    // beat maxThrumpK, that is when maxTrumpK is 0.
                                    if (maxTrumpK == 0) {

                                        //Enable View
                                        myCards[j].setColorFilter(clearColor);
                                        raisedCards.add(cardCodes.get(j));
                                        int cardHeightOffset = (int) (-0.2f * cardHeight);
                                        animateTranslationY(myCards[j], cardHeightOffset);
                                        myCards[j].setEnabled(true);
                                    } else {
                                        //Disable View
                                        myCards[j].setColorFilter(dimColor);
                                        myCards[j].setEnabled(false);

                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            //Enable View
                            myCards[j].setColorFilter(clearColor);
                            myCards[j].setEnabled(true);
                        }
                    }
                }
            }
        } else {
            //Disable View

            for (int j = 0; j < cardCodes.size(); j++) {
                // The tint is cleared rather than dimmed, so cards look normal but stay disabled
                // for taps until allBidsWon is true.
                myCards[j].setColorFilter(clearColor);
                myCards[j].setEnabled(false);
            }
        }
    }

    /**
     * Shares gameTitle as plain text through a send intent limited to one target package, and only
     * once WRITE_EXTERNAL_STORAGE is granted. Without that permission it shows an alert whose
     * button requests it with code 1001, and that call shares nothing.
     */
    public final void shareToWhatsapp(){

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder();
            builder.title = getApplicationContext().getResources().getString(R.string.alert);
            builder.message = getApplicationContext().getResources().getString(R.string.permission_message);
            String btnstr = getApplicationContext().getResources().getString(R.string.ok);

            builder.secondButtonText = btnstr;
            builder.secondCallback = new DialogCallback() {
                @Override
                public void onButtonClick() {
                    ActivityCompat.requestPermissions(PlayingActivity.this, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1001);

                }
            };

            builder.activity = this;
            AlertDialog2 alertDialog = new AlertDialog2(builder, null);
            alertDialog.show();

        }else{

            loaderDialog.showLoader();
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            // Setting the package restricts delivery to that one app. If it is absent,
            // startActivity throws ActivityNotFoundException and the catch shows a message dialog
            // instead.
            sendIntent.setPackage("com.whatsapp");
            sendIntent.putExtra(Intent.EXTRA_TEXT, gameTitle);
            try {
                startActivity(sendIntent);
                overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);
            } catch(ActivityNotFoundException ex) {
                // The dialog has an OK button wired to PlayingActivityDismissCallback and a second
                // button with an empty label wired to PlayingActivityNoopCallback; it is kept in
                // resultDialog.
                AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder();
                builder.title = "Message";
                builder.message = "Whatsapp have not been installed";
                DialogCallback callback = new PlayingActivityDismissCallback(this);
                String btnstr = "OK";

                builder.firstButtonText = btnstr;
                builder.firstCallback = callback;

                callback = new PlayingActivityNoopCallback(this);
                btnstr = "";

                builder.secondButtonText = btnstr;
                builder.secondCallback = callback;

                builder.activity = this;
                resultDialog = new AlertDialog2(builder, null);
                resultDialog.show();
            }
            loaderDialog.dismissLoader();
        }
    }

    /**
     * Each timer is nulled after cancelling, so a repeated call skips it. An exception while
     * cancelling one timer skips the remaining timers, but the text and visibility updates after
     * the try still run.
     */
    public final void cancelAllTimers() {
        try {
            if (countdownTimer != null) {
                countdownTimer.cancel();
                countdownTimer.purge();
                countdownTimer = null;
            }
            if (bidTimer != null) {
                bidTimer.cancel();
                bidTimer.purge();
                bidTimer = null;
            }
            if (cardTimerC != null) {
                cardTimerC.cancel();
                cardTimerC.purge();
                cardTimerC = null;
            }
            if (cardTimerD != null) {
                cardTimerD.cancel();
                cardTimerD.purge();
                cardTimerD = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        setTextAll("", new TextView[]{leftTimeText, rightTimeText, bottomTimeText, topTimeText});
        setVisibilityAll(View.GONE, topUserProgress, rightUserProgress, bottomUserProgress, leftUserProgress, topTimeText, rightTimeText, bottomTimeText, leftTimeText);
    }

    /**
     * Sends empty message 2009 to each screen's static handler that is currently non-null, so
     * screens without a handler are skipped; each receiving screen decides what the message does.
     */
    public final void notifyScreensRefresh() {
        if (ProfileScreen.callbackHandler != null) {
            ProfileScreen.callbackHandler.sendEmptyMessage(2009);
        }
        if (ScoreScreenSolo.screenHandler != null) {
            ScoreScreenSolo.screenHandler.sendEmptyMessage(2009);
        }
        if (SettingScreen.handler != null) {
            SettingScreen.handler.sendEmptyMessage(2009);
        }
        if (MessageNotification.messageHandler != null) {
            MessageNotification.messageHandler.sendEmptyMessage(2009);
        }
        if (ChatScreen.handler != null) {
            ChatScreen.handler.sendEmptyMessage(2009);
        }
        if (BuddiesHub.uiHandler != null) {
            BuddiesHub.uiHandler.sendEmptyMessage(2009);
        }
        if (LevelInfo.handler != null) {
            LevelInfo.handler.sendEmptyMessage(2009);
        }
    }

    /**
     * Appends pendingCards after the existing codes so they take the next cardViews slots. Then it
     * clears avatar animations, hides the avatars and shows the status and second player views. In
     * the foreground the cards go through animateCards; otherwise showHandCards(true) is called
     * directly.
     */
    public final void prepareNextRound() {
        if (pendingCards.size() > 0) {
            cardCodes.addAll(pendingCards);
            pendingCards.clear();
        }

        if(middleCard.getAnimation() != null) middleCard.clearAnimation();
        if(middleCard2.getAnimation() != null) middleCard2.clearAnimation();
        if(leftCardHide.getAnimation() != null) leftCardHide.clearAnimation();
        if(rightCardHide.getAnimation() != null) rightCardHide.clearAnimation();
        if(bottomCardHide.getAnimation() != null) bottomCardHide.clearAnimation();
        if(topCardHide.getAnimation() != null) topCardHide.clearAnimation();
        topCardHide.setAnimation(null);
        rightCardHide.setAnimation(null);
        bottomCardHide.setAnimation(null);
        leftCardHide.setAnimation(null);

        setVisibilityAll(View.GONE, middleCard, middleCard2);
        setVisibilityAll(View.GONE, bottomCardHide, topCardHide, leftCardHide, rightCardHide);

        setVisibilityAll(View.VISIBLE, binding.statusIcon, binding.playerCardTwo, binding.scoreIconTwo);
        if (isAppInForeground() == true) {
            animateCards();
        } else {
            showHandCards(true);
        }
    }

    /**
     * Counts the four seat name keys present in userInfo, giving 0 to 4. After resetGame assigns
     * an empty map it returns 0 until the keys are filled again.
     */
    public final int countPlayers() {
        int playerCount = 0;
        if (userInfo.containsKey("left_user_name")) {
            playerCount++;
        }
        if (userInfo.containsKey("top_user_name")) {
            playerCount++;
        }
        if (userInfo.containsKey("right_user_name")) {
            playerCount++;
        }
        if (userInfo.containsKey("bottom_user_name")) {
            playerCount++;
        }

        return playerCount;
    }

    /**
     * Static helpers that set a field or call a method on the given activity; the two setters
     * return the value they stored.
     */
    public static String setCurrentTableKey(PlayingActivity activity, String key) {
        activity.currentTableKey = key;
        return key;
    }

    public static void accessShowDealerForSeat(PlayingActivity activity, int seat) {
        activity.showDealerForSeat(seat);
    }

    public static void accessUpdatePlayerInfo(PlayingActivity activity, String value) {
        activity.updatePlayerInfo(value);
    }

    public static void accessSetRoundActive(PlayingActivity activity, boolean active) {
        activity.setBidEnabled(active);
    }

    public static int setCurrentBid(PlayingActivity activity, int bid) {
        activity.currentBid = bid;
        return bid;
    }

    /**
     * keepPlayers false also empties playerList and the static gameHistory, while true keeps both.
     * Only countDownTimer is cancelled here; the java.util.Timer fields are handled by
     * cancelAllTimers.
     */
    public final void resetGame(boolean keepPlayers) {
        messageText.setVisibility(View.GONE);

        if (cardCodes != null) {
            cardCodes.clear();
        }

        topPicLoader.setVisibility(View.GONE);
        rightPicLoader.setVisibility(View.GONE);
        leftPicLoader.setVisibility(View.GONE);
        bottomPicLoader.setVisibility(View.GONE);

        try {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // With allBidsWon false, the next hideBidView disables every hand card.
        allBidsWon = false;
        if (bidDialog != null) {
            PreferenceManager.dismissDialogSafely(bidDialog);
        }
        setBidEnabled(true);

        if (keepPlayers == false) {
            userDataList.clear();
            PlayingActivity.userDataMap.clear();
        }

        bottomBootAmount.setVisibility(View.INVISIBLE);
        topBootAmount.setVisibility(View.INVISIBLE);
        leftBootAmount.setVisibility(View.INVISIBLE);
        rightBootAmount.setVisibility(View.INVISIBLE);
        rightUserChips.setText("");
        leftUserChips.setText("");
        topUserChips.setText("");
        topUserFrame.setBackgroundResource(0);
        rightUserFrame.setBackgroundResource(0);
        leftUserFrame.setBackgroundResource(0);
        // A new map is assigned rather than clearing the old one, so any reference still held to
        // the previous map keeps its entries.
        userInfo = new HashMap<>();
        showHandCards(false);
        setVisibilityAll(View.GONE, middleCard, middleCard2, bottomCard,
                leftCard, topCard, rightCard, bottomCardHide,
                topCardHide, leftCardHide, rightCardHide);

        if(leftCardTurn.getAnimation() != null)
            leftCardTurn.clearAnimation();
        if(bottomCardTurn.getAnimation() != null)
            bottomCardTurn.clearAnimation();
        if(rightCardTurn.getAnimation() != null)
            rightCardTurn.clearAnimation();
        if(topCardTurn.getAnimation() != null)
            topCardTurn.clearAnimation();
        setVisibilityAll(View.GONE, topCardTurn, leftCardTurn, bottomCardTurn, rightCardTurn);

        bootValueGroup.setVisibility(View.GONE);

        // resetCards runs last, after cardCodes was emptied at the start of this method.
        resetCards();
    }

    /**
     * Cancels every notification this app has posted. A missing NotificationManager is skipped,
     * and any exception is logged and ignored.
     */
    public final void cancelNotifications(int i7) {
        try {
            NotificationManager notManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (notManager != null) {
                notManager.cancelAll();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The dialog and binding are built once and reused, but the click and seek listeners are set
     * again on every call, replacing the earlier ones. The pre-draw listener is added anew each
     * call and removes itself after one pass. The value text holds the bid: the bar follows it as
     * progress = value - 1 only up to 8, and from 9 to 13 only the text moves.
     */
    public final void showBidDialog(final int bid) {
        final ClipDrawable progressDrawable;
        if (bidDialog == null) {
            bidDialog = new Dialog(this, R.style.Theme_Transparent);
            bidDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            bidBinding = (BaseBidControlBinding) DataBindingUtil.inflate(LayoutInflater.from(getApplicationContext()), R.layout.play_select_bid_dialog, null, false);
            bidDialog.setContentView(bidBinding.getRoot());
            bidDialog.setCancelable(false);
        }
        // ClipDrawable levels run from 0 to 10000, so the fill level is progress times 10000
        // divided by the bar's max.
        progressDrawable = (ClipDrawable) bidBinding.progressFill.getDrawable();

        bidBinding.betSeekBar.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {

                ScreenScaler config = gameConfig;
                int thbSize = config.baseHeight;
                // A zero baseHeight is replaced with 1280 in the shared config as well. The thumb
                // is 45 px at 1280 and scales linearly: 1920 gives (int)(1920 * 45.0F) / 1280 =
                // 86400 / 1280 = 67 after integer division.
                if (thbSize == 0) {
                    config.baseHeight = 1280;
                    thbSize = 1280;
                }
                thbSize = (int) (thbSize * 45.0F) / 1280;

                SeekBar skb =  bidBinding.betSeekBar;
                Resources resources = getResources();

                Bitmap bmp = BitmapDrawable.class.cast(resources.getDrawable(R.drawable.bet_thumb)).getBitmap();
                bmp = Bitmap.createScaledBitmap(bmp, thbSize, thbSize, true);

                Drawable drawable = new BitmapDrawable(resources, bmp);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());

                skb.setThumb(drawable);

                // Removing the listener stops the bitmap from being rebuilt before every draw;
                // returning true lets this draw go ahead.
                bidBinding.betSeekBar.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });

        bidBinding.betValueText.setText(String.valueOf(bid));
        // Example: bid 4 sets progress 3, and with a max of 7 the level is 30000 / 7 = 4285. A bid
        // above 8 sets only the text and leaves the bar where it was.
        if (bid <= 8) {
            bidBinding.betSeekBar.setProgress(bid - 1);
            int level = (bidBinding.betSeekBar.getProgress() * 10000) / bidBinding.betSeekBar.getMax();
            progressDrawable.setLevel(level);
        }

        bidBinding.decreaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only while progress is at least 1. Above 8 only the text drops: from 9 with
                // progress 7 one press gives 8 with progress 7, and the next gives 7 with progress
                // 6, which keeps value = progress + 1 from 8 down.
                if (bidBinding.betSeekBar.getProgress() >= 1) {
                    if (Integer.parseInt(bidBinding.betValueText.getText().toString()) <= 8) {
                        bidBinding.betSeekBar.setProgress(bidBinding.betSeekBar.getProgress() - 1);
                        int level = (bidBinding.betSeekBar.getProgress() * 10000) / bidBinding.betSeekBar.getMax();
                        progressDrawable.setLevel(level);
                    }
                    bidBinding.betValueText.setText(String.valueOf(Integer.parseInt(bidBinding.betValueText.getText().toString()) - 1));
                }
            }
        });
        bidBinding.increaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Below progress 7 both bar and text go up. At 7 only the text goes up, capped at
                // 13, so values 8 to 13 all leave the bar at progress 7.
                if (bidBinding.betSeekBar.getProgress() < 7) {
                    bidBinding.betSeekBar.setProgress(bidBinding.betSeekBar.getProgress() + 1);

                    int level = (bidBinding.betSeekBar.getProgress() * 10000) / bidBinding.betSeekBar.getMax();
                    progressDrawable.setLevel(level);

                    bidBinding.betValueText.setText(String.valueOf(Integer.parseInt(bidBinding.betValueText.getText().toString()) + 1));

                } else {
                    if (Integer.parseInt(bidBinding.betValueText.getText().toString()) < 13)
                        bidBinding.betValueText.setText(String.valueOf(Integer.parseInt(bidBinding.betValueText.getText().toString()) + 1));
                }

            }
        });

        bidBinding.betSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags are handled, because the buttons' setProgress calls arrive here with
                // fromUser false. Dragging to progress p sets the text to p + 1, which replaces
                // any value above 8 reached with the increase button.
                if (fromUser) {
                    if (progress <= 8) {

                        bidBinding.betSeekBar.setProgress(progress);
                        bidBinding.betValueText.setText(String.valueOf(progress + 1));
                        if (progress == 0) {
                            progressDrawable.setLevel(0);
                        } else {
                            int level = (progress * 10000) / bidBinding.betSeekBar.getMax();
                            progressDrawable.setLevel(level);
                        }
                    }
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        bidBinding.progressLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                long currentTime = SystemClock.elapsedRealtime();
                // Clicks within 1000 ms of lastClickTime are dropped. The text value, not the bar
                // progress, is what gets sent, paired with lastTableKey.
                if ((currentTime - lastClickTime) < 1000) {
                    return;
                }
                lastClickTime = currentTime;
                soundManager.playButtonClick();
                PreferenceManager.dismissDialogSafely(bidDialog);
                String value = bidBinding.betValueText.getText().toString();
                ApiRequests.sendTableBid(lastTableKey, value);
            }
        });

        PreferenceManager.showDialogSafely(bidDialog);
    }

    /*
     * Drives the on-screen Call Break table: it reacts to turn messages from the server, shows whose
     * turn and who is dealer, and animates played cards. The player's hand is kept as card codes in
     * cardCodes, drawn into the thirteen cardViews slots. The code matches each card code to a picture
     * through the parallel cardPrefixes/cardDrawables arrays. Round state (bids, the trumpSuit marker,
     * timers, labels) is rebuilt by clearRoundState. Leaving the table goes through openDashboard,
     * which also messages other screens' static handlers. The static helpers let other classes change
     * this activity's fields and call its private steps.
     */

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
                leftUserDealer.setBackgroundResource(R.drawable.ic_dealer);

                topUserDealer.setBackgroundResource(R.drawable.ic_dealer);
                rightUserDealer.setBackgroundResource(R.drawable.ic_dealer);
                bottomUserDealer.setBackgroundResource(R.drawable.ic_dealer);

                if (seat == leftSeat) {
                    ApiRequests.sendTrackEvent(gameConfig.playingLabel, gameConfig.dealerSelectedLabel + leftUserName.getText().toString().trim(), tableId, "");
                    leftUserDealer.setVisibility(View.VISIBLE);
                    leftUserDealer.bringToFront();
                    topUserDealer.setVisibility(View.INVISIBLE);
                    rightUserDealer.setVisibility(View.INVISIBLE);
                    bottomUserDealer.setVisibility(View.INVISIBLE);
                } else if (seat == topSeat) {
                    ApiRequests.sendTrackEvent(gameConfig.playingLabel, gameConfig.dealerSelectedLabel + topUserName.getText().toString().trim(), tableId, "");
                    leftUserDealer.setVisibility(View.INVISIBLE);
                    topUserDealer.setVisibility(View.VISIBLE);
                    topUserDealer.bringToFront();
                    rightUserDealer.setVisibility(View.INVISIBLE);
                    bottomUserDealer.setVisibility(View.INVISIBLE);
                } else if (seat == rightSeat) {
                    ApiRequests.sendTrackEvent(gameConfig.playingLabel, gameConfig.dealerSelectedLabel + rightUserName.getText().toString().trim(), tableId, "");
                    leftUserDealer.setVisibility(View.INVISIBLE);
                    topUserDealer.setVisibility(View.INVISIBLE);
                    rightUserDealer.setVisibility(View.VISIBLE);
                    rightUserDealer.bringToFront();
                    bottomUserDealer.setVisibility(View.INVISIBLE);
                } else if (seat == mySeat) {
                    ApiRequests.sendTrackEvent(gameConfig.playingLabel, gameConfig.dealerSelectedLabel + bottomUserName.getText().toString().trim(), tableId, "");
                    leftUserDealer.setVisibility(View.INVISIBLE);
                    topUserDealer.setVisibility(View.INVISIBLE);
                    rightUserDealer.setVisibility(View.INVISIBLE);
                    bottomUserDealer.setVisibility(View.VISIBLE);
                    bottomUserDealer.bringToFront();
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
            target.soundManager.pauseMusic(false);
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
                    target.getViewOffsetX(target.binding.gameTitle);
                }
                target.setVisibilityAll(View.VISIBLE, new View[]{target.leftTimeText, target.leftUserProgress});
                target.startBidTimer(target.minTime);
            } else if (seat == target.topSeat) {
                if (isFirstTurn) {
                    target.getViewOffsetX(target.binding.gameHint);
                }
                target.setVisibilityAll(View.VISIBLE, new View[]{target.topTimeText, target.topUserProgress});
                target.startCountdown(target.minTime);
            } else if (seat == target.rightSeat) {
                if (isFirstTurn) {
                    target.getViewOffsetX(target.binding.gameSubtitle);
                }
                target.setVisibilityAll(View.VISIBLE, new View[]{target.rightTimeText, target.rightUserProgress});
                target.startPlayerTimer(target.minTime);
            } else if (seat == target.mySeat) {
                if (isFirstTurn) {
                    target.getViewOffsetX(target.binding.bidLabel);
                }
                target.notifyScreensRefresh();
                target.setVisibilityAll(View.VISIBLE, new View[]{target.bottomTimeText, target.bottomUserProgress});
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
                target.soundManager.playUserTurn();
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
                target.myCards[i].setColorFilter(target.clearColor);
                target.myCards[i].setEnabled(false);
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
        if (!PreferenceManager.getSelectedGameType().equals("OFFLINE") || !status) {
            this.chipButton.setEnabled(status);
            this.bottomUserImage.setEnabled(status);
            this.leftUserImage.setEnabled(status);
            this.topUserImage.setEnabled(status);
            this.rightUserImage.setEnabled(status);
        }
    }

    /**
     * The hand is sorted before drawing, so the order of cardCodes changes as a side effect. Each
     * code takes the first cardPrefixes entry it contains, so the order of that array decides which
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
                for (int k = 0; k < cardPrefixes.length && j <= myCards.length; k++) {
                    if (cardCodes.get(j).contains(cardPrefixes[k])) {
                        try {
                            myCards[j].setImageResource(cardDrawables[k]);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                }
            }

            // All thirteen slots get the same visibility, however many cards remain in cardCodes.
            for (ImageView view : myCards) {
                view.setVisibility(View.VISIBLE);
            }
        } else {
            for (ImageView view : myCards) {
                view.setVisibility(View.GONE);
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
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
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
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);
                    finish();
                } else {
                    pendingFinish = true;
                }
            }
        }

        // Each handler is optional and is messaged only when present.
        if (ScoreScreenSolo.screenHandler != null) {
            Message msg = new Message();
            msg.what = 2009;
            ScoreScreenSolo.screenHandler.sendMessage(msg);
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
        if (this.rightCard.getAnimation() != null) {
            this.rightCard.clearAnimation();
        }

        this.rightCard.setVisibility(View.INVISIBLE);

        // A code matching no name keeps the previous drawables on both views.
        for (int j = 0; j < cardPrefixes.length; j++) {
            if (str.contains(cardPrefixes[j])) {
                this.rightAnimCard.setBackgroundResource(this.cardDrawables[j]);
                this.rightCard.setImageResource(this.cardDrawables[j]);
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

        this.mainFrame.invalidate();
        this.rightAnimCard.bringToFront();
        this.rightAnimCard.setVisibility(View.VISIBLE);

        // While inactive, the slide is skipped and the final state is applied at once.
        if (this.isActive) {
            this.rightAnimCard.startAnimation(animationSet);
            animateRotation(this.binding.centerFrame, this.animDuration);
        } else {
            this.rightAnimCard.setVisibility(View.GONE);
            this.rightCard.setVisibility(View.VISIBLE);
            this.rightCard.bringToFront();
            this.bringSeatsToFront();
        }

        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                rightAnimCard.setVisibility(View.GONE);
                rightCard.setVisibility(View.VISIBLE);
                rightCard.bringToFront();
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
        activity.showBidText(value, text);
    }

    public static void applyViewsVisibility(PlayingActivity activity, int visibility, View[] views) {
        activity.setVisibilityAll(visibility, views);
    }

    /**
     * z hides the four dealer markers. z2 relays out the cards, blanks the three name labels and
     * resets the round text to "1/5". Every call clears bids, the hand and the center icon. It
     * also resets timers, scores and bid arrows.
     */
    public final void clearRoundState(boolean z, boolean z2) {
        this.allBidsWon = false;
        this.bidCount = 0;
        this.binding.bottomImageTwo.setEnabled(false);

        // Guarded because cardCodes is public and may have been replaced with null.
        ArrayList<String> arrayList = this.cardCodes;
        if (arrayList != null) {
            arrayList.clear();
        }

        if (z2) {
            layoutCards();
            setTextAll("", new TextView[]{this.leftUserName, this.topUserName, this.rightUserName});
            this.pointValueText.setText(String.format("%s 1/5", this.getApplicationContext().getResources().getString(R.string.point_title)));
            setVisibilityAll(View.VISIBLE, new ImageView[]{this.leftUserImage, this.topUserImage, this.rightUserImage});
        }

        this.bidId = null;

        if (z) {
            setVisibilityAll(View.INVISIBLE, new View[]{this.bottomUserDealer, this.leftUserDealer, this.topUserDealer, this.rightUserDealer});
        }

        this.isAutoPlay = false;
        this.roundNumber = 0;
        this.middleCard.setVisibility(View.INVISIBLE);
        this.middleCard.setBackgroundResource(0);

        cancelAllTimers();
        setTextAll("0/0", new TextView[]{this.bottomUserBids, this.leftUserBids, this.rightUserBids, this.topUserBids});
        setVisibilityAll(View.INVISIBLE, new View[]{this.bidSelectedBottom, this.bidSelectedTop, this.bidSelectedLeft, this.bidSelectedRight});

        // A running animation is cleared before its arrow is hidden, or it could keep drawing
        // after the hide.
        if (this.topCardTurn.getAnimation() != null) {
            this.topCardTurn.clearAnimation();
        }

        if (this.leftCardTurn.getAnimation() != null) {
            this.leftCardTurn.clearAnimation();
        }

        if (this.bottomCardTurn.getAnimation() != null) {
            this.bottomCardTurn.clearAnimation();
        }

        if (this.rightCardTurn.getAnimation() != null) {
            this.rightCardTurn.clearAnimation();
        }

        setVisibilityAll(View.INVISIBLE, new View[]{this.topCardTurn, this.leftCardTurn, this.bottomCardTurn, this.rightCardTurn});
        // Restoring "N" makes the next turn message call resetCards again.
        this.trumpSuit = "N";

        // Cancelled here as well as in cancelAllTimers, and set to null so later code can tell
        // that no animation timer is running.
        if (this.animationTimer != null) {
            this.animationTimer.cancel();
            this.animationTimer = null;
        }
    }

    /*
     * Turns a table-state message from the game server into the state of the card-table screen.
     * updateGameState reads the "data" object and records the mode, round, table id, bet value and
     * each seat's bid flag. It then finds the local player's seat and maps the other seats to left,
     * top and right around it, and fills the seats and the private-table invite details. Next it
     * rebuilds the hand, cancels old timers and starts the turns the message names. Last it marks the
     * suits of the current trick, updates scores and lays out the hand. Its fields carry state between
     * messages for the activity's other methods, and a parse failure stops the update part-way.
     */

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
            messageText.setVisibility(View.GONE);
            watchModeText.setVisibility(View.GONE);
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
                PreferenceManager.setSelectedGameType(json.getString("mode"));
            }
            // Read back from preferences, so a mode saved by an earlier message still applies when
            // this one has no "mode".
            String conductVariable_op = PreferenceManager.getSelectedGameType();
            PreferenceManager.getSelectedGameType();
            if (conductVariable_op.equals("OFFLINE"))
                setBidEnabled(false);

            bootValueTitle.setText(getResources().getString(R.string.bet_title));
            bootValueText.setTextColor(getResources().getColor(R.color.text_yellow));
            this.betAmountChip.setVisibility(View.VISIBLE);
            // 1 once the message carries the bid count
            int n=0;
            if(json.has("round")) {
                currentRound = json.getInt("round");
                // Round 3, for example, is shown as the point title followed by "3/5".
                pointValueText.setText(String.format("%s %s/5", getApplicationContext().getResources().getString(R.string.point_title), String.valueOf(currentRound)));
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
                    binding.bottomImageTwo.setEnabled(true);
                }
            }

            if (json.has("bv"))
                betValue = json.getInt("bv");

            if (json.has("point")) {

                if (gameMode.equals("OFFLINE"))
                    bootValueGroup.setVisibility(View.GONE);
                else
                    bootValueGroup.setVisibility(View.VISIBLE);

            }


            // Runs whether or not "point" is present, so the group's visibility always follows
            // cashGameTag in the end.
            if (gameMode.equals("OFFLINE"))
                bootValueGroup.setVisibility(View.GONE);
            else
                bootValueGroup.setVisibility(View.VISIBLE);

            // For example, bv 250 gives formatChips(1000) in place of "####" in the bet string.
            bootValueText.setText(getResources().getString(R.string.bet).replace("####", PreferenceManager.formatCompactNumber((long) (betValue * 4))));

            setImageResourceAll(R.drawable.invite_play, new ImageView[]{leftUserImage, topUserImage, rightUserImage});

            // Seats s1 to s4 are each read the same way: record the "bs" flag, then fill the
            // bottom area if the seat's id is the local user's id. A missing seat object throws
            // and ends the whole update.
            if (json.getJSONObject("s1").has("id")) {
                String userId = PreferenceManager.getStoredUserId();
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

                if (json.getJSONObject("s1").getString("id").equals(userId)) {
                    mySeat = 1;
                    ApiRequests.sendTrackEvent(gameConfig.playingLabel, gameConfig.seatNoLabel + mySeat, tableId, "");
                    int handCount = 0;
                    try{
                        // A "cbid" of "nil" counts as 0, and any other text that isn't a number
                        // leaves 0 after the printed exception.
                        handCount = Integer.parseInt(json.getJSONObject("s1").getString("cbid").replace("nil", "0"));
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }

                    if(json.getJSONObject("s1").has("bs"))
                        scoreBid = json.getJSONObject("s1").getBoolean("bs");

                    if(json.getJSONObject("s1").has("sbid"))
                        scoreBidValue = json.getJSONObject("s1").getInt("sbid");

                    // Seats whose id contains "Bot" show no chip count.
                    if (!json.getJSONObject("s1").getString("id").contains("Bot"))
                        bottomUserChips.setText(PreferenceManager.formatCompactNumber(json.getJSONObject("s1").getLong("chips")));
                    else
                        bottomUserChips.setText("");

                    if (scoreBid) {
                        // "%" becomes the cbid number and "#" becomes the bid, with "nil" shown as
                        // "00". For example, cbid "3" and bid "nil" fill the string with 3 and 00.
                        bottomUserBids.setText(getApplicationContext().getResources().getString(R.string.set_score).replace("%", String.valueOf(handCount)).replace("#", json.getJSONObject("s1").getString("bid").replace("nil", "00")));
                    }

                    bottomUserName.setText(PreferenceManager.formatDisplayName(json.getJSONObject("s1").getString("name")));
                    // Records the local player's chips, name and id under the bottom_user keys for
                    // use elsewhere in the activity.
                    userInfo.put("bottom_user_chips", String.valueOf(json.getJSONObject("s1").getLong("chips")));
                    userInfo.put("bottom_user_name", json.getJSONObject("s1").getString("name"));
                    userInfo.put("bottom_user_id", json.getJSONObject("s1").getString("id"));
                    // The bottom avatar comes from the stored profile picture, not from the seat
                    // data.
                    PreferenceManager.loadImageWithLoader(bottomUserImage, PreferenceManager.getUserPicture(), bottomPicLoader);

                }
            }

            // Same steps as seat 1. A false "bs" moves indexOfNext to 2, to be replaced by any
            // higher seat that also has not bid.
            if (json.getJSONObject("s2").has("id")) {
                String userId = PreferenceManager.getStoredUserId();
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
                if (json.getJSONObject("s2").getString("id").equals(userId)) {
                    mySeat = 2;
                    ApiRequests.sendTrackEvent(gameConfig.playingLabel, gameConfig.seatNoLabel + mySeat, tableId, "");
                    int handCount = 0;

                    try{
                        handCount = Integer.parseInt(json.getJSONObject("s2").getString("cbid").replace("nil", "0"));
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }

                    if(json.getJSONObject("s2").has("bs"))
                        scoreBid = json.getJSONObject("s2").getBoolean("bs");

                    if(json.getJSONObject("s2").has("sbid"))
                        scoreBidValue = json.getJSONObject("s2").getInt("sbid");

                    if (!json.getJSONObject("s2").getString("id").contains("Bot"))
                        bottomUserChips.setText(PreferenceManager.formatCompactNumber(json.getJSONObject("s2").getLong("chips")));
                    else
                        bottomUserChips.setText("");

                    if (scoreBid)
                        bottomUserBids.setText(getApplicationContext().getResources().getString(R.string.set_score).replace("%", String.valueOf(handCount)).replace("#", json.getJSONObject("s2").getString("bid").replace("nil", "00")));


                    bottomUserName.setText(PreferenceManager.formatDisplayName(json.getJSONObject("s2").getString("name")));
                    userInfo.put("bottom_user_chips", String.valueOf(json.getJSONObject("s2").getLong("chips")));
                    userInfo.put("bottom_user_name", json.getJSONObject("s2").getString("name"));
                    userInfo.put("bottom_user_id", json.getJSONObject("s2").getString("id"));
                    PreferenceManager.loadImageWithLoader(bottomUserImage, PreferenceManager.getUserPicture(), bottomPicLoader);
                }
            }

            // Seat 3 follows the same steps. Its score text is built before "sbid" is read, which
            // makes no difference because that text uses only "cbid" and "bid".
            if (json.getJSONObject("s3").has("id")) {
                String userId = PreferenceManager.getStoredUserId();
                if(json.getJSONObject("s3").has("bs")) {


                    if (json.getJSONObject("s3").getBoolean("bs")) {
                        bidStatus.put(3, 1);
                        if (n == 0) bidCount++;
                    } else {
                        bidStatus.put(3, 0);
                        indexOfNext = 3;
                    }
                }

                if (json.getJSONObject("s3").getString("id").equals(userId)) {
                    mySeat = 3;
                    ApiRequests.sendTrackEvent(gameConfig.playingLabel, gameConfig.seatNoLabel + mySeat, tableId, "");
                    int handCount = 0;

                    try{
                        handCount = Integer.parseInt(json.getJSONObject("s3").getString("cbid").replace("nil", "0"));
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }

                    if(json.getJSONObject("s3").has("bs"))
                        scoreBid = json.getJSONObject("s3").getBoolean("bs");

                    if (scoreBid)
                        bottomUserBids.setText(getApplicationContext().getResources().getString(R.string.set_score).replace("%", String.valueOf(handCount)).replace("#", json.getJSONObject("s3").getString("bid").replace("nil", "00")));

                    if(json.getJSONObject("s3").has("sbid"))
                        scoreBidValue = json.getJSONObject("s3").getInt("sbid");


                    if (!json.getJSONObject("s3").getString("id").contains("Bot"))
                        bottomUserChips.setText(PreferenceManager.formatCompactNumber(json.getJSONObject("s3").getLong("chips")));
                    else
                        bottomUserChips.setText("");


                    bottomUserName.setText(PreferenceManager.formatDisplayName(json.getJSONObject("s3").getString("name")));
                    userInfo.put("bottom_user_chips", String.valueOf(json.getJSONObject("s3").getLong("chips")));
                    userInfo.put("bottom_user_name", json.getJSONObject("s3").getString("name"));
                    userInfo.put("bottom_user_id", json.getJSONObject("s3").getString("id"));
                    PreferenceManager.loadImageWithLoader(bottomUserImage, PreferenceManager.getUserPicture(), bottomPicLoader);
                }
            }

            // Seat 4 is read last, so a false "bs" here always leaves indexOfNext at 4.
            if (json.getJSONObject("s4").has("id")) {
                String userId = PreferenceManager.getStoredUserId();
                if(json.getJSONObject("s4").has("bs")) {

                    if (json.getJSONObject("s4").getBoolean("bs")) {

                        bidStatus.put(4, 1);
                        if (n == 0) bidCount++;
                    } else {
                        bidStatus.put(4, 0);
                        indexOfNext = 4;
                    }
                }

                if (json.getJSONObject("s4").getString("id").equals(userId)) {
                    mySeat = 4;
                    ApiRequests.sendTrackEvent(gameConfig.playingLabel, gameConfig.seatNoLabel + mySeat, tableId, "");
                    int handCount = 0;
                    try{
                        handCount = Integer.parseInt(json.getJSONObject("s4").getString("cbid").replace("nil", "0"));
                    }
                    catch (Exception ex){
                        ex.printStackTrace();
                    }

                    if(json.getJSONObject("s4").has("bs"))
                        scoreBid = json.getJSONObject("s4").getBoolean("bs");
                    if(json.getJSONObject("s4").has("sbid"))
                        scoreBidValue = json.getJSONObject("s4").getInt("sbid");

                    if (!json.getJSONObject("s4").getString("id").contains("Bot"))
                        bottomUserChips.setText(PreferenceManager.formatCompactNumber(json.getJSONObject("s4").getLong("chips")));
                    else
                        bottomUserChips.setText("");

                    if (scoreBid)
                        bottomUserBids.setText(getApplicationContext().getResources().getString(R.string.set_score).replace("%", String.valueOf(handCount)).replace("#", json.getJSONObject("s4").getString("bid").replace("nil", "00")));

                    bottomUserName.setText(PreferenceManager.formatDisplayName(json.getJSONObject("s4").getString("name")));
                    userInfo.put("bottom_user_chips", String.valueOf(json.getJSONObject("s4").getLong("chips")));
                    userInfo.put("bottom_user_name", json.getJSONObject("s4").getString("name"));
                    userInfo.put("bottom_user_id", json.getJSONObject("s4").getString("id"));
                    PreferenceManager.loadImageWithLoader(bottomUserImage, PreferenceManager.getUserPicture(), bottomPicLoader);
                }
            }

            // Shows the info text and the first score label and value.
            binding.infoText.setVisibility(View.VISIBLE);
            binding.scoreLabelOne.setVisibility(View.VISIBLE);
            binding.playerScoreOne.setVisibility(View.VISIBLE);

            ApiRequests.sendBuddyUpdate(String.valueOf(gameConfig.gameIdTwo));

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
                        showInvitePopup(View.GONE);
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
                    privateLabel.setVisibility(View.GONE);
            }

            if (isPaused) {
                watchModeText.setVisibility(View.VISIBLE);
            } else {
                // Before the hand is rebuilt, all thirteen views are untinted and disabled. Only
                // the later turn handling can enable them again.
                for (int index = 0; index < myCards.length; index++) {
                    myCards[index].setColorFilter(clearColor);
                    myCards[index].setEnabled(false);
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

                for (remaining = 0; remaining < myCards.length; remaining++) {

                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(cardWidth, cardHeight, Gravity.BOTTOM);
                    layoutParams.leftMargin = cardPositions[remaining];
                    layoutParams.bottomMargin = 200;
                }
            }


            try {
                if (middleCard.getAnimation() != null) {
                    middleCard.clearAnimation();
                }
                if(leftCardHide.getAnimation()!=null){
                    leftCardHide.clearAnimation();
                }
                if(topCardHide.getAnimation()!=null){
                    topCardHide.clearAnimation();
                }
                if(rightCardHide.getAnimation()!=null){
                    rightCardHide.clearAnimation();
                }
                if(bottomCardHide.getAnimation()!=null){
                    bottomCardHide.clearAnimation();
                }

                // Clears any running animation on the avatars, then hides them together with the
                // waiting text before the new turn state is applied.
                setVisibilityAll(View.GONE, new View[]{middleCard, middleCard2, bottomCardHide, topCardHide, leftCardHide, rightCardHide});
                messageText.setVisibility(View.GONE);

                if (json.has("cs")) {
                    trumpSuit = json.getString("cs");
                }
                // The old round is ended and every timer cancelled before any new turn starts, so
                // no earlier countdown can fire during the new turn.
                endRound();
                soundManager.pauseMusic(false);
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
                        showTurnState(json.getInt("turn"), bidId, scoreBidValue, minTime);
                    }
                } else if (json.has("turn")) {
                    if (json.getJSONArray("turn").length() > 0) {
                        for (int i2 = 0; i2 < json.getJSONArray("turn").length(); i2++) {
                            String bidId = "";
                            if(json.has("bid_id"))
                                bidId = json.getJSONArray("bid_id").getString(i2);
                            showTurnState(json.getJSONArray("turn").getInt(i2), bidId, scoreBidValue, minTime);
                        }
                    }
                }

                // The null checks come before each unboxing comparison, so a seat with no flag
                // makes the test false instead of throwing. Only when all four seats have bid is
                // bidCount forced to 4 and the bid button enabled.
                if(bidStatus.get(mySeat)!=null && bidStatus.containsKey(mySeat) && bidStatus.get(mySeat)==1 && bidStatus.get(topSeat)!=null && bidStatus.containsKey(topSeat) && bidStatus.get(topSeat)==1 && bidStatus.get(leftSeat)!=null && bidStatus.containsKey(leftSeat) && bidStatus.get(leftSeat)==1 && bidStatus.get(rightSeat)!=null && bidStatus.containsKey(rightSeat) && bidStatus.get(rightSeat)==1){
                    bidCount = 4;
                    binding.bottomImageTwo.setEnabled(true);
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
                            hideBidView();
                        }

                    }, 300);
                } else {
                    for (int index = 0; index < cardCodes.size(); index++) {
                        myCards[index].setColorFilter(clearColor);
                        myCards[index].setEnabled(false);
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

                    for (int i=0; i<cardPrefixes.length; i++) {
                        for (int k=0; k<jsonArray.length(); k++) {
                            if (jsonArray.getString(0).contains(cardPrefixes[i])) {
                                showCardImage(bottomCard, i);
                                break;
                            } else if (jsonArray.getString(1).contains(cardPrefixes[i])) {
                                showCardImage(leftCard, i);
                                break;
                            } else if (jsonArray.getString(2).contains(cardPrefixes[i])) {
                                showCardImage(topCard, i);
                                break;
                            } else if (jsonArray.getString(3).contains(cardPrefixes[i])) {
                                showCardImage(rightCard, i);
                                break;
                            }
                        }
                    }
                } else if (mySeat == 2) {

                    for(int i=0; i<cardPrefixes.length; i++) {
                        for (int k=0; k<jsonArray.length(); k++) {
                            if (jsonArray.getString(1).contains(cardPrefixes[i])) {
                                showCardImage(bottomCard, i);
                                break;
                            } else if (jsonArray.getString(2).contains(cardPrefixes[i])) {
                                showCardImage(leftCard, i);
                                break;
                            } else if (jsonArray.getString(3).contains(cardPrefixes[i])) {
                                showCardImage(topCard, i);
                                break;
                            } else if (jsonArray.getString(0).contains(cardPrefixes[i])) {
                                showCardImage(rightCard, i);
                                break;
                            }
                        }
                    }
                } else if (mySeat == 3) {
                    for (int i=0; i<cardPrefixes.length; i++) {
                        for (int k=0; k<jsonArray.length(); k++) {
                            if (jsonArray.getString(2).contains(cardPrefixes[i])) {
                                showCardImage(bottomCard, i);
                                break;
                            } else if (jsonArray.getString(3).contains(cardPrefixes[i])) {
                                showCardImage(leftCard, i);
                                break;
                            } else if (jsonArray.getString(0).contains(cardPrefixes[i])) {
                                showCardImage(topCard, i);
                                break;
                            } else if (jsonArray.getString(1).contains(cardPrefixes[i])) {
                                showCardImage(rightCard, i);
                                break;
                            }
                        }
                    }
                } else if (mySeat == 4) {

                    for (int i = 0; i < cardPrefixes.length; i++) {
                        for(int k=0; k<jsonArray.length(); k++) {
                            if (jsonArray.getString(3).contains(cardPrefixes[i])) {
                                showCardImage(bottomCard, i);
                               break;
                            } else if (jsonArray.getString(0).contains(cardPrefixes[i])) {
                                showCardImage(leftCard, i);
                                break;
                            } else if (jsonArray.getString(1).contains(cardPrefixes[i])) {
                                showCardImage(topCard, i);
                                break;
                            } else if (jsonArray.getString(2).contains(cardPrefixes[i])) {
                                showCardImage(rightCard, i);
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

    /*
     * Runs the on-screen card table for a four-seat trick game. Static handlers take server JSON
     * strings for chat, set results and turn notices, and update this activity's views, seat mapping
     * and per-set flags. Server user ids become local seats through userInfo, and those seat numbers
     * pick the label, chat style or animation target to use. A set result first resets the trick
     * state, then flies the four played cards toward the winner and calls onRoundEnd after
     * animDuration. Turn notices for the local seat open the bid dialog with a countdown, and
     * dealCards flies ten chip images toward the info icon.
     */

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
            playingActivity.userDataList.add(historyMap);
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
     * Shows a message that has no sender, such as the note stored in gameConfig.chatMessage, in
     * the chat box, which is hidden again by the same chat timer as a seat's message.
     */
    public final void showChatMessage(String message) {
        chatBox.setBackgroundResource(R.drawable.play_chat_box);
        chatBox.setText(message);
        chatBox.setVisibility(View.VISIBLE);
        if (chatTimer != null) {
            chatTimer.cancel();
        }
        chatTimer = new Timer();
        chatTimer.scheduleAtFixedRate(new PlayingTimerTask(this), 2000L, 2000L);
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
        // This runs outside the try, so a null soundManager throws from here to the caller.
        playingActivity.soundManager.pauseMusic(false);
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
            SoundManager soundManager = playingActivity.soundManager;
            if (soundManager == null) {
                // Thrown inside the outer try, so it is caught below and the winner's label is
                // left unchanged.
                throw null;
            }
            try {
                soundManager.updateVolume();
                if (soundManager.canPlaySound()) {
                    SoundManager.soundPool.play(SoundManager.magicCollectSoundId, 100.0F, 100.0F, 1, 0, 1.0F);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Seats map to labels this way: local uses bottomNameText and bottomBidText, left uses
            // bidLabel and leftBidText, right uses rightNameText and rightBidText, top uses
            // rightNameLabel and scoreLabelFour. A seat that matches none changes no label.
            if (setWinnerSeatId == playingActivity.mySeat) {
                ApiRequests.sendTrackEvent(playingActivity.gameConfig.playingLabel, playingActivity.bottomUserName.getText().toString().trim() + playingActivity.gameConfig.wonHandLabel, tableId, "");
                // Fills the set_score template: % becomes hc, and # becomes the text after the
                // first slash of the current label, with nil turned into 00. For example, a label
                // reading 1/4 with hc 2 fills the template with 2 and 4. A label with no slash
                // throws on index 1, which is caught, so the label stays as it was.
                playingActivity.bottomUserBids.setText(playingActivity.getApplicationContext().getResources().getString(R.string.set_score).replace("%", String.valueOf(handCount)).replace("#", playingActivity.bottomUserBids.getText().toString().split("/")[1].replace("nil", "00").trim()));
            } else if (setWinnerSeatId == playingActivity.leftSeat) {
                ApiRequests.sendTrackEvent(playingActivity.gameConfig.playingLabel, playingActivity.leftUserName.getText().toString().trim() + playingActivity.gameConfig.wonHandLabel, tableId, "");
                playingActivity.leftUserBids.setText(playingActivity.getApplicationContext().getResources().getString(R.string.set_score).replace("%", String.valueOf(handCount)).replace("#", playingActivity.leftUserBids.getText().toString().split("/")[1].replace("nil", "00").trim()));
            } else if (setWinnerSeatId == playingActivity.rightSeat) {
                ApiRequests.sendTrackEvent(playingActivity.gameConfig.playingLabel,  playingActivity.rightUserName.getText().toString().trim() + playingActivity.gameConfig.wonHandLabel, tableId, "");
                playingActivity.rightUserBids.setText(playingActivity.getApplicationContext().getResources().getString(R.string.set_score).replace("%", String.valueOf(handCount)).replace("#", playingActivity.rightUserBids.getText().toString().split("/")[1].replace("nil", "00").trim()));
            } else if (setWinnerSeatId == playingActivity.topSeat) {
                ApiRequests.sendTrackEvent(playingActivity.gameConfig.playingLabel, playingActivity.topUserName.getText().toString().trim() + playingActivity.gameConfig.wonHandLabel, tableId, "");
                playingActivity.topUserBids.setText(playingActivity.getApplicationContext().getResources().getString(R.string.set_score).replace("%", String.valueOf(handCount)).replace("#", playingActivity.topUserBids.getText().toString().split("/")[1].replace("nil", "00").trim()));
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
            X = bottomSeatX - leftCard.getLeft();
            Y = bottomSeatY - leftCard.getTop();
            animation = new TranslateAnimation(0, X, 0, Y);
            animation.setDuration(animDuration);
            a.addAnimation(animation);
            a.setFillAfter(false);

            // rightCard only translates; it is the one card with no rotation.
            X = bottomSeatX - topCard.getLeft();
            Y = bottomSeatY - topCard.getTop();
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
            X = bottomSeatX - rightCard.getLeft();
            Y = bottomSeatY - rightCard.getTop();
            animation = new TranslateAnimation(0, X, 0, Y);
            animation.setDuration(animDuration);
            b.addAnimation(animation);
            b.setFillAfter(false);

            this.bottomCard.startAnimation(animationSet);
            this.leftCard.startAnimation(a);
            this.topCard.startAnimation(rightAnimation);
            this.rightCard.startAnimation(b);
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
                            resetCards();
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
            X = leftSeatX - leftCard.getLeft();
            Y = leftSeatY - leftCard.getTop();
            translateAnimation = new TranslateAnimation(0, X, 0, Y);
            translateAnimation.setDuration(animDuration);
            a.addAnimation(translateAnimation);
            a.setFillAfter(false);

            X = leftSeatX - topCard.getLeft();
            Y = leftSeatY - topCard.getTop();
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
            X = leftSeatX - rightCard.getLeft();
            Y = leftSeatY - rightCard.getTop();
            translateAnimation = new TranslateAnimation(0, X, 0, Y);
            translateAnimation.setDuration(animDuration);
            b.addAnimation(translateAnimation);
            b.setFillAfter(false);

            this.bottomCard.startAnimation(animationSet);
            this.leftCard.startAnimation(a);
            this.topCard.startAnimation(rightAnimation);
            this.rightCard.startAnimation(b);

            Handler delayed = new Handler();
            delayed.postDelayed(new Runnable() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            resetCards();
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
            X = cardSpacing - leftCard.getLeft();
            Y = topSeatY - leftCard.getTop();
            animation = new TranslateAnimation(0, X, 0, Y);
            animation.setDuration(animDuration);
            a.addAnimation(animation);
            a.setFillAfter(false);

            X = cardSpacing - topCard.getLeft();
            Y = topSeatY - topCard.getTop();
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
            X = cardSpacing - rightCard.getLeft();
            Y = topSeatY - rightCard.getTop();
            animation = new TranslateAnimation(0, X, 0, Y);
            animation.setDuration(animDuration);
            b.addAnimation(animation);
            b.setFillAfter(false);

            this.bottomCard.startAnimation(animationSet);
            this.leftCard.startAnimation(a);
            this.topCard.startAnimation(rightAnimation);
            this.rightCard.startAnimation(b);
            Handler delayed = new Handler();
            delayed.postDelayed(new Runnable() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            resetCards();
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
            X = originX - leftCard.getLeft();
            Y = originY - leftCard.getTop();
            animation = new TranslateAnimation(0, X, 0, Y);
            animation.setDuration(animDuration);
            a.addAnimation(animation);
            a.setFillAfter(false);

            X = originX - topCard.getLeft();
            Y = originY - topCard.getTop();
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
            X = originX - rightCard.getLeft();
            Y = originY - rightCard.getTop();
            animation = new TranslateAnimation(0, X, 0, Y);
            animation.setDuration(animDuration);
            b.addAnimation(animation);
            b.setFillAfter(false);

            this.bottomCard.startAnimation(animationSet);
            this.leftCard.startAnimation(a);
            this.topCard.startAnimation(rightAnimation);
            this.rightCard.startAnimation(b);
            Handler delayed = new Handler();
            delayed.postDelayed(new Runnable() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            resetCards();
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

        SoundManager soundManager = playingActivity.soundManager;
        if (soundManager == null) {
            // This throw sits outside the try, so a missing sound helper reaches the caller as a
            // NullPointerException before any chip is touched.
            throw null;
        }
        try {
            soundManager.updateVolume();
            if (soundManager.canPlaySound()) {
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
            float endX = playingActivity.getViewOffsetX(playingActivity.betAmountChip);
            float startY = playingActivity.gameConfig.designHeight / 2;
            float endY = playingActivity.getViewOffset(playingActivity.betAmountChip);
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
            bidActivity.setVisibilityAll(View.GONE, new View[]{bidActivity.middleCard, bidActivity.middleCard2});
            bidActivity.setImageResourceAll(0, new ImageView[]{bidActivity.middleCard, bidActivity.middleCard2});
            bidActivity.middleCard.setBackgroundResource(0);
            bidActivity.middleCard2.setBackgroundResource(0);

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
            bidActivity.showTurnFromJson(msg.obj.toString(), timer, mandatoryBidFlag);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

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
                        binding.bottomImageTwo.setEnabled(true);

                        if (bidId == null) {
                            ApiRequests.sendSortOrder(tableId);
                        }
                    }
                    JSONObject j = new JSONObject(PreferenceManager.pendingBid1);
                    j = j.getJSONObject("data");
                    String bids = j.getString("bid");
                    showBidText(j.getInt("s_no"), bids);
                    PreferenceManager.pendingBid1 = "";
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (PreferenceManager.pendingBid2.length() > 0) {
                try {
                    gthTempCards++;

                    if (gthTempCards == 4) {
                        binding.bottomImageTwo.setEnabled(true);

                        if (bidId == null) {
                            ApiRequests.sendSortOrder(tableId);
                        }
                    }
                    JSONObject j = new JSONObject(PreferenceManager.pendingBid2);
                    j = j.getJSONObject("data");
                    String bids = j.getString("bid");
                    showBidText(j.getInt("s_no"), bids);
                    PreferenceManager.pendingBid2 = "";
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (PreferenceManager.pendingBid3.length() > 0) {
                try {
                    gthTempCards++;

                    if (gthTempCards == 4) {
                        binding.bottomImageTwo.setEnabled(true);

                        if (bidId == null) {
                            ApiRequests.sendSortOrder(tableId);
                        }
                    }
                    JSONObject j = new JSONObject(PreferenceManager.pendingBid3);
                    j = j.getJSONObject("data");
                    String bids = j.getString("bid");
                    showBidText(j.getInt("s_no"), bids);
                    PreferenceManager.pendingBid3 = "";
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (PreferenceManager.pendingBid4.length() > 0) {
                try {
                    gthTempCards++;

                    if (gthTempCards == 4) {
                        binding.bottomImageTwo.setEnabled(true);

                        if (bidId == null) {
                            ApiRequests.sendSortOrder(tableId);
                        }
                    }
                    JSONObject j = new JSONObject(PreferenceManager.pendingBid4);
                    j = j.getJSONObject("data");
                    String bids = j.getString("bid");
                    showBidText(j.getInt("s_no"), bids);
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
                pointValueText.setText(String.format("%s %s/5", getApplicationContext().getResources().getString(R.string.point_title), String.valueOf(currentRound)));
            }
            // A snapshot without "t_id" throws here, and the catch at the end skips everything
            // after this line.
            tableId = obj.getString("t_id");

            if (gameIdText != null && !tableId.trim().equals("")) {
                gameIdText.setText(tableId);
            }
            // Watch, rejoin and reconnect snapshots go to updateGameState with the raw json and
            // return early, skipping resetGame and the seat setup below; the rejoin check is
            // skipped once watch mode is set.
            if (obj.has("watchMode")) {
                if (obj.getBoolean("watchMode")) {
                    isWatchingMode = true;
                    updateGameState(json);
                    return;
                }
            }
            if (obj.has("rejoin") && !isWatchingMode) {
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
                PreferenceManager.setSelectedGameType(obj.getString("mode"));
            }
            if (obj.has("type")) {
                // The extra score labels appear only when the stored mode is "SOLO" and the table
                // type is "PR".
                if (PreferenceManager.getSelectedGameType().equals("SOLO")) {
                    if (obj.getString("type").equals("PR")) {
                        binding.infoText.setVisibility(View.VISIBLE);
                        binding.scoreLabelOne.setVisibility(View.VISIBLE);
                        binding.playerScoreOne.setVisibility(View.VISIBLE);
                    }
                }
            }

            // Read before refreshMode runs, so the "OFFLINE" check uses the mode as stored just
            // above.
            String mode = PreferenceManager.getSelectedGameType();
            PreferenceManager.getSelectedGameType();
            if (mode.equals("OFFLINE")) {
                setBidEnabled(false);
            }
            bootValueTitle.setText(getResources().getString(R.string.bet_title));
            bootValueText.setTextColor(getResources().getColor(R.color.text_yellow));
            betAmountChip.setVisibility(View.VISIBLE);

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

                if (isWatchingMode) {
                    // A watcher sees four times the stake; for example, bv 250 puts the formatted
                    // "1000" in place of "####".
                    bootValueText.setText(getResources().getString(R.string.bet).replace("####", PreferenceManager.formatNumberWithSign(4 * betValue + "")));
                } else {
                    bootValueText.setText(getResources().getString(R.string.bet).replace("####", PreferenceManager.formatNumberWithSign(betValue + "")));
                }

                // The bid group is shown for every tag except "OFFLINE", and only when the
                // snapshot has "point".
                if (gameMode.equals("OFFLINE")) {
                    bootValueGroup.setVisibility(View.GONE);
                } else {
                    bootValueGroup.setVisibility(View.VISIBLE);
                }
            }
            // Each of s1 to s4 is compared with the local user id; the seat that matches becomes
            // mySeat and fills the bottom slot. If none match, mySeat keeps its earlier value.
            if (obj.getJSONObject("s1").has("id")) {
                if (obj.getJSONObject("s1").getString("id").equals(PreferenceManager.getStoredUserId())) {
                    mySeat = 1;
                    ApiRequests.sendTrackEvent(gameConfig.playingLabel, gameConfig.seatNoLabel + mySeat, tableId, "");
                    bottomUserName.setText(PreferenceManager.formatDisplayName(obj.getJSONObject("s1").getString("name")));
                    userInfo.put("bottom_user_name", obj.getJSONObject("s1").getString("name"));
                    userInfo.put("bottom_user_id", obj.getJSONObject("s1").getString("id"));
                    userInfo.put("bottom_user_chips", String.valueOf(obj.getJSONObject("s1").getLong("chips")));
                    PreferenceManager.loadImageWithLoader(bottomUserImage, PreferenceManager.getUserPicture(), bottomPicLoader);

                    // An id that contains "Bot" gets a blank chip label instead of a chip count.
                    if (obj.getJSONObject("s1").has("id") && !obj.getJSONObject("s1").getString("id").contains("Bot")) {
                        bottomUserChips.setText(PreferenceManager.formatCompactNumber(obj.getJSONObject("s1").getLong("chips")));
                    } else {
                        bottomUserChips.setText("");
                    }
                }
            }

            if (obj.getJSONObject("s2").has("id")) {
                if (obj.getJSONObject("s2").getString("id").equals(PreferenceManager.getStoredUserId())) {
                    mySeat = 2;
                    ApiRequests.sendTrackEvent(gameConfig.playingLabel, gameConfig.seatNoLabel + mySeat, tableId, "");

                    bottomUserName.setText(PreferenceManager.formatDisplayName(obj.getJSONObject("s2").getString("name")));

                    userInfo.put("bottom_user_chips", String.valueOf(obj.getJSONObject("s2").getLong("chips")));
                    userInfo.put("bottom_user_name", obj.getJSONObject("s2").getString("name"));
                    userInfo.put("bottom_user_id", obj.getJSONObject("s2").getString("id"));


                    PreferenceManager.loadImageWithLoader(bottomUserImage, PreferenceManager.getUserPicture(), bottomPicLoader);
                    if (obj.getJSONObject("s2").has("id") && !obj.getJSONObject("s2").getString("id").contains("Bot")) {
                        bottomUserChips.setText(PreferenceManager.formatCompactNumber(obj.getJSONObject("s2").getLong("chips")));
                    } else {
                        bottomUserChips.setText("");
                    }
                }
            }

            if (obj.getJSONObject("s3").has("id")) {
                if (obj.getJSONObject("s3").getString("id").equals(PreferenceManager.getStoredUserId())) {
                    mySeat = 3;
                    ApiRequests.sendTrackEvent(gameConfig.playingLabel, gameConfig.seatNoLabel + mySeat, tableId, "");

                    bottomUserName.setText(PreferenceManager.formatDisplayName(obj.getJSONObject("s3").getString("name")));
                    userInfo.put("bottom_user_chips", String.valueOf(obj.getJSONObject("s3").getLong("chips")));
                    userInfo.put("bottom_user_name", obj.getJSONObject("s3").getString("name"));
                    userInfo.put("bottom_user_id", obj.getJSONObject("s3").getString("id"));


                    PreferenceManager.loadImageWithLoader(bottomUserImage, PreferenceManager.getUserPicture(), bottomPicLoader);
                    if (obj.getJSONObject("s3").has("id") && !obj.getJSONObject("s3").getString("id").contains("Bot")) {
                        bottomUserChips.setText(PreferenceManager.formatCompactNumber(obj.getJSONObject("s3").getLong("chips")));
                    } else {
                        bottomUserChips.setText("");
                    }
                }
            }

            if (obj.getJSONObject("s4").has("id")) {
                if (obj.getJSONObject("s4").getString("id").equals(PreferenceManager.getStoredUserId())) {
                    mySeat = 4;
                    ApiRequests.sendTrackEvent(gameConfig.playingLabel, gameConfig.seatNoLabel + mySeat, tableId, "");
                    bottomUserName.setText(PreferenceManager.formatDisplayName(obj.getJSONObject("s4").getString("name")));
                    userInfo.put("bottom_user_chips", String.valueOf(obj.getJSONObject("s4").getLong("chips")));
                    userInfo.put("bottom_user_name", obj.getJSONObject("s4").getString("name"));
                    userInfo.put("bottom_user_id", obj.getJSONObject("s4").getString("id"));


                    PreferenceManager.loadImageWithLoader(bottomUserImage, PreferenceManager.getUserPicture(), bottomPicLoader);
                    if (obj.getJSONObject("s4").has("id") && !obj.getJSONObject("s4").getString("id").contains("Bot")) {
                        bottomUserChips.setText(PreferenceManager.formatCompactNumber(obj.getJSONObject("s4").getLong("chips")));
                    } else {
                        bottomUserChips.setText("");
                    }
                }
            }
            // Sent once per snapshot, after the local seat has been found.
            ApiRequests.sendBuddyUpdate(String.valueOf(gameConfig.gameIdTwo));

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
            if (!gameConfig.pendingMessageOne.equals("")) {
                updatePlayerInfo(gameConfig.pendingMessageOne);
            }

            if (!gameConfig.pendingMessageTwo.equals("")) {
                updatePlayerInfo(gameConfig.pendingMessageTwo);
            }

            if (!gameConfig.pendingMessageThree.equals("")) {
                updatePlayerInfo(gameConfig.pendingMessageThree);
            }

            if (obj.has("type")) {

                if (obj.getString("type").equals("PR")) {
                    // The invite popup opens only while inviteState is 0 and the status is "I";
                    // the link, code and share text are updated on every PR snapshot.
                    if (inviteState == 0) {
                        String status = obj.getString("status");
                        if (status.equals("I")) {
                            showInvitePopup(View.GONE);
                        }
                    }
                    canInvite = true;

                    int[] cardIcon = {R.drawable.invite_play, R.drawable.invite_play, R.drawable.invite_play};
                    // All three icons get the same drawable, in the order B, C, A.
                    ImageView[] bidIcon = {leftUserImage, topUserImage, rightUserImage};
                    setImageResourceAll(cardIcon[0], new ImageView[]{bidIcon[0], bidIcon[1], bidIcon[2]});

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
                    privateLabel.setVisibility(View.GONE);
                }
            }

            if (obj.has("DLR")) {
                showDealerForSeat(obj.getInt("DLR"));
            }

            // Saved in the shared config, and the waiting message appears whenever the count is
            // not 4.
            gameConfig.playerCount = countPlayers();

            if (countPlayers() != 4) {
                messageText.setText(getApplicationContext().getResources().getString(R.string.waiting_for_other_players));
                messageText.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the code of the card at cardNo when it contains a cardPrefixes entry; if none matches, an
     * empty code is sent. An index outside cardCodes throws out of this method, because nothing
     * here catches it.
     */
    public final void playCard(int cardNo) {
        String card = "";
        for (String cardPrefix : cardPrefixes) {
            if (cardCodes.get(cardNo).contains(cardPrefix)) {
                card = cardCodes.get(cardNo);
                break;
            }
        }

        // The turn timers stop before the move is sent, and the ad runnable is queued to run one
        // second later.
        stopTimers();
        handler.postDelayed(showLoaderRunnable, 1000);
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
        ImageView card = myCards[cardNo];
        card.setDrawingCacheEnabled(true);

        // If no cardPrefixes entry matches, index 0 is kept and the first drawable is shown.
        int selectedCard = 0;
        String tstr = cardCodes.get(cardNo);
        for (int i = 0; i < cardPrefixes.length; i++) {
            if (tstr.contains(cardPrefixes[i])) {
                // Only the first card shown while trumpSuit is "N" sets the suit; later cards
                // leave it as it is.
                if (trumpSuit.equals("N")) {
                    trumpSuit = cardPrefixes[i].split("-")[0];
                }

                selectedCard = i;
                break;
            }
        }

        bottomCard.setVisibility(View.INVISIBLE);
        binding.cardFront.setImageResource(cardDrawables[selectedCard]);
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
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) binding.cardFront.getLayoutParams();
        params.leftMargin = x2;
        params.topMargin = y2;
        binding.cardFront.setLayoutParams(params);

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

        binding.rightFrame.bringToFront();
        binding.cardFront.setVisibility(View.VISIBLE);
        // The hand card is hidden so that only the moving copy can be seen.
        card.setVisibility(View.INVISIBLE);


        translateAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationEnd(Animation animation) {

                binding.cardFront.setVisibility(View.GONE);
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
            binding.cardFront.startAnimation(animset);
            animateRotation(binding.rightFrame, animDuration);
        } else {
            if (canPlayCard) {
                binding.cardFront.setVisibility(View.GONE);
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
        myCards[6].setVisibility(View.VISIBLE);

        // The first matching cardPrefixes entry sets both images and, if no suit is set yet, the
        // trump suit.
        for (int i = 0; i < cardPrefixes.length; i++) {
            if (code.contains(cardPrefixes[i])) {
                myCards[6].setImageResource(cardDrawables[i]);
                bottomCard.setImageResource(cardDrawables[i]);
                if (trumpSuit.equals("N")) {
                    trumpSuit = cardPrefixes[i].split("-")[0];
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
        float displacementX = (targetX2 - getViewOffsetX(myCards[6]));
        float displacementY = (targetY - getViewOffset(myCards[6]));

        TranslateAnimation translateAnimation = new TranslateAnimation(0, displacementX, 0, displacementY);
        translateAnimation.setDuration(200);// animatino duration
        animset.addAnimation(translateAnimation);

        animset.setFillAfter(false);

        // When the screen is not active, the end state is applied at once: bottomCard is shown and
        // slot 6 is hidden.
        if (isActive) {
            myCards[6].startAnimation(animset);
        } else {
            if (canPlayCard) {
                canPlayCard = false;
                bottomCard.setVisibility(View.VISIBLE);
                myCards[6].setVisibility(View.GONE);
                bottomCard.bringToFront();
            }
        }
        
        // After 100 ms, slot 6 is raised above the other views.
        new Handler().postDelayed(() -> {
            myCards[6].bringToFront();
            Objects.requireNonNull(this);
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
                    myCards[6].setVisibility(View.GONE);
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
                    userPoints[0].setText(obj.getJSONObject("g" + mySeat).getString("total"));
                } else if (s == leftSeat) {
                    userPoints[1].setText(obj.getJSONObject("g" + leftSeat).getString("total"));
                } else if (s == topSeat) {
                    userPoints[2].setText(obj.getJSONObject("g" + topSeat).getString("total"));
                } else if (s == rightSeat) {
                    userPoints[3].setText(obj.getJSONObject("g" + rightSeat).getString("total"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /*
     * Drives the card-play phase of a four-seat table: it turns server JSON events (a card played, a
     * bid made, whose turn it is) into animations, timers, sounds, notifications and analytics events.
     * Each handler maps the incoming seat number onto one of the fixed seat fields (mySeat, leftSeat,
     * topSeat, rightSeat) and picks that seat's views, countdown and animation. Shared state such as
     * hasPlayed, canBid, trumpSuit, playedCards and bidStatus carries progress between events. Work
     * posted to Handlers or started as animations finishes later on the UI thread.
     */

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
                resetCards();
            }
            this.soundManager.pauseMusic(false);
            JSONObject json = new JSONObject(card).getJSONObject("data");

            int i = json.getInt("seat");
            String cardString = json.getString("card");
            this.trumpSuit = json.getString("cs");
            setVisibilityAll(View.INVISIBLE, new View[]{this.bidSelectedBottom, this.bidSelectedLeft, this.bidSelectedTop, this.bidSelectedRight});
            this.chatBox.setVisibility(View.GONE);
            String str;
            // The user's own card arrives as an event too; the hasPlayed guard means a repeated
            // event for the same turn does not animate or record the card twice.
            if (i == this.mySeat) {
                str = this.bottomUserName.getText().toString().trim();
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
                                        PlayingActivity.this.timeoutImage.bringToFront();
                                        PlayingActivity.this.timeoutImage.setVisibility(View.VISIBLE);
                                        PlayingActivity.this.timeoutImage.startAnimation(PlayingActivity.this.mySeatAnimation);
                                        Objects.requireNonNull(PlayingActivity.this);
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
                str = this.leftUserName.getText().toString().trim();
                ApiRequests.sendTrackEvent(this.gameConfig.playingLabel, this.gameConfig.cardDiscardedLabel + str + " card-" + cardString, tableId, "");
                animateLeftCard(cardString);
                if (json.has("time_out") && json.getInt("time_out") == 1) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            PlayingActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    PlayingActivity.this.timeoutImage.bringToFront();
                                    PlayingActivity.this.timeoutImage.setVisibility(View.VISIBLE);
                                    PlayingActivity.this.timeoutImage.startAnimation(PlayingActivity.this.leftSeatAnimation);
                                    Objects.requireNonNull(PlayingActivity.this);
                                }
                            });
                        }
                    }, 500);
                }
                this.playedCards.add(cardString);
            } else if (i == this.rightSeat) {
                str = this.rightUserName.getText().toString().trim();
                ApiRequests.sendTrackEvent(this.gameConfig.playingLabel, this.gameConfig.cardDiscardedLabel + str + " card-" + cardString, tableId, "");
                animatePlayedCard(cardString);
                if (json.has("time_out") && json.getInt("time_out") == 1) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            PlayingActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    PlayingActivity.this.timeoutImage.bringToFront();
                                    PlayingActivity.this.timeoutImage.setVisibility(View.VISIBLE);
                                    PlayingActivity.this.timeoutImage.startAnimation(PlayingActivity.this.rightSeatAnimation);
                                    Objects.requireNonNull(PlayingActivity.this);
                                }
                            });
                        }
                    }, 500);
                }
                this.playedCards.add(cardString);
            } else if (i == this.topSeat) {
                // The top seat's name is read from rightNameLabel, unlike the right seat, which
                // uses rightNameText.
                str = this.topUserName.getText().toString().trim();
                ApiRequests.sendTrackEvent(this.gameConfig.playingLabel, this.gameConfig.cardDiscardedLabel + str + " card-" + cardString, tableId, "");
                animateTopCard(cardString);
                if (json.has("time_out") && json.getInt("time_out") == 1) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            PlayingActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    PlayingActivity.this.timeoutImage.bringToFront();
                                    PlayingActivity.this.timeoutImage.setVisibility(View.VISIBLE);
                                    PlayingActivity.this.timeoutImage.startAnimation(PlayingActivity.this.topSeatAnimation);
                                    Objects.requireNonNull(PlayingActivity.this);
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
                this.soundManager.updateVolume();
                if (this.soundManager.canPlaySound()) {
                    // Left and right volume 100, priority 1, no loop, normal rate.
                    SoundManager.soundPool.play(SoundManager.throwCardSoundId, 100.0f, 100.0f, 1, 0, 1.0f);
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
        if (this.topCard.getAnimation() != null) {
            this.topCard.clearAnimation();
        }
        this.topCard.setVisibility(View.INVISIBLE);
        // Picks the first entry of cardPrefixes that the card string contains and uses the drawable
        // at the same index; if none match, both views keep their previous image.
        for (int i = 0; i < this.cardPrefixes.length; i++) {
            if (str.contains(this.cardPrefixes[i])) {
                this.topAnimCard.setBackgroundResource(this.cardDrawables[i]);
                this.topCard.setImageResource(this.cardDrawables[i]);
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
        this.mainFrame.invalidate();
        this.topAnimCard.bringToFront();
        this.topAnimCard.setVisibility(View.VISIBLE);
        // When isActive is false the flight is skipped and the final state (static card shown,
        // seats in front) is set at once.
        if (this.isActive) {
            this.topAnimCard.startAnimation(animationSet);
            animateRotation(this.binding.topSeatFrame, this.animDuration);
        } else {
            this.topAnimCard.setVisibility(View.GONE);
            this.topCard.setVisibility(View.VISIBLE);
            this.topCard.bringToFront();
            bringSeatsToFront();
        }
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                PlayingActivity.this.topAnimCard.setVisibility(View.GONE);
                PlayingActivity.this.topCard.setVisibility(View.VISIBLE);
                PlayingActivity.this.topCard.bringToFront();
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
    public final void showBidText(int seat, String bid) {
        TextView bidBubble = this.bidSelectedBottom;
        TextView scoreText = this.bottomUserBids;

        if (seat == this.leftSeat) {
            ApiRequests.sendTrackEvent(this.gameConfig.playingLabel, this.gameConfig.bidsSelectedLabel + this.leftUserName.getText().toString().trim() + " " + bid, tableId, "");
            bidBubble = this.bidSelectedLeft;
            scoreText = this.leftUserBids;
        } else if (seat == this.topSeat) {
            ApiRequests.sendTrackEvent(this.gameConfig.playingLabel, this.gameConfig.bidsSelectedLabel + this.topUserName.getText().toString().trim() + " " + bid, tableId, "");
            bidBubble = this.bidSelectedTop;
            scoreText = this.topUserBids;
        } else if (seat == this.rightSeat) {
            ApiRequests.sendTrackEvent(this.gameConfig.playingLabel, this.gameConfig.bidsSelectedLabel + this.rightUserName.getText().toString().trim() + " " + bid, tableId, "");
            bidBubble = this.bidSelectedRight;
            scoreText = this.rightUserBids;
        } else if (seat == this.mySeat) {
            // Only for the user's own bid: clears notification 8 and shows the hand cards again.
            cancelNotifications(8);
            ApiRequests.sendTrackEvent(this.gameConfig.playingLabel, this.gameConfig.bidsSelectedLabel + this.bottomUserName.getText().toString().trim() + " " + bid, tableId, "");
            showHandCards(true);
            bidBubble = this.bidSelectedBottom;
            scoreText = this.bottomUserBids;
        }
        // The bid string has "nil" replaced by "00" before it goes into the "##" placeholder; e.g.
        // bid "nil" shows 00 and bid "3" shows 3.
        bidBubble.setText(getResources().getString(R.string.i_bid).replace("##", bid.replace("nil", "00")));
        // The score text gets 0 for the "%" placeholder and the bid for "#", so a bid of 3 reads
        // as 0 out of 3 in the string's format.
        scoreText.setText(getApplicationContext().getResources().getString(R.string.set_score).replace("%", "0").replace("#", bid.replace("nil", "00")));
        bidBubble.setVisibility(View.VISIBLE);

        final TextView bubbleToHide = bidBubble;
        // The bubble is hidden after 1500 ms only if it is still visible; a newer bid shown on the
        // same view in the meantime is hidden by this timer too.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (bubbleToHide.getVisibility() == View.VISIBLE) {
                    PlayingActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            bubbleToHide.setVisibility(View.INVISIBLE);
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
        this.leftCard.setVisibility(View.INVISIBLE);
        if (this.leftCard.getAnimation() != null) {
            this.leftCard.clearAnimation();
        }
        for (int i2 = 0; i2 < this.cardPrefixes.length; i2++) {
            if (str.contains(this.cardPrefixes[i2])) {
                this.leftAnimCard.setBackgroundResource(this.cardDrawables[i2]);
                this.leftCard.setImageResource(this.cardDrawables[i2]);
                break;
            }
        }
        AnimationSet animationSet = new AnimationSet(true);
        // The rotation is prepared but not added to the set
        RotateAnimation rotateAnimation = new RotateAnimation(0.0f, 180.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setStartOffset(50);
        rotateAnimation.setDuration(this.animDuration - 50);
        // Offset is target minus start; e.g. leftSeatX 50 and trickTargetX 300 gives a 250 px move
        // right.
        TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, (float) (this.trickTargetX - this.leftSeatX), 0.0f, (float) (this.trickTargetY - this.leftSeatY));
        translateAnimation.setDuration(this.animDuration);
        animationSet.addAnimation(translateAnimation);

        animationSet.setFillAfter(false);
        this.mainFrame.invalidate();
        this.leftAnimCard.bringToFront();
        this.leftAnimCard.setVisibility(View.VISIBLE);
        if (this.isActive) {
            this.leftAnimCard.startAnimation(animationSet);
            animateRotation(this.binding.leftSeatFrame, this.animDuration);
        } else {
            this.leftAnimCard.setVisibility(View.GONE);
            this.leftCard.setVisibility(View.VISIBLE);
            bringSeatsToFront();
        }
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                PlayingActivity.this.leftAnimCard.setVisibility(View.GONE);
                PlayingActivity.this.leftCard.setVisibility(View.VISIBLE);
                PlayingActivity.this.leftCard.bringToFront();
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
     * Parses a turn event and starts the countdown of seat "s_no". duration is the timer length
     * passed to the countdown as a float and defaultBid is only appended to the tracking text.
     */
    public final void showTurnFromJson(String message, int duration, int defaultBid) {
        try {
            JSONObject json = new JSONObject(message).getJSONObject("data");
            int seat = json.getInt("s_no");
            if (seat == this.leftSeat) {
                ApiRequests.sendTrackEvent(this.gameConfig.playingLabel, this.gameConfig.defaultBidsLabel + this.leftUserName.getText().toString().trim() + " " + defaultBid, tableId, "");
                setVisibilityAll(View.VISIBLE, new View[]{this.leftTimeText, this.leftUserProgress});
                startBidTimer((float) duration);
            } else if (seat == this.topSeat) {
                ApiRequests.sendTrackEvent(this.gameConfig.playingLabel, this.gameConfig.defaultBidsLabel + this.topUserName.getText().toString().trim() + " " + defaultBid, tableId, "");
                setVisibilityAll(View.VISIBLE, new View[]{this.topTimeText, this.topUserProgress});
                startCountdown((float) duration);
            } else if (seat == this.rightSeat) {
                ApiRequests.sendTrackEvent(this.gameConfig.playingLabel, this.gameConfig.defaultBidsLabel + this.rightUserName.getText().toString().trim() + " " + defaultBid, tableId, "");
                setVisibilityAll(View.VISIBLE, new View[]{this.rightTimeText, this.rightUserProgress});
                startPlayerTimer((float) duration);
            } else if (seat == this.mySeat) {
                ApiRequests.sendTrackEvent(this.gameConfig.playingLabel, this.gameConfig.defaultBidsLabel + this.bottomUserName.getText().toString().trim() + " " + defaultBid, tableId, "");
                // Only the user's turn stores the inner "data" string, in lastTableKey.
                this.lastTableKey = json.getString("data");
                this.soundManager.playUserTurn();
                setVisibilityAll(View.VISIBLE, new View[]{this.bottomTimeText, this.bottomUserProgress});
                setScale((float) duration);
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
        textView.setVisibility(View.VISIBLE);
        textView.setText(getApplicationContext().getResources().getString(R.string.take_turn));
    }

    /**
     * Starts the turn timer for seat with duration as the timer length, without parsing JSON. For the
     * user it either hands off to the bidding flow or enables card play.
     */
    public final void showTurnState(int seat, String bidId, int bid, float duration) {
        if (seat == this.leftSeat) {
            setVisibilityAll(View.VISIBLE, new View[]{this.leftTimeText, this.leftUserProgress});
            startBidTimer(duration);
        } else if (seat == this.topSeat) {
            setVisibilityAll(View.VISIBLE, new View[]{this.topTimeText, this.topUserProgress});
            startCountdown(duration);
        } else if (seat == this.rightSeat) {
            setVisibilityAll(View.VISIBLE, new View[]{this.rightTimeText, this.rightUserProgress});
            startPlayerTimer(duration);
        } else if (seat == this.mySeat) {

            this.soundManager.playUserTurn();

            // The null check comes first so that comparing the stored Integer with 0 cannot unbox
            // null.
            if (this.bidStatus.get(this.mySeat) != null && this.bidStatus.containsKey(this.mySeat) && this.bidStatus.get(this.mySeat) == 0) {
                Message message = new Message();
                // Builds an "SBT" event JSON with bidId, mySeat, bid, the time duration and
                // the selected game type, and sends it with code 2016 to uiHandler2, so the bid
                // prompt goes through the same path as a server event.
                message.what = 2016;
                message.obj = "{\"data\":{\"data\":\"" + bidId + "\",\"s_no\":\"" + this.mySeat + "\",\"bid\":\"" + bid + "\",\"t\":" + duration + ",\"b\":5000,\"mode\":\"" + PreferenceManager.getSelectedGameType() + "\",\"part\":0},\"en\":\"SBT\"}";
                Handler handler = PlayingActivity.uiHandler;
                if (handler != null)
                    handler.sendMessage(message);
            } else {
                // Bid already made: the user may now play, so the card flags are set and the
                // user's timer starts.
                this.cardsRevealed = true;
                this.allBidsWon = true;
                setVisibilityAll(View.VISIBLE, new View[]{this.bottomTimeText, this.bottomUserProgress});
                setScale(duration);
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
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageResource(this.cardDrawables[i]);
    }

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
                        leftUserBids.setText(bidValue + " / " + data.getJSONObject(id).getString("bid").replace("nil", "00"));
                    }
                }
                retryCount = retryCount + 1;
                // Hides the view that onSeatData shows for an empty left seat when canInvite is
                // set.
                binding.infoText.setVisibility(View.GONE);
                leftUserName.setText(PreferenceManager.formatDisplayName(data.getJSONObject(id).getString("name")));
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
                        PreferenceManager.loadImageWithLoader(leftUserImage, PreferenceManager.resolveUrl(picture), leftPicLoader);
                    }
                }, 500);
                // Any id containing "Bot" gets an empty chip label instead of a formatted amount.
                if (!data.getJSONObject(id).getString("id").contains("Bot")) {
                    leftUserChips.setText(PreferenceManager.formatCompactNumber(chips));
                } else {
                    leftUserChips.setText("");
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
                        rightUserBids.setText(i + " / " + data.getJSONObject(id).getString("bid").replace("nil", "00"));
                    }
                }
                retryCount = retryCount + 1;
                binding.scoreLabelOne.setVisibility(View.GONE);
                rightUserName.setText(PreferenceManager.formatDisplayName(data.getJSONObject(id).getString("name")));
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
                        PreferenceManager.loadImageWithLoader(rightUserImage, PreferenceManager.resolveUrl(picture), rightPicLoader);
                    }
                }, 500);

                if (!data.getJSONObject(id).getString("id").contains("Bot")) {
                    rightUserChips.setText(PreferenceManager.formatCompactNumber(chips));
                } else {
                    rightUserChips.setText("");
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
                        topUserBids.setText(i + " / " + data.getJSONObject(id).getString("bid").replace("nil", "00"));
                    }
                }
                retryCount = retryCount + 1;
                binding.playerScoreOne.setVisibility(View.GONE);
                topUserName.setText(PreferenceManager.formatDisplayName(data.getJSONObject(id).getString("name")));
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
                        PreferenceManager.loadImageWithLoader(topUserImage, PreferenceManager.resolveUrl(picture), topPicLoader);
                    }
                }, 500);
                if (!data.getJSONObject(id).getString("id").contains("Bot")) {
                    topUserChips.setText(PreferenceManager.formatCompactNumber(chips));
                } else {
                    topUserChips.setText("");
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
                        bottomUserBids.setText(bidValue + " / " + data.getJSONObject(id).getString("bid").replace("nil", "00"));
                    }
                }
                retryCount = retryCount + 1;
                bottomUserName.setText(PreferenceManager.formatDisplayName(data.getJSONObject(id).getString("name")));
                userInfo.put("bottom_user_name", data.getJSONObject(id).getString("name"));
                userInfo.put("bottom_user_id", data.getJSONObject(id).getString("id"));
                long chips = 0;
                if (data.getJSONObject(id).has("chips")) {
                    chips = data.getJSONObject(id).getLong("chips");
                }
                userInfo.put("bottom_user_chips", String.valueOf(chips));
                final String picture = data.getJSONObject(id).getString("pp");
                PreferenceManager.loadImageWithLoader(bottomUserImage, PreferenceManager.resolveUrl(picture), bottomPicLoader);
                if (!data.getJSONObject(id).getString("id").contains("Bot")) {
                    bottomUserChips.setText(PreferenceManager.formatCompactNumber(chips));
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

        topTimeText.setText(progressValue + "");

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
                                setVisibilityAll(View.GONE, new View[]{topTimeText, topUserProgress});
                            }

                        }
                        ++teamTwoScore;
                        if (teamTwoScore >= 10) {
                            topTimeText.setText(bidCountB + "");
                            teamTwoScore = 0;
                            bidCountB = bidCountB - 1;
                        }

                        // The colours and pie style are applied again on every tick before the new
                        // fraction is set.
                        topUserProgress.setForegroundColor(Color.parseColor("#9012ff00"));
                        topUserProgress.setBackgroundColor(Color.parseColor("#00000000"));
                        topUserProgress.setPieStyle(true);
                        // The value is the remaining fraction, so the pie shrinks from full to
                        // empty.
                        topUserProgress.setValue(scaleZ);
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
            if ((id.equals(PreferenceManager.getStoredUserId()))) {
                return;
            }

            // When "pp" is absent, a fixed default avatar address is used.
            final String pic = jsonObject.has("pp") ? jsonObject.getString("pp") : "http://www.avatars.example/uploads/default_avatar.jpg";
            final String name = jsonObject.getString("name");
            int seat = jsonObject.getInt("s_no");

            if (seat == this.leftSeat) {
                retryCount = retryCount + 1;
                binding.infoText.setVisibility(View.GONE);
                leftUserName.setText(PreferenceManager.formatDisplayName(name));

                userInfo.put("left_user_name", name);
                userInfo.put("left_user_id", id);


                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        PreferenceManager.loadImageWithLoader(leftUserImage, PreferenceManager.resolveUrl(pic), leftPicLoader);
                    }
                }, 500);
            } else if (seat == this.rightSeat) {
                retryCount = retryCount + 1;
                binding.scoreLabelOne.setVisibility(View.GONE);
                rightUserName.setText(PreferenceManager.formatDisplayName(name));

                userInfo.put("right_user_name", name);
                userInfo.put("right_user_id", id);


                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        PreferenceManager.loadImageWithLoader(rightUserImage, PreferenceManager.resolveUrl(pic), rightPicLoader);
                    }
                }, 500);
            } else if (seat == this.topSeat) {
                retryCount = retryCount + 1;
                binding.playerScoreOne.setVisibility(View.GONE);
                topUserName.setText(PreferenceManager.formatDisplayName(name));

                userInfo.put("top_user_name", name);
                userInfo.put("top_user_id", id);


                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        PreferenceManager.loadImageWithLoader(topUserImage, PreferenceManager.resolveUrl(pic), topPicLoader);
                    }
                }, 500);
            } else if (seat == this.mySeat) {
                retryCount = retryCount + 1;
                bottomUserName.setText(PreferenceManager.formatDisplayName(name));

                userInfo.put("bottom_user_name", name);
                userInfo.put("bottom_user_id", id);


                // Unlike updateSeatUser, this delays the local seat's avatar by 500 ms as well.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        PreferenceManager.loadImageWithLoader(bottomUserImage, PreferenceManager.resolveUrl(pic), bottomPicLoader);
                    }
                }, 500);
            }

            // Recomputed only after a seat has been handled without error.
            gameConfig.playerCount = countPlayers();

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
                    activity.leftUserChips.setText("");
                    // Clears the old image before the new load, so the previous player's avatar
                    // does not linger while the new one loads.
                    activity.leftUserImage.setImageResource(0);
                    activity.leftUserName.setText(name);
                    activity.userInfo.put("left_user_name", name);
                    PreferenceManager.loadImageWithLoader(activity.leftUserImage, PreferenceManager.resolveUrl(pic), activity.leftPicLoader);
                } else if (cflag == 0) {
                    activity.leftUserChips.setText("");
                    activity.leftUserName.setText("");
                    activity.userInfo.remove("left_user_name");
                    // The isPaused text is set first, and canInvite then replaces it with an empty
                    // name, the invite image and the info view.
                    if (isPaused) {
                        activity.leftUserName.setText(activity.getApplicationContext().getResources().getString(R.string.seat_here));
                    }
                    if (activity.canInvite) {
                        activity.leftUserImage.setImageResource(R.drawable.invite_play);
                        activity.leftUserName.setText("");
                        activity.binding.infoText.setVisibility(View.VISIBLE);
                    }
                    // Resets the bid display so that an emptied seat shows no leftover bid.
                    activity.leftUserBids.setText("0/0");
                    activity.leftUserDealer.setVisibility(View.INVISIBLE);
                }
            } else if (seat == activity.topSeat) {
                activity.userInfo.put("top_user_chips", "");
                activity.userInfo.remove("top_user_id");
                if (cflag == 1) {
                    activity.topUserChips.setText("");
                    activity.topUserImage.setImageResource(0);
                    activity.topUserName.setText(name);
                    activity.userInfo.put("top_user_name", name);
                    PreferenceManager.loadImageWithLoader(activity.topUserImage, PreferenceManager.resolveUrl(pic), activity.topPicLoader);
                } else if (cflag == 0) {
                    activity.topUserName.setText("");
                    activity.topUserChips.setText("");
                    activity.userInfo.remove("top_user_name");
                    if (isPaused) {
                        activity.topUserName.setText(activity.getApplicationContext().getResources().getString(R.string.seat_here));
                    }
                    activity.topUserDealer.setVisibility(View.INVISIBLE);
                    if (activity.canInvite) {
                        activity.topUserImage.setImageResource(R.drawable.invite_play);
                        activity.topUserName.setText("");
                        activity.binding.playerScoreOne.setVisibility(View.VISIBLE);
                    }
                    activity.topUserBids.setText("0/0");
                }
            } else if (seat == activity.rightSeat) {
                activity.userInfo.put("right_user_chips", "");
                activity.userInfo.remove("right_user_id");
                if (cflag == 1) {
                    activity.rightUserChips.setText("");
                    activity.rightUserImage.setImageResource(0);
                    activity.rightUserName.setText(name);
                    activity.userInfo.put("right_user_name", name);
                    PreferenceManager.loadImageWithLoader(activity.rightUserImage, PreferenceManager.resolveUrl(pic), activity.rightPicLoader);
                } else if (cflag == 0) {
                    activity.rightUserChips.setText("");
                    activity.rightUserName.setText("");
                    activity.userInfo.remove("right_user_name");
                    activity.rightUserName.setText("");
                    if (isPaused) {
                        activity.rightUserName.setText(activity.getApplicationContext().getResources().getString(R.string.seat_here));
                    }
                    activity.rightUserDealer.setVisibility(View.INVISIBLE);
                    if (activity.canInvite) {
                        activity.rightUserImage.setImageResource(R.drawable.invite_play);
                        activity.rightUserName.setText("");
                        activity.binding.scoreLabelOne.setVisibility(View.VISIBLE);
                    }
                    activity.rightUserBids.setText("0/0");
                }
            } else if (seat == activity.mySeat) {
                // Sends the track event for every change to the local seat, before cflag is
                // checked.
                ApiRequests.sendTrackEvent(activity.gameConfig.playingLabel, activity.gameConfig.playerLeftLabel, tableId, "");
                activity.userInfo.put("bottom_user_chips", "");
                activity.userInfo.remove("bottom_user_id");

                if (cflag == 1) {
                    activity.bottomUserChips.setText("");
                    activity.bottomUserName.setText(name);
                    activity.userInfo.put("bottom_user_name", name);
                    PreferenceManager.loadImageWithLoader(activity.bottomUserImage, PreferenceManager.resolveUrl(pic), activity.bottomPicLoader);

                } else if (cflag == 0) {
                    activity.bottomUserChips.setText("");
                    activity.userInfo.remove("bottom_user_name");
                    if (isPaused) {
                        activity.bottomUserName.setText(activity.getApplicationContext().getResources().getString(R.string.seat_here));
                    }
                    activity.bottomUserDealer.setVisibility(View.INVISIBLE);
                    activity.bottomUserFrame.setBackgroundResource(0);
                    activity.bottomUserBids.setText("0/0");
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
                            if (DashBoard.mainHandler != null) {
                                DashBoard.mainHandler.sendMessage(msg);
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
                            PreferenceManager.connectionErrorCount = jsonObject.getInt("fb_popup");
                            PreferenceManager.currentGameState++;
                        }
                        // A timeout opens the dashboard when the app is in the foreground and
                        // otherwise sets isFinishRequested; prepareLoadUser runs in both cases.
                        if (!isPaused && time_out == 1 && !(Maintenance.visible)) {
                            if (PreferenceManager.isAppForeground) {
                                activity.openDashboard(true);
                            } else {
                                activity.isFinishRequested = true;
                            }
                            ApiRequests.prepareLoadUser();
                        } else if (!(Maintenance.visible)) {

                            // Without a timeout, the activity finishes only when the seat change
                            // belongs to the current user, and eflag picks the message argument
                            // sent to the dashboard.
                            if(id.equals(PreferenceManager.getStoredUserId())) {

                                Message msg = new Message();
                                msg.what = 2009;
                                if (eflag) {
                                    msg.arg1 = 2;
                                } else {
                                    msg.arg1 = 2053;
                                }
                                if (DashBoard.mainHandler != null) {
                                    DashBoard.mainHandler.sendMessage(msg);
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
                    if (DashBoard.mainHandler != null) {
                        DashBoard.mainHandler.sendMessage(msg);
                    }
                } else if (activity.gameEnded && activity.isDealing) {
                    if (DashBoard.mainHandler != null) {
                        DashBoard.mainHandler.sendEmptyMessage(2099);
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
                    if (uiHandler != null) {
                        uiHandler.removeCallbacksAndMessages(null);
                        uiHandler = null;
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
            activity.gameConfig.playerCount = activity.countPlayers();
            // With fewer or more than four players, the animation timer is stopped and the waiting
            // text is shown.
            if (activity.countPlayers() != 4) {
                if (activity.animationTimer != null) {
                    activity.animationTimer.cancel();
                    activity.animationTimer = null;
                }
                activity.messageText.setText(activity.getApplicationContext().getResources().getString(R.string.waiting_for_other_players));
                activity.messageText.setVisibility(View.VISIBLE);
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
        bottomCard.setVisibility(View.VISIBLE);
        bottomCard.bringToFront();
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

            for (int l = 0; l < act.myCards.length; l++) {
                if (v == act.myCards[l] && act.canBid == true && act.allBidsWon == true && act.myCards[l].isEnabled() && act.hasPlayed == false) {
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
     * Index of the next deck card to deal; each CardDealTask takes four, one per seat.
     */
    public static int getCurrentPlayerIndex(PlayingActivity activity) {
        return activity.dealCount++;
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
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationCompat.Builder builder =
                    new NotificationCompat.Builder(context, channel);
            builder.setSmallIcon(R.drawable.sillhoutte);
            builder.setContentTitle("Call Break");
            builder.setContentText(message);
            builder.setLargeIcon(icon);
            builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
            builder.setContentIntent(intent);
            builder.setAutoCancel(true);
            notification = builder.build();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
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
                loaderDialog.showLoader();
            ApiRequests.sendSeatBlock("W", tableId);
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
        if (alertDialog == null) {
            alertDialog = new Dialog(this, R.style.Theme_Transparent);
            alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            alertDialogBinding = (AlertDialogBinding) DataBindingUtil
                    .inflate(LayoutInflater.from(getApplicationContext()), R.layout.alert_dialog, null, false);
            alertDialog.setContentView(alertDialogBinding.getRoot());
            alertDialog.setCancelable(false);
        }
        TextView title = (TextView) alertDialog.findViewById(R.id.title);
        TextView message = (TextView) alertDialog.findViewById(R.id.message);
        MagicTextView button1 = (MagicTextView) alertDialog.findViewById(R.id.button1);
        MagicTextView button2 = (MagicTextView) alertDialog.findViewById(R.id.button2);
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
                soundManager.playButtonClick();
                gameConfig.logEvent("ExitToLobby", AppTypeface
                        .playerBundle(gameMode, "Playing ExitToLobby"));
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
                    loaderDialog.showLoader();
                PreferenceManager.dismissDialogSafely(alertDialog);
                // isPaused is read when the button is clicked, so a pause that starts while the
                // dialog is open switches the request from sendBlockSeat to sendBlockRequest.
                if (!isPaused)
                    ApiRequests.sendBlockSeat(mySeat, tableId);
                else
                    ApiRequests.sendSeatBlock("W", tableId);
            }
        });

        button2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                soundManager.playButtonClick();
                PreferenceManager.dismissDialogSafely(alertDialog);
                // Staying resets these four fields, even if a deal was under way when the dialog
                // opened.
                isDealing = false;
                gameEnded = false;
                cardsJson = "";
                currentBid = 0;
            }
        });
        // Shown only when it is not already on screen, so repeated calls never stack it.
        if (alertDialog != null && !alertDialog.isShowing())
            PreferenceManager.showDialogSafely(alertDialog);
    }
    /**
     * Redraws the table before the exit confirmation is shown over it.
     */
    public final void refreshViews() {
        mainFrame.invalidate();
    }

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

        leftTimeText.setText(String.valueOf(bidCountA));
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
                                leftTimeText.setText("");
                                setVisibilityAll(View.GONE, leftTimeText, leftUserProgress);
                            }
                        }
                        retryCount++;
                        if (retryCount >= 10) {
                            leftTimeText.setText(String.valueOf(bidCountA));
                            retryCount = 0;
                            bidCountA--;
                        }
                        leftUserProgress.setForegroundColor(Color
                                .parseColor("#9012ff00"));
                        leftUserProgress.setBackgroundColor(Color
                                .parseColor("#00000000"));
                        leftUserProgress.setPieStyle(true);
                        leftUserProgress.setValue(scaleY);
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

        bottomTimeText.setText(String.valueOf(countdownCount));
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

        rightTimeText.setText(String.valueOf(bidCountC));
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
                                rightTimeText.setText("");
                                setVisibilityAll(View.GONE, rightTimeText, rightUserProgress);
                            }
                        }
                        // Every tenth tick, one second, the label shows the next lower count.
                        westTicks++;
                        if (westTicks >= 10) {
                            rightTimeText.setText(String.valueOf(bidCountC));
                            westTicks = 0;
                            bidCountC--;
                        }
                        rightUserProgress.setForegroundColor(Color
                                .parseColor("#9012ff00"));
                        rightUserProgress.setBackgroundColor(Color
                                .parseColor("#00000000"));
                        rightUserProgress.setPieStyle(true);
                        rightUserProgress.setValue(scaleW);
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
                act.bottomTimeText.setText("");
                act.setVisibilityAll(View.GONE, act.bottomTimeText, act.bottomUserProgress);
            }
        } else if (seat == act.leftSeat) {
            if (act.bidTimer != null) {
                act.bidTimer.cancel();
                act.bidTimer.purge();
                act.bidTimer = null;
                act.leftTimeText.setText("");
                act.setVisibilityAll(View.GONE, act.leftTimeText, act.leftUserProgress);
            }
        } else if (seat == act.topSeat) {
            if (act.cardTimerC != null) {
                act.cardTimerC.cancel();
                act.cardTimerC.purge();
                act.cardTimerC = null;
                act.topTimeText.setText("");
                act.setVisibilityAll(View.GONE, act.topTimeText, act.topUserProgress);

            }
        } else if (seat == act.rightSeat) {
            if (act.cardTimerD != null) {
                act.cardTimerD.cancel();
                act.cardTimerD.purge();
                act.cardTimerD = null;
                act.rightTimeText.setText("");
                act.setVisibilityAll(View.GONE, act.rightTimeText, act.rightUserProgress);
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
     * Checkbox changes are ignored.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    }

    /**
     * Set by PlayingMessageHandler when a game result, bid turn, trick result or turn arrives, and
     * cleared when a new hand is dealt.
     */
    public boolean actionPending;
    /**
     * Set when a chips update (1035) carries a bonus above 0.
     */
    public boolean bonusAvailable;
    /**
     * Static, so SocketManager's alert buttons can read and clear it; while it is set, the OK
     * button closes the table screen (2035) and tells DashBoard.
     */
    public static boolean chipsPromptShown;
}
