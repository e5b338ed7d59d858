/*
 * Acts as the app's Application class and a static store of app-wide state. onCreate sets up
 * Firebase, the "MindiPreference" shared preferences, the Universal Image Loader, number
 * formatting and activity lifecycle tracking; the static accessors below depend on that setup.
 * Every preference getter returns a fixed default, and every preference setter does nothing, while
 * prefs is still null, which is the case until onCreate has assigned it. Session, game, offer and
 * UI values are kept in public mutable static fields beside the stored preferences. It also
 * provides helpers that show or dismiss dialogs only while their activity is alive, load images
 * through Glide with an optional progress bar, and format names and numbers for display.
 */
package com.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.firebase.FirebaseApp;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import app.ui.ScreenScaler;
import app.ui.AnalyticsLogger;

import com.blankj.utilcode.util.Utils;
import com.brivania.callbreak.DashBoard;

import java.io.PrintStream;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONObject;

/**
 * MultiDexApplication plus MultiDex.install in attachBaseContext lets the app load classes from
 * more than one dex file; the lint suppression covers the synchronous commit() calls used by every
 * preference setter.
 */
@SuppressLint("ApplySharedPref")
public class PreferenceManager extends MultiDexApplication {

    /**
     * Starts at 10 and is changed only through setMaxRetries in this class.
     */
    public static int maxRetries = 10;
    public static int retryCount = 1;
    /**
     * Rewritten by the lifecycle callbacks registered in onCreate, each time with the result of
     * checkAppInForeground for the activity that triggered the callback.
     */
    public static boolean isAppForeground = true;
    public static String lastMessage = "";
    public static int timeoutMs = 1000;
    public static boolean isNetworkAvailable = true;
    public static boolean isDebugMode = false;
    public static String currentToken = "";
    public static String currentLanguage = "";

    public static ScreenScaler appConfig = ScreenScaler.getInstance();
    public static int pollIntervalMs = 1000;
    public static String lastError = "";

    /**
     * Assigned once in onCreate; volatile makes that assignment visible to other threads, which
     * see null, and so only defaults, until then.
     */
    public static volatile SharedPreferences prefs;
    public static boolean isInitialized = false;

    public static CountDownTimer countDownTimer;
    public static boolean dashboardActive = false;
    public static boolean isInitializationComplete = false;
    public static boolean isAdsEnabled = true;
    public static WebView backgroundWebView;
    public static WebView webView;
    public static String currentGameType = "";
    public static String pendingDeepLink = null;
    public static boolean gamePlaying = false;

    /**
     * -1 is the value resetGameState restores; isGuestSession can be true only while this is 0.
     */
    public static int currentGameState = -1;
    public static boolean tutorialCompleted = false;
    /**
     * Stays null until onCreate sets a US-locale instance, so formatNumber depends on the
     * application having been created.
     */
    public static NumberFormat numberFormat;
    /**
     * A pattern with only grouping and no fraction digits, so 99999 formats as "99,999" and any
     * fraction is rounded away.
     */
    public static NumberFormat decimalFormat = new DecimalFormat("###,###,###,###,###,###,###,###,###,###,###,###,###");
    public static JSONObject extraData = new JSONObject();
    public static String userName = "";

    public static String userPhotoUrl = "";
    public static String referralSource = "";

    public static String sessionKey = "";
    public static int connectionErrorCount = 0;
    public static String defaultName = "";
    public static String authToken = "";

    public static String sessionToken = "";
    public static String gameMode = "";
    public static int statusCode = 0;
    public static String popupTableId = null;
    public static boolean isReset = false;
    public static boolean isGuestMode = false;
    public static int adProbability = 0;
    // Bid messages (2017) kept per seat while the table is not ready for them.
    public static String pendingBid1 = "", pendingBid2 = "", pendingBid3 = "", pendingBid4 = "";
    public static String offerInAppId = "", offerId = "", offerPrice = "", offerImage = "";
    public static int offerItems = 0, offerFreeItems = 0;
    public static String webLink = "";

