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

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;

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
import app.ui.callbacks.adapters.BindingAdapters;
import app.ui.binding.GameScreenBinding;
import app.ui.table.ClickAction;

import com.utils.CircularProgress;
import com.utils.PreferenceManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is passed to the data binding as its listener and is registered as
 * View.OnClickListener on the chip button, seat pictures, bid labels and score views.
 */
public class PlayingActivity extends BaseActivity
        implements View.OnClickListener, CompoundButton.OnCheckedChangeListener,
        ClickAction {

    /**
     * These statics live for the whole process rather than one activity instance, so values
     * written here stay visible to later instances and to other classes until they are
     * overwritten.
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
     */
    public boolean isActive = true;
    /**
     * One view per card in a 13-card hand, filled in onCreate from the ids my_card_1 to
     * my_card_13.
     */
    public ImageView[] myCards = new ImageView[13];
    /**
     * Ten chip images created in code and added to the boot-collect frame; they start hidden.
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
     */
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
            navigateBack(false);
            ApiRequests.prepareTriggerEvent("Back To Lobby");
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
        getWindow().addFlags(128);

        loaderDialog = new LoaderDialog(this, loaderDialog);

        soundManager = SoundManager.getInstance(getApplicationContext());

        // Like the dashboard notice above, this is sent only when the challenge screen's handler
        // exists.
        Handler challengeHandler = GotChallenged.mainHandler;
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

        setViewsVisibility(8, new View[]{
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
        setAllTexts("", new TextView[]{
                bottomUserName, leftUserName, topUserName, rightUserName
        });

        setAllTexts("", new TextView[]{
                bottomUserChips, leftUserChips, topUserChips, rightUserChips
        });

        setAllTexts("0/0", new TextView[]{
                bottomUserBids, leftUserBids, rightUserBids, topUserBids
        });

        setViewsVisibility(8, new View[]{
                binding.firstOverlay, binding.secondOverlay, binding.thirdOverlay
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
        PreferenceManager.loadCircleImageWithProgress(bottomUserImage, PreferenceManager.getUserPicture(),
                bottomPicLoader);

        chipButton.setText(PreferenceManager.firstWord(PreferenceManager.getChips()));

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
                ScreenScaler scaler = screenScaler;
                Bundle params = null;
                try {
                    params = new Bundle();
                    params.putString("Game_Type", gameType);
                    params.putString("developer_identity", PreferenceManager.getUserId());
                    params.putString("Entry_Fee", bootValue);
                    params.putString("Game_Id", gameId);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                scaler.logEvent("Gamejoined", params);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            // The group value is parsed in its own try block, so a failure in the analytics block
            // above does not stop it from being stored. It is saved only when the key exists and
            // the preferences object has been set up.
            try {
                if (new JSONObject(joinData).getJSONObject("data").has("group")) {
                    int lost = new JSONObject(joinData).getJSONObject("data").getInt("group");
                    if (PreferenceManager.preferences != null) {
                        // commit writes synchronously, so LOST_GROUP is already saved when
                        // getLostGroup is called on the next line.
                        PreferenceManager.preferences.edit().putInt("LOST_GROUP", lost).commit();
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
        for (int i = 0; i < deckCards.length; i++) {
            deckCards[i] = new ImageView(this);
            deckCards[i].setImageResource(R.drawable.back_card);
            deckCards[i].setVisibility(View.VISIBLE);
            binding.topFrame.addView(deckCards[i]);
            deckCards[i].setLayoutParams(new FrameLayout.LayoutParams(dimension, dimension2, Gravity.CENTER));
        }
    }


}
