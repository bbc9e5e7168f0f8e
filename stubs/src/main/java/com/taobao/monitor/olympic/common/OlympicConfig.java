// Stand-in for the Alibaba olympic APM SDK (not served by any registry); only the members the project calls.
package com.taobao.monitor.olympic.common;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Switches and rates of the monitor, merged from remote config and preferences. */
public class OlympicConfig {
    private static final Map<String, Object> values = new ConcurrentHashMap<>();

    public static void putAll(Map<String, Object> map) {
        for (Map.Entry<String, Object> e : map.entrySet()) {
            if (e.getKey() != null && e.getValue() != null) {
                values.put(e.getKey(), e.getValue());
            }
        }
    }

    public static float getFloat(String key, float def) {
        Object v = values.get(key);
        try {
            return v == null ? def : Float.parseFloat(v.toString());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static boolean getBoolean(String key, boolean def) {
        Object v = values.get(key);
        return v == null ? def : Boolean.parseBoolean(v.toString());
    }
}
