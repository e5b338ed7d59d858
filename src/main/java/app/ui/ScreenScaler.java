/*
 * Keeps one shared instance holding the device's base size and helpers that turn sizes, margins
 * and padding given for a 720 by 1280 design into pixels. The same instance also carries app-wide
 * state that screens read and write directly: labels, server config, table and connection state,
 * chat history and an analytics hook. Margins and padding scale left and right by baseHeight/1280
 * and top and bottom by baseWidth/720, and zero inputs stay zero. Layout helpers write into a
 * view's existing LayoutParams; the margin helpers need MarginLayoutParams.
 */
package app.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;

public class ScreenScaler {

    public static ScreenScaler instance = null;
    public String titleText;
    public String subtitleText;
    public boolean enabled;
    /**
     * Base size that the helpers divide by 720 and 1280; the constructor starts both at those
     * values, so scaling is 1:1 until they are set.
     */
    public int baseWidth;
    public int baseHeight;
    public int scaleRatio;
    public int pivotX;
    public int pivotY;
    /**
     * Only scaleFloats reads these; left at 720 and 1280, they make it return its inputs
     * unchanged.
     */
    public int designWidth;
    public int designHeight;
    public String emptyText;
    public int zeroValue;
    public int maxFps;
    public Handler handler;
    public String appVersion;
    public String appName;
    public String appPackage;
    public String deviceModel;
    public String deviceId;
    public String osVersion;
    public boolean isDebugBuild;
    public boolean isTablet;
    public String countryCode;
    public String languageCode;
    public String userAgent;
    public String sessionKey;
    public long startTime;
    public int retryCount;
    public int bufferSize;
    public int frameCounter;
    public long lastUpdate;
    public String networkType;
    /**
     * Must be assigned before logEvent is called; while it is null, each logEvent call throws
     * inside its try block and only prints the stack trace.
     */
    public AnalyticsLogger analyticsLogger;
    public String lastRequest, itemId, label, sValues[];
    /**
     * Holds the params last touched by applyLayoutParams; after that call both fields refer to the
     * same LayoutParams object.
     */
    public ViewGroup.LayoutParams layoutParams;
    public ViewGroup.MarginLayoutParams marginLayoutParams;
    public ArrayList<HashMap<String, String>> rowItems;
    public ArrayList<HashMap<String, String>> pendingItems;
    public String badWords[];
    public int modeNone, modeOne, modeTwo, modeThree;
    public int gameIdOne, gameIdTwo, gameIdThree, gameIdFour;
    public int qTempValue, pTempValue, kTempValue, mTempValue, lTempValue, oTempValue, jTempValue, viewCount, gameCount, nTempValue;
    /**
     * If passed to logEvent, "Refer & Earn" would be logged as "Refer_&_Earn", the trailing space
     * in "Entry Fees " would become a trailing underscore, and " Won Hand" would start with one.
     */
    public String settingLabel, leaderboardLabel, referEarnLabel,
            referFriendsLabel, profileLabel, profileEditLabel,
            profileEditNameLabel, chipsStoreLabel, notificationLabel,
            loginLabel, logoutLabel, multiplayerModeLabel, offlineModeLabel,
            privateTableModeLabel, entryFeesLabel, dailyBonusLabel,
            playingLabel, gameStartLabel, cardDistributeLabel, seatNoLabel,
            defaultBidsLabel, bidsSelectedLabel, dealerSelectedLabel,
            firstTurnLabel, collectBetLabel, cardDiscardedLabel, playerLeftLabel,
            wonHandLabel;
    // Config values from the server (message 1071) and the login reply.
    public int pointsToNextLevel, gamePoint, winPoint, fwwr, swwr, twwr, rateBonus, videoSeconds, videoFlag, removeAfter, tutorialMode;
    public int dsclCounter, dfhlCounter, dfabCounter;
    /**
     * These start as empty strings rather than null.
     */
    public String privacyPolicyUrl = "", termsUrl = "", gameRulesHtml = "", referImagePath = "", buildNumber = "";
    public String guestSyncKey = "", userSyncKey = "", roundEndEvent = "", dealEvent = "";
    public ArrayList<HashMap<String, String>> chatHistory = new ArrayList<HashMap<String, String>>();
    // Connection and screen state shared between the socket layer and the screens.
    public boolean awaitingReconnect, activeOnAnotherDevice, visible;
    public int unreadCount;
    public String timeoutMessage = "", eventLabel = "", tableAmount = "";
    // Table messages kept while the table screen is closed, replayed when it opens.
    public String pendingMessageOne = "", pendingMessageTwo = "", pendingMessageThree = "", pendingTableOpen = "";
    public String tableId = "", tableName = "", tableCode = "", tableState = "", chatMessage = "";
    public boolean configLoaded, tableLocked;
    public int playerCount;

