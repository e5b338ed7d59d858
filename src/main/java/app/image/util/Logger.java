package app.image.util;

import android.util.Log;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Logging support
 * 
 */
public final class Logger {

	/**
	 * This gates only logDebug. Errors, warnings and throwables are always printed.
	 */
	public static volatile boolean debugEnabled = false;

	/** Send a DEBUG log message */
	public static void logDebug(String message, Object... args) {
		if (debugEnabled) {
			printLog(Log.DEBUG, null, message, args);
		}
	}

	/** Send a ERROR log message */
	public static void logError(String message, Object... args) {
		printLog(Log.ERROR, null, message, args);
	}

	/** Send a WARN log message */
	public static void logWarn(String message, Object... args) {
		printLog(Log.WARN, null, message, args);
	}

	/** Send an ERROR log message with the throwable's stack trace */
	public static void logThrowable(Throwable throwable) {
		printLog(Log.ERROR, throwable, null);
	}

    public static void printLog(int priority, Throwable t, String message, Object... args) {
        // Formats only when args are given, so a message containing '%' without args is printed
        // literally.
        if (args.length > 0) message = String.format(message, args);
        if (t != null) {
            if (message == null) {
                // With no message, the throwable's own message is used. If that is null too, the
                // text "null" is printed.
                message = t.getMessage();
            }
            message = String.format("%1$s\n%2$s", message, Log.getStackTraceString(t));
        }

		Log.println(priority, ImageLoader.TAG, message);
	}
}
