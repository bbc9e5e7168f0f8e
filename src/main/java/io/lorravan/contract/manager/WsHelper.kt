/*
 * Keeps one WebSocket to a fixed address open and reopens it after it drops. start stores the
 * callback and opens a socket on an OkHttpClient shared by every instance. The listener sets
 * connected, forwards opens and text messages, and turns a failure or a server-begun close into a
 * new socket three seconds later on the main thread. close marks the helper closed and drops
 * client, so a reconnect still waiting does nothing. send only writes while connected.
 */
package io.lorravan.contract.manager

import android.os.Handler
import android.os.Looper
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

/**
 * One WebSocket to [url] that reconnects after a failure (3 s later, telling [Callback.onReconnect])
 * until [close] is called.
 */
class WsHelper(private val url: String) {

    interface Callback {
        fun onOpen(response: Response)
        fun onMsg(msg: String)
        fun onReconnect()
    }

    /** The socket in use, null before [start] and after [close]. */
    var client: WebSocket? = null
        private set

    /**
     * Written on OkHttp's listener thread and read by callers of isConnected and send on other
     * threads, hence volatile.
     */
    @Volatile
    private var connected = false
    private var closed = false
    private var callback: Callback? = null
    private val main = Handler(Looper.getMainLooper())

    fun isConnected(): Boolean = connected

    fun start(callback: Callback) {
        this.callback = callback
        closed = false
        connect()
    }

    /** Sends [msg]; false when not connected or the socket refused it. */
    fun send(msg: String): Boolean = connected && client?.send(msg) == true

    fun close() {
        closed = true
        connected = false
        client?.close(1000, null)
        client = null
    }

    private fun connect() {
        client = okHttp.newWebSocket(Request.Builder().url(url).build(), object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                connected = true
                callback?.onOpen(response)
            }

            override fun onMessage(webSocket: WebSocket, text: String) {
                callback?.onMsg(text)
            }

            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                connected = false
            }

            // A close begun by the server is answered with the normal closure code 1000 and then
            // handled like a failure, so it also schedules a reconnect.
            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                webSocket.close(1000, null)
                onFailure(webSocket, IllegalStateException(reason), null)
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                connected = false
                if (closed) return
                main.postDelayed({
                    // The identity check drops a stale retry: once close or a later connect has
                    // replaced client, this failed socket no longer triggers a reconnect.
                    if (!closed && client === webSocket) {
                        connect()
                        callback?.onReconnect()
                    }
                }, 3000)
            }
        })
    }

    private companion object {
        val okHttp = OkHttpClient()
    }
}
