package com.example.util;

import android.util.Log;

/**
 * 日志工具：统一 tag 输出 info 级别日志
 */
public class LogUtil {
    /**
     * One tag for every entry, so a logcat filter on "zhicui" shows the whole app's log.
     */
    public static final String TAG = "zhicui";
    // logcat cuts a single entry at about 4 KB, so longer texts (JSON bodies) are split.
    private static final int MAX_LENGTH = 3000;

    public static void i(String msg) {
        // Log.i throws on a null message, so null is printed as text.
        String text = msg == null ? "null" : msg;
        if (text.length() <= MAX_LENGTH) {
            Log.i(TAG, text);
            return;
        }
        // Example: a 7000-char text is printed as three entries of 3000, 3000 and 1000 chars.
        for (int start = 0; start < text.length(); start += MAX_LENGTH) {
            int end = Math.min(text.length(), start + MAX_LENGTH);
            Log.i(TAG, text.substring(start, end));
        }
    }
}
