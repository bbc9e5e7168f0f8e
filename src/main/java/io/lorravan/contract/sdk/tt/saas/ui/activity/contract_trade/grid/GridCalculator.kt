package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.grid

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.widget.TextView
import io.lorravan.contract.common.bean.GridDetailsBean
import io.lorravan.contract.common.bean.GridDirection
import io.lorravan.contract.common.bean.GridTypeEnum
import io.lorravan.contract.common.bean.all.StrategyWeeklyBestBean
import io.lorravan.contract.common.utlis.NumberUtils
import io.lorravan.contract.sdk.tt.saas.R
import io.lorravan.contract.util.ColorTheme
import kotlin.math.abs
import kotlin.math.pow

/**
 * Grid arithmetic: level prices, per-grid profit rates, margins, and the profit / risk figures of
 * a running or ended grid; also the direction colours and the AI strategies of the symbol on
 * screen. Rates are fractions (0.0123 = 1.23%) unless a method returns text.
 */
object GridCalculator {

    @JvmStatic
    val instance: GridCalculator
        get() = this

    private const val DAY_MS = 24 * 3600 * 1000.0

    /** AI strategies of the symbol on screen, set by the AI list, dropped with the screen. */
    private var strategyPolicies: List<StrategyWeeklyBestBean>? = null

    // ---------------- grid levels ----------------

    /** Price step of an arithmetic grid: (highest - lowest) / count. */
    fun arithmeticStep(highestPrice: Double, lowestPrice: Double, gridTotal: Int): Double =
        (highestPrice - lowestPrice) / gridTotal

    /** The gridTotal + 1 level prices from lowest to highest, step apart. */
    fun arithmeticPrices(lowestPrice: Double, highestPrice: Double, step: Double, gridTotal: Int): List<Double> =
        (0..gridTotal).map { if (it == gridTotal) highestPrice else lowestPrice + step * it }

    /** Ratio between neighbouring levels of a geometric grid: (highest / lowest)^(1 / count). */
    fun proportionalRatio(highestPrice: Double, lowestPrice: Double, gridTotal: Int): Double =
        (highestPrice / lowestPrice).pow(1.0 / gridTotal)

    /** The gridTotal + 1 level prices from lowest to highest, each ratio times the one below. */
    fun proportionalPrices(lowestPrice: Double, highestPrice: Double, ratio: Double, gridTotal: Int): List<Double> =
        (0..gridTotal).map { if (it == gridTotal) highestPrice else lowestPrice * ratio.pow(it) }

    fun calcGridInterval(highestPrice: Double, lowestPrice: Double, gridNum: Int): Double =
        arithmeticStep(highestPrice, lowestPrice, gridNum)

    fun calcArithmeticGridPrices(lowestPrice: Double, highestPrice: Double, step: Double, gridNum: Int): List<Double> =
        arithmeticPrices(lowestPrice, highestPrice, step, gridNum)

    /** Geometric levels; the ratio comes from the range itself, step is not needed. */
    fun calcGeometricGridPrices(lowestPrice: Double, highestPrice: Double, step: Double, gridNum: Int): List<Double> =
        proportionalPrices(lowestPrice, highestPrice, proportionalRatio(highestPrice, lowestPrice, gridNum), gridNum)

    // ---------------- per-grid profit rate ----------------

    /** Lowest and highest profit rate of one grid (buy one level, sell the next). */
    class ProfitRateRange(val min: Double, val max: Double) {
        /** "--" for an invalid range, one rate when both ends agree, else "min%~max%". */
        fun profitRateText(withPercent: Boolean = true): String {
            if (min.isNaN() || max.isNaN() || min.isInfinite() || max.isInfinite()) return "--"
            val unit = if (withPercent) "%" else ""
            val low = NumberUtils.formatFloor(min * 100, 2) + unit
            val high = NumberUtils.formatFloor(max * 100, 2) + unit
            return if (low == high) low else "$low~$high"
        }
    }