    /**
     * Checks whether any running task has one of this app's activities on top
     * @param context The activity whose package is checked
     * @return boolean indicating whether the app owns a top activity
     */
    public static boolean checkAppInForeground(Activity context) {
        try {
            List<ActivityManager.RunningTaskInfo> tasks;
            ActivityManager activityManager = (ActivityManager) context.
                    getSystemService(context.ACTIVITY_SERVICE);

            if (activityManager != null) {
                // Integer.MAX_VALUE lifts the count limit, so every task the system reports is
                // scanned.
                tasks = activityManager.getRunningTasks(Integer.MAX_VALUE);
            } else {
                tasks = null;
            }

            if (tasks != null) {
                for (ActivityManager.RunningTaskInfo task : tasks) {
                    // Returns on the first task whose top activity is in the caller's package; if
                    // none matches the loop ends and false is returned.
                    if (task.topActivity.getPackageName().equals(context.getPackageName())) {
                        return true;
                    }
                }
            }
        } catch (SecurityException e) {
            // A SecurityException from the task query is printed and the method falls through to
            // return false.
            e.printStackTrace();
        }
        return false;
    }


    public static void setMaxRetries(int maxRetries) {
        PreferenceManager.maxRetries = maxRetries;
    }

    public static boolean isChallengeEnabled() {
        // Key spelled "CHALLANGE", shared with setChallengeEnabled; the default is true both with
        // no stored value and before prefs exists.
        return prefs != null ? prefs.getBoolean("CHALLANGE", true) : true;
    }

    public static void setCoins(long coins) {
        if (prefs != null) {
            // commit() writes to disk synchronously on the calling thread before returning.
            prefs.edit().putLong("COINS", coins).commit();
        }
    }

    /**
     * Reads the "COINS" key, kept separately from the "CHIPS" balance used by getChips and
     * setChips.
     */
    public static long getCoinBalance() {
        return prefs != null ? prefs.getLong("COINS", 0L) : 0L;
    }

    public static void setFbLoginBonus(int bonus) {
        if (prefs != null) {
            prefs.edit().putInt("FB_LOGIN_BONUS", bonus).commit();
        }
    }

    public static void setAdsEnabled(boolean enabled) {
        isAdsEnabled = enabled;
    }

    public static String getStoredUserId() {
        return prefs != null ? prefs.getString("ID", "") : "";
    }

    public static void setUserId(String userId) {
        if (prefs != null) {
            prefs.edit().putString("ID", userId).commit();
        }
    }

    /**
     * Vibration defaults to false, while sound and push notifications default to true.
     */
    public static boolean isVibrateEnabled() {
        return prefs != null ? prefs.getBoolean("VIBRATE", false) : false;
    }

    public static void setPlaying(boolean playing) {
        gamePlaying = playing;
    }


    public static void setLoginType(String loginType) {
        if (prefs != null) {
            prefs.edit().putString("LOGIN_TYPE", loginType).commit();
        }
    }

    public static void setUserMobile(String mobile) {
        if (prefs != null) {
            prefs.edit().putString("USER_MOBILE", mobile).commit();
        }
    }

    public static String getLoginType() {
        return prefs != null ? prefs.getString("LOGIN_TYPE", "") : "";
    }

    public static String getUserMobile() {
        return prefs != null ? prefs.getString("USER_MOBILE", "") : "";
    }

    public static void setUserName(String userName) {
        if (prefs != null) {
            prefs.edit().putString("USER_NAME", userName).commit();
        }
    }

    public static void setUserPicture(String userPicture) {
        if (prefs != null) {
            prefs.edit().putString("USER_PICTURE", userPicture).commit();
        }
    }

    public static String getUserName() {
        return prefs != null ? prefs.getString("USER_NAME", "") : "";
    }

