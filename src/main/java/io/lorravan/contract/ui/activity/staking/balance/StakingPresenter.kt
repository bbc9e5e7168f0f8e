/*
 * Holds the staking screens' state as live data and fills it from StakingApi calls. Each load
 * method launches a coroutine in viewModelScope and passes the API response through drawResult. A
 * thrown exception becomes a failed Result, and the value is then posted with postValue. Nothing
 * links the loads, so they can run in any order, and the last post to a live data wins. Most loads
 * post only on success; product details and the asset list also post null, and redeem posts its
 * type with a success flag.
 */
package io.lorravan.contract.ui.activity.staking.balance

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import paging.PageData
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import io.lorravan.contract.api.StakingApi
import io.lorravan.contract.common.base.viewmodel.BaseViewModel
import io.lorravan.contract.common.bean.staking.StakingAssetListBean
import io.lorravan.contract.common.bean.staking.StakingBalanceBean
import io.lorravan.contract.common.bean.staking.StakingHistoryOrderBean
import io.lorravan.contract.common.bean.staking.StakingIntroBean
import io.lorravan.contract.common.bean.staking.StakingOrderBean
import io.lorravan.contract.common.bean.staking.StakingOrderDetailsBean
import io.lorravan.contract.common.bean.staking.StakingProductBean
import io.lorravan.contract.common.bean.staking.StakingProductDetailsBean
import kotlinx.coroutines.launch

/**
 * Screens read results only through the getters below, so each request and its answer meet at one
 * live data.
 */
class StakingPresenter : BaseViewModel() {

    /**
     * Each getter returns the mutable live data itself, so a caller can post to it as well as
     * observe it.
     */
    private val balanceLiveData = MutableLiveData<StakingBalanceBean>()
    private val productLiveData = MutableLiveData<StakingProductBean>()
    private val orderLiveData = MutableLiveData<PageData<StakingOrderBean>>()
    private val historyOrderLiveData = MutableLiveData<PageData<StakingHistoryOrderBean>>()
    private val redeemLiveData = MutableLiveData<Pair<String, Boolean>>()
    private val redeemLimitLiveData = MutableLiveData<Double?>()
    private val orderDetailsLiveData = MutableLiveData<StakingOrderDetailsBean>()
    private val productDetailsLiveData = MutableLiveData<StakingProductDetailsBean?>()
    private val introLiveData = MutableLiveData<StakingIntroBean>()
    private val incomeDetailLiveData = MutableLiveData<PageData<StakingHistoryOrderBean>>()
    private val assetListLiveData = MutableLiveData<List<StakingAssetListBean>?>()

    fun getHistoryOrderLiveData(): MutableLiveData<PageData<StakingHistoryOrderBean>> {
        return historyOrderLiveData
    }

    fun getIncomeDetailLiveData(): MutableLiveData<PageData<StakingHistoryOrderBean>> {
        return incomeDetailLiveData
    }

    fun getIntroLiveData(): MutableLiveData<StakingIntroBean> {
        return introLiveData
    }

    fun getOrderDetailsLiveData(): MutableLiveData<StakingOrderDetailsBean> {
        return orderDetailsLiveData
    }
    fun getOrderLiveData(): MutableLiveData<PageData<StakingOrderBean>> {
        return orderLiveData
    }

    fun getProductDetailsLiveData(): MutableLiveData<StakingProductDetailsBean?> {
        return productDetailsLiveData
    }

    fun getRedeemLimitLiveData(): MutableLiveData<Double?> {
        return redeemLimitLiveData
    }

    fun getRedeemLiveData(): MutableLiveData<Pair<String, Boolean>> {
        return redeemLiveData
    }

    fun getAssetListLiveData(): MutableLiveData<List<StakingAssetListBean>?> {
        return assetListLiveData
    }

    fun getBalanceLiveData(): MutableLiveData<StakingBalanceBean> {
        return balanceLiveData
    }

    fun getProductLiveData(): MutableLiveData<StakingProductBean> {
        return productLiveData
    }

    /**
     * Asks for page pager of the income records for id, with the page size fixed at 20; a failed
     * call keeps the last posted page.
     */
    fun loadIncomeDetail(id: String,pager: Int) {
        viewModelScope.launch {
            val r = try {
                drawResult(StakingApi.create().getStakingIncomes(id,pager,20))
            } catch (e: Exception) {
                Result.failure(e)
            }
            // This is null both when drawResult gives no Result and when the Result is a failure,
            // so neither case posts.
            r?.getOrNull()?.let {
                getIncomeDetailLiveData().postValue(it)
            }
        }
    }

