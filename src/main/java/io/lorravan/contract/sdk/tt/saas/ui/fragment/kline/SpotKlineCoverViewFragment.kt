/*
 * Floating spot K-line chart fed by SocketDataParser. It observes the spot ticker and spot kline
 * streams with the view lifecycle and loads or refreshes history through OptionManager for the
 * current symbol and granularity. Before a ticker reaches onSocketTicker, ".spot" is removed from
 * its channel. The more, index and fullscreen controls are hidden. The close button only posts
 * CloseSpotCoverKlineEvent. Bars come from the shared "spot" KLineDataCache. Each resume, after
 * 800 ms, the chart loads fresh data if nothing is cached for the granularity and otherwise just
 * redraws.
 */
package io.lorravan.contract.sdk.tt.saas.ui.fragment.kline

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import io.lorravan.contract.common.bean.base.SocketBaseResponse
import io.lorravan.contract.common.event.CloseSpotCoverKlineEvent
import io.lorravan.contract.manager.MarketManager
import io.lorravan.contract.manager.OptionManager
import io.lorravan.contract.sdk.tt.saas.R
import io.lorravan.contract.sdk.tt.saas.manager.SocketDataParser
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.KLineDataCache
import io.lorravan.contract.view.TabKLineItemView
import io.lorravan.contract.view.kline.KLineView
import org.greenrobot.eventbus.EventBus

/**
 * 现货K线浮层，由SocketDataParser提供数据
 */
open class SpotKlineCoverViewFragment : SpotBaseKlineFragment() {
    /**
     * Drops the bar waiting to be applied and cancels the OptionManager kline request for the
     * current symbol and granularity.
     */
    override fun clearPending() {
        pendingBar = null
        OptionManager.cancelKlines(symbol, granularity)
    }

    override fun createKlineView(): KLineView {
        return KLineView(requireActivity()).apply {
            // Starts with configure(false, false); reloadChart later reconfigures it with true and
            // the newest-price flag.
            configure(false, false)
        }
    }

    override fun isNewestPriceMode(): Boolean {
        return true
    }

    override fun isMarkedPriceMode(): Boolean {
        return false
    }

    override fun getPricePrecision(): Int {
        // Falls back to 4 decimal places while no coin config is loaded.
        return MarketManager.getCoinConfig()?.pricePrecision ?: 4
    }

    override fun getContentViewId(): Int {
        return R.layout.fragment_cover_kline
    }

    override fun initViewsAndEvents(view: View?) {
        super.initViewsAndEvents(view)
        SocketDataParser.observeSpotTickerList(viewLifecycleOwner) {
            onSocketTicker(it.run {
                // Only the channel changes, for example "x.spot" becomes "x"; event_rep, data and
                // ts pass through unchanged.
                SocketBaseResponse(
                    channel?.replace(".spot", ""),
                    event_rep,
                    data,
                    ts
                )
            })
        }

        SocketDataParser.observeSpotKlineTicker(viewLifecycleOwner) {
            onPermanentKlineEvent(it)
        }

        vMore?.visibility = View.GONE
        this.view?.findViewById<ImageView>(R.id.ivChartIndex)?.visibility = View.GONE
        tvChartIndex?.visibility = View.GONE
        iv_to_fullscreen?.visibility = View.GONE

        requireView().findViewById<ImageView>(R.id.iv_close_kline).apply {
            // The fragment does not close itself; whoever subscribes to CloseSpotCoverKlineEvent
            // is left to close it.
            setOnClickListener {
                EventBus.getDefault()
                    .post(CloseSpotCoverKlineEvent())
            }
        }
    }

    override fun shouldClearOnDestroy(): Boolean {
        return true
    }

    override fun setupChartLayout() {
        // Binds this chart to the cache instance keyed "spot", so all holders of that key share
        // one kline store.
        klineCache = KLineDataCache.getInstance("spot")
    }


    override fun selectFiveMinutes(isInit: Boolean) {
        super.selectFiveMinutes(isInit)
        // Each granularity selector runs the base logic first and then marks its own tab view as
        // selected.
        requireView().findViewById<TabKLineItemView>(R.id.v5Min).isSelected = true
    }

    override fun selectFourHour(isInit: Boolean) {
        super.selectFourHour(isInit)
        requireView().findViewById<TabKLineItemView>(R.id.v4Hour).isSelected = true
    }

    override fun selectDayGranularity(isInit: Boolean) {
        super.selectDayGranularity(isInit)
        requireView().findViewById<TabKLineItemView>(R.id.v1Day).isSelected = true
    }

    override fun selectWeek(isInit: Boolean) {
        super.selectWeek(isInit)
        requireView().findViewById<TabKLineItemView>(R.id.v1Week).isSelected = true
    }

    override fun selectMonth(isInit: Boolean) {
        super.selectMonth(isInit)
        requireView().findViewById<TabKLineItemView>(R.id.v1Month).isSelected = true
    }

    override fun loadData(endTs: Long?) {
        OptionManager.loadKlines(symbol, granularity, endTs)
    }

    override fun onDataRendered() {
        OptionManager.refreshKlines(symbol, granularity)
    }

    /**
     * The steps run in order: reconfigure the view, rebind the cache, request klines with no end
     * timestamp, then redraw.
     */
    fun reloadChart() {
        klineView.configure(
            true,
            isNewestPriceMode()
        )
        setupChartLayout()
        loadData(null)
        refreshData(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The chart's base symbol is fixed to whatever symbol MarketManager holds when the
        // fragment is created.
        setBaseSymbol(
            MarketManager.getSymbol()
        )
    }

    override fun onResume() {
        super.onResume()
        // Inactive instances skip the delayed reload. The 800 ms delay runs the cache check on the
        // view's message queue after resume.
        if (!active) return
        klineView.postDelayed({
            when (getCachedKlines(granularity)) {
                null -> loadData(null)
                else -> klineView.refreshChart()
            }
        }, 800)
    }
}
