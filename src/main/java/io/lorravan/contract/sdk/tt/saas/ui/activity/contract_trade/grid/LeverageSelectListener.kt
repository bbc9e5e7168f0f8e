/*
 * Applies a leverage picked for the grid form by saving it in the request bean and the stored
 * settings and showing it, e.g. 10 becomes "10X".
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.grid

import android.view.View
import io.lorravan.contract.sdk.tt.saas.R
import io.lorravan.contract.sdk.tt.saas.ui.SettingsHolder
import io.lorravan.contract.widget.NumberTextView

class LeverageSelectListener(private val fragment: CreateGridBoardFragment) : (Int) -> Unit {
    override fun invoke(leverage: Int) {
        fragment.requestGridBean.leverage = leverage
        SettingsHolder.setLeverage(leverage)
        (fragment.view?.findViewById<View>(R.id.tvGridLevel) as NumberTextView?)?.text =
            "${fragment.requestGridBean.leverage}X"
        // Then the minimum margin and the total are recomputed for the new leverage.
        fragment.updateMinMargin(false)
        fragment.updateTotalAmount()
        // Runs after both updates above.
        fragment.checkMargin()
    }
}
