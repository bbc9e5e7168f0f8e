package io.lorravan.contract.ui.activity.rmex_assets.history

import io.lorravan.contract.ui.dialog.select.SelectCoinDialog

/**
 * A SelectCoinDialog with search turned off, since searchAble returns false.
 */
class WithdrawSelectCoinDialog : SelectCoinDialog() {

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * 是否搜索
     */
    override fun searchAble(): Boolean {
        return false
    }
}
