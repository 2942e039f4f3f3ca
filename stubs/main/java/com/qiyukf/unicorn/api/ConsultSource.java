/*
 * Stands in for the Qiyu customer-service SDK (com.qiyukf.unicorn), whose service is not reachable
 * here: a plain stand-in that keeps the options and user it is given and, in place of the chat
 * screen, tells the user that customer service is not available.
 */
package com.qiyukf.unicorn.api;

/** Where the user asks from: the page's uri and title, and custom information for the agent. */
public class ConsultSource {
    public final String sourceUrl;
    public final String sourceTitle;
    public final String custom;

    public ConsultSource(String sourceUrl, String sourceTitle, String custom) {
        this.sourceUrl = sourceUrl;
        this.sourceTitle = sourceTitle;
        this.custom = custom;
    }
}
