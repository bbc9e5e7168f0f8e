/*
 * Reacts to each new grid price list by recomputing minimum margin and per-grid amount; the list
 * itself is not read.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.grid

import androidx.lifecycle.Observer

/**
 * 网格价格观察者
 */
internal class GridPricesObserver(private val fragment: CreateGridBoardFragment) : Observer<List<Double>?> {
    override fun onChanged(list: List<Double>?) {
        fragment.updateMinMargin(reInputMin = true)
        fragment.updateAmountPerGrid()
    }
}
