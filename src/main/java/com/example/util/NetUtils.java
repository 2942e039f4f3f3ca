/*
 * Checks whether the device has a usable network connection, first through NetworkCapabilities on
 * Android 6 and later, then through the older NetworkInfo of the active network.
 */
package com.example.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

import com.example.DataInterface;

/**
 * 网络状态（需要 ACCESS_NETWORK_STATE 权限）
 */
public class NetUtils {

    /**
     * 当前是否有可上网的连接；context 为 null 时用 DataInterface.context
     */
    @SuppressWarnings("deprecation")
    public static boolean isConnected(Context context) {
        // Falls back to the app-wide context so callers without one can still check.
        Context ctx = context != null ? context : DataInterface.context;
        if (ctx == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Network network = cm.getActiveNetwork();
            NetworkCapabilities capabilities = network != null ? cm.getNetworkCapabilities(network) : null;
            // The INTERNET capability on the active network is enough for true here; otherwise the
            // older check still runs.
            if (capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                return true;
            }
        }
        // Older systems, or a network that reports no INTERNET capability: the connection state of
        // the active network decides.
        NetworkInfo info = cm.getActiveNetworkInfo();
        // Example: with no active network the info is null, so the result is false.
        return info != null && info.isConnected();
    }
}
