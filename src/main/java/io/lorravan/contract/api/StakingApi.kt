/*
 * Declares Retrofit endpoints for staking: product lists and details, the user's staking balance,
 * orders, income history, intro text and redemption. An instance comes from create(), and every
 * method is a suspend call that returns the server body inside BaseHttpResult. The paged calls
 * take a page number and a page size and return PageData. getStakingOrders sends these values as
 * form fields, while the other paged calls put them in the query string.
 */
package io.lorravan.contract.api

import paging.PageData
import com.google.gson.JsonElement
import io.lorravan.contract.common.bean.staking.StakingAssetListBean
import io.lorravan.contract.common.bean.staking.StakingBalanceBean
import io.lorravan.contract.common.bean.staking.StakingHistoryOrderBean
import io.lorravan.contract.common.bean.staking.StakingIntroBean
import io.lorravan.contract.common.bean.staking.StakingOrderBean
import io.lorravan.contract.common.bean.staking.StakingOrderDetailsBean
import io.lorravan.contract.common.bean.staking.StakingProductBean
import io.lorravan.contract.common.bean.staking.StakingProductDetailsBean
import io.lorravan.contract.common.http.request2.RetrofitClient
import io.lorravan.contract.common.http.result.BaseHttpResult
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Staking related API
 */
interface StakingApi {

    companion object {
        /**
         * Create StakingApi instance using RetrofitClient
         */
        fun create(): StakingApi = RetrofitClient.createService(StakingApi::class.java)
    }
    /**
     * Get staking product details by ID
     */
    @GET("/v1/asset/staking/project/product/{productId}")
    suspend fun getStakingProductDetails( @Path("productId") productId: String): BaseHttpResult<StakingProductDetailsBean>


    @GET("/v1/asset/staking/order/{id}")
    suspend fun getStakingOrderDetails(@Path("id") orderId: String): BaseHttpResult<StakingOrderDetailsBean>

    /**
     * Pages through the income entries of one order, which is identified by the id query
     * parameter; results use the same StakingHistoryOrderBean type as getFinishedStakingOrders.
     */
    @GET("/v1/asset/staking/order/incomes")
    suspend fun getStakingIncomes(@Query("id") id: String, @Query("page") page: Int, @Query("pageSize") pageSize: Int): BaseHttpResult<PageData<StakingHistoryOrderBean>>

    @GET("/v1/asset/staking/project/list")
    suspend fun getStakingProducts(): BaseHttpResult<StakingProductBean>

    /**
     * Returns the same response type as getStakingProducts, but from the /list/login path.
     */
    @GET("/v1/asset/staking/project/list/login")
    suspend fun getLoggedInStakingProducts(): BaseHttpResult<StakingProductBean>

    @FormUrlEncoded
    @POST("/v1/asset/accounts/staking/records")
    suspend fun getStakingOrders(@Field("status") status: Int, @Field("page") pager: Int, @Field("pageSize") pagerSize: Int): BaseHttpResult<PageData<StakingOrderBean>>

    @POST("/v1/asset/accounts/staking/balance/details")
    suspend fun getStakingBalanceDetails(): BaseHttpResult<List<StakingAssetListBean>>

    /**
     * Posts the order id and a type as form fields; the response data is parsed as a Double.
     */
    @FormUrlEncoded
    @POST("/v1/asset/staking/order/back")
    suspend fun redeemStakingOrder(@Field("id") id: String, @Field("type") type: String): BaseHttpResult<Double>

    @POST("/v1/asset/accounts/staking/balance")
    suspend fun getStakingBalance(): BaseHttpResult<StakingBalanceBean>

    @GET("/v1/asset/staking/order/finished")
    suspend fun getFinishedStakingOrders(@Query("type") type: Int, @Query("page") page: Int, @Query("pageSize") pageSize: Int): BaseHttpResult<PageData<StakingHistoryOrderBean>>

    @GET("/v1/asset/accounts/staking/intro")
    suspend fun getStakingIntro(@Query("currencyName") currencyName: String): BaseHttpResult<StakingIntroBean>

    /**
     * Returns a raw JsonElement, so the caller must parse the response data itself.
     */
    @FormUrlEncoded
    @POST("/v1/asset/staking/order/back/limit")
    suspend fun redeemStakingOrderLimit(@Field("id") id: String): BaseHttpResult<JsonElement>
}
