/*
 * Turns market-data callbacks from OptionManager into EventBus events and into k-line events for
 * lifecycle-bound observers. registerEventHandlers attaches each OptionManager subscription to a
 * private post method. Each post method pulls a coin or symbol name out of the channel string,
 * copies the tick fields into an event bean and posts it on the default EventBus; some of these
 * posts are sticky. Two post methods first write a shared cache in Constants so that subscribers
 * see the new value while the event is being delivered. The observe methods either pass the
 * caller's observer straight to OptionManager or wrap it so that each raw tick arrives as a
 * one-row LorravanPermanentKlineScoketEvent.
 */
package io.lorravan.contract.sdk.tt.saas.manager

import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import io.lorravan.contract.common.bean.all.permanent.BalanceRateBean
import io.lorravan.contract.common.bean.all.permanent.IndexPriceBean
import io.lorravan.contract.common.bean.all.permanent.MarkPriceBean
import io.lorravan.contract.common.bean.base.SocketBaseResponse
import io.lorravan.contract.common.bean.enumpkg.PermanentKlinePriceEnum
import io.lorravan.contract.common.bean.socket.market.SingleOptionResponse
import io.lorravan.contract.common.bean.socket.market.SingleTickerResponse
import io.lorravan.contract.common.bean.socket.market.SocketTickerBean
import io.lorravan.contract.common.event.AllOptionMarketEvent
import io.lorravan.contract.common.event.LorravanPermanentKlineScoketEvent
import io.lorravan.contract.common.event.LorravanPermanentScoketEvent
import io.lorravan.contract.common.event.LorravanScoketEvent
import io.lorravan.contract.common.event.BizEvent
import io.lorravan.contract.common.event.CoinListSwapEvent
import io.lorravan.contract.common.event.LegendSocketTickerEvent
import io.lorravan.contract.common.event.MarkPriceTickerEvent
import io.lorravan.contract.common.event.SpotEvent
import io.lorravan.contract.common.event.SpotTickSocketEvent
import io.lorravan.contract.manager.OptionManager
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.helper.TradeHelper
import io.lorravan.contract.util.Constants
import org.greenrobot.eventbus.EventBus
import java.util.HashMap
import java.util.Locale

object SocketDataParser {
    /**
     * Links ten OptionManager subscriptions, one to each post method. The post methods are
     * private, so in this object this is the only way they are reached, and no event reaches the
     * bus until this runs.
     */
    fun registerEventHandlers() {
        OptionManager.subscribeAllSpotTickers {
            postAllSpotTickers(it)
        }
        OptionManager.subscribeSpotList {
            postSpotList(
                it
            )
        }
        OptionManager.subscribeAllOptionMarket {
            postAllOptionMarket(
                it
            )
        }
        OptionManager.subscribePermanentTicker {
            postPermanentTicker(it)
        }
        OptionManager.subscribeSpotTicker {
            postSpotTicker(it)
        }
        OptionManager.subscribeMarkPriceTicker {
            postMarkPriceTicker(it)
        }
        OptionManager.subscribeLegendTicker {
            postLegendTicker(
                it
            )
        }
        OptionManager.subscribeMarkPrice {
            postMarkPrice(
                it
            )
        }
        OptionManager.subscribeBalanceRate {
            postBalanceRate(
                it
            )
        }
        OptionManager.subscribeIndexPrice {
            postIndexPrice(
                it
            )
        }

    }

    /**
     * Passes the call straight through: the observer gets OptionManager's ticker responses
     * unchanged, tied to the given lifecycle.
     */
    fun observeOptionTickers(
        lifecycleOwner: LifecycleOwner,
        observer: Observer<SocketBaseResponse<List<SocketTickerBean>>>
    ) {
        OptionManager.observeOptionTickers(
            lifecycleOwner, observer
        )
    }

    fun observeOptionKlineTicker(
        lifecycleOwner: LifecycleOwner,
        observer: Observer<LorravanPermanentKlineScoketEvent>
    ) {
        // The wrapper drops null payloads and ticks with no data, so the caller's observer is
        // called only for real ticks.
        OptionManager.observeOptionKlineTicker(lifecycleOwner) {
            if (it != null) {
                // Takes the second dot-separated part of the channel and keeps the text before its
                // first underscore. For example, "x.eth_y.z" becomes "eth_y" and then "eth".
                val s = it.channel?.split(".")?.get(1)?.split("_")?.get(0)
                val tick = it.tick
                if (tick != null) {
                    val tradeSocketEvent = LorravanPermanentKlineScoketEvent(PermanentKlinePriceEnum.NEWEST)
                    tradeSocketEvent.base = s
                    // Builds a single row of seven strings in a fixed order: date, open, high,
                    // low, close, volume, rose. Readers of the event index into this order.
                    tradeSocketEvent.data =
                        listOf(
                            listOf(
                                tick.date.toString(), tick.open.toString(), tick.high.toString(),
                                tick.low.toString(), tick.close.toString(), tick.vol.toString(), tick.rose.toString()
                            )
                        )
                    observer.onChanged(tradeSocketEvent)
                }
            }
        }
    }

