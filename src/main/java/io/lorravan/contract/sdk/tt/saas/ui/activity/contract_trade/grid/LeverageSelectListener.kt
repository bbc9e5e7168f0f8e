package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.grid

import io.lorravan.contract.sdk.tt.saas.R
import io.lorravan.contract.sdk.tt.saas.ui.SettingsHolder
import io.lorravan.contract.widget.NumberTextView

class LeverageSelectListener(private val fragment: GridTradeBoardFragment) : (Int) -> Unit {
    override fun invoke(leverage: Int) {
        fragment.createPolicy.leverage = leverage
        SettingsHolder.setLeverage(leverage)
        (fragment.`_$_findCachedViewById`(R.id.tvGridLevel) as NumberTextView?)?.text =
            "${fragment.createPolicy.leverage}X"
        // updatePool runs before the invest preview and margin check, once the new leverage is on
        // createPolicy and SettingsHolder.
        fragment.updatePool()
        fragment.updateInvestPreview()
        fragment.checkMargin()
    }
}
