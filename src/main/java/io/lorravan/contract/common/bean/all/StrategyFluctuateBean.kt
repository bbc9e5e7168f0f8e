package io.lorravan.contract.common.bean.all

/**
 * A symbol of the volatility list with its fluctuation text (e.g. "8.25%").
 */
data class StrategyFluctuateBean(
    val symbol: String = "",
    val fluctuate_value: String = ""
) : StrategyBaseBean
