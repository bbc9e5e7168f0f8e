/*
 * Fetches pages of withdrawal history and the details of a single withdrawal through the
 * ContractApi service, and publishes each result as LiveData for a screen to observe. Each call
 * builds a fresh service, runs the request on the IO scheduler and delivers the result on the main
 * thread. The result is posted into one of two independent fields, so a later response replaces an
 * earlier one.
 */
package io.lorravan.contract.ui.activity.rmex_assets.history

import androidx.lifecycle.MutableLiveData
import io.lorravan.contract.api.ContractApi
import io.lorravan.contract.common.base.viewmodel.BaseViewModel
import io.lorravan.contract.common.bean.WithdrawDetailsBean
import io.lorravan.contract.common.bean.WithdrawHistoryBean
import io.lorravan.contract.common.bean.WithdrawHistoryListBean
import io.lorravan.contract.common.http.request2.RetrofitClient
import io.lorravan.contract.common.http.rxjava3.ErrorHandlingObserver
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class WithdrawalHistoryPresenter : BaseViewModel() {
    /**
     * Each successful page replaces the list rather than adding to it. A response whose rows are
     * null leaves the previous list in place, while an empty list is posted.
     */
    val withdrawHistories = MutableLiveData<List<WithdrawHistoryBean>>()
    val withdrawDetails = MutableLiveData<WithdrawDetailsBean>()

    fun getWithdrawalDetails(tradeNo: String) {
        RetrofitClient.createService(ContractApi::class.java)
            .getDepositWithdrawDetail(tradeNo)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ErrorHandlingObserver<WithdrawDetailsBean>() {

                override fun doNext(data: WithdrawDetailsBean) {
                    withdrawDetails.postValue(data)
                }
            })
    }

    fun getWithdrawalHistory(type: String, currencyId: Int?, startTime: Long?, endTime: Long?, page: Int, pageSize: Int) {
        RetrofitClient.createService(ContractApi::class.java)
            .getDepositWithdrawHistory(type, currencyId, startTime, endTime, page, pageSize, "yes")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ErrorHandlingObserver<WithdrawHistoryListBean>() {
                // Keeps the base error handling and also prints the stack trace. The details
                // request uses the base handler alone.
                override fun error(e: Throwable) {
                    super.error(e)
                    e.printStackTrace()
                }

                override fun doNext(data: WithdrawHistoryListBean) {
                    data.rows?.let { withdrawHistories.postValue(it) }
                }
            })
    }
}
