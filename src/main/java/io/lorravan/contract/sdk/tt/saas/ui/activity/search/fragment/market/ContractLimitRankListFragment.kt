package io.lorravan.contract.sdk.tt.saas.ui.activity.search.fragment.market

import io.lorravan.contract.common.bean.all.SearchHistoryBean
import io.lorravan.contract.common.event.CoinListSwapEvent
import io.lorravan.contract.sdk.tt.saas.manager.RankDataSource
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 合约排行榜列表
 */
open class ContractLimitRankListFragment : SearchLimitRankListFragment() {

    override val coinTradeType: Int = 2


    override fun selectCoin(coinName: Pair<String, String?>) {
        // 保存到历史
        doItemClick(SearchHistoryBean(2, coinName), needSaveHistory)
    }

    override fun getRankData(): List<Pair<String, String>> {
        // Sort type 0 gives the top rank and 1 the hot rank; any other value falls back to the
        // default list. Each is capped at maxShowNum.
        return when (sortType) {
            0 -> RankDataSource.getTopRank(true, maxShowNum)
            1 -> RankDataSource.getHotRank(true, maxShowNum)
            else -> RankDataSource.getDefaultRank(true, maxShowNum)
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }


    /**
     * Delivered on the main thread because the reload updates the adapter; the event itself is
     * never read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshMarketDataEvent(event: CoinListSwapEvent?){
        reloadAdapterData(false)
    }
}
