package lib.attribution.core;

/**
 * Stand-in for Branch's key names (io.branch.referral.Defines.Jsonkey), the ones the app reads.
 */
public enum AttributionKey {
    campaign("campaign"),
    partner("partner"),
    // the intent extra that carries a link in a push notification
    AndroidPushNotificationKey("branch");

    public final String key;

    AttributionKey(String key) {
        this.key = key;
    }
}
