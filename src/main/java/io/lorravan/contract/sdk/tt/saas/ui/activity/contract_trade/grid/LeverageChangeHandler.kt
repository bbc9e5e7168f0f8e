/*
 * Function-typed handler that forwards each new leverage value to the fragment's changeGridLevel.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.grid

/**
 * 杠杆变化处理
 */
internal class LeverageChangeHandler(private val fragment: CreateGridBoardFragment) : (Int) -> Unit {
    override fun invoke(leverage: Int) {
        fragment.changeGridLevel(leverage)
    }
}
