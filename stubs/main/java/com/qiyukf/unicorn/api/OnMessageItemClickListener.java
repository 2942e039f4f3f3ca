/*
 * Stands in for the Qiyu customer-service SDK (com.qiyukf.unicorn), whose service is not reachable
 * here: a plain stand-in that keeps the options and user it is given and, in place of the chat
 * screen, tells the user that customer service is not available.
 */
package com.qiyukf.unicorn.api;

import android.content.Context;

/** Called when a link inside a service message is tapped. */
public interface OnMessageItemClickListener {
    void onURLClicked(Context context, String url);
}
