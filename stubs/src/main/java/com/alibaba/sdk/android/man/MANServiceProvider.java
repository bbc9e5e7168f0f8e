// Stand-in for Alibaba Mobile Analytics (MAN) service entry: the default tracker accepts hits and sends them nowhere.
package com.alibaba.sdk.android.man;

import java.util.Map;

public class MANServiceProvider {

    private static final MANService SERVICE = new MANService();

    public static MANService getService() {
        return SERVICE;
    }

    public static class MANService {
        private final MANAnalytics analytics = new MANAnalytics();

        public MANAnalytics getMANAnalytics() {
            return analytics;
        }
    }

    public static class MANAnalytics {
        private final MANTracker tracker = new MANTracker();

        public MANTracker getDefaultTracker() {
            return tracker;
        }
    }

    public static class MANTracker {
        public void send(Map<String, String> hit) {
        }
    }
}
