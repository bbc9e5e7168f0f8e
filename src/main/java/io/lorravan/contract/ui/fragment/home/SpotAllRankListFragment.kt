/*
 * Lists every spot symbol of the category through a CoinPairSearcher instead of the limited
 * ranking, with favourite stars shown.
 */
package io.lorravan.contract.ui.fragment.home

import io.lorravan.contract.common.utlis.CoinPairSearcher
import io.lorravan.contract.manager.MarketManager

/** 行情-全部现货: every spot symbol of the category, sorted by the tapped column. */
class SpotAllRankListFragment : SpotLimitRankListFragment() {

    override val needMore: Boolean = false

    override val showCollect: Boolean = true

    private val sortHelper by lazy { CoinPairSearcher() }

    override fun getRankItems(): List<Pair<String, String?>> =
        sortHelper.listAllPairs(MarketManager.getSpotSymbolsByCategory(category).map { it.symbol })

    /**
     * A column tap stores the sort in the helper, forces a reload so getRankItems sorts again, and
     * returns that helper's icon.
     */
    override fun getSortIconRes(sortType: Int): Int {
        sortHelper.updateSortType(sortType)
        reloadAdapterData(true)
        return sortHelper.getSortIconRes()
    }
}
