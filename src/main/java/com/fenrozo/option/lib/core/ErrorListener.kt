/*
 * Error callback that only logs; the error details are dropped.
 */
package com.fenrozo.option.lib.core

object ErrorListener : StompCallback<StompError> {
    override fun on(error: StompError) {
        AppLogger.getInstance().log("StompClient", "OnError")
    }
}
