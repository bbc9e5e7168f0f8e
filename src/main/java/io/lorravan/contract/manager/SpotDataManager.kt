package io.lorravan.contract.manager

import io.lorravan.contract.common.bean.all.SpotSymbolBean

/** The spot k-line page's view of the spot symbols: the current one and one by name. */
object SpotDataManager {

    fun getCurrentSymbol(): SpotSymbolBean? = MarketManager.currentSymbol()

    /** The current symbol's name, e.g. "btcusdt"; empty before the symbols are loaded. */
    fun getCurrentSymbolName(): String = getCurrentSymbol()?.symbol ?: ""

    fun getSymbolConfig(symbol: String?): SpotSymbolBean? = symbol?.let { MarketManager.getSpotSymbol(it) }
}