    /**
     * Starts both the base and the design size at 720 by 1280, so every helper scales 1:1 until
     * baseWidth and baseHeight change.
     */
    public ScreenScaler() {
        this.titleText = "";
        this.subtitleText = "";
        this.enabled = false;
        this.baseWidth = 720;
        this.baseHeight = 1280;
        this.designWidth = 720;
        this.designHeight = 1280;
        this.emptyText = "";
        this.zeroValue = 0;
        this.maxFps = 60;
        this.appVersion = "";
        this.appName = "";
        this.appPackage = "";
        this.deviceModel = "";
        this.deviceId = "";
        this.osVersion = "";
        this.isDebugBuild = false;
        this.isTablet = false;
        this.countryCode = "";
        this.languageCode = "";
        this.userAgent = "";
        this.sessionKey = "";
        this.startTime = 0L;
        this.retryCount = 2;
        this.bufferSize = 16;
        this.frameCounter = 0;
        this.networkType = "3G";
        this.lastRequest = "";
        this.rowItems = new ArrayList<HashMap<String, String>>();
        this.pendingItems = new ArrayList<HashMap<String, String>>();
        badWords = new String[]{"ass hole", "ass", "Badirchand", "Bahen Chod", "Bahen ke laude", "Bahen ke takke", "Bakland", "Bastard", "Beti Chod",
                "bhadva", "Bhains ki aulad", "bhajiye",
                "Bhandava", "bhenchod", "Bhoot-nee ka", "Bhosdike", "BullShit", "Chinaal", "Chodra", "Chodu", "Chut", "Chutan", "Chutia", "Chutiya", "Cock",
                "connard", "Dick", "Faggot", "Gaandu", "Ghondoo", "Haraam Zaada", "Haraami", "Hijda", "Hijra", "Jaan var",
                "Jhalla", "Khotey ki aulad", "Kutta", "Kutte ki jat", "kutti", "Kuttiya", "land", "loda", "lodo", "Lund", "Maadher chod", "madar",
                "madarchod ",  "motherfucker","Muth maar", "Najayaz paidaish", "Najayaz", "niang", "Padma", "Parichod", "piki padel", "Pucchi", "Pussy",
                "Randhwa", "Rundi", "Saala", "Soover", "Soower ke bachche", "tari ben no lodo","tari mano lodo", "tari mano pikko", "Tatti", "Toto","Ullu ke pathe", "waghri",
                "bhainchod","penchod","bhain ki chut","bhain ki choot","makichut","ma ki chut","maakichut","maa ki chut",
                "bhain ki","lodi","bhosad","bhosadchod","bhosada","randi","lun","bitch",
                "chudegi","chodunga","bhosda","bhain ka","maa ka","maa ki","ma ki",
                "gand","choot","fuck","gandu","betichod",
                "gaand","haramzada","haramzade","harami","sala","kutte"};
        modeNone = 0;
        modeOne = 1;
        modeTwo = 2;
        modeThree = 3;
        gameIdOne = 18;
        gameIdTwo = 23;
        gameIdThree = 24;
        gameIdFour = 26;
        settingLabel = "Setting";
        leaderboardLabel = "Leaderboard";
        referEarnLabel = "Refer & Earn";
        referFriendsLabel = "Refer Friends";
        profileLabel = "Profile";
        profileEditLabel = "Profile Edit Profile";
        profileEditNameLabel = "Profile Edit Name";
        chipsStoreLabel = "Chips Store";
        notificationLabel = "Notification";
        loginLabel = "Login";
        logoutLabel = "Logout";
        multiplayerModeLabel = "Multiplayer Mode";
        offlineModeLabel = "Offline Mode";
        privateTableModeLabel = "Private Table Mode";
        entryFeesLabel = "Entry Fees ";
        dailyBonusLabel = "Daily Bonus Collect";

        playingLabel = "Playing";
        gameStartLabel = "Game start";
        cardDistributeLabel = "Card distribute";
        seatNoLabel = "Seat no ";
        defaultBidsLabel = "Default bids shown to ";
        bidsSelectedLabel = "Bids selected by ";
        dealerSelectedLabel = "Dealer Selected ";
        firstTurnLabel = "First Turn ";
        collectBetLabel = "Collect Bet Amount ";
        cardDiscardedLabel = "Card Discarded by ";
        playerLeftLabel = "Player left table";
        wonHandLabel =" Won Hand";

    }

