/*
 * Turns coin identifiers into (base, quote) pairs, dropping unknown coins, coins with status
 * "offline" and names that do not contain the search key, ignoring case. With sortType 0 it keeps
 * config order. Otherwise pairs with a ticker come first in sortList order, and the rest follow in
 * config order.
 */
package io.lorravan.contract.common.utlis

import io.lorravan.contract.manager.CoinConfigManager

class CoinPairFilter : MarketValueSelector() {
  fun listCoinPairs(items: List<String>): List<Pair<String, String>> {
    return searchCoinPairs(items, "")
  }

  fun searchCoinPairs(items: List<String>, searchKey: String = ""): List<Pair<String, String>> {
    val filteredItems = items.mapNotNull { CoinConfigManager.getCoinConfig(it) }
      .filter { searchKey.isEmpty() || it.name.uppercase().contains(searchKey.uppercase()) }
      .filter { it.status != "offline" }

    if (sortType() == 0) {
      return filteredItems.map { Pair(it.base, it.quote) }
    }
    // Keys are base plus quote, e.g. "btc" and "usdt" give "btcusdt". A later config with the same
    // key replaces an earlier one.
    val socketKeyMapper = filteredItems.associateBy { config -> "${config.base}${config.quote}" }

    // A ticker key is lowercased before matching, so "BTCUSDT" matches the key "btcusdt".
    val socketDataMap = CoinConfigManager.getTickerMap().filterKeys { it.lowercase() in socketKeyMapper }
    val offlineSockets = socketKeyMapper.filterKeys { it.lowercase() !in socketDataMap }
    val sockets = sortList(socketDataMap.values.toList())

    // A symbol with no config entry gives empty strings, and the filter below drops that pair.
    val socketPairs = sockets.map {
      val base = socketKeyMapper[it.symbol]?.base ?: ""
      val quote = socketKeyMapper[it.symbol]?.quote ?: ""
      Pair(base, quote)
    }.filter { it.first.isNotEmpty() && it.second.isNotEmpty() }.toMutableList()

    // Coins without a ticker are appended after all sorted pairs.
    if (offlineSockets.isNotEmpty()) {
      socketPairs.addAll(offlineSockets.map { Pair(it.value.base, it.value.quote) })
    }
    return socketPairs
  }
}
