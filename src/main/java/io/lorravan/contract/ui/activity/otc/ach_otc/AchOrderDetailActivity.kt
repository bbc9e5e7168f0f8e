/*
 * Loads one OTC order by the "orderId" extra and binds it to the page.
 * ContractApi.getOtcOrderDetail runs on the io thread, and doNext sets binding.order on the main
 * thread for the layout to read.
 */
package io.lorravan.contract.ui.activity.otc.ach_otc

import io.lorravan.contract.R
import io.lorravan.contract.api.ContractApi
import io.lorravan.contract.base.mvvm.MvvmBaseActivity
import io.lorravan.contract.common.bean.all.OTCOrderDetailBean
import io.lorravan.contract.common.http.request2.RetrofitClient
import io.lorravan.contract.common.http.rxjava3.ErrorHandlingObserver
import io.lorravan.contract.databinding.ActivityAchOtcOrderDetailBinding
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

/** One on-ramp (ACH) order, by the "orderId" extra: loaded from the OTC order detail and shown through the binding. */
class AchOrderDetailActivity : MvvmBaseActivity<ActivityAchOtcOrderDetailBinding>() {

    override fun getContentViewId() = R.layout.activity_ach_otc_order_detail

    override fun initViewsAndEvents() {
        // The back button is wired before the id check, so it works even on a screen that is about
        // to close.
        binding.header.ivBack.setOnClickListener { finish() }
        // Without an orderId the screen closes at once and no request is made.
        val orderId = intent.getStringExtra("orderId") ?: return finish()
        // Errors are left to ErrorHandlingObserver; if the request fails, order is never set and
        // the page stays unfilled.
        RetrofitClient.createService(ContractApi::class.java).getOtcOrderDetail(orderId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ErrorHandlingObserver<OTCOrderDetailBean>(this) {
                override fun doNext(data: OTCOrderDetailBean) {
                    binding.order = data
                }
            })
    }
}
