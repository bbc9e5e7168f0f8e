/*
 * Declares the Retrofit endpoints the contract SDK calls for its trading screens: instrument and
 * option configuration, grid trading orders and transfers, simulated-trade positions and bills,
 * second-contract and option history, the user profile, and collection lists. A Retrofit instance
 * built elsewhere turns the interface into a client, resolves each path against its base URL and
 * returns every call as an RxJava Observable. Nearly every response is decoded into a
 * BaseHttpResult wrapping a bean. The two exceptions are fetchSdkConfig, which reads a bare
 * SDKConfigBean, and getUserFinishedPositions, which uses BaseHttpListResult.
 */
package io.lorravan.contract.sdk.tt.saas.api

import paging.PageData
import io.lorravan.contract.common.bean.LorravanUserProfile
import io.lorravan.contract.common.bean.ContractBillBean
import io.lorravan.contract.common.bean.ContractBillDataBean
import io.lorravan.contract.common.bean.GridCreatePolicyBean
import io.lorravan.contract.common.bean.GridDetailsBean
import io.lorravan.contract.common.bean.GridDetailsPendingBean
import io.lorravan.contract.common.bean.GridDetailsTransactionRecordBean
import io.lorravan.contract.common.bean.GridDetailsWrapper
import io.lorravan.contract.common.bean.JWTTokenBean
import io.lorravan.contract.common.bean.SDKConfigBean
import io.lorravan.contract.common.bean.VerifyTypeBean
import io.lorravan.contract.common.bean.all.LorravanCoinsConfig
import io.lorravan.contract.common.bean.all.LorravanPlanPositions
import io.lorravan.contract.common.bean.all.LorravanUserUsableBalances
import io.lorravan.contract.common.bean.all.OptionBean
import io.lorravan.contract.common.bean.all.OptionConfigBean
import io.lorravan.contract.common.bean.all.OptionPlanBean
import io.lorravan.contract.common.bean.all.OptionPositionBean
import io.lorravan.contract.common.bean.all.SecondBillBean
import io.lorravan.contract.common.bean.all.SecondPostionBean
import io.lorravan.contract.common.http.result.BaseHttpListResult
import io.lorravan.contract.common.http.result.BaseHttpResult
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * Paths without a leading slash are appended to the base URL's path, while paths starting with "/"
 * resolve from the host root and drop that path, so the two kinds differ when the base URL has a
 * path segment. With the RxJava 3 call adapter each Observable is cold: the request is sent on
 * subscription, once per subscriber.
 */
interface ContractApi {

    @GET("v1/cfd/public/instruments")
    fun getCoinsConfig(): Observable<BaseHttpResult<List<LorravanCoinsConfig>>>

    /**
     * Each map entry becomes one query parameter. Retrofit throws IllegalArgumentException on a
     * null key, even though the type allows String? keys.
     */
    @GET("v1/cfd/order/grid/trade/query")
    fun queryGridDetails(@QueryMap params: Map<String?, String>): Observable<BaseHttpResult<GridDetailsWrapper>>

    @GET("v1/cfd/order/grid/trade/ratio")
    fun getGridTradeRatio(@Query("symbolName") symbol: String?): Observable<BaseHttpResult<Double>>

    /**
     * The fixed parameters written into the path are kept, and modeType is appended after them.
     * For type 2 and modeType 1 the request is
     * accountsCountInfo/2?positionType=execute&page=1&pageSize=500&positionModel=0&contractType=0&modeType=1.
     */
    @GET("v1/cfd/app/accountsCountInfo/{type}?positionType=execute&page=1&pageSize=500&positionModel=0&contractType=0")
    fun getAccountsCountInfo(@Path("type") type: Int, @Query("modeType") modeType: Int): Observable<BaseHttpResult<LorravanUserUsableBalances>>

    @GET("v1/cfd/order/grid/trade/getDetailById")
    fun getGridDetail(@Query("id") id: String?): Observable<BaseHttpResult<GridDetailsBean>>

    @GET("v1/cfd/order/grid/trade/select/leverage")
    fun getLeverageOptions(@Query("symbolName") symbol: String?): Observable<BaseHttpResult<ArrayList<Int>>>

    /**
     * page and pageSize travel as strings. Any argument passed as null is left out of the query
     * string rather than sent empty.
     */
    @GET("v1/cfd/order/grid/trade/getTransactionRecordById")
    fun getGridTransactionRecord(@Query("page") page: String?, @Query("pageSize") pageSize: String?, @Query("id") id: String?, @Query("type") type: Int?): Observable<BaseHttpResult<GridDetailsTransactionRecordBean>>

    @GET("v1/cfd/order/grid/trade/getPendingOrdersByGridId")
    fun getGridPendingOrders(@Query("id") id: String?): Observable<BaseHttpResult<GridDetailsPendingBean>>

    @GET("v1/cfd/public/timestamp")
    fun getServerTimestamp(): Observable<BaseHttpResult<Long>>

    @GET("v1/cfd/public/funding/countdown/{symbol}")
    fun getFundingCountdown(@Path("symbol") symbol: String): Observable<BaseHttpResult<Long>>

