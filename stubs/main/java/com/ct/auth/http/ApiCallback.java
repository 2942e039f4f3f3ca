/*
 * Stands in for part of the China Telecom one-tap sign-in SDK (com.ct.auth), which no registry serves;
 * only com.ct.auth.onekey.AccessCodeManager uses it.
 */
package com.ct.auth.http;

public interface ApiCallback {
    /** response: the answer's body (a String). */
    void onSuccess(Object response);

    void onFailure(String error);
}
