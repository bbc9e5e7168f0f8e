/*
 * Disconnect callback that only logs; the disconnect code is ignored.
 */
package com.fenrozo.option.lib.core

object DisconnectedListener : StompCallback<Int> {
    override fun on(disconnectedCode: Int) {
        AppLogger.getInstance().log("StompClient", "OnDisconnected")
    }
}
