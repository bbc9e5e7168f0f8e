/*
 * Handles a depth step picked in the selection dialog: closes the dialog, saves the step in a
 * shared map keyed by the current coin's base, then posts an event so listeners can redraw.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.grid

import io.lorravan.contract.common.SelectDepthStepDialog
import io.lorravan.contract.common.event.DepthStepChangeEvent
import io.lorravan.contract.manager.CoinConfigManager
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.helper.TradeHelper
import org.greenrobot.eventbus.EventBus

class DepthStepSelectListener : (SelectDepthStepDialog, Double) -> Unit {
    override fun invoke(dialog: SelectDepthStepDialog, step: Double) {
        dialog.dismiss()
        // If no coin config is loaded, the key given to the map is null.
        TradeHelper.CrossedRateHelper.getDepthStepMap().put(CoinConfigManager.getCurrentCoinsConfig()?.base, step)
        EventBus.getDefault().post(DepthStepChangeEvent())
    }
}