    public static String getUserPicture() {
        return prefs != null ? prefs.getString("USER_PICTURE", "") : "";
    }

    public static void applyVibration(boolean mustVibrate) {
    }

    public static void setUserUniqueId(String userUniqueId) {
        if (prefs != null) {
            prefs.edit().putString("USER_UNIQUE_ID", userUniqueId).commit();
        }
    }

    public static void setPushNotification(boolean isPush) {
        if (prefs != null) {
            prefs.edit().putBoolean("PUSH_NOTI", isPush).commit();
        }
    }

    public static void setSoundEnabled(boolean mustSound) {
        if (prefs != null) {
            prefs.edit().putBoolean("SOUND", mustSound).commit();
        }
    }


    public static void setSelectedGameType(String gameType) {
        currentGameType = gameType;
    }

    public static void setPendingInviteCode(String code) {
        pendingDeepLink = code;
    }

    public static void setPendingTableId(String tableId) {
        popupTableId = tableId;
    }

    public static void setAdProbability(int probability) {
        adProbability = probability;
    }

    public static String getSelectedGameType() {
        return currentGameType;
    }

    public static String getStoredDeviceId() {
        return prefs != null ? prefs.getString("DEVICE_ID", "") : "";
    }

    public static String getGcmId() {
        return prefs != null ? prefs.getString("GCM_ID", "") : "";
    }

    public static int getFirstTime() {
        return prefs != null ? prefs.getInt("FIRST_TIME", 0) : 0;
    }

    public static int getLostGroup() {
        return prefs != null ? prefs.getInt("LOST_GROUP", 0) : 0;
    }

    public static int getLevel() {
        return prefs != null ? prefs.getInt("LEVEL", 0) : 0;
    }

    public static int getLevelProgress() {
        return prefs != null ? prefs.getInt("LEVEL_PROGRESS", 0) : 0;
    }

    public static void setReferenceCode(String referenceCode) {
        if (prefs != null) {
            prefs.edit().putString("REFERENCE_CODE", referenceCode).commit();
        }
    }

    public static void setReferenceLink(String referenceLink) {
        if (prefs != null) {
            prefs.edit().putString("REFERENCE_LINK", referenceLink).commit();
        }
    }

    public static boolean isPushNotificationEnabled() {
        return prefs != null ? prefs.getBoolean("PUSH_NOTI", true) : true;
    }

    public static boolean isSoundEnabled() {
        return prefs != null ? prefs.getBoolean("SOUND", true) : true;
    }

    public static void applyFirstTime(int firstTimeValue) {

    }

    public static void setAndroidId(String androidId) {
        if (prefs != null) {
            prefs.edit().putString("ANDROID_ID", androidId).commit();
        }
    }

    public static void setLevelName(String levelName) {
        if (prefs != null) {
            prefs.edit().putString("LEVEL_NAME", levelName).commit();
        }
    }

    public static void setChips(long chips) {
        if (prefs != null) {
            prefs.edit().putLong("CHIPS", chips).commit();
        }
    }

    public static long getChips() {
        return prefs != null ? prefs.getLong("CHIPS", 0L) : 0L;
    }

    public static void setVibrateEnabled(boolean enabled) {
        if (prefs != null) {
            prefs.edit().putBoolean("VIBRATE", enabled).commit();
        }
    }

    public static String getSerialNumber() {
        return android.os.Build.SERIAL;
    }

    public static String getAndroidId() {
        // The stored value is uppercased on each read, so a value saved in mixed case comes back
        // uppercased; before prefs exists this yields "".
        return (prefs != null ? prefs.getString("ANDROID_ID", "") : "").toUpperCase();
    }

    public static void setLevel(int level) {
        if (prefs != null) {
            prefs.edit().putInt("LEVEL", level).commit();
        }
    }

    public static void setLevelProgress(int progress) {
        if (prefs != null) {
            prefs.edit().putInt("LEVEL_PROGRESS", progress).commit();
        }
    }

