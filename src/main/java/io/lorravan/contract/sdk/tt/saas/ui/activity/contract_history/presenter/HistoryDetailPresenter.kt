/*
 * Fetches the detail of one order by orderId and positionType through TradeApi.queryOrderDetail
 * and passes it to a DealDetailCallback view. The request runs on the IO scheduler and the
 * callback runs on the main thread. The refresh spinner stops when the stream completes or fails.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_history.presenter

import io.lorravan.contract.common.base.BasePresenter
import io.lorravan.contract.common.bean.all.LorravanUserUsableBalances.UserPositionsBean
import io.lorravan.contract.common.http.request2.RetrofitClient
import io.lorravan.contract.common.http.rxjava3.ErrorHandlingObserver
import io.lorravan.contract.sdk.tt.saas.api.TradeApi
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import saas.profitloss.DealDetailCallback

class HistoryDetailPresenter : BasePresenter<DealDetailCallback>() {
    private fun stopRefresh() {
        refreshLayout?.let {
            it.isRefreshing = false
        }
    }

    fun load(orderId: Long, positionType: String) {
        RetrofitClient.createService(TradeApi::class.java)
            .queryOrderDetail(
                orderId,
                positionType
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnTerminate { stopRefresh() }
            .subscribe(object :
                ErrorHandlingObserver<UserPositionsBean>() {
                // The bean may be null and is forwarded as it is, so onPosition has to accept a
                // null position.
                override fun doNext(bean: UserPositionsBean?) {
                    view?.onPosition(bean)
                }

                // Base error handling runs first, then the same throwable goes to the view's
                // onLoadError.
                override fun error(e: Throwable) {
                    super.error(e)
                    view?.onLoadError(e)
                }
            })
    }

}