    /**
     * Arithmetic: a grid bought at p sells at p + step, so the rate runs from step / (highest -
     * step) down at the top to step / lowest at the bottom. Geometric: every grid earns ratio - 1.
     * A range with lowest >= highest, lowest <= 0 or fewer than 1 grid gives NaN rates.
     */
    fun calculateProfitRate(lowestPrice: Double, highestPrice: Double, gridNum: Int, type: GridTypeEnum): ProfitRateRange {
        if (lowestPrice <= 0 || highestPrice <= lowestPrice || gridNum < 1) return ProfitRateRange(Double.NaN, Double.NaN)
        return if (type == GridTypeEnum.DENG_CHA) {
            val step = arithmeticStep(highestPrice, lowestPrice, gridNum)
            ProfitRateRange(step / (highestPrice - step), step / lowestPrice)
        } else {
            val rate = proportionalRatio(highestPrice, lowestPrice, gridNum) - 1
            ProfitRateRange(rate, rate)
        }
    }

    /** The rate text and its sign state (1 positive, -1 negative, 0 none) for the create form. */
    fun profitRate(lowestPrice: Double, highestPrice: Double, gridNum: Int, type: GridTypeEnum): Pair<String, Int> {
        val range = calculateProfitRate(lowestPrice, highestPrice, gridNum, type)
        val state = when {
            range.min.isNaN() -> 0
            range.min > 0 -> 1
            range.min < 0 -> -1
            else -> 0
        }
        return range.profitRateText() to state
    }

    fun calcGridProfitRateRange(lowestPrice: Double, highestPrice: Double, gridNum: Int, type: GridTypeEnum, withPercent: Boolean): Pair<String, Int> {
        val (text, state) = profitRate(lowestPrice, highestPrice, gridNum, type)
        return (if (withPercent) text else text.replace("%", "")) to state
    }

    // ---------------- create form ----------------

    /**
     * Smallest margin that places one minimum order (adjustRatio coins) on every level:
     * sum(level price) * adjustRatio / leverage. 0 before the levels are known.
     */
    fun calcMinMargin(direction: Int, indexPrice: List<Double>?, leverage: Int, adjustRatio: Double): Double {
        if (indexPrice.isNullOrEmpty() || leverage <= 0) return 0.0
        return indexPrice.sum() * adjustRatio / leverage
    }

    /** Coins bought or sold on each level: margin * leverage spread over the level prices. */
    fun amountPerGrid(direction: Int, adjustRatio: Double, margin: Double, leverage: Int, indexPrice: List<Double>?): Double? {
        if (indexPrice.isNullOrEmpty()) return null
        return margin * leverage / indexPrice.sum()
    }

    // ---------------- a running / ended grid ----------------

    /** Total profit of the grid (arbitrage plus floating), as the server reports it. */
    fun calcProfit(bean: GridDetailsBean): Double? = bean.profit

    /** Total profit over the money put in. */
    fun calcProfitRate(bean: GridDetailsBean): Double? {
        val profit = bean.profit ?: return null
        val invest = bean.totalInvest ?: return null
        return if (invest > 0) profit / invest else null
    }

    fun calculateProfit(bean: GridDetailsBean): Double? = calcProfit(bean)

    fun calculateProfitRate(bean: GridDetailsBean): Double? = calcProfitRate(bean)

    fun calculateProfitRatio(bean: GridDetailsBean): Double? = calcProfitRate(bean)

    /** Floating profit of the open position: equity (accountBenefits) minus margin. */
    fun calcUnrealizedProfit(bean: GridDetailsBean): Double? {
        val equity = bean.accountBenefits ?: return null
        val margin = bean.margin ?: return null
        return equity - margin
    }

    fun calculateFloatProfit(bean: GridDetailsBean): Double? = calcUnrealizedProfit(bean)

    fun calculateInvestment(bean: GridDetailsBean): Double? = calcUnrealizedProfit(bean)

    /** A value over the grid's margin. */
    fun calculateMarginRatio(value: Double, bean: GridDetailsBean): Double? {
        val margin = bean.margin ?: return null
        return if (margin > 0) value / margin else null
    }

    /** Margin over equity: 1 means the equity is all used up. Only for grids with equity. */
    fun calculateRiskRatio(bean: GridDetailsBean): Double? {
        val equity = bean.accountBenefits ?: return null
        val margin = bean.margin ?: return null
        return if (equity > 0) margin / equity else null
    }

    /** Days the grid ran (up to now, or to its end), at least one started day. */
    private fun runDays(bean: GridDetailsBean): Double {
        val end = if (bean.isRunning) System.currentTimeMillis() else bean.updatedTime
        return maxOf(1.0, Math.ceil((end - bean.createdTime) / DAY_MS))
    }

    /** Profit rate scaled to a year: rate / days run * 365. */
    fun calculateAnnualYield(bean: GridDetailsBean): Double? = calcProfitRate(bean)?.let { it / runDays(bean) * 365 }

