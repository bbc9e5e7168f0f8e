/*
 * Fetches and submits the data of an OTC trading screen: available USDT balance, reference price,
 * unfinished order, user profile, and placing a trade. Every public method returns at once unless
 * `UserManager.isLogin()` holds, builds a `TreeMap` of parameters and hands it with an endpoint
 * path to `HttpRequestHelper`. Each callback parses the body with Gson into `BaseHttpResult`
 * through a private `TypeToken` subclass. It toasts the server's `msg` when `isRequsetSuccess` is
 * false, and otherwise passes `data` to the view from `mvpView`. The view attached in `init` and
 * `baseActivity` are shared by all callbacks; the view gets the results, and `baseActivity`
 * supplies the network-error string.
 */
package io.lorravan.contract.ui.activity.ulian_otc

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.lorravan.contract.R
import io.lorravan.contract.common.base.BasePresenter
import io.lorravan.contract.common.base.MvpView
import io.lorravan.contract.common.base.activity.BaseActivity
import io.lorravan.contract.common.bean.LorravanUserProfile
import io.lorravan.contract.common.bean.BiyaOtcBean
import io.lorravan.contract.common.bean.all.LorravanUserBalances
import io.lorravan.contract.common.http.request1.HttpRequestHelper
import io.lorravan.contract.common.http.request1.ResponseCallback
import io.lorravan.contract.common.http.result.BaseHttpResult
import io.lorravan.contract.user.UserManager
import logging.AppLog
import okhttp3.Call
import app.toast.ToastUtils
import java.io.IOException
import java.util.TreeMap

/**
 * OTC presenter. Owns every HTTP call of the OTC screen; the inherited [refreshLayout]
 * stops refreshing once the balances request completes.
 */
class OtcPresenter(view: OtcPresenter.OtcView?, baseActivity: BaseActivity?) : BasePresenter<OtcPresenter.OtcView>() {

    /**
     * Callbacks the presenter drives; every data argument is nullable because the parsed `data` is
     * forwarded without a null check.
     */
    interface OtcView : MvpView {
        fun showAvailableBalance(balance: Double?)
        fun showReferPrice(type: String?, price: String?)
        fun showUnfinishedOrder(data: BiyaOtcBean?)
        fun showUserProfile(userProfile: LorravanUserProfile?)
        fun onTradeSuccess(data: BiyaOtcBean?)
        fun setTradeInProgress(data: Boolean)
    }

    /**
     * Each subclass keeps the full generic type at runtime so Gson can build `BaseHttpResult` with
     * the right `data` type; a plain class literal would lose the type argument to erasure.
     */
    private class BalanceTypeToken : TypeToken<BaseHttpResult<LorravanUserBalances>>()
    private class ReferPriceTypeToken : TypeToken<BaseHttpResult<String>>()
    private class UnfinishedOrderTypeToken : TypeToken<BaseHttpResult<BiyaOtcBean>>()
    private class UserProfileTypeToken : TypeToken<BaseHttpResult<LorravanUserProfile>>()
    private class TradeTypeToken : TypeToken<BaseHttpResult<BiyaOtcBean>>()

    /**
     * The view and activity are set here once, before any load method can start a request.
     */
    init {
        attachView(view)
        this.baseActivity = baseActivity
    }

