/*
 * Stands in for the Qiyu customer-service SDK (com.qiyukf.unicorn), whose service is not reachable
 * here: a plain stand-in that keeps the options and user it is given and, in place of the chat
 * screen, tells the user that customer service is not available.
 */
package com.qiyukf.nimlib.sdk;

/** How new service messages are announced in the status bar. */
public class StatusBarNotificationConfig {
    public boolean ring = true;
    public boolean vibrate = true;
}
