/*
 * Stand-in for the JAnalytics SDK (cn.jiguang.analytics.android.api): a register event.
 */
package cn.jiguang.analytics.android.api;

public class RegisterEvent extends Event {

    public RegisterEvent(String method, boolean success) {
        super("register");
        addKeyValue("method", method);
        addKeyValue("success", String.valueOf(success));
    }
}