    /**
     * Pass-through: the spot ticker list observer is registered with OptionManager as it is.
     */
    fun observeSpotTickerList(
        lifecycleOwner: LifecycleOwner,
        observer: Observer<SocketBaseResponse<List<SocketTickerBean>>>) {
        OptionManager.observeSpotTickerList(lifecycleOwner, observer)
    }

    /**
     * Pass-through for mark-price ticker responses, bound to the given lifecycle.
     */
    fun observeMarkPriceTickers(
        lifecycleOwner: LifecycleOwner,
        observer: Observer<SocketBaseResponse<List<SocketTickerBean>>>
    ) {
        OptionManager.observeMarkPriceTickers(
            lifecycleOwner, observer
        )
    }

    fun observeKlineTicker(
        lifecycleOwner: LifecycleOwner,
        observer: Observer<LorravanPermanentKlineScoketEvent>
    ) {
        OptionManager.observeKlineTicker(lifecycleOwner) {
            if (it != null) {
                // Splits on "_", takes the part after the first underscore, then its second
                // dot-separated part, and cuts it at "usdt". For example, "a_b.btcusdt.c" becomes
                // "b.btcusdt.c", then "btcusdt", then "btc".
                val symbol = it.channel?.split("_")?.get(1)?.split(".")?.get(1)?.let{ pre ->
                    return@let pre.substring(0, pre.indexOf("usdt"))
                }
                val tick = it.tick
                if (tick != null) {
                    // Tagged NEWEST, which separates these last-price candles from the MARKED ones
                    // built by observeKlineMarkPriceTicker.
                    val tradeSocketEvent = LorravanPermanentKlineScoketEvent(PermanentKlinePriceEnum.NEWEST)
                    tradeSocketEvent.base = symbol
                    tradeSocketEvent.data =
                        listOf(
                            listOf(
                                tick.date.toString(), tick.open.toString(), tick.high.toString(),
                                tick.low.toString(), tick.close.toString(), tick.vol.toString(), tick.rose.toString()
                            )
                        )
                    observer.onChanged(tradeSocketEvent)
                }
            }
        }
    }
    fun observeKlineMarkPriceTicker(
        lifecycleOwner: LifecycleOwner,
        observer: Observer<LorravanPermanentKlineScoketEvent>
    ) {
        OptionManager.observeKlineMarkPriceTicker(lifecycleOwner) {
            if (it != null) {
                // Same parsing as observeKlineTicker, but it reads the third dot-separated part.
                // For example, "a_b.c.ethusdt" gives "ethusdt" and then "eth".
                val symbol = it.channel?.split("_")?.get(1)?.split(".")?.get(2)?.let{ pre ->
                    return@let pre.substring(0, pre.indexOf("usdt"))
                }
                val tick = it.tick
                if (tick != null) {
                    // MARKED tells subscribers that this candle is built from mark prices rather
                    // than last trades.
                    val tradeSocketEvent = LorravanPermanentKlineScoketEvent(PermanentKlinePriceEnum.MARKED)
                    tradeSocketEvent.base = symbol
                    tradeSocketEvent.data =
                        listOf(
                            listOf(
                                tick.date.toString(), tick.open.toString(), tick.high.toString(),
                                tick.low.toString(), tick.close.toString(), tick.vol.toString(), tick.rose.toString()
                            )
                        )
                    observer.onChanged(tradeSocketEvent)
                }
            }
        }
    }
    fun observeSpotKlineTicker(
        lifecycleOwner: LifecycleOwner,
        observer: Observer<LorravanPermanentKlineScoketEvent>
    ) {
        OptionManager.observeSpotKlineTicker(lifecycleOwner) {
            if (it != null) {
                // Spot channels keep the whole segment: there is no cut at "usdt". For example,
                // "a_b.btcusdt" gives "btcusdt".
                val symbol = it.channel?.split("_")?.get(1)?.split(".")?.get(1)
                val tick = it.tick
                if (tick != null) {
                    val tradeSocketEvent = LorravanPermanentKlineScoketEvent(PermanentKlinePriceEnum.NEWEST)
                    tradeSocketEvent.base = symbol
                    tradeSocketEvent.data =
                        listOf(
                            listOf(
                                tick.date.toString(), tick.open.toString(), tick.high.toString(),
                                tick.low.toString(), tick.close.toString(), tick.vol.toString(), tick.rose.toString()
                            )
                        )
                    observer.onChanged(tradeSocketEvent)
                }
            }
        }
    }

