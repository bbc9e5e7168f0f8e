package io.lorravan.contract.appwidget

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.google.gson.JsonParser
import io.lorravan.contract.base.BaseApp
import io.lorravan.contract.common.AccountProvider
import io.lorravan.contract.common.bean.socket.market.SingleTickerResponse
import io.lorravan.contract.common.bean.socket.market.SocketTickerBean
import io.lorravan.contract.common.event.CoinListSwapEvent
import io.lorravan.contract.net.UrlFactory
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.greenrobot.eventbus.EventBus
import java.util.concurrent.ConcurrentHashMap

/**
 * The market feed of the home-screen widgets, which run in their own process: one pusher socket
 * (UrlFactory.pusherWsUrl of the server host) carrying the contract tickers of the coins the
 * widgets show, "swap_market.<coin>usdt.ticker". Each pushed ticker is kept by its coin and
 * announced with a CoinListSwapEvent on the main thread, so the widget services redraw.
 */
object MarketSocketManager {
    /** The preferences file of AppPreferences, where the widget pickers store their coins. */
    private const val PREFS = "config"
    private const val QUOTE = "usdt"

    private val gson = Gson()
    private val main = Handler(Looper.getMainLooper())
    private val client: OkHttpClient by lazy { OkHttpClient() }
    private val tickers = ConcurrentHashMap<String, SocketTickerBean>()
    private var socket: WebSocket? = null

    /** The latest ticker of a coin in lower case ("btc"), or null before one arrived. */
    fun getTicker(coin: String): SocketTickerBean? = tickers[coin]

    @Synchronized
    fun connect() {
        if (socket != null) return
        val url = UrlFactory.pusherWsUrl(AccountProvider.INSTANCE.serverConfig.host)
        socket = client.newWebSocket(Request.Builder().url(url).build(), Listener())
    }

    @Synchronized
    fun disconnect() {
        socket?.close(1000, null)
        socket = null
    }

    /** Subscribes the tickers of the widgets' coins now, or once the socket is open. */
    @Synchronized
    fun subscribe() {
        val ws = socket
        if (ws == null) connect() else subscribeAll(ws)
    }

    /** The server host changed: an open socket connects again to the new one. */
    @Synchronized
    fun refresh() {
        if (socket == null) return
        disconnect()
        connect()
    }

    /** The BTC widget's coin and the coin-list widget's '#'-joined coins. */
    private fun widgetCoins(): Set<String> {
        val prefs = BaseApp.appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        val coins = LinkedHashSet<String>()
        prefs.getString("app_widget_coin", "")?.let { if (it.isNotEmpty()) coins.add(it.lowercase()) }
        prefs.getString("app_widget_coin_list", "")?.split("#")?.forEach { if (it.isNotEmpty()) coins.add(it.lowercase()) }
        return coins
    }

    private fun subscribeAll(ws: WebSocket) {
        widgetCoins().forEach { ws.send("{\"event\":\"sub\",\"channel\":\"swap_market.$it$QUOTE.ticker\"}") }
    }

    private class Listener : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) = subscribeAll(webSocket)

        override fun onMessage(webSocket: WebSocket, text: String) {
            val json = JsonParser.parseString(text).asJsonObject
            if (json.has("ping")) {
                webSocket.send("{\"pong\":${json.get("ping")}}")
                return
            }
            val channel = json.get("channel")?.asString ?: return
            if (!channel.endsWith(".ticker")) return
            val tick = gson.fromJson(text, SingleTickerResponse::class.java).tick ?: return
            tickers[channel.split(".")[1].removeSuffix(QUOTE)] = tick
            main.post { EventBus.getDefault().post(CoinListSwapEvent()) }
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            synchronized(MarketSocketManager) { if (socket === webSocket) socket = null }
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            synchronized(MarketSocketManager) { if (socket === webSocket) socket = null }
            webSocket.close(1000, null)
        }
    }
}
