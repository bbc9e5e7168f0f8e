package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.grid

/** The leverage picked in the grid leverage dialog. */
interface OnGridLeverageChangeListener {
    fun onLeverageChange(level: Int)
}