    /**
     * Posts with no parameters and shows no loading dialog; the inherited `refreshLayout` is the
     * only progress indicator it touches.
     */
    fun loadOtcBalances() {
        if (!UserManager.isLogin()) return
        val param = TreeMap<String, String>()
        HttpRequestHelper.getInstance().postUrl<BaseHttpResult<*>>(
            "v1/asset/all/accounts/balances", param,
            object : ResponseCallback() {
                // On a network failure the refresh stops silently; no toast is shown and the view
                // keeps its previous balance.
                override fun onFailure(call: Call, e: IOException) {
                    AppLog.log("getOtcBalances", "asset getUserBalances onFailure: $e")
                    refreshLayout?.isRefreshing = false
                }

                @Throws(Exception::class)
                override fun onSuccess(data: String) {
                    AppLog.log("getOtcBalances", "asset getUserBalances onSuccess: $data")
                    refreshLayout?.isRefreshing = false
                    // Gson returns null for an empty body, so the `?: return` ends the callback
                    // without touching the view.
                    val httpResult: BaseHttpResult<LorravanUserBalances>? = Gson().fromJson(data, BalanceTypeToken().type)
                        ?: return
                    if (!httpResult!!.isRequsetSuccess) {
                        ToastUtils.showShort(httpResult.msg)
                        return
                    }
                    val userBalances = httpResult.data ?: return
                    // A missing account list leaves the view unchanged rather than showing zero.
                    if (userBalances.accounts == null) {
                        return
                    }
                    // The first USDT currency of the "otc" account is shown; other currencies are skipped.
                    for (accountsBean in userBalances.accounts!!) {
                        // `bizName` is copied from the parent account onto each currency before
                        // the filter, so currencies in non-otc accounts are also labelled as the
                        // loop passes them.
                        for (currenciesBean in accountsBean.currencies!!) {
                            currenciesBean.bizName = accountsBean.biz.name
                            if ("otc" != currenciesBean.bizName) {
                                continue
                            }
                            // The code is lowercased first, so "USDT" and "Usdt" both match.
                            if ("usdt" == currenciesBean.code.lowercase()) {
                                val amount = currenciesBean.balance.available
                                // The return stops both loops at the first match; if no otc USDT
                                // currency exists, `showAvailableBalance` is never called.
                                mvpView.get()?.showAvailableBalance(amount)
                                return
                            }
                        }
                    }
                }
            }
        )
    }

    /**
     * Sends `type` and `coinName` as the only parameters; no loading dialog is shown here, yet
     * both callbacks call `hideDialogLoading`.
     */
    fun loadReferPrice(type: String, coinName: String) {
        if (!UserManager.isLogin()) return
        val param = TreeMap<String, String>()
        param["type"] = type
        param["coinName"] = coinName
        HttpRequestHelper.getInstance().submitSimple<BaseHttpResult<*>>(
            "v1/asset/biya/otc/getReferPrice", param, false,
            object : ResponseCallback() {
                override fun onFailure(call: Call, e: IOException) {
                    mvpView.get()?.hideDialogLoading()
                    AppLog.log("getReferPrice", "onFailure: $e")
                    ToastUtils.showShort(baseActivity.getString(R.string.hyp_tiny_saas_net_error))
                }

                override fun onSuccess(data: String) {
                    mvpView.get()?.hideDialogLoading()
                    AppLog.log("getReferPrice", "onSucess: $data")
                    val httpResult: BaseHttpResult<String>? = Gson().fromJson(data, ReferPriceTypeToken().type)
                        ?: return
                    if (!httpResult!!.isRequsetSuccess) {
                        ToastUtils.showShort(httpResult.msg)
                        return
                    }
                    // The requested `type` is passed back with the price, so the view can tell
                    // which request a price answers when several are in flight.
                    mvpView.get()?.showReferPrice(type, httpResult.data)
                }
            }
        )
    }

    /**
     * The loading dialog appears before the request, and each callback hides it first, so any
     * response, even a malformed one, dismisses it.
     */
    fun loadUnfinishedOrder() {
        if (!UserManager.isLogin()) return
        val param = TreeMap<String, String>()
        mvpView.get()?.showDialogLoading()
        HttpRequestHelper.getInstance().postUrl<BaseHttpResult<*>>(
            "v1/asset/biya/otc/unfinished/order", param,
            object : ResponseCallback() {
                override fun onFailure(call: Call, e: IOException) {
                    mvpView.get()?.hideDialogLoading()
                    AppLog.log("getUnfinishedOrder", "onFailure: $e")
                    ToastUtils.showShort(baseActivity.getString(R.string.hyp_tiny_saas_net_error))
                }

                override fun onSuccess(data: String) {
                    mvpView.get()?.hideDialogLoading()
                    AppLog.log("getUnfinishedOrder", "onSucess: $data")
                    val httpResult: BaseHttpResult<BiyaOtcBean>? =
                        Gson().fromJson(data, UnfinishedOrderTypeToken().type) ?: return
                    if (!httpResult!!.isRequsetSuccess) {
                        ToastUtils.showShort(httpResult.msg)
                        return
                    }
                    // `data` is forwarded even when null, so `showUnfinishedOrder` is called with
                    // null whenever the successful response carries no order.
                    mvpView.get()?.showUnfinishedOrder(httpResult.data)
                }
            }
        )
    }

