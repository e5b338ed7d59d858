package lib.attribution.core.event;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

import lib.attribution.core.BranchSdk;

/**
 * Stand-in for Branch's custom event (io.branch.referral.util.BranchEvent): logging hands the
 * event to the stand-in SDK, which keeps it in BranchSdk.events; nothing is sent.
 */
public class EventBuilder {

    public final String name;
    public String alias;
    public final Map<String, String> properties = new LinkedHashMap<>();

    public EventBuilder(String name) {
        this.name = name;
    }

    public void addProperty(String key, String value) {
        properties.put(key, value);
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    /** Drops the event when the SDK was not set up, as no session exists then. */
    public void logEvent(Context context) {
        BranchSdk branch = BranchSdk.getInstance();
        if (branch != null) {
            branch.events.add(this);
        }
    }
}
