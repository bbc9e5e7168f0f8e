/*
 * Observes the adjust ratio, stores it on the fragment, then recomputes minimum margin and
 * per-grid amount with the new value in place.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.grid

import androidx.lifecycle.Observer

/**
 * 调整比例观察者
 */
internal class AdjustRatioObserver(private val fragment: CreateGridBoardFragment) : Observer<Double?> {
    override fun onChanged(ratio: Double?) {
        fragment.adjustRatio = ratio

        fragment.updateMinMargin(reInputMin = true)
        fragment.updateAmountPerGrid()
    }
}
