// Stand-in for RxTool (com.vondear.rxtool): string values in one SharedPreferences file.
package com.vondear.rxtool;

import android.content.Context;
import android.content.SharedPreferences;

public class RxSPTool {

    private static final String FILE_NAME = "config";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).apply();
    }

    /** The stored value, or "" when the key was never written. */
    public static String getString(Context context, String key) {
        return preferences(context).getString(key, "");
    }
}
