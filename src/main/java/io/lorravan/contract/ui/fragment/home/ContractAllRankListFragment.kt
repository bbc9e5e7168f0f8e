/*
 * A rank list of every coin in the current category, with collect shown and needMore off. Sorting
 * and pair building both go through one lazily created CoinPairFilter.
 */
package io.lorravan.contract.ui.fragment.home

import io.lorravan.contract.common.utlis.CoinPairFilter
import io.lorravan.contract.manager.CoinConfigManager

class ContractAllRankListFragment : ContractLimitRankListFragment() {
    override val needMore = false

    override val showCollect = true
    private val sortHelper by lazy { CoinPairFilter() }

    /**
     * Returns the sort type read back from the filter after refreshing, not the argument itself.
     */
    override fun sortByType(sortType: Int): Int {
        sortHelper.applySortType(sortType)
        refreshList(true)
        return sortHelper.currentSortType()
            }

    override fun getRankItems(): List<Pair<String, String?>> {
        val cat=category
        val cplist = CoinConfigManager.getCoinsByCategory(cat).map { it.base }

        return sortHelper.listCoinPairs(cplist)
    }
}
