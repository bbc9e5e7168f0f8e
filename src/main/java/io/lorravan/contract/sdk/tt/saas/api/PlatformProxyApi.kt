/*
 * Declares a Retrofit service for airdrop and agent endpoints, where each method is a suspend call
 * returning BaseHttpResult. Paged record lists come wrapped in RowsHttpResult, while the
 * below-agents list comes in PageData. Parameters travel three ways: as a request body in
 * postUnfrozen, as form fields in fetchBelowAgents, and as URL query strings elsewhere. getApi on
 * the companion builds the implementation through RetrofitClient.
 */
package io.lorravan.contract.sdk.tt.saas.api

import paging.PageData
import io.lorravan.contract.common.bean.all.PlatformProxyBelowBean
import io.lorravan.contract.common.bean.all.PlatformProxyInfoBean
import io.lorravan.contract.common.bean.all.PlatformProxyLevelBean
import io.lorravan.contract.common.bean.platform.AirdropActivityBean
import io.lorravan.contract.common.bean.platform.AirdropInformationBean
import io.lorravan.contract.common.bean.platform.AirdropRuler
import io.lorravan.contract.common.http.request2.RetrofitClient
import io.lorravan.contract.common.http.result.BaseHttpResult
import io.lorravan.contract.common.http.result.RowsHttpResult

import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface PlatformProxyApi {

    @GET("/v1/asset/airdropped/recent/feed")
    suspend fun fetchRecentFeed(): BaseHttpResult<List<AirdropActivityBean>>

    /**
     * The map goes out as the request body, so its wire format depends on the converter
     * RetrofitClient installs.
     */
    @POST("/v1/asset/airdropped/unfrozen")
    suspend fun postUnfrozen(@Body params: Map<String, String>): BaseHttpResult<String>

    /**
     * A Double is written in its string form, so an amount of 5 is sent as 5.0.
     */
    @GET("/v1/asset/airdropped/convertIntegral")
    suspend fun fetchConvertIntegral(@Query("convertAmount") convertAmount: Double): BaseHttpResult<String>

    @FormUrlEncoded
    @POST("/v1/asset/agent/below")
    suspend fun fetchBelowAgents(@FieldMap params: Map<String, String>): BaseHttpResult<PageData<PlatformProxyBelowBean>>

    @POST("/v1/asset/agent/information")
    suspend fun fetchAgentInfo(): BaseHttpResult<PlatformProxyInfoBean>

    /**
     * Although this is a POST, paging travels in the query string with an empty body; the paged
     * POSTs below follow the same pattern.
     */
    @POST("/v1/asset/airdropped/record")
    suspend fun fetchAirdropRecord(@Query("page") page: Int, @Query("pageSize") pageSize: Int): BaseHttpResult<RowsHttpResult<AirdropActivityBean>>

    @GET("/v1/asset/airdropped/information")
    suspend fun fetchAirdropInformation(): BaseHttpResult<AirdropInformationBean>

    @POST("/v1/asset/airdropped/integral/record")
    suspend fun fetchIntegralRecord(@Query("page") page: Int, @Query("pageSize") pageSize: Int): BaseHttpResult<RowsHttpResult<AirdropActivityBean>>

    /**
     * With no arguments, this sends page=0, rows=0, pageSize=20 and startId=0. Sort and order are
     * sent as empty values rather than omitted, because Retrofit drops only null queries.
     */
    @POST("/v1/asset/agent/agency_system")
    suspend fun getPlatformLevel(
        @Query("page") page: Int = 0,
        @Query("rows") rows: Int = 0,
        @Query("pageSize") pageSize: Int = 20,
        @Query("sort") sort: String = "",
        @Query("order") order: String = "",
        @Query("startId") startId: Int = 0
    ): BaseHttpResult<RowsHttpResult<PlatformProxyLevelBean>>

    @POST("/v1/asset/airdropped/unfrozen/record")
    suspend fun fetchUnfrozenRecord(@Query("page") page: Int, @Query("pageSize") pageSize: Int): BaseHttpResult<RowsHttpResult<AirdropActivityBean>>

    @GET("/v1/asset/airdropped/config")
    suspend fun fetchAirdropConfig(): BaseHttpResult<AirdropRuler>

    companion object {
        fun getApi(): PlatformProxyApi = RetrofitClient.createService(PlatformProxyApi::class.java)
    }
}