    /**
     * Creates the single instance lazily on the first call, with no locking.
     */
    public static ScreenScaler getInstance() {
        if (ScreenScaler.instance == null) {
            ScreenScaler.instance = new ScreenScaler();
        }
        return ScreenScaler.instance;
    }

    /**
     * Scales by baseWidth/720; a zero baseWidth is first reset to 720 in the field itself.
     * baseWidth 1080 turns 40 into 60.
     */
    public float scaleWidth(float fTextSize) {
        if (this.baseWidth == 0) {
            this.baseWidth = 720;
        }
        return this.baseWidth * fTextSize / 720.0f;
    }

    /**
     * Scales by baseHeight/1280, resetting a zero field to 1280: baseHeight 1920 turns 40 into 60.
     */
    public float scaleHeight(float fTextSize) {
        if (this.baseHeight == 0) {
            this.baseHeight = 1280;
        }
        return this.baseHeight * fTextSize / 1280.0f;
    }

    /**
     * Scales the height by baseHeight/1280 and derives the width from the requested ratio,
     * returning {width, height}, the reverse order of computeViewSize. baseHeight 960 with 200 by
     * 100 gives height 75 and width 200*75/100 = 150. Equal sides skip the division; a zero height
     * with a nonzero width divides by zero.
     */
    public int[] computeAspectSize(int width, int height) {
        final int iTempHeight = getInstance().baseHeight * height / 1280;
        final int iTempWidth = (width == height) ? iTempHeight : (width * iTempHeight / height);
        int[] dimension = { iTempWidth, iTempHeight };
        return dimension;
    }

    /**
     * Expects {left, top, right, bottom}, and fewer than four entries throws. When top equals
     * right, both come from the right value on the 1280 base; otherwise top uses the 720 base.
     * With designHeight 1920, {10, 5, 5, 0} gives 15, 7.5, 7.5, 0.
     */
    public float[] scaleFloats(float[] margin) {
        final float left = (margin[0] == 0.0f) ? 0.0f : (getInstance().designHeight * margin[0] / 1280.0f);
        float top = 0.0f;
        float right = 0.0f;
        if (margin[1] == margin[2]) {
            top = ((margin[2] == 0.0f) ? 0.0f : (getInstance().designHeight * margin[2] / 1280.0f));
            right = top;
        } else {
            top = ((margin[1] == 0.0f) ? 0.0f : (getInstance().designWidth * margin[1] / 720.0f));
            right = ((margin[2] == 0.0f) ? 0.0f : (getInstance().designHeight * margin[2] / 1280.0f));
        }
        final float bottom = (margin[3] == 0.0f) ? 0.0f : (getInstance().designWidth * margin[3] / 720.0f);
        float[] scaledmargin = { left, top, right, bottom };
        return scaledmargin;
    }

    /**
     * xy is {height, width}, the order computeViewSize returns; values are used as pixels without
     * scaling and are truncated. The length check runs before the view is touched, so a short
     * margins array changes nothing.
     */
    public void applyLayoutParams(final View layoutView, final int[] xy, final float[] margins) {
        final float height = xy[0];
        final float width = xy[1];
        if (margins.length < 4) {
            throw new ArrayIndexOutOfBoundsException("Array size of margin should be four only");
        }
        this.layoutParams = layoutView.getLayoutParams();
        this.layoutParams.height = (int) height;
        this.layoutParams.width = (int) width;
        this.marginLayoutParams = (ViewGroup.MarginLayoutParams)layoutView.getLayoutParams();
        this.marginLayoutParams.leftMargin = (int)margins[0];
        this.marginLayoutParams.topMargin = (int)margins[1];
        this.marginLayoutParams.rightMargin = (int)margins[2];
        this.marginLayoutParams.bottomMargin = (int)margins[3];
    }

