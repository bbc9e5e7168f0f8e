/*
 * Reads and writes single string values in private SharedPreferences files named by the caller.
 */
package io.lorravan.contract.common.http.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefsUtils {
    public static String getPrefString(Context context, String file, String key) {
        final SharedPreferences sp = context.getSharedPreferences(file, Context.MODE_PRIVATE);
        // A missing key returns the empty string rather than null.
        return sp.getString(key, "");
    }

    public static void putPrefString(Context context, String file, String key, String value) {
        final SharedPreferences preferences = context.getSharedPreferences(file, Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        // apply updates memory at once and writes to disk in the background.
        editor.apply();
    }
}
