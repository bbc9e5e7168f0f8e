/*
 * Loads pages of past orders through TradeApi.queryHistoryOrders, filtered by instrument, position
 * type, time range and whether canceled orders are included. Each page of UserPositionsBean is
 * converted into ContractHistoryBean entries for a PagedListView. The request runs on the IO
 * scheduler and results arrive on the main thread. The refresh spinner stops on completion or
 * error, and errors reach the base observer before the view's onLoadError.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_history.presenter

import paging.PageData
import io.lorravan.contract.base.PagedListView
import io.lorravan.contract.common.base.BasePresenter
import io.lorravan.contract.common.bean.all.LorravanUserUsableBalances.UserPositionsBean
import io.lorravan.contract.common.bean.all.ContractHistoryBean
import io.lorravan.contract.common.http.request2.RetrofitClient
import io.lorravan.contract.common.http.rxjava3.ErrorHandlingObserver
import io.lorravan.contract.sdk.tt.saas.api.TradeApi
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class HistoryPresenter : BasePresenter<PagedListView<ContractHistoryBean>>() {
    private fun stopRefresh() {
        refreshLayout?.let {
            it.isRefreshing = false
        }
    }

    /**
     * Null filters are passed to the API as null, and the page number is sent as a string beside a
     * fixed "15".
     */
    fun load(
        instrument: String?,
        positionType: String?,
        startTime: Long?,
        endTime: Long?,
        showCanceled: Boolean,
        page: Int
    ) {
        RetrofitClient.createService(TradeApi::class.java)
            .queryHistoryOrders(
                "$page", "15",
                instrument, positionType, startTime, endTime, showCanceled
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnTerminate { stopRefresh() }
            .subscribe(object :
                ErrorHandlingObserver<PageData<UserPositionsBean>>() {
                override fun doNext(data: PageData<UserPositionsBean>) {
                    val beans = ArrayList<ContractHistoryBean>()
                    // Without a list in the response, the view gets onLoadSuccess with an empty
                    // list, not a page. Otherwise page, size and total are copied, so a response
                    // of page 3 holding 15 positions becomes page 3 holding 15 wrapped beans.
                    if (data.data != null) {
                        // Wrap each position and keep the paging info of the response
                        data.data.forEach {
                            beans.add(ContractHistoryBean(null, it))
                        }
                        val pd = PageData<ContractHistoryBean>()
                        pd.page = data.page
                        pd.size = data.size
                        pd.total = data.total
                        pd.data = beans
                        view?.onPageLoaded(pd)
                    } else {
                        view?.onLoadSuccess(beans)
                    }
                }

                override fun error(e: Throwable) {
                    super.error(e)
                    view?.onLoadError(e)
                }
            })
    }

}
