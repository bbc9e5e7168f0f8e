/*
 * Streams the trades of the option coin set in OptionConfig. subscribe lowercases that coin and
 * stores it in symbol, which unsubscribe and clearSubscription then use. Each batch gets its
 * display texts before the base class posts it.
 */
package io.lorravan.contract.common.livedata

import io.lorravan.contract.common.bean.all.permanent.TickData
import io.lorravan.contract.common.utlis.NumberUtils
import io.lorravan.contract.common.utlis.TimeUtils
import io.lorravan.contract.manager.OptionManager
import io.lorravan.contract.view.option.OptionConfig

/** The latest trades of the option coin chosen in OptionConfig. */
class OptionTradeTickerLiveData : TradeTickerLiveData() {

    private var timeFormat = "HH:mm:ss"

    fun setTimeFormat(format: String) {
        timeFormat = format
    }

    override fun subscribe() {
        // The coin is read again on each subscribe, so refresh after a coin change picks up the
        // new one.
        symbol = OptionConfig.COIN.lowercase()
        OptionManager.subscribeOptionTrades(symbol!!, this)
    }

    override fun unsubscribe() {
        symbol?.let { OptionManager.unsubscribeOptionTrades(it) }
    }

    override fun clearSubscription() {
        symbol?.let { OptionManager.clearOptionTrades(it) }
    }

    /** Stops the feed and forgets this live data. */
    fun release() {
        unsubscribe()
        clearSubscription()
    }

    override fun formatTicks(list: List<TickData>?) {
        list?.forEach {
            // Writes the time, volume and price texts onto each tick object itself; a null list is
            // skipped.
            it.uiTs = TimeUtils.formatMillisWith(it.ts, timeFormat)
            it.uiVol = NumberUtils.formatFloor(it.vol, OptionConfig.option_vol_priceprecision)
            it.uiPrice = NumberUtils.formatFloor(it.price, OptionConfig.option_price_priceprecision)
        }
    }
}
