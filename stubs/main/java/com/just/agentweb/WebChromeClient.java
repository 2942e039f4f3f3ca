/*
 * Stands in for AgentWeb's WebChromeClient (com.just.agentweb; see AgentWeb): an android.webkit.WebChromeClient
 * that moves AgentWeb's progress line; the app's subclasses override the rest.
 */
package com.just.agentweb;

import android.webkit.WebView;

public class WebChromeClient extends android.webkit.WebChromeClient {

    AgentWeb agentWeb;

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (agentWeb != null) {
            agentWeb.setProgress(newProgress);
        }
    }
}
