package io.lorravan.contract.manager

import com.google.gson.Gson
import com.google.gson.JsonParser
import io.lorravan.contract.common.AccountProvider
import io.lorravan.contract.common.bean.all.permanent.IndexPriceBean
import io.lorravan.contract.common.event.BizEvent
import io.lorravan.contract.net.UrlFactory
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.greenrobot.eventbus.EventBus
import java.util.concurrent.TimeUnit

/**
 * The logged-in user's data socket (UrlFactory.npWsUrl of the server host). Screens send their
 * subscribe/unsubscribe messages through [sendMessage]; messages sent before the socket is open are
 * sent once it opens. Pushed index prices ({"biz":"index_price","data":{"n":..,"p":..}}) are posted
 * as BizEvent.Permanent.IndexPriceData.
 */
object LoginDataManager {

    private val client: OkHttpClient by lazy { OkHttpClient.Builder().pingInterval(20, TimeUnit.SECONDS).build() }
    private val pending = ArrayList<String>()
    private var socket: WebSocket? = null
    private var open = false

    /** Connects again (e.g. after a login, so the socket carries the new session). */
    @Synchronized
    fun refresh() {
        socket?.close(1000, null)
        open = false
        val url = UrlFactory.npWsUrl(AccountProvider.INSTANCE.serverConfig.host)
        socket = client.newWebSocket(Request.Builder().url(url).build(), Listener())
    }

    @Synchronized
    fun sendMessage(message: String) {
        val ws = socket
        if (ws != null && open) ws.send(message) else {
            pending.add(message)
            if (ws == null) refresh()
        }
    }

    private class Listener : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) {
            synchronized(LoginDataManager) {
                if (socket !== webSocket) return
                open = true
                pending.forEach { webSocket.send(it) }
                pending.clear()
            }
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            val json = JsonParser.parseString(text).asJsonObject
            if (json.get("biz")?.asString == "index_price" && json.has("data")) {
                val bean = Gson().fromJson(json.get("data"), IndexPriceBean::class.java)
                EventBus.getDefault().post(BizEvent.Permanent.IndexPriceData(bean))
            }
        }

        /** A socket the server closes is gone too: the next message connects again. */
        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            webSocket.close(1000, null)
            onFailure(webSocket, IllegalStateException(reason), null)
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            synchronized(LoginDataManager) {
                if (socket === webSocket) {
                    socket = null
                    open = false
                }
            }
        }
    }
}
