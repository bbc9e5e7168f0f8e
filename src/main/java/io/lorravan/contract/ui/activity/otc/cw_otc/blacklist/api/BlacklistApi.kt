/*
 * Retrofit service for the OTC ad blacklist: it pages through blocked ads, blocks an ad with a
 * free-form JSON body, lifts a block by ad id and fetches the selectable block reasons. Every call
 * is a suspend function, so callers must run them in a coroutine; instances come from getApi.
 */
package io.lorravan.contract.ui.activity.otc.cw_otc.blacklist.api

import io.lorravan.contract.common.bean.otc.BlackReasonListItem
import io.lorravan.contract.common.bean.otc.BlacklistItem
import io.lorravan.contract.common.http.request2.RetrofitClient
import io.lorravan.contract.common.http.result.BaseHttpListResult
import io.lorravan.contract.common.http.result.BaseHttpResult
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

interface BlacklistApi {
    @GET("v1/asset/otc/api/ad/blacklist/pager")
    suspend fun getBlacklistPage(
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int
    ): BaseHttpListResult<BlacklistItem>

    @POST("v1/asset/otc/api/ad/block")
    suspend fun blockAd(
        @Body params: Map<String, @JvmSuppressWildcards Any>
    ): BaseHttpResult<Any>

    /**
     * The ad id goes in the query string, not a body, even though this is a PUT.
     */
    @PUT("v1/asset/otc/api/ad/cancelBlock")
    suspend fun cancelBlock(
        @Query("adId") adId: String
    ): BaseHttpResult<Any>

    @GET("v1/asset/otc/api/ad/blockReasons/get")
    suspend fun getBlockReasons(): BaseHttpResult<ArrayList<BlackReasonListItem>>

    companion object {
        // Builds a new service through RetrofitClient on each call.
        fun getApi(): BlacklistApi {
            return RetrofitClient.createService(BlacklistApi::class.java)
        }
    }
}