    /**
     * Same flow as the unfinished-order request: dialog shown, empty parameters, and the dialog is
     * hidden on every response.
     */
    fun loadUserProfile() {
        if (!UserManager.isLogin()) return
        val param = TreeMap<String, String>()
        mvpView.get()?.showDialogLoading()
        HttpRequestHelper.getInstance().postUrl<BaseHttpResult<*>>(
            "v1/users/profile", param,
            object : ResponseCallback() {
                override fun onFailure(call: Call, e: IOException) {
                    mvpView.get()?.hideDialogLoading()
                    AppLog.log("getUsersprofile", "onFailure: $e")
                    ToastUtils.showShort(baseActivity.getString(R.string.hyp_tiny_saas_net_error))
                }

                override fun onSuccess(data: String) {
                    mvpView.get()?.hideDialogLoading()
                    AppLog.log("getUsersprofile", "onSucess: $data")
                    val httpResult: BaseHttpResult<LorravanUserProfile>? =
                        Gson().fromJson(data, UserProfileTypeToken().type) ?: return
                    if (!httpResult!!.isRequsetSuccess) {
                        ToastUtils.showShort(httpResult.msg)
                        return
                    }
                    mvpView.get()?.showUserProfile(httpResult.data)
                }
            }
        )
    }

    /**
     * `numType` and `num` may be null; the other three parameters are always present.
     */
    fun submitOtcTrade(
        tradeType: String,
        numType: String?,
        num: String?,
        coinName: String,
        legalName: String,
    ) {
        if (!UserManager.isLogin()) return
        // The map type allows null values so the two optional fields can be stored; `TreeMap`
        // orders keys alphabetically, here coinName, legalName, num, numType, tradeType.
        val param = TreeMap<String, String?>()
        param["tradeType"] = tradeType
        param["numType"] = numType
        param["num"] = num
        param["coinName"] = coinName
        param["legalName"] = legalName
        mvpView.get()?.showDialogLoading()
        // The view is told a trade is in progress before the request is sent and that it has ended in
        // both callbacks, so whatever it gates is restored whether the call succeeds or fails.
        mvpView.get()?.setTradeInProgress(true)
        HttpRequestHelper.getInstance().submitSimple<BaseHttpResult<*>>(
            "v1/asset/biya/otc/trade", param, false,
            object : ResponseCallback() {
                override fun onFailure(call: Call, e: IOException) {
                    mvpView.get()?.setTradeInProgress(false)
                    mvpView.get()?.hideDialogLoading()
                    AppLog.log("otcTrade", "onFailure: $e")
                    ToastUtils.showShort(baseActivity.getString(R.string.hyp_tiny_saas_net_error))
                }

                // The in-progress flag and the dialog are cleared before parsing, so they are
                // reset even when the body is empty or the server reports an error.
                override fun onSuccess(data: String) {
                    mvpView.get()?.setTradeInProgress(false)
                    mvpView.get()?.hideDialogLoading()
                    AppLog.log("otcTrade", "onSucess: $data")
                    val httpResult: BaseHttpResult<BiyaOtcBean>? = Gson().fromJson(data, TradeTypeToken().type)
                        ?: return
                    if (!httpResult!!.isRequsetSuccess) {
                        ToastUtils.showShort(httpResult.msg)
                        return
                    }
                    // `onTradeSuccess` runs only when the server reports success, and receives the
                    // returned order data, which may be null.
                    mvpView.get()?.onTradeSuccess(httpResult.data)
                }
            }
        )
    }
}
