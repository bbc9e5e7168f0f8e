package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.grid

import androidx.lifecycle.Observer
import io.lorravan.contract.common.event.PositionChangeScoketEvent
import org.greenrobot.eventbus.EventBus

class PositionChangeObserver : Observer<String> {
    /**
     * The string payload is ignored; every change posts a new PositionChangeScoketEvent.
     */
    override fun onChanged(str: String) {
        EventBus.getDefault().post(PositionChangeScoketEvent())
    }
}
