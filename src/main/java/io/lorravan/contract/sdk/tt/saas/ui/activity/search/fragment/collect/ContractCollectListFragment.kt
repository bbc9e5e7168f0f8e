/*
 * Shows the contract-pair collect list and recommended contract pairs in the search dialog. The
 * collect list loads only for a logged-in user, and once data is ready the recommended contract
 * list is requested. Each update of recommendLiveData runs refreshList. getCoinNames removes
 * excluded names from that data, and buildDisplayItems matches them against the search text. A
 * CoinListSwapEvent redraws both adapters only while this fragment and its parent are visible.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.search.fragment.collect

import android.view.View
import io.lorravan.contract.common.bean.all.SearchHistoryBean
import io.lorravan.contract.common.event.CoinListSwapEvent
import io.lorravan.contract.common.utlis.CoinPairFilter
import io.lorravan.contract.manager.CoinConfigManager
import io.lorravan.contract.sdk.tt.saas.LoginManager
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ContractCollectListFragment : SearchDialogCollectListFragment() {
    override val coinType: Int = 2
    override val sortHelper = CoinPairFilter()

    /**
     * Guests send no collect request.
     */
    override fun loadCollectData() {
        if (LoginManager.isLogin()) {
            viewModel?.loadCollectList(collectParams)
        }
    }

    override fun onDataReady() {
        viewModel?.loadRecommendCfd()
    }

    override fun onCoinClicked(coinPair: Pair<String, String?>) {
        // The 2 tag matches coinType.
        interactionToParentFragment(SearchHistoryBean(2, coinPair))
    }

    override fun initViewsAndEvents(rootView: View?) {
        super.initViewsAndEvents(rootView)
        // Bound to viewLifecycleOwner, so refreshList stops once the view is destroyed.
        viewModel?.recommendLiveData?.observe(viewLifecycleOwner) {
            refreshList()
        }
    }

    /**
     * Null until recommend data arrives.
     */
    override fun getCoinNames(): List<String>? = viewModel?.recommendLiveData?.value?.filter { !CoinConfigManager.isExcluded(it) }

    override fun buildDisplayItems(items: List<String>): List<Pair<String, String?>>? {
      return  sortHelper.searchCoinPairs(items,getSearchText())
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshMarketDataEvent(event: CoinListSwapEvent?) {
        // A missing parent passes this check; only a non-null, hidden parent returns early.
        if (!isVisible || parentFragment?.isVisible == false) return
        marketListAdapter?.refreshData()
        // Redraws every recommend row in place. For example, 8 items means positions 0–7 are
        // redrawn.
        recommendAdapter?.notifyItemRangeChanged(0, recommendAdapter!!.itemCount)
    }
}
