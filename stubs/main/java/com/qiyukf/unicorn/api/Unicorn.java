/*
 * Stands in for the Qiyu customer-service SDK (com.qiyukf.unicorn), whose service is not reachable
 * here: a plain stand-in that keeps the options and user it is given and, in place of the chat
 * screen, tells the user that customer service is not available.
 */
package com.qiyukf.unicorn.api;

import android.app.AlertDialog;
import android.content.Context;

/** Entry point: options, the user, opening a session, logging out. */
public final class Unicorn {
    private static YSFOptions options = new YSFOptions();
    private static YSFUserInfo userInfo;
    private static ConsultSource lastSource;

    private Unicorn() {
    }

    public static void updateOptions(YSFOptions newOptions) {
        options = newOptions;
    }

    public static YSFOptions getOptions() {
        return options;
    }

    public static boolean setUserInfo(YSFUserInfo info) {
        userInfo = info;
        return true;
    }

    public static YSFUserInfo getUserInfo() {
        return userInfo;
    }

    /** The session the app asked for last, or null. */
    public static ConsultSource getLastSource() {
        return lastSource;
    }

    /** No service is reachable: the user is told so in a dialog titled like the session. */
    public static void openServiceActivity(Context context, String title, ConsultSource source) {
        lastSource = source;
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage("客服暂不可用")
                .setPositiveButton("确定", null)
                .show();
    }

    public static void logout() {
        userInfo = null;
        lastSource = null;
    }
}
