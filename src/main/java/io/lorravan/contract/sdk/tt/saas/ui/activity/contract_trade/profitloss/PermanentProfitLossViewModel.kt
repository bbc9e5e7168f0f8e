/*
 * Manages permanent take-profit/stop-loss orders for contract positions and publishes each server
 * response through LiveData for the screen to observe. Each public method launches a coroutine on
 * asyncScope, calls StopProfitLossApi, and turns any thrown exception into Result.failure so the
 * coroutine ends normally. It then posts the outcome to the matching field. Mutations report
 * success flags through UnPeekLiveData event holders, and queries post their data or null.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.profitloss

import androidx.lifecycle.MutableLiveData
import paging.PageData
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import io.lorravan.contract.common.base.viewmodel.BaseViewModel
import io.lorravan.contract.common.bean.all.ContractHistoryBean
import io.lorravan.contract.common.bean.all.PermanentProfitLossBean
import io.lorravan.contract.sdk.tt.saas.api.StopProfitLossApi
import kotlinx.coroutines.launch
import retrofit2.http.Query

/**
 * Methods return immediately, and callers read results only by observing the fields, so two
 * overlapping calls of the same method post in whichever order their requests finish.
 */
class PermanentProfitLossViewModel : BaseViewModel() {

    /**
     * Filled by getProfitLossData with the rows of one page, or null when the request fails.
     */
    val profitLossListAll: MutableLiveData<List<PermanentProfitLossBean>> = MutableLiveData()
    /**
     * Filled by getProfitLossByPositionId, and set to null on failure, which clears the shown
     * list.
     */
    val profitLossList: MutableLiveData<List<PermanentProfitLossBean>> = MutableLiveData()
    /**
     * Posted only with true; a failed delete posts nothing, so observers never receive false here.
     */
    val profitLossDeleteAll: UnPeekLiveData<Boolean> = UnPeekLiveData()
    val profitLossDeleteOne: UnPeekLiveData<Boolean> = UnPeekLiveData()
    /**
     * Receives result?.isSuccess, so observers can get true, false on failure, or null.
     */
    val profitLossAddOne: UnPeekLiveData<Boolean> = UnPeekLiveData()
    val profitLossUpdateOne: UnPeekLiveData<Boolean> = UnPeekLiveData()

    /**
     * Filled by getProfitLossContractData; failures go to profitLossError instead.
     */
    val profitLossContractList: MutableLiveData<PageData<ContractHistoryBean>> = MutableLiveData()
    val profitLossDetail: MutableLiveData<PermanentProfitLossBean> = MutableLiveData()
    // 部分止盈止损可用数量
    val partTpSlUsable: MutableLiveData<Pair<Double, Int>> = MutableLiveData()
    // 获取委托错误回调
    val profitLossError: MutableLiveData<Throwable> = MutableLiveData()

    // 限价止盈步
    val profitLimitLossUpdate: UnPeekLiveData<Boolean> = UnPeekLiveData()

    val onClickToAddTPSLLiveData = UnPeekLiveData<Pair<String, PermanentProfitLossBean?>>()

    val onDismissLiveData = UnPeekLiveData<Boolean>()

    // 添加止盈止损
    fun addProfitLoss(params: Map<String, String>) {
        asyncScope.launch {
            // 执行网络请求
            val result = try {
                StopProfitLossApi.api.addProfitLoss(params).drawResult()
            } catch (e: Exception) {
                // Catching here means network or parsing errors become a false success flag rather
                // than crashing the coroutine scope.
                kotlin.Result.failure(e)
            }
            // 请求成功
            profitLossAddOne.postValue(result?.isSuccess)
        }

    }

    // 删除所有止盈止损
    fun deleteALLProfitLoss(positionId: String = "") {
        asyncScope.launch {
            // 执行网络请求
            val result = try {
                StopProfitLossApi.api.deleteAllByPositionId(positionId).drawResult()
            } catch (e: Exception) {
                kotlin.Result.failure(e)
            }
            // 请求成功
            if (result?.isSuccess == true) {
                // Only success is reported, matching deleteOneProfitLoss below.
                profitLossDeleteAll.postValue(true)
            }
        }

    }

