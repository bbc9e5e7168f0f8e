/*
 * Supplies the GridTradeViewModel scoped to the host fragment's activity, so fragments under that
 * activity share one instance; requireActivity throws if the fragment is detached.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.grid

import androidx.lifecycle.ViewModelProvider
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.grid.viewmodel.GridTradeViewModel

class GridViewModelLoader(private val host: CreateGridBoardFragment) : () -> GridTradeViewModel {

    override fun invoke(): GridTradeViewModel {
        return ViewModelProvider(host.requireActivity()).get(GridTradeViewModel::class.java)
    }
}
