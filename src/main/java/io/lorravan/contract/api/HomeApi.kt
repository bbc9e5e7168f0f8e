/*
 * Declares Retrofit endpoints for home-screen data such as balances, banners and community
 * statistics. Callers obtain an instance from create() and invoke the suspend methods inside a
 * coroutine; getHyperToken is the one call that returns an RxJava Observable instead.
 */
package io.lorravan.contract.api

import io.lorravan.contract.common.bean.all.LorravanBanner
import io.lorravan.contract.common.bean.all.LorravanUserBalances
import io.lorravan.contract.common.bean.all.LorravanUserUsableBalances
import io.lorravan.contract.common.bean.all.CommunityLeaderBean
import io.lorravan.contract.common.bean.all.HyperToken
import io.lorravan.contract.common.bean.assets_statistics.StatisticsItem
import io.lorravan.contract.common.http.request2.RetrofitClient
import io.lorravan.contract.common.http.result.BaseHttpResult
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface HomeApi {

    companion object {
        fun create(): HomeApi = RetrofitClient.createService(HomeApi::class.java)
    }

    /**
     * Without a leading slash this path resolves against the base URL's path, whereas the
     * slash-prefixed paths in this interface resolve from the host root.
     */
    @GET("v1/asset/collection/default")
    suspend fun getDefaultCollection(@Query("bizType") bizType: String): BaseHttpResult<List<String>>

    @GET("v1/asset/all/accounts/balances")
    suspend fun getUserBalances(): BaseHttpResult<LorravanUserBalances>

    @GET
    fun getHyperToken(@Url url: String, @QueryMap params: Map<String, String>): Observable<BaseHttpResult<HyperToken>>

    @GET("/v1/aux/cms/banner-notices/home/custom/ad")
    suspend fun getCustomAdBanners(): BaseHttpResult<List<LorravanBanner>>

    @GET
    suspend fun getUsableBalances(@Url url: String):BaseHttpResult<LorravanUserUsableBalances>

    /**
     * Retrofit leaves a null userId out of the query string, so the request then carries only page
     * and rows.
     */
    @GET("/v1/cfd/public/profit/statistics/all")
    suspend fun getCommunityLeaders(
        @Query("page")page: Int,
        @Query("rows")rows: Int,
        @Query("userId")userId:String?
    ): BaseHttpResult<CommunityLeaderBean>
    
    @GET("v1/aux/cms/banner-notices/home/banners")
    suspend fun getHomeBanners(): BaseHttpResult<List<LorravanBanner>>

    @POST("/v1/cfd/public/statistics/details")
    suspend fun getStatisticsDetails(@Body params: Map<String, String>): BaseHttpResult<List<StatisticsItem>>
}
