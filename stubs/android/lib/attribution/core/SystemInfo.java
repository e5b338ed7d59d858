package lib.attribution.core;

import android.content.Context;

/**
 * Stand-in for Branch's device and app info (io.branch.referral.SystemObserver): the stand-in SDK
 * knows the app by its package name.
 */
public class SystemInfo {

    public static String getAppKey(Context context) {
        return context.getPackageName();
    }
}
