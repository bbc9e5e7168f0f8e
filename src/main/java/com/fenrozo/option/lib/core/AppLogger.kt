/*
 * A single, lazily created logger: debug lines reach Logcat only while the shared isDebug flag is
 * set, while errors always go out under one fixed tag with their stack trace.
 */
package com.fenrozo.option.lib.core

import android.util.Log

/**
 * The SDK's log: debug lines only when [isDebug] is set, errors always.
 */
class AppLogger private constructor() {

    fun log(tag: String, msg: String) {
        if (isDebug) Log.d(tag, msg)
    }

    fun d(tag: String, msg: String) = log(tag, msg)

    fun log(throwable: Throwable) = logError(throwable)

    fun e(throwable: Throwable) = logError(throwable)

    fun logError(throwable: Throwable) {
        Log.e(TAG, throwable.message, throwable)
    }

    companion object {
        private const val TAG = "LegendOption"

        var isDebug = false

        /**
         * Renaming the JVM getter lets Java call both instanceValue() and getInstance() without a
         * name clash.
         */
        @get:JvmName("instanceValue")
        val instance: AppLogger by lazy { AppLogger() }

        @JvmStatic
        fun getInstance(): AppLogger = instance

        fun get(): AppLogger = instance
    }
}
