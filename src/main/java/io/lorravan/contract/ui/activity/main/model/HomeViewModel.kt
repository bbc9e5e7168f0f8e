/*
 * Loads the home screen's data from several network endpoints and publishes each result into its
 * own LiveData field for observers. Most loaders launch a coroutine in asyncScope and wrap the
 * call in drawResult inside a try/catch that turns any thrown exception into Result.failure. They
 * then post getOrNull, so a failed load reaches observers as null. Transfers and the hyper token
 * use RxJava chains instead: the request runs on the io scheduler, and the result is delivered on
 * the main thread to ErrorHandlingObserver subclasses. Banner and custom lists are seeded from
 * StorageCache at construction and written back there after a load, so observers see stored
 * entries before any request returns.
 */
package io.lorravan.contract.ui.activity.main.model

import android.content.Context
import androidx.lifecycle.MutableLiveData
import io.lorravan.contract.api.ContractApi
import io.lorravan.contract.api.HomeApi
import io.lorravan.contract.api.StatisticsApi
import io.lorravan.contract.api.TransferApi
import io.lorravan.contract.common.AccountProvider
import io.lorravan.contract.common.base.viewmodel.BaseViewModel
import io.lorravan.contract.common.bean.AssetAccountsCurvesBean
import io.lorravan.contract.common.bean.all.LorravanBanner
import io.lorravan.contract.common.bean.all.LorravanUserBalances
import io.lorravan.contract.common.bean.all.LorravanUserUsableBalances
import io.lorravan.contract.common.bean.all.CommunityLeaderBean
import io.lorravan.contract.common.bean.all.HyperToken
import io.lorravan.contract.common.bean.all.StrategyWeeklyBestBean
import io.lorravan.contract.common.bean.assets_statistics.StatisticsItem
import io.lorravan.contract.common.http.request2.RetrofitClient
import io.lorravan.contract.common.http.rxjava3.ErrorHandlingObserver
import io.lorravan.contract.common.http.utils.JsonBodyUtils
import io.lorravan.contract.manager.StorageCache
import io.lorravan.contract.sdk.tt.saas.api.StrategyApi
import io.lorravan.contract.ui.fragment.asset.TransferEvent
import io.lorravan.contract.user.UserManager
import io.lorravan.contract.util.LogUtil
import io.lorravan.contract.util.NetworkUtils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import app.toast.ToastUtils
import kotlinx.coroutines.launch
import java.util.HashMap
import java.util.Locale
import java.util.TreeMap

class HomeViewModel : BaseViewModel() {

    val refreshLiveData: MutableLiveData<Any> = MutableLiveData()
    val loginLiveData: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Starts with the list stored by StorageCache.getHomeCustomFun, so an observer sees stored
     * entries before loadCustomId completes.
     */
    val customIdLiveData: MutableLiveData<List<LorravanBanner>?> = MutableLiveData(getDefaultBanners())
    val userBalancesLiveData: MutableLiveData<LorravanUserBalances> = MutableLiveData()
    val userBonusBalancesLiveData: MutableLiveData<LorravanUserUsableBalances?> = MutableLiveData()
    val communityLiveData: MutableLiveData<CommunityLeaderBean?> = MutableLiveData()
    val community7DProfitLiveData: MutableLiveData<Pair<String, List<StatisticsItem>?>> = MutableLiveData()
    val recommendLiveData: MutableLiveData<List<String>> = MutableLiveData()
    val statisticsDetailsLiveData: MutableLiveData<List<AssetAccountsCurvesBean>> = MutableLiveData()

    val hyperTokenLiveData: MutableLiveData<HyperToken?> = MutableLiveData()

    /**
     * Seeded from StorageCache.getBanners, so a stored list shows before loadBanners returns.
     */
    val bannersLiveData: MutableLiveData<List<LorravanBanner>?> = MutableLiveData(getCachedBanners())

    val aiFuncWeeklyBestStrategyLiveData: MutableLiveData<List<StrategyWeeklyBestBean>?> = MutableLiveData()

    private fun getCachedBanners(): List<LorravanBanner>? {
        return StorageCache.getBanners()
    }

