package io.lorravan.contract.util.calculator

import android.content.Context
import io.lorravan.contract.common.bean.all.LorravanCoinsConfig
import io.lorravan.contract.common.bean.all.LorravanUserUsableBalances
import io.lorravan.contract.common.bean.all.LorravanUserUsableBalances.UserPositionsBean
import io.lorravan.contract.manager.CoinConfigManager
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.helper.TradeHelper
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * 合约仓位与账户计算。
 * - 开仓保证金 = 张数 × 每张面值 × 开仓价 ÷ 杠杆
 * - 未实现盈亏 = (最新价 − 开仓价) × 张数 × 每张面值，空单取反
 * - 账户权益 = 可用 + 持仓保证金 + 未实现盈亏；风险率 = 持仓保证金 ÷ 权益 × 100
 * - 全仓强平价：多 = 开仓价 − 缓冲 ÷ 数量，空 = 开仓价 + 缓冲 ÷ 数量，缓冲 = 可用 + 仓位保证金 − 手续费 − 资金费
 */
object PositionCalculator {

    @JvmField
    val instance: PositionCalculator = this

    fun calculateOpenMargin(quantity: Int, price: Double, leverage: Int, config: LorravanCoinsConfig): Double =
        quantity * config.oneLotSize * price / leverage

    /** Unrealized profit as a plain decimal string. */
    fun calculateProfit(isLong: Boolean, quantity: String, entryPrice: String, marketPrice: String, config: LorravanCoinsConfig): String {
        val diff = BigDecimal(marketPrice).subtract(BigDecimal(entryPrice))
        val profit = diff.multiply(BigDecimal(quantity)).multiply(BigDecimal(config.oneLotSize.toString()))
        return (if (isLong) profit else profit.negate()).stripTrailingZeros().toPlainString()
    }

    private fun positions(balances: LorravanUserUsableBalances): List<UserPositionsBean> =
        balances.userPositions ?: emptyList()

    /** Sum of the positions' floating profit. */
    fun calcTotalProfit(balances: LorravanUserUsableBalances): Double = positions(balances).sumOf { it.floating }

    fun profitLoss(balances: LorravanUserUsableBalances): Double = calcTotalProfit(balances)

    /** Floating profit of the positions of one contract type. */
    fun floatingProfit(contractType: Int, balances: LorravanUserUsableBalances, context: Context?): Double =
        positions(balances).filter { it.contractType == contractType }.sumOf { it.floating }

    fun calcUnrealizedByMode(contractType: Int, balances: LorravanUserUsableBalances, context: Context?): Double =
        floatingProfit(contractType, balances, context)

    fun positionMargin(balances: LorravanUserUsableBalances): Double = positions(balances).sumOf { it.margin }

    fun equity(balances: LorravanUserUsableBalances): Double =
        balances.available + positionMargin(balances) + calcTotalProfit(balances)

    /** Margin in use as a percentage of equity; infinite when equity is 0. */
    fun riskRate(balances: LorravanUserUsableBalances): Double = positionMargin(balances) / equity(balances) * 100

    /** Amounts below zero show as zero. */
    fun margin(value: Double): Double = maxOf(value, 0.0)

    /** Margin still free for new orders: available + unrealized − fees − order margin. */
    fun calcMarginBase(balances: LorravanUserUsableBalances): Double =
        balances.available + calcTotalProfit(balances) - balances.totalFee - balances.totalFundingFee - balances.totalOrderMargin

    fun calcMarginRatio(marginBase: Double): Double = margin(marginBase)

    /** Available balance as a percentage of equity. */
    fun calcAvailableRatio(balances: LorravanUserUsableBalances): Double = balances.available / equity(balances) * 100

    /** Cross-margin liquidation price of one position; 0 or below means none. */
    fun calcRiskAmount(position: UserPositionsBean, balances: LorravanUserUsableBalances): Double {
        if (position.baseSize <= 0) return 0.0
        val buffer = balances.available + position.margin - balances.totalFee - balances.totalFundingFee
        val move = buffer / position.baseSize
        return if (position.direction == "long") position.openPrice - move else position.openPrice + move
    }

    /** The liquidation price rounded down to the price precision, "- -" when there is none. */
    fun calcForcePrice(position: UserPositionsBean, balances: LorravanUserUsableBalances, pricePrecision: Int): String {
        val price = calcRiskAmount(position, balances)
        return if (price <= 0) "- -" else BigDecimal.valueOf(price).setScale(pricePrecision, RoundingMode.DOWN).toPlainString()
    }