    /**
     * Posts the intro for one currency name only when the call succeeds.
     */
    fun loadIntro(currencyName: String) {
        viewModelScope.launch {
            val r = try {
                drawResult(StakingApi.create().getStakingIntro(currencyName))
            } catch (e: Exception) {
                Result.failure(e)
            }
            r?.getOrNull()?.let {
                getIntroLiveData().postValue(it)
            }
        }
    }

    /**
     * Loads page pager of orders filtered by status, 20 per page, into orderLiveData.
     */
    fun loadOrders(status: Int,pager: Int) {
        viewModelScope.launch {
            val r = try {
                drawResult(StakingApi.create().getStakingOrders(status,pager,20))
            } catch (e: Exception) {
                Result.failure(e)
            }
            r?.getOrNull()?.let {
                getOrderLiveData().postValue(it)
            }
        }
    }

    /**
     * Fills orderDetailsLiveData for one order id and leaves it untouched on failure.
     */
    fun loadOrderDetails(id: String) {
        viewModelScope.launch {
            val r = try {
                drawResult(StakingApi.create().getStakingOrderDetails(id))
            } catch (e: Exception) {
                Result.failure(e)
            }
            r?.getOrNull()?.let {
                getOrderDetailsLiveData().postValue(it)
            }
        }
    }

    fun loadProductDetails(productId: String) {
        viewModelScope.launch {
            val r = try {
                drawResult(StakingApi.create().getStakingProductDetails(productId))
            } catch (e: Exception) {
                Result.failure(e)
            }
            // Unlike the loads above, a failure posts null here, so the observer also hears about
            // an unsuccessful request.
            getProductDetailsLiveData().postValue(r?.getOrNull())
        }
    }

    fun loadProducts() {
        viewModelScope.launch {
            val r = try {
                drawResult(StakingApi.create().getStakingProducts())
            } catch (e: Exception) {
                Result.failure(e)
            }
            // Only a loaded list is posted: the live data and its observer take no null.
            r?.getOrNull()?.let {
                getProductLiveData().postValue(it)
            }
        }
    }

    // Does nothing.
    fun reset() {

    }

    /**
     * This fills the asset list, not balanceLiveData, and posts null when the call fails.
     */
    fun loadStakingBalance() {
        viewModelScope.launch {
            val r = try {
                drawResult(StakingApi.create().getStakingBalanceDetails())
            } catch (e: Exception) {
                Result.failure(e)
            }
            getAssetListLiveData().postValue(r?.getOrNull())
        }
    }

    /**
     * Only a successful call updates balanceLiveData; see loadStakingBalance for the asset
     * breakdown.
     */
    fun fetchBalance() {
        viewModelScope.launch {
            val result = try {
                drawResult(StakingApi.create().getStakingBalance())
            } catch (e: Exception) {
                Result.failure(e)
            }
            result?.getOrNull()?.let {
                getBalanceLiveData().postValue(it)
            }
        }
    }

    fun redeem(id: String,type:String) {
        viewModelScope.launch {
            val r = try {
                drawResult(StakingApi.create().redeemStakingOrder(id,type))
            } catch (e: Exception) {
                Result.failure(e)
            }
            // A missing Result counts as failure, so a failed redeem(id, "a") posts Pair("a",
            // false) and the observer can tell which redeem type finished.
            getRedeemLiveData().postValue(Pair(type, r?.isSuccess ?: false))
        }
    }

    // The limit is read from the JSON object by the coin name; any failure posts null.
    fun loadRedeemLimit(id: String,coinName: String) {
        viewModelScope.launch {
            try {
                // If the call fails or the result is not a JSON object, nothing is posted; null is
                // posted only from the catch below.
                drawResult(StakingApi.create().redeemStakingOrderLimit(id))?.getOrNull()?.let { element: JsonElement ->
                    if (element.isJsonObject) {
                        val menu: JsonObject = element.asJsonObject
                        // A missing key gives null and posts it; a value that is not a number
                        // makes asDouble throw, which reaches the catch.
                        val limit = menu[coinName]?.asDouble
                        getRedeemLimitLiveData().postValue(limit)
                    }
                }
            } catch (e: Exception) {
                // The catch covers both the request and the parsing above, so any exception thrown
                // there ends here.
                getRedeemLimitLiveData().postValue(null)
            }

        }
    }

    /**
     * Loads page pager of finished orders of the given type, 20 per page, posting only a
     * successful page.
     */
    fun loadHistoryOrder(type:Int,pager: Int) {
        viewModelScope.launch {
            val r = try {
                drawResult(StakingApi.create().getFinishedStakingOrders(type,pager,20))
            } catch (e: Exception) {
                Result.failure(e)
            }
            r?.getOrNull()?.let {
                getHistoryOrderLiveData().postValue(it)
            }
        }
    }


}
