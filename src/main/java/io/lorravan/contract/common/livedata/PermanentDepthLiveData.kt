package io.lorravan.contract.common.livedata

import io.lorravan.contract.common.utlis.NumberUtils
import io.lorravan.contract.manager.CoinConfigManager
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.helper.TradeHelper

/**
 * The order book of the contract open on the trade page. Amounts come in contracts; [tradeUnit]
 * shows them as contracts (3), coin quantity (1) or USDT value (2).
 */
open class PermanentDepthLiveData(step: Double) : DepthLiveData(step) {

    override fun symbol(): String = TradeHelper.currentCoin.base + "usdt"

    override fun pricePrecision(): Int = CoinConfigManager.getCoinConfig(symbol())?.pricePrecision ?: 2

    override fun displayAmount(price: Double, amount: Double): Double {
        val lot = CoinConfigManager.getCoinConfig(symbol())?.oneLotSize ?: 1.0
        return when (tradeUnit) {
            3 -> amount
            2 -> amount * lot * price
            else -> amount * lot
        }
    }

    override fun amountPrecision(): Int = when (tradeUnit) {
        3 -> 0
        2 -> 2
        else -> NumberUtils.countDecimals(CoinConfigManager.getCoinConfig(symbol())?.oneLotSize ?: 1.0)
    }
}
