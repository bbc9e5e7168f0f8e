package com.fenrozo.option.lib.core

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object TimeFormatter {
    /** A duration in milliseconds as mm:ss, e.g. 45000 gives "00:45". */
    @JvmStatic
    fun format(millis: Long): String {
        val seconds = (millis / 1000).coerceAtLeast(0)
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60)
    }

    /** A timestamp in milliseconds in the given pattern, in the device's time zone. */
    @JvmStatic
    fun format(timestamp: Long, pattern: String): String =
        SimpleDateFormat(pattern, Locale.US).format(Date(timestamp))
}
