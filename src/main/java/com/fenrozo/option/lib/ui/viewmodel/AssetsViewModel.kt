/*
 * Keeps the latest coin asset result in LiveData for observers. getAssets fetches only for an
 * authorized SDK session. clearData replaces the value with a result that carries no asset data.
 */
package com.fenrozo.option.lib.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import com.fenrozo.option.lib.LegendOptionSdk
import com.fenrozo.option.lib.core.getAssets as GetAssets
import com.fenrozo.option.lib.core.parseResponse
import com.fenrozo.option.lib.model.AssetsItemBean
import com.fenrozo.option.lib.model.CommonResult
import com.fenrozo.option.lib.ui.base.BaseViewModel
import kotlinx.coroutines.launch

/**
 * @desc  币币资产
 */
class AssetsViewModel : BaseViewModel() {
    // 资产信息
    val assetsData = MutableLiveData<CommonResult<AssetsItemBean>>()
    //清除数据
    fun clearData() = viewModelScope.launch {
        assetsData.value = CommonResult(true, null, "", null)
    }
    fun getAssets(coinName: String?) = viewModelScope.launch {
        // When unauthorized nothing is posted, so observers keep the previous value.
        if (LegendOptionSdk.isAuthorized()) {
            assetsData.value = parseResponse { GetAssets(coinName) }
        }
    }
}
