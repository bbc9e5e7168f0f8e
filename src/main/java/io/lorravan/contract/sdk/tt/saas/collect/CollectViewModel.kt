/*
 * Keeps the user's favourite symbols for the "cfd" and "spot" business types in step with the
 * server and local stores, and publishes the results through LiveData. At construction the two
 * recommend lists are seeded from lists saved in SettingsHolder, keeping only symbols that have a
 * coin config. Later, loadRecommendCfd and loadRecommendSpot refresh them from the server. Mark,
 * unmark and batch-edit requests report a (bizType, success) pair on batchSymbolsLiveData.
 * loadCollectList replaces the CollectManager items and then posts the list. Requests run on the
 * io scheduler, and their callbacks run on the main thread.
 */
package io.lorravan.contract.sdk.tt.saas.collect

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.lorravan.contract.common.http.request2.RetrofitClient
import io.lorravan.contract.common.http.rxjava3.ErrorHandlingObserver
import io.lorravan.contract.manager.CoinConfigManager
import io.lorravan.contract.manager.MarketManager
import io.lorravan.contract.sdk.tt.saas.AppHelper
import io.lorravan.contract.sdk.tt.saas.api.ContractApi
import io.lorravan.contract.sdk.tt.saas.manager.CollectManager
import io.lorravan.contract.sdk.tt.saas.ui.SettingsHolder
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class CollectViewModel : ViewModel() {
    /**
     * Filled while the object is being built, from the saved contract list. It starts as null when
     * neither a contract nor a spot account is present.
     */
    val recommendLiveData = MutableLiveData(buildInitialRecommend())
    val recommendSpotLiveData = MutableLiveData(buildInitialSpotRecommend())
    /**
     * Holds null both for an empty server list and for a failed load, so observers cannot tell the
     * two apart.
     */
    val collectListLiveData = MutableLiveData<List<String>>()
    /**
     * first is the bizType and second is whether the request succeeded; collect, cancel and batch
     * edit all post the same shape, so the value alone does not say which operation finished.
     */
    val batchSymbolsLiveData = MutableLiveData<Pair<String, Boolean>>()

    /** 合约品种：过滤掉没有配置的品种，结果写回推荐列表 */
    private fun filterContractSymbols(list: List<String>?): List<String> {
        // Keeps input order and duplicates; for example, ["A","B"] with only B configured gives
        // ["B"]. A null input gives an empty list.
        val filtered = mutableListOf<String>()
        list?.forEach {
            if (CoinConfigManager.findCoinConfig(it) != null) filtered.add(it)
        }
        // Side effect: even an empty result overwrites the stored contract recommend list.
        CollectManager.setContractRecommend(filtered)
        return filtered
    }

    /** 现货品种：同上，过滤后写回推荐列表 */
    private fun filterSpotSymbols(list: List<String>?): List<String> {
        // Same filtering as the contract variant, but symbols are checked against MarketManager
        // instead of CoinConfigManager.
        val filtered = mutableListOf<String>()
        list?.forEach {
            if (MarketManager.findCoinConfig(it) != null) filtered.add(it)
        }
        CollectManager.setSpotRecommend(filtered)
        return filtered
    }

    fun collectCoin(coin: String, bizType: String) {
        requestCollect(coin, bizType)
    }

    fun requestCollect(coin: String, bizType: String, needPostData: Boolean = true) {
        // When logged out, no request is sent and nothing is posted, so observers receive no value
        // at all.
        if (!AppHelper.isLoggedIn()) return
        val params = hashMapOf<String?, String>()
        params["instrumentName"] = coin
        params["bizType"] = bizType
        
        RetrofitClient.createService(ContractApi::class.java).markCollectionChecked(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ErrorHandlingObserver<Any>() {
                override fun doNext(data: Any?) {
                    // With needPostData false the request still runs, but neither success nor
                    // failure is reported.
                    if (needPostData) {
                        batchSymbolsLiveData.postValue(bizType to true)
                    }
                }
                override fun error(e: Throwable) {
                    if (needPostData) {
                        batchSymbolsLiveData.postValue(bizType to false)
                    }
                }
            })
    }

    fun checkBatchSymbols(symbols: List<String>, bizType: String) {
        val params = hashMapOf<String?, String>()
        // fold adds a comma after every symbol, so ["A","B"] becomes "A,B," and an empty list
        // becomes "".
        params["instrumentNames"] = symbols.fold("") { acc, s -> "$acc$s," }.toString()
        // bizType is passed as its own argument here, not inside the parameter map as in
        // requestCollect.
        RetrofitClient.createService(ContractApi::class.java).editCollection(params, bizType)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ErrorHandlingObserver<Any>() {
                override fun doNext(data: Any?) {
                    batchSymbolsLiveData.postValue(bizType to true)
                }
                override fun error(e: Throwable) {
                    batchSymbolsLiveData.postValue(bizType to false)
                }
            })
    }

    fun loadCollectList(bizType: String) {
        RetrofitClient.createService(ContractApi::class.java).getCollectionList(bizType)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ErrorHandlingObserver<List<String>>() {
                override fun doNext(data: List<String>?) {
                    // Clearing before saving replaces the stored items for this bizType instead of
                    // merging them. The list is posted only after both steps finish, using
                    // postValue because this block runs off the main thread.
                    GlobalScope.launch {
                        CollectManager.clearItems(bizType)
                        CollectManager.saveItems(data, bizType)
                        if (data.isNullOrEmpty()) {
                            collectListLiveData.postValue(null)
                        } else {
                            collectListLiveData.postValue(data)
                        }
                    }
                }
                override fun error(e: Throwable) {
                    // On failure the locally stored items are left untouched, and only null is
                    // posted.
                    collectListLiveData.postValue(null)
                }
            })
    }

    fun loadRecommendCfd() {
        RetrofitClient.createService(ContractApi::class.java).getCollectionDefault("cfd")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ErrorHandlingObserver<List<String>>() {
                override fun doNext(data: List<String>?) {
                    // The unfiltered server list is saved, so the next buildInitialRecommend
                    // filters it again against whatever configs exist at that time.
                    SettingsHolder.setContractCollected(data)
                    val filtered = mutableListOf<String>()
                    data?.forEach {
                        if (CoinConfigManager.findCoinConfig(it) != null) {
                            filtered.add(it)
                        }
                    }
                    // 用过滤后的列表写回推荐列表，并与 recommendLiveData 保持一致
                    CollectManager.setContractRecommend(filtered)
                    recommendLiveData.postValue(filtered)
                }
                // Errors are ignored, so recommendLiveData keeps its previous value.
                override fun error(e: Throwable) {
                }
            })
    }

    fun loadSpotCollectList() {
        loadCollectList("spot")
    }

    fun loadRecommendSpot() {
        RetrofitClient.createService(ContractApi::class.java).getCollectionDefault("spot")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ErrorHandlingObserver<List<String>>() {
                override fun doNext(data: List<String>?) {
                    // Mirrors loadRecommendCfd but for spot, saving the raw list and filtering it
                    // through MarketManager.
                    SettingsHolder.setSpotCollected(data)
                    val filtered = mutableListOf<String>()
                    data?.forEach {
                        if (MarketManager.findCoinConfig(it) != null) {
                            filtered.add(it)
                        }
                    }
                    CollectManager.setSpotRecommend(filtered)
                    recommendSpotLiveData.postValue(filtered)
                }
                override fun error(e: Throwable) {
                }
            })
    }

    /** 读取本地保存的合约推荐列表并过滤；条件不满足时返回 null */
    fun buildInitialRecommend(): List<String>? {
        val helper = io.lorravan.contract.sdk.tt.saas.AppHelper
        // True for either a contract or a spot account. When true, the filtering also overwrites
        // CollectManager's contract recommend list during construction.
        val hasContractAccount = helper.isContractAccount() || helper.isSpotAccount()

        return if (hasContractAccount) {
            filterContractSymbols(SettingsHolder.getContractCollected())
        } else null
    }

    fun buildInitialSpotRecommend(): List<String>? {
        // When spot is disabled, the saved list is not read and the stored spot recommend list is
        // left as it was.
        if (!AppHelper.isSpotEnabled()) return null
        return filterSpotSymbols(SettingsHolder.getSpotCollected())
    }

    fun cancelCoin(coin: String, bizType: String) {
        requestCancel(coin, bizType)
    }

    fun requestCancel(coin: String, bizType: String, needPostData: Boolean = true) {
        // Mirrors requestCollect through markCollectionUnchecked; success and failure post the
        // same pairs a collect would.
        if (!AppHelper.isLoggedIn()) return
        val params = hashMapOf<String?, String>()
        params["instrumentName"] = coin
        params["bizType"] = bizType

        RetrofitClient.createService(ContractApi::class.java).markCollectionUnchecked(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ErrorHandlingObserver<Any>() {
                override fun doNext(data: Any?) {
                    if (needPostData) {
                        batchSymbolsLiveData.postValue(bizType to true)
                    }
                }
                override fun error(e: Throwable) {
                    if (needPostData) {
                        batchSymbolsLiveData.postValue(bizType to false)
                    }
                }
            })
    }
}
