/*
 * Supplies the trade-ticker feed for the host instrument quoted in USDT, subscribing through
 * OptionManager and formatting each tick's time, volume and price for display. unsubscribe and
 * clearSubscription dereference symbol with `!!`, so they need it set first, as subscribe does.
 * The shown volume depends on TradeHelper.tradeUnit.
 */
package io.lorravan.contract.common.livedata

import io.lorravan.contract.common.AccountProvider
import io.lorravan.contract.common.bean.all.permanent.TickData
import io.lorravan.contract.common.utlis.NumberUtils
import io.lorravan.contract.common.utlis.TimeUtils
import io.lorravan.contract.manager.CoinConfigManager
import io.lorravan.contract.manager.OptionManager
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.helper.TradeHelper
import io.lorravan.contract.util.NumberFormatUtils

class PermanentTradeTickerLiveData : TradeTickerLiveData() {

    override fun subscribe() {
        symbol = "${AccountProvider.appHost?.instrument?.name}usdt"
        OptionManager.subscribeTicker(symbol!!.lowercase(), this)
    }

    override fun unsubscribe() {
        OptionManager.unsubscribeTicker(symbol!!.lowercase())
    }

    override fun clearSubscription() {
        OptionManager.clearTicker(symbol!!.lowercase())
    }

    override fun formatTicks(list: List<TickData>?) {
        list?.forEach {
            it.uiTs = TimeUtils.formatMillisWith(it.ts,"HH:mm:ss")
            // The order panel's unit: 3 means lots, 1 means coin, any other value means USD.
            when(TradeHelper.tradeUnit){
                // 张
                 3  ->   {
                    it.uiVol = (it.vol).toInt().toString()
                 }
                 // 币
                 1 -> {
                     // Coin volume is lots times oneLotSize, e.g. 12 lots at 0.01 gives 0.12; the
                     // decimals follow oneLotSize via countDecimals.
                     val oneLotSize = CoinConfigManager.currentConfig()?.oneLotSize ?: 0.0
                     val precision = NumberUtils.countDecimals(oneLotSize)
                     it.uiVol = NumberUtils.formatTruncated(it.vol * oneLotSize,precision).toString()
                 }
                 // 美元
                 else -> {
                     // USD value is lots × oneLotSize × price, truncated to 2 decimals; e.g. 10
                     // lots, 0.01, price 30000 gives 3000, which is then abbreviated below.
                     it.uiVol = NumberUtils.formatTruncated(it.vol * (CoinConfigManager.currentConfig()?.oneLotSize ?: 0.0) * it.price,2).toString()
                 }
            }



            // Text of 1000 or more is abbreviated with formatToKMB; if parsing fails, the
            // unabbreviated text stays.
            try{
                val d = it.uiVol.toDouble()
                if(d>= 1000){
                    it.uiVol = NumberFormatUtils.formatToKMB(d)
                }
            }catch (e:Exception){
                e.printStackTrace()
            }

            // Price precision falls back to 2 when no coin config is loaded.
            it.uiPrice = NumberUtils.formatFloor(it.price,CoinConfigManager.currentConfig()?.pricePrecision?:2)

        }
    }
}
