/*
 * Stands in for the JVerification (JiGuang one-tap sign-in) SDK's AuthPageEventListener; see JVerificationInterface.
 */
package cn.jiguang.verifysdk.api;

/** Events of the authorisation page: 2 opened, 1 closed. */
public abstract class AuthPageEventListener {
    public abstract void onEvent(int code, String msg);
}
