/*
 * Spot rank list whose rows are the spot symbols of the current category, filtered by the search
 * text through one CoinPairSearcher that also holds the chosen sort order.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.search.fragment.market

import io.lorravan.contract.common.utlis.CoinPairSearcher
import io.lorravan.contract.manager.MarketManager

internal class SpotAllRankListFragment : SpotLimitRankListFragment() {

    private val sortHelper : CoinPairSearcher by lazy {
        CoinPairSearcher()
    }

    override fun getRankData(): List<Pair<String,String?>> {
        return sortHelper.searchPairs(
            MarketManager.getSpotSymbolsByCategory(category).run {
                val list = ArrayList<String>()
                for (bean in this) {
                    list.add(bean.symbol)
                }

                list
            },
            getSearchText()
        )
    }

    override fun getSortIconRes(sortType: Int):Int {
        // The sort type is stored before reloading so that the reload uses the new order, and the
        // returned icon reflects the same searcher state.
        sortHelper.updateSortType(sortType)
        reloadAdapterData(true)

        return sortHelper.getSortIconRes()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
