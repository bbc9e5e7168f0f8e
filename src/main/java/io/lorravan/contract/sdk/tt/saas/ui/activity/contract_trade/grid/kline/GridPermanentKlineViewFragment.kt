/*
 * Chart fragment for grid contracts. openFullScreen opens PermanentKlineFullScreenActivity with
 * granularity and contract_type extras taken from defaultGranularity and getKlineType. Those use
 * the cache entry for KLINE_TYPE_GRID, or fall back to "4hour".
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.grid.kline

import android.content.Intent
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.PermanentKlineFullScreenActivity
import io.lorravan.contract.sdk.tt.saas.ui.fragment.kline.PermanentKlineViewFragment
import io.lorravan.contract.util.ContractCache

class GridPermanentKlineViewFragment : PermanentKlineViewFragment() {
    override fun openFullScreen() {
        val intent = Intent(context, PermanentKlineFullScreenActivity::class.java)
        // Sends the resolved value, so the full-screen chart opens at the cached granularity, or
        // at "4hour" when nothing is cached.
        intent.putExtra("granularity", defaultGranularity())
        intent.putExtra("contract_type", getKlineType())
        startActivity(intent)
    }

    override fun defaultGranularity(): String {
        return ContractCache.getGranularityCache(getKlineType())?.granularity ?: "4hour"
    }

    override fun getKlineType(): String {
        return "KLINE_TYPE_GRID"
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
