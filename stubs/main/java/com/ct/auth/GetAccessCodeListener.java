/*
 * Stands in for part of the China Telecom one-tap sign-in SDK (com.ct.auth), which no registry serves;
 * only com.ct.auth.onekey.AccessCodeManager uses it.
 */
package com.ct.auth;

/** AccessCodeManager's answer: the access code and the masked number, or a failure. */
public interface GetAccessCodeListener {
    void onGetAccessCodeSucc(String accessCode, String number);

    void onGetAccessCodeFail();
}
