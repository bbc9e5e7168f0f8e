package io.lorravan.contract.sdk.tt.saas.option.kline

import android.os.Bundle
import android.view.View
import io.lorravan.contract.manager.OptionManager
import io.lorravan.contract.sdk.tt.saas.manager.SocketDataParser
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.KLineDataCache
import io.lorravan.contract.sdk.tt.saas.ui.fragment.kline.ContractBaseKlineFragment
import io.lorravan.contract.view.option.OptionConfig

/**
 * The k-line of one option on the option k-line screen: latest-price bars of the option named in
 * the "optionName" argument, loaded and then followed on its k-line channel. It reports price and
 * symbol to its host through the callback.
 */
class OptionKlineViewFragment : ContractBaseKlineFragment() {

    companion object FACTORY {
        fun create(optionName: String?): OptionKlineViewFragment = OptionKlineViewFragment().apply {
            arguments = Bundle().apply { putString("optionName", optionName) }
        }
    }

    fun setCallback(listener: KlineValueListener?) {
        setListener(listener)
    }

    /** After the price type changed: the bars are loaded again. */
    fun refresh() {
        refreshData(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBaseSymbol(arguments?.getString("optionName"))
    }

    override fun initViewsAndEvents(rootView: View?) {
        super.initViewsAndEvents(rootView)
        // the loaded bars come as "market_<option name>_kline_<period>" (no "usdt" for onSocketTicker to cut at)
        SocketDataParser.observeOptionTickers(viewLifecycleOwner) { onSocketTickerWithSymbol(it.channel?.split("_")?.getOrNull(1), it) }
        SocketDataParser.observeOptionKlineTicker(viewLifecycleOwner) { onPermanentKlineEvent(it) }
    }

    override fun getKlineType(): String = "KLINE_TYPE_OPTION"

    override fun getPricePrecision(): Int = OptionConfig.option_price_priceprecision

    /** An option has no full-screen chart. */
    override fun showFullscreenButton(): Boolean = false

    override fun isNewestPriceMode(): Boolean = true

    override fun isMarkedPriceMode(): Boolean = false

    override fun loadData(timestamp: Long?) {
        OptionManager.requestOptionKline(symbol, granularity, timestamp)
    }

    override fun onDataRendered() {
        OptionManager.subscribeOptionKline(symbol, granularity)
    }

    override fun clearPending() {
        pendingBar = null
        OptionManager.unsubscribeOptionKline(symbol, granularity)
    }

    override fun setupChartLayout() {
        klineCache = KLineDataCache.getInstance("option_newest")
    }

    override fun shouldClearOnDestroy(): Boolean = true
}
