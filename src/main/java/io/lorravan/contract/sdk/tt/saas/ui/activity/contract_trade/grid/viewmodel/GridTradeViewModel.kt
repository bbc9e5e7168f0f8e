/*
 * Backs the grid trading screens by turning each user action or screen load into one contract API
 * request and posting the outcome to a LiveData field that the UI observes. Every call runs on the
 * RxJava IO scheduler and is observed on the main thread. The three policy-list loaders share
 * fetchGridPolicies, which checks login and builds the query map; each passes its own observer,
 * and that observer decides which LiveData receives the page. On failure, list and detail loads
 * post null so the UI can clear its view, while actions post the exception text to errorLiveData,
 * which comes from BaseViewModel.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.grid.viewmodel

import androidx.lifecycle.MutableLiveData
import io.lorravan.contract.common.base.viewmodel.BaseViewModel
import io.lorravan.contract.common.bean.GridCreatePolicyBean
import io.lorravan.contract.common.bean.GridDetailsBean
import io.lorravan.contract.common.bean.GridDetailsPendingBean
import io.lorravan.contract.common.bean.GridDetailsTransactionRecordBean
import io.lorravan.contract.common.bean.GridDetailsWrapper
import io.lorravan.contract.common.http.request2.RetrofitClient
import io.lorravan.contract.common.http.rxjava3.ErrorHandlingObserver
import io.lorravan.contract.common.utlis.TimeUtils
import io.lorravan.contract.common.AppRuntime
import io.lorravan.contract.sdk.tt.saas.LoginManager
import io.lorravan.contract.sdk.tt.saas.R
import io.lorravan.contract.sdk.tt.saas.api.ContractApi
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Its only state is the LiveData fields below. They are written only through postValue from
 * observer callbacks, so each value reaches observers as the latest result of the most recent
 * call.
 */
class GridTradeViewModel : BaseViewModel() {

    //查询合约网格档位和杠杆
    // 合约网格杠杆档位
    val gridLevel = MutableLiveData<ArrayList<Int>?>()
    // 合约网格档位
    val gridPriceList = MutableLiveData<List<Double>>()
    // 创建网格
    val createPolicy = MutableLiveData<String?>()
    // 网格划转比例
    val gridRatio = MutableLiveData<Double?>()
    // 停止网格
    val stopGridPolicy = MutableLiveData<String>()
    // 止盈止损
    val stopProfitChange = MutableLiveData<String?>()
    /**
     * The type is sent as the gridStatus query value: CURRENT becomes "1" and HISTORY becomes "2".
     */
    enum class GridStatus(val type: Int) {
        CURRENT(1), HISTORY(2)
    }

    // 当前订单列表
    val gridCurrentPolicyList = MutableLiveData<GridDetailsWrapper?>()
    // 历史订单列表
    val gridHistoryPolicyList = MutableLiveData<GridDetailsWrapper?>()
    // 合约网格当前策略列表
    val gridPolicyList = MutableLiveData<GridDetailsWrapper?>()


    //调入调出合约网格资金
    // 调入合约网格资金
    val gridTransferIn = MutableLiveData<String>()
    // 调出合约网格资金
    val gridTransferOut = MutableLiveData<String>()



    //合约网格详情
    // 合约网格详情
    val gridDetails = MutableLiveData<GridDetailsBean?>()
    // 合约网格挂单详情
    val gridDetailsPending = MutableLiveData<GridDetailsPendingBean>()
    // 合约网格挂单详情为空
    val gridDetailsPendingNull = MutableLiveData<Any?>()
    // 合约网格成交详情
    val gridDetailsTransactionRecord = MutableLiveData<GridDetailsTransactionRecordBean>()


    //点击软键盘变化
    val createPolicySoftKyBoard = MutableLiveData<Boolean?>(false)


