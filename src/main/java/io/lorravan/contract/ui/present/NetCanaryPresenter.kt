/*
 * Runs network diagnostics for a NoticeView and reports each result back to it through the weakly
 * held view reference from BasePresenter. The host probes, the authenticated and public API calls
 * and the Gson IP lookup each report a string key with a success flag and an elapsed time, or the
 * IP, location and ISP text. Work runs on background threads via RxJava 1, RxJava 3, coroutines or
 * the HTTP helper's own callbacks, and every view update goes through mvpView?.get(), so a view
 * that has been collected is silently skipped.
 */
package io.lorravan.contract.ui.present

import android.util.Pair

import com.alibaba.fastjson.JSON
import com.google.gson.reflect.TypeToken

import io.lorravan.contract.api.ContractApi
import io.lorravan.contract.common.AccountProvider
import io.lorravan.contract.common.base.BasePresenter
import io.lorravan.contract.common.base.activity.BaseActivity
import io.lorravan.contract.base.BaseApp as BaseApplication
import io.lorravan.contract.common.bean.IpResultBean
import io.lorravan.contract.common.http.request1.HttpRequestHelper
import io.lorravan.contract.common.http.result.BaseHttpResult
import io.lorravan.contract.common.http.request1.ResponseCallback
import io.lorravan.contract.common.http.request2.RetrofitClient
import io.lorravan.contract.net.http.SwitchRouteManager
import io.lorravan.contract.ui.view.NoticeView
import io.lorravan.contract.user.UserManager
import io.lorravan.contract.util.ColorTheme
import io.lorravan.contract.util.GsonHelper
import io.lorravan.contract.util.HostResolver
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.io.IOException
import java.lang.ref.SoftReference
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import java.nio.charset.StandardCharsets
import java.util.TreeMap

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import okhttp3.Call
import okhttp3.ResponseBody

import rx.Observable
import rx.Subscriber

/**
 * The view is attached and the activity stored at construction, so every method below may be
 * called right after the presenter is created.
 */
class NetCanaryPresenter(view: NoticeView?, activity: BaseActivity?) : BasePresenter<NoticeView?>() {
    init {
        this.attachView(view)
        this.baseActivity = activity
    }

