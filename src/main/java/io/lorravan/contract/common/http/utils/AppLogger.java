package io.lorravan.contract.common.http.utils;

import android.util.Log;

import io.lorravan.contract.common.AppRuntime;

/**
 * Lazily created singleton.
 */
public class AppLogger {
    private static volatile AppLogger instance;
    private String fileName;
    private int lineNumber;
    private String methodName;
    public boolean enabled = false;
    /**
     * Read at construction, so AppRuntime must already hold a context when getInstance() is first
     * called.
     */
    public String packageName = AppRuntime.Companion.getInstance().getContext().getPackageName();

    // Ensuring thread safety with double-checked locking
    public static AppLogger getInstance() {
        if (instance == null) {
            synchronized (AppLogger.class) {
                if (instance == null) {
                    instance = new AppLogger();
                }
            }
        }
        return instance;
    }

    public void logInfo(String msg) {
        logInfoWithTag(packageName, msg);
    }

    // Capture caller's file, method, and line number
    public void captureCallerInfo(StackTraceElement[] stackTraceElements) {
        // Index 0 is logWtf, where the Throwable is created; index 1 is its caller. An array
        // shorter than two throws.
        fileName = stackTraceElements[1].getFileName();
        methodName = stackTraceElements[1].getMethodName();
        lineNumber = stackTraceElements[1].getLineNumber();
    }

    // Enable and configure logging
    public void configure(String tag, boolean enable) {
        this.enabled = enable;
        // The tag replaces packageName for all later messages.
        this.packageName = tag;
    }

    // Check if logging is enabled
    public boolean isEnabled() {
        return enabled;
    }

    // Only reads the switch; nothing is written
    public void logInfoWithTag(String s, String msg) {
        isEnabled();
    }

    public void logDebug(String msg) {
        // Uses whatever caller info logWtf captured last; before that the fields are null and 0.
        logDebugWithTag(packageName, formatMessage(msg));
    }

    // Only reads the switch; nothing is written
    public void logDebugWithTag(String s, String msg) {
        isEnabled();
    }

    public void logWarn(String msg) {
        logWarnWithTag(packageName, msg);
    }

    // Only reads the switch; nothing is written
    public void logWarnWithTag(String s, String msg) {
        isEnabled();
    }

    public void logError(String msg) {
        logErrorWithTag(packageName, msg);
    }

    // Only reads the switch; nothing is written
    public void logErrorWithTag(String s, String msg) {
        isEnabled();
    }

    public void logVerbose(String msg) {
        logVerboseWithTag(packageName, msg);
    }

    // Only reads the switch; nothing is written
    public void logVerboseWithTag(String s, String msg) {
        isEnabled();
    }

    // Log a "What a Terrible Failure" message
    public void logWtf(String msg) {
        if (!isEnabled()) return;

        captureCallerInfo(new Throwable().getStackTrace());
        Log.wtf(packageName, formatMessage(msg));
    }

    // Helper method to format the message
    public String formatMessage(String msg) {
        // Example: "onCreate(MainActivity.java:42)boot", with no separator before msg.
        return methodName + "(" + fileName + ":" + lineNumber + ")" + msg;
    }
}
