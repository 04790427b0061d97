/*
 * Stand-in for the JAnalytics SDK (cn.jiguang.analytics.android.api), which no registry serves:
 * an analytics service, not rebuilt. The base of the events the app records.
 */
package cn.jiguang.analytics.android.api;

import java.util.HashMap;
import java.util.Map;

public abstract class Event {

    final String name;
    final Map<String, String> values = new HashMap<>();

    Event(String name) {
        this.name = name;
    }

    public Event addKeyValue(String key, String value) {
        values.put(key, value);
        return this;
    }
}
