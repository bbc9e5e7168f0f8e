package io.lorravan.contract.manager

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import io.lorravan.contract.common.event.KlineHisEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializer
import com.google.gson.reflect.TypeToken
import io.lorravan.contract.common.bean.all.permanent.BalanceRateBean
import io.lorravan.contract.common.bean.all.permanent.DepthBean
import io.lorravan.contract.common.bean.all.permanent.IndexPriceBean
import io.lorravan.contract.common.bean.all.permanent.MarkPriceBean
import io.lorravan.contract.common.bean.all.permanent.DepthItemBean
import io.lorravan.contract.common.bean.all.permanent.TickData
import io.lorravan.contract.common.event.BizEvent
import io.lorravan.contract.common.livedata.DepthLiveData
import io.lorravan.contract.common.livedata.OptionDepthLiveData
import io.lorravan.contract.view.option.OptionConfig
import io.lorravan.contract.common.livedata.TradeTickerLiveData
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import io.lorravan.contract.common.AccountProvider
import androidx.lifecycle.LiveData
import io.lorravan.contract.common.bean.all.OptionBean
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
    private const val SPOT_MARKET = "spot_market."

    private val gson = Gson()
    private val depthGson = GsonBuilder().registerTypeAdapter(DepthItemBean::class.java,
        JsonDeserializer { json, _, _ -> json.asJsonObject.let { DepthItemBean.obtain(it.get("p").asDouble, it.get("m").asDouble) } }).create()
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

    /** Live data fed by the trade and depth channels, by channel. */
    private val tradeLiveData = ConcurrentHashMap<String, TradeTickerLiveData>()
    private val depthLiveDatas = ConcurrentHashMap<String, DepthLiveData>()
    private val registered = LinkedHashSet<String>()
    @Volatile
    private var optionDepth: OptionDepthLiveData? = null

    private var permanentTickerHandler: ((SingleTickerResponse?) -> Unit)? = null
    private var spotTickerHandler: ((SingleTickerResponse?) -> Unit)? = null
    private var markPriceTickerHandler: ((SingleTickerResponse?) -> Unit)? = null
    private var legendTickerHandler: ((SingleOptionResponse?) -> Unit)? = null

    private val klineTicker = MutableLiveData<SingleTickerResponse?>()
    private val markKlineTicker = MutableLiveData<SingleTickerResponse?>()
    private val spotKlineTicker = MutableLiveData<SingleTickerResponse?>()
    private val optionKlineTicker = MutableLiveData<SingleTickerResponse?>()

    /** Raw depth and k-line pushes, by channel. */
    val depthLiveData = MutableLiveData<SocketBaseResponse<Any?>>()
    val klineLiveData = MutableLiveData<SocketBaseResponse<Any?>>()

    fun subscribeTicker(symbol: String) = subscribeChannel("$SWAP$symbol.ticker")
    /** The trades of a contract go to [liveData] (the ticker of [symbol] stays as it is). */
    fun subscribeTicker(symbol: String, liveData: TradeTickerLiveData) = subscribeTrades("$SWAP$symbol.trade.detail", liveData)

    /** Ends the trades of [symbol] when a trade live data has them, else its ticker. */
    fun unsubscribeTicker(symbol: String) {
        if (tradeLiveData.containsKey("$SWAP$symbol.trade.detail")) unsubscribeChannel("$SWAP$symbol.trade.detail")
        else unsubscribeChannel("$SWAP$symbol.ticker")
    }

    fun clearTicker(symbol: String) = tradeLiveData.remove("$SWAP$symbol.trade.detail")

    fun subscribeSpotTrades(symbol: String, liveData: TradeTickerLiveData) = subscribeTrades("$SPOT_MARKET$symbol.trade.detail", liveData)
    fun unsubscribeSpotTrades(symbol: String) = unsubscribeChannel("$SPOT_MARKET$symbol.trade.detail")
    fun clearSpotTrades(symbol: String) = tradeLiveData.remove("$SPOT_MARKET$symbol.trade.detail")
    fun subscribeSpotTrade(symbol: String) = subscribeChannel("$SPOT_MARKET$symbol.trade.detail")
    fun subscribeSpotDepth(symbol: String) = subscribeChannel("$SPOT_MARKET$symbol.depth")
    fun unsubscribeSpotDepth(symbol: String) = unsubscribeChannel("$SPOT_MARKET$symbol.depth")

    fun subscribeOptionTrades(coin: String, liveData: TradeTickerLiveData) = subscribeTrades("$OPTION${coin}_market.trade.detail", liveData)
    fun unsubscribeOptionTrades(coin: String) = unsubscribeChannel("$OPTION${coin}_market.trade.detail")
    fun clearOptionTrades(coin: String) = tradeLiveData.remove("$OPTION${coin}_market.trade.detail")

    /** Whether [liveData] is the one the trades of its channel go to (the last to subscribe them). */
    fun hasTrades(liveData: TradeTickerLiveData) = tradeLiveData.containsValue(liveData)

    private fun subscribeTrades(channel: String, liveData: TradeTickerLiveData) {
        tradeLiveData[channel] = liveData
        subscribeChannel(channel)
    }

    /** The order book of [symbol] goes to [liveData] while it is subscribed. */
    fun subscribeDepth(symbol: String, liveData: DepthLiveData) {
        depthLiveDatas["$SWAP$symbol.depth"] = liveData
        subscribeDepth(symbol)
    }

    fun unsubscribeDepth(symbol: String, liveData: DepthLiveData) {
        if (depthLiveDatas.remove("$SWAP$symbol.depth", liveData)) unsubscribeDepth(symbol)
    }

    /** The order book of the option chosen in OptionConfig goes to [liveData]. */
    fun addObserver(liveData: OptionDepthLiveData) {
        optionDepth = liveData
        OptionConfig.getOptionName()?.let { subscribeOptionDepth(it) }
    }

    fun removeObserver(liveData: OptionDepthLiveData) {
        if (optionDepth !== liveData) return
        optionDepth = null
        OptionConfig.getOptionName()?.let { unsubscribeOptionDepth(it) }
    }

    fun subscribeDepth(symbol: String) = subscribeChannel("$SWAP$symbol.depth")
    fun unsubscribeDepth(symbol: String) = unsubscribeChannel("$SWAP$symbol.depth")

    @JvmOverloads
    fun subscribeKline(symbol: String, period: String = "1min") = subscribeChannel("$SWAP$symbol.kline.$period")

    @JvmOverloads
    fun unsubscribeKline(symbol: String, period: String = "1min") = unsubscribeChannel("$SWAP$symbol.kline.$period")

    /** markPrice false: the latest-price k-line; true: the mark-price k-line. */
    fun subscribeKline(symbol: String, markPrice: Boolean) =
        subscribeChannel(if (markPrice) "${SWAP}markprice.$symbol.kline.1min" else "$SWAP$symbol.kline.1min")

    /**
     * Asks the feed once for the k-line bars of [symbol] and [period] ending at [endTime] (ms; null:
     * now), at most 300; the bars come back as a KlineHisEvent (channel
     * "market_<symbol>_kline_<period>") and to the charts through the ticker list. [type]: the caller's
     * kind of request (the home's coin card passes 1 and charts the last 96 bars); every kind gets the same bars.
     */
    @JvmOverloads
    fun requestKline(symbol: String, period: String, endTime: Long? = null, type: Int = 0) =
        request("$SWAP$symbol.kline.$period", endTime, 300)

    fun requestNewestKline(symbol: String, period: String, endTime: Long?) = requestKline(symbol, period, endTime)

    fun requestMarkPriceKline(symbol: String, period: String, endTime: Long?) =
        request("${SWAP}markprice.$symbol.kline.$period", endTime, 300)

    fun subscribeNewestKline(symbol: String, period: String) = subscribeKline(symbol, period)
    fun unsubscribeNewestKline(symbol: String, period: String) = unsubscribeKline(symbol, period)
    fun subscribeMarkPriceKline(symbol: String, period: String) = subscribeChannel("${SWAP}markprice.$symbol.kline.$period")
    fun unsubscribeMarkPriceKline(symbol: String, period: String) = unsubscribeChannel("${SWAP}markprice.$symbol.kline.$period")

    /** Spot k-lines: history ([loadKlines]) and the live bar ([refreshKlines] until [cancelKlines]). */
    fun loadKlines(symbol: String, period: String, endTime: Long?) = request("$SPOT_MARKET$symbol.kline.$period", endTime, 300)
    fun refreshKlines(symbol: String, period: String) = subscribeChannel("$SPOT_MARKET$symbol.kline.$period")
    fun cancelKlines(symbol: String, period: String) = unsubscribeChannel("$SPOT_MARKET$symbol.kline.$period")

    /** What precedes the symbol in a spot channel's second part. */
    fun getChannelPrefix(): String = ""

    /** Live bars of the subscribed k-line channels, by kind. */
    fun observeKlineTicker(owner: LifecycleOwner, observer: Observer<SingleTickerResponse?>) = klineTicker.observe(owner, observer)
    fun observeKlineMarkPriceTicker(owner: LifecycleOwner, observer: Observer<SingleTickerResponse?>) = markKlineTicker.observe(owner, observer)
    fun observeSpotKlineTicker(owner: LifecycleOwner, observer: Observer<SingleTickerResponse?>) = spotKlineTicker.observe(owner, observer)
    fun observeOptionKlineTicker(owner: LifecycleOwner, observer: Observer<SingleTickerResponse?>) = optionKlineTicker.observe(owner, observer)

    @Synchronized
    private fun request(channel: String, endTime: Long?, size: Int) {
        val msg = JsonObject()
        msg.addProperty("event", "req")
        msg.addProperty("channel", channel)
        endTime?.let { msg.addProperty("endTime", it) }
        msg.addProperty("size", size)
        if (socket == null) connect()
        socket?.send(msg.toString())
    }

    /** The market of a contract symbol (ticker, depth, mark price), under the names its screens use. */
    fun subscribeSymbol(symbol: String) = subscribeMarket(symbol)
    fun unsubscribeSymbol(symbol: String) = unsubscribeMarket(symbol)
    fun setSymbol(symbol: String) = subscribeMarket(symbol)
    fun refreshSymbol(symbol: String) = subscribeMarket(symbol)
    fun clearSymbol(symbol: String) = unsubscribeMarket(symbol)
    fun subscribeContract(symbol: String, type: Int) = subscribeMarket(symbol, type == 1)
    fun unsubscribeContract(symbol: String, type: Int) = unsubscribeMarket(symbol)

    /** The tickers of symbols a list shows, until [unregisterSymbols]. */
    @Synchronized
    fun registerSymbol(symbol: String) {
        if (registered.add(symbol)) subscribeTicker(symbol)
    }

    @Synchronized
    fun unregisterSymbols() {
        registered.forEach { unsubscribeChannel("$SWAP$it.ticker") }
        registered.clear()
    }

    /** The latest deals of a contract without a live data (e.g. for a chart's last price). */
    fun subscribeTrade(symbol: String) = subscribeChannel("$SWAP$symbol.trade.detail")
    fun unsubscribeTrade(symbol: String) = unsubscribeChannel("$SWAP$symbol.trade.detail")
    fun unsubscribeTrades(symbol: String) = unsubscribeTrade(symbol)
    fun subscribeTrades(symbol: String) = subscribeTrade(symbol)

    /** The index (reference) price of a contract follows its mark-price channel. */
    fun subscribeIndexPrice(symbol: String) = subscribeMarkPrice(symbol)
    fun unsubscribeIndexPrice(symbol: String) = unsubscribeMarkPrice(symbol)

    /** Ends every subscription and the connection. */
    @Synchronized
    fun unsubscribeAll() {
        channels.toList().forEach { unsubscribeChannel(it) }
        close()
    }

    fun clearSubscriptions() = unsubscribeAll()
    fun clear() = unsubscribeAll()

    /** Connects again and subscribes everything again ([showLoading] is the caller's concern). */
    fun refresh(showLoading: Boolean) = refreshOptions()
    fun forceRefresh() = refreshOptions()

    /** Drops the connection; the next subscription connects again with every channel. */
    fun stopRefresh() = close()

    /** What precedes the symbol in a channel's symbol part. */
    fun getPrefix(): String = ""

    /** A market is its ticker and its depth; a private market adds the mark price. */
    @JvmOverloads
    fun subscribeMarket(symbol: String, isPrivate: Boolean = true) {
        subscribeTicker(symbol)
        subscribeDepth(symbol)
        if (isPrivate) subscribeChannel("${SWAP}markprice.$symbol")
    }

    fun unsubscribeMarket(symbol: String) {
        unsubscribeChannel("$SWAP$symbol.ticker")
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

    /** The option instruments by name, from the last instrument list; [optionChange] counts the updates. */
    private val options = ConcurrentHashMap<String, OptionBean>()
    private val optionChange = MutableLiveData<Int>()
    private var optionListVersion = 0
    /** 1 while the feed is connected, 0 after it dropped or closed. */
    private val connectionState = MutableLiveData<Int>()
    /** While set, the tickers of every listed option are subscribed, also those of a newer list. */
    @Volatile
    private var marketSubscribed = false
    /** While false (a trade screen paused), option quotes are stored but not handed on. */
    @Volatile
    private var active = true

    fun setOptionList(list: List<OptionBean>) {
        val old = options.keys.toSet()
        options.clear()
        list.forEach { bean -> bean.instrumentName?.let { options[it] = bean } }
        if (marketSubscribed) {
            old.filterNot { options.containsKey(it) }.forEach { unsubscribe(it) }
            options.keys.forEach { subscribe(it) }
        }
        optionChange.postValue(++optionListVersion)
    }

    fun updateOptionList(list: List<OptionBean>) = setOptionList(list)

    /** The instrument [name] of the last list, or null. */
    fun getOption(name: String?): OptionBean? = name?.let { options[it] }
    fun findOption(name: String?): OptionBean? = getOption(name)
    fun getOptionBean(name: String?): OptionBean? = getOption(name)

    fun getOptionChangeLiveData(): LiveData<Int> = optionChange
    fun getConnectionState(): LiveData<Int> = connectionState

    /** The ticker of one option instrument. */
    fun subscribe(name: String) = subscribeOption(name)
    fun unsubscribe(name: String) = unsubscribeChannel("$OPTION${name}_market.ticker")

    /** The order book of one option instrument (to the observed OptionDepthLiveData). */
    fun subscribeOptionDepth(name: String) = subscribeChannel("$OPTION${name}_market.depth")
    fun unsubscribeOptionDepth(name: String) = unsubscribeChannel("$OPTION${name}_market.depth")

    /** The option market: the tickers of every listed option. */
    fun setMarketSubscribed(subscribed: Boolean) { marketSubscribed = subscribed }
    fun subscribeMarket() {
        marketSubscribed = true
        options.keys.forEach { subscribe(it) }
    }
    fun unsubscribeMarket() {
        marketSubscribed = false
        options.keys.forEach { unsubscribe(it) }
    }
    fun setMarketActive(subscribed: Boolean) = setMarketSubscribed(subscribed)
    fun startMarketSocket() = subscribeMarket()
    fun stopMarketSocket() = unsubscribeMarket()
    fun clearMarketListeners() = setMarketSubscribed(false)

    /**
     * The search dialog's option tab: quotes of every listed option while it shows, its quotes dropped when it
     * closes (the list stays: a trade screen opened from the tab reads its option from it).
     */
    fun setOptionSubscribed(subscribed: Boolean) = if (subscribed) subscribeMarket() else unsubscribeMarket()
    fun startOptionPolling() = setActive(true)
    fun stopOptionPolling() = setActive(false)
    fun clearOptionCache() = socketBeans.clear()

    /** [withTickers] false: the option tickers only; true: also the underlyings' tickers ([subscribeTickers]). */
    fun subscribeMarkets(withTickers: Boolean) {
        subscribeMarket()
        if (withTickers) subscribeTickers()
    }
    fun unsubscribeMarkets() = unsubscribeMarket()

    /** The tickers of the underlying coins of the listed options ("<coin>usdt"). */
    fun subscribeTickers() = underlyings().forEach { subscribeTicker(it) }
    fun unsubscribeTickers() = underlyings().forEach { unsubscribeChannel("$SWAP$it.ticker") }
    private fun underlyings() = options.values.mapNotNull { it.currency?.lowercase() }.toSet().map { "${it}usdt" }

    /** The underlying of an option coin, e.g. "btcusdt". */
    fun subscribeCoinSymbol(symbol: String) = subscribeTicker(symbol)
    fun unsubscribeCoinSymbol(symbol: String) = unsubscribeChannel("$SWAP$symbol.ticker")

    fun setActive(on: Boolean) { active = on }
    fun deactivate() = setActive(false)

    fun findSocketBean(legend: String?): OptionSocketBean? = getSocketBean(legend)
    fun getOptionSocketBean(legend: String?): OptionSocketBean? = getSocketBean(legend)
    fun getOptionSocket(legend: String?): OptionSocketBean? = getSocketBean(legend)

    // Whole-market feeds (SocketDataParser): after each tick the handlers and lists get every
    // ticker known so far of that market.
    private var allTickersHandler: ((SocketBaseResponse<*>?) -> Unit)? = null
    private var spotListHandler: ((SocketBaseResponse<*>?) -> Unit)? = null
    private var allOptionMarketHandler: ((HashMap<*, *>) -> Unit)? = null
    private var markPriceHandler: ((MarkPriceBean?) -> Unit)? = null
    private var balanceRateHandler: ((BalanceRateBean?) -> Unit)? = null
    private var indexPriceHandler: ((IndexPriceBean?) -> Unit)? = null
    private val tickerList = MutableLiveData<SocketBaseResponse<List<SocketTickerBean>>>()
    private val spotTickerList = MutableLiveData<SocketBaseResponse<List<SocketTickerBean>>>()
    private val markPriceTickerList = MutableLiveData<SocketBaseResponse<List<SocketTickerBean>>>()

    fun subscribeAllSpotTickers(handler: (SocketBaseResponse<*>?) -> Unit) { allTickersHandler = handler }
    fun subscribeSpotList(handler: (SocketBaseResponse<*>?) -> Unit) { spotListHandler = handler }
    fun subscribeAllOptionMarket(handler: (HashMap<*, *>) -> Unit) { allOptionMarketHandler = handler }
    fun subscribeMarkPrice(handler: (MarkPriceBean?) -> Unit) { markPriceHandler = handler }
    fun subscribeBalanceRate(handler: (BalanceRateBean?) -> Unit) { balanceRateHandler = handler }
    fun subscribeIndexPrice(handler: (IndexPriceBean?) -> Unit) { indexPriceHandler = handler }

    /** Contract tickers, one list with every symbol's latest tick. */
    fun observeOptionTickers(owner: LifecycleOwner, observer: Observer<SocketBaseResponse<List<SocketTickerBean>>>) = tickerList.observe(owner, observer)
    fun observeSpotTickerList(owner: LifecycleOwner, observer: Observer<SocketBaseResponse<List<SocketTickerBean>>>) = spotTickerList.observe(owner, observer)
    fun observeSpotTickers(owner: LifecycleOwner, observer: Observer<SocketBaseResponse<List<SocketTickerBean>>>) = spotTickerList.observe(owner, observer)
    fun observeMarkPriceTickers(owner: LifecycleOwner, observer: Observer<SocketBaseResponse<List<SocketTickerBean>>>) = markPriceTickerList.observe(owner, observer)

    private fun tickerListOf(channel: String, map: Map<String, SocketTickerBean>) = SocketBaseResponse<List<SocketTickerBean>>().apply {
        this.channel = channel
        ts = System.currentTimeMillis()
        data = map.values.toList()
    }

    /** Contract tickers keyed "btcusdt" and mark prices keyed "markprice.btcusdt", as postAllSpotTickers reads them. */
    private fun postAllTickers(channel: String) {
        val all = HashMap<String, SocketTickerBean>(tickers)
        markPrices.forEach { (k, v) -> all["markprice.$k"] = v }
        val response = SocketBaseResponse<HashMap<String, SocketTickerBean>>().apply {
            this.channel = channel
            data = all
        }
        main.post { allTickersHandler?.invoke(response) }
    }

    /** The latest quote of an option, or null before the feed sent one. */
    fun getSocketBean(legend: String?): OptionSocketBean? = legend?.let { socketBeans[it] }
    fun getOptionTicker(legend: String?): OptionSocketBean? = getSocketBean(legend)

    /** The latest ticker of a contract symbol (e.g. "btcusdt"), or null. */
    fun getTicker(symbol: String?): SocketTickerBean? = symbol?.let { tickers[it] }

    /** The latest mark-price tick of a contract symbol (close = mark price), or null. */
    fun getMarkPrice(symbol: String?): SocketTickerBean? = symbol?.let { markPrices[it] }

    /** The latest ticker of a spot symbol (e.g. "btcusdt"), or null. */
    fun getSpotTicker(symbol: String?): SocketTickerBean? = symbol?.let { spotTickers[it] }

    @Synchronized
    fun subscribeChannel(channel: String) {
        val added = channels.add(channel)
        val ws = socket
        if (ws == null) connect() else if (added) send(ws, "sub", channel)
    }

    @Synchronized
    fun unsubscribeChannel(channel: String) {
        if (!channels.remove(channel)) return
        socket?.let { send(it, "unsub", channel) }
        if (channels.isEmpty()) close()
    }

    /** The host changed (or the exchange id): connect again and subscribe everything again. */
    @JvmField
    val instance: OptionManager = this

    @JvmField
    val optionManager: OptionManager = this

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
            connectionState.postValue(1)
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

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            webSocket.close(1000, null)
            synchronized(OptionManager) { if (socket !== webSocket) return }
            onFailure(webSocket, IllegalStateException(reason), null)
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            connectionState.postValue(0)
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
        val json = JsonParser.parseString(text).asJsonObject
        when {
            json.has("rep") -> {
                val rows: List<List<String>> = gson.fromJson(json.get("data"), object : TypeToken<List<List<String>>>() {}.type)
                val history = SocketBaseResponse<List<SocketTickerBean>>()
                history.channel = channel
                history.ts = json.get("ts")?.asLong ?: 0
                history.data = rows.map { r ->
                    SocketTickerBean().apply {
                        date = r[0].toLong(); open = r[1].toDouble(); high = r[2].toDouble(); low = r[3].toDouble()
                        close = r[4].toDouble(); vol = r[5].toDouble(); rose = r.getOrNull(6)?.toDoubleOrNull()
                    }
                }
                // The charts (BaseKlineFragment.onSocketTicker/onSocketTickerUsdt) read history from the
                // ticker lists, in the channel forms "market_<sym>_kline_<period>" and
                // "swap_market.markprice.<sym>_kline_<period>"; set on the main thread so no tick replaces it.
                val p = channel.split(".")
                val (list, chart) = when {
                    channel.startsWith("${SWAP}markprice.") -> markPriceTickerList to "${SWAP}markprice.${p[2]}_kline_${p.last()}"
                    channel.startsWith(SPOT_MARKET) -> spotTickerList to "market_${p[1]}_kline_${p.last()}"
                    channel.startsWith(OPTION) -> tickerList to "market_${p[1].removeSuffix("_market")}_kline_${p.last()}"
                    else -> tickerList to "market_${p[1]}_kline_${p.last()}"
                }
                val bars = SocketBaseResponse(chart, history.event_rep, history.data, history.ts)
                main.post { list.value = bars }
                // the home's coin cards (MainCoinView) read the same "_" channel form
                main.post { EventBus.getDefault().post(KlineHisEvent(bars)) }
            }
            channel.endsWith(".trade.detail") -> {
                val data = json.getAsJsonObject("tick")?.get("data") ?: return
                val ticks: List<TickData> = gson.fromJson(data, object : TypeToken<List<TickData>>() {}.type)
                tradeLiveData[channel]?.onTicks(ticks)
            }
            channel.contains(".kline.") -> {
                val response = gson.fromJson(text, SingleTickerResponse::class.java)
                when {
                    channel.startsWith("${SWAP}markprice.") -> markKlineTicker.postValue(response)
                    channel.startsWith(SWAP) -> klineTicker.postValue(response)
                    channel.startsWith(SPOT_MARKET) -> spotKlineTicker.postValue(response)
                    else -> optionKlineTicker.postValue(response)
                }
                klineLiveData.postValue(parseRaw(text))
            }
            channel.startsWith(OPTION) && channel.endsWith(".depth") -> {
                val tick = JsonParser.parseString(text).asJsonObject.get("tick") ?: return
                optionDepth?.parseDepth(BizEvent.Permanent.DepthData(depthGson.fromJson(tick, DepthBean::class.java)))
            }
            channel.startsWith(OPTION) -> {
                val response = gson.fromJson(text, SingleOptionResponse::class.java)
                val legend = channel.split(".")[1].split("_")[0]
                response.tick?.let { it.s = legend; socketBeans[legend] = it }
                if (active) main.post { legendTickerHandler?.invoke(response) }
                val markets = HashMap<String, OptionSocketBean>(socketBeans)
                main.post { allOptionMarketHandler?.invoke(markets) }
            }
            channel.startsWith(SPOT) -> {
                val response = gson.fromJson(text, SingleTickerResponse::class.java)
                response.tick?.let { spotTickers[channel.removePrefix(SPOT)] = it }
                main.post { spotTickerHandler?.invoke(response) }
                val list = tickerListOf(channel, spotTickers)
                spotTickerList.postValue(list)
                main.post { spotListHandler?.invoke(list) }
            }
            channel.startsWith("${SWAP}markprice.") -> {
                val response = gson.fromJson(text, SingleTickerResponse::class.java)
                response.tick?.let { markPrices[channel.removePrefix("${SWAP}markprice.")] = it }
                main.post { markPriceTickerHandler?.invoke(response) }
                markPriceTickerList.postValue(tickerListOf(channel, markPrices))
                postAllTickers(channel)
            }
            channel.endsWith(".ticker") -> {
                val response = gson.fromJson(text, SingleTickerResponse::class.java)
                response.tick?.let { tickers[channel.split(".")[1]] = it }
                main.post { permanentTickerHandler?.invoke(response) }
                tickerList.postValue(tickerListOf(channel, tickers))
                postAllTickers(channel)
            }
            channel.endsWith(".depth") -> {
                depthLiveDatas[channel]?.let { ld ->
                    JsonParser.parseString(text).asJsonObject.get("tick")?.let { ld.onDepth(depthGson.fromJson(it, DepthBean::class.java)) }
                }
                depthLiveData.postValue(parseRaw(text))
            }
        }
    }

    /** The symbol prefix inside a k-line channel's symbol part ("" for the swap and spot markets). */
    object Companion {
        @JvmStatic
        fun getSymbolPrefix(): String = ""

        /** The position mode the user last switched to (k-line charts reload on a change). */
        @JvmStatic
        val positionModeLive: LiveData<Int> = PositionModeLiveData()
    }

    @Suppress("UNCHECKED_CAST")
    private fun parseRaw(text: String): SocketBaseResponse<Any?> =
        gson.fromJson(text, SocketBaseResponse::class.java) as SocketBaseResponse<Any?>

    /**
     * Ends the account's own streams, those of the contract open on the trade page
     * (AccountProvider.getAccountInfo()): its latest-price k-line and its mark price.
     */
    fun closePrivateChannel() {
        val symbol = AccountProvider.getAccountInfo().instrument?.name?.lowercase() + "usdt"
        unsubscribeKline(symbol)
        unsubscribeMarkPrice(symbol)
    }

    /** The symbol whose latest deals [subscribeSymbolData] follows. */
    private var symbolData: String? = null

    /** The latest deals of the contract a k-line screen shows, until [unsubscribeSymbolData]. */
    @Synchronized
    fun subscribeSymbolData(symbol: String) {
        symbolData?.let { unsubscribeTrade(it) }
        symbolData = symbol
        subscribeTrade(symbol)
    }

    @Synchronized
    fun unsubscribeSymbolData() {
        symbolData?.let { unsubscribeTrade(it) }
        symbolData = null
    }

    /** A contract's market by type code (1: with the mark price, as [subscribeContract]). */
    fun subscribeMarket(symbol: String, type: Int) = subscribeContract(symbol, type)
    fun unsubscribeMarket(symbol: String, type: Int) = unsubscribeContract(symbol, type)

    /** The latest-price k-line of a contract in [minutes]-minute bars. */
    fun subscribeKline(symbol: String, minutes: Int) = subscribeKline(symbol, "${minutes}min")
    fun unsubscribeKline(symbol: String, minutes: Int) = unsubscribeKline(symbol, "${minutes}min")

    /** An option's k-line ([name] as listed, e.g. "BTC-240101-40000-C"): history, then the live bar. */
    fun requestOptionKline(name: String, period: String, endTime: Long?) = request("$OPTION${name}_market.kline.$period", endTime, 300)
    fun subscribeOptionKline(name: String, period: String) = subscribeChannel("$OPTION${name}_market.kline.$period")
    fun unsubscribeOptionKline(name: String, period: String) = unsubscribeChannel("$OPTION${name}_market.kline.$period")

    /** Takes the mode of each position mode switch while observed. */
    class PositionModeLiveData : LiveData<Int>() {
        override fun onActive() = EventBus.getDefault().register(this)

        override fun onInactive() = EventBus.getDefault().unregister(this)

        @Subscribe
        fun onSwitched(event: BizEvent.Permanent.SwitchWarehouseSuccess) = postValue(event.mode)
    }

    /** A contract's index price under the grid page's name. */
    fun subscribeIndex(symbol: String) = subscribeIndexPrice(symbol)
    fun unsubscribeIndex(symbol: String) = unsubscribeIndexPrice(symbol)

    /** A contract's funding rate channel; [subscribe] false drops it. */
    fun subscribeFundingRate(symbol: String, subscribe: Boolean = true) =
        if (subscribe) subscribeChannel("$SWAP$symbol.funding_rate") else unsubscribeChannel("$SWAP$symbol.funding_rate")
    fun unsubscribeFundingRate(symbol: String) = subscribeFundingRate(symbol, false)
}