    /**
     * The leading slash makes this resolve from the host root instead of under the base URL's
     * path.
     */
    @GET("/v1/cfd/simulated/trade/getDepositLimit")
    fun getDepositLimit(): Observable<BaseHttpResult<String>>

    /**
     * The fixed paging here uses rows rather than pageSize, and always asks for page 1 with 500
     * rows.
     */
    @GET("v1/cfd/simulated/trade/finish?page=1&rows=500")
    fun getPlanFinishedPositions(@Query("modeType") modeType: Int): Observable<BaseHttpResult<LorravanPlanPositions>>

    /**
     * FormUrlEncoded sends id as a form field in the request body, and a null id omits the field.
     */
    @FormUrlEncoded
    @POST("v1/cfd/order/grid/trade/stopCurrentGrid")
    fun stopGrid(@Field("id") id: String?): Observable<BaseHttpResult<Any>>

    /**
     * Both arguments are sent as request headers under the literal names "sfg6" and "5fu3", not as
     * query or body values.
     */
    @POST("saasapi/token")
    fun fetchJwtToken(@Header("sfg6") token: String, @Header("5fu3") exId: String): Observable<BaseHttpResult<JWTTokenBean>>

    /**
     * The absolute URL overrides the base URL. The body is decoded straight into SDKConfigBean
     * with no BaseHttpResult envelope. path fills a single segment, so any "/" inside it is
     * percent-encoded.
     */
    @GET("https://sdk-config.example/cfgsdk/{path}")
    fun fetchSdkConfig(@Path("path") path: String): Observable<SDKConfigBean>

    /**
     * positionModel and modeType are appended after the fixed positionType=plan, page=1 and
     * pageSize=500.
     */
    @GET("v1/cfd/simulated/trade/positions?page=1&pageSize=500&positionType=plan")
    fun getPlanPositions(@Query("positionModel") positionModel: Int, @Query("modeType") modeType: Int): Observable<BaseHttpResult<LorravanPlanPositions>>

    /**
     * The whole request URL comes from the caller. Whatever it returns is still parsed as
     * LorravanUserUsableBalances, so only point it at endpoints with that shape.
     */
    @GET
    fun fetchUrl(@Url url: String): Observable<BaseHttpResult<LorravanUserUsableBalances>>

    /**
     * Like the finished-positions call, it is fixed to page 1 with rows=500, and only modeType
     * varies.
     */
    @GET("v1/cfd/simulated/trade/bills?page=1&rows=500")
    fun getSimulatedBills(@Query("modeType") modeType: Int): Observable<BaseHttpResult<ContractBillDataBean>>

    /**
     * The bean is serialized by the converter registered on the Retrofit instance. The String in
     * the result is whatever payload the server returns for the new grid.
     */
    @POST("v1/cfd/order/grid/trade/add")
    fun createGrid(@Body bean: GridCreatePolicyBean?): Observable<BaseHttpResult<String>>

    /**
     * The map is serialized as the request body by the converter, not sent as form fields; the
     * same holds for transferOut and checkProfitAndLoss.
     */
    @POST("v1/cfd/order/grid/trade/transfer/in")
    fun transferIn(@Body params: Map<String?, String>): Observable<BaseHttpResult<Any>>

    @POST("v1/cfd/order/grid/trade/transfer/out")
    fun transferOut(@Body params: Map<String?, String>): Observable<BaseHttpResult<Any>>

    @POST("v1/cfd/order/grid/trade/checkProfitAndLoss")
    fun checkProfitAndLoss(@Body params: Map<String?, String>): Observable<BaseHttpResult<Any>>

    @GET("v1/users/profile")
    fun getUserProfile(): Observable<BaseHttpResult<LorravanUserProfile>>

    @GET("/v1/users/security/pwd/getVerifyTypeAndCode")
    fun getVerifyType(@Query("type") type: String?): Observable<BaseHttpResult<VerifyTypeBean>>

    /**
     * A PUT with no body and no parameters, so the server identifies the user from the request's
     * authentication alone.
     */
    @PUT("/v1/users/info/options/open")
    fun openOptions(): Observable<BaseHttpResult<Any>>

    /**
     * number is put in the query string of this POST, so the request carries no body.
     */
    @POST("/v1/cfd/simulated/trade/receiveAmount")
    fun receiveAmount(@Query("number") number: String): Observable<BaseHttpResult<Any>>

    /**
     * startTime and endTime are non-null here, unlike in the option history calls, so every
     * request includes both.
     */
    @GET("v1/cfd/seconds/trade/bills")
    fun getSecondBills(
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int,
        @Query("startTime") startTime: String,
        @Query("endTime") endTime: String,
    ): Observable<BaseHttpResult<PageData<SecondBillBean>>>

    @GET("v1/cfd/seconds/trade/current/positions")
    fun getSecondCurrentPositions(
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int,
    ): Observable<BaseHttpResult<PageData<SecondPostionBean>>>

