/*
 * Stomp connect callback that only logs the event; the connection object is unused.
 */
package com.fenrozo.option.lib.core

object ConnectedListener : StompCallback<StompConnection> {
    override fun on(connection: StompConnection) {
        AppLogger.getInstance().log("StompClient", "OnConnected")
    }
}
