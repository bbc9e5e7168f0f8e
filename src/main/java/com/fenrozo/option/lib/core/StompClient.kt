/*
 * Keeps one shared STOMP session over a WebSocket and lets callers subscribe to topics with typed
 * callbacks. reconnect builds a fresh session from the SDK's host, token and tenant settings,
 * rebinds the old session's subscriptions to it and connects on a private single-thread coroutine
 * scope. subscribe connects on first use and registers a callback that decodes each message with
 * Gson before handing it to the caller on the main dispatcher. unSubscribeById sends an
 * UNSUBSCRIBE frame and drops the subscription.
 */
package com.fenrozo.option.lib.core

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.fenrozo.option.lib.LegendOptionSdk
import com.fenrozo.option.lib.model.BaseResponse
import com.fenrozo.option.lib.model.TimeLineBean
import com.fenrozo.option.lib.model.enumerate.IndexType
import com.fenrozo.option.lib.model.enumerate.QuoteType
import java.util.UUID
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch

object StompClient {
    /**
     * One thread serialises all connection work; the SupervisorJob stops one failed child from
     * cancelling the whole scope.
     */
    private val scope = run {
        val thread = Executors.newSingleThreadExecutor()
        CoroutineScope(thread.asCoroutineDispatcher() + SupervisorJob())
    }
    /**
     * Lets reconnect cancel a connect still running for the previous session.
     */
    private var subscriptionJob: Job? = null
    private val gson = Gson()
    private lateinit var stomp: StompSession

    /**
     * Without a token only the tenant pair is sent; with one, x-authorization comes first, so each
     * reconnect uses the current token.
     */
    fun buildUrl(): String {
        return if (LegendOptionSdk.token.isNullOrEmpty()) "${LegendOptionSdk.host}/saas-ws/ws?${LegendOptionSdk.tenantCodeKey}=${LegendOptionSdk.tenantCodeValue}"
        else {
            "${LegendOptionSdk.host}/saas-ws/ws?x-authorization=${LegendOptionSdk.token}&${LegendOptionSdk.tenantCodeKey}=${LegendOptionSdk.tenantCodeValue}"
        }
    }

    @JvmStatic
    fun reconnect() = synchronized(this) {
        AppLogger.instance.d("StompClient", "reconnecting...")
        var oldSubscriptions: MutableList<StompSubscription>? = null
        if (this::stomp.isInitialized) {
            stomp.apply {
                connected = false
                active = false
                // Kept so these subscriptions can be rebuilt on the new session below.
                oldSubscriptions = subscriptions
                heartbeat.cancel()
                // Send a DISCONNECT frame carrying the receipt header
                val headers = listOf(StompHeader("receipt", receiptId))
                // A STOMP frame is the command, header lines, a blank line and a NUL terminator;
                // nothing is sent if the socket is null.
                webSocket?.let { socket ->
                    val builder = StringBuilder()
                    builder.append("DISCONNECT").append('\n')
                    for (header in headers) {
                        builder.append(header.key).append(':').append(header.value).append('\n')
                    }
                    socket.send(builder.append('\n').append("\u0000").toString())
                }
                // Clearing these keeps late events from the abandoned session away from the shared
                // listeners.
                disconnectedListener = null
                connectedListener = null
                errorListener = null
            }
        }
        stomp = StompSession(buildUrl())
        // Ids, destinations, callbacks and headers carry over, so ids returned earlier still work
        // with unSubscribeById.
        stomp.subscriptions.addAll(oldSubscriptions.orEmpty().map {
            StompSubscription(
                stomp,
                it.id,
                it.destination,
                it.callback,
                it.headers
            )
        })
        stomp.disconnectedListener = DisconnectedListener
        stomp.connectedListener = ConnectedListener
        stomp.errorListener = ErrorListener
        subscriptionJob?.cancel()
        // Captured locally so the coroutine connects this session even if a later reconnect
        // reassigns stomp first.
        val session = stomp
        subscriptionJob = scope.launch {
            doConnect(session)
        }
    }

    fun <T> subscribe(topic: String, typeToken: TypeToken<T>, callback: MessageCallback<T>): String {
        AppLogger.instance.d("StompClient", "subscribe $topic")
        if (!this::stomp.isInitialized) reconnect()
        val messageCallback = SubscribeCallback(topic, typeToken, callback)
        // Taking the object lock, then the session lock, keeps reconnect from swapping sessions
        // while a subscription is added.
        return synchronized(this) {
            val session = stomp
            synchronized(session) {
            if (topic.isEmpty()) throw IllegalArgumentException("destination can not be empty!")
            // This random UUID is the handle returned to the caller for unSubscribeById.
            val subId = UUID.randomUUID().toString()
            val subscription = StompSubscription(session, subId, topic, messageCallback, null)
            session.subscriptions.add(subscription)
            subscription.subscribe()
            subId
            }
        }
    }

    /**
     * Null or empty ids are ignored; every subscription with a matching id gets an UNSUBSCRIBE
     * frame and is removed.
     */
    fun unSubscribeById(id: String?) {
        if (id.isNullOrEmpty()) return
        AppLogger.instance.d("StompClient", "unSubscribeById $id")
        val session = stomp
        synchronized(session) {
            val iterator = session.subscriptions.iterator()
            while (iterator.hasNext()) {
                val subscription = iterator.next()
                if (subscription.id == id) {
                    // Send an UNSUBSCRIBE frame for this subscription id
                    val headers = listOf(StompHeader("id", subscription.id))
                    subscription.session.webSocket?.let { socket ->
                        val builder = StringBuilder()
                        builder.append("UNSUBSCRIBE").append('\n')
                        for (header in headers) {
                            builder.append(header.key).append(':').append(header.value).append('\n')
                        }
                        socket.send(builder.append('\n').append("\u0000").toString())
                    }
                    // Removing through the iterator avoids ConcurrentModificationException during
                    // the loop.
                    iterator.remove()
                }
            }
        }
    }

    fun subscribeTimeline(type: IndexType?, symbol: String, callback: MessageCallback<List<TimeLineBean>>): String {
        // A null or CRYPTO type maps to QuoteType.spot, so a null type with symbol S gives
        // /topic/spot_S_timeline; other types use their own name.
        return subscribe("/topic/${(if (type == null || type == IndexType.CRYPTO) QuoteType.spot else type).name}_${symbol}_timeline", object : TypeToken<List<TimeLineBean>>() {}, callback)
    }

    class SubscribeCallback<T>(
        private val topic: String,
        private val typeToken: TypeToken<T>,
        val callback: MessageCallback<T>
    ) : MessageCallback<StompMessage> {
        override fun on(message: StompMessage) {
            try {
                AppLogger.instance.d("StompClient", "onMessage $topic -> ${message.body}")
                // The body is a BaseResponse whose data is itself a JSON string, so it is decoded
                // twice: envelope first, then data into T.
                val payload = gson.fromJson<BaseResponse<String>>(
                    message.body, object : TypeToken<BaseResponse<String>>() {}.type
                )
                val result = gson.fromJson<T>(payload.data, typeToken.type)
                scope.launch(Dispatchers.Main) {
                    callback.on(result)
                }
            } catch (e: Throwable) {
                // Any parse failure is logged and the message dropped; the callback is not called.
                AppLogger.instance.e(e)
            }
        }
    }
}
