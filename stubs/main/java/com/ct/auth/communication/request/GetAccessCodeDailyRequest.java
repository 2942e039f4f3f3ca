/*
 * Stands in for part of the China Telecom one-tap sign-in SDK (com.ct.auth), which no registry serves;
 * only com.ct.auth.onekey.AccessCodeManager uses it.
 */
package com.ct.auth.communication.request;

/** Body of the failure report (sent as JSON by ApiClient). */
public class GetAccessCodeDailyRequest {
    private String primaryId;
    private String secondaryId;
    private String reason;
    private String url;

    public void setPrimaryId(String primaryId) {
        this.primaryId = primaryId;
    }

    public void setSecondaryId(String secondaryId) {
        this.secondaryId = secondaryId;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
