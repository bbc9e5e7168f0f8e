package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.spsl

import android.text.TextUtils

class OrderAllSPSLListFragment(override val type:String = "1") :OrderTPSLListBaseFragment() {
    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Empty only when both prices are 0.0 and neither working type is set.
     */
    override fun checkEmpty()= orderViewModel.allStopLossPrice == 0.0 && orderViewModel.allStopProfitPrice == 0.0 && TextUtils.isEmpty(orderViewModel.allStopProfitWorkingType) && TextUtils.isEmpty(orderViewModel.allStopLossWorkingType)

}
