/*
 * Drives the spot-trading screen by sending order, cancel, balance and record requests through
 * SpotApi on asyncScope and posting each outcome to a LiveData that the UI observes. Every method
 * builds a string map of parameters, passes the API call to drawResult, and turns any Exception
 * thrown along the way into Result.failure, so the error is reported through the result rather
 * than propagating. The query methods post getOrNull(), so observers receive null on failure, and
 * the three paged queries also post a toast. The order and cancel methods report only success or
 * failure. Results reach observers asynchronously through postValue, so the order in which they
 * arrive is not tied to the order of the calls.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.spot.viewmodel

import androidx.lifecycle.MutableLiveData
import io.lorravan.contract.common.base.app.ActivityStack
import io.lorravan.contract.common.base.viewmodel.BaseViewModel
import io.lorravan.contract.common.bean.SpotOrdersResultBean
import io.lorravan.contract.common.bean.all.LorravanUserBalances
import io.lorravan.contract.common.bean.all.SpotDealBean
import io.lorravan.contract.common.bean.all.SpotEntrustBean
import io.lorravan.contract.common.http.result.RowsHttpResult
import io.lorravan.contract.sdk.tt.saas.LoginManager
import io.lorravan.contract.sdk.tt.saas.R
import io.lorravan.contract.sdk.tt.saas.api.SpotApi
import io.lorravan.contract.util.LogUtil
import kotlinx.coroutines.launch

class SpotTradeViewModel : BaseViewModel() {

    /**
     * Holds the latest spot account balances; it becomes null when a fetch fails, so observers
     * must handle null.
     */
    val spotBalancesLiveData = MutableLiveData<LorravanUserBalances.AccountsBean>()

    /**
     * Set to true only when the last buy result is a success; a failure or a null result from
     * drawResult posts false.
     */
    val buyLiveData = MutableLiveData<Boolean>()

    val sellLiveData = MutableLiveData<Boolean>()

    /**
     * The next three LiveData each receive one page of data per request, or null when that request
     * fails.
     */
    val currentEntrustLiveData = MutableLiveData<SpotOrdersResultBean<SpotEntrustBean>>()

    val historyEntrustLiveData = MutableLiveData<RowsHttpResult<SpotEntrustBean>>()

    val dealHisLiveData = MutableLiveData<RowsHttpResult<SpotDealBean>>()

    /**
     * Posted only on success, with whatever payload the cancel-all result carries, which may
     * itself be null.
     */
    val cancelAllLiveData = MutableLiveData<Any>()

    /**
     * Receives the id that the caller passed in, not one read from the response, and only after a
     * successful cancel.
     */
    val cancelEntrustLiveData = MutableLiveData<String>()

    /**
     * On success it posts the payload first and then the success toast; a failure is only logged,
     * with no toast and no LiveData update.
     */
    fun cancelAllEntrust() : Unit {
        asyncScope.launch {
            val result = try {
                drawResult(SpotApi.create().cancelAllOrders(hashMapOf("source" to "App")))
            } catch (e: Exception) {
                Result.failure(e)
            }
            // The safe call makes this log "dbg:null" when drawResult yields no Result at all.
            LogUtil.logDebug("dbg:" + result?.isSuccess)
            if (result?.isSuccess == true) {
                cancelAllLiveData.postValue(result.getOrNull())
                ActivityStack.getInstance().getContext().getString(R.string.hyp_tiny_saas_spot_cancel_order_success).run {
                    toastLiveData.postValue(this)
                }
            }
        }
    }

    fun cancelEntrust(id: String, cancel: Boolean) : Unit {
        // When cancel is false the call does nothing: no request is sent and no LiveData changes.
        if (cancel) {
            asyncScope.launch {
                val result = try {
                    drawResult(
                        SpotApi.create().cancelOrder(
                            hashMapOf("source" to "App", "id" to id)
                        )
                    )
                } catch (e: Exception) {
                    Result.failure(e)
                }
                if (result?.isSuccess == true) {
                    ActivityStack.getInstance().getContext().getString(R.string.hyp_tiny_saas_spot_cancel_order_success).run {
                        toastLiveData.postValue(this)
                    }
                    cancelEntrustLiveData.postValue(id)
                }
            }
        }
    }

    fun getSpotBalance() : Unit {

        // When logged out it returns before any request, so spotBalancesLiveData keeps its
        // previous value instead of being set to null.
        if (!LoginManager.isLogin()) {
            return
        }

        asyncScope.launch {
            val result = try {
                drawResult(SpotApi.create().getBalances("spot"))
            } catch (e: Exception) {
                Result.failure(e)
            }
            // A failure and a null result both post null here, with no toast.
            spotBalancesLiveData.postValue(result?.getOrNull())
        }

    }

    fun hisDeals(
        pageSize: Int,
        page: Int,
        startTime: Long? = null,
        endTime: Long? = null
    ) : Unit {
        asyncScope.launch {
           val result = try {
                // Paging is always sent as decimal strings, for example page 2 and pageSize 20
                // give {"pageSize":"20","page":"2"}. Each time bound is added only when it is
                // non-null, so leaving one out sends no bound on that side.
                val queryMap = hashMapOf(
                    "pageSize" to pageSize.toString(),
                    "page" to page.toString()
                )
                startTime?.run {
                    queryMap["startTime"] = this.toString()
                }
                endTime?.run {
                    queryMap["endTime"] = this.toString()
                }
                drawResult(SpotApi.create().getTradeRecords(queryMap))
            } catch (e: Exception) {
                // Only the three paged queries print the stack trace; the other methods drop the
                // exception silently.
                e.printStackTrace()
                Result.failure(e)
            }
           // the toast shows the failed result's string form
           if (result?.isFailure == true) {
               toastLiveData.postValue(result.toString())
           }
           // Posted on failure too, as null, right after the toast.
           dealHisLiveData.postValue(result?.getOrNull())
        }
    }


    /**
     * Each optional filter is added to the map only when non-null, so the default call sends just
     * the paging parameters.
     */
    fun requestCurrentEntrust(
        pageSize: Int,
        page: Int,
        symbol:String? = null,
        priceType:String? = null,
        side:String? = null,
        entrustStatus: String? = null,
        startTime: Long? = null,
        endTime: Long? = null
    ) : Unit {

        asyncScope.launch {
            val result = try {
                val queryMap = hashMapOf(
                    "pageSize" to pageSize.toString(),
                    "page" to page.toString()
                )
                symbol?.run {
                    queryMap["symbol"] = symbol
                }

                priceType?.run {
                    queryMap["priceType"] = priceType
                }

                side?.run {
                    queryMap["side"] = side
                }

                entrustStatus?.run {
                    // The entrustStatus argument is sent under the key "state".
                    queryMap["state"] = entrustStatus
                }

                startTime?.run {
                    queryMap["startTime"] = startTime.toString()
                }
                endTime?.run {
                    queryMap["endTime"] = endTime.toString()
                }
                drawResult(SpotApi.create().getCurrentOrders(queryMap))
            } catch (e: Exception) {
                e.printStackTrace()
                Result.failure(e)
            }
            if (result?.isFailure == true) {
                toastLiveData.postValue(result.toString())
            }
            currentEntrustLiveData.postValue(result?.getOrNull())
        }
    }

    /**
     * Same pattern as requestCurrentEntrust, but with no symbol or side filter, and it calls
     * getHistoryOrders.
     */
    fun requestHistoryEntrust(
        pageSize: Int,
        page: Int,
        priceType: String? = null,
        entrustStatus: String? = null,
        startTime: Long? = null,
        endTime: Long? = null
    ) : Unit {

        asyncScope.launch {
            val result = try {
                val queryMap = hashMapOf(
                    "pageSize" to pageSize.toString(),
                    "page" to page.toString()
                )
                priceType?.run {
                    queryMap["priceType"] = priceType
                }

                entrustStatus?.run {
                    // As in requestCurrentEntrust, entrustStatus goes out under "state".
                    queryMap["state"] = entrustStatus
                }

                startTime?.run {
                    queryMap["startTime"] = startTime.toString()
                }
                endTime?.run {
                    queryMap["endTime"] = endTime.toString()
                }

                drawResult(SpotApi.create().getHistoryOrders(queryMap))
            } catch (e: Exception) {
                e.printStackTrace()
                Result.failure(e)
            }
            if (result?.isFailure == true) {
                toastLiveData.postValue(result.toString())
            }
            historyEntrustLiveData.postValue(result?.getOrNull())
        }
    }


    /**
     * The map always carries direction "LONG", source "App", priceType, quantityUnit and symbol.
     * Margin, openPrice and quantity are each added only when non-null, which lets the caller send
     * only the fields that fit the chosen price type and unit.
     */
    fun spotBuy(
        priceType: String,
        quantityUnit: String,
        symbol: String,
        margin: String?,
        openPrice: String?,
        quantity: String?) : Unit {
        asyncScope.launch {
            val result = try {
                val queryMap = hashMapOf(
                    "direction" to "LONG",
                    "priceType" to priceType,
                    "quantityUnit" to quantityUnit,
                    "source" to "App",
                    "symbol" to symbol)

                margin?.run {
                    queryMap["margin"] = this
                }

                openPrice?.run {
                    queryMap["openPrice"] = openPrice
                }

                quantity?.run {
                    queryMap["quantity"] = quantity
                }

                // No exception reaches the caller; it is caught below and reported only as a false
                // on buyLiveData.
                drawResult(SpotApi.create().buyOrder(queryMap))

            } catch (e: Exception) {
                Result.failure(e)
            }
            // Observers see only true or false, so a failed request cannot be told apart from a
            // null result.
            buyLiveData.postValue(result?.isSuccess ?: false)
        }
    }

    /**
     * Mirrors spotBuy but sends closePrice instead of openPrice and calls sellOrder. The fixed
     * entries are identical, including direction.
     */
    fun spotSell(
        priceType: String,
        quantityUnit: String,
        symbol: String,
        margin: String?,
        closePrice: String?,
        quantity: String?) {
        asyncScope.launch {
            val result = try {
                val queryMap = hashMapOf(
                    "direction" to "LONG",
                    "priceType" to priceType,
                    "quantityUnit" to quantityUnit,
                    "source" to "App",
                    "symbol" to symbol)

                closePrice?.run {
                    queryMap["closePrice"] = closePrice
                }

                margin?.run {
                    queryMap["margin"] = this
                }

                quantity?.run {
                    queryMap["quantity"] = quantity
                }

                drawResult(SpotApi.create().sellOrder(queryMap))

            } catch (e: Exception) {
                Result.failure(e)
            }
            // As with buying, a failure or a null result posts false, and no toast is shown for
            // either outcome.
            sellLiveData.postValue(result?.isSuccess ?: false)
        }
    }
}
