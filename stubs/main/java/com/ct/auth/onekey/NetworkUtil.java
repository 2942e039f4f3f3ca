/*
 * Stands in for part of the China Telecom one-tap sign-in SDK (com.ct.auth), which no registry serves;
 * only com.ct.auth.onekey.AccessCodeManager uses it.
 */
package com.ct.auth.onekey;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

public class NetworkUtil {

    private static boolean hasSim(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    /** The mobile-data switch is on. */
    public static boolean isMobileDataEnabled(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), "mobile_data", 0) == 1;
    }

    /** "未插卡", "插卡但未开启数据开关" or "插卡且开启数据开关". */
    public static String getNetworkState(Context context) {
        if (!hasSim(context)) {
            return "未插卡";
        }
        return isMobileDataEnabled(context) ? "插卡且开启数据开关" : "插卡但未开启数据开关";
    }
}
