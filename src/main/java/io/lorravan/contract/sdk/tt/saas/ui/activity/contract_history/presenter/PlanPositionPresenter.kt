/*
 * Loads finished positions through TradeApi.queryFinishedPositions, filtered by instrument, model
 * and time range, and passes their rows to a PagedListView. The request runs on the IO scheduler
 * and the result arrives on the main thread. The refresh spinner stops when the stream completes
 * or fails.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_history.presenter

import io.lorravan.contract.base.PagedListView
import io.lorravan.contract.common.base.BasePresenter
import io.lorravan.contract.common.bean.all.LorravanPlanPositions
import io.lorravan.contract.common.bean.all.LorravanUserUsableBalances.UserPositionsBean
import io.lorravan.contract.common.http.request2.RetrofitClient
import io.lorravan.contract.common.http.rxjava3.ErrorHandlingObserver
import io.lorravan.contract.sdk.tt.saas.api.TradeApi
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class PlanPositionPresenter : BasePresenter<PagedListView<UserPositionsBean>>() {
    private fun stopRefresh() {
        refreshLayout?.let {
            it.isRefreshing = false
        }
    }

    /**
     * Here the page goes last in the call and the fixed "15" second. The response is a
     * LorravanPlanPositions, not a PageData.
     */
    fun load(instrument: String?, model: Int?, startTime: Long?, endTime: Long?, page: Int) {
        RetrofitClient.createService(TradeApi::class.java)
            .queryFinishedPositions(
                instrument,
                "15",
                model,
                startTime,
                endTime,
                page
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnTerminate { stopRefresh() }
            .subscribe(object :
                ErrorHandlingObserver<LorravanPlanPositions>() {
                // Only rows reach the view, through onLoadSuccess, so no page or total is passed
                // on. A null response makes positions!! throw.
                override fun doNext(positions: LorravanPlanPositions?) {
                    view?.onLoadSuccess(positions!!.rows)
                }

                // The base observer handles the error first, then onLoadError receives the same
                // throwable.
                override fun error(e: Throwable) {
                    super.error(e)
                    view?.onLoadError(e)
                }
            })
    }

}