    public static void setChallengeEnabled(boolean enabled) {
        if (prefs != null) {
            prefs.edit().putBoolean("CHALLANGE", enabled).commit();
        }
    }

    public static void resetGameState() {
        // Restores the -1 state, after which isGuestSession returns false until the state is set
        // to 0 again.
        currentGameState = -1;
    }

    public static boolean isGuestSession() {
        // All three conditions must hold: game state exactly 0, a stored login type equal to
        // "guest", and a connection error count of exactly 1.
        return currentGameState == 0 && getLoginType().equals("guest") && connectionErrorCount == 1;
    }


    public static String formatDisplayName(String fullName) {
        // Splits on runs of whitespace: "John Smith" gives "John S.", "John Ronald Smith" also
        // gives "John R.", and "John" gives "John".
        String[] parts = fullName.split("\\s+");
        String displayName = "";
        if (parts.length > 0) {
            displayName = parts[0];
            if (parts.length >= 2) {
                displayName = parts[0] + " " + parts[1].charAt(0) + ".";
            }
        }
        return displayName;
    }

    public static String getFirstName(String fullName) {
        // Takes the text before the first run of whitespace, so "Ann Lee" gives "Ann".
        return fullName.split("\\s+")[0];
    }


    public static void setFirstTime(int firstTime) {
        if (prefs != null) {
            prefs.edit().putInt("FIRST_TIME", firstTime).commit();
        }
    }

    public static int getDefaultTimeout() {
        return 600;
    }


    public static String getServerUrl() {
        return "https://play.cardgame.example:3000";
    }

    public static boolean isDemoMode() {
        return false;
    }


    public static boolean shouldShowTutorial() {
        return true;
    }

    public static String getOfflineMode() {
        return "OFFLINE";
    }

    public static String getDefaultGameMode() {
        return "solo";
    }

    public static int getDefaultPlayerCount() {
        return 1;
    }

    public static String formatNumber(String numberString) {
        try {
            // Parses the whole string as a long and adds US grouping, so "1234567" becomes
            // "1,234,567"; text that does not parse is printed as a stack trace and returned
            // unchanged.
            return numberFormat.format(Long.valueOf(numberString));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return numberString;
        }
    }

