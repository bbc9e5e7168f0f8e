/*
 * Applies a bottom-dialog choice to the fragment's stop-profit mode: position 0 gives mode 0 and
 * any other position gives 1. The switch's selected state is then read back from the fragment and
 * the info refreshed.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade

import android.widget.TextView
import io.lorravan.contract.common.dialog.SingleSelectTextBottomDialog
import io.lorravan.contract.sdk.tt.saas.R

/**
 * 止盈模式选择回调
 */
class StopProfitModeSelector(private val fragment: PermanentContractTopFragment) :
    (SingleSelectTextBottomDialog, Int) -> Unit {
    override fun invoke(dialog: SingleSelectTextBottomDialog, pos: Int) {
        dialog.dismiss()
        fragment.setStopProfitMode(if(pos==0) 0 else 1)
        fragment.requireView().findViewById<TextView>(R.id.tvSwitchStopProfit).isSelected = fragment.getStopProfitMode() == 1
        fragment.refreshStopProfitInfo()
    }
}
