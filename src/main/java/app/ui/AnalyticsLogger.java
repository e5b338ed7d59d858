/*
 * Holds one shared FirebaseAnalytics handle: the first getInstance call builds it from that call's
 * context, and later calls return it and ignore their context. logEvent forwards the event name
 * and bundle only while the handle is non-null.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class AnalyticsLogger {

    public static AnalyticsLogger instance = null;
    public FirebaseAnalytics firebaseAnalytics;

    public AnalyticsLogger(Context context) {
        firebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }


    public static AnalyticsLogger getInstance(Context context) {
        if (instance == null) {
            instance = new AnalyticsLogger(context);
        }
        return instance;
    }

    public void logEvent(Bundle bundle, String event) {
        boolean isEnableFA = (firebaseAnalytics != null);
        if (isEnableFA) {
            firebaseAnalytics.logEvent(event, bundle);
        }
    }
}