    fun formatYearText(bean: GridDetailsBean): String? = calculateAnnualYield(bean)?.let {
        (if (it >= 0) "+" else "") + NumberUtils.formatFloor(it * 100, 2) + "%"
    }

    /**
     * Notional still waiting in the book: the pending orders (orderNum) times one grid's share of
     * the leveraged margin, plus the floating profit it carries.
     */
    fun formatUnMatchValue(floatProfit: Double, bean: GridDetailsBean): String {
        val margin = bean.initMargin ?: bean.margin ?: 0.0
        val perGrid = if (bean.gridNum > 0) margin * bean.leverage / bean.gridNum else 0.0
        return NumberUtils.formatFloor(perGrid * bean.orderNum + floatProfit, 2) + "USDT"
    }

    /** Price the position stands at: its average cost. */
    fun calcEntryPrice(bean: GridDetailsBean): Double? = bean.settleAndFeeVO?.avgCost

    /**
     * Price at which the equity (margin + floating profit - fees) is used up:
     * realTimePrice - direction * equity / (lots * lot size). direction is 1 long, -1 short.
     */
    fun calculateForcePrice(
        realTimePrice: Double, direction: Int, margin: Double, floating: Double, cost: Double,
        gridMargin: Double?, positionQuantity: Double, oneLotSize: Double
    ): Double {
        val coins = abs(positionQuantity) * oneLotSize
        if (coins == 0.0) return 0.0
        val equity = (gridMargin ?: margin) + floating - cost
        return realTimePrice - direction * equity / coins
    }

    /** Margin that can be taken out of a grid: what was added above its initial margin. */
    fun getMaxReducibleMargin(bean: GridDetailsBean): Double? {
        val margin = bean.margin ?: return null
        return margin - (bean.initMargin ?: margin)
    }

    fun getMaxAmount(bean: GridDetailsBean): Double? = getMaxReducibleMargin(bean)

    // ---------------- AI strategies ----------------

    fun injectParityInfo(policies: List<StrategyWeeklyBestBean>?) {
        strategyPolicies = policies
    }

    /** The AI strategies of the given direction, in the server's order. */
    fun getStrategyPolicies(direction: GridDirection): List<StrategyWeeklyBestBean>? =
        strategyPolicies?.filter { it.grid_type == direction.direction }

    fun clear() {
        strategyPolicies = null
    }

    // ---------------- colours and labels ----------------

    /** Colour res of a direction: long rises, short falls, neutral keeps the text colour. */
    fun getDirectionColorRes(direction: Int): Int = when (direction) {
        GridDirection.LONG.direction -> ColorTheme.getRiseColorRes()
        GridDirection.SHORT.direction -> ColorTheme.getFallColorRes()
        else -> R.color.hyp_tiny_saas_daynight_333333_ffffff
    }

    @JvmStatic
    fun bindDirection(view: TextView, directionId: Int) {
        view.setTextColor(view.context.getColor(getDirectionColorRes(directionId)))
    }

    /** Colour res for setValueTextColor. */
    fun getDirectionColor(gridType: Int): Int = getDirectionColorRes(gridType)

    /** "Long 10x" / "Short 10x" / "Neutral 10x" in the direction's colour. */
    fun setLeverageText(context: Context, gridType: Int, leverage: String, view: TextView) {
        val name = context.getString(
            when (gridType) {
                GridDirection.LONG.direction -> R.string.hyp_tiny_saas_common_long
                GridDirection.SHORT.direction -> R.string.hyp_tiny_saas_common_short
                else -> R.string.hyp_tiny_saas_grid_direction_mid
            }
        )
        view.text = "$name ${leverage}x"
        view.setTextColor(context.getColor(getDirectionColorRes(gridType)))
    }

    fun bindLeverageLabel(context: Context, gridType: Int, leverage: String, view: TextView) =
        setLeverageText(context, gridType, leverage, view)

    /** A small rounded tag background in the given colour. */
    fun createBackground(context: Context, color: Int): Drawable = GradientDrawable().apply {
        setColor(color)
        cornerRadius = 2 * context.resources.displayMetrics.density
    }

    /** The chart marker's rounded background in the line's colour. */
    fun createMarkerBackground(context: Context, color: Int): Drawable = GradientDrawable().apply {
        setColor(color)
        cornerRadius = 4 * context.resources.displayMetrics.density
    }
}
