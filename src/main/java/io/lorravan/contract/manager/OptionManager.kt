package io.lorravan.contract.manager

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import io.lorravan.contract.common.AccountProvider
import io.lorravan.contract.common.bean.base.SocketBaseResponse
import io.lorravan.contract.common.bean.socket.market.SingleOptionResponse
import io.lorravan.contract.common.bean.socket.market.SingleTickerResponse
import io.lorravan.contract.common.bean.socket.market.SocketTickerBean
import io.lorravan.contract.common.bean.socket.option.OptionSocketBean
import io.lorravan.contract.net.UrlFactory
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

/**
 * The market feed (pusher socket, UrlFactory.pusherWsUrl of the server host). It keeps one
 * connection while anything is subscribed, sends {"event":"sub"|"unsub","channel":c}, answers
 * {"ping":t} with {"pong":t}, and hands every pushed {"channel":c,"ts":t,"tick"|"data":...} to the
 * handler of its channel kind, on the main thread. After a drop it reconnects and subscribes again.
 *
 * Channels: "swap_market.<symbol>.ticker", "swap_market.<symbol>.depth",
 * "swap_market.<symbol>.kline.<period>", "swap_market.markprice.<symbol>" (perpetual contracts),
 * "spot_market.ticker.<symbol>" (spot) and "option.<legend>_market.ticker" (options).
 */
object OptionManager {
    private const val RECONNECT_DELAY_MS = 3000L
    private const val SWAP = "swap_market."
    private const val SPOT = "spot_market.ticker."
    private const val OPTION = "option."

