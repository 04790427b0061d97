/*
 * Stand-in for AgentWeb (com.just.agentweb), which no registry serves. Default settings: when
 * bound to a WebView it enables JavaScript and DOM storage; getWebSettings returns that WebView's
 * settings (null until bound).
 */
package com.just.agentweb;

import android.webkit.WebSettings;
import android.webkit.WebView;

public class WebDefaultSettingsManager implements AgentWebSettings {
    private WebSettings webSettings;

    protected WebDefaultSettingsManager() {
    }

    /** A fresh instance per call, since each one is bound to a single WebView. */
    public static WebDefaultSettingsManager getInstance() {
        return new WebDefaultSettingsManager();
    }

    @Override
    public WebSettings getWebSettings() {
        return webSettings;
    }

    @Override
    public void bindWebView(WebView webView) {
        webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
    }
}