    /**
     * 网络探针：握手验证
     */
    fun testConnectivity() {
        // The timer starts before the subscription, so the reported time includes thread switching
        // as well as the connection itself.
        val startTime = System.currentTimeMillis()
        Observable.create<Int> { subscriber -> probeStatusCode(subscriber) }
            .subscribeOn(rx.schedulers.Schedulers.io())
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<Int>() {
                override fun onCompleted() {
                }

                // Any failure while probing, including an exception thrown by probeStatusCode, is
                // reported here as a failed probe with a time of 0.
                override fun onError(e: Throwable?) {
                    mvpView?.get()?.showCountdown("app_o", false, 0)
                }

                override fun onNext(o: Int) {
                    handleStatusCode(o)
                }


                // Only an exact 200 counts as reachable; a redirect or any other code is reported
                // as a failure with a time of 0.
                fun handleStatusCode(i: Int) {
                    if (i == HttpURLConnection.HTTP_OK) {
                        mvpView?.get()?.showCountdown("app_o", true, System.currentTimeMillis() - startTime)
                    } else {
                        mvpView?.get()?.showCountdown("app_o", false, 0)
                    }
                }
            })
    }


    fun getDns(title: String) {
        // The loop runs on Main and switches to IO for each lookup, so resolution never blocks the
        // UI thread, and routes are handled one after another in list order.
        CoroutineScope(Dispatchers.Main).launch {
            // The text builds up across routes and the whole of it is shown after each one: with
            // title "DNS" and two routes, the view first shows "DNS0：addr\n" and then both lines.
            var s = ""
            val allNodes = SwitchRouteManager.instance.generateRoutes()
            for ((index, routeModel) in allNodes.withIndex()) {
                withContext(Dispatchers.IO) {
                    // Address resolution runs on IO, and the view is only updated back on Main. A route
                    // may carry a port (host:port); the host alone is resolved.
                    s += title + index + "：" + HostResolver.resolveHostAddress(routeModel.route.substringBefore(':')) + "\n"
                }
                // This call runs on Main after withContext returns, so updates happen after each
                // route resolves rather than once at the end.
                mvpView?.get()?.showNotice(s)
            }
        }
    }

    /**
     * The callback is made just before the request is sent, so start marks the moment of sending;
     * the key tells the view which probe the result belongs to.
     */
    private class TimedRequestCallback(val view: SoftReference<NoticeView?>?, val key: String) :
        ResponseCallback() {
        val start = System.currentTimeMillis()
        override fun onFailure(call: Call?, e: IOException?) {
            view?.get()?.showCountdown(key, false, 0)
        }

        /**
         * The time from construction to success is reported; the response body itself is ignored.
         */
        override fun onSuccess(response: String?) {
            val cost = System.currentTimeMillis() - start
            view?.get()?.showCountdown(key, true, cost)
        }
    }

    fun getUserBalances() {
        // Without a login this call returns without reporting anything, so the "app_a" entry is
        // never updated.
        if (!UserManager.isLoggedIn()) return
        // An empty parameter map is sent because the endpoint needs no arguments for this check.
        val params = TreeMap<String, String?>()
        HttpRequestHelper.getInstance()
            .postUrl<BaseHttpResult<*>>("v1/asset/all/accounts/balances", params, TimedRequestCallback(mvpView, "app_a"))
    }

    fun loadInstruments() {
        val params = TreeMap<String, String?>()
        HttpRequestHelper.getInstance()
            .postUrl<BaseHttpResult<*>>("v1/cfd/public/instruments", params, TimedRequestCallback(mvpView, "app_c"))
    }

    fun loadPositions() {
        // Without a login the "app_t" entry gets no result, the same as in getUserBalances.
        if (!UserManager.isLoggedIn()) return
        val map = TreeMap<String, String?>()
        // The query string is built with String.format: it becomes
        // positionType=plan&page=1&pageSize=300&positionModel=0&contractType=0.
        HttpRequestHelper.getInstance().postUrl<BaseHttpResult<*>>(String.format(
            "v1/cfd/trade/positions?positionType=%s&page=1&pageSize=300&positionModel=%s&contractType=%s",
            "plan", 0, "0"), map, TimedRequestCallback(mvpView, "app_t"))
    }

    /**
     * A second IP lookup that reads the JSON fields query, country and city; it is called when
     * loadLocalIp fails or returns a code other than Success.
     */
    fun loadFallbackIp() {
        Observable.create<Pair<String, String>> { subscriber -> fetchIpInfo(subscriber) }
            .subscribeOn(rx.schedulers.Schedulers.io())
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<Pair<String, String>>() {
                override fun onCompleted() {
                }

                // On failure fixed placeholder text is shown, so the view never keeps stale
                // values.
                override fun onError(e: Throwable) {
                    mvpView?.get()?.showNoticeContent("0.0.0.0")
                    mvpView?.get()?.showNoticeUrl("unknown")
                }

                override fun onNext(t: Pair<String, String>) {
                    mvpView?.get()?.showNoticeContent(t.first)
                    mvpView?.get()?.showNoticeUrl(t.second)
                }
            })
    }

    fun loadLocalIp() {
        // The URL is built from the configured base URL at call time, so a route switch made
        // earlier affects which host answers.
        RetrofitClient.createService(ContractApi::class.java).getByUrl(AccountProvider.INSTANCE.serverConfig.baseUrl + "ip/local/geo/v1/district")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ResponseBody> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(response: ResponseBody) {
                    val type = object : TypeToken<IpResultBean>() {
                    }.type
                    val ipResult =
                        GsonHelper.getInstance().fromJsonType(
                            response.string(),
                            (type)
                        ) as IpResultBean
                    // The Success check ignores case; any other code, including null, falls
                    // through to the second lookup.
                    if ("Success".equals(ipResult.code, ignoreCase = true)) {
                        mvpView?.get()?.showNoticeContent(ipResult.ip ?: "")
                        // Missing data fields become empty strings, so province and city are
                        // joined as they are, with no separator, and may even be empty.
                        val prov = ipResult.data?.prov ?: ""
                        val city = ipResult.data?.city ?: ""
                        mvpView?.get()?.showNoticeUrl(prov + city)
                        val isp = ipResult.data?.isp ?: ""
                        mvpView?.get()?.showNoticeDetail(isp)
                    } else {
                        loadFallbackIp()
                    }
                }

                override fun onComplete() {
                }

                // The placeholders are shown first and then the second lookup runs, and its
                // result, if it arrives, replaces them.
                override fun onError(e: Throwable) {
                    mvpView?.get()?.showNoticeContent("0.0.0.0")
                    mvpView?.get()?.showNoticeUrl("unknown")
                    loadFallbackIp()
                }
            })
    }

    companion object {
        private const val TAG = "NetCanaryActivity"


        /**
         * No exception is caught here; a failing connect or response read leaves the method before
         * onNext and reaches the subscriber's onError.
         */
        private fun probeStatusCode(subscriber: Subscriber<in Int>) {
            val networkUrl = URL(AccountProvider.INSTANCE.serverConfig.baseUrl + "json/?lang=zh-CN")
            val connection = networkUrl.openConnection() as HttpURLConnection
            connection.requestMethod = "GET"
            connection.connectTimeout = 60 * 1000
            connection.connect()
            subscriber.onNext(connection.responseCode)
            subscriber.onCompleted()
        }

        private fun fetchIpInfo(subscriber: Subscriber<in Pair<String, String>>) {
            try {
                // The lang parameter comes from the saved language setting, whereas
                // probeStatusCode always asks for zh-CN.
                val url = URL(AccountProvider.INSTANCE.serverConfig.baseUrl + "json/?lang=" + ColorTheme.getSavedLanguage(
                    BaseApplication.context))
                val connection = url.openConnection() as HttpURLConnection
                // The nested finally blocks close the stream and then disconnect, even on the
                // early return for a status other than 200.
                try {
                connection.requestMethod = "GET"
                connection.connectTimeout = 60 * 1000
                val `is` = connection.inputStream
                val sb = StringBuffer()
                try {
                if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                    subscriber.onError(Exception())
                    return
                }
                val bytes = ByteArray(1024)
                var len = 0
                // The body is read in chunks of 1024 bytes and appended until read returns -1 at
                // end of stream.
                while ((`is`.read(bytes).also { len = it }) != -1) {
                    sb.append(String(bytes, 0, len, StandardCharsets.UTF_8))
                }
                } finally {
                    `is`.close()
                }
                val json = JSON.parseObject(sb.toString())
                val query = json.getString("query")
                val city = json.getString("city")
                val country = json.getString("country")
                // The pair holds the queried IP first and then "country city"; if either field is
                // missing, the text "null" appears in its place.
                subscriber.onNext(Pair(query, "$country $city"))
                subscriber.onCompleted()
                } finally {
                    connection.disconnect()
                }
            } catch (e: MalformedURLException) {
                subscriber.onError(Exception())
            } catch (e: IOException) {
                subscriber.onError(Exception())
            }
        }
    }
}
