/*
 * Depth LiveData whose symbol is the TPSL bean's base, read on each call; d goes to
 * PermanentDepthLiveData.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.spsl

import io.lorravan.contract.common.bean.spsl.TPSLAdvancedBean
import io.lorravan.contract.common.livedata.PermanentDepthLiveData

class TpslBaseDepthLiveData(private val bean: TPSLAdvancedBean, d: Double) : PermanentDepthLiveData(d) {
    override fun symbol(): String {
        return bean.base
    }
}
