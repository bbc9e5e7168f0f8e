/*
 * Logging helpers gated on AppUtils.isDebug(): with debug off, every method returns at once. Each
 * gated method calls callerInfo, which builds a tag of the form TAG:method(File:line) for the code
 * that called the logging method. Only the three wtf methods pass that tag, with the message or
 * throwable, on to Log.wtf.
 */
package io.lorravan.contract.common.utlis;

import android.text.TextUtils;
import android.util.Log;

public class XLog {
    /**
     * Public and mutable. When it is set to null or empty, callerInfo leaves out the prefix.
     */
    public static String TAG = "x_log";

    private XLog() {
    }

    public static void debug(String msg) {
        if(!AppUtils.isDebug()) {
            return;
        }
        callerInfo();
    }

    public static void debugThrowable(String msg, Throwable e) {
        if(!AppUtils.isDebug()) {
            return;
        }
        callerInfo();
    }

    public static void info(String msg) {
        if(!AppUtils.isDebug()) {
            return;
        }
        callerInfo();
    }

    public static void infoThrowable(String msg, Throwable e) {
        if(!AppUtils.isDebug()) {
            return;
        }
        callerInfo();
    }

    private static String callerInfo() {
        StackTraceElement[] st = new Throwable().getStackTrace();
        StackTraceElement caller = st[2];
        String path = caller.getFileName();
        String callerTrace = String.format("%s(%s:%d)", caller.getMethodName(), path, caller.getLineNumber());
        if (!TextUtils.isEmpty(TAG)) {
            callerTrace =  TAG + ":" + callerTrace;
        }
        return callerTrace;
    }

    public static void warn(String msg) {
        if(!AppUtils.isDebug()) {
            return;
        }
        callerInfo();
    }

    public static void warnThrowable(String msg, Throwable e) {
        if(!AppUtils.isDebug()) {
            return;
        }
        callerInfo();
    }


    public static void error(String msg) {
        if(!AppUtils.isDebug()) {
            return;
        }
        callerInfo();
    }

    public static void errorThrowable(String msg, Throwable e) {
        if(!AppUtils.isDebug()) {
            return;
        }
        callerInfo();
    }

    public static void verbose(String msg) {
        if(!AppUtils.isDebug()) {
            return;
        }
        callerInfo();
    }

    public static void verboseThrowable(String msg, Throwable e) {
        if(!AppUtils.isDebug()) {
            return;
        }
        callerInfo();
    }

    public static void logThrowable(Throwable e) {
        if(!AppUtils.isDebug()) {
            return;
        }
        callerInfo();
    }

    public static void wtf(String msg) {
        if(!AppUtils.isDebug()) {
            return;
        }
        // Depending on system settings, Log.wtf can also file a report or end the process.
        Log.wtf(callerInfo(), msg);
    }

    public static void wtfThrowable(String msg, Throwable e) {
        if(!AppUtils.isDebug()) {
            return;
        }
        Log.wtf(callerInfo(), msg, e);
    }

    public static void wtfOnly(Throwable e) {
        if(!AppUtils.isDebug()) {
            return;
        }
        Log.wtf(callerInfo(), e);
    }

}
