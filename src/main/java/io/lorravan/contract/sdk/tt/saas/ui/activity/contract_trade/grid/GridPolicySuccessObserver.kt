/*
 * When a grid policy is created, opens the success screen with its id, clears the form and posts a
 * position-change event on the default EventBus.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.grid

import androidx.lifecycle.Observer
import io.lorravan.contract.common.event.PositionChangeScoketEvent
import org.greenrobot.eventbus.EventBus

/**
 * 创建网格策略成功的观察者
 */
internal class GridPolicySuccessObserver(private val fragment: CreateGridBoardFragment) : Observer<String?> {
    override fun onChanged(id: String?) {
        CreateGridPolicySuccessActivity.start(fragment.requireContext(), id!!)
        fragment.resetInputs()
        EventBus.getDefault().post(PositionChangeScoketEvent())
    }
}
