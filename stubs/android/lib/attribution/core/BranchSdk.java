package lib.attribution.core;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import lib.attribution.core.event.EventBuilder;

/**
 * Stand-in for the Branch attribution and deep-link SDK (io.branch.referral.Branch): it reaches no
 * server; it keeps the links, link data and events it is handed, for a test to read. Session
 * requests are not kept: they hold the screen that made them.
 */
public class BranchSdk {

    private static BranchSdk instance;
    public static boolean loggingEnabled;

    public final PrefHelper prefHelper;
    public WeakReference<Activity> activityRef;
    public final List<Uri> links = new ArrayList<>();
    public final List<EventBuilder> events = new ArrayList<>();
    public String linkData;

    private BranchSdk(Context context) {
        prefHelper = PrefHelper.getInstance(context);
    }

    public static void enableLogging() {
        loggingEnabled = true;
    }

    /** Sets the SDK up for the app; called once at start. */
    public static synchronized BranchSdk getAutoInstance(Context context) {
        if (instance == null) {
            instance = new BranchSdk(context.getApplicationContext());
        }
        return instance;
    }

    /** The instance set up by {@link #getAutoInstance}, or null before it. */
    public static synchronized BranchSdk getInstance() {
        return instance;
    }

    public void handleLink(Uri link, Activity activity) {
        activityRef = new WeakReference<>(activity);
        if (link != null) {
            links.add(link);
        }
    }

    public void initSession(BranchRequest request, Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    public void queueRequest(BranchRequest request, boolean first) {
    }

    public void saveLinkData(String data) {
        linkData = data;
    }

    /** Callback of a session request. */
    public interface DeepLinkCallback {
    }
}
