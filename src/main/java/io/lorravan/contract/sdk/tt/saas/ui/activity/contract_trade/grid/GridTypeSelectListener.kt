/*
 * Handles a pick in the grid-type bottom dialog by closing it and setting the host's type:
 * position 0 maps to DENG_CHA, and any other position, such as 1, maps to DENG_BI.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.grid

import io.lorravan.contract.common.bean.GridTypeEnum
import io.lorravan.contract.common.dialog.SingleSelectTextBottomDialog

class GridTypeSelectListener(private val host: CreateGridBoardFragment) : (SingleSelectTextBottomDialog, Int) -> Unit {

    override fun invoke(dialog: SingleSelectTextBottomDialog, position: Int) {
        dialog.dismiss()
        host.setGridType(if (position == 0) GridTypeEnum.DENG_CHA else GridTypeEnum.DENG_BI)
    }
}
