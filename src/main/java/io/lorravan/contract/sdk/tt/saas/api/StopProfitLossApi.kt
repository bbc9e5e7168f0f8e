/*
 * Declares the Retrofit endpoints for stop-profit/stop-loss orders: list queries, lookups by
 * position or order id, history lookup, add/update/updateOrderStop, and deletes. Every call is a
 * suspend function, so callers must run it from a coroutine. Reads go out as GET query parameters.
 * Add and update calls send a string map as the request body, while deletes send form-encoded
 * fields.
 */
package io.lorravan.contract.sdk.tt.saas.api

import paging.PageData
import io.lorravan.contract.common.bean.all.PermanentProfitLossBean
import io.lorravan.contract.common.http.request2.RetrofitClient
import io.lorravan.contract.common.http.result.BaseHttpResult
import io.lorravan.contract.common.http.result.RowsHttpResult
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface StopProfitLossApi {

    companion object {
        /**
         * This is a getter with no backing field, so every read of api calls
         * RetrofitClient.createService again instead of reusing one instance.
         */
        val api: StopProfitLossApi get() = RetrofitClient.createService(StopProfitLossApi::class.java)
    }

    /**
     * Hits the same query endpoint as getProfitLossContractList but defaults to page 1 with 1000
     * rows. Its reply is parsed as RowsHttpResult rather than PageData.
     */
    @GET("/v1/cfd/stop/profit/loss/query")
    suspend fun getProfitLossList(
        @Query("type") type: String = "current",
        @Query("page") page: Int = 1,
        @Query("pageSize") pageSize: Int = 1000
    ): BaseHttpResult<RowsHttpResult<PermanentProfitLossBean>>

    //查询止盈止损委托数据
    @GET("/v1/cfd/stop/profit/loss/query")
    suspend fun getProfitLossContractList(
        @Query("type") type: String = "current",
        @Query("instrument") instrument: String? = "",
        @Query("page") page: Int = 1,
        @Query("pageSize") pageSize: Int = 15,
        @Query("showCanceled") showCanceled: Boolean = false,
        @Query("startTime") startTime: Long?,
        @Query("endTime") endTime: Long?
    ): BaseHttpResult<PageData<PermanentProfitLossBean>>

    /**
     * The reply here is a plain list, not a paged or rows wrapper.
     */
    @GET("/v1/cfd/stop/profit/loss/getByPositionId")
    suspend fun getByPositionId(@Query("positionId") positionId: Long) : BaseHttpResult<List<PermanentProfitLossBean>>

    //获取单个委托详情
    @GET("/v1/cfd/stop/profit/loss/getById")
    suspend fun getProfitLossById(@Query("id") id: Long): BaseHttpResult<RowsHttpResult<PermanentProfitLossBean>>


    @GET("/v1/cfd/stop/profit/loss/getHistoryById")
    suspend fun getHistoryById(@Query("id") id: Long) : BaseHttpResult<PermanentProfitLossBean>


    /**
     * Every map value must already be a String, so callers convert numbers before adding them to
     * the map.
     */
    @POST("/v1/cfd/stop/profit/loss/add")
    suspend fun addProfitLoss(@Body params: Map<String, String>): BaseHttpResult<String>


    @POST("/v1/cfd/stop/profit/loss/update")
    suspend fun updateProfitLoss(@Body params: Map<String, String>): BaseHttpResult<String>


    @POST("/v1/cfd/stop/profit/loss/updateOrderStop")
    suspend fun updateOrderStop(@Body params: Map<String, String>): BaseHttpResult<String>

    @FormUrlEncoded
    @POST("/v1/cfd/stop/profit/loss/delete")
    suspend fun deleteById(@Field("id") id: Long): BaseHttpResult<String>

    /**
     * positionId is a String here, whereas getByPositionId takes it as a Long.
     */
    @FormUrlEncoded
    @POST("/v1/cfd/stop/profit/loss/deleteAll")
    suspend fun deleteAllByPositionId(@Field("positionId") positionId: String): BaseHttpResult<String>
}
