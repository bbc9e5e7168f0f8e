/*
 * Picks and switches the REST host the app talks to. prepareOssList builds a queue of config-file
 * URLs, and ossRecur tries them in order until one answers. parseOssResult then decrypts that
 * config, applies its settings (exchange id, share and image hosts, OTC list, KYC type) and stores
 * the host lists. findOptimizedst probes every stored host's /netcheck endpoint, and the fastest
 * successful probe goes to testTick, which requestOssUrls hands to resetUrlApp. The round state
 * (routeList, routeMap, testLinking, currentTestCount) belongs to the shared singleton and is
 * changed under its monitor.
 */
package io.lorravan.contract.net.http

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tencent.bugly.crashreport.CrashReport
import io.lorravan.contract.AppConfig
import io.lorravan.contract.api.ContractApi
import io.lorravan.contract.appwidget.MarketSocketManager
import io.lorravan.contract.base.BaseApp
import io.lorravan.contract.base.BaseApp as BaseApplication
import io.lorravan.contract.common.bean.RouteModel
import io.lorravan.contract.common.bean.all.OssBean
import io.lorravan.contract.common.event.SwitchRouteEvent
import io.lorravan.contract.common.http.interceptor.UserAgentInterceptor
import io.lorravan.contract.common.http.request2.RetrofitClient
import io.lorravan.contract.common.http.utils.TagLogger
import io.lorravan.contract.manager.OptionManager
import io.lorravan.contract.manager.StorageCache
import io.lorravan.contract.net.http.urls.Constants
import io.lorravan.contract.sdk.tt.saas.LoginManager
import io.lorravan.contract.ui.activity.otc.OtcHelper
import io.lorravan.contract.ui.activity.rmex_mycenter.KycFlowManager
import io.lorravan.contract.util.AppPreferences
import io.lorravan.contract.util.Base64Util
import io.lorravan.contract.util.ContractCache
import io.lorravan.contract.util.GsonHelper
import io.lorravan.contract.util.KeyUtil
import io.lorravan.contract.util.LogUtil
import io.lorravan.contract.util.NetworkUtils
import io.lorravan.contract.util.RsaCipher
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import java.util.Queue
import java.util.concurrent.ConcurrentLinkedQueue
import kotlin.math.pow

/**
 * Used through the lazily created instance, so every caller shares one route list, one probe round
 * and one retry counter.
 */
class SwitchRouteManager {
    /**
     * Candidate hosts of the current probe round, replaced by generateRoutes at each fresh round;
     * null until the first round starts.
     */
    var routeList: MutableList<RouteModel>? = null

    /**
     * True while a probe round, including its delayed retries, is running; findOptimizedst then
     * returns the current list instead of starting another. Cleared when a round finds a route,
     * runs out of retries, ends without retrying, or has nothing to probe.
     */
    @Volatile
    private var testLinking: Boolean = false

    /**
     * Retries made since the last fresh round; findOptimizedst resets it to 0 and
     * findOptimizedLink increments it before each retry.
     */
    @Volatile
    private var currentTestCount: Int = 0

    /**
     * Maps each route string to its model for the running round, so the probe callbacks in
     * testLink can record results by host; cleared at the start of every round.
     */
    val routeMap: HashMap<String, RouteModel> = hashMapOf()
    /**
     * Retry limit and base backoff in ms: retry n waits BASE_DELAY * 2^(n-1), so 5000, 10000,
     * 20000, 40000, 80000 ms; when the count reaches 6, testLinking is cleared instead.
     */
    private val MAX_TEST_COUNT = 5
    private val BASE_DELAY = 5000
    /**
     * Raw body of the last IP lookup, or the error text if it failed.
     */
    var ipMsg: String = ""
    /**
     * Last known IP; requestIpMsg first seeds it from the cache, then replaces it on a parsable
     * response.
     */
    var ip: String = ""


