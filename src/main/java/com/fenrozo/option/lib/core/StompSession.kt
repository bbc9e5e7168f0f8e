package com.fenrozo.option.lib.core

import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.WebSocket

typealias StompConnection = StompSession

/**
 * One STOMP connection to [url] and the subscriptions it carries. The socket is opened by
 * doConnect and driven by [ConnectionListener]; callers lock the session to change [subscriptions].
 */
class StompSession(val url: String) {
    val okHttpClient: OkHttpClient = SignedClientConfig.getInstance().okHttpClient.value

    @Volatile var connected = false
    @Volatile var connecting = false
    @Volatile var active = true
    @Volatile var webSocket: WebSocket? = null

    val subscriptions: MutableList<StompSubscription> = ArrayList()
    val receiptId: String = UUID.randomUUID().toString()

    /** Parent of the heart-beat sender; cancelling it stops the beats. */
    val heartbeat: Job = SupervisorJob()

    var connectedListener: StompCallback<StompConnection>? = null
    var disconnectedListener: StompCallback<Int>? = null
    var errorListener: StompCallback<StompError>? = null

    /** Sends a frame: command line, header lines, blank line, body, NUL. */
    fun send(command: String, headers: List<StompHeader>, body: String = ""): Boolean {
        val socket = webSocket ?: return false
        val builder = StringBuilder(command).append('\n')
        for (header in headers) builder.append(header.key).append(':').append(header.value).append('\n')
        return socket.send(builder.append('\n').append(body).append("\u0000").toString())
    }

    internal fun startHeartbeat(intervalMillis: Long) {
        heartbeat.cancelChildren()
        if (intervalMillis <= 0) return
        CoroutineScope(Dispatchers.IO + heartbeat).launch {
            while (isActive) {
                delay(intervalMillis)
                webSocket?.send("\n")
            }
        }
    }

    internal fun onClosed(code: Int) {
        connected = false
        connecting = false
        webSocket = null
        heartbeat.cancelChildren()
        disconnectedListener?.on(code)
    }
}

data class StompHeader(val key: String, val value: String)

/** A received frame; [body] is the text before the NUL. */
data class StompMessage(val command: String, val headers: List<StompHeader>, val body: String) {
    fun header(key: String): String? = headers.firstOrNull { it.key == key }?.value

    companion object {
        /** Parses one frame; a heart-beat (only line breaks) gives null. */
        fun parse(text: String): StompMessage? {
            val frame = text.substringBefore('\u0000').trimStart('\n', '\r')
            if (frame.isEmpty()) return null
            val head = frame.substringBefore("\n\n")
            val body = if (frame.contains("\n\n")) frame.substringAfter("\n\n") else ""
            val lines = head.split('\n').map { it.trimEnd('\r') }
            val headers = lines.drop(1).filter { it.contains(':') }
                .map { StompHeader(it.substringBefore(':'), it.substringAfter(':')) }
            return StompMessage(lines[0], headers, body)
        }
    }
}

/** An ERROR frame from the server. */
data class StompError(val message: String?, val body: String?)

/** A destination subscribed on [session]; frames for [id] go to [callback]. */
class StompSubscription(
    val session: StompSession,
    val id: String,
    val destination: String,
    val callback: MessageCallback<StompMessage>,
    val headers: List<StompHeader>?
) {
    /** Sends SUBSCRIBE when connected; otherwise the CONNECTED frame subscribes it later. */
    fun subscribe() {
        if (!session.connected) return
        session.send("SUBSCRIBE", listOf(StompHeader("id", id), StompHeader("destination", destination)) + headers.orEmpty())
    }
}
