/*
 * Stands in for the Qiyu customer-service SDK (com.qiyukf.unicorn), whose service is not reachable
 * here: a plain stand-in that keeps the options and user it is given and, in place of the chat
 * screen, tells the user that customer service is not available.
 */
package com.qiyukf.unicorn.api;

/** The signed-in user handed to customer service: an id and a JSON array of fields. */
public class YSFUserInfo {
    public String userId;
    public String data;
}
