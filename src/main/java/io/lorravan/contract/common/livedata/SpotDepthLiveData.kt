package io.lorravan.contract.common.livedata

import io.lorravan.contract.manager.MarketManager

/** The order book of the spot pair open on the spot page; amounts in the base coin. */
open class SpotDepthLiveData(step: Double) : DepthLiveData(step) {

    /** Whether this feeds the compact book beside the order form. */
    open fun isHandicap(): Boolean = false

    override fun symbol(): String = MarketManager.getSymbol()

    override fun pricePrecision(): Int = MarketManager.currentSymbol()?.pricePrecision ?: 2

    override fun amountPrecision(): Int = MarketManager.currentSymbol()?.basePrecision ?: 4
}
