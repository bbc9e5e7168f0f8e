/*
 * Sends the two asset requests behind the exchange screen and passes their parsed results to an
 * attached view. getUserBalances posts to the balances endpoint and toExchange submits a
 * conversion, and both do nothing unless the user is logged in. Gson parses each response into
 * BaseHttpResult. On success its data goes to the view through mvpView, and on a failed result the
 * server's msg appears as a toast. The constructor attaches the view and the activity before
 * either request can run.
 */
package io.lorravan.contract.ui.activity.rmex_assets.exchange

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.lorravan.contract.common.base.BasePresenter
import io.lorravan.contract.common.base.MvpView
import io.lorravan.contract.common.base.activity.BaseActivity
import io.lorravan.contract.common.bean.all.LorravanUserBalances
import io.lorravan.contract.common.http.request1.HttpRequestHelper
import io.lorravan.contract.common.http.request1.ResponseCallback
import io.lorravan.contract.common.http.result.BaseHttpResult
import io.lorravan.contract.common.http.utils.AppLogger
import io.lorravan.contract.user.UserManager
import okhttp3.Call
import app.toast.ToastUtils
import java.io.IOException
import java.util.TreeMap

class ExchangePresenter(view: ExchangelView?, baseActivity: BaseActivity?) : BasePresenter<ExchangePresenter.ExchangelView?>() {
    /**
     * Callbacks the presenter uses to deliver results; the screen implements them along with the
     * loading-dialog methods inherited from MvpView.
     */
    interface ExchangelView : MvpView {
        fun getUserBalances(userBalances: LorravanUserBalances?)
        fun getCoinsSucess(datas: List<LorravanUserBalances.AccountsBean.CurrenciesBean>)
        fun exchangeSucess(amount: String)
    }

    fun getUserBalances() {
        if (!UserManager.isLogin()) return
        val params: TreeMap<String, String> = TreeMap()
        HttpRequestHelper.getInstance().postUrl<BaseHttpResult<*>>("v1/asset/all/accounts/balances", params, object : ResponseCallback() {
            public override fun onFailure(call: Call, e: IOException) {
                AppLogger.getInstance().logWarnWithTag("getUserBalances", "onFailure: $e")
                // refreshLayout is inherited state; stopping its spinner in both callbacks keeps a
                // pull-to-refresh from staying stuck, whether the call fails or returns.
                if (refreshLayout != null) refreshLayout!!.isRefreshing = false
            }

            public override fun onSuccess(data: String) {
                AppLogger.getInstance().logWarnWithTag("getUserBalances", "onSuccess: $data")
                if (refreshLayout != null) refreshLayout!!.isRefreshing = false
                // The TypeToken keeps the generic type, so Gson builds LorravanUserBalances rather
                // than a plain map for data.
                val result: BaseHttpResult<LorravanUserBalances>? = Gson().fromJson(data, object : TypeToken<BaseHttpResult<LorravanUserBalances?>?>() {}.getType())
                // A null parse result, such as one from an empty body, is dropped without telling
                // the view.
                if (result == null) return
                if (result.isRequsetSuccess()) {
                    // If get() yields null, the balances are discarded and nothing else happens.
                    val ref: ExchangelView? = mvpView.get()
                    ref?.getUserBalances(result.data)
                } else {
                    ToastUtils.showShort(result.msg)
                }
            }
        })
    }

    fun toExchange(sourceCurrencyCode: String, targetCurrencyCode: String, num: String) {
        if (!UserManager.isLogin()) return
        // TreeMap keeps the three keys in alphabetical order, so the request helper always
        // receives them in the same order.
        val params: MutableMap<String, String> = TreeMap()
        params["sourceCurrencyCode"] = sourceCurrencyCode
        params["targetCurrencyCode"] = targetCurrencyCode
        params["num"] = num
        val loadingRef: ExchangelView? = mvpView.get()
        // The loading dialog is shown before the request and hidden at the start of both
        // callbacks, so it closes on every outcome.
        loadingRef?.showDialogLoading()
        HttpRequestHelper.getInstance().submitSimple<BaseHttpResult<*>>("v1/asset/accounts/conversion", params, false, object : ResponseCallback() {
            public override fun onFailure(call: Call, e: IOException) {
                val loadingRef: ExchangelView? = mvpView.get()
                loadingRef?.hideDialogLoading()
                // A network failure is only logged, so the user sees the dialog close with no
                // message.
                AppLogger.getInstance().logWarnWithTag("toExchange", "onFailure: $e")
            }

            public override fun onSuccess(data: String) {
                val loadingRef: ExchangelView? = mvpView.get()
                loadingRef?.hideDialogLoading()
                AppLogger.getInstance().logWarnWithTag("toExchange", "onSuccess: $data")
                val result: BaseHttpResult<String>? = Gson().fromJson(data, object : TypeToken<BaseHttpResult<String>?>() {}.getType())
                if (result == null) return
                if (result.isRequsetSuccess()) {
                    val ref: ExchangelView? = mvpView.get()
                    // result.data is the raw string the server returns for the conversion, and it
                    // is passed on unchanged as the amount.
                    ref?.exchangeSucess(result.data)
                } else {
                    ToastUtils.showShort(result.msg)
                }
            }
        })
    }

    init {
        attachView(view)
        this.baseActivity = baseActivity
    }
}
