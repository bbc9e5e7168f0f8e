/*
 * Declares the Retrofit endpoints for spot trading: balances, current and historical orders, trade
 * records, buy, sell and cancel calls, plus sector and instrument lists. Most endpoints are
 * suspend functions, but getSectors and getSpotInstruments return RxJava Observables, which send
 * the request only when subscribed. Paths without a leading slash resolve against the base URL's
 * path, while paths with one resolve from its host root. The two forms reach the same place only
 * when the base URL has no path.
 */
package io.lorravan.contract.sdk.tt.saas.api

import io.lorravan.contract.common.bean.SpotOrdersResultBean
import io.lorravan.contract.common.bean.all.LorravanUserBalances
import io.lorravan.contract.common.bean.all.CoinsCategoryConfig
import io.lorravan.contract.common.bean.all.SpotDealBean
import io.lorravan.contract.common.bean.all.SpotEntrustBean
import io.lorravan.contract.common.bean.all.SpotSymbolBean
import io.lorravan.contract.common.http.request2.RetrofitClient
import io.lorravan.contract.common.http.result.BaseHttpResult
import io.lorravan.contract.common.http.result.RowsHttpResult
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface SpotApi {

    /**
     * Same path and result type as SecondsApi.getBalances; biz chooses which business account's
     * balances come back.
     */
    @GET("/v1/asset/accounts/{biz}/balances")
    suspend fun getBalances(@Path("biz") biz: String): BaseHttpResult<LorravanUserBalances.AccountsBean>?

    /**
     * 币币当前委托记录
     */
    @GET("v1/spot/trade/current/orders")
    suspend fun getCurrentOrders(@QueryMap params: Map<String, String>): BaseHttpResult<SpotOrdersResultBean<SpotEntrustBean>>?

    /**
     * 币币取消委托
     */
    @POST("v1/spot/trade/cancel")
    suspend fun cancelOrder(@Body pr: Map<String, String>): BaseHttpResult<String>?

    /**
     * 币币历史委托记录
     */
    @GET("v1/spot/trade/history/orders")
    suspend fun getHistoryOrders(@QueryMap params: Map<String, String>): BaseHttpResult<RowsHttpResult<SpotEntrustBean>>?

    /**
     * 币币所有交易对所有交易分区
     */
    @GET("v1/cfd/public/{bizType}/sectors")
    fun getSectors(@Path("bizType") bizType: Int): Observable<BaseHttpResult<ArrayList<CoinsCategoryConfig>>>

    /**
     * 币币取消当前委托单
     */
    @POST("v1/spot/trade/cancel/all")
    suspend fun cancelAllOrders(@Body pr: Map<String, String>): BaseHttpResult<Any?>?

    /**
     * 币币获取币种列表
     */
    @GET("v1/cfd/public/spot_instruments")
    fun getSpotInstruments(@Query("userId") userId: String): Observable<BaseHttpResult<ArrayList<SpotSymbolBean>>>

    /**
     * 币币查看历史成交记录
     */
    @GET("v1/spot/trade/history/tradeRecord")
    suspend fun getTradeRecords(@QueryMap params: Map<String, String>): BaseHttpResult<RowsHttpResult<SpotDealBean>>

    /**
     * 币币卖出
     */
    @POST("/v1/spot/trade/sell")
    suspend fun sellOrder(@Body pr: Map<String, String>): BaseHttpResult<String>?

    /**
     * 币币买入
     */
    @POST("/v1/spot/trade/buy")
    suspend fun buyOrder(@Body pr: Map<String, String>): BaseHttpResult<String>?

    companion object {
        // Builds the Retrofit proxy through RetrofitClient, so every method here uses whatever
        // base URL and setup that client applies.
        fun create(): SpotApi {
            return RetrofitClient.createService(SpotApi::class.java)
        }
    }


}
