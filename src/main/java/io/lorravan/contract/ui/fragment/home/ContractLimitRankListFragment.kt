/*
 * Ranks the contract coins by live option tickers for the shared rank-list base and turns a tapped
 * row into coin-change events. The base pulls rows through getCoinPairs, which delegates to the
 * overridable getRankItems, and a CoinListSwapEvent reloads the rows without forcing.
 */
package io.lorravan.contract.ui.fragment.home

import io.lorravan.contract.common.event.BizEvent
import io.lorravan.contract.common.event.CoinListSwapEvent
import io.lorravan.contract.manager.CoinConfigManager
import io.lorravan.contract.manager.OptionManager
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.helper.TradeHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Locale

/**
 * 合约行情排行: the contract coins by sortType (0 turnover, 1 gainers, 2 losers, else the config order),
 * at most maxShowNum; a click switches the contract tab to the coin.
 */
open class ContractLimitRankListFragment : LimitRankListFragment() {

    override val coinTradeType: Int = 2

    override val needMore: Boolean = true

    /** Applies a column sort and returns its icon; the limited list has no column sort. */
    open fun sortByType(sortType: Int): Int = 0

    override fun getSortIconRes(sortType: Int): Int = sortByType(sortType)

    open fun getRankItems(): List<Pair<String, String?>> {
        // Contract tickers are keyed by the lowercased base plus "usdt", so "BTC" is looked up as
        // "btcusdt" whatever the coin's own quote is.
        val ticker = { base: String -> OptionManager.getTicker(base.lowercase(Locale.ROOT) + "usdt") }
        val coins = CoinConfigManager.getCoinsConfig().filter { it.status != "offline" }
        val ranked = when (sortType) {
            // A coin without a ticker counts as 0.0, so it sorts below any positive turnover or
            // rise; the sorts are stable, so ties keep the config order.
            0 -> coins.sortedByDescending { ticker(it.base)?.amount ?: 0.0 }
            1 -> coins.sortedByDescending { ticker(it.base)?.rose ?: 0.0 }
            2 -> coins.sortedBy { ticker(it.base)?.rose ?: 0.0 }
            else -> coins
        }
        return ranked.take(maxShowNum).map { Pair(it.base, it.quote) }
    }

    override fun getCoinPairs(): List<Pair<String, String?>> = getRankItems()

    override fun onCoinClicked(coinName: Pair<String, String?>) {
        // The first event carries the pair, with "USDT" when the quote is null; TradeHelper is
        // updated before the ChangeCoin(0) event is posted.
        EventBus.getDefault().post(BizEvent.Permanent.ChangeCoin(coinName.first, coinName.second ?: "USDT"))
        TradeHelper.setCurrentCoin(coinName.first)
        EventBus.getDefault().post(BizEvent.Permanent.ChangeCoin(0))
    }

    protected fun refreshList(forceReload: Boolean) = reloadAdapterData(forceReload)

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshMarketDataEvent(event: CoinListSwapEvent?) {
        reloadAdapterData(false)
    }
}
