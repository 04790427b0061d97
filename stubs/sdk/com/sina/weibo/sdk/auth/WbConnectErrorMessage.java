/*
 * Stand-in for the Weibo 4.x SDK (com.sina.weibo.sdk), which no registry serves. The error that
 * SsoHandler reports to WbAuthListener.onFailure when Weibo sign-in fails.
 */
package com.sina.weibo.sdk.auth;

public class WbConnectErrorMessage {

    private final String errorCode;
    private final String errorMessage;

    public WbConnectErrorMessage(String errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public String toString() {
        return "WbConnectErrorMessage(" + errorCode + ", " + errorMessage + ")";
    }
}
