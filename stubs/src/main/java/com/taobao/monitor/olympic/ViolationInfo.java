// Stand-in for the Alibaba olympic APM SDK (not served by any registry); only the members the project calls.
package com.taobao.monitor.olympic;

/** One strict-mode violation: what happened and, when known, where. */
public class ViolationInfo {
    private final String description;
    private final Throwable throwable;

    public ViolationInfo(String description, Throwable throwable) {
        this.description = description;
        this.throwable = throwable;
    }

    public String getDescription() {
        return description;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    @Override
    public String toString() {
        return description;
    }
}
