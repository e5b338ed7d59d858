package com.brivania.callbreak;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.view.WindowManager;

import androidx.databinding.DataBindingUtil;

import org.json.JSONObject;

import java.util.Timer;
import java.util.TimerTask;

import api.request.ApiRequests;
import api.request.GooglePurchaseTask;
import api.request.SocketManager;
import app.ui.LoaderDialog;
import app.ui.ScreenScaler;
import app.ui.SoundManager;
import app.ui.binding.MainScreenBinding;
import app.ui.callbacks.BaseActivity;
import app.ui.callbacks.BuyNowCallback;
import app.ui.callbacks.DashBoardExitCallback;
import app.ui.callbacks.DashBoardHandler;
import app.ui.callbacks.DashBoardTickTask;
import app.ui.callbacks.DashBoardTimeoutTask;
import app.ui.dialog.AlertDialog2;
import app.ui.table.ClickAction;

import com.utils.PreferenceManager;

/**
 * The lobby shown after login: the player's picture, name, chips and level progress, and one
 * button per screen. Server replies reach it through mainHandler (DashBoardHandler) while it is
 * alive, also while the table is open on top of it. It sends the heartbeat (mainTimer) and counts
 * idle seconds (countdownTimer), which every outgoing request resets through message 2012.
 */
public class DashBoard extends BaseActivity implements ClickAction {
    public static Handler mainHandler;
    public static int countdownSeconds;
    public static Timer countdownTimer;

    public MainScreenBinding binding;
    public ScreenScaler appConfig = ScreenScaler.getInstance();
    public SoundManager soundManager;
    public Dialog unusedDialog;
    public boolean hasPendingChallenge;
    public String pendingChallengeData;
    public int selectedMode;
    /** Heartbeats sent since the last reply (HB answers with 1075, which sets it back to 0). */
    public int elapsedTicks;
    public Timer mainTimer;

    /**
     * LoaderDialog keeps one dialog for the whole process, so the progress and join loaders that
     * DashBoardHandler names apart are this one loader.
     */
    private LoaderDialog loader;
    private long lastClickTime;
    private String pendingData, pendingMessage;
    private Timer joinTimer, removeTimer;
    private boolean paused, joinPending;
    private JSONObject jsonData;

