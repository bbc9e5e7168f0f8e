package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.grid

import android.view.View
import io.lorravan.contract.manager.OptionManager
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.grid.history.GridPolicyBaseFragment
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.grid.viewmodel.GridTradeViewModel

/**
 * The user's running contract grids, rows bound as in [GridPolicyBaseFragment] (margin, TP/SL, stop,
 * k-line, details); tells the count after each load.
 */
class CurrentGridPolicyFragment : GridPolicyBaseFragment() {

    /** Lets the contract page leave the bots tab when no grid is left running. */
    interface BotsJumpCallback {
        fun jumpTabFragmentLeft()
        fun jumpTabFragmentRight()
    }

    private var botsJumpCallback: BotsJumpCallback? = null
    private var onCountChanged: ((Int) -> Unit)? = null
    private var lastCount = 0

    fun setBotsJumpCallback(callback: BotsJumpCallback?) {
        botsJumpCallback = callback
    }

    /** Called with the number of running grids after each load. */
    fun setOnCountChangedListener(listener: (Int) -> Unit) {
        onCountChanged = listener
    }

    override fun isCoinNameVisible(): Boolean = false

    override fun isTimeFilterVisible(): Boolean = false

    override var tabType: GridTradeViewModel.GridStatus = GridTradeViewModel.GridStatus.CURRENT

    override fun initViewsAndEvents(view: View?) {
        super.initViewsAndEvents(view)
        viewModel.gridCurrentPolicyList.observe(viewLifecycleOwner) { wrapper ->
            wrapper?.rows?.forEach { OptionManager.registerSymbol(it.contractSymbol) }
            onLoadSuccess(wrapper?.rows)
            val count = wrapper?.total ?: wrapper?.rows?.size ?: 0
            onCountChanged?.invoke(count)
            // The last running grid has ended: the bots tab has nothing left to show.
            if (lastCount > 0 && count == 0) botsJumpCallback?.jumpTabFragmentLeft()
            lastCount = count
        }
    }

    override fun requestData() {
        viewModel.loadCurrentGridPolicies(curPage, getPageSize(), contractSymbol, null, null)
    }
}
