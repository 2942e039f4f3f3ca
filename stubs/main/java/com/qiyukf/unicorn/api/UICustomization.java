/*
 * Stands in for the Qiyu customer-service SDK (com.qiyukf.unicorn), whose service is not reachable
 * here: a plain stand-in that keeps the options and user it is given and, in place of the chat
 * screen, tells the user that customer service is not available.
 */
package com.qiyukf.unicorn.api;

/** Looks of the chat screen. */
public class UICustomization {
    /** The user's own avatar (URL) beside the user's messages. */
    public String rightAvatar;
}
