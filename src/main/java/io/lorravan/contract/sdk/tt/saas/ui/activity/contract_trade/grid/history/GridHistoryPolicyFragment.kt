/*
 * Shows the history tab of grid policies, with both the coin name and the time filter visible.
 * requestData asks the view model for one page of history policies. The observer set up in
 * initViewsAndEvents receives each loaded page, registers every row's contract symbol with
 * OptionManager, and passes the rows to onLoadSuccess. Symbol registration follows the visible
 * lifecycle: onPause unregisters all symbols, and onResume registers the symbols of the rows the
 * adapter already holds.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.grid.history

import android.view.View
import io.lorravan.contract.common.utlis.TimeUtils
import io.lorravan.contract.manager.OptionManager
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.grid.viewmodel.GridTradeViewModel

class GridHistoryPolicyFragment : GridPolicyBaseFragment() {
    override fun isCoinNameVisible(): Boolean {
        return true
    }

    override fun isTimeFilterVisible(): Boolean {
        return true
    }



    override var tabType: GridTradeViewModel.GridStatus = GridTradeViewModel.GridStatus.HISTORY

    override fun initViewsAndEvents(rootView: View?) {
        super.initViewsAndEvents(rootView)
        // Each row's contract symbol is registered before the rows are handed on. onPause undoes
        // this, and onResume registers the rows shown again.
        viewModel.gridHistoryPolicyList.observe(viewLifecycleOwner) {
            it?.rows?.forEach {
                OptionManager.registerSymbol(it.contractSymbol)
            }
            onLoadSuccess(it?.rows)
        }
    }

    override fun requestData() {
        // Start and end times are held as millisecond strings and are sent as yyyy-MM-dd day
        // strings; a null time is passed on as null.
        viewModel.loadHistoryGridPolicies(curPage, getPageSize(), contractSymbol, endTime?.let { TimeUtils.formatMillis(it.toLong(), "yyyy-MM-dd") }, startTime?.let { TimeUtils.formatMillis(it.toLong(), "yyyy-MM-dd") })
    }

    override fun isRegisterEventBus(): Boolean {
        return false
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        adapter.getData().forEach {
            OptionManager.registerSymbol(it.contractSymbol)
        }
    }

    override fun onPause() {
        super.onPause()
        OptionManager.unregisterSymbols()
    }

}
