/*
 * Builds the full contract rank list from the coin configs of the current category, takes each
 * config's base, and passes those with the search text to a shared CoinPairFilter. A sort change
 * is stored in that filter, then the adapter reloads and the filter's icon is returned.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.search.fragment.market

import io.lorravan.contract.common.utlis.CoinPairFilter
import io.lorravan.contract.manager.CoinConfigManager

/**
 * 合约排行榜列表（全部）
 */
class ContractAllRankListFragment : ContractLimitRankListFragment() {

    /**
     * Created once on first use and shared, so the sort type set in getSortIconRes is what
     * getRankData later searches with.
     */
    private val sortHelper by lazy { CoinPairFilter() }

    override fun getRankData(): List<Pair<String, String>> {


        // 市场类型 6、7 按类型获取币种配置
        val  mValueList =   if(6 == marketType || 7 == marketType){
            CoinConfigManager.getCoinConfigsByType(category)
        }else{
            CoinConfigManager.getCoinConfigs(category)
        }
        val basePairs = mValueList
                        .map {
                            it.base
                        }


        val pricePairs = sortHelper.searchCoinPairs(basePairs, getSearchText())

        return pricePairs
    }

    override fun getSortIconRes(sortType: Int):Int {
        sortHelper.setSortType(sortType)
        // The sort type is stored before reloading, so rank data fetched during the reload sees
        // the new order.
        reloadAdapterData(true)

        return sortHelper.getIconRes()
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }


}