    /**
     * Pass-through of spot ticker responses to the caller's observer.
     */
    fun observeSpotTickers(lifecycleOwner: LifecycleOwner, observer: Observer<SocketBaseResponse<List<SocketTickerBean>>>) {
        OptionManager.observeSpotTickers(lifecycleOwner, observer)
    }

    private fun postPermanentTicker(
        socketTickerBean: SingleTickerResponse?
    ) {
        // A response with no tick is dropped without posting, so the cache below keeps its
        // previous value.
        if (socketTickerBean == null || socketTickerBean.tick == null) {
            return
        }
        // base coin taken from the channel name, cut before its "usdt" suffix
        val base: String? = socketTickerBean.channel?.split("_")?.get(1)?.split(".")?.get(1)?.let {pre ->
            return@let pre.substring(0, pre.indexOf("usdt"))
        }
        val eventBus: EventBus = EventBus.getDefault()
        val lorravanPermanentScoketEvent = LorravanPermanentScoketEvent()
        lorravanPermanentScoketEvent.base = base
        val dataBean = LorravanPermanentScoketEvent.DataBean()
        // A missing amount or close falls back to 0.0. The other fields are stored as strings, and
        // last repeats close.
        dataBean.amount = socketTickerBean.tick?.amount ?: 0.0
        dataBean.close = socketTickerBean.tick?.close ?: 0.0
        dataBean.high = socketTickerBean.tick?.high.toString()
        dataBean.low = socketTickerBean.tick?.low.toString()
        dataBean.last = socketTickerBean.tick?.close.toString()
        dataBean.open = socketTickerBean.tick?.open.toString()
        dataBean.changeRate = socketTickerBean.tick?.rose.toString()
        lorravanPermanentScoketEvent.data = dataBean
        // The cache is written before posting, so any subscriber that reads
        // Constants.permanentTickerData during delivery sees this tick.
        Constants.permanentTickerData = lorravanPermanentScoketEvent.data
        eventBus.post(lorravanPermanentScoketEvent)
    }


    private fun postSpotTicker(socketTickerBean: SingleTickerResponse?) {
        if (socketTickerBean == null || socketTickerBean.tick == null) {
            return
        }
        // The symbol is the third dot-separated part after the first underscore, kept whole. For
        // example, "a_b.c.btcusdt" gives "btcusdt".
        val base: String? = socketTickerBean.channel?.split("_")?.get(1)?.split(".")?.get(2)
        val eventBus: EventBus = EventBus.getDefault()
        val lorravanPermanentScoketEvent = SpotTickSocketEvent()
        lorravanPermanentScoketEvent.symbol = base
        val dataBean = SpotTickSocketEvent.DataBean()
        dataBean.amount = socketTickerBean.tick?.amount ?: 0.0
        dataBean.close = socketTickerBean.tick?.close ?: 0.0
        dataBean.high = socketTickerBean.tick?.high.toString()
        dataBean.low = socketTickerBean.tick?.low.toString()
        dataBean.last = socketTickerBean.tick?.close.toString()
        dataBean.open = socketTickerBean.tick?.open.toString()
        dataBean.changeRate = socketTickerBean.tick?.rose.toString()
        lorravanPermanentScoketEvent.data = dataBean
        // Posted non-sticky and with no shared cache write, unlike postPermanentTicker.
        eventBus.post(lorravanPermanentScoketEvent)
    }

    private fun postMarkPriceTicker(socketTickerBean: SingleTickerResponse?) {
        if (socketTickerBean == null || socketTickerBean.tick == null) {
            return
        }
        // Splits only on "." and cuts the third part at "usdt". For example, "a.b.btcusdt" becomes
        // "btc".
        val base: String? = socketTickerBean.channel?.split(".")?.get(2)?.let {pre ->
            return@let pre.substring(0, pre.indexOf("usdt"))
        }
        val eventBus: EventBus = EventBus.getDefault()
        val lorravanPermanentScoketEvent = MarkPriceTickerEvent()
        lorravanPermanentScoketEvent.base = base
        // The tick object is attached as received rather than copied field by field into a bean.
        lorravanPermanentScoketEvent.data = socketTickerBean.tick
        eventBus.post(lorravanPermanentScoketEvent)
    }

