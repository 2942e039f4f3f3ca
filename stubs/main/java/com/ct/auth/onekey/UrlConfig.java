/*
 * Stands in for part of the China Telecom one-tap sign-in SDK (com.ct.auth), which no registry serves;
 * only com.ct.auth.onekey.AccessCodeManager uses it.
 * The SDK's service addresses come from settings (system properties): none is reachable here.
 */
package com.ct.auth.onekey;

public class UrlConfig {
    public static final String AUTH_URL = System.getProperty("ctauth.authUrl", "");
    public static final String REPORT_URL = System.getProperty("ctauth.reportUrl", "");
}
