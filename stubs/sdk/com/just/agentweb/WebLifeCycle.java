/*
 * Stand-in for AgentWeb (com.just.agentweb), which no registry serves. Forwards the host's
 * lifecycle to the WebView: onPause/onResume pause and resume it, onDestroy removes and
 * destroys it.
 */
package com.just.agentweb;

public interface WebLifeCycle {
    void onResume();

    void onPause();

    void onDestroy();
}
