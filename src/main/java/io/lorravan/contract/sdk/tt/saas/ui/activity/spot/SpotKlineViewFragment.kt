package io.lorravan.contract.sdk.tt.saas.ui.activity.spot

import android.os.Bundle
import android.view.View
import io.lorravan.contract.manager.MarketManager
import io.lorravan.contract.manager.OptionManager
import io.lorravan.contract.sdk.tt.saas.manager.SocketDataParser
import io.lorravan.contract.sdk.tt.saas.ui.fragment.kline.SpotBaseKlineFragment
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.KLineDataCache

/**
 * The chart of the spot k-line page: newest-price k-lines of the open spot pair, drawn from the
 * spot k-line requests and kept current by the spot ticker and k-line streams.
 */
open class SpotKlineViewFragment : SpotBaseKlineFragment() {

    /** The pair a stream channel names, e.g. "spot_market.btcusdt.kline.1min" -> "btcusdt". */
    open fun parseChannelSymbol(channels: Array<out String>): String =
        channels[1].substring(OptionManager.getChannelPrefix().length)

    override fun extractSymbol(channels: Array<String>): String? = parseChannelSymbol(channels)

    override fun isNewestPriceMode(): Boolean = true

    override fun isMarkedPriceMode(): Boolean = false

    override fun getPricePrecision(): Int = MarketManager.getCoinConfig()?.pricePrecision ?: 4

    override fun shouldClearOnDestroy(): Boolean = true

    override fun setupChartLayout() {
        klineCache = KLineDataCache.getInstance("spot")
    }

    override fun clearPending() {
        pendingBar = null
        OptionManager.cancelKlines(symbol, granularity)
    }

    override fun loadData(endTs: Long?) {
        OptionManager.loadKlines(symbol, granularity, endTs)
    }

    override fun onDataRendered() {
        OptionManager.refreshKlines(symbol, granularity)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBaseSymbol(MarketManager.getSymbol())
    }

    override fun initViewsAndEvents(view: View?) {
        super.initViewsAndEvents(view)
        SocketDataParser.observeSpotTickerList(viewLifecycleOwner) { onSocketTicker(it) }
        SocketDataParser.observeSpotKlineTicker(viewLifecycleOwner) { onPermanentKlineEvent(it) }
    }
}
