/*
 * Reconnect loop: every five seconds, if the client is neither connected nor connecting, it opens
 * a new web socket with a ConnectionListener, and it runs until its coroutine is cancelled.
 */
package com.fenrozo.option.lib.core

import kotlinx.coroutines.delay
import okhttp3.Request

internal suspend fun doConnect(client: StompConnection) {
    while (true) {
        if (!client.connected) {
            AppLogger.getInstance().log("StompClient", "connecting ${StompClient.buildUrl()}")
            if (!client.connected && !client.connecting) {
                // This is set before opening, so later passes don't start a second socket while
                // this one is pending.
                client.connecting = true
                client.webSocket = client.okHttpClient.newWebSocket(
                    Request.Builder().url(client.url).build(),
                    ConnectionListener(client, null)
                )
            }
        }
        delay(5000L)
    }
}