    private fun postLegendTicker(socketTickerBean: SingleOptionResponse?) {
        if (socketTickerBean == null || socketTickerBean.tick == null) {
            return
        }
        val legend: String? = socketTickerBean.channel?.split(".")?.get(1)?.split("_")?.get(0)
        // The event is posted only when a legend name could be read from the channel; otherwise
        // the tick is dropped.
        if (legend != null) {
            val eventBus: EventBus = EventBus.getDefault()
            val event = LegendSocketTickerEvent()
            event.legend = legend
            event.data = socketTickerBean.tick
            eventBus.post(event)
        }
    }

    private fun postMarkPrice(markPriceBean: MarkPriceBean?) {
        if (markPriceBean != null) {
            // The full mark price is posted sticky for every symbol, so a subscriber that
            // registers later still gets the latest one.
            EventBus.getDefault().postSticky(BizEvent.Permanent.MarkPriceData(markPriceBean))
            // Both names are lowercased with the default locale before the comparison. For
            // example, "BTCUSDT" and "btcusdt" count as equal and trigger the margin event.
            val symbol: String = markPriceBean.n.lowercase(Locale.getDefault())
            val contract: String = TradeHelper.CrossedRateHelper.currentSymbol().lowercase(Locale.getDefault())
            // margin views only care about the mark price of the current contract
            if (TextUtils.equals(symbol, contract)) {
                EventBus.getDefault().post(BizEvent.Permanent.MarginMarkPriceData())
            }
        }
    }

    private fun postBalanceRate(q: BalanceRateBean?) {
        if (q != null) {
            // The cached rate is replaced before the event goes out, so handlers that read
            // Constants.balanceRate see the new value.
            Constants.balanceRate = q
            EventBus.getDefault().post(BizEvent.Permanent.BalanceRateData(q))
        }
    }

    private fun postIndexPrice(markPriceBean: IndexPriceBean?) {
        // There is no null check here. A null bean is wrapped in IndexPriceData and posted as it
        // is, so subscribers must handle a null payload.
        EventBus.getDefault().post(BizEvent.Permanent.IndexPriceData(markPriceBean))
    }

    private fun postAllSpotTickers(allSocketTicker: SocketBaseResponse<*>?) {
        if (allSocketTicker == null) {
            return
        }
        // Returns early when the payload's data is null. Otherwise each map key is a channel-style
        // name and each value holds that pair's ticker fields.
        val all = allSocketTicker.data as HashMap<String, SocketTickerBean>? ?: return
        for (entry in all.entries) {
            val key = entry.key
            val baseUsdtPair = entry.value
            // Keeps the text before "usdt" when present. For example, "ethusdt" becomes "eth",
            // while a key without "usdt" is kept whole.
            var base =
                if (key.contains("usdt"))
                    key.substring(0, key.indexOf("usdt"))
                else
                    key
            val eventBus: EventBus = EventBus.getDefault()
            val response = LorravanScoketEvent()
            if (base.contains("markprice.")) {
                // Drops the first ten characters, which is the length of "markprice.". For
                // example, "markprice.btcusdt" becomes "markprice.btc" after the cut above, and
                // then "btc".
                base = base.substring(10, base.length)
            }
            response.base = base
            // The original key decides the price type: keys containing "markprice." are MARKED,
            // and all others are NEWEST.
            val dataBean = LorravanScoketEvent.DataBean(
                if (key.contains("markprice."))
                    PermanentKlinePriceEnum.MARKED
                else
                    PermanentKlinePriceEnum.NEWEST
            )
            dataBean.high = baseUsdtPair.high.toString()
            dataBean.low = baseUsdtPair.low.toString()
            dataBean.last = baseUsdtPair.close.toString()
            dataBean.open = baseUsdtPair.open.toString()
            // A missing rose gives a change rate of zero. The other fields are stored as strings,
            // with last taken from close.
            dataBean.changeRate = baseUsdtPair.rose ?: .0
            response.data = dataBean
            // EventBus keeps one sticky event per event class. Each postSticky in this loop
            // replaces the previous one, so after the loop only the last entry's event stays
            // sticky.
            eventBus.postSticky(response)
        }
        // Posted once after every entry has been sent, as a single signal that the whole batch has
        // arrived.
        EventBus.getDefault().post(CoinListSwapEvent())
    }

    private fun postSpotList(allSocketTicker: SocketBaseResponse<*>?) {
        // Posts an empty SpotListSocketEvent as a signal. The response itself is not forwarded.
        EventBus.getDefault().post(SpotEvent.SpotListSocketEvent())
    }

    /**
     * posts the map of all option markets
     */
    private fun postAllOptionMarket(markets: HashMap<*, *>) {
        // Posted non-sticky, so only subscribers registered at the moment of posting receive the
        // map.
        val eventBus: EventBus = EventBus.getDefault()
        eventBus.post(AllOptionMarketEvent(markets))
    }
}
