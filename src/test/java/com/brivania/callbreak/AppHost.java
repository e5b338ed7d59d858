package com.brivania.callbreak;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.GameResultBinding;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import com.support.billing.service.InAppBillingService;
import com.utils.PreferenceManager;

import server.GameServer;
import server.OtherPlayer;

/**
 * Runs the app the way Android would on a device, inside Robolectric: the stand-in game server on
 * this machine, activities started as the app starts them, the main looper and its clock moved
 * on while the network threads work.
 */
public class AppHost {

    public final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    public final List<String> reached = new ArrayList<>();
    /** Intents for other apps (share, pick a picture...), which no screen of this app takes. */
    public final List<Intent> outside = new ArrayList<>();
    final java.util.Map<ActivityController<?>, Integer> requestCodes = new java.util.HashMap<>();
    public final String serverUrl;
    public File screenshots;

    public AppHost() throws java.io.IOException {
        System.setProperty("callbreak.server.delay", "5");
        System.setProperty("callbreak.server.wait", "600000"); // a private table waits for its players while a test runs
        serverUrl = GameServer.start();
        System.setProperty("callbreak.server", serverUrl);
        // a device has been up for a while: a screen's first tap passes its 1000 ms guard (last tap at 0)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // the app is in front: the task list a device would give
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app(), LoginActivity.class);
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        billingService();
    }

    /** Binding the Play billing service reaches the billing stand-in that the manifest declares. */
    public static void billingService() {
        Intent billing = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        shadowOf(app()).setComponentNameAndServiceForBindServiceForIntent(billing, new ComponentName(app(), InAppBillingService.class),
                Robolectric.setupService(InAppBillingService.class).onBind(billing));
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        stack.add(controller);
        arrived(controller.get());
        return controller.get();
    }

    public LoginActivity start() {
        return launch(LoginActivity.class, new Intent(Intent.ACTION_MAIN));
    }

    /** Logs in as a guest the way a user would, then closes the daily bonus it brings: the lobby in front. */
    public DashBoard guestLogin() {
        return guestLogin(new Intent(Intent.ACTION_MAIN));
    }

    /** The same, with the app opened by this intent (a link). */
    public DashBoard guestLogin(Intent opening) {
        LoginActivity login = launch(LoginActivity.class, opening);
        until("login panel", () -> login.binding.loginPanel.getVisibility() == View.VISIBLE);
        click(login.findViewById(R.id.guest_btn));
        until("lobby", () -> {
            if (top() instanceof NewDailyBonus) click(top().findViewById(R.id.close));
            return top() instanceof DashBoard
                    && reached.stream().filter("NewDailyBonus"::equals).count() == GameServer.received("DBN").size();
        });
        return (DashBoard) top();
    }

    /** Guest login, DashBoard, PlayOnTable, the first stake: the game screen with the hand dealt. */
    public PlayingActivity seat() {
        click(guestLogin().binding.playButton);
        RecyclerView stakes = waitFor(PlayOnTable.class).binding.tableList;
        until("stakes", () -> stakes.getChildCount() > 0);
        click(((GameResultBinding) stakes.getChildAt(0).getTag(androidx.databinding.library.R.id.dataBinding)).labelText);
        PlayingActivity table = waitFor(PlayingActivity.class);
        until("the hand", () -> table.myCards[0] != null && table.myCards[0].getVisibility() == View.VISIBLE);
        return table;
    }

    /** Guest login, friend's buddy request accepted in BuddiesHub: the hub with the buddy's row (row 0). */
    public BuddiesHub buddy(OtherPlayer friend) throws Exception {
        DashBoard dash = guestLogin();
        friend.send("AB", "uid", friend.id, "bdid", PreferenceManager.getStoredUserId());
        friend.await("AB");
        click(dash.binding.balanceText);
        BuddiesHub hub = waitFor(BuddiesHub.class);
        until("the request", () -> hub.requestCount.getText().toString().equals("1"));
        click(hub.requestsTab);
        until("the request row", () -> hub.buddiesGrid.getChildCount() == 1);
        pause(1000);
        click(hub.buddiesGrid.getChildAt(0).findViewById(R.id.button_accept));
        until("the buddy row", () -> hub.buddiesGrid.getChildCount() == 1
                && hub.buddiesGrid.getChildAt(0).findViewById(R.id.button_message) != null);
        pause(1000);
        return hub;
    }

    /** The activity in front. */
    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    @SuppressWarnings("unchecked")
    public <T extends Activity> T top(Class<T> type) {
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (type.isInstance(stack.get(i).get())) return (T) stack.get(i).get();
        }
        return null;
    }

    /** Moves the app on by one step: due messages run, started activities come up, finished ones go. */
    public void step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        // the shadow hands out the most recent start first: open them in the order they were made
        List<Intent> started = new ArrayList<>();
        for (Intent next; (next = shadowOf(app()).getNextStartedActivity()) != null; ) started.add(0, next);
        for (Intent next : started) open(next);
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = stack.get(i);
            if (c.get().isFinishing()) {
                boolean front = i == stack.size() - 1;
                stack.remove(i);
                Integer requestCode = requestCodes.remove(c);
                if (requestCode != null && i > 0) {
                    // the result goes back to the screen that asked for it
                    shadowOf(stack.get(i - 1).get()).callOnActivityResult(requestCode,
                            shadowOf(c.get()).getResultCode(), shadowOf(c.get()).getResultIntent());
                }
                c.pause().stop().destroy();
                // the screen below comes back unless it is going too
                if (front && !stack.isEmpty() && !stack.get(stack.size() - 1).get().isFinishing()) {
                    ActivityController<? extends Activity> below = stack.get(stack.size() - 1);
                    below.restart().start().resume();
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    void open(Intent intent) {
        if (intent.getComponent() == null) {
            outside.add(intent);
            return;
        }
        int requestCode = -1;
        for (org.robolectric.shadows.ShadowActivity.IntentForResult r;
                !stack.isEmpty() && (r = shadowOf(top()).getNextStartedActivityForResult()) != null; ) {
            if (r.intent == intent) requestCode = r.requestCode;
        }
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                for (ActivityController<? extends Activity> c : new ArrayList<>(stack)) c.get().finish();
            }
            int launchMode = app().getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode;
            if (launchMode == ActivityInfo.LAUNCH_SINGLE_TASK || launchMode == ActivityInfo.LAUNCH_SINGLE_TOP) {
                for (int i = stack.size() - 1; i >= 0; i--) {
                    ActivityController<? extends Activity> c = stack.get(i);
                    if (c.get().getClass() == type && !c.get().isFinishing()
                            && (launchMode == ActivityInfo.LAUNCH_SINGLE_TASK || i == stack.size() - 1)) {
                        for (int j = stack.size() - 1; j > i; j--) stack.get(j).get().finish();
                        c.newIntent(intent);
                        return;
                    }
                }
            }
            if (!stack.isEmpty()) {
                ActivityController<? extends Activity> front = stack.get(stack.size() - 1);
                if (!front.get().isFinishing()) front.pause().stop();
                else front.pause();
            }
            launch(type, intent);
            if (requestCode >= 0) requestCodes.put(stack.get(stack.size() - 1), requestCode);
        } catch (ClassNotFoundException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    void arrived(Activity activity) {
        reached.add(activity.getClass().getSimpleName());
        if (screenshots != null) {
            shadowOf(Looper.getMainLooper()).idle();
            screenshot(activity, new File(screenshots, reached.size() + "-" + activity.getClass().getSimpleName() + ".png"));
        }
    }

    /** Steps until the condition holds, or fails after the timeout (real time, for the network). */
    public void until(String what, BooleanSupplier condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            step();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what + "; screens: " + reached + ", front: " + top());
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public void until(String what, BooleanSupplier condition) {
        until(what, condition, 20000);
    }

    public <T extends Activity> T waitFor(Class<T> type) {
        until(type.getSimpleName(), () -> type.isInstance(top()));
        return type.cast(top());
    }

    /** Steps until the server has had every request the app sent before: a heartbeat sent after them has come. */
    public void settle() {
        int beats = GameServer.received("HB").size();
        api.request.ApiRequests.sendHeartbeat();
        until("the server to catch up", () -> GameServer.received("HB").size() > beats);
    }

    /** Lets this much app time pass at once, as a user's pause between taps. */
    public void pause(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        step();
    }

    /** Taps the view as a user would: a disabled one takes no tap. */
    public void click(View view) {
        if (!view.isEnabled()) throw new AssertionError("a disabled view can't be tapped: " + view);
        view.performClick();
        step();
    }

    /**
     * Clicks a button that ends the app's process (Process.killProcess, then System.exit): the
     * kill is only recorded here and the exit is refused. Returns whether the click tried to exit.
     */
    public boolean clickToExit(View view) {
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            view.performClick();
            return false;
        } catch (SecurityException exit) {
            return true;
        } finally {
            System.setSecurityManager(before);
        }
    }

    public static void screenshot(Activity activity, File file) {
        View root = activity.getWindow().getDecorView().getRootView();
        int w = Math.max(root.getWidth(), 1), h = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public void close() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            try {
                stack.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // a screen that can't close cleanly must not hide the test's own result
            }
        }
        stack.clear();
        GameServer.stop();
    }
}