    private val gson = Gson()
    private val main = Handler(Looper.getMainLooper())
    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder().pingInterval(20, TimeUnit.SECONDS).build()
    }
    private val channels = LinkedHashSet<String>()
    private val socketBeans = ConcurrentHashMap<String, OptionSocketBean>()
    private val tickers = ConcurrentHashMap<String, SocketTickerBean>()
    private val markPrices = ConcurrentHashMap<String, SocketTickerBean>()
    private val spotTickers = ConcurrentHashMap<String, SocketTickerBean>()
    private var socket: WebSocket? = null

    private var permanentTickerHandler: ((SingleTickerResponse?) -> Unit)? = null
    private var spotTickerHandler: ((SingleTickerResponse?) -> Unit)? = null
    private var markPriceTickerHandler: ((SingleTickerResponse?) -> Unit)? = null
    private var legendTickerHandler: ((SingleOptionResponse?) -> Unit)? = null

    /** Raw depth and k-line pushes, by channel. */
    val depthLiveData = MutableLiveData<SocketBaseResponse<Any?>>()
    val klineLiveData = MutableLiveData<SocketBaseResponse<Any?>>()

    fun subscribeTicker(symbol: String) = subscribeChannel("$SWAP$symbol.ticker")
    fun unsubscribeTicker(symbol: String) = unsubscribeChannel("$SWAP$symbol.ticker")
    fun subscribeDepth(symbol: String) = subscribeChannel("$SWAP$symbol.depth")
    fun unsubscribeDepth(symbol: String) = unsubscribeChannel("$SWAP$symbol.depth")

    @JvmOverloads
    fun subscribeKline(symbol: String, period: String = "1min") = subscribeChannel("$SWAP$symbol.kline.$period")

    @JvmOverloads
    fun unsubscribeKline(symbol: String, period: String = "1min") = unsubscribeChannel("$SWAP$symbol.kline.$period")

    /** markPrice false: the latest-price k-line; true: the mark-price k-line. */
    fun subscribeKline(symbol: String, markPrice: Boolean) =
        subscribeChannel(if (markPrice) "${SWAP}markprice.$symbol" else "$SWAP$symbol.kline.1min")

    /** A market is its ticker and its depth; a private market adds the mark price. */
    @JvmOverloads
    fun subscribeMarket(symbol: String, isPrivate: Boolean = true) {
        subscribeTicker(symbol)
        subscribeDepth(symbol)
        if (isPrivate) subscribeChannel("${SWAP}markprice.$symbol")
    }

    fun unsubscribeMarket(symbol: String) {
        unsubscribeTicker(symbol)
        unsubscribeDepth(symbol)
        unsubscribeChannel("${SWAP}markprice.$symbol")
    }

    fun subscribeMarkPrice(symbol: String) = subscribeChannel("${SWAP}markprice.$symbol")
    fun unsubscribeMarkPrice(symbol: String) = unsubscribeChannel("${SWAP}markprice.$symbol")

    fun subscribeSpotTicker(symbol: String) = subscribeChannel("$SPOT$symbol")
    fun unsubscribeSpotTicker(symbol: String) = unsubscribeChannel("$SPOT$symbol")
    fun subscribeOption(legend: String) = subscribeChannel("$OPTION${legend}_market.ticker")

    fun subscribePermanentTicker(handler: (SingleTickerResponse?) -> Unit) { permanentTickerHandler = handler }
    fun subscribeSpotTicker(handler: (SingleTickerResponse?) -> Unit) { spotTickerHandler = handler }
    fun subscribeMarkPriceTicker(handler: (SingleTickerResponse?) -> Unit) { markPriceTickerHandler = handler }
    fun subscribeLegendTicker(handler: (SingleOptionResponse?) -> Unit) { legendTickerHandler = handler }

    /** The latest quote of an option, or null before the feed sent one. */
    fun getSocketBean(legend: String?): OptionSocketBean? = legend?.let { socketBeans[it] }

    /** The latest ticker of a contract symbol (e.g. "btcusdt"), or null. */
    fun getTicker(symbol: String?): SocketTickerBean? = symbol?.let { tickers[it] }

    /** The latest mark-price tick of a contract symbol (close = mark price), or null. */
    fun getMarkPrice(symbol: String?): SocketTickerBean? = symbol?.let { markPrices[it] }

    /** The latest ticker of a spot symbol (e.g. "btcusdt"), or null. */
    fun getSpotTicker(symbol: String?): SocketTickerBean? = symbol?.let { spotTickers[it] }

    @Synchronized
    fun subscribeChannel(channel: String) {
        if (!channels.add(channel)) return
        val ws = socket
        if (ws == null) connect() else send(ws, "sub", channel)
    }

    @Synchronized
    fun unsubscribeChannel(channel: String) {
        if (!channels.remove(channel)) return
        socket?.let { send(it, "unsub", channel) }
        if (channels.isEmpty()) close()
    }

    /** The host changed (or the exchange id): connect again and subscribe everything again. */
    @Synchronized
    fun refreshOptions() {
        close()
        socketBeans.clear()
        if (channels.isNotEmpty()) connect()
    }

    @Synchronized
    fun close() {
        socket?.close(1000, null)
        socket = null
    }

    @Synchronized
    private fun connect() {
        val url = UrlFactory.pusherWsUrl(AccountProvider.INSTANCE.serverConfig.host)
        socket = client.newWebSocket(Request.Builder().url(url).build(), Listener())
    }

    private fun send(ws: WebSocket, event: String, channel: String) {
        val msg = JsonObject()
        msg.addProperty("event", event)
        msg.addProperty("channel", channel)
        ws.send(msg.toString())
    }

    private class Listener : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) {
            val subs = synchronized(OptionManager) { channels.toList() }
            subs.forEach { send(webSocket, "sub", it) }
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            val json = JsonParser.parseString(text).asJsonObject
            if (json.has("ping")) {
                webSocket.send("{\"pong\":${json.get("ping")}}")
                return
            }
            val channel = json.get("channel")?.asString ?: return
            dispatch(channel, text)
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            synchronized(OptionManager) {
                if (socket !== webSocket) return
                socket = null
            }
            main.postDelayed({
                synchronized(OptionManager) { if (socket == null && channels.isNotEmpty()) connect() }
            }, RECONNECT_DELAY_MS)
        }
    }

    private fun dispatch(channel: String, text: String) {
        when {
            channel.startsWith(OPTION) -> {
                val response = gson.fromJson(text, SingleOptionResponse::class.java)
                val legend = channel.split(".")[1].split("_")[0]
                response.tick?.let { socketBeans[legend] = it }
                main.post { legendTickerHandler?.invoke(response) }
            }
            channel.startsWith(SPOT) -> {
                val response = gson.fromJson(text, SingleTickerResponse::class.java)
                response.tick?.let { spotTickers[channel.removePrefix(SPOT)] = it }
                main.post { spotTickerHandler?.invoke(response) }
            }
            channel.startsWith("${SWAP}markprice.") -> {
                val response = gson.fromJson(text, SingleTickerResponse::class.java)
                response.tick?.let { markPrices[channel.removePrefix("${SWAP}markprice.")] = it }
                main.post { markPriceTickerHandler?.invoke(response) }
            }
            channel.endsWith(".ticker") -> {
                val response = gson.fromJson(text, SingleTickerResponse::class.java)
                response.tick?.let { tickers[channel.split(".")[1]] = it }
                main.post { permanentTickerHandler?.invoke(response) }
            }
            channel.endsWith(".depth") -> depthLiveData.postValue(parseRaw(text))
            channel.contains(".kline.") -> klineLiveData.postValue(parseRaw(text))
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun parseRaw(text: String): SocketBaseResponse<Any?> =
        gson.fromJson(text, SocketBaseResponse::class.java) as SocketBaseResponse<Any?>
}
