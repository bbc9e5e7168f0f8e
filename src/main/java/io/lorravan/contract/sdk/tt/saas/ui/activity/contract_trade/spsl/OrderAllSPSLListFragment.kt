/*
 * Runs the shared take-profit/stop-loss list fragment with type "1" and its own rule for when
 * editing is offered.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.spsl

import android.text.TextUtils

class OrderAllSPSLListFragment(override val type:String = "1") :OrderTPSLListBaseFragment() {
    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * TextUtils.isEmpty is true for null or "", so edit shows only when nothing is set.
     */
    override fun isEditVisible()= bean.allStopLossPrice == 0.0 && bean.allStopProfitPrice == 0.0 && TextUtils.isEmpty(bean.allStopProfitWorkingType) && TextUtils.isEmpty(bean.allStopLossWorkingType)

}
