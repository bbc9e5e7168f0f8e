package io.lorravan.contract.common.bean.all

import java.io.Serializable

/**
 * One point of a strategy's return curve: its time (ts, ms), profit (USDT) and income rate text
 * (e.g. "12.5%").
 */
data class StrategyWeeklyBestTrendChartBean(
    val ts: Long = 0,
    val profit: Double = 0.0,
    val income_rate: String = "0%"
) : Serializable
