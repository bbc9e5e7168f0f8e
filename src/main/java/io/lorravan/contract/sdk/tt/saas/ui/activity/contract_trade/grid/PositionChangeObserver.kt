/*
 * Turns every String the observed source emits into a PositionChangeScoketEvent on the default
 * EventBus, ignoring the string's content.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.grid

import androidx.lifecycle.Observer
import io.lorravan.contract.common.event.PositionChangeScoketEvent
import org.greenrobot.eventbus.EventBus

class PositionChangeObserver : Observer<String> {

    override fun onChanged(value: String) {
        EventBus.getDefault().post(PositionChangeScoketEvent())
    }

}
