/*
 * Drives a STOMP session from OkHttp socket events. The open socket is stored on the connection
 * before CONNECT is sent. CONNECTED marks the session connected, starts heartbeats and
 * resubscribes. A close and a failure both end in connection.onClosed, with -1 for a failure.
 */
package com.fenrozo.option.lib.core

import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

/**
 * Speaks STOMP 1.2 over the session's socket: CONNECT on open, then subscribes everything on
 * CONNECTED and hands each MESSAGE to the subscription it names. [onConnected] runs after the
 * session's own listener.
 */
class ConnectionListener(
    private val connection: StompConnection,
    private val onConnected: StompCallback<StompConnection>?
) : WebSocketListener() {

    override fun onOpen(webSocket: WebSocket, response: Response) {
        connection.webSocket = webSocket
        connection.send(
            "CONNECT",
            listOf(StompHeader("accept-version", "1.1,1.2"), StompHeader("heart-beat", "$HEARTBEAT,$HEARTBEAT"))
        )
    }

    override fun onMessage(webSocket: WebSocket, text: String) {
        val frame = StompMessage.parse(text) ?: return
        when (frame.command) {
            "CONNECTED" -> {
                connection.connected = true
                connection.connecting = false
                // The server's wish to receive beats is the second number of its heart-beat header.
                val wanted = frame.header("heart-beat")?.split(',')?.getOrNull(1)?.toLongOrNull() ?: 0L
                // Example: a server header "0,5000" passes 10000, "0,20000" passes 20000, and a
                // missing, malformed or zero value passes 0.
                connection.startHeartbeat(if (wanted > 0) maxOf(wanted, HEARTBEAT) else 0L)
                // The list is copied under the connection's lock, so subscribe runs outside the
                // lock and concurrent changes cannot break the iteration.
                synchronized(connection) { connection.subscriptions.toList() }.forEach { it.subscribe() }
                connection.connectedListener?.on(connection)
                onConnected?.on(connection)
            }
            "MESSAGE" -> {
                val id = frame.header("subscription")
                // Matching happens on a copy taken under the lock, and the callbacks run after the
                // lock is released.
                val targets = synchronized(connection) { connection.subscriptions.filter { it.id == id } }
                targets.forEach { it.callback.on(frame) }
            }
            "ERROR" -> connection.errorListener?.on(StompError(frame.header("message"), frame.body))
        }
    }

    override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
        // Answering the server's close with the same code and reason completes the closing
        // handshake, which leads to onClosed.
        webSocket.close(code, reason)
    }

    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
        connection.onClosed(code)
    }

    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        AppLogger.instance.log("StompClient", "failure ${t.message}")
        connection.onClosed(-1)
    }

    private companion object {
        const val HEARTBEAT = 10000L
    }
}