    /**
     * Sets the size and then the margins on the view's own LayoutParams; neither call requests a
     * layout, so the values take effect at the view's next layout pass.
     */
    public void applyLayout(View layoutView, int iHeight, int iWidth, float iLeftMargin, float iTopMargin, float iRightMargin, float iBottomMargin) {
        this.computeViewSize(layoutView, iHeight, iWidth);
        this.applyMargins(layoutView, iLeftMargin, iTopMargin, iRightMargin, iBottomMargin);
    }

    /**
     * With baseHeight 1920 and baseWidth 1080, margins 20, 10, 20, 10 become 30, 15, 30, 15;
     * fractions are dropped by the int casts.
     */
    public final void applyMargins(final View layoutView, final float iLeftMargin, final float iTopMargin, final float iRightMargin, final float iBottomMargin) {
        final float leftMargin = (iLeftMargin == 0.0f) ? 0.0f : (getInstance().baseHeight * iLeftMargin / 1280.0f);
        final float topMargin = (iTopMargin == 0.0f) ? 0.0f : (getInstance().baseWidth * iTopMargin / 720.0f);
        final float rightMargin = (iRightMargin == 0.0f) ? 0.0f : (getInstance().baseHeight * iRightMargin / 1280.0f);
        final float bottomMargin = (iBottomMargin == 0.0f) ? 0.0f : (getInstance().baseWidth * iBottomMargin / 720.0f);
        final ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams)layoutView.getLayoutParams();
        marginParams.leftMargin = (int)leftMargin;
        marginParams.topMargin = (int)topMargin;
        marginParams.rightMargin = (int)rightMargin;
        marginParams.bottomMargin = (int)bottomMargin;
    }

    /**
     * Integer arithmetic truncates: baseWidth 1080 and a top of 5 give 5400/720 = 7.
     */
    public void applyPadding(final View layoutView, final int iLeft, final int iTop, final int iRight, final int iBottom) {
        final int left = (iLeft == 0) ? 0 : (getInstance().baseHeight * iLeft / 1280);
        final int top = (iTop == 0) ? 0 : (getInstance().baseWidth * iTop / 720);
        final int right = (iRight == 0) ? 0 : (getInstance().baseHeight * iRight / 1280);
        final int bottom = (iBottom == 0) ? 0 : (getInstance().baseWidth * iBottom / 720);
        layoutView.setPadding(left, top, right, bottom);
    }

    /**
     * -1 and -2 are ViewGroup's MATCH_PARENT and WRAP_CONTENT and pass through unscaled. A
     * concrete width scales by baseHeight/1280, and a concrete height then follows the requested
     * ratio: baseHeight 1920 with 100 high by 200 wide gives width 300 and height 150. When only
     * the height is concrete, it scales by baseWidth/720. Returns {height, width}.
     */
    public int[] computeViewSize(View layoutView, int iHeight, int iWidth) {
        int width = iWidth;
        int height = iHeight;
        if ((iWidth != -2) && (iWidth != -1)) {
            width = getInstance().baseHeight * iWidth / 1280;
            if ((iHeight != -2) && (iHeight != -1)) {
                // keep the aspect ratio of the requested size
                height = iHeight * width / iWidth;
            }
        } else if ((iHeight != -2) && (iHeight != -1)) {
            if (baseWidth == 0) {
                baseWidth = 720;
            }
            height = baseWidth * iHeight / 720;
        }
        final ViewGroup.LayoutParams viewParams = layoutView.getLayoutParams();
        viewParams.height = height;
        viewParams.width = width;
        int[] dimension = { height, width };
        return dimension;
    }

    /**
     * A non-null bundle gets item_id from itemId, where null becomes the text "null", and
     * item_name. The event is then logged under its name with spaces turned into underscores, so
     * "Chips Store" becomes "Chips_Store". Any exception, such as from an unset analyticsLogger or
     * a null eventName, is caught and printed.
     */
    public void logEvent(String eventName, Bundle bundle) {
        try {
            if(bundle != null) {
                bundle.putString("item_id", itemId + "");
                bundle.putString("item_name", eventName);
            }
            analyticsLogger.logEvent(bundle, eventName.replaceAll(" ", "_"));
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
