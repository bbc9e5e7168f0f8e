/*
 * Loads one page of history records through TradeApi.queryHistoryDone and passes it to a
 * PagedListView. It also links a ContractHistoryCallback view to the shared TradeHelper.planOrders
 * presenter. The request runs on the IO scheduler and results arrive on the main thread. The
 * refresh spinner stops when the stream completes or fails. attachView(ContractHistoryCallback)
 * has to run before detachView for that link to be undone, and detachView releases it before the
 * base presenter's own cleanup.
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
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.helper.TradeHelper
import saas.profitloss.ContractHistoryCallback

class ContractHistoryPresenter : BasePresenter<PagedListView<UserPositionsBean>>() {
    private fun stopRefresh() {
        refreshLayout?.let {
            it.isRefreshing = false
        }
    }

    /**
     * The page number is sent as a string beside a fixed "15". The response page reaches
     * onPageLoaded unchanged. Errors go to the base observer first and then to onLoadError.
     */
    fun load(instrument: String?, startTime: Long?, endTime: Long?, page: Int) {
        RetrofitClient.createService(TradeApi::class.java)
            .queryHistoryDone(
                "$page", "15",
                instrument, startTime, endTime
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnTerminate { stopRefresh() }
            .subscribe(object :
                ErrorHandlingObserver<PageData<UserPositionsBean>>() {
                override fun doNext(data: PageData<UserPositionsBean>) {

                    view?.onPageLoaded(data)
                }

                override fun error(e: Throwable) {
                    super.error(e)
                    view?.onLoadError(e)
                }

            })
    }

    private var planOrdersView: ContractHistoryCallback? = null

    /**
     * The current-orders page: its orders load and cancel through TradeHelper, whose presenter
     * reports back to it until this presenter is detached.
     */
    fun attachView(view: ContractHistoryCallback) {
        // The view is remembered so detachView can later check whether planOrders still reports to
        // it.
        planOrdersView = view
        TradeHelper.planOrders.attachView(view)
    }

    override fun detachView() {
        // This is an identity check: planOrders is detached only while it still reports to the
        // view attached here, so a view that another caller attached since then stays attached.
        if (planOrdersView != null && TradeHelper.planOrders.view === planOrdersView) {
            TradeHelper.planOrders.detachView()
        }
        planOrdersView = null
        super.detachView()
    }
}
