/*
 * Stands in for the JVerification (JiGuang one-tap sign-in) SDK, which no registry serves and whose carrier
 * service can't be reached here. It answers from settings (system properties) in place of the carrier:
 * "jverify.enable" ("true": this device and network allow one-tap sign-in) and "jverify.token" (the
 * loginToken the carrier hands out, which the app's server exchanges in passport/appLogin).
 */
package cn.jiguang.verifysdk.api;

import android.content.Context;

public class JVerificationInterface {

    public static final int CODE_LOGIN_SUCCESS = 6000;
    public static final int CODE_LOGIN_FAILED = 6001;

    private JVerificationInterface() {
    }

    /** Whether one-tap sign-in is possible on the current network. */
    public static boolean checkVerifyEnable(Context context) {
        return Boolean.parseBoolean(System.getProperty("jverify.enable", "false"));
    }

    /**
     * Runs the one-tap sign-in: the authorisation page opens and closes (events 2 and 1) and the
     * listener gets the carrier's answer, on a worker thread as the SDK does.
     */
    public static void loginAuth(Context context, boolean autoFinish, VerifyListener listener,
                                 AuthPageEventListener eventListener) {
        new Thread(() -> {
            if (eventListener != null) {
                eventListener.onEvent(2, "login activity started.");
            }
            String token = System.getProperty("jverify.token", "");
            if (!checkVerifyEnable(context)) {
                listener.onResult(CODE_LOGIN_FAILED, "network type not supported", "");
            } else if (token.isEmpty()) {
                listener.onResult(CODE_LOGIN_FAILED, "fetch loginToken failed", "CM");
            } else {
                listener.onResult(CODE_LOGIN_SUCCESS, token, "CM");
            }
            if (eventListener != null && autoFinish) {
                eventListener.onEvent(1, "login activity closed.");
            }
        }, "jverify-login").start();
    }
}
