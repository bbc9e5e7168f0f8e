package io.lorravan.contract.common.bean.all

/**
 * The platform's running strategies: their number and the margin they hold (USDT).
 */
data class StrategyRunningBean(
    val count: Long = 0,
    val margin: Double = 0.0
)
