/*
 * Loads the entries of one past position through TradeApi.queryHistoryPositionDetail and gives
 * them to a PagedListView as a single list. The request runs on the IO scheduler and results
 * arrive on the main thread, and the refresh spinner stops on completion or error.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_history.presenter

import paging.PageData
import io.lorravan.contract.base.PagedListView
import io.lorravan.contract.common.base.BasePresenter
import io.lorravan.contract.common.bean.all.LorravanUserUsableBalances.UserPositionsBean
import io.lorravan.contract.common.http.request2.RetrofitClient
import io.lorravan.contract.common.http.rxjava3.ErrorHandlingObserver
import io.lorravan.contract.sdk.tt.saas.api.TradeApi
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class HistoryPositionPresenter : BasePresenter<PagedListView<UserPositionsBean>>() {
    private fun stopRefresh() {
        refreshLayout?.let {
            it.isRefreshing = false
        }
    }

    /**
     * pager is forwarded unchanged together with a fixed "1000" third argument.
     */
    fun load(positionId: String?, pager: String?) {
        RetrofitClient.createService(TradeApi::class.java)
            .queryHistoryPositionDetail(
                positionId,
                pager,
                "1000"
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnTerminate { stopRefresh() }
            .subscribe(object :
                ErrorHandlingObserver<PageData<UserPositionsBean>>() {
                // Only the list is handed to onLoadSuccess, so page and total never reach the
                // view. A null response makes data!! throw a NullPointerException here.
                override fun doNext(data: PageData<UserPositionsBean>?) {
                    view?.onLoadSuccess(data!!.data)
                }

                override fun error(e: Throwable) {
                    super.error(e)
                    view?.onLoadError(e)
                }
            })
    }
}
