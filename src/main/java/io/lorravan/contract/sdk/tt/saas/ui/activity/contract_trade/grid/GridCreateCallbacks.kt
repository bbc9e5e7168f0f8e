package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.grid

/** What the create-grid confirm dialog reports back to the form. */
interface GridActionInvoker {
    fun gridStop()
    fun gridCreateSuccess()
}

/** The leverage picked in the grid leverage dialog. */
interface OnGridLeverageChangeListener {
    fun onLeverageChange(level: Int)
}
