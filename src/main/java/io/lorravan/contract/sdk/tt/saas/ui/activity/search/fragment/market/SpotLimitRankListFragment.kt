/*
 * Shows the spot-market rank list. It supplies the trade type, picks one of three rank queries by
 * sortType, and turns a tapped pair into a history entry. It reloads its list whenever a spot
 * socket event arrives on the main thread.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.search.fragment.market

import io.lorravan.contract.common.bean.all.SearchHistoryBean
import io.lorravan.contract.common.event.SpotEvent
import io.lorravan.contract.sdk.tt.saas.manager.RankCoinPairManager
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

open class SpotLimitRankListFragment : SearchLimitRankListFragment() {

    override val coinTradeType: Int = 1

    override fun selectCoin(coinPair: Pair<String, String?>) {
        doItemClick(SearchHistoryBean(1, coinPair), needSaveHistory)
    }

    override fun getRankData(): List<Pair<String, String?>> {
        // A sortType of 0 gives the rising list, 1 the falling list, and any other value the
        // default order; each query is capped at maxShowNum.
        return when (sortType) {
            0 -> RankCoinPairManager.RankQuery.getRiseRankList(true, maxShowNum)
            1 -> RankCoinPairManager.RankQuery.getFallRankList(true, maxShowNum)
            else -> RankCoinPairManager.RankQuery.getDefaultRankList(true, maxShowNum)
        }
    }

    /**
     * 现货町场行情数据改变
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshMarketDataEvent(event: SpotEvent.SpotListSocketEvent) {
        reloadAdapterData(false)
    }
}
