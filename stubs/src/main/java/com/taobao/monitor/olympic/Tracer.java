// Stand-in for the Tracer of the Alibaba olympic APM SDK (not served by any registry); only the members the project calls.
package com.taobao.monitor.olympic;

import android.os.StrictMode;

/** Turns the chosen leak detections on as the process's strict-mode VM policy. */
public class Tracer {

    public static void applyConfig(TracerConfig config) {
        StrictMode.setVmPolicy(config.policy);
    }

    public static class TracerConfig {
        final StrictMode.VmPolicy policy;

        TracerConfig(StrictMode.VmPolicy policy) {
            this.policy = policy;
        }

        public static class TracerConfigBuilder {
            private final StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();

            public TracerConfigBuilder detectLeakedClosableObjects() {
                builder.detectLeakedClosableObjects();
                return this;
            }

            public TracerConfigBuilder detectActivityLeaks() {
                builder.detectActivityLeaks();
                return this;
            }

            public TracerConfigBuilder detectLeakedRegistrationObjects() {
                builder.detectLeakedRegistrationObjects();
                return this;
            }

            public TracerConfigBuilder detectLeakedSqlLiteObjects() {
                builder.detectLeakedSqlLiteObjects();
                return this;
            }

            public TracerConfigBuilder detectFileUriExposure() {
                builder.detectFileUriExposure();
                return this;
            }

            public TracerConfig build() {
                return new TracerConfig(builder.build());
            }
        }
    }
}
