/*
 * Stand-in for the JAnalytics SDK (cn.jiguang.analytics.android.api): a login event.
 */
package cn.jiguang.analytics.android.api;

public class LoginEvent extends Event {

    public LoginEvent(String method, boolean success) {
        super("login");
        addKeyValue("method", method);
        addKeyValue("success", String.valueOf(success));
    }
}
