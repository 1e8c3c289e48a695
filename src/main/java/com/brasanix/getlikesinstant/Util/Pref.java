package com.brasanix.getlikesinstant.Util;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's stored values. */
public class Pref {

    private static SharedPreferences get(Context context) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public static String getStringValue(Context context, String key, String defValue) {
        return get(context).getString(key, defValue);
    }

    public static void setStringValue(Context context, String key, String value) {
        get(context).edit().putString(key, value).apply();
    }

    public static boolean getBooleanValue(Context context, String key, boolean defValue) {
        return get(context).getBoolean(key, defValue);
    }

    public static void setBooleanValue(Context context, String key, boolean value) {
        get(context).edit().putBoolean(key, value).apply();
    }

    public static int getIntValue(Context context, String key, int defValue) {
        return get(context).getInt(key, defValue);
    }

    public static void setIntValue(Context context, String key, int value) {
        get(context).edit().putInt(key, value).apply();
    }
}
