/*
 * Shows the user's collected coin pairs for one coin type, drawing on recommended items that are
 * not equity coins and mapping them to pairs with one shared CoinPairFilter. The collect list
 * loads only when the user is logged in. Each new recommend value rebuilds the list. A
 * CoinListSwapEvent redraws the rows while this fragment and its parent are visible.
 */
package io.lorravan.contract.ui.activity.main.model.markets

import android.view.View
import io.lorravan.contract.common.event.CoinListSwapEvent
import io.lorravan.contract.common.utlis.CoinPairFilter
import io.lorravan.contract.manager.CoinConfigManager
import io.lorravan.contract.sdk.tt.saas.LoginManager
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.PermanentKlineActivity
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ContractCollectListFragment: CollectListFragment() {
    override fun mapToCoinPairs(items: List<String>): List<Pair<String, String>>? {
        return sortHelper.listCoinPairs(items)
    }

    override fun getCoinType(): Int = 2

    override fun getFilteredItems(): List<String>? {
        // Null when the view model or its recommend value is absent.
        return collectViewModel()?.recommendLiveData?.value?.filter { !CoinConfigManager.isEquityCoin(it) }
    }

    override fun initViewsAndEvents(view: View?) {
        super.initViewsAndEvents(view)
        // Tied to the view lifecycle, so updates stop once the view is destroyed.
        collectViewModel()?.recommendLiveData?.observe(viewLifecycleOwner) { refreshCollectList() }
    }

    override fun openSpotKline(coinPair: Pair<String, String>) {
        requireContext().let { PermanentKlineActivity.start(it, coinPair) }
    }

    override fun fetchCollectList() {
        if(LoginManager.isLogin()) {
            collectViewModel()?.loadCollectList(collectListType)
        }
    }

    override fun reloadCollectList() {
        collectViewModel()?.loadRecommendCfd()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshMarketDataEvent(event: CoinListSwapEvent?) {
        if (isVisible.not()) return
        // A null parent passes this check, because null == true is false.
        if (parentFragment?.isVisible?.not() == true) return
        limitMarketAdapter()?.notifyMarketChanged()
        // Rebinds every row from position 0, so all visible prices are redrawn.
        listAdapter()?.notifyItemRangeChanged(0, listAdapter()!!.getItemCount())
    }

    /**
     * The same instance serves both mapToCoinPairs and getSortHelper.
     */
    private val sortHelper: CoinPairFilter = CoinPairFilter()
    override fun getSortHelper() = sortHelper
}
