// Stand-in for the Alibaba Orange remote-config SDK (not served by any registry); only the members the project calls.
package com.taobao.orange;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Remote config groups. With no config service, every group is empty; listeners are kept. */
public class OrangeConfig {
    private static final OrangeConfig INSTANCE = new OrangeConfig();
    private final Map<String, OConfigListener> listeners = new ConcurrentHashMap<>();

    public static OrangeConfig getInstance() {
        return INSTANCE;
    }

    public Map<String, String> getConfigs(String group) {
        return null;
    }

    public void registerListener(String[] groups, OConfigListener listener, boolean append) {
        for (String g : groups) {
            listeners.put(g, listener);
        }
    }
}
