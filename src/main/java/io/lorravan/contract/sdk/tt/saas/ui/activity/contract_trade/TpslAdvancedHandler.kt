/*
 * Passes the advanced take-profit/stop-loss bean, null included, unchanged to the fragment, which
 * applies it.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade

import io.lorravan.contract.common.bean.spsl.TPSLAdvancedBean

/**
 * 止盈止损高级回调
 */
class TpslAdvancedHandler(private val fragment: PermanentContractTopFragment) : (TPSLAdvancedBean?) -> Unit {
    override fun invoke(tpslBean: TPSLAdvancedBean?) {
        fragment.applyTpslBean(tpslBean)
    }
}
