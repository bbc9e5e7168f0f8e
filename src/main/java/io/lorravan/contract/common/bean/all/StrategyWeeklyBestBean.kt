package io.lorravan.contract.common.bean.all

import android.content.Context
import io.lorravan.contract.common.bean.assets_statistics.StatisticsItem
import io.lorravan.contract.sdk.tt.saas.R
import java.io.Serializable

/**
 * A copyable (AI / best-of-week) grid strategy. grid_type is its direction (1 neutral, 2 long,
 * 3 short), grid_property its spacing (1 arithmetic, 2 geometric), interval the back-test window
 * (1: 7 days, 2: 14 days, else 30 days). Rates are texts such as "12.5%".
 */
data class StrategyWeeklyBestBean(
    val id: String = "",
    val symbol: String = "",
    val base: String = "",
    val quote: String = "usdt",
    val grid_type: Int = 1,
    val grid_property: Int = 1,
    val grid_num: Int = 2,
    val leverage: Int = 1,
    val lowest_price: Double = 0.0,
    val highest_price: Double = 0.0,
    val opening_price: String? = null,
    val min_amount: Double = 0.0,
    val interval: Int = 1,
    val run_time: String = "",
    val last_trade_time: String? = null,
    val income_rate: String? = null,
    val annual_interest_rate: String = "0%",
    val trend_chart: List<StrategyWeeklyBestTrendChartBean>? = null
) : StrategyBaseBean, Serializable {

    /** The trend chart as chart points (name = time, value = profit); set by initStatisticsItem. */
    @Transient
    var statisticsItems: List<StatisticsItem>? = null

    fun initStatisticsItem() {
        statisticsItems = trend_chart?.map { StatisticsItem().apply { name = it.ts.toString(); value = it.profit.toString() } }
    }

    /** The base coin, e.g. "btc" for "BTCUSDT". */
    val coinName: String
        get() = base.ifEmpty { symbol.lowercase().removeSuffix("usdt") }

    /** A non-negative income rate is drawn in the rise colour. */
    val isUseUpColor: Boolean
        get() = !(income_rate ?: "").trim().startsWith("-")

    val isAnnualInterestRateUseUpColor: Boolean
        get() = !annual_interest_rate.trim().startsWith("-")

    /** The income rate with a "+" before non-negative values; null when there is none. */
    val uIIncomeRate: String?
        get() = income_rate?.let { if (isUseUpColor) "+$it" else it }

    val UIAnnualInterestRate: String
        get() = if (isAnnualInterestRateUseUpColor) "+$annual_interest_rate" else annual_interest_rate

    fun getDirectionName(context: Context): String = context.getString(
        when (grid_type) {
            2 -> R.string.hyp_tiny_saas_common_long
            3 -> R.string.hyp_tiny_saas_common_short
            else -> R.string.hyp_tiny_saas_grid_direction_mid
        }
    )

    fun getProPertyName(context: Context): String = context.getString(
        if (grid_property == 1) R.string.hyp_tiny_saas_grid_type_arithmetic else R.string.hyp_tiny_saas_grid_type_proportional
    )
}