    /**
     * Shared by loadGridPolicyList, loadHistoryGridPolicies and loadCurrentGridPolicies. The
     * caller's observer alone decides which LiveData gets the result, so two loaders with the same
     * status can still feed different screens.
     */
    private fun fetchGridPolicies(
        page: Int,
        pageSize: Int,
        gridStatus: GridStatus,
        contractSymbol: String?,
        endDate: String?,
        startDate: String?,
        observer: ErrorHandlingObserver<GridDetailsWrapper>
    ) {
        // When logged out, the method returns before subscribing. The observer is never called, so
        // its LiveData keeps whatever it last held and no null is posted.
        if (!LoginManager.isLogin()) return

        // For example, page=1, pageSize=20 and CURRENT give {"page":"1", "pageSize":"20",
        // "gridStatus":"1"} before the optional filters are added.
        val params = mutableMapOf<String?, String>(
            "page" to page.toString(),
            "pageSize" to pageSize.toString(),
            "gridStatus" to gridStatus.type.toString()
        ).apply {
            // Each filter is added only when it is non-null. An empty string is still sent as a
            // key with an empty value.
            contractSymbol?.let { this["contractSymbol"] = it }
            endDate?.let { this["endDate"] = it }
            startDate?.let { this["startDate"] = it }
        }

        val contractApi = io.lorravan.contract.common.http.request2.RetrofitClient.createService<io.lorravan.contract.sdk.tt.saas.api.ContractApi>(
            io.lorravan.contract.sdk.tt.saas.api.ContractApi::class.java
        )

        // Work runs on the IO scheduler and results arrive on the main thread. postValue in the
        // observers also works from any thread.
        contractApi.queryGridDetails(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    // 当前订单
    fun loadGridPolicyList(page: Int, pageSize: Int) {
        // No symbol or date filters are sent, and the page goes to gridPolicyList rather than
        // gridCurrentPolicyList, even though both use the CURRENT status.
        fetchGridPolicies(
            page = page,
            pageSize = pageSize,
            gridStatus = GridStatus.CURRENT,
            contractSymbol = null,
            endDate = null,
            startDate = null,
            object : ErrorHandlingObserver<GridDetailsWrapper>() {
                override fun doNext(wrapper: GridDetailsWrapper?) {
                    gridPolicyList.postValue(wrapper)
                }

                // After the base handler runs, null is posted, so observers of gridPolicyList must
                // treat null as a failed load.
                override fun error(e: Throwable) {
                    super.error(e)
                    gridPolicyList.postValue(null)
                }
            })
    }

    // 历史订单
    fun loadHistoryGridPolicies(
        page: Int,
        pageSize: Int,
        contractSymbol: String?,
        endDate: String?,
        startDate: String?
    ) {
        // Positional arguments map in the order page, pageSize, status, contractSymbol, endDate,
        // startDate. Swapping endDate and startDate here would silently swap the date filters.
        fetchGridPolicies(
            page, pageSize, GridStatus.HISTORY,
            contractSymbol,
            endDate,
            startDate,
            object :
                ErrorHandlingObserver<GridDetailsWrapper>() {
                override fun doNext(data: GridDetailsWrapper) {
                    gridHistoryPolicyList.postValue(data)
                }

                // A failure clears the history list by posting null after the base error handling.
                override fun error(e: Throwable) {
                    super.error(e)
                    gridHistoryPolicyList.postValue(null)
                }
            }
        )
    }

    //查询合约网格详情
    fun loadGridDetails(id: String) {
        // The service is created again on every call; nothing is cached in the view model.
        val contractApi = io.lorravan.contract.common.http.request2.RetrofitClient.createService<io.lorravan.contract.sdk.tt.saas.api.ContractApi>(
            io.lorravan.contract.sdk.tt.saas.api.ContractApi::class.java
        )
        contractApi.getGridDetail(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ErrorHandlingObserver<GridDetailsBean>() {
                override fun doNext(data: GridDetailsBean) {
                    gridDetails.postValue(data)
                }

                // Posting null on failure lets a detail screen tell a failed load apart from the
                // last good value.
                override fun error(e: Throwable) {
                    super.error(e)
                    gridDetails.postValue(null)
                }
            })
    }

    // 订阅网格详情: the details arrive in gridDetails, as from loadGridDetails
    fun subscribeGridDetail(id: String) = loadGridDetails(id)

    //停止网格
    fun stopGridPolicy(id: String) {
        // On success, the grid id is posted rather than the response body, so the observer learns
        // which grid stopped.
        RetrofitClient.createService<ContractApi>(ContractApi::class.java)
            .stopGrid(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ErrorHandlingObserver<Any>() {
                // Both doNext overloads post the same id, so success is reported whichever
                // overload the base observer invokes.
                override fun doNext(data: Any) {
                    stopGridPolicy.postValue(id)
                }

                // Unlike most handlers here, super.error is not called. The failure reaches the UI
                // only as text in errorLiveData, and stopGridPolicy is left unchanged.
                override fun error(e: Throwable) {
                    errorLiveData.postValue(e.toString())
                }

                override fun doNext() {
                    stopGridPolicy.postValue(id)
                }
            })
    }

    /**
     * The string returned by the create call is posted to createPolicy as-is, including null.
     * Failures go to the base handler and to errorLiveData instead.
     */
    fun createPolicy(request: GridCreatePolicyBean) {
        RetrofitClient.createService<ContractApi>(ContractApi::class.java)
            .createGrid(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ErrorHandlingObserver<String>() {
                override fun error(e: Throwable) {
                    super.error(e)
                    errorLiveData.postValue(e.toString())
                }

                override fun doNext(result: String?) {
                    createPolicy.postValue(result)
                }

            })
    }

    /**
     * On failure, gridDetailsPending is not touched and keeps its previous value. Only
     * errorLiveData reports the problem.
     */
    fun loadGridDetailsPending(id: String) {
        RetrofitClient.createService<ContractApi>(ContractApi::class.java)
            .getGridPendingOrders(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ErrorHandlingObserver<GridDetailsPendingBean>() {
                override fun doNext(data: GridDetailsPendingBean) {
                    gridDetailsPending.postValue(data)
                }

                override fun error(e: Throwable) {
                    super.error(e)
                    errorLiveData.postValue(e.toString())
                }
            })
    }

    // 查询合约网格成交记录
    fun loadTransactionRecords(page: Int, pageSize: Int, id: String, type: Int = 0) {
        // Page and pageSize are sent as strings. The type defaults to 0 when the caller leaves it
        // out.
        val contractApi = io.lorravan.contract.common.http.request2.RetrofitClient.createService<io.lorravan.contract.sdk.tt.saas.api.ContractApi>(
            io.lorravan.contract.sdk.tt.saas.api.ContractApi::class.java
        )
        contractApi.getGridTransactionRecord(page.toString(), pageSize.toString(), id, type)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ErrorHandlingObserver<GridDetailsTransactionRecordBean>() {
                // Each response replaces the previous value. Appending pages for endless scrolling
                // is left to the observer.
                override fun doNext(data: GridDetailsTransactionRecordBean) {
                    gridDetailsTransactionRecord.postValue(data)
                }

                override fun error(e: Throwable) {
                    super.error(e)
                    errorLiveData.postValue(e.toString())
                }
            })
    }


    //返回可用的杠杆
    fun loadGridLevel(symbol: String) {
        val contractApi = io.lorravan.contract.common.http.request2.RetrofitClient.createService<io.lorravan.contract.sdk.tt.saas.api.ContractApi>(
            io.lorravan.contract.sdk.tt.saas.api.ContractApi::class.java
        )
        // The symbol is uppercased before sending, so "btcusdt" and "BTCUSDT" request the same
        // leverage options.
        contractApi.getLeverageOptions(symbol.uppercase())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ErrorHandlingObserver<ArrayList<Int>>() {
                // A null list is posted unchanged, which the nullable ArrayList type of gridLevel
                // allows.
                override fun doNext(list: ArrayList<Int>?) {
                    gridLevel.postValue(list)
                }

                override fun error(e: Throwable) {
                    super.error(e)
                    errorLiveData.postValue(e.toString())
                }
            })
    }

