package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.seconds.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.lorravan.contract.common.bean.all.SecondsSymbolBean
import io.lorravan.contract.common.http.result.BaseHttpResult
import io.lorravan.contract.manager.SecondsSymbolManager
import kotlinx.coroutines.launch

/**
 * The seconds-contract page's symbols: refresh loads them (the user's risk-limited list when
 * logged in), then re-posts the current symbol's config.
 */
class SecondsViewModel : ViewModel() {

    private val instruments = MutableLiveData<ArrayList<SecondsSymbolBean>?>()
    private val symbol = MutableLiveData<SecondsSymbolBean?>()

    fun instrumentsLiveData(): MutableLiveData<ArrayList<SecondsSymbolBean>?> = instruments

    fun getSymbolList(): LiveData<ArrayList<SecondsSymbolBean>?> = instruments

    fun symbolLiveData(): MutableLiveData<SecondsSymbolBean?> = symbol

    fun refresh(isLogin: Boolean) {
        viewModelScope.launch {
            GetInstrumentsCoroutine(isLogin, this@SecondsViewModel)()
            symbol.postValue(SecondsSymbolManager.getCurrentSymbolConfig())
        }
    }

    /** A successful answer with data, else a failure carrying the server's message. */
    fun <T> BaseHttpResult<T>?.drawResult(): Result<T> {
        val data = this?.data
        return if (this != null && isRequsetSuccess() && data != null) Result.success(data)
        else Result.failure(IllegalStateException(this?.msg ?: "no answer"))
    }
}