    /** Two decimals, cut toward zero: 12.349 -> "12.34", -0.005 -> "0.00". */
    fun formatProfit(value: Double): String = BigDecimal.valueOf(value).setScale(2, RoundingMode.DOWN).toPlainString()

    fun formatAmount(value: Double): String = formatProfit(value)

    fun formatValue(value: Double): String = formatProfit(value)

    fun getUnrealisedPnl(balances: LorravanUserUsableBalances): Double = calcTotalProfit(balances)

    fun calculateUnrealized(balances: LorravanUserUsableBalances): Double = calcTotalProfit(balances)

    fun calculateFloatingLoss(balances: LorravanUserUsableBalances): Double = calcTotalProfit(balances)

    fun calculateTotalPnl(balances: LorravanUserUsableBalances): Double = calcTotalProfit(balances)

    fun calculatePlanLoss(contractType: Int, balances: LorravanUserUsableBalances, context: Context?): Double =
        floatingProfit(contractType, balances, context)

    fun calculateMargin(usageMode: Int, infoData: LorravanUserUsableBalances, context: Context?): Double =
        floatingProfit(usageMode, infoData, context)

    /** Available plus the margin held by positions. */
    fun walletBalance(balances: LorravanUserUsableBalances): Double = balances.available + positionMargin(balances)

    fun calculateAccountBalance(balances: LorravanUserUsableBalances): Double = walletBalance(balances)

    fun availableValue(value: Double): Double = margin(value)

    fun calculateRequiredMargin(balances: LorravanUserUsableBalances): Double = calcMarginBase(balances)

    fun calculateUsableMargin(requiredMargin: Double): Double = margin(requiredMargin)

    fun calculateRiskRate(balances: LorravanUserUsableBalances): Double = riskRate(balances)

    /** An isolated position's margin in use as a percentage of its margin plus floating profit. */
    fun calculateRisk(position: UserPositionsBean, config: LorravanCoinsConfig?): Double =
        position.margin / (position.margin + position.floating) * 100

    /**
     * Isolated liquidation price: the price at which the loss eats the whole opening margin,
     * openPrice × (1 + sign ÷ leverage); sign −1 for a long, 1 for a short.
     */
    fun forcePrice(config: LorravanCoinsConfig?, openPrice: Double, pieces: Int, leverage: Int, sign: Int): Double =
        openPrice * (1 + sign.toDouble() / leverage)

    /** Lots for a coin amount of the symbol's contract; 0 when the symbol has no config. */
    fun calculateCount(amount: Double, symbol: String?): Double {
        val lot = CoinConfigManager.getCoinConfig(symbol)?.oneLotSize ?: return 0.0
        return amount / lot
    }

    /** Whole lots a USDT amount buys at the latest price; 0 without a price. */
    fun calculateAmount(usdt: Double, symbol: String?): Int {
        val lotValue = (CoinConfigManager.getCoinConfig(symbol)?.oneLotSize ?: return 0) *
            (CoinConfigManager.getLatestPrice(symbol) ?: return 0)
        return if (lotValue <= 0) 0 else Math.floor(usdt / lotValue).toInt()
    }

    /** USDT value of whole lots at the latest price. */
    fun calculatePrice(lots: Int, symbol: String?): Double =
        lots * (CoinConfigManager.getCoinConfig(symbol)?.oneLotSize ?: 0.0) * (CoinConfigManager.getLatestPrice(symbol) ?: 0.0)

    /**
     * Free margin of the current account after the cost of closing every position at the
     * crossed close rate (notional × rate).
     */
    fun calculateAvailableBalance(crossedRate: Double): Double {
        val balances = TradeHelper.getCurrentBalance() ?: return 0.0
        val closeCost = positions(balances).sumOf { it.baseSize * it.openPrice * crossedRate }
        return margin(calcMarginBase(balances) - closeCost)
    }

    /** The account figures a calculation reads; an account not loaded yet counts as empty. */
    fun toAccountSnapshot(balances: LorravanUserUsableBalances?): LorravanUserUsableBalances =
        balances ?: LorravanUserUsableBalances()

    /** Margin still free for new orders ([calcMarginBase]), never below zero. */
    fun calculateAvailable(balances: LorravanUserUsableBalances): Double = margin(calcMarginBase(balances))
}
