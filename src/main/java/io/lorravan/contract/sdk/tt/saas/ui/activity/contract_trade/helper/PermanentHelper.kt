package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.helper

import io.lorravan.contract.common.bean.all.LorravanCoinsConfig
import kotlin.math.pow

/**
 * The perpetual depth and funding views' view of [TradeHelper]: the current coin and the depth
 * step chosen for it.
 */
object PermanentHelper {

    val currentCoin: LorravanCoinsConfig
        get() = TradeHelper.currentCoin

    /** Depth step per coin base, shared with the grid's step picker. */
    fun stepMap(): MutableMap<String?, Double> = TradeHelper.CrossedRateHelper.getDepthStepMap()

    /**
     * The step chosen for the current coin, else its first order-book level, else one unit of its
     * last price digit (precision 2 gives 0.01).
     */
    fun currentStep(): Double {
        val coin = currentCoin
        return stepMap()[coin.base]
            ?: coin.orderBookLevel?.firstOrNull()
            ?: 10.0.pow(-coin.pricePrecision)
    }
}
