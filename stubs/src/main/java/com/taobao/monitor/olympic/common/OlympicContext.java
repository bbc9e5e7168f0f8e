// Stand-in for the Alibaba olympic APM SDK (not served by any registry); only the members the project calls.
package com.taobao.monitor.olympic.common;

import android.app.Application;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** The monitored application and the executor the monitor reports on. */
public class OlympicContext {
    private static final OlympicContext INSTANCE = new OlympicContext();
    private final Executor executor = Executors.newSingleThreadExecutor();
    private Application application;
    private volatile boolean enabled;

    public static OlympicContext getInstance() {
        return INSTANCE;
    }

    public Executor getExecutor() {
        return executor;
    }

    public Application getApplication() {
        return application;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    public void enable() {
        enabled = true;
    }
}