    /**
     * All six filters are non-null, so each one is always present in the query string.
     */
    @GET("v1/cfd/seconds/trade/history/positions")
    fun getSecondHistoryPositions(
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int,
        @Query("symbol") symbol: String,
        @Query("direction") direction: String,
        @Query("startTime") startTime: String,
        @Query("endTime") endTime: String,
    ): Observable<BaseHttpResult<PageData<SecondPostionBean>>>

    // 期权历史行权
    @GET("/v1/cfd/options/history/strike")
    fun getOptionHistoryStrikes(
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int,
        @Query("startTime") startTime: String?,
        @Query("endTime") endTime: String?,
        @Query("symbol") symbol: String,
    ): Observable<BaseHttpResult<PageData<OptionPositionBean>>>

    // 期权下单
    @POST("/v1/cfd/options/open")
    fun openOption(@Body map: Map<String?, String>): Observable<BaseHttpResult<Any>>

    // 期权当前计划委托
    @GET("/v1/cfd/options/current/orders")
    fun getOptionCurrentOrders(
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int,
    ): Observable<BaseHttpResult<PageData<OptionPlanBean>>>

    // 期权历史计划委托
    @GET("/v1/cfd/options/history/orders")
    fun getOptionHistoryOrders(
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int,
        @Query("startTime") startTime: String?,
        @Query("endTime") endTime: String?,
        @Query("symbol") symbol: String,
    ): Observable<BaseHttpResult<PageData<OptionPositionBean>>>

    // 期权成交明细
    @GET("/v1/cfd/options/history/trade")
    fun getOptionTradeHistory(
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int,
        @Query("startTime") startTime: String?,
        @Query("endTime") endTime: String?,
        @Query("symbol") symbol: String,
    ): Observable<BaseHttpResult<PageData<OptionPositionBean>>>

    /**
     * Takes a body map like openOption and closeOption, serialized by the converter rather than
     * form-encoded.
     */
    @POST("/v1/cfd/options/cancel")
    fun cancelOption(@Body map: Map<String?, String>): Observable<BaseHttpResult<Any>>

    // 盈利划转
    @POST("v1/cfd/simulated/trade/transferProfit")
    fun transferProfit(@Body map: Map<String, String>): Observable<BaseHttpResult<Any>>

    // 平仓
    @POST("/v1/cfd/options/close")
    fun closeOption(@Body map: Map<String?, String>): Observable<BaseHttpResult<Any>>

    // 获取期权产品配置
    @GET("v1/cfd/public/option/instruments")
    fun getOptionInstruments(): Observable<BaseHttpResult<ArrayList<OptionBean>>>

    // 获取期权配置信息
    @GET("/v1/cfd/public/option/config")
    fun getOptionConfig(): Observable<BaseHttpResult<ArrayList<OptionConfigBean>>>

    // 期权当前持仓
    @GET("/v1/cfd/options/current/positions")
    fun getOptionCurrentPositions(
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int,
    ): Observable<BaseHttpResult<PageData<OptionPositionBean>>>

    // 合约账单
    @GET("/v1/asset/options/transaction/list")
    fun getOptionTransactionBills(
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int,
        @Query("startTime") startTime: String?,
        @Query("endTime") endTime: String?,
    ): Observable<BaseHttpResult<PageData<ContractBillBean>>>

    /**
     * bizType chooses which collection is listed, and the result is a plain list of strings.
     */
    @GET("v1/asset/collection/page")
    fun getCollectionList(
        @Query("bizType") bizType: String,
    ): Observable<BaseHttpResult<List<String>>>

    /**
     * Same query shape as getCollectionList, but reads the default list for the given bizType.
     */
    @GET("v1/asset/collection/default")
    fun getCollectionDefault(
        @Query("bizType") bizType: String,
    ): Observable<BaseHttpResult<List<String>>>

    /**
     * FieldMap entries are form-encoded into the body, and Retrofit rejects a null key or a null
     * value in the map.
     */
    @FormUrlEncoded
    @POST("v1/asset/collection/checked")
    fun markCollectionChecked(
        @FieldMap params: Map<String?, String>,
    ): Observable<BaseHttpResult<Any>>

    @FormUrlEncoded
    @POST("v1/asset/collection/unchecked")
    fun markCollectionUnchecked(
        @FieldMap params: Map<String?, String>,
    ): Observable<BaseHttpResult<Any>>

    /**
     * The map entries go into the form body while bizType goes into the URL query, so one request
     * carries both.
     */
    @FormUrlEncoded
    @POST("v1/asset/collection/edit")
    fun editCollection(
        @FieldMap params: Map<String?, String>,
        @Query("bizType") bizType: String,
    ): Observable<BaseHttpResult<Any>>
    /**
     * Unlike the other calls, this one is decoded through BaseHttpListResult with the nested
     * UserPositionsBean, and the page size is sent as rows.
     */
    @GET("/v1/cfd/trade/finish")
    fun getUserFinishedPositions(@Query("page") page: Int, @Query("rows") rows: Int): Observable<BaseHttpListResult<LorravanUserUsableBalances.UserPositionsBean>>
}
