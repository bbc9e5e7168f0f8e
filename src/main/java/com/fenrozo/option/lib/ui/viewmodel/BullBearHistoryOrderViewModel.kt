/*
 * Loads one page of bull/bear history orders into LiveData. Each call replaces the value, so it
 * holds only the most recently loaded page.
 */
package com.fenrozo.option.lib.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import com.fenrozo.option.lib.core.getBullBearHistoryOrder as GetBullBearHistoryOrder
import com.fenrozo.option.lib.core.parseResponse
import com.fenrozo.option.lib.model.BullBearHistoryOrderBean
import com.fenrozo.option.lib.model.CommonResult
import com.fenrozo.option.lib.model.Record
import com.fenrozo.option.lib.ui.base.BaseViewModel
import kotlinx.coroutines.launch

class BullBearHistoryOrderViewModel : BaseViewModel() {
    val orderHistory = MutableLiveData<CommonResult<Record<BullBearHistoryOrderBean>>>()
    // page size is 30
    fun getOrderHistory(pageNum: Int) = viewModelScope.launch {
        // The page size is fixed at 30; pageNum is passed through unchanged.
        orderHistory.value = parseResponse { GetBullBearHistoryOrder(pageNum, 30) }
    }
}
