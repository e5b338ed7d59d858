package app.version;

/**
 * The app version as "versionName_versionCode", matching the manifest; LoginActivity takes the
 * build number from the part after the underscore.
 */
public class AppVersionProvider {
    public static final String VERSION = "1.6_16";

    public static Object getVersion() {
        return VERSION;
    }
}
