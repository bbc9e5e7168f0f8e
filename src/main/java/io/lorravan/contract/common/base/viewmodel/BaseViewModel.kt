package io.lorravan.contract.common.base.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.lorravan.contract.common.http.result.BaseHttpResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.plus

/**
 * ViewModel 基类：错误/提示文本的 LiveData，后台协程作用域，以及接口返回体到 Result 的转换。
 */
open class BaseViewModel : ViewModel() {

    /** Error text for the screen to show. */
    val errorLiveData = MutableLiveData<String>()

    /** Toast text for the screen to show. */
    val toastLiveData = MutableLiveData<String>()

    /** IO-thread scope that ends with the ViewModel. */
    val asyncScope: CoroutineScope by lazy { viewModelScope + Dispatchers.IO }

    /**
     * A successful envelope gives its data; any other code gives a failure carrying the server
     * message, which is also posted as a toast. A lost token gives null: the session is gone and
     * there is nothing to show.
     */
    fun <T> BaseHttpResult<T>.drawResult(): Result<T>? = when {
        isRequsetSuccess -> Result.success(data)
        isRequsetTokenLose -> null
        else -> {
            toastLiveData.postValue(msg)
            Result.failure(Exception(msg))
        }
    }

    @JvmName("drawResultOf")
    fun <T> drawResult(result: BaseHttpResult<T>?): Result<T>? = result?.drawResult()
}
