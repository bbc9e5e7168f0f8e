package io.lorravan.contract.util

import io.lorravan.contract.common.bean.all.LorravanCoinsConfig
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.helper.TradeHelper

/**
 * 合约价格可输入/显示的小数位数(取自币对配置的价格精度，未知时为 2 位)。
 */
object CoinCountHelper {

    @JvmField
    val instance: CoinCountHelper = this

    fun calculate(coin: LorravanCoinsConfig?): Int = coin?.pricePrecision ?: 2

    fun getPricePrecision(coin: LorravanCoinsConfig?): Int = calculate(coin)

    fun getPriceScale(coin: LorravanCoinsConfig?): Int = calculate(coin)

    /** Decimal places of a price typed for the current contract; the leverage does not change them. */
    fun getCount(rate: Int): Int = calculate(TradeHelper.currentCoin)
}
