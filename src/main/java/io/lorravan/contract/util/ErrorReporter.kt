package io.lorravan.contract.util

import io.lorravan.contract.common.AppRuntime

/** Hands an unexpected error to the app runtime's crash reporting. */
object ErrorReporter {
    fun report(e: Throwable) = AppRuntime.getInstance().reportException(e)
}
