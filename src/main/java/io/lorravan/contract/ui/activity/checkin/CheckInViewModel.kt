/*
 * Holds the daily check-in data for a screen as three LiveData, which observers reach through the
 * accessor methods. loadConfig, refreshState and checkIn each start one ContractApi request
 * through call. call subscribes on the io thread and writes the server's data into its LiveData on
 * the main thread. Only doNext is overridden, so a failed request writes nothing.
 */
package io.lorravan.contract.ui.activity.checkin

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.lorravan.contract.api.ContractApi
import io.lorravan.contract.common.bean.CheckInConfigBean
import io.lorravan.contract.common.bean.CheckInStateBean
import io.lorravan.contract.common.http.request2.RetrofitClient
import io.lorravan.contract.common.http.result.BaseHttpResult
import io.lorravan.contract.common.http.rxjava3.ErrorHandlingObserver
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Daily check-in: the page texts (public), today's state, and the check-in itself, whose answer
 * is the reward credited.
 */
class CheckInViewModel : ViewModel() {
    private val state = MutableLiveData<CheckInStateBean?>()
    private val config = MutableLiveData<CheckInConfigBean>()
    private val reward = MutableLiveData<Double>()

    fun stateLiveData(): MutableLiveData<CheckInStateBean?> = state
    fun configLiveData(): MutableLiveData<CheckInConfigBean> = config
    fun rewardLiveData(): MutableLiveData<Double> = reward

    /**
     * This is a getter, so each request builds its service through RetrofitClient.createService
     * when it is read.
     */
    private val api: ContractApi
        get() = RetrofitClient.createService(ContractApi::class.java)

    fun loadConfig() = api.getSignedConfig().call { config.value = it }

    fun refreshState() = api.isSignedIn().call { state.value = it }

    /**
     * The answer of getSignAmount, the credited amount, goes only to reward; this method does not
     * update state, so refreshState must be called separately for that.
     */
    fun checkIn() = api.getSignAmount().call { reward.value = it }

    /**
     * The observer's type argument is the data type inside the BaseHttpResult wrapper, and doNext
     * receives that data, not the wrapper.
     */
    private fun <T> Observable<BaseHttpResult<T>>.call(onData: (T) -> Unit) {
        subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ErrorHandlingObserver<T>() {
                override fun doNext(data: T) = onData(data)
            })
    }
}
