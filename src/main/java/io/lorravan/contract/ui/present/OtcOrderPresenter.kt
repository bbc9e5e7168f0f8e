/*
 * Loads pages of OTC order details from the payment API, either filtered by an integer type or by
 * a platform string, always 10 items per page. Both methods build the same pipeline: the request
 * runs on the IO scheduler and results are observed on the main thread. Completion or error turns
 * off the shared refreshLayout spinner. Pages and errors are then forwarded to the paged list
 * view.
 */
package io.lorravan.contract.ui.present

import android.content.Context
import paging.PageData
import io.lorravan.contract.api.OtcPaymentApi
import io.lorravan.contract.base.PagedListView
import io.lorravan.contract.common.base.BasePresenter
import io.lorravan.contract.common.bean.all.OTCOrderDetailBean
import io.lorravan.contract.common.http.request2.RetrofitClient
import io.lorravan.contract.common.http.rxjava3.ErrorHandlingObserver
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class OtcOrderPresenter(context: Context, view: PagedListView<OTCOrderDetailBean>) :
    BasePresenter<PagedListView<OTCOrderDetailBean>?>(context, view) {
    /**
     * The page number is passed through unchanged to the API. Keep this pipeline in step with
     * loadByPlatform, which differs only in the filter argument.
     */
    fun loadByType(page: Int, type: Int) {
        RetrofitClient.createService(OtcPaymentApi::class.java)
            .getOtcOrderPager(page, 10, type)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete { refreshLayout.isRefreshing = false }
            .doOnError { refreshLayout.isRefreshing = false }
            .subscribe(object :
                ErrorHandlingObserver<PageData<OTCOrderDetailBean>>(mContext.get()) {
                // If mvpView.get() returns null, the page is discarded silently.
                override fun doNext(data: PageData<OTCOrderDetailBean>) {
                    mvpView.get()?.onPageLoaded(data)
                }

                override fun error(e: Throwable) {
                    mvpView?.get()?.onLoadError(e)
                }
            })
    }

    /**
     * Same flow as loadByType, but filtered by platform name instead of type; the page size is
     * again fixed at 10.
     */
    fun loadByPlatform(page: Int, platform: String) {
        RetrofitClient.createService(OtcPaymentApi::class.java)
            .getOtcOrderPagerByPlatform(page, 10, platform)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete { refreshLayout.isRefreshing = false }
            .doOnError { refreshLayout.isRefreshing = false }
            .subscribe(object :
                ErrorHandlingObserver<PageData<OTCOrderDetailBean>>(mContext.get()) {
                override fun doNext(data: PageData<OTCOrderDetailBean>) {
                    mvpView.get()?.onPageLoaded(data)
                }

                override fun error(e: Throwable) {
                    mvpView?.get()?.onLoadError(e)
                }
            })
    }
}
