/*
 * Shows the spot-pair collect list and recommended spot pairs in the search dialog. The collect
 * list loads only for a logged-in user, and once data is ready the recommended spot list is
 * requested. Each update of recommendSpotLiveData runs refreshList. getCoinNames removes excluded
 * names from that data, and buildDisplayItems matches them against the search text. A
 * SpotListSocketEvent redraws both adapters only while this fragment and its parent are visible.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.search.fragment.collect

import android.view.View
import io.lorravan.contract.common.bean.all.SearchHistoryBean
import io.lorravan.contract.common.event.SpotEvent
import io.lorravan.contract.common.utlis.CoinPairSearcher
import io.lorravan.contract.manager.MarketManager
import io.lorravan.contract.sdk.tt.saas.LoginManager
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SpotCollectListFragment : SearchDialogCollectListFragment() {
    override val coinType: Int = 1
    override val sortHelper = CoinPairSearcher()

    /**
     * Guests send no collect request.
     */
    override fun loadCollectData() {
        if (LoginManager.isLogin()) {
            viewModel?.loadSpotCollectList()
        }
    }

    override fun onDataReady() {
        viewModel?.loadRecommendSpot()
    }

    override fun onCoinClicked(coinPair: Pair<String, String?>) {
        // The 1 tag matches coinType.
        interactionToParentFragment(SearchHistoryBean(1, coinPair))
    }

    override fun initViewsAndEvents(rootView: View?) {
        super.initViewsAndEvents(rootView)
        // Bound to viewLifecycleOwner, so refreshList stops once the view is destroyed.
        viewModel?.recommendSpotLiveData?.observe(viewLifecycleOwner) {
            refreshList()
        }
    }

    /**
     * Null until recommend data arrives.
     */
    override fun getCoinNames(): List<String>? = viewModel?.recommendSpotLiveData?.value?.filter { !MarketManager.isExcluded(it) }

    override fun buildDisplayItems(items: List<String>): List<Pair<String, String?>> {
        return  sortHelper.searchPairs(items,getSearchText())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshMarketDataEvent(event: SpotEvent.SpotListSocketEvent) {
        // A missing parent passes this check; only a non-null, hidden parent returns early.
        if (!isVisible || parentFragment?.isVisible == false) return
        marketListAdapter?.refreshData()
        // Redraws every recommend row in place without changing the list.
        recommendAdapter?.notifyItemRangeChanged(0, recommendAdapter!!.itemCount)
    }
}
