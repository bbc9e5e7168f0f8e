package io.lorravan.contract.sdk.tt.saas.manager

import io.lorravan.contract.manager.CoinConfigManager
import io.lorravan.contract.manager.OptionManager
import io.lorravan.contract.sdk.tt.saas.ui.activity.search.fragment.SearchDialogFragment
import java.util.Locale

/** Rank lists of the contract coins (base, quote), from the coin configs and their live tickers. */
object RankDataSource {

    /** Highest 24h change first. */
    fun getTopRank(applySearch: Boolean, max: Int) = rank(applySearch, max) { -(it.rose ?: 0.0) }

    /** Highest 24h turnover first. */
    fun getHotRank(applySearch: Boolean, max: Int) = rank(applySearch, max) { -(it.amount ?: 0.0) }

    /** In the order of the coin configs. */
    fun getDefaultRank(applySearch: Boolean, max: Int) = rank(applySearch, max, null)

    private fun rank(applySearch: Boolean, max: Int, key: ((io.lorravan.contract.common.bean.socket.market.SocketTickerBean) -> Double)?): List<Pair<String, String>> {
        val search = if (applySearch) SearchDialogFragment.getSearchText().orEmpty().lowercase(Locale.ROOT) else ""
        var coins = CoinConfigManager.getCoinsConfig()
            .filter { search.isEmpty() || it.base.lowercase(Locale.ROOT).contains(search) }
        if (key != null) {
            val empty = io.lorravan.contract.common.bean.socket.market.SocketTickerBean()
            coins = coins.sortedBy { key(OptionManager.getTicker(it.base.lowercase(Locale.ROOT) + "usdt") ?: empty) }
        }
        return coins.take(max).map { Pair(it.base, it.quote) }
    }
}
