/*
 * Requests account balance figures and profit transfers through ContractApi using RxJava. Work
 * runs on the IO scheduler and results are delivered to the caller's callback on the Android main
 * thread. Each method returns at once without calling its callback when the user is not logged in.
 * The two balance fetches share one URL pattern: the first path segment (1 or 2) picks the
 * figures, and the stored "actual" preference supplies positionModel. Balance errors are shown as
 * a toast, while submitProfit hands the error message to its callback.
 */
package io.lorravan.contract.sdk.tt.saas.api

import android.widget.Toast
import io.lorravan.contract.common.bean.all.LorravanUserUsableBalances
import io.lorravan.contract.common.http.request2.RetrofitClient
import io.lorravan.contract.common.http.rxjava3.BaseHttpObserver
import io.lorravan.contract.common.utlis.SpUtils
import io.lorravan.contract.sdk.tt.saas.LoginManager
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.TreeMap

object UserBalanceRequester {

    fun fetchNoCashProfit(hold: (cashProfit: Double) -> Unit) {
        // Callers must not wait on the callback, because it never fires on this early return.
        if (!LoginManager.isLogin()) {
            return
        }
        val actual = SpUtils.getIntOrDefault("actual", 0)
        // With actual = 0, the URL becomes "v1/cfd/app/accountsCountInfo/1?positionModel=0".
        val url = String.format("v1/cfd/app/accountsCountInfo/%s?positionModel=%s", 1, actual)
        RetrofitClient.createService(ContractApi::class.java)
            .fetchUrl(url)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseHttpObserver<LorravanUserUsableBalances>(null) {
                public override fun doNext(userBalance: LorravanUserUsableBalances?) {
                    // A null response or a null field reports 0.0.
                    hold(userBalance?.noCashProfit ?: 0.0)
                }

                public override fun doError(e: Throwable?): Boolean {
                    e?.printStackTrace()
                    // When the error has no message, the toast text is an empty string.
                    LoginManager.appHelper.showToast(e?.message ?: "", Toast.LENGTH_SHORT)
                    return true
                }
            })
    }

    fun fetchBalanceDetails(hold: (available: Double, freeze: Double, unrealizeProfit: Double, totalMargin: Double) -> Unit) {
        if (!LoginManager.isLogin()) {
            return
        }
        val actual = SpUtils.getIntOrDefault("actual", 0)
        // This method differs from fetchNoCashProfit only in path segment 2 and in the fields it
        // reads.
        val url = String.format("v1/cfd/app/accountsCountInfo/%s?positionModel=%s", 2, actual)
        RetrofitClient.createService(ContractApi::class.java)
            .fetchUrl(url)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseHttpObserver<LorravanUserUsableBalances>(null) {
                public override fun doNext(userBalance: LorravanUserUsableBalances?) {
                    // The totalProfit value is passed as unrealizeProfit. totalMargin is forced to
                    // 0.0 when actual is 1, so with actual = 1 and totalMargin = 50.0 the callback
                    // still receives 0.0.
                    hold(
                        userBalance?.available ?: 0.0,
                        userBalance?.freeze ?: 0.0,
                        userBalance?.totalProfit ?: 0.0,
                        if (actual == 1) 0.0 else userBalance?.totalMargin ?: 0.0
                    )
                }

                public override fun doError(e: Throwable?): Boolean {
                    e?.printStackTrace()
                    LoginManager.appHelper.showToast(e?.message ?: "", Toast.LENGTH_SHORT)
                    return true
                }
            })
    }

    fun submitProfit(amount: String, hold: (success: Boolean, msg: String?) -> Unit) {
        if (!LoginManager.isLogin()) {
            return
        }
        // A TreeMap keeps keys sorted. Only the "profit" key is ever added here.
        val params: MutableMap<String, String> = TreeMap()
        params.put("profit", amount)
        RetrofitClient.createService(ContractApi::class.java)
            .transferProfit(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseHttpObserver<Any>(null) {
                // Failure reports false with the error message, or an empty string when there is
                // none.
                public override fun doError(e: Throwable?): Boolean {
                    hold(false, e?.message ?: "")
                    return true
                }

                // Success ignores the response body and passes a null message.
                public override fun doNext(a: Any?) {
                    hold(true, null)
                }
            })
    }
}
