package api.request;

import android.util.Base64;

import com.support.text.builder.LogBuilder;

public class ChunkedBase64Decoder {

    // Drops the first character of every 11-character group, joins the remaining 10-character chunks and Base64-decodes them
    public static String decode(String base64) {
        String encodedString = "";
        // A 22-character input keeps characters 1–10 and 12–21. A shorter final group keeps
        // whatever remains.
        for (int start = 1; start < base64.length(); start += 11) {
            int end = start + 10;
            encodedString = LogBuilder.start(encodedString).append(base64.substring(start, Math.min(end, base64.length()))).toString();
        }
        return new String(Base64.decode(encodedString.getBytes(), Base64.DEFAULT));
    }

}
