/*
 * For a logged-in user, fetches the OTC account balance once when the screen is set up and shows
 * its total. The request runs on the IO scheduler and its result is delivered on the main thread,
 * where the single balance view is filled.
 */
package io.lorravan.contract.ui.activity.ulian_otc

import android.widget.TextView
import io.lorravan.contract.R
import io.lorravan.contract.api.ContractApi
import io.lorravan.contract.common.base.activity.BaseActivity
import io.lorravan.contract.common.bean.all.LorravanUserBalances
import io.lorravan.contract.common.http.request2.RetrofitClient
import io.lorravan.contract.common.http.rxjava3.ErrorHandlingObserver
import io.lorravan.contract.common.utlis.NumberUtils
import io.lorravan.contract.user.UserManager
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

/** The OTC ("0") entry: shows the OTC account's balance of a logged-in user. */
class UlianBiyaOtcActivity : BaseActivity() {

    override fun getContentViewId() = R.layout.activity_ulian_biya_otc

    override fun initViewsAndEvents() {
        // When checkLogin returns false, no request is sent and the balance view keeps its layout
        // text.
        if (!UserManager.checkLogin(this)) return
        // Subscribing on Schedulers.io() and observing on the main thread lets doNext write to the
        // view directly.
        RetrofitClient.createService(ContractApi::class.java).getOtcAccountBalance()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ErrorHandlingObserver<LorravanUserBalances.AccountsBean>(this) {
                override fun doNext(data: LorravanUserBalances.AccountsBean) {
                    // The account total is shown with 2 decimal places through
                    // NumberUtils.formatFloor.
                    findViewById<TextView>(R.id.tv_otc_balance).text = NumberUtils.formatFloor(data.total, 2)
                }
            })
    }
}
