/*
 * Lists the grid's hanging orders through data binding, one GridPendingPair per row inflated from
 * item_grid_hanging_order. The holder only hands each pair to the binding's pendingPair variable.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.grid.order_details

import android.view.View
import io.lorravan.contract.base.mvvm.MvvmAdapter
import io.lorravan.contract.base.mvvm.MvvmHolder
import io.lorravan.contract.common.bean.GridPendingPair
import io.lorravan.contract.sdk.tt.saas.R
import io.lorravan.contract.sdk.tt.saas.databinding.ItemGridHangingOrderBinding

/** The grid's hanging orders, one buy/sell pair a row. */
open class GridPendingAdapter : MvvmAdapter<GridPendingPair, ItemGridHangingOrderBinding, GridPendingHolder>(R.layout.item_grid_hanging_order)

class GridPendingHolder(view: View) : MvvmHolder<GridPendingPair, ItemGridHangingOrderBinding>(view) {
    override fun bind(bean: GridPendingPair) {
        binding.pendingPair = bean
    }
}
