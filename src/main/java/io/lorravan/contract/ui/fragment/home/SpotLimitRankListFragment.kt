/*
 * Ranks the spot symbols by live market tickers for the shared rank-list base and posts a spot
 * coin change when a row is tapped. getCoinPairs delegates to the overridable getRankItems, and
 * each SpotListSocketEvent reloads the rows without forcing.
 */
package io.lorravan.contract.ui.fragment.home

import io.lorravan.contract.common.event.SpotEvent
import io.lorravan.contract.manager.MarketManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 现货行情排行: the spot symbols by sortType (0 turnover, 1 gainers, 2 losers, else the listed order), at
 * most maxShowNum; a click switches the spot tab to the pair.
 */
open class SpotLimitRankListFragment : LimitRankListFragment() {

    override val coinTradeType: Int = 1

    override val needMore: Boolean = true

    open fun getRankItems(): List<Pair<String, String?>> {
        // Spot tickers are keyed by the symbol itself, unlike the contract list's base-plus-usdt
        // key.
        val ticker = { symbol: String -> MarketManager.getTicker(symbol) }
        val symbols = MarketManager.getSpotSymbols()
        val ranked = when (sortType) {
            0 -> symbols.sortedByDescending { ticker(it.symbol)?.amount ?: 0.0 }
            1 -> symbols.sortedByDescending { ticker(it.symbol)?.rose ?: 0.0 }
            // Ascending rise puts the biggest losers first; a missing ticker counts as 0.0 and
            // lands between the losers and the gainers.
            2 -> symbols.sortedBy { ticker(it.symbol)?.rose ?: 0.0 }
            else -> symbols
        }
        return ranked.take(maxShowNum).map { Pair(it.base, it.quote) }
    }

    override fun getCoinPairs(): List<Pair<String, String?>> = getRankItems()

    override fun onCoinClicked(coinName: Pair<String, String?>) {
        EventBus.getDefault().post(SpotEvent.ChangeCoin(coinName.first, coinName.second).apply { needJump = true })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshMarketDataEvent(event: SpotEvent.SpotListSocketEvent) {
        reloadAdapterData(false)
    }
}
