/*
 * Configures a grid contract chart: createKlineView builds a GridKLineView, and the
 * gridPendingPair setter forwards grid prices into it. loadData requests K-line data from
 * OptionManager for the symbol followed by "usdt" at the current granularity, and onDataRendered
 * then subscribes to that same symbol and granularity. The granularity comes from the cache entry
 * for KLINE_TYPE_GRID, or is "4hour" when there is none.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.grid.kline

import android.view.View
import android.widget.ImageView
import app.util.hide
import io.lorravan.contract.manager.OptionManager
import io.lorravan.contract.sdk.tt.saas.R
import io.lorravan.contract.sdk.tt.saas.ui.fragment.kline.PermanentKlineCoverViewFragment
import io.lorravan.contract.util.ContractCache
import io.lorravan.contract.view.kline.KLineView
import io.lorravan.contract.view.kline.grid.GridKLineView

/**
 * @Description: 网格合约K线
 */
class GridKlineViewFragment : PermanentKlineCoverViewFragment() {

    var gridPendingPair: DoubleArray? = null
        set(value) {
            // Every assignment, null included, is also copied to the view's gridPostionBean. The
            // cast assumes klineView is the GridKLineView returned by createKlineView.
            field = value
            (klineView as GridKLineView).gridPostionBean = value
        }

    /** The pending grid prices as a list; null entries are skipped. */
    fun setGridPendingPair(prices: List<Double?>) {
        // Nulls are dropped, so [1.0, null, 2.0] becomes [1.0, 2.0].
        gridPendingPair = prices.filterNotNull().toDoubleArray()
    }

    override fun loadData(date: Long?) {
        OptionManager.requestKline(
            "${symbol}usdt",
            mGranularity,
            date
        )
    }

    override fun onDataRendered() {
        OptionManager.subscribeKline("${symbol}usdt", mGranularity)
    }

    override fun createKlineView(): KLineView {
        return GridKLineView(requireActivity()).apply { setDisplayOptions(false,false) }
    }

    override fun defaultGranularity(): String {
        return ContractCache.getGranularityCache(getKlineType())?.granularity ?: "4hour"
    }

    override fun getKlineType(): String {
        return "KLINE_TYPE_GRID"
    }


    override fun initViewsAndEvents(view: View?) {
        super.initViewsAndEvents(view)
        requireView().findViewById<ImageView>(R.id.iv_close_kline).hide()
    }

    override fun isNewestPriceMode(): Boolean {
        return true
    }

    override fun isMarkedPriceMode(): Boolean {
        return false
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
