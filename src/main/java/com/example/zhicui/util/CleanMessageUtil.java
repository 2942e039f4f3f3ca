/*
 * Measures and clears the app's internal and external cache folders. getTotalCacheSize adds up
 * file lengths recursively and formats the sum in 1024-based units. clearAllCache deletes
 * everything inside both folders but keeps the folders themselves.
 */
package com.example.zhicui.util;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;

/**
 * The app's cache: its size for the settings screen, and clearing it.
 */
public class CleanMessageUtil {

    /** Size of the internal and external cache folders, e.g. "0K", "12.5KB", "3.21MB". */
    public static String getTotalCacheSize(Context context) {
        long size = getFolderSize(context.getCacheDir());
        // getExternalCacheDir can be null when there is no external storage; getFolderSize then
        // counts it as 0.
        size += getFolderSize(context.getExternalCacheDir());
        return getFormatSize(size);
    }

    /** Deletes everything inside the internal and external cache folders. */
    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        deleteDir(context.getExternalCacheDir());
    }

    private static void deleteDir(File dir) {
        if (dir == null || !dir.isDirectory()) return;
        File[] children = dir.listFiles();
        // listFiles returns null on an I/O error, and the folder is then left as it is.
        if (children == null) return;
        for (File child : children) {
            // A child folder is emptied first, because File.delete only removes an empty folder.
            if (child.isDirectory()) deleteDir(child);
            child.delete();
        }
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) return 0;
        if (!file.isDirectory()) return file.length();
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) size += getFolderSize(child);
        }
        return size;
    }

    private static String getFormatSize(double size) {
        double kiloByte = size / 1024;
        // Anything under 1024 bytes reads "0K".
        if (kiloByte < 1) return "0K";
        double megaByte = kiloByte / 1024;
        // For example, 1,572,864 bytes is 1536 KB, which is 1.5 MB, so the result is "1.50MB".
        if (megaByte < 1) return scaled(kiloByte) + "KB";
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) return scaled(megaByte) + "MB";
        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) return scaled(gigaByte) + "GB";
        return scaled(teraBytes) + "TB";
    }

    private static String scaled(double value) {
        // Building the BigDecimal from Double.toString rounds the printed decimal rather than its
        // binary value, so 12.345 becomes 12.35 with half-up rounding.
        return new BigDecimal(Double.toString(value)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