    // 删除单个止盈止损
    fun deleteOneProfitLoss(id: Long) {
        asyncScope.launch {
            // 执行网络请求
            val result = try {
                StopProfitLossApi.api.deleteById(id).drawResult()
            } catch (e: Exception) {
                kotlin.Result.failure(e)
            }
            // 请求成功
            if (result?.isSuccess == true) {
                profitLossDeleteOne.postValue(true)
            }
        }

    }

    fun getProfitLossByPositionId(id: Long) {
        asyncScope.launch {
            // 执行网络请求
            val result = try {
                StopProfitLossApi.api.getByPositionId(id).drawResult()
            } catch (e: Exception) {
                kotlin.Result.failure(e)
            }
            // getOrNull yields null on failure, so observers must handle a null list.
            profitLossList.postValue(result?.getOrNull())
        }

    }

    fun getProfitLossContractData(
        type: String = "current",
        instrument: String? = "",
        page: Int = 1,
        pageSize: Int = 15,
        showCanceled: Boolean = false,
        startTime: Long? = null,
        endTime: Long? = null
    ) {
        asyncScope.launch {
            // 执行网络请求
            val result = try {
                // Filters pass straight through; null startTime and endTime leave the time range
                // unbounded as far as this code is concerned.
                StopProfitLossApi.api.getProfitLossContractList(type, instrument,page, pageSize, showCanceled, startTime, endTime).drawResult()
            } catch (e: Exception) {
                kotlin.Result.failure(e)
            }
            // On failure the error is posted and the method returns early, so
            // profitLossContractList keeps its previous value.
            if (result?.isFailure == true) {
                profitLossError.postValue(result.exceptionOrNull())
                return@launch
            }
            // 转换类型
            val data = result?.getOrNull()?.let { order ->
                val list = order.data.map { item ->
                    ContractHistoryBean(item, null)
                }
                // Each server item is wrapped as ContractHistoryBean(item, null), and the paging
                // fields are copied unchanged; a page with 15 items and total 40 becomes a
                // PageData with 15 beans and total 40.
                PageData<ContractHistoryBean>().apply {
                    pages = order.pages
                    current = order.current
                    total = order.total
                    this.data = list
                }
            }
            // Null only when drawResult itself returned null, since failures already returned
            // above.
            profitLossContractList.postValue(data)
        }

    }

    /**
     * The default page size of 1000 aims to fetch the full list in one request.
     */
    fun getProfitLossData(page:Int = 1, @Query("pageSize") pageSize:Int = 1000) {

        asyncScope.launch {
            // 执行网络请求
            val result = try {
                StopProfitLossApi.api.getProfitLossList(page = page, pageSize = pageSize).drawResult()
            } catch (e: Exception) {
                kotlin.Result.failure(e)
            }
            profitLossListAll.postValue(result?.getOrNull()?.rows)
        }
    }

    // 获取止盈止损详情
    fun getProfitLossHistoryById(id:Long) {

        asyncScope.launch {
            // 执行网络请求
            val result = try {
                StopProfitLossApi.api.getHistoryById(id).drawResult()
            } catch (e: Exception) {
                kotlin.Result.failure(e)
            }
            // Null on failure, so the detail view must tolerate a missing bean.
            profitLossDetail.postValue(result?.getOrNull())
        }
    }


    // 限价止盈步
    fun updateLimitProfitLoss(params: Map<String, String>) {
        asyncScope.launch {
            // 执行网络请求
            val result = try {
                StopProfitLossApi.api.updateOrderStop(params).drawResult()
            } catch (e: Exception) {
                kotlin.Result.failure(e)
            }
            // 请求成功
            profitLimitLossUpdate.postValue(result?.isSuccess)
        }

    }

    fun updateProfitLoss(params: Map<String, String>) {
        asyncScope.launch {
            // 执行网络请求
            val result = try {
                StopProfitLossApi.api.updateProfitLoss(params).drawResult()
            } catch (e: Exception) {
                kotlin.Result.failure(e)
            }
            // 请求成功
            profitLossUpdateOne.postValue(result?.isSuccess)
        }
    }
}
