/*
 * Copies plain text to the system clipboard, doing nothing when the context or clipboard service
 * is missing.
 */
package com.example.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * 剪贴板工具
 */
public class ClipboardManagerUtil {

    /**
     * 把文本放到系统剪贴板（null 按空串处理）
     */
    public static void setText(Context context, String text) {
        if (context == null) {
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null) {
            return;
        }
        // The clip label is always "text"; null text becomes an empty clip.
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text == null ? "" : text));
    }
}
