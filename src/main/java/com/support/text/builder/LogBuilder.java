package com.support.text.builder;

import android.content.Context;

/**
 * Small string helpers shared by the screens.
 */
public class LogBuilder {

    public static StringBuilder start(String text) {
        return new StringBuilder().append(text);
    }

    public static String join(String first, String second) {
        return first + second;
    }

    public static String concat(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }

    public static String getString(Context context, int resId) {
        return context.getResources().getString(resId);
    }
}