    private fun getDefaultBanners(): List<LorravanBanner>? {
        return StorageCache.getHomeCustomFun()
    }

    /* =====================
       main data
   ===================== */

    fun loadUserBalances() {
        asyncScope.launch {
            val both = try {
                drawResult(HomeApi.create().getUserBalances())
            } catch (e: Exception) {
                Result.failure(e)
            }
            // A failed or thrown call posts null, which replaces any balance posted earlier.
            userBalancesLiveData.postValue(both?.getOrNull())
        }
    }

    fun loadUserBonusBalances(positionModel: Int) {
        asyncScope.launch {
            val both = try {
                // The first placeholder is always 1. For example, positionModel 2 gives
                // "v1/cfd/app/accountsCountInfo/1?positionModel=2".
                val url = String.format("v1/cfd/app/accountsCountInfo/%s?positionModel=%s", 1, positionModel)
                drawResult(HomeApi.create().getUsableBalances(url))
            } catch (e: Exception) {
                Result.failure(e)
            }
            userBonusBalancesLiveData.postValue(both?.getOrNull())
        }
    }

    fun transferBetweenAccounts(context: Context, transfer: TransferEvent) {
        // Both biz names are lowercased with the device's default locale. The map is passed to
        // transferOptions as-is, not wrapped in a JSON body.
        val map: MutableMap<String?, String?> = HashMap<String?, String?>()
        map.put("fromBiz", transfer.fromBiz.lowercase(Locale.getDefault()))
        map.put("toBiz", transfer.toBiz.lowercase(Locale.getDefault()))
        map.put("currencyId", transfer.currencyId)
        map.put("amount", transfer.amount)
        // The response goes to TransferCallback on the main thread. Its payload is ignored, so
        // only ErrorHandlingObserver's own handling reacts to the outcome.
        RetrofitClient
            .createService<ContractApi?>(ContractApi::class.java)
            .transferOptions(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(TransferCallback(context))
    }

    /**
     * Neither override adds behaviour: doNext(data) discards the payload and doNext() only defers
     * to the base class.
     */
    class TransferCallback(context: Context) : ErrorHandlingObserver<Any>(context) {
        override fun doNext(data: Any) {
        }

        override fun doNext() {
            super.doNext()
        }
    }


    fun submitTransferRequest(context: Context, transfer: TransferEvent) {
        val map: MutableMap<String?, String?> = HashMap<String?, String?>()
        // A fresh id is created on every call, so two submits of the same TransferEvent carry
        // different requestIds. Here toBiz is uppercased and the map is serialized through
        // JsonBodyUtils.
        map.put("requestId", NetworkUtils.createUniqueId())
        map.put("toBiz", transfer.toBiz.uppercase(Locale.getDefault()))
        map.put("currencyId", transfer.currencyId)
        map.put("amount", transfer.amount)
        RetrofitClient
            .createService<TransferApi?>(TransferApi::class.java)
            .transferOut(JsonBodyUtils.toJsonBody(map))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(SubmitTransferCallback(context))
    }


    /**
     * Discards the String response and leaves the outcome to ErrorHandlingObserver's handling.
     */
    class SubmitTransferCallback internal constructor(context: Context) : ErrorHandlingObserver<String>(context) {
        override fun doNext(data: String) {
        }
    }

    /* =====================
       banners
   ===================== */

    fun loadBanners() {
        asyncScope.launch {
            val both = try {
                drawResult(HomeApi.create().getHomeBanners())
            } catch (e: Exception) {
                Result.failure(e)
            }
            val data = both?.getOrNull()
            // Only a non-null list is cached and posted. After a failure, both the stored banners
            // and the value seeded at construction stay in place.
            if (data != null) {
                StorageCache.setBanners(data)
                bannersLiveData.postValue(data)
            }
        }
    }


    /* =====================
       customId
   ===================== */

    fun loadCustomId() {
        asyncScope.launch {
            val both = try {
                drawResult(HomeApi.create().getCustomAdBanners())
            } catch (e: Exception) {
                Result.failure(e)
            }
            val data = both?.getOrNull()
            // Unlike loadBanners, this stores and posts the result even when it is null, so a
            // failed load clears both the cached list and the current value.
            StorageCache.setHomeCustomFun(data)
            customIdLiveData.postValue(data)
        }
    }

    /* =====================
 AiFuncWeeklyBestStrategy
 ===================== */

    fun loadAiWeeklyBestStrategy(){
        asyncScope.launch {
            val both = try {
                drawResult(StrategyApi.getApi().getWeeklyBestStrategy())
            } catch (e: Exception) {
                Result.failure(e)
            }
            val data = both?.getOrNull()
            // Each entry is prepared with initStatisticsItem before it is posted. A null list is
            // posted unchanged.
            data?.forEach { it.initStatisticsItem() }
            aiFuncWeeklyBestStrategyLiveData.postValue(data)
        }
    }


    fun loadCommunity7DProfit(userId: String) {
        asyncScope.launch {
            val both = try {
                // Requests the user's daily profit rate over seven days from getStatisticsDetails.
                val map = hashMapOf(
                    "dataType" to "DAILY_PROFIT_RATE",
                    "timeType" to "SEVEN_DAYS",
                    "userId" to userId
                )
                drawResult(HomeApi.create().getStatisticsDetails(map))
            } catch (e: Exception) {
                Result.failure(e)
            }
            // The userId is paired with the list so observers can tell which user a result belongs
            // to, since calls for different users share this one LiveData. The list is null on
            // failure.
            community7DProfitLiveData.postValue(Pair(userId, both?.getOrNull()))
        }
    }

    fun loadCommunityHomeList() {
        asyncScope.launch {
            val both = try {
                // The userId is null when no user object is held, and it is passed on as null.
                val userId = UserManager.getInstance().userLorravan?.userId?.toString()
                drawResult(HomeApi.create().getCommunityLeaders(1, 3, userId))
            } catch (e: Exception) {
                Result.failure(e)
            }
            communityLiveData.postValue(both?.getOrNull())
        }
    }


    fun loadHyperToken() {
        // Sends an svc_id header. The path depends on login state: the account token endpoint when
        // logged in, the public key endpoint otherwise.
        val headers = TreeMap<String, String>()
        headers["svc_id"] = "hyper-card"
        val path = if (UserManager.isLoggedIn()) "v1/asset/accounts/svc/token" else "v1/asset/public/getApiKey"
        RetrofitClient.createService<HomeApi?>(HomeApi::class.java)
            .getHyperToken(path, headers)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ErrorHandlingObserver<HyperToken>() {
                // Runs on the main thread because of observeOn. postValue still hands the value
                // over asynchronously.
                override fun doNext(data: HyperToken) {
                    hyperTokenLiveData.postValue(data)
                }

                // The base error handling runs first, then the exception's message is shown as a
                // short toast.
                override fun error(e: Throwable) {
                    super.error(e)
                    ToastUtils.showShort(e.message)
                }
            })
    }

