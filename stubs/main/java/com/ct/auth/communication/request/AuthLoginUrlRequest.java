/*
 * Stands in for part of the China Telecom one-tap sign-in SDK (com.ct.auth), which no registry serves;
 * only com.ct.auth.onekey.AccessCodeManager uses it.
 */
package com.ct.auth.communication.request;

/** Body of the request for the authorisation URL (sent as JSON by ApiClient). */
public class AuthLoginUrlRequest {
    private String sessionKey;
    private String callbackUrl;

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public void setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }
}
