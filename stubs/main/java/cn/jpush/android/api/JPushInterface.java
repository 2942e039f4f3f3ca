/*
 * Stands in for the JPush (JiGuang push) SDK, which no registry serves and whose push service can't be
 * reached here. It keeps what the app reads in SharedPreferences: the registration id this install got
 * (made once, like the id the push service hands out) and whether push is stopped.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.security.SecureRandom;

public class JPushInterface {

    private static final String PREFS = "jpush_stand_in";

    private JPushInterface() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Registers this install with the push service: gives it its registration id once. */
    public static void init(Context context) {
        SharedPreferences sp = prefs(context);
        if (sp.getString("registration_id", "").isEmpty()) {
            StringBuilder id = new StringBuilder();
            SecureRandom random = new SecureRandom();
            for (int i = 0; i < 19; i++) {
                id.append(Integer.toHexString(random.nextInt(16)));
            }
            sp.edit().putString("registration_id", id.toString()).apply();
        }
    }

    /** The registration id, "" before init. */
    public static String getRegistrationID(Context context) {
        return prefs(context).getString("registration_id", "");
    }

    public static boolean isPushStopped(Context context) {
        return prefs(context).getBoolean("stopped", false);
    }

    public static void stopPush(Context context) {
        prefs(context).edit().putBoolean("stopped", true).apply();
    }

    public static void resumePush(Context context) {
        prefs(context).edit().putBoolean("stopped", false).apply();
    }
}
