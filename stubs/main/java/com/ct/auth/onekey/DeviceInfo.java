/*
 * Stands in for part of the China Telecom one-tap sign-in SDK (com.ct.auth), which no registry serves;
 * only com.ct.auth.onekey.AccessCodeManager uses it.
 */
package com.ct.auth.onekey;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.util.UUID;

public class DeviceInfo {

    /** The device's ANDROID_ID. */
    public static String getPrimaryId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** An id made once for this install. */
    public static String getSecondaryId(Context context) {
        SharedPreferences sp = context.getSharedPreferences("ct_auth", Context.MODE_PRIVATE);
        String id = sp.getString("secondary_id", "");
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString();
            sp.edit().putString("secondary_id", id).apply();
        }
        return id;
    }
}
