/*
 * Reads this app's own version name and version code, and opens the system location settings
 * screen. Both version getters go through getPackageInfo, which returns null for a null context or
 * an unknown package; they turn that null into "" or 0. openGPS tries the location settings screen
 * first and the general settings screen second, and logs when neither can start.
 */
package com.example.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;

import androidx.core.content.pm.PackageInfoCompat;

/**
 * 应用版本与系统设置
 */
public class SystemUtils {

    /**
     * 应用版本名（versionName）；取不到时返回 ""
     */
    public static String getAppVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * 应用版本号（versionCode）；取不到时返回 0
     */
    public static int getAppVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // getLongVersionCode puts versionCodeMajor above the 32-bit versionCode. The int cast
        // keeps only the lower 32 bits, which are versionCode itself.
        return info == null ? 0 : (int) PackageInfoCompat.getLongVersionCode(info);
    }

    /**
     * 打开系统定位设置页，返回时 activity 的 onActivityResult 收到 requestCode
     */
    public static void openGPS(Activity activity, int requestCode) {
        if (activity == null) {
            return;
        }
        try {
            activity.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), requestCode);
        } catch (ActivityNotFoundException e) {
            // Some systems have no separate location page; the settings home is the fallback.
            try {
                activity.startActivityForResult(new Intent(Settings.ACTION_SETTINGS), requestCode);
            } catch (ActivityNotFoundException ignored) {
                LogUtil.i("SystemUtils.openGPS: no settings activity");
            }
        }
    }

    private static PackageInfo getPackageInfo(Context context) {
        if (context == null) {
            return null;
        }
        try {
            // Flags 0 asks for the basic PackageInfo, which already carries versionName and the
            // version code.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
