/*
 * Turns a list of symbols into (base, quote) pairs for display. Each symbol is looked up in the
 * coin config held by MarketManager. It is kept only if a config exists, its name matches the
 * optional key and its status is not "offline". When getSortType() returns 0 the pairs come back
 * in input order. Otherwise pairs with a ticker are ordered by sortTickers and pairs without one
 * follow.
 */
package io.lorravan.contract.common.utlis

import io.lorravan.contract.common.bean.all.LorravanCoinsConfig
import io.lorravan.contract.manager.MarketManager
import java.util.concurrent.CopyOnWriteArrayList

class CoinPairSearcher : BaseSearcher() {

    /**
     * Same as searchPairs with an empty key, so only the config and offline filters apply.
     */
    fun listAllPairs(baseItems: List<String>): List<Pair<String, String?>> {
        return searchPairs(baseItems)
    }
    /**
     * 根据币种符号集合搜索交易对
     * @param baseItems 币种符号列表
     * @param searchKey 搜索关键字，为空则返回所有交易对
     */
    fun searchPairs(baseItems: List<String>, searchKey: String = ""): List<Pair<String, String?>> {

        // 1. 复制线程安全的标的列表，过滤出有效的币种对（可选搜索过滤）
        val validCoins = mutableListOf<LorravanCoinsConfig>()
        val itemsSnapshot = CopyOnWriteArrayList(baseItems)
        
        itemsSnapshot.forEach { symbol ->
            val coin = MarketManager.CoinConfigManager.getCoinConfig(symbol)
            if (coin != null) {
                // 如果有搜索关键字，则只保留包含关键字的币种
                val matches = if (searchKey.isEmpty()) {
                    true
                } else {
                    val name = coin.name.uppercase()
                    val key = searchKey.uppercase()
                    // Case-insensitive substring match on the coin name, e.g. key "bt" matches
                    // name "BTC".
                    name.contains(key)
                }

                if (matches && coin.status != "offline") {
                    validCoins.add(coin)
                }
            }
        }

        // Sort type 0 keeps input order and merges nothing, so a symbol listed twice yields its
        // pair twice.
        if (getSortType() == 0) {
            return validCoins.map { it.base to it.quote }
        }
        
        // 按 base + quote 建立索引
        val uniqueValidCoins = validCoins.associateBy { it.base + it.quote }

        // 2. 区分有行情和无行情的交易对
        val onlineTickers = MarketManager.CoinConfigManager.getTickerMap()
            .filter { (symbol, _) -> uniqueValidCoins.containsKey(symbol.lowercase()) }

        // These are the indexed pairs whose lowercased key has no ticker. They keep the index's
        // order, where a duplicate key holds its first position but the last config seen.
        val configBasedPairs = uniqueValidCoins
            .filter { (key, _) -> !onlineTickers.containsKey(key.lowercase()) }

        // 3. 合并结果，无行情的交易对追加在末尾
        val onlinePairs = sortTickers(onlineTickers.values.toList())
            .map { ticker ->
                val base = uniqueValidCoins[ticker.symbol]?.base ?: ""
                // A ticker whose symbol is not found as-is in the index gets empty strings and is
                // dropped by the filter below.
                val quote = uniqueValidCoins[ticker.symbol]?.quote ?: ""
                base to quote
            }
            .filter { it.first.isNotEmpty() && it.second.isNotEmpty() }
            .toMutableList()

        if (configBasedPairs.isNotEmpty()) {
            onlinePairs.addAll(configBasedPairs.values.map { it.base to it.quote })
        }

        return onlinePairs
    } 
}
