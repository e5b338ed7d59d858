package lib.attribution.core;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Stand-in for Branch's settings store (io.branch.referral.PrefHelper): keeps the install and
 * request metadata and the strings put in it, in memory.
 */
public class PrefHelper {

    private static PrefHelper instance;

    public final JSONObject installMetadata = new JSONObject();
    public final JSONObject requestMetadata = new JSONObject();
    public final Map<String, String> strings = new HashMap<>();

    public static synchronized PrefHelper getInstance(Context context) {
        if (instance == null) {
            instance = new PrefHelper();
        }
        return instance;
    }

    public void putString(String key, String value) {
        strings.put(key, value);
    }
}
