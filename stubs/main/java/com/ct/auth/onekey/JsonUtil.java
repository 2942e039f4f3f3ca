/*
 * Stands in for part of the China Telecom one-tap sign-in SDK (com.ct.auth), which no registry serves;
 * only com.ct.auth.onekey.AccessCodeManager uses it.
 */
package com.ct.auth.onekey;

import android.util.Log;

import org.json.JSONObject;

public class JsonUtil {

    public static String getExceptionInfo(Exception e) {
        return Log.getStackTraceString(e);
    }

    public static String getString(JSONObject json, String key) {
        return json.optString(key, "");
    }

    public static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty() || "null".equals(s);
    }
}
