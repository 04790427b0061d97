/*
 * Stand-in for AgentWeb (com.just.agentweb), which no registry serves. Marker type for the
 * settings object handed to AgentWeb.AgentBuilder.setAgentWebSettings; exposes the WebSettings
 * once the WebView exists.
 */
package com.just.agentweb;

import android.webkit.WebSettings;
import android.webkit.WebView;

public interface AgentWebSettings {
    /** The settings of the bound WebView, or null before AgentWeb has created it. */
    WebSettings getWebSettings();

    /** Called by AgentWeb with the WebView it created. */
    void bindWebView(WebView webView);
}