    /**
     * A LoginActivity started on a cleared task (log out, the maintenance countdown, a lost
     * connection, another device's login) ends this lobby, whose onDestroy comes only after that
     * screen's onCreate: the handler is let go first, so that login does not close itself as if
     * the lobby were live. A LoginActivity opened over the lobby by a link leaves it as it is.
     */
    private final Application.ActivityLifecycleCallbacks leaving = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            if (activity instanceof LoginActivity && (activity.getIntent().getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                mainHandler = null;
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.dash_board1);
        binding.setHandler(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        loader = new LoaderDialog(this, loader);
        soundManager = SoundManager.getInstance(getApplicationContext());
        mainHandler = new Handler(new DashBoardHandler(this));
        getApplication().registerActivityLifecycleCallbacks(leaving);
        mainTimer = new Timer();
        mainTimer.scheduleAtFixedRate(new DashBoardTickTask(this), 5000, 5000);
        startCountdown(this);
        // the referral notice (GPGC) that came during the login
        if (getIntent().getStringExtra("GPGC") != null) {
            mainHandler.post(new GooglePurchaseTask(getIntent().getStringExtra("GPGC")));
        }
        // from login: a game that still holds the seat is asked about (RJTI, answered by the
        // rejoin prompt 1081), and the link that opened the app is followed as 7778 follows it
        if (getIntent().getBooleanExtra("reconnect", false)) {
            ApiRequests.sendRejectTournamentInfo();
        }
        if (getIntent().getStringExtra("data") != null) {
            mainHandler.sendMessage(mainHandler.obtainMessage(7778, getIntent().getStringExtra("data")));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
        appConfig.handler = mainHandler;
        SocketManager.setCurrentActivity(this);
        binding.seekBar.setProgress(PreferenceManager.getLevelProgress());
        // the chips and login may have changed while another screen was in front
        binding.versionText.setText(PreferenceManager.formatCompactNumber(PreferenceManager.getChips()));
        if (PreferenceManager.getLoginType().equals("number")) {
            binding.titleText.setVisibility(View.GONE);
        }
        // back in the lobby: a level-up that the server pushed (2105) is shown now
        mainHandler.sendEmptyMessage(2106);
        // A challenge that came while the app was in the background or the screen was locked.
        if (hasPendingChallenge) {
            hasPendingChallenge = false;
            Message message = new Message();
            message.what = 2021;
            message.obj = pendingChallengeData;
            mainHandler.sendMessage(message);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mainHandler = null;
        getApplication().unregisterActivityLifecycleCallbacks(leaving);
        for (Timer timer : new Timer[]{mainTimer, countdownTimer, removeTimer}) {
            if (timer != null) {
                timer.cancel();
            }
        }
        mainTimer = null;
        countdownTimer = null;
    }

    @Override
    public void onBackPressed() {
        showConfirmDialog(this, getString(R.string.confirm_exit_title), "Do you really want to exit the game?",
                getString(R.string.yes), getString(R.string.no), "", false);
    }

    /**
     * Profile, level info, leaderboard and private table ask the server first; DashBoardHandler
     * opens the screen when the reply comes (1023, 1036, 7772). The other buttons open their
     * screen at once.
     */
    @Override
    public void onClickAction(View view) {
        // Taps within 1000 ms of the last accepted one, or of a table event, are ignored.
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        soundManager.playButtonClick();
        Class<?> screen = null;
        if (view == binding.infoIcon || view == binding.infoText || view == binding.seekBar) {
            // the level bar's LevelInfo shows the points figure that the own profile brings
            appConfig.lastRequest = view == binding.seekBar ? "LevelInfo" : "";
            loader.showLoader();
            ApiRequests.sendUserProfileRequest(PreferenceManager.getStoredUserId());
        } else if (view == binding.bidIcon) {
            loader.showLoader();
            ApiRequests.sendLeaderboardQuery("country", "WLB");
        } else if (view == binding.bidText) {
            loader.showLoader();
            ApiRequests.sendPrivateTableInfo();
        } else if (view == binding.playButton) {
            screen = PlayOnTable.class;
        } else if (view == binding.chipIcon) {
            screen = BuyChips.class;
        } else if (view == binding.versionText) {
            screen = ChipsHistory.class;
        } else if (view == binding.shareIcon) {
            screen = ReferEarn.class;
        } else if (view == binding.balanceText) {
            screen = BuddiesHub.class;
        } else if (view == binding.chipsText) {
            screen = MessageNotification.class;
        } else if (view == binding.loaderIcon) {
            screen = SettingScreen.class;
        } else if (view == binding.titleText) {
            screen = UserLoginScreen.class;
        }
        if (screen != null) {
            startActivity(new Intent(this, screen));
            overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);
        }
    }

    /**
     * One- or two-button alert. The first button runs DashBoardExitCallback with the title as its
     * action (rejoin, exit, or reconnect when reconnect is true); the second runs BuyNowCallback,
     * which opens the store when its label is "buy now". An empty label hides its button.
     */
    public static void showConfirmDialog(DashBoard board, String title, String message, String firstButtonText,
                                         String secondButtonText, String roomId, boolean reconnect) {
        AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder();
        builder.title = title;
        builder.message = message;
        builder.firstButtonText = firstButtonText;
        builder.firstCallback = new DashBoardExitCallback(board, reconnect, roomId, title);
        builder.secondButtonText = secondButtonText;
        builder.secondCallback = new BuyNowCallback(board, secondButtonText);
        builder.create(board).show();
    }

    /** Restarts the idle count: DashBoardTimeoutTask ticks once a second. */
    public static void startCountdown(DashBoard board) {
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        countdownTimer = new Timer();
        countdownTimer.scheduleAtFixedRate(new DashBoardTimeoutTask(board), 1000, 1000);
    }

    /** Counts the announced maintenance down, a second a tick, in the shared appConfig.removeAfter. */
    public static void startRemoveCountdown(final DashBoard board) {
        if (board.removeTimer != null) {
            board.removeTimer.cancel();
        }
        board.removeTimer = new Timer();
        board.removeTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                if (--board.appConfig.removeAfter <= 0) {
                    cancel();
                }
            }
        }, 1000, 1000);
    }

    public static void openPlayStore(DashBoard board) {
        try {
            board.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + board.getPackageName())));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static String getLogTag() {
        return "DASHBOARD";
    }

    public static Timer getCountdownTimer() {
        return countdownTimer;
    }

    public static void setCountdownSeconds(int seconds) {
        countdownSeconds = seconds;
    }

    public static ScreenScaler getAppConfig(DashBoard board) {
        return board.appConfig;
    }

    public static LoaderDialog getGameHandler(DashBoard board) {
        return board.loader;
    }

    public static LoaderDialog getQuickJoinHandler(DashBoard board) {
        return board.loader;
    }

    public static LoaderDialog getPrivateJoinHandler(DashBoard board) {
        return board.loader;
    }

    public static LoaderDialog getThirdJoinHandler(DashBoard board) {
        return board.loader;
    }

    public static long getLastClickTime(DashBoard board) {
        return board.lastClickTime;
    }

    public static void setLastClickTime(DashBoard board, long time) {
        board.lastClickTime = time;
    }

    public static int getSelectedMode(DashBoard board) {
        return board.selectedMode;
    }

    public static void setSelectedMode(DashBoard board, int mode) {
        board.selectedMode = mode;
    }

    public static String getPendingData(DashBoard board) {
        return board.pendingData;
    }

    public static void setPendingData(DashBoard board, String data) {
        board.pendingData = data;
    }

    public static String getPendingMessage(DashBoard board) {
        return board.pendingMessage;
    }

    public static void setPendingMessage(DashBoard board, String message) {
        board.pendingMessage = message;
    }

    public static Timer getJoinTimer(DashBoard board) {
        return board.joinTimer;
    }

    public static void setJoinTimer(DashBoard board, Timer timer) {
        board.joinTimer = timer;
    }

    public static boolean isPaused(DashBoard board) {
        return board.paused;
    }

    public static JSONObject getJsonData(DashBoard board) {
        return board.jsonData;
    }

    public static void setJsonData(DashBoard board, JSONObject data) {
        board.jsonData = data;
    }

    /** The retry count is the count of unanswered heartbeats that DashBoardTickTask keeps. */
    public static int getRetryCount(DashBoard board) {
        return board.elapsedTicks;
    }

    public static void setRetryCount(DashBoard board, int count) {
        board.elapsedTicks = count;
    }

    public static boolean isJoinPending(DashBoard board) {
        return board.joinPending;
    }

    public static void setJoinPending(DashBoard board, boolean pending) {
        board.joinPending = pending;
    }

    public static void setRemoveAfter(DashBoard board, int seconds) {
        board.appConfig.removeAfter = seconds;
    }
}
