/*
 * Stands in for TUIKit's TUILogin (com.tencent.qcloud.tuicore), which no registry serves; the
 * Tencent IM server can't be had either. login checks its arguments as the SDK does (an empty
 * user id or user sig is refused with ERR_INVALID_PARAMETERS) and then holds the user as signed
 * in; the callback runs on the main thread.
 */
package com.tencent.qcloud.tuicore;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.imsdk.base.ThreadUtils;
import com.tencent.qcloud.tuicore.interfaces.TUICallback;

public class TUILogin {
    public static final int ERR_INVALID_PARAMETERS = 6017;

    private static String loginUser;
    private static Context appContext;

    public static void login(Context context, final int appId, final String userId, final String userSig, final TUICallback callback) {
        appContext = context.getApplicationContext();
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(userSig)) {
                    if (callback != null) callback.onError(ERR_INVALID_PARAMETERS, "userID or userSig is empty");
                    return;
                }
                loginUser = userId;
                if (callback != null) callback.onSuccess();
            }
        });
    }

    public static boolean isUserLogined() {
        return loginUser != null;
    }

    public static String getLoginUser() {
        return loginUser;
    }

    public static Context getAppContext() {
        return appContext;
    }
}
