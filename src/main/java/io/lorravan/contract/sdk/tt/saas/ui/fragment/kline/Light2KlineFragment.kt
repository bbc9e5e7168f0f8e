package io.lorravan.contract.sdk.tt.saas.ui.fragment.kline

import android.os.Bundle
import android.view.View
import io.lorravan.contract.manager.CoinConfigManager
import io.lorravan.contract.manager.OptionManager
import io.lorravan.contract.sdk.tt.saas.manager.SocketDataParser
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.KLineDataCache

/**
 * K-line of the lighting (flash) contract page: latest-price bars of the current coin, loaded and
 * then followed on the newest-price channel.
 */
open class Light2KlineFragment : ContractBaseKlineFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBaseSymbol(CoinConfigManager.getCoinConfig()?.base)
    }

    override fun initViewsAndEvents(rootView: View?) {
        super.initViewsAndEvents(rootView)
        // the history reply comes on the ticker lists (OptionManager.dispatch), the live bars on the k-line channel
        SocketDataParser.observeOptionTickers(viewLifecycleOwner) { onSocketTicker(it) }
        SocketDataParser.observeKlineTicker(viewLifecycleOwner) { onPermanentKlineEvent(it) }
    }

    override fun getPricePrecision(): Int = CoinConfigManager.getCoinConfig()?.pricePrecision ?: 4

    override fun isNewestPriceMode(): Boolean = true

    override fun isMarkedPriceMode(): Boolean = false

    override fun loadData(date: Long?) {
        OptionManager.requestNewestKline(mSymbol + "usdt", mGranularity, date)
    }

    override fun onDataRendered() {
        OptionManager.subscribeNewestKline(mSymbol + "usdt", mGranularity)
    }

    override fun clearPending() {
        pendingBar = null
        OptionManager.unsubscribeNewestKline(mSymbol + "usdt", mGranularity)
    }

    override fun setupChartLayout() {
        klineCache = KLineDataCache.getInstance("lighting_newest")
    }

    override fun shouldClearOnDestroy(): Boolean = true
}
