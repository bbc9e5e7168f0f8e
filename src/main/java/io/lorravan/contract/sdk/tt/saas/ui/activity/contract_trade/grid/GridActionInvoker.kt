/*
 * A no-argument callback that passes the host's requestGridBean to its view model's createPolicy.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.grid

class GridActionInvoker(private val host: CreateGridBoardFragment) : () -> Unit {

    override fun invoke() {
        host.viewModel.createPolicy(host.requestGridBean)
    }
}
