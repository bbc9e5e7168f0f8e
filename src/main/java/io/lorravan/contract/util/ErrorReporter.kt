package io.lorravan.contract.util

import com.tencent.bugly.crashreport.CrashReport

/**
 * Sends caught exceptions that the app does not expect to the crash report service.
 */
object ErrorReporter {
    fun report(e: Throwable) {
        CrashReport.postCatchedException(e)
    }
}
