package io.lorravan.contract.common.bean.all

/**
 * A symbol of the hot list: how many grid trades were matched on it.
 */
data class StrategyHotSymbolBean(
    val symbol: String = "",
    val matched_trades: Long = 0
) : StrategyBaseBean
