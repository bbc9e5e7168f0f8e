/*
 * Drives the current-orders list. loadCurrentOrders fetches a page of open positions, and
 * cancelAllOrders cancels them in one request; both go through TradeApi on the IO scheduler and
 * deliver results on the main thread. A loaded page is rewrapped as ContractHistoryBean entries
 * for the ContractHistoryCallback view. A successful cancel asks the same view to refresh.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_history.presenter

import paging.PageData
import io.lorravan.contract.common.base.BasePresenter
import io.lorravan.contract.common.bean.all.LorravanUserUsableBalances
import io.lorravan.contract.common.bean.all.ContractHistoryBean
import io.lorravan.contract.common.http.request2.RetrofitClient
import io.lorravan.contract.common.http.rxjava3.EmptyDataObserver
import io.lorravan.contract.common.http.rxjava3.ErrorHandlingObserver
import io.lorravan.contract.sdk.tt.saas.api.TradeApi
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import saas.profitloss.ContractHistoryCallback

class CurrentOrdersPresenter : BasePresenter<ContractHistoryCallback>() {
    private fun hideLoading() {
        hideLoadingDialog()
    }

    private fun stopRefresh() {
        refreshLayout?.run { this.isRefreshing = false }
    }

    fun cancelAllOrders(instrument: String?) {
        // The dialog is shown before the request and hidden in doOnTerminate, so it closes on
        // success and on error alike.
        showLoadingDialog()
        RetrofitClient.createService(TradeApi::class.java).cancelAllOrders(instrument)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnTerminate { hideLoading() }
            .subscribe(object : EmptyDataObserver<String>(null) {
                override fun doNext() {
                    super.doNext()
                    // Only the success path calls refresh, so a failed cancel leaves the list as
                    // it is.
                    view?.refresh()
                }

                override fun error(e: Throwable) {
                    super.error(e)
                }
            })
    }

    /**
     * The page is passed as an Int, and no fixed page size is sent with it.
     */
    fun loadCurrentOrders(instrument: String?, positionType: String?, positionModel: Int, page: Int) {
        RetrofitClient.createService(TradeApi::class.java)
            .queryCurrentOrders(
                instrument,
                positionType,
                positionModel,
                page
            ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnTerminate { stopRefresh() }
            .subscribe(object :
                ErrorHandlingObserver<PageData<LorravanUserUsableBalances.UserPositionsBean>>() {
                override fun doNext(data: PageData<LorravanUserUsableBalances.UserPositionsBean>) {
                    val beans = ArrayList<ContractHistoryBean>()
                    // A response without a list still counts as success: the view gets
                    // onLoadSuccess with an empty list instead of a page. Otherwise, a response of
                    // page 2, total 40 and three positions becomes a PageData with page 2, total
                    // 40 and three ContractHistoryBean entries, each built with null as its first
                    // argument.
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
