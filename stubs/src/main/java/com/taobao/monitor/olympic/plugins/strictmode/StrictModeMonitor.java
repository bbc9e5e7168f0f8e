// Stand-in for the Alibaba olympic APM SDK (not served by any registry); only the members the project calls.
package com.taobao.monitor.olympic.plugins.strictmode;

import com.taobao.monitor.olympic.ViolationInfo;

import java.util.concurrent.Executor;

import listener.StrictModeListener;

/** Hands each reported violation to the listener, on the monitor's executor. */
public class StrictModeMonitor {
    private static final StrictModeMonitor INSTANCE = new StrictModeMonitor();
    private Executor executor;
    private StrictModeListener listener;

    public static StrictModeMonitor getInstance() {
        return INSTANCE;
    }

    public void setExecutor(Executor executor) {
        this.executor = executor;
    }

    public void setListener(StrictModeListener listener) {
        this.listener = listener;
    }

    public void report(final ViolationInfo info) {
        final StrictModeListener l = listener;
        if (l == null || info == null) {
            return;
        }
        if (executor == null) {
            l.onViolation(info);
        } else {
            executor.execute(() -> l.onViolation(info));
        }
    }
}
