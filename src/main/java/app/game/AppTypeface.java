/*
 * Gathers static helpers: builders that log analytics events or fill Bundles from user data in
 * PreferenceManager, a merge of remote config into the attribution SDK's metadata, URL and query
 * encoding, a cancellable stream copy, an XOR pass over okio buffers, WebSocket close-code checks,
 * image-loader executor and cache-directory setup, a cached font and a UTF-8 decoder. Two groups
 * share static state: initTypeface fills the font and context reference that getTypeface reads,
 * and decodeUtf8 sets the byte cursor that readContinuationByte advances. copyStream calls
 * shouldCancel after each chunk so a listener can stop the copy.
 */
package app.game;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.utils.PreferenceManager;

import lib.attribution.core.AttributionKey;
import lib.attribution.core.BranchSdk;
import lib.attribution.core.PrefHelper;
import lib.attribution.core.SystemInfo;
import lib.attribution.core.event.EventBuilder;
import io.socket.client.On;
import io.socket.emitter.Emitter;
import io.socket.utf8.UTF8;
import io.socket.utf8.UTF8Exception;

import okhttp3.HttpUrl;

import okio.Buffer;

import app.image.util.Logger;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.assist.deque.LIFOLinkedBlockingDeque;
import com.nostra13.universalimageloader.utils.IoUtils;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public class AppTypeface {

    /**
     * Font shared by getTypeface; it stays null until initTypeface loads it from the assets.
     */
    public static android.graphics.Typeface typeface;
    /**
     * Kept so getTypeface can retry loading later; holding it weakly lets the context be
     * collected.
     */
    public static WeakReference<Context> contextWeakReference;
    /**
     * byteArray, byteLength and byteCount form one static read cursor: decodeUtf8 fills them and
     * readContinuationByte advances byteCount, so calls running at once on several threads would
     * share it.
     */
    public static int[] byteArray;
    public static int byteLength;
    public static int byteCount;

    /**
     * Builds a sign-up event from stored user data, with the user id sent twice (as User ID and
     * developer_identity) and the coin balance as text, then logs it through the attribution SDK.
     */
    public static void sendSignUpEvent(Context context) {
        EventBuilder event = new EventBuilder("Sign Up");
        event.addProperty("User Name", PreferenceManager.getUserName());
        event.addProperty("User ID", PreferenceManager.getStoredUserId());
        event.addProperty("Virtual coin Balance", String.valueOf(PreferenceManager.getCoinBalance()));
        event.addProperty("developer_identity", PreferenceManager.getStoredUserId());
        event.addProperty("Platform", "Android");
        event.addProperty("signed up via", PreferenceManager.getLoginType());
        event.setAlias("Sign_Up");
        event.logEvent(context);
    }

    /**
     * Mirrors the sign-up event properties with underscore keys. The Bundle exists before any
     * read, so if a PreferenceManager call throws, the trace is printed and a bundle holding only
     * the keys added so far is returned.
     */
    public static Bundle userInfoBundle() {
        Bundle bundle = null;
        try {
            bundle = new Bundle();
            bundle.putString("User_Name", PreferenceManager.getUserName());
            bundle.putString("User_ID", PreferenceManager.getStoredUserId());
            bundle.putString("Virtual_coin_Balance", String.valueOf(PreferenceManager.getCoinBalance()));
            bundle.putString("developer_identity", PreferenceManager.getStoredUserId());
            bundle.putString("Platform", "Android");
            bundle.putString("signed_up_via", PreferenceManager.getLoginType());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return bundle;
    }

    /**
     * Logs a purchase drop-off event; Amount is passed through as given and Source is always an
     * empty string.
     */
    public static void sendBuyChipsEvent(Context context, String Amount) {
        EventBuilder event = new EventBuilder("Buy Chips drop off");
        event.addProperty("User ID", PreferenceManager.getStoredUserId());
        event.addProperty("developer_identity", PreferenceManager.getStoredUserId());
        event.addProperty("Source", "");
        event.addProperty("Amount", Amount);
        event.addProperty("Platform", "Android");
        event.setAlias("Buy_Chips_drop_off");
        event.logEvent(context);
    }

    /**
     * Bundle counterpart of sendBuyChipsEvent, with the same partial-result behaviour on a failing
     * read as userInfoBundle.
     */
    public static Bundle buyChipsBundle(String Amount) {

        Bundle bundle = null;
        try {
            bundle = new Bundle();
            bundle.putString("User_ID", PreferenceManager.getStoredUserId());
            bundle.putString("developer_identity", PreferenceManager.getStoredUserId());
            bundle.putString("Source", "");
            bundle.putString("Amount", Amount);
            bundle.putString("Platform", "Android");

        } catch (Exception e) {
            e.printStackTrace();
        }
        return bundle;
    }

    /**
     * Only the user id is read from storage; game type, fee and id are passed through unchanged.
     */
    public static void sendGameJoinedEvent(Context context, String Game_Type, String Entry_Fee, String Game_Id) {
        EventBuilder event = new EventBuilder("Game joined");
        event.addProperty("Game Type", Game_Type);
        event.addProperty("developer_identity", PreferenceManager.getStoredUserId());
        event.addProperty("Entry Fee", Entry_Fee);
        event.addProperty("Game Id", Game_Id);
        event.setAlias("Game_joined");
        event.logEvent(context);
    }

    public static void sendGameCompletionEvent(Context context, String Game_Id, String Winning_Amount, String Win_Lose, String Entry_Fee, String Prize_Pool) {
        EventBuilder event = new EventBuilder("Game completion");
        event.addProperty("Game Id", Game_Id);
        event.addProperty("Winning Amount", Winning_Amount);
        event.addProperty("developer_identity", PreferenceManager.getStoredUserId());
        event.addProperty("Win/Lose", Win_Lose);
        event.addProperty("Entry Fee", Entry_Fee);
        event.addProperty("Prize Pool", Prize_Pool);
        event.setAlias("Game_completion");
        event.logEvent(context);
    }

    /**
     * Keys mostly follow the event property names with underscores, but Win/Lose keeps its slash.
     */
    public static Bundle gameCompletionBundle(String Game_Id, String Winning_Amount, String Win_Lose, String Entry_Fee, String Prize_Pool) {

        Bundle bundle = null;
        try {
            bundle = new Bundle();
            bundle.putString("Game_Id", Game_Id);
            bundle.putString("Winning_Amount", Winning_Amount);
            bundle.putString("developer_identity", PreferenceManager.getStoredUserId());
            bundle.putString("Win/Lose", Win_Lose);
            bundle.putString("Entry_Fee", Entry_Fee);
            bundle.putString("Prize_Pool", Prize_Pool);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return bundle;
    }

    /**
     * The key is derived from the actor, e.g. Actor "Host" gives the key "Host_Player".
     */
    public static Bundle playerBundle(String Actor, String Player) {
        Bundle bundle = null;
        try {
            bundle = new Bundle();
            bundle.putString(Actor + "_Player", Player);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bundle;
    }


    /**
     * Returns a new bitmap rotated by angle degrees; createBitmap sizes the result to the rotated
     * bounds, so 90 degrees turns a 200x100 source into 100x200, and filtering smooths angles that
     * are not multiples of 90.
     */
    public static Bitmap rotateBitmap(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(),
                matrix, true);
    }


    /**
     * Only the top-level "apps" key is used, and only when it is an object holding an entry for
     * this app's key. A missing entry makes get throw JSONException, which the outer catch
     * swallows, so nothing from "apps" is applied in that case.
     */
    public static void applyRemoteConfig(JSONObject jsonObject, BranchSdk branchInstance, Context context) {
        Iterator<String> i = jsonObject.keys();
        while (i.hasNext()) {
            String k = i.next();
            try {
                if (k.equals("apps")) {
                    if (jsonObject.get(k) instanceof JSONObject) {
                        JSONObject jsonObject1 = jsonObject.getJSONObject(k);
                        if (jsonObject1.get(SystemInfo.getAppKey(context)) != null) {
                            JSONObject finalJSONObject = jsonObject.getJSONObject(k).getJSONObject(SystemInfo.getAppKey(context));
                            Iterator<String> ii = finalJSONObject.keys();
                            while (ii.hasNext()) {
                                String kk = ii.next();
                                // Campaign and partner are only stored when no value is saved yet;
                                // otherwise they end up in the request metadata like any other key
                                if (kk.equals(AttributionKey.campaign.key)) {
                                    String current;
                                    try {
                                        // get throws when no campaign is stored; that is treated
                                        // as empty so the remote value is saved. The current value
                                        // is read from PrefHelper.getInstance(context), while the
                                        // new one is written to branchInstance.prefHelper.
                                        current = PrefHelper.getInstance(context).installMetadata.get(AttributionKey.campaign.key).toString();
                                    } catch (JSONException e) {
                                        current = null;
                                    }
                                    if (TextUtils.isEmpty(current)) {
                                        String value = finalJSONObject.get(kk).toString();
                                        PrefHelper prefHelper = branchInstance.prefHelper;
                                        try {
                                            prefHelper.installMetadata.putOpt(AttributionKey.campaign.key, value);
                                        } catch (JSONException e) {
                                        }
                                        // continue skips the requestMetadata copy below, so a
                                        // newly stored campaign is not also sent as request
                                        // metadata.
                                        continue;
                                    }
                                }
                                if (kk.equals(AttributionKey.partner.key)) {
                                    String current;
                                    try {
                                        // Same rule as for campaign: an absent partner counts as
                                        // empty and lets the remote value be stored.
                                        current = PrefHelper.getInstance(context).installMetadata.get(AttributionKey.partner.key).toString();
                                    } catch (JSONException e) {
                                        current = null;
                                    }
                                    if (TextUtils.isEmpty(current)) {
                                        String value = finalJSONObject.get(kk).toString();
                                        PrefHelper prefHelper = branchInstance.prefHelper;
                                        try {
                                            prefHelper.installMetadata.putOpt(AttributionKey.partner.key, value);
                                        } catch (JSONException e) {
                                        }
                                        continue;
                                    }
                                }
                                // Every other key, and a campaign or partner that already had a
                                // value, is copied in its string form into requestMetadata,
                                // replacing any earlier value under that key; a failing put is
                                // ignored for that key only.
                                String value = finalJSONObject.get(kk).toString();
                                PrefHelper prefHelper = branchInstance.prefHelper;
                                if (prefHelper.requestMetadata.has(kk) && value == null) {
                                    prefHelper.requestMetadata.remove(kk);
                                }
                                try {
                                    prefHelper.requestMetadata.put(kk, value);
                                } catch (JSONException e) {
                                }
                            }
                        }
                    }
                }
            } catch (JSONException e) {
            }
        }

    }


    /**
     * Registers the listener for the named event on the emitter and returns the handle On.on
     * creates for that registration.
     */
    public static On.Handle subscribe(Emitter emitter, String str, Emitter.Listener emitterListener) {
        return On.on(emitter, str, emitterListener);
    }

    /**
     * Form-encodes value, then rewrites the result toward plain percent-encoding: spaces become
     * %20 and ! ' ( ) ~ stay literal. E.g. "a b!" encodes to "a+b%21" and is returned as "a%20b!";
     * a literal + in the input is already %2B, so it is not confused with a space.
     */
    public static String encodeUrlComponent(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8")
                    .replace("+", "%20")
                    .replace("%21", "!")
                    .replace("%27", "'")
                    .replace("%28", "(")
                    .replace("%29", ")")
                    .replace("%7E", "~");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support; this only wraps the checked
            // exception that encode declares.
            throw new RuntimeException(e);
        }
    }

    /**
     * Joins entries as key=value pairs separated by &, both sides encoded with encodeUrlComponent,
     * in the map's iteration order; an empty map gives an empty string, and {q: "a b"} gives
     * "q=a%20b".
     */
    public static String buildQueryString(Map<String, String> map) {
        StringBuilder queryBuilder = new StringBuilder();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (queryBuilder.length() > 0) {
                queryBuilder.append("&");
            }
            queryBuilder.append(encodeUrlComponent(entry.getKey()))
                    .append("=")
                    .append(encodeUrlComponent(entry.getValue()));
        }
        return queryBuilder.toString();
    }

    /**
     * Keeps only the already-encoded path and query, dropping scheme, host and port; a URL with
     * path /v1/items and query page=2 gives "/v1/items?page=2", and one without a query gives just
     * the path.
     */
    public static String buildUrl(HttpUrl build) {
        String path = build.encodedPath();
        String queryString = build.encodedQuery();
        return queryString != null ? path + "?" + queryString : path;
    }

    /**
     * Every method other than GET and HEAD is treated as carrying a body; the comparison is
     * case-sensitive, so "get" counts as having one.
     */
    public static boolean hasRequestBody(String requestType) {
        return !(requestType.equals("GET") || requestType.equals("HEAD"));
    }

    // Cancels when loading should not go on and less than 75% has been copied
    public static boolean shouldCancel(IoUtils.CopyListener listener, int progress, int maxProgress) {
        // A null listener never cancels.
        if (listener != null) {
            // The listener (the image loading task) posts progress and tells whether loading
            // should go on.
            boolean continueLoading = listener.onBytesCopied(progress, maxProgress);
            // Integer percentage: at 300 of 500 bytes it is 60, below 75, so a stop request
            // cancels; at 400 of 500 it is 80, so the stop request is ignored and copying goes on.
            if (!continueLoading && (progress * 100 / maxProgress) < 75) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns its argument so the check can be used inline; s becomes the exception message.
     */
    public static <T> T requireNonNull(T t1, String s) {
        if (t1 == null) throw new NullPointerException(s);
        return t1;
    }

    // XORs every readable segment of the buffer with the repeating key
    public static void xorBytes(Buffer.UnsafeCursor bufferCursor, byte[] key) {
        // keyIndex is not reset between segments, so the key keeps repeating across segment
        // boundaries as if the buffer were one array. An empty key makes the modulo throw
        // ArithmeticException as soon as any byte is visited.
        int keyLength = key.length;
        int keyIndex = 0;
        long offset;
        // Each pass handles the bytes from start to end of the segment the cursor currently
        // exposes.
        do {
            byte[] data = bufferCursor.data;
            int pos = bufferCursor.start;
            int end = bufferCursor.end;
            while (pos < end) {
                keyIndex %= keyLength;
                data[pos] = (byte) (data[pos] ^ key[keyIndex]);
                pos++;
                keyIndex++;
            }
            offset = bufferCursor.offset;
            if (offset == bufferCursor.buffer.size()) {
                throw new IllegalStateException();
            }
            // An offset of -1 means the cursor was not on any segment yet; its start and end are
            // then -1, so the inner loop did nothing, and seeking to 0 places it on the first
            // segment.
            if (offset == -1) {
                offset = 0L;
            } else {
                // Otherwise the next segment begins right after the bytes just processed; seek
                // returns -1 once that offset reaches the buffer size, which ends the loop.
                offset += end - bufferCursor.start;

            }
        } while (bufferCursor.seek(offset) != -1);
    }

    /**
     * Checks a WebSocket close code, returning an error message or null when the code may be sent.
     * E.g. 999 gives the range message, 1005 and 2000 are reserved, and 1000 or 3000 return null.
     */
    public static String closeCodeMessage(int count) {
        if (count < 1000 || count >= 5000) {
            return "Code must be in range [1000,5000): " + count;
        }
        if ((count >= 1004 && count <= 1006) || (count >= 1012 && count <= 2999)) {
            return "Code " + count + " is reserved and may not be used.";
        }
        return null;
    }

    /**
     * Ignores null and swallows any Throwable from close, Errors included, so cleanup never throws
     * to the caller.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Throwable e) {
        }
    }

    /**
     * Copies the whole stream through one reusable buffer, checking shouldCancel after each chunk;
     * returns true after flushing, or false as soon as cancellation is requested, without
     * flushing. Neither stream is closed here.
     */
    public static boolean copyStream(InputStream inputStream, OutputStream outputStream, IoUtils.CopyListener progressListener, int bufferSize) throws IOException {
        int total, available;

        available = inputStream.available();
        // available() is only an estimate; when it is 0 the total is taken as 512000 bytes, which
        // keeps the divisor in shouldCancel non-zero, but percentages for larger streams can then
        // pass 100.
        total = available > 0 ? available : 512000;

        boolean shouldStopLoading = false;
        byte[] buffer = new byte[bufferSize];

        // Checking at 0 lets the listener stop the load before any byte is read, since 0% is
        // always below the 75% threshold.
        shouldStopLoading = shouldCancel(progressListener, 0, total);
        if (shouldStopLoading) return false;
        int current = 0;
        int count;
        while ((count = inputStream.read(buffer, 0, buffer.length)) != -1) {
            outputStream.write(buffer, 0, count);
            current += count;
            shouldStopLoading = shouldCancel(progressListener, current, total);
            if (shouldStopLoading) return false;
        }
        outputStream.flush();
        return true;
    }

    /**
     * Stores the reference for later retries and loads the font only if none is cached yet. The
     * referent must still be alive: a cleared reference leaves ctx null and getAssets throws.
     */
    public static void initTypeface(WeakReference<Context> context) {
        contextWeakReference = context;
        Context ctx = context.get();
        AssetManager assets = ctx.getAssets();
        if (typeface == null)
            typeface = android.graphics.Typeface.createFromAsset(assets, "fonts/PoetsenOne-Regular.ttf");
    }

    /**
     * Retries loading when a context was registered earlier, and returns the system default
     * typeface while none is loaded, so callers never receive null.
     */
    public static Typeface getTypeface() {
        if (typeface == null && contextWeakReference != null) {
            initTypeface(contextWeakReference);
        }
        return typeface == null ? android.graphics.Typeface.DEFAULT : typeface;
    }

    /**
     * Builds a fixed-size pool: core and maximum sizes are equal and keep-alive is 0. With LIFO
     * the deque hands out the newest queued task first; otherwise tasks run in submission order.
     * Threads come from NamedThreadFactory with the given priority.
     */
    public static Executor createExecutor(int threadPoolSize, int threadPriority, QueueProcessingType queueOrder) {
        boolean bb;
        BlockingQueue<Runnable> runnables;
        bb = queueOrder == QueueProcessingType.LIFO;
        runnables = bb ? new LIFOLinkedBlockingDeque<Runnable>() : new LinkedBlockingQueue<Runnable>();
        ThreadFactory threaadFactory = new NamedThreadFactory(threadPriority, "uil-pool-");
        return new ThreadPoolExecutor(threadPoolSize, threadPoolSize, 0L, TimeUnit.MILLISECONDS, runnables, threaadFactory);
    }

    /**
     * Chooses a cache directory in three steps: the app's folder under external storage, then the
     * internal cache directory, then a fixed path under /data/data. The external folder is tried
     * only when isMountOnTree is set, the storage state reads as mounted and
     * WRITE_EXTERNAL_STORAGE is granted.
     */
    public static File getDiskCacheDir(Context context, boolean isMountOnTree) {
        File appCacheDir = null;
        String externalStorageState = "";
        // If reading the state throws one of these errors, the state stays empty, which never
        // equals MEDIA_MOUNTED, so external storage is skipped.
        try {
            externalStorageState = Environment.getExternalStorageState();
        } catch (NullPointerException ignore) {
        } catch (IncompatibleClassChangeError ignore) {
        }
        if (isMountOnTree && Environment.MEDIA_MOUNTED.equals(externalStorageState)
                && context.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            File dataDir = new File(new File(Environment.getExternalStorageDirectory(), "Android"), "data");
            File appDir = new File(dataDir, context.getPackageName());
            appCacheDir = new File(appDir, "cache");
            // The .nomedia marker is written only when the folder is newly created; a failed
            // mkdirs clears appCacheDir so internal storage is used instead.
            if (!appCacheDir.exists()) {
                if (!appCacheDir.mkdirs()) {
                    Logger.logWarn("Unable to create external cache directory");
                    appCacheDir = null;
                } else {
                    try {
                        new File(appCacheDir, ".nomedia").createNewFile();
                    } catch (IOException e) {
                        Logger.printLog(Log.INFO, null, "Can't create \".nomedia\" file in application external cache directory", new Object[0]);
                    }
                }
            }
        }
        if (appCacheDir == null) {
            appCacheDir = context.getCacheDir();
        }
        if (appCacheDir == null) {
            String cacheDirPath = "/data/data/" + context.getPackageName() + "/cache/";
            Logger.logWarn("Can't define system cache directory! '%s' will be used.", cacheDirPath);
            appCacheDir = new File(cacheDirPath);
        }
        return appCacheDir;
    }

    /**
     * Names threads as prefix, pool number, "-thread-" and thread number, e.g. the first factory's
     * second thread is "uil-pool-1-thread-2". The pool counter is static and shared by all
     * factories; the thread counter belongs to one factory.
     */
    public static class NamedThreadFactory implements ThreadFactory {
        public final static AtomicInteger poolNumber = new AtomicInteger(1);
        public final AtomicInteger threadNumber = new AtomicInteger(1);
        public final int threadPriority;
        public final ThreadGroup group;
        public final String namePrefix;

        public NamedThreadFactory(int threadPriority, String threadPrefix) {
            this.threadPriority = threadPriority;
            this.group = Thread.currentThread().getThreadGroup();
            namePrefix = threadPrefix + poolNumber.getAndIncrement() + "-thread-";
        }

        @Override
        public Thread newThread(Runnable task) {
            String name = namePrefix + threadNumber.getAndIncrement();
            // Stack size 0 requests the platform default. New threads inherit daemon status from
            // the creating thread, so it is cleared to keep workers non-daemon.
            Thread thread = new Thread(group, task, name, 0);
            if (thread.isDaemon()) thread.setDaemon(false);
            // The priority must lie between Thread.MIN_PRIORITY and Thread.MAX_PRIORITY, or
            // setPriority throws IllegalArgumentException.
            thread.setPriority(threadPriority);
            return thread;
        }
    }

    /**
     * Joins the arrays in order, e.g. {1,2} and {3} give {1,2,3}. Every length is read before the
     * special cases, so no element may be null; a single array is returned as the same instance,
     * not copied.
     */
    public static byte[] concatBytes(byte[][] arrays) {
        int length = arrays.length;
        int length2 = 0;
        for (int index = 0; index < length; index = index + 1) {
            length2 += arrays[index].length;
        }
        if (arrays.length == 0) {
            return new byte[0];
        }
        if (arrays.length == 1) {
            return arrays[0];
        }
        ByteBuffer b = ByteBuffer.allocate(length2);
        for (byte[] array : arrays) {
            b.put(array);
        }
        return b.array();
    }

    /**
     * Decodes UTF-8 in which each code point of value stands for one byte, using only its low 8
     * bits. E.g. the characters U+00C3 U+00A9 hold bytes C3 A9, decoded as ((0xC3 & 0x1F) << 6) |
     * (0xA9 & 0x3F) = 0xE9, giving "é". Overlong forms and out-of-range values throw; lone
     * surrogates throw in strict mode and become U+FFFD otherwise.
     */
    public static String decodeUtf8(String value, UTF8.Options decodeOptions) throws UTF8Exception {
        boolean strict = decodeOptions.strict;
        int cp;
        byteArray = toCodePoints(value);
        byteLength = byteArray.length;
        byteCount = 0;
        List<Integer> codePoints = new ArrayList<>();
        while (true) {
            if (byteCount > byteLength) {
                throw new UTF8Exception("Invalid byte index");
            }
            // Reaching exactly byteLength is the end of input, signalled by -1 so the loop breaks.
            if (byteCount == byteLength) {
                cp = -1;
            } else {
                cp = byteArray[byteCount] & 0xFF;
                byteCount = byteCount + 1;
                if ((cp & 0x80) == 0) {
                    // 1 byte sequence
                } else if ((cp & 0xE0) == 0xC0) {
                    // 2 byte sequence
                    cp = ((cp & 0x1f) << 6) | readContinuationByte();
                    // Rejects overlong two-byte forms such as C0 80, which would encode a value
                    // below 0x80.
                    if (cp < 0x80) {
                        throw new UTF8Exception("Invalid continuation byte");
                    }
                } else if ((cp & 0xF0) == 0xE0) {
                    // 3 byte sequence
                    cp = ((cp & 0x0f) << 12) |
                            (readContinuationByte() << 6) |
                            readContinuationByte();
                    // Values below 0x800 are overlong for three bytes; surrogates D800 to DFFF
                    // pass this check and are handled by checkScalarValue.
                    if (cp < 0x0800) {
                        throw new UTF8Exception("Invalid continuation byte");
                    }
                    if (!checkScalarValue(cp, strict)) {
                        cp = 0xfffd;
                    }
                } else if ((cp & 0xF8) == 0xF0) {
                    // 4 byte sequence
                    cp = ((cp & 0x07) << 18) |
                            (readContinuationByte() << 12) |
                            (readContinuationByte() << 6) |
                            readContinuationByte();
                    // Four-byte results must lie between 0x10000 and 0x10FFFF; smaller ones are
                    // overlong and larger ones are past the Unicode range.
                    if (cp < 0x010000 || cp > 0x10ffff) {
                        throw new UTF8Exception("Invalid continuation byte");
                    }
                } else {
                    // A lead byte shaped 10xxxxxx or 11111xxx cannot start a sequence.
                    throw new UTF8Exception("Invalid continuation byte");
                }
            }
            if (cp == -1) {
                break;
            }
            codePoints.add(cp);
        }
        int[] codePointsVar = new int[codePoints.size()];
        for (int i = 0; i < codePointsVar.length; i++) {
            codePointsVar[i] = codePoints.get(i);
        }

        // appendCodePoint writes values above 0xFFFF as surrogate pairs, so the result can be
        // longer in chars than the code point count.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < codePointsVar.length; i++) sb.appendCodePoint(codePointsVar[i]);

        return sb.toString();
    }

    /**
     * Returns one entry per code point, so a surrogate pair counts once: "a" followed by U+1F600
     * gives two entries.
     */
    public static int[] toCodePoints(String str) {
        int count = str.length();
        int[] cp = new int[str.codePointCount(0, count)];
        int index = 0;
        for (int i = 0; i < count; ) {
            cp[index] = str.codePointAt(i);
            i += Character.charCount(cp[index]);
            index++;
        }
        return cp;
    }

    /**
     * Consumes the next byte from the shared cursor and returns its six payload bits; reading past
     * the end throws.
     */
    public static int readContinuationByte() throws UTF8Exception {
        if (byteCount >= byteLength) {
            throw new UTF8Exception("Invalid byte index");
        }
        int cp = byteArray[byteCount++] & 0xFF;
        if ((cp & 0xC0) == 0x80) {   // If not continuation, invalid utf8
            return cp & 0x3F;
        }
        throw new UTF8Exception("Invalid continuation byte");
    }

    /**
     * Builds a continuation byte from the six bits of countContinuation starting at shift,
     * returned as a one-char array; e.g. 0xE9 with shift 0 gives 0x29 | 0x80 = 0xA9.
     */
    public static char[] encodeContinuation(int countContinuation, int shift) {
        return Character.toChars((countContinuation >> shift & 0x3F) | 0x80);
    }

    /**
     * Accepts any code point outside D800 to DFFF. For a surrogate, strict mode throws with a
     * message naming it in upper-case hex, e.g. "U+D800"; otherwise false is returned so
     * decodeUtf8 substitutes U+FFFD.
     */
    public static boolean checkScalarValue(int codePoint, boolean failOnLoneSurrogate) throws UTF8Exception {
        if (codePoint >= 0xD800 && codePoint <= 0xDFFF) {
            String message = "Lone surrogate U+" +
                    Integer.toHexString(codePoint).toUpperCase() + " is not a scalar value";
            if (failOnLoneSurrogate) {
                throw new UTF8Exception(message);
            }
            return false;
        }
        return true;
    }
}
