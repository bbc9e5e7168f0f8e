/*
 * Logger facade whose output methods all have empty bodies, so each convenience overload only
 * forwards to another empty method and nothing is written. Instances come from a lazily created
 * singleton, and the static timing helpers follow the same empty pattern.
 */
package io.lorravan.contract.common.http.utils;

import android.text.TextUtils;

/**
 * 带Tag的日志工具，各输出方法均为空实现
 */
public class TagLogger {

    /**
     * Fallback tag used by the overloads that take no tag and by resolveTag.
     */
    private static final String DEFAULT_TAG = "Logger";  // 默认Tag名称
    static TagLogger instance = null;

    private TagLogger() {
    }

    /**
     * Creates the instance on the first call and returns the same one afterwards.
     */
    public static TagLogger getInstance() {
        if (instance == null) {
            instance = new TagLogger();
        }
        return instance;
    }

    private static long markTime;

    /**
     * Forwards a fixed marker message to logSpendTime.
     */
    public static void markSpendTime() {
        logSpendTime("markSpendtime");
    }

    public static void logSpendTime(String message) {
    }

    public static void logSpend(String msg) {
    }

    public static void logMessage(String tag, String message) {
    }

    public void logInfo(String message) {
        logInfoWithTag(DEFAULT_TAG, message);
    }

    public void logInfoWithTag(String tag, String message) {
        logInfoWithTagAndError(tag, message, null);
    }

    public void logInfoWithTagAndError(String tag, String message, Throwable error) {
    }

    public void logError(String message, Throwable error) {
        logInfoWithTagAndError(DEFAULT_TAG, message, error);
    }

    public void logDebug(String message) {
        logDebugWithTag(DEFAULT_TAG, message);
    }

    public void logDebugWithTag(String tag, String message) {
        logDebugWithTagAndError(tag, message, null);
    }

    public void logDebugWithTagAndError(String tag, String message, Throwable error) {
    }

    public void logDebugError(String message, Throwable error) {
        logDebugWithTagAndError(DEFAULT_TAG, message, null);
    }

    public void logThrowable(Throwable throwable) {
        // A null throwable is routed to logDebugError with a fresh Exception; otherwise only its
        // message goes to logDebug.
        if (throwable == null) {
            logDebugError(DEFAULT_TAG, new Exception());
        } else {
            logDebug(throwable.getMessage());
        }
    }

    public void logWarn(String message) {
        logWarnWithTag(DEFAULT_TAG, message);
    }

    public void logWarnWithTag(String tag, String message) {
        logWarnWithTagAndError(tag, message, null);
    }

    public void logWarnWithTagAndError(String tag, String message, Throwable error) {
    }

    /**
     * 处理Tag，如果Tag为空则使用默认Tag
     *
     * @param tag 标签
     * @return 处理后的Tag
     */
    private String resolveTag(String tag) {
        // An empty or null tag maps to DEFAULT_TAG. A tag without "[" is wrapped, so "Net" becomes
        // "[_Net]". A tag already containing "[" also falls back to DEFAULT_TAG.
        if (TextUtils.isEmpty(tag)) {
            return DEFAULT_TAG;
        } else {
            return tag.indexOf("[") == -1 ? ("[_" + tag + "]") : DEFAULT_TAG;
        }
    }

    public void logWarnError(String message, Throwable error) {
        logWarnWithTagAndError(DEFAULT_TAG, message, error);
    }


}
