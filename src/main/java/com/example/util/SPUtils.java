/*
 * Reads and writes Boolean switches in the "share_data" preferences file. Both methods turn a null
 * Boolean into false. Without a context, getSp returns that default and setSP writes nothing.
 */
package com.example.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 开关类设置的 SharedPreferences 读写
 */
public class SPUtils {
    private static final String SP_NAME = "share_data";

    /**
     * 读取开关；没有保存过时返回 defaultValue
     */
    public static Boolean getSp(Context context, String key, Boolean defaultValue) {
        boolean def = defaultValue != null && defaultValue;
        if (context == null) {
            return def;
        }
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        try {
            return sp.getBoolean(key, def);
        } catch (ClassCastException e) {
            // A value of another type under this key counts as not set.
            return def;
        }
    }

    public static void setSP(Context context, String key, Boolean value) {
        if (context == null) {
            return;
        }
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // apply writes to disk in the background, but a getSp right after already sees the new
        // value from the in-memory map.
        sp.edit().putBoolean(key, value != null && value).apply();
    }
}
