/*
 * Suspending wrapper that returns api.getHistoryConsecutive, called with no parameters.
 */
package com.fenrozo.option.lib.core

internal suspend fun getBullBearHistoryConsecutive() = api.getHistoryConsecutive()
