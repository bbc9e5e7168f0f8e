package io.lorravan.contract.sdk.tt.saas.manager

import io.lorravan.contract.manager.MarketManager
import io.lorravan.contract.sdk.tt.saas.ui.activity.search.fragment.SearchDialogFragment
import java.util.Locale

/** Rank lists of the spot pairs (base, quote), from the spot symbols and their live tickers. */
object RankCoinPairManager {

    object RankQuery {
        /** Highest 24h change first. */
        fun getRiseRankList(applySearch: Boolean, max: Int) = rank(applySearch, max) { -(it.second ?: 0.0) }

        /** Lowest 24h change first. */
        fun getFallRankList(applySearch: Boolean, max: Int) = rank(applySearch, max) { it.second ?: 0.0 }

        /** In the order the exchange lists its symbols. */
        fun getDefaultRankList(applySearch: Boolean, max: Int) = rank(applySearch, max, null)

        private fun rank(applySearch: Boolean, max: Int, key: ((Pair<Pair<String, String>, Double?>) -> Double)?): List<Pair<String, String>> {
            val search = if (applySearch) SearchDialogFragment.getSearchText().orEmpty().lowercase(Locale.ROOT) else ""
            var pairs = MarketManager.getSpotSymbols()
                .filter { search.isEmpty() || it.symbol.lowercase(Locale.ROOT).contains(search) }
                .map { Pair(it.base, it.quote) to MarketManager.getTicker(it.symbol)?.rose }
            if (key != null) pairs = pairs.sortedBy(key)
            return pairs.take(max).map { it.first }
        }
    }
}
