/*
 * Stands in for AgentWeb's DefaultWebClient (com.just.agentweb; see AgentWeb): only its OpenOtherPageWays.
 */
package com.just.agentweb;

public class DefaultWebClient {

    /** DISALLOW: links that another app would open stay unopened. */
    public enum OpenOtherPageWays { DERECT, DISALLOW }
}
