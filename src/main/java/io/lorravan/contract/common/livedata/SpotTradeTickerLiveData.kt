/*
 * Spot counterpart of the trade-ticker feed: it subscribes to spot trades for the host channel
 * through OptionManager and formats each tick's time, volume and price for display. Volumes of
 * 1000 or more go through formatLargeValue with two decimals; smaller ones are floored to the
 * current symbol's base precision.
 */
package io.lorravan.contract.common.livedata

import io.lorravan.contract.common.AccountProvider
import io.lorravan.contract.common.bean.all.permanent.TickData
import io.lorravan.contract.common.utlis.NumberUtils
import io.lorravan.contract.common.utlis.TimeUtils
import io.lorravan.contract.manager.MarketManager
import io.lorravan.contract.manager.OptionManager
import io.lorravan.contract.util.NumberFormatUtils

class SpotTradeTickerLiveData : TradeTickerLiveData() {

    override fun subscribe() {
        // The channel is lowercased here and again at each OptionManager call.
        symbol = "${AccountProvider.appHost?.channel?.toLowerCase()}"
        OptionManager.subscribeSpotTrades(symbol!!.lowercase(), this)
    }

    override fun unsubscribe() {
        OptionManager.unsubscribeSpotTrades(symbol!!.lowercase())
    }

    override fun clearSubscription() {
        OptionManager.clearSpotTrades(symbol!!.lowercase())
    }


    override fun formatTicks(list: List<TickData>?) {
        list?.forEach {
            it.uiTs = TimeUtils.formatMillisWith(it.ts,"HH:mm:ss")
            it.uiVol = when{
                it.vol>= 1000 -> NumberFormatUtils.formatLargeValue(it.vol,2)
                else -> NumberUtils.formatFloor(it.vol, MarketManager.currentSymbol()?.basePrecision?:2)
            }


            // Price and volume precision fall back to 2 when MarketManager has no current symbol.
            it.uiPrice = NumberUtils.formatFloor(it.price,MarketManager.currentSymbol()?.pricePrecision?:2)

        }
    }
}
