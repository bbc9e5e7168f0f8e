/*
 * Shows one on-ramp (ACH) order for payment and submits it after a security check. On start it
 * closes at once without an "orderId" extra; otherwise it fetches the order to fill the id, amount
 * and quantity rows, loads the "url" extra into the WebView and shows the view model's toasts.
 * Tapping submit starts the login module's security check through securityLauncher, and only a
 * RESULT_OK answer leads on to the submit, run in a coroutine tied to this screen.
 */
package io.lorravan.contract.ui.activity.otc.ach_otc

import android.webkit.WebView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.toast.ToastUtils
import io.lorravan.contract.R
import io.lorravan.contract.api.ContractApi
import io.lorravan.contract.common.base.activity.BaseActivity
import io.lorravan.contract.common.bean.all.OTCOrderDetailBean
import io.lorravan.contract.common.http.request2.RetrofitClient
import io.lorravan.contract.common.http.rxjava3.ErrorHandlingObserver
import io.lorravan.contract.common.utlis.NumberUtils
import io.lorravan.contract.view.CommonHeaderView
import io.lorravan.login.LoginManager
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.launch

/**
 * The payment page of one on-ramp (ACH) order ("orderId" extra: its number, amount and quantity; the provider's
 * page from the "url" extra): submitting asks for the security check, then submits the order with its answer.
 */
class AchWebActivity : BaseActivity() {

    /**
     * Read from the intent on first use; initViewsAndEvents finishes the screen when it is null,
     * which is what lets the later orderId!! hold.
     */
    val orderId: String? by lazy { intent.getStringExtra("orderId") }

    /**
     * Scoped to this activity by viewModels(), so the same model outlives a configuration change.
     */
    val model: AchWebViewModel by viewModels()

    /**
     * Registered as a property initializer, so it exists before the activity starts, as the
     * Activity Result API requires; a cancelled check submits nothing.
     */
    private val securityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == RESULT_OK) {
            val data = it.data
            lifecycleScope.launch {
                // Passes the check's "code", "verifyType" and "funds_pas" extras, using empty text
                // for any the result lacks.
                submitAchCoroutine(
                    data?.getStringExtra("code") ?: "",
                    data?.getStringExtra("verifyType") ?: "",
                    data?.getStringExtra("funds_pas") ?: ""
                )
            }
        }
    }

    override fun getContentViewId() = R.layout.activity_ach_web

    override fun initViewsAndEvents() {
        // Without an order id the screen closes before any request is made.
        orderId ?: return finish()
        findViewById<CommonHeaderView>(R.id.chv).ivBack.setOnClickListener { finish() }
        findViewById<CommonHeaderView>(R.id.chv).tvTitle.setText(R.string.otc_ach_pay_title)
        // the order being paid, as its detail page loads it
        RetrofitClient.createService(ContractApi::class.java).getOtcOrderDetail(orderId!!)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ErrorHandlingObserver<OTCOrderDetailBean>(this) {
                override fun doNext(data: OTCOrderDetailBean) {
                    findViewById<TextView>(R.id.tvAchOrderId).text = data.id
                    // Amount and quantity are shown with two decimals via NumberUtils.formatFloor,
                    // each followed by its coin name.
                    findViewById<TextView>(R.id.tvAchAmount).text = NumberUtils.formatFloor(data.totalPrice, 2) + " " + data.payCoinName
                    findViewById<TextView>(R.id.tvAchQuantity).text = NumberUtils.formatFloor(data.number, 2) + " " + data.coinName
                }
            })
        // With no "url" extra the WebView stays empty.
        intent.getStringExtra("url")?.let { findViewById<WebView>(R.id.webView).loadUrl(it) }
        model.toastLiveData.observe(this) { ToastUtils.showShort(it) }
        findViewById<TextView>(R.id.tvSubmit).setOnClickListener {
            // The result comes back to securityLauncher.
            LoginManager.loginCallback.startSecurityVerify(this, securityLauncher)
        }
    }
}