    @Override
    public void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        // Runs after super.attachBaseContext, so the base context is attached before the secondary
        // dex files are loaded.
        MultiDex.install(this);
    }

    /**
     * Shows a dialog safely handling activity state
     * @param dialog Dialog to show
     */
    public static void showDialogSafely(Dialog dialog) {
        try {
            // Unwraps the dialog's context one level to reach the context it wraps, which is then
            // tested for being an Activity.
            Context context = ((ContextWrapper) dialog.getContext()).getBaseContext();
            if (context instanceof android.app.Activity) {
                // The dialog is shown only if its activity is neither finishing nor destroyed and
                // the dialog is not already showing; otherwise the call does nothing.
                if (!((android.app.Activity) context).isFinishing() &&
                        (!((android.app.Activity) context).isDestroyed() && !dialog.isShowing())) {
                    try {
                        // Showing the window unfocusable first keeps it from altering the system UI
                        // state before the activity's visibility flags are copied onto it. The flag
                        // is then cleared so the dialog can receive input again.
                        Objects.requireNonNull(dialog.getWindow()).setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                        dialog.show();
                        Log.e("PreferenceManager", "dialog show::::");
                        // Copies the activity's current system UI visibility flags onto the
                        // dialog's decor view so the dialog keeps the same bars hidden or shown as
                        // the activity.
                        dialog.getWindow().getDecorView().setSystemUiVisibility(((android.app.Activity) context).getWindow().getDecorView().getSystemUiVisibility());
                        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // When the base context is not an Activity, the only check is that the dialog is
                // not already showing; any exception here is printed and not rethrown.
                try {
                    if (!dialog.isShowing()) {
                        Objects.requireNonNull(dialog.getWindow()).setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                        dialog.show();
                        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                        dialog.getWindow().getDecorView().setSystemUiVisibility(((android.app.Activity) context).getWindow().getDecorView().getSystemUiVisibility());
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        } catch (Exception e3) {
            e3.printStackTrace();
        }
    }


    public static void dismissDialogSafely(Dialog dialog) {
        try {
            // Uses the same context unwrapping as showDialogSafely, so both methods judge the same
            // activity.
            Context context = ((ContextWrapper) dialog.getContext()).getBaseContext();
            if (context instanceof android.app.Activity) {
                // Dismisses only when the activity is still alive and the dialog is showing, so
                // calling this twice or after the activity is gone does nothing.
                if (!((android.app.Activity) context).isFinishing() &&
                        !((android.app.Activity) context).isDestroyed() && dialog.isShowing()) {
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                try {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        } catch (Exception e3) {
            e3.printStackTrace();
        }
    }

    public static void loadImageWithLoader(ImageView view, String url, ProgressBar progressBar) {
        if (progressBar != null) {
            // The bar is made visible before the request starts; the listener below hides it on
            // both success and failure.
            progressBar.setVisibility(View.VISIBLE);
        }
        // DiskCacheStrategy.ALL lets Glide keep both the original download and the transformed
        // result in its disk cache.
        RequestBuilder requestBuilder = Glide.with(view.getContext()).load(url).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL));
        // Hide the loader once the image has loaded or failed
        requestBuilder.listener(new RequestListener() {
            @Override
            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                // Returning false from either callback lets Glide go on to put the image, or its
                // error handling, into the target view.
                return false;
            }

            @Override
            public boolean onLoadFailed(GlideException exception, Object model, Target target, boolean isFirstResource) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                return false;
            }
        });
        requestBuilder.into(view);
    }

    public static void loadCircleImage(ImageView view, String url) {
        // Circle-cropped variant with no progress bar or listener; uses the same disk cache
        // strategy as the other loaders.
        Glide.with(view.getContext()).load(url).apply(RequestOptions.circleCropTransform()).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL)).into(view);
    }

    public static void loadCircleImageWithLoader(ImageView view, String url, ProgressBar progressBar) {
        String logMessage = "loadCircleImageWithLoader \u2192\u2192 " + view + "  url \u2192\u2192 " + url
                + "  pbar \u2192\u2192 " + progressBar;
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        RequestBuilder requestBuilder = Glide.with(view.getContext()).load(url).apply(RequestOptions.circleCropTransform()).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL));
        // Hide the loader once the image has loaded or failed
        requestBuilder.listener(new RequestListener() {
            @Override
            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                return false;
            }

            @Override
            public boolean onLoadFailed(GlideException exception, Object model, Target target, boolean isFirstResource) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                return false;
            }
        });
        requestBuilder.into(view);
    }


    @Override
    public void onCreate() {
        super.onCreate();

        // Firebase is initialised first, then the analytics logger is attached and prefs is
        // assigned; the static preference accessors return defaults until that assignment.
        FirebaseApp.initializeApp(this);

        // Attach the analytics logger to the shared app config
        ScreenScaler.getInstance().analyticsLogger = AnalyticsLogger.getInstance(this);

        // Initialize shared preferences
        prefs = getSharedPreferences("MindiPreference", MODE_PRIVATE);

        // Set system properties for Arrays.sort() to use legacy merge sort
        System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");

        // Image loading config
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.cacheInMemory(true);
        // RGB_565 stores 2 bytes per pixel instead of 4 and drops the alpha channel, halving
        // bitmap memory.
        builder.bitmapConfig(Bitmap.Config.RGB_565); // bitmap decode config
        builder.imageScaleType(ImageScaleType.EXACTLY); // image scale type
        builder.cacheOnDisk(true);
        DisplayImageOptions defaultOptions = builder.build();

        ImageLoaderConfiguration.Builder configBuilder = new ImageLoaderConfiguration.Builder(getApplicationContext());
        configBuilder.defaultDisplayImageOptions(defaultOptions);
        // 2 * 1024 * 1024 = 2,097,152 bytes of least-recently-used memory cache; older bitmaps are
        // evicted beyond that.
        configBuilder.memoryCache(new LruMemoryCache(2 * 1024 * 1024));
        configBuilder.threadPriority(3);
        // Images are downscaled to at most 240 by 160 before being written to disk; null means no
        // extra bitmap processing step.
        configBuilder.diskCacheExtraOptions(240, 160, null);
        // The disk cache is capped at 10 * 1024 * 1024 = 10,485,760 bytes and, on the next line,
        // at 100 files.
        configBuilder.diskCacheSize(10 * 1024 * 1024);
        configBuilder.diskCacheFileCount(100);
        configBuilder.diskCacheFileNameGenerator(new HashCodeFileNameGenerator());
        configBuilder.threadPoolSize(2);
        // Keeps only one decoded size per image URI in the memory cache, so loading the same image
        // at a new size replaces the old entry.
        configBuilder.denyCacheImageMultipleSizesInMemory();
        ImageLoaderConfiguration config = configBuilder.build();

        lib.attribution.core.BranchSdk.enableLogging();
        lib.attribution.core.BranchSdk.getAutoInstance(this);

        // The caches are cleared right after init, so each application start begins with empty
        // image memory and disk caches.
        ImageLoader.getInstance().init(config);
        ImageLoader.getInstance().clearDiskCache();
        ImageLoader.getInstance().clearMemoryCache();
        ImageLoader.getInstance().getDiskCache().clear();

        // Assigned here, after the image setup; formatNumber calls made before this point would
        // find numberFormat null.
        numberFormat = NumberFormat.getNumberInstance(Locale.US);

        try {
            // Registration failures are printed and ignored, so the rest of onCreate still runs.
            registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle bundle) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    // new Handler() binds to the main looper these callbacks run on; the
                    // foreground check runs 2000 ms after the resume, using the resumed activity.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isAppForeground = checkAppInForeground(activity);
                        }
                    }, 2000);
                }


                @Override
                public void onActivityDestroyed(Activity activity) {
                    try {
                        // Only destroying a DashBoard triggers this: every notification this app
                        // has posted is cancelled and dashboardActive is cleared.
                        if (activity instanceof DashBoard) {
                            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                            if (notificationManager != null) {
                                notificationManager.cancelAll();
                            }
                            dashboardActive = false;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                    // A delay of 0 still queues the check, so it runs after the current
                    // onActivityStopped dispatch has finished.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isAppForeground = checkAppInForeground(activity);
                        }
                    }, 0);
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }
            });
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        // Utils.init gives the utilcode library the application context before any of its helpers
        // are used.
        Utils.init(this);
        StrictMode.VmPolicy.Builder builder1 = new StrictMode.VmPolicy.Builder();
        // An empty VmPolicy builder enables no detections, so this installs a VM policy that
        // checks nothing.
        StrictMode.setVmPolicy(builder1.build());
    }

    public static String resolveUrl(String url) {
        // Any URL containing "http" anywhere is returned as is; otherwise appConfig.emptyText is
        // prepended.
        if (url.contains("http")) return url;
        return appConfig.emptyText + url;
    }

    public static boolean isAdsEnabledFlag() {
        return isAdsEnabled;
    }

    /**
     * Converts large numbers into compact format (L, M, B, T)
     * @param number The number to format
     * @return Formatted string with appropriate suffix
     */
    public static String formatCompactNumber(long number) {
        try {
            boolean numberIsNegative = false;
            // The sign is removed here and added back at the end, so every threshold below
            // compares a non-negative value: -250000 becomes "-2.5 L".
            if (number < 0L) {
                numberIsNegative = true;
                number = -number;
            }

            PrintStream out = System.out;
            double scaledNumber;
            String suffix;
            // Thresholds are tested from largest to smallest at 10^12, 10^9, 10^6 and 10^5;
            // anything under 100000 uses decimalFormat grouping.
            if (number >= 1000000000000L) {
                // Trillion
                scaledNumber = number / 1000000000000.0;
                suffix = "T";
            } else if (number >= 1000000000L) {
                // Billion
                scaledNumber = number / 1000000000.0;
                suffix = " B";
            } else if (number >= 1000000L) {
                // Million
                scaledNumber = number / 1000000.0;
                suffix = " M";
            } else if (number >= 100000L) {
                // Lakh
                scaledNumber = number / 100000.0;
                suffix = "L";
            } else {
                // Less than Lakh
                return (numberIsNegative ? "-" : "") + decimalFormat.format(number);
            }

            String formattedNumber;
            // Splits the scaled double's text at the decimal point, so 2.5 gives ["2", "5"]; the
            // fraction digits choose the branch below.
            String[] parts = String.valueOf(scaledNumber).split("\\.");

            if (parts.length > 1) {
                try {
                    int decimals = 2;
                    if (parts[1].length() >= 2) {
                        // A fraction starting with "00" drops the decimals: 100400 becomes 1.004
                        // and is returned as "1 L".
                        if (parts[1].substring(0, 2).equals("00")) {
                            return (numberIsNegative ? "-" : "") + parts[0] + " " + suffix;
                        }
                        // A nonzero first digit followed by "0" keeps one decimal: 150200 becomes
                        // 1.502 and is returned as "1.5 L".
                        if (!parts[1].substring(0, 1).equals("0") && parts[1].substring(1, 2).equals("0")) {
                            return (numberIsNegative ? "-" : "") + parts[0] + "." + parts[1].substring(0, 1) + " " + suffix;
                        }
                    } else {
                        // With a single fraction digit, "0" gives a whole number (100000 becomes
                        // "1 L"), and any other digit is kept (250000 becomes "2.5 L").
                        decimals = parts[1].length();
                        if (parts[1].substring(0, 1).equals("0")) {
                            return (numberIsNegative ? "-" : "") + parts[0] + " " + suffix;
                        }
                    }
                    // Digits beyond the second are cut off, not rounded: 123456 becomes 1.23456
                    // and yields "1.23 L", and 1999999 yields "1.99" before its suffix.
                    formattedNumber = parts[0] + "." + parts[1].substring(0, decimals) + " " + suffix;
                } catch (Exception e) {
                    e.printStackTrace();
                    // The fallback rounds to at most two decimals with DecimalFormat and reparses
                    // the result, so the shown text is the Double's own rendering, such as "1.5".
                    formattedNumber = Double.valueOf(new DecimalFormat("###.##").format(scaledNumber)) + " " + suffix;
                }
            } else {
                formattedNumber = Double.valueOf(new DecimalFormat("###.##").format(scaledNumber)) + " " + suffix;
            }
            // Add negative sign if number was negative
            if (numberIsNegative) {
                formattedNumber = "-" + formattedNumber;
            }
            return formattedNumber;
        }
        catch(Exception ex){
            ex.printStackTrace();
            // Any other exception returns the digits of number, which is the magnitude without its
            // sign when the input was negative, because number was negated above.
            return String.valueOf(number);
        }
    }

    public static String formatNumberWithSign(String numberString) {

        // numberString must parse as a long; otherwise Long.valueOf throws NumberFormatException,
        // which is not caught here.
        String formattedNumber = formatCompactNumber(Long.valueOf(numberString));

        // The minus is added only when the input contains one and the formatted result does not,
        // for example "-0", which parses to 0, formats as "0" and becomes "-0".
        if (numberString.contains("-") && !formattedNumber.contains("-")) {

            formattedNumber = "-" + formattedNumber;
        }

        return formattedNumber;
    }
}
