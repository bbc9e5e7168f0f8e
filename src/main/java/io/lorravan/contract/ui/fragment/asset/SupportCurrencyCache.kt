/*
 * Keeps a process-wide cache of the currencies the asset endpoint reports as supported.
 * fetchSupportCurrencies answers from the cache when it is set. Otherwise, for logged-in users
 * only, it posts a request with no parameters. The callback parses the JSON, stores and forwards
 * the data on a successful result, and forwards null on an IO failure or an unsuccessful result.
 * findCurrencies separately sorts one account's currencies by their USDT value.
 */
package io.lorravan.contract.ui.fragment.asset

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.lorravan.contract.common.bean.all.LorravanUserBalances
import io.lorravan.contract.common.http.request1.HttpRequestHelper
import io.lorravan.contract.common.http.request1.ResponseCallback
import io.lorravan.contract.common.http.result.BaseHttpResult
import io.lorravan.contract.manager.MarketManager
import io.lorravan.contract.user.UserManager
import okhttp3.Call
import java.io.IOException
import java.util.TreeMap

object SupportCurrencyCache {

    /**
     * Set only by a successful response; while non-null, fetches return it without a request.
     */
    var supportCurrencies: List<LorravanUserBalances.AccountsBean.CurrenciesBean>? = null
    private fun findCurrencies(name: String, data:LorravanUserBalances):MutableList<LorravanUserBalances.AccountsBean.CurrenciesBean>?{
        // Only the first account whose biz name matches is used; no match, or null currencies,
        // gives null.
        val account = data.accounts.filter { it.biz.name==name }
        if (account.isEmpty()){
            return null
        }
        val currencies = account[0].currencies?:return null
        // Sorts by value in USDT, largest first
        currencies.sortWith { o1, o2 ->
            val allBalance1 = if ("usdt".equals(o1.displayCode,true)){
                o1.balance.available + o1.balance.hold
            }else{
                // Non-USDT coins are valued at the close of their coin+"usdt" ticker, and a
                // missing ticker or close counts as 0.0. For example, 0.5 available plus 0.1 hold
                // at close 60000 scores 36000.
                val coin = MarketManager.CoinConfigManager.getTicker(o1.displayCode + "usdt")?.close?:0.0
                val balance = coin * (o1.balance.available + o1.balance.hold)
                balance
            }
            val allBalance2 = if ("usdt".equals(o2.displayCode,true)){
                o2.balance.available + o2.balance.hold
            }else{
                val coin = MarketManager.CoinConfigManager.getTicker(o2.displayCode + "usdt")?.close?:0.0
                val balance = coin * (o2.balance.available + o2.balance.hold)
                balance
            }
            // The sign is inverted so larger values sort first; for example, 36000 against 500
            // gives -1.
            val judgeAB = allBalance1 - allBalance2
            if (judgeAB>0){
                -1
            }else if (judgeAB<0){
                1
            }else{
                0
            }
        }

        return currencies
    }

    fun fetchSupportCurrencies(callBack: (List<LorravanUserBalances.AccountsBean.CurrenciesBean>?) -> Unit){
        if (supportCurrencies != null) {
            callBack.invoke(supportCurrencies)
            return
        }
        // A logged-out caller with an empty cache receives no callback at all.
        if (!UserManager.isLogin()) {
            return
        }
        val map = TreeMap<String, String>()
        HttpRequestHelper.getInstance().postUrl<BaseHttpResult<*>>("v1/asset/accounts/support-currencys", map, SupportCurrenciesCallback(callBack))
    }
    class SupportCurrenciesCallback(private val callBack: (List<LorravanUserBalances.AccountsBean.CurrenciesBean>?) -> Unit) : ResponseCallback() {

        override fun onFailure(call: Call, e: IOException) {
            callBack.invoke(null)
        }

        override fun onSuccess(data: String) {
            val type = SupportCurrenciesTypeToken().type
            // If Gson yields null, the method returns without invoking the callback.
            val resultData = Gson().fromJson<BaseHttpResult<List<LorravanUserBalances.AccountsBean.CurrenciesBean>>?>(data, type) ?: return
            if (!resultData.isRequsetSuccess) {
                callBack.invoke(null)
                return
            }
            supportCurrencies = resultData.data
            callBack.invoke(supportCurrencies)
        }
    }

    /**
     * The anonymous-style subclass captures the full generic type so Gson can deserialize the
     * list's element type.
     */
    private class SupportCurrenciesTypeToken: TypeToken<BaseHttpResult<List<LorravanUserBalances.AccountsBean.CurrenciesBean>>>()
}
