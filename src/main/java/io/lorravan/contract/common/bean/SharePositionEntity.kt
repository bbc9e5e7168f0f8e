package io.lorravan.contract.common.bean

import io.lorravan.contract.common.utlis.NumberUtils
import io.lorravan.contract.manager.CoinConfigManager

/**
 * A position as the share cards show it: its return on margin ([profitRate], 0.25 = 25%), side,
 * status ("open" or "close"), the price it is valued at (market or close), its open price,
 * instrument and lever. Prices show with the coin's price precision (2 when the coin is unknown).
 */
class SharePositionEntity(
    private val rate: Double?,
    val direction: String?,
    private val state: String,
    private val targetPrice: Double?,
    private val openPrice: Double?,
    private val coin: String,
    private val leverage: Int
) {
    fun getProfitRate(): Double? = rate

    fun getStatus(): String = state

    fun getInstrument(): String = coin

    fun isProfit(): Boolean = (rate ?: 0.0) >= 0.0

    fun getLevel(): Int = leverage

    /** "+25.00%" / "-12.50%". */
    fun getCalProfitRate(): String {
        val percent = (rate ?: 0.0) * 100.0
        return (if (percent >= 0.0) "+" else "") + NumberUtils.formatFloor(percent, 2) + "%"
    }

    fun getCalOpenPrice(): String = price(openPrice)

    fun getCalTargetPrice(): String = price(targetPrice)

    private fun price(value: Double?): String =
        NumberUtils.formatFloor(value ?: 0.0, CoinConfigManager.getCoinConfig(coin)?.pricePrecision ?: 2).toString()
}
