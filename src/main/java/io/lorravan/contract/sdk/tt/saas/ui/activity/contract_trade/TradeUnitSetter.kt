/*
 * Stores the chosen trade unit in TradeHelper before posting a TradeUnitChangedEvent on the
 * default EventBus, so subscribers that read the unit back get the new value.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade

import io.lorravan.contract.common.event.TradeUnitChangedEvent
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.helper.TradeHelper
import org.greenrobot.eventbus.EventBus

/**
 * 交易单位切换回调
 */
object TradeUnitSetter : (Int) -> Unit {
    override fun invoke(unit: Int) {
        TradeHelper.setUnit(unit)
        EventBus.getDefault().post(TradeUnitChangedEvent())
    }
}
