/*
 * Sends messages to Logcat under one fixed tag: debug level through log, info level through
 * logInfo.
 */
package io.lorravan.contract.util.blank2;

import android.util.Log;

/**
 * 调试日志(tag "DebugLog")。
 */
public class DebugLog {

    private static final String TAG = "DebugLog";

    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static void logInfo(String message) {
        Log.i(TAG, message);
    }
}