    fun loadInstrument() {
        asyncScope.launch {
            val both = try {
                drawResult(HomeApi.create().getDefaultCollection("cfd"))
            } catch (e: Exception) {
                // This is the only loader here that logs and prints a failure before posting null.
                LogUtil.logDebug("dev:MainCoin:requestData:" + e.message)
                e.printStackTrace()
                Result.failure(e)
            }
            recommendLiveData.postValue(both?.getOrNull())
        }
    }

    /**
     * With the default, the call becomes getStatistics(7, "total").
     */
    fun loadStatisticsDetails(period: Int = 7) {
        asyncScope.launch {
            val both = try {
                drawResult(StatisticsApi.getInstance().getStatistics(period, "total"))
            } catch (e: Exception) {
                Result.failure(e)
            }
            // Posts only when drawResult yielded a Result. A failure Result still posts null
            // through getOrNull.
            if (both != null) {
                statisticsDetailsLiveData.postValue(both.getOrNull())
            }
        }
    }

    fun openWebPage(context: Context, title: String?, url: String?, showTitle: Boolean) {
        // The non-null assertions throw NullPointerException if the host, title or url is null, so
        // callers must supply both strings.
        AccountProvider.getHost()!!.openWebPage(context, title!!, url!!, showTitle)
    }
}
