/*
 * Static helpers that read and write long and string values in one private SharedPreferences file,
 * which every method here opens by the same name; writes use apply(), so they reach disk
 * asynchronously while later reads see the new value at once.
 */
package com.tortemex.discovery.ad.cache;

import android.content.Context;
import android.content.SharedPreferences;

public class AdPreferences {
    public static void putLong(Context context, String key, long value) {
        SharedPreferences pref = context.getSharedPreferences("IfengFMAd", Context.MODE_PRIVATE);
        SharedPreferences.Editor e = pref.edit();
        e.putLong(key, value);
        e.apply();
    }

    public static void putString(Context context, String key, String value) {
        SharedPreferences pref = context.getSharedPreferences("IfengFMAd", Context.MODE_PRIVATE);
        SharedPreferences.Editor e = pref.edit();
        e.putString(key, value);
        e.apply();
    }

    public static String getString2(Context context, String key) {
        // Returns null when the key is absent.
        return getStringWithDefault(context, key, null);
    }

    /**
     * Reads a long, giving back defaultValue when the key is missing.
     */
    public static long getLong2(Context context, String key, long defaultValue) {
        SharedPreferences pref = context.getSharedPreferences("IfengFMAd", Context.MODE_PRIVATE);
        return pref.getLong(key, defaultValue);
    }

    public static String getStringWithDefault(Context context, String key, String defaultValue) {
        SharedPreferences pref = context.getSharedPreferences("IfengFMAd", Context.MODE_PRIVATE);
        return pref.getString(key, defaultValue);
    }
}
