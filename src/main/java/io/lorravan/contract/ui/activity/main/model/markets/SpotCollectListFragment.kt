/*
 * Spot-market version of the collect list: it supplies coin type 1, its own CoinPairSearcher and
 * the spot data sources to the CollectListFragment base. Recommended spot symbols arrive through
 * recommendSpotLiveData, which reloadCollectList fills and whose observer triggers
 * refreshCollectList. getFilteredItems reads that same value, minus excluded coins, and
 * mapToCoinPairs turns it into pairs. Spot socket events on the main thread only refresh the
 * adapters while the fragment and its parent are visible.
 */
package io.lorravan.contract.ui.activity.main.model.markets

import android.view.View
import io.lorravan.contract.common.event.SpotEvent
import io.lorravan.contract.common.utlis.CoinPairSearcher
import io.lorravan.contract.manager.MarketManager
import io.lorravan.contract.sdk.tt.saas.LoginManager
import io.lorravan.contract.sdk.tt.saas.ui.activity.spot.SpotKlineActivity
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SpotCollectListFragment : CollectListFragment() {

    private val coinType = 1
    private val sortHelper: CoinPairSearcher = CoinPairSearcher()

    override fun getCoinType() = coinType

    override fun getSortHelper(): CoinPairSearcher = sortHelper

    /**
     * Returns null when there is no view model or the live data has no value yet, so callers must
     * handle null as well as empty.
     */
    override fun getFilteredItems(): List<String>? {
        return collectViewModel()?.recommendSpotLiveData?.value
            ?.filter { !MarketManager.CoinConfigManager.isExcludedCoin(it) }
    }

    override fun mapToCoinPairs(items: List<String>): List<Pair<String, String?>> {
        return sortHelper.listAllPairs(items)
    }

    override fun initViewsAndEvents(view: View?) {
        super.initViewsAndEvents(view)
        // The emitted list is ignored; the refresh path reads the live data value again through
        // getFilteredItems.
        collectViewModel()?.recommendSpotLiveData?.observe(viewLifecycleOwner, {
            onCollectListChanged(it)
        })
    }

    private fun onCollectListChanged(list: List<String>?) {
        refreshCollectList()
    }

    override fun fetchCollectList() {
        // Guests never trigger the spot collect list request.
        if (LoginManager.isLogin()) {
            collectViewModel()?.loadSpotCollectList()
        }
    }

    override fun reloadCollectList() {
        collectViewModel()?.loadRecommendSpot()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshMarketDataEvent(event: SpotEvent.SpotListSocketEvent) {
        // Skips redraws while this page or its parent is hidden, so frequent socket pushes cost
        // nothing there.
        if (!isVisible) return
        parentFragment?.let {
            if (!it.isVisible) return
        }

        limitMarketAdapter()?.notifyMarketChanged()
        // Rebinds every row, from 0 to the current item count.
        listAdapter()?.notifyItemRangeChanged(0, listAdapter()!!.getItemCount())
    }

    override fun openSpotKline(coinPair: Pair<String, String>) {
        SpotKlineActivity.start(requireContext(), coinPair)
    }
}