    companion object {
        /**
         * SYNCHRONIZED lazy init ensures concurrent first callers get the same single instance.
         */
        val instance: SwitchRouteManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            SwitchRouteManager()
        }
    }

    @Synchronized
    private fun findOptimizedLink(recursive: Boolean, delay: Long, testTick: ((RouteModel?) -> Unit)?) {
        // Clearing first means results for routes that are no longer listed have no entry to
        // update.
        routeMap.clear()
        var finished = false
        // With nothing to probe, no callback would ever clear testLinking, so it is released here.
        if (routeList == null || routeList!!.isEmpty()) {
            testLinking = false
            return
        }
        routeList?.forEachIndexed { index, routeModel ->
            routeModel.reset()
            routeMap[routeModel.route] = routeModel
            // testLink callbacks run later on OkHttp threads, after this method has already
            // released the monitor.
            testLink(routeModel.route, index * delay) {
                testTick?.invoke(null)
                var count = 0
                // Locks the same monitor as the @Synchronized methods, so concurrent callbacks
                // count the done flags and set finished one at a time; only one of them can see
                // reached as true.
                val last = synchronized(this@SwitchRouteManager) {
                    routeList?.run {
                        forEach {
                            count += it.done
                        }
                    }
                    // Example: with 3 routes, callbacks finish in turn and see counts 1, 2, 3;
                    // only the third passes count >= 3 and sets finished. If routeList became
                    // null, the fallback compares count with itself and is true.
                    val reached = !finished && count >= (routeList?.size ?: count)
                    if (reached) {
                        finished = true
                    }
                    reached
                }
                if (last) {
                    val list = routeList?.filter {
                        it.state == 1
                    }
                    // A null duration counts as -1 and would therefore sort first; for durations
                    // 120 and 80 the 80 ms route is chosen.
                    val find = list?.minByOrNull {
                        return@minByOrNull it.duration ?: -1
                    }
                    if (find != null) {
                        testLinking = false
                        LogUtil.logInfo("test-link-end:size:$count, found")
                        // A found route whose duration is zero or missing still ends the round but
                        // is never reported through testTick.
                        if ((find.duration ?: -1) > 0) {
                            testTick?.invoke(find)
                        }
                    } else {
                        if (recursive) {
                            LogUtil.logInfo("test-link-end:size:$count, not found")
                            // Incremented before the check, so the first retry waits 5000 * 2^0 =
                            // 5000 ms and a sixth failure gives 6 > 5, which stops retrying.
                            currentTestCount++
                            if (currentTestCount <= MAX_TEST_COUNT) {
                                //启动下一次测试
                                GlobalScope.launch(Dispatchers.Main) {
                                    // Example: with currentTestCount 3 the wait is 5000 * 2^2 =
                                    // 20000 ms.
                                    delay(BASE_DELAY * 2.0.pow((currentTestCount - 1)).toLong())
                                    // The retry probes the same routeList again without
                                    // regenerating routes, and testLinking stays true in the
                                    // meantime.
                                    findOptimizedLink(recursive, delay, testTick)
                                }
                            } else {
                                testLinking = false
                            }
                        }else{
                            testLinking = false
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds the config-file URLs to try, in order. It uses the base URLs cached under
     * OSS_REMOTE_LIST (written by parseOssResult) or, if none are cached, AppConfig.OSS_LIST,
     * adding "/file/aianalysis.json" to each. The current baseHost's copy is always appended last.
     * Returns null if the cached JSON cannot be read; the exception is reported to Bugly.
     */
    private fun prepareOssList(): Queue<String>? {
        var ossQueue: Queue<String>? = null
        val json: String? = StorageCache.getString("OSS_REMOTE_LIST", null)
        try {
            val queue: ConcurrentLinkedQueue<String>
            // A missing or empty cache falls back to the built-in list.
            if (json.isNullOrEmpty()) {
                queue = ConcurrentLinkedQueue()
                for (hostBase in AppConfig.OSS_LIST) {
                    queue.add(String.format("%s/%s", hostBase, "file/aianalysis.json"))
                }
            } else {
                // Null entries in the cached array are skipped by the check below.
                val listType = object : TypeToken<ConcurrentLinkedQueue<String?>?>() {}.type
                queue = ConcurrentLinkedQueue()
                (GsonHelper.getInstance().fromJsonType<Any>(json, listType) as Iterable<String?>)
                    .forEach {
                        if (it != null) {
                            queue.add(
                                "$it/file/aianalysis.json"
                            )
                        }
                    }
            }
            queue.add(
                String.format(
                    "%s%s%s", httpFormat(
                        Constants.baseHost
                    ), "/assets/json", "file/aianalysis.json".replace("file", "")
                )
            )
            ossQueue = queue
        } catch (e: java.lang.Exception) {
            CrashReport.postCatchedException(e)
        }
        return ossQueue
    }

    /**
     * 读取Oss文件构建请求列表
     */
    fun checkRoutesFromOss(
        recursive: Boolean,
        holdRoutes: (MutableList<RouteModel>?) -> Unit,
        testTick: ((RouteModel?) -> Unit)?
    ) {
        //读取缓存=>请求Oss文件=>重试oss备用地址
        val linkedList = prepareOssList() ?: return
        // Runs whether or not a file was fetched. A failed fetch still starts a probe round over
        // the previously stored routes.
        ossRecur(linkedList) { success, file ->
            success.let {
                if (success && file != null) {
                    // Parsed before probing, so generateRoutes reads the freshly stored
                    // oss_urls_list.
                    parseOssResult(file)
                }
                // holdRoutes receives the list at once: null when offline, or the running round's
                // list when one is already active. The winner arrives later through testTick.
                holdRoutes.invoke(
                    findOptimizedst(
                        recursive = recursive,
                        delay = 0,
                        testTick = testTick
                    )
                )
            }
        }
    }

    /**
     * Base64-decodes the input and RSA-decrypts it with a private key that KeyUtil.buildKey
     * rebuilds from the two embedded strings. On any exception the input is returned unchanged, so
     * parseOssResult then tries to parse the raw text.
     */
    fun encrypt(data: String): String {
        var postDecrypt = data
        try {
            val decrptedWord = RsaCipher.decrypt(
                    RsaCipher.loadPrivateKey(
                            KeyUtil.buildKey(
                                    "c6d8cdf7b316116d85848869d351862a",
                                    "tneOo9pJQnfbYA0NMdti1WNBVXLTlh2SALFT3bFwKt9kyNfZgzsQNbngkhig2djz25dVt65Wi7h26jKDdAFnGe8lsH2KbA7VoMySlZbnO1Tg+0Sc4Qixdbot5QjTLOzPQrDNW/pbWjPZ5u/y7TUsdptrPGXPCi4Ek+bdNpTmEz/r0JzpCGeb6OEDeHa/e/+c/iaEv7dH1c4HjM7W/Efq1lFxOSBlTo4gRSr731FsQnVNaRFjuCAMuspcnObViyudEiaGBem++yDL7volgV1ru8DBScRHnDLO3gEEtQSH9MLP8GG6Tnhwn1oFeEIAjxpQpgppUypWTWbpPzZ1/by8Nl85RBeLsmdhS7YL2JiR4amkK8df7MHzER4XNGejI73I+tFxijV0aWMi625Y/D2eI4N/DaQEjYNmlvGyBMosVFgUCB9BJAnbUW2d5uMLYbHL5CcHF2uqeiSF7EA0B28TSrNfqG6gDB5bn35fN259NcO+30ER4KgZGn0QHiiwCMZwydE8oH5qdebLvYWdSuPNYSZIAOa/P0l/z9TJlSK9o99aP16fkUDntIMZbNk/loVkL93Svc7SvWHYG2+0LRV2QjXkAXOWRY/tjiWWCpT3UygTUdu4EtoNu/y5OIRDMylwlvmFpXUNxIZ9bBTbaZI8ZlBN+pteIfAK7k95ncUaVKc345S8dAh7N0pqmVY5lMJC3b9CRBHfMSF7EiG0wCZ3nwO1RyrXvIsVlbdsLDMQ10rfBDOgXVsiL83v+puq71UkE/YwKCN2k+PjTkvm8mwyVQpqbVvrHhaj3xAp2X75nQAJtBXC2SYJKdLGofzZ5B12E/JEzQZQWrmqoC3HJ/u59hE/r97NKxPasb6qIdJLs7/ZgC12UEWLkBWvgErAqbF+5qK9ngQt9IP6tZ7WqqA6y5MGYNi8ZllsCIInHtuoPGY6EpZkebh2SMb4zNow8SsRT9WAo/RbJe3Ee4qfutzhX+3FrrDQbPQ5dungSzqgsdY5xahAnIK2Hy3IDka7llhbPH3KHzFzII/KNs9WlhluNlGfYuqn2ixM8GzrkTUXdRx28H6Ea1DKe44q9F+88qQiZTYqKEhfQ7nrWQ5SaLKSAI2Mcg+Ie2K1kYEVwqfyfZLdOAh5W+QoLPa4erUKt46Im/Vc/wU4qF29Jl7Tgdiq6zoR88WY8nXz3VP+mi386+4FSiZXyUweKriQxDYaZQRoey8vGlfYo2Jm3/+oKSvZe/QHNI4pHTkQO45KZDCgRDvWfhjMsupOk0a347f+0gnide/73atsn6bkh8qMX0aHMOnJC9VTlVurSH2M3j2ZfJYAHu6DF9FoKdcLifROMB/xdgRFnGChTm1F4bFPQLumiy6LjZHvxMq5kBCehwVYqT/nmTTBH2BXu5ZiW0XLgfFYV4G3kZULE2o82hQha6vtZSyeYpBD2yXB4nX7S5+XY14zV66lU2IT9uItHuVb9mRNtqyGcnStZLCmGdtJwk0Rdxt6xshmLgLo3EPeBaW/u++0b9i+TQ/wM/59nqKAcO9SFi2+d95L/hXJ9ekf/1ux3eFyt0ARSSixBelD/+48vNuzz+8LkThy57tgh5sezD3uqLm50GnDdnoJVqTFnyE4DzY0Q84GfGTxlMZzsn/TrXWvrdTNLT0VZZWSbr5jkqQ7gh7+AVl6FwEHLNMFCBwVDlDnVCmkNBN1uobOyBtVRHNk0vYeXoBMNTocgTFlwO3QRzdX6I+slVM1kpWQ0M1vQrXo5QRuzzak7MwXXE9viGy+wy4L34UMj5jcJaSzTAnaWPHftbVEmF5+ul+airSBcQEC6NlGHLmQlqu3nZdY4R5VyYVEITkVI5qg8weMjuD11mdcRfa/wTUmtSSsQ84o3eJrOROotBPcQNF4ah7mW6Rk80S8Tn5bP791kV3N/4SiGV8VNOl0hMsNdDdsYH9u3pF5qv3G0RFCKNNGzR6EpMkq3wQ+sg/G7EgwHX16Lt38oZ+gT7NZNFyTfCave6DPMMf2uPGqtpyW3KjgDh/+GWWVog+Gs6HwXcac8QvoI8Ruw3qK/I5cNHjiyJMjXHUemAOxSgU21JtJp1gLs744kmDj+KIGSfbqIaKEt7RDrq+r34j607o9PKRIG9WBE7KF++QmtOSe2QxY65TOnB1cIr0G3SaFoREbZlQg64R3ZT+e"
                            )
                    ),
                    Base64Util.decode(data)
            )
            postDecrypt = decrptedWord
        } catch (e: Exception) {
            TagLogger.getInstance()
                    .logInfoWithTag("jdoe", e.message)
            CrashReport.postCatchedException(e)
        }
        return postDecrypt
    }

    /**
     * @param recursive 循环测试
     */
    @Synchronized
    fun findOptimizedst(recursive: Boolean, delay: Long, testTick: ((RouteModel?) -> Unit)?): MutableList<RouteModel>? {
        // When offline it returns null and leaves all round state untouched.
        if (!NetworkUtils.isNetworkConnected(BaseApplication.appContext)) {
            return null
        }

        // A second call during a round returns that round's list; because the method is
        // synchronized, only one caller can switch testLinking on.
        if (testLinking) {
            return routeList
        }
        LogUtil.logInfo("test-link-find-start")
        testLinking = true
        // A fresh round starts with no retries counted, and its routes are rebuilt from storage.
        currentTestCount = 0
        //生成路由
        routeList = generateRoutes()
        //优化路由
        findOptimizedLink(recursive, delay, testTick)
        return routeList
    }

    /**
     * 转化测试链接
     */
    fun formatTestLink(host: String): String {
        return "${httpFormat(host)}/assets/json${"file/aianalysis.json".replace("file", "")}"
    }

    /**
     * 转化测试链接
     */
    fun formatNetCheckLink(host: String): String {
        return "${httpFormat(host)}/netcheck"
    }

    /**
     * 获取路由及测速无关
     */
    fun generateRoutes(): MutableList<RouteModel> {
        // Reads the host array that parseOssResult stored under oss_urls_list; each host's list
        // position becomes the first argument of its RouteModel. Read errors are ignored, leaving
        // the result empty.
        val result = mutableListOf<RouteModel>()
        val list = StorageCache.getString("oss_urls_list", null)
        list?.let {
            try {
                val list = GsonHelper.getInstance().fromJsonType<List<String>>(it, MutableList::class.java)
                for (i in list.indices) {
                    result.add(RouteModel(i, list[i]))
                }
            } catch (e: Exception) {
            }
        }
        // Guarantees at least one route, using the current baseHost, so the probe round always has
        // something to test.
        if (result.isEmpty()) {
            result.add(0, RouteModel(0, Constants.baseHost))
        }
        return result
    }

    fun hostForm(host: String): String {
        // Example: "b.com" becomes "x.b.com"; parseOssResult applies this to every configured
        // host, so stored and compared hosts carry the prefix.
        return "x.${host}"
    }

    fun httpFormat(host: String) = String.format("https://%s", host)
    fun ws2Format(host: String) = String.format("wss://%s/v1/np/ws", host)

    /**
     * 递归获取远程文件列表
     */
    fun ossRecur(queue: Queue<String>, callback: (Boolean, String?) -> Unit) {
        // When the queue is exhausted, callers get (false, null) and still go on to probe.
        if (queue.isEmpty()) {
            callback(false, null)
            return
        }
        // poll removes the head, so each URL is tried at most once per queue.
        val data = queue.poll()
        // Blank entries are skipped without a request.
        if (data.isNullOrEmpty()) {
            ossRecur(queue, callback)
            return
        }
        // Results are observed on the main thread, so the callback, and therefore parseOssResult
        // and findOptimizedst, start there.
        RetrofitClient.createService(ContractApi::class.java)
            .getByUrl(data)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ResponseBody> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(t: ResponseBody) {
                    callback(
                        true,
                        t.string()
                    )
                }

                // After 200 ms the next URL is tried from a GlobalScope coroutine; the queue is a
                // ConcurrentLinkedQueue built by prepareOssList.
                override fun onError(e: Throwable) {
                    GlobalScope.launch {
                        delay(200)
                        ossRecur(queue, callback)
                    }
                }

                override fun onComplete() {}
            })
    }

    /**
     * 解析Oss数据修改域名
     */
    fun parseOssResult(encrypt: String) {
        // Any failure to parse the decrypted text returns before any global setting is changed; so
        // does an empty host list.
        val postDecrypt = encrypt(encrypt)
        LogUtil.logInfo("test-link-parse-oss:" + postDecrypt)
        val ossBean: OssBean = try {
            Gson().fromJson(postDecrypt, object : TypeToken<OssBean>() {}.type)
        } catch (e: Exception) {
            return
        }
        val links = ossBean.baseHostList
        if (links.isNullOrEmpty()) {
            return
        }
        //新远程域名列表
        val oneRemoteCheck = mutableListOf<String>()
        for (h in links) {
            oneRemoteCheck.add(hostForm(h))
        }
        // Looks up the persisted current host in the new list; a missing app or stored value
        // becomes "", which gives -1. Example: list [x.a, x.b] with stored x.c switches to x.a.
        val currentHostIndex: Int = oneRemoteCheck.indexOf(BaseApp.getApplicationInstance()?.let {
            AppPreferences.getString(
                    it,
                    "key_current_http_host",
                    null
            )
        } ?: "")
        if (currentHostIndex == -1) {
            //当前域名无效，更换域名
            resetUrlApp(oneRemoteCheck[0])
        }

        // 处理exId逻辑
        if (!TextUtils.isEmpty(ossBean.fu3) && ossBean.fu3 != Constants.HeaderExchangeId) {
            //更换全局exId
            Constants.HeaderExchangeId = ossBean.fu3
            BaseApp.getApplicationInstance()?.initBaseSdk()
            OptionManager.refreshOptions()
        }
        //处理全局域名、分享域名
        if (!TextUtils.isEmpty(ossBean.webchat)) {
            //保存分享域名
            StorageCache.putString("OSS_SHARE_URL", ossBean.webchat)
            // The share URL gets a "/#" suffix, the same form as webViewUrl in resetUrlApp.
            Constants.shareUrl = ossBean.webchat + "/#"
        }
        // 处理头像域名
        if (!TextUtils.isEmpty(ossBean.rp8x)) {
            //保存头像域名
            StorageCache.putString("OSS_IMG_URL", ossBean.rp8x)
            Constants.imgUrl = ossBean.rp8x
        }
        //处理OTC支付方式
        val otcs = ossBean.otcTypeArr
        // A missing OTC list clears the current one to an empty array rather than keeping the old
        // values.
        if (otcs == null) {
            OtcHelper.setOtcArr(arrayOf())
        } else {
            OtcHelper.setOtcArr(otcs)
        }
        // A missing or non-numeric kyc2 sets the KYC type to 0.
        val kycUrlInt = ossBean.kyc2?.toIntOrNull() ?: 0
        KycFlowManager.kycType = kycUrlInt

        //处理域名存储
        val urlsApp = Constants.urlsApp
        // The host list is replaced wholesale; the JSON stored below is what generateRoutes reads
        // for the next round.
        urlsApp.clear()
        urlsApp.addAll(oneRemoteCheck)
        // 将域名列表写入文件中
        if (urlsApp.isNotEmpty()) {
            try {
                val gson: String = Gson().toJson(urlsApp)
                StorageCache.putString("oss_urls_list", gson)
            } catch (e: Exception) {
            }
        }
        //处理远程文件存储
        try {
            // Stored for prepareOssList's next run; without an ossList in the config, the previous
            // cache stays.
            ossBean.ossList?.let {
                val ossList: String? = Gson().toJson(it)
                StorageCache.putString("OSS_REMOTE_LIST", ossList)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * 请求IP地址
     */
    fun requestIpMsg() {
        // Seeds ip from the cache so a value is available before the response arrives.
        this.ip = ContractCache.mmkv.decodeString("user_sldfk_ip") ?: ""
        RetrofitClient.createService(ContractApi::class.java)
            .getByUrl("https://www.ip.cn/api/index?ip&type=0")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ResponseBody> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(t: ResponseBody) {
                    // The raw body is kept even when it is not valid JSON; ip then keeps its
                    // cached value.
                    this@SwitchRouteManager.ipMsg = t.string()
                    try {
                        val json = JSONObject(ipMsg)
                        this@SwitchRouteManager.ip = json.getString("ip")
                        ContractCache.mmkv.encode("user_sldfk_ip", this@SwitchRouteManager.ip)
                    } catch (e1: JSONException) {
                    }
                }

                override fun onError(e: Throwable) {
                    // On failure ipMsg holds the error text and ip is left as seeded.
                    this@SwitchRouteManager.ipMsg = e.toString()
                }

                override fun onComplete() {}
            })
    }

    /**
     * 请求域名
     */
    fun requestOssUrls() {
        // When offline, nothing is fetched and no round starts.
        val isNetWork: Boolean = NetworkUtils.isNetworkConnected(BaseApp.getApplicationInstance())
        if (!isNetWork) {
            return
        }
        //读取缓存=>请求Oss文件=>重试oss备用地址
        val linkedList = prepareOssList() ?: return
        ossRecur(linkedList) { success, file ->
            success.let {
                if (success && file != null) {
                    parseOssResult(
                            file
                    )
                }
                // Starts a retrying round with 1 s stagger; the winning route is applied through
                // resetUrlApp, which ignores it if it is already current.
                findOptimizedst(
                        recursive = true,
                        delay = 1000
                ) { optimizedRoute ->
                    optimizedRoute?.let {
                        //切换用户优化链接
                        resetUrlApp(it.route)
                    }
                }
            }
        }
    }

    /**
     * 更改REST域名，并通过EventBus发布通知
     */
    fun resetUrlApp(baseHost: String) {
        // A host rejected by OssManager.checkHost is ignored.
        if (!OssManager.checkHost(baseHost)) {
            return
        }
        // Returns early for the current host, so no redundant persistence or event happens.
        if (Constants.baseHost == baseHost) {
            return
        }
        // Constants are updated before persisting and posting, so subscribers to SwitchRouteEvent
        // read the new host.
        Constants.baseHost = baseHost
        Constants.webViewUrl = httpFormat(Constants.baseHost) + "/#"
        BaseApp.getApplicationInstance()?.run {
            //持久化更改
            AppPreferences.putString2(
                    this,
                    "key_current_http_host",
                    baseHost
            )
        }
        LoginManager.updateHost(baseHost)
        BaseApp.getApplicationInstance()?.let { app ->
            val name: String = NetworkUtils.getProcessName(app)
            // Only the process whose name contains "appWidget" refreshes its market socket.
            if (name.contains("appWidget")) {
                MarketSocketManager.refresh()
            }
        }
        EventBus.getDefault()
            .post(SwitchRouteEvent())
    }

    /**
     * Waits delay ms on a GlobalScope coroutine, then GETs the host's /netcheck with a new client
     * carrying UserAgentInterceptor. Either outcome marks the route done and calls callback once.
     * Failures and non-2xx responses set state -1, while success sets state 1. The duration is the
     * gap between OkHttp's sent and received timestamps; for example, sent 1000 and received 1180
     * give 180.
     */
    fun testLink(host: String, delay: Long, callback:  () -> Unit) {
        GlobalScope.launch{
            delay(delay)
            LogUtil.logInfo("test-link-start,host:${host}")
            val request: Request = Request.Builder()
                .url(formatNetCheckLink(host))
                .get()
                .build()
            val userAgentInterceptor = UserAgentInterceptor()
            OkHttpClient.Builder().addInterceptor(userAgentInterceptor).build().newCall(request).enqueue(object: Callback{
                override fun onFailure(call: Call, e: IOException) {
                    LogUtil.logInfo("test-link-fail, host:${call.request().url.host}, ex:${e}")
                    // Results are written through routeMap; if a new round has cleared it, the
                    // null-safe calls drop them.
                    routeMap[host]?.done = 1
                    routeMap[host]?.state = -1
                    callback()
                }

                override fun onResponse(call: Call, response: Response) {
                    LogUtil.logInfo("test-link-success, host:${request.url.host}, ${response}")
                    routeMap[host]?.done = 1
                    routeMap[host]?.state = if (!response.isSuccessful) -1 else 1
                    routeMap[host]?.startTiming = response.sentRequestAtMillis
                    routeMap[host]?.endTiming = response.receivedResponseAtMillis
                    routeMap[host]?.duration = response.receivedResponseAtMillis - response.sentRequestAtMillis
                    // The response is closed because its body is never read, which releases the
                    // connection.
                    response.close()
                    callback()
                }

            })
        }
    }

}