    //更新止盈止损设置
    fun updateStopProfitLoss(id: String, stopProfit: String?, stopLoss: String?) {
        // The id is always sent. The stopProfit and stopLoss keys are included only when non-null,
        // so passing null for one leaves that key out of the request.
        val map = mutableMapOf<String?, String>(
            "id" to id // id是必传参数
        ).apply {
            stopProfit?.let { this["stopProfit"] = it }
            stopLoss?.let { this["stopLoss"] = it }
        }

        RetrofitClient.createService(ContractApi::class.java)
            .checkProfitAndLoss(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ErrorHandlingObserver<Any>() {
                // On success, the grid id is posted and a localized success toast is shown through
                // the login manager's app helper.
                override fun doNext(data: Any) {
                    stopProfitChange.postValue(id)
                    LoginManager.appHelper.showToast(
                        AppRuntime.getInstance().application.getString(R.string.hyp_tiny_saas_setting_success),
                        0
                    )
                }

                // Failures go through the base handler and are also posted as text to the error
                // LiveData. stopProfitChange is not updated.
                override fun error(e: Throwable) {
                    super.error(e)
                    errorLiveData.postValue(e.toString())
                }

            })
    }


    //获取网格最大划转比例
    fun loadGridRatio(symbol: String) {
        val contractApi = io.lorravan.contract.common.http.request2.RetrofitClient.createService<io.lorravan.contract.sdk.tt.saas.api.ContractApi>(
            io.lorravan.contract.sdk.tt.saas.api.ContractApi::class.java
        )
        // The symbol is uppercased like in loadGridLevel. The ratio is posted as-is and may be
        // null.
        contractApi.getGridTradeRatio(symbol.uppercase())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ErrorHandlingObserver<Double>() {
                override fun doNext(ratio: Double?) {
                    gridRatio.postValue(ratio)
                }

                override fun error(e: Throwable) {
                    super.error(e)
                    errorLiveData.postValue(e.toString())
                }
            })
    }

    /**
     * The request map carries the grid id, the amount as an unparsed string, and a requestId
     * formatted from the current time down to milliseconds. Two transfers started in the same
     * millisecond would carry the same requestId.
     */
    fun transferIn(id: String, amount: String) {
        val contractApi = io.lorravan.contract.common.http.request2.RetrofitClient.createService<io.lorravan.contract.sdk.tt.saas.api.ContractApi>(
            io.lorravan.contract.sdk.tt.saas.api.ContractApi::class.java
        )
        contractApi.transferIn(
            mutableMapOf(
                "id" to id,
                "amount" to amount,
                "requestId" to TimeUtils.formatMillis(System.currentTimeMillis(), "yyyyMMddHHmmssSSS")
            )
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ErrorHandlingObserver<Any>() {
                // Success posts the grid id rather than the response body, and both doNext
                // overloads do this.
                override fun doNext(data: Any) {
                    gridTransferIn.postValue(id)
                }

                override fun error(e: Throwable) {
                    super.error(e)
                    errorLiveData.postValue(e.toString())
                }

                override fun doNext() {
                    gridTransferIn.postValue(id)
                }
            })
    }


    /**
     * Mirrors transferIn but calls transferOut and posts to gridTransferOut. The requestId is
     * built the same way, so the two methods behave alike on success and failure.
     */
    fun transferOut(id: String, amount: String) {
        val contractApi = io.lorravan.contract.common.http.request2.RetrofitClient.createService<io.lorravan.contract.sdk.tt.saas.api.ContractApi>(
            io.lorravan.contract.sdk.tt.saas.api.ContractApi::class.java
        )
        contractApi.transferOut(
            mutableMapOf(
                "id" to id,
                "amount" to amount,
                "requestId" to TimeUtils.formatMillis(System.currentTimeMillis(), "yyyyMMddHHmmssSSS")
            )
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ErrorHandlingObserver<Any>() {
                override fun doNext(data: Any) {
                    gridTransferOut.postValue(id)
                }

                // Failure runs the base handler and posts the text to errorLiveData.
                // gridTransferOut keeps its last value.
                override fun error(e: Throwable) {
                    super.error(e)
                    errorLiveData.postValue(e.toString())
                }

                override fun doNext() {
                    gridTransferOut.postValue(id)
                }
            })
    }


    // 当前订单
    fun loadCurrentGridPolicies(
        page: Int,
        pageSize: Int,
        contractSymbol: String?,
        endDate: String?,
        startDate: String?
    ) {
        // Unlike loadGridPolicyList, this passes the symbol and date filters and posts to
        // gridCurrentPolicyList.
        fetchGridPolicies(
            page = page,
            pageSize = pageSize,
            gridStatus = GridStatus.CURRENT,
            contractSymbol = contractSymbol,
            endDate = endDate,
            startDate = startDate,
            object : ErrorHandlingObserver<GridDetailsWrapper>() {
                override fun doNext(wrapper: GridDetailsWrapper?) {
                    gridCurrentPolicyList.postValue(wrapper)
                }

                // On failure, gridCurrentPolicyList is cleared with null after the base handler
                // runs.
                override fun error(e: Throwable) {
                    super.error(e)
                    gridCurrentPolicyList.postValue(null)
                }
            })
    }

}
