/*
 * Declares the HTTP endpoints of the bull-bear option service as a Retrofit interface, so Retrofit
 * can generate the client that does the network calls. Each method is a suspend function, so it
 * must be called from a coroutine. Each one returns its payload wrapped in BaseResponse. The calls
 * cover reading status, tenant and product data, reading and editing the user's profile, placing
 * and listing orders, rankings, and timeline history. No state is kept here: each call stands
 * alone. The relative paths are resolved against the base URL set on the Retrofit instance that
 * creates the client.
 */
package com.fenrozo.option.lib.core

import com.fenrozo.option.lib.model.AssetsItemBean
import com.fenrozo.option.lib.model.BaseResponse
import com.fenrozo.option.lib.model.BullBearCurrentOrderBean
import com.fenrozo.option.lib.model.BullBearFightOrderBean
import com.fenrozo.option.lib.model.BullBearHistoryConsecutiveBean
import com.fenrozo.option.lib.model.BullBearHistoryOrderBean
import com.fenrozo.option.lib.model.BullBearHpBean
import com.fenrozo.option.lib.model.BullBearIntroduceBean
import com.fenrozo.option.lib.model.BullBearRankingBean
import com.fenrozo.option.lib.model.BullBearUserBean
import com.fenrozo.option.lib.model.BullBearUserImageBean
import com.fenrozo.option.lib.model.OptionBean
import com.fenrozo.option.lib.model.Record
import com.fenrozo.option.lib.model.TenantInfoBean
import com.fenrozo.option.lib.model.TimeLineBean

import kotlin.jvm.JvmSuppressWildcards
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface BullBearApi {

    /**
     * 获取牛熊状态
     */
    @GET("saas-bull-bear/web/redis/getBullBearStatus")
    suspend fun getBullBearStatus(): BaseResponse<Boolean>


    /**
     * 获取牛熊租户信息
     */
    @GET("saas-bull-bear/web/redis/getTenantInfo")
    suspend fun getTenantInfo(): BaseResponse<TenantInfoBean>

    /**
     * 获取产品介绍
     */
    @GET("saas-bull-bear/web/redis/getProductIntroduction")
    suspend fun getProductIntroduction(): BaseResponse<BullBearIntroduceBean>


    /**
     * 获取用户资产
     */
    @GET("saas-bull-bear/web/user/asset")
    suspend fun getUserAsset(@Query("coinName") coinName: String?): BaseResponse<AssetsItemBean>


    /**
     * 获取牛熊头部数据
     */
    @GET("saas-bull-bear/web/redis/getBBHeader")
    suspend fun getBBHeader(): BaseResponse<Map<String, List<OptionBean>>>

    /**
     * 查询所有币对
     */
    @GET("saas-bull-bear/web/redis/getTenantOptionCurrency")
    suspend fun getTenantOptionCurrency(@Query("optionId") optionId: Long): BaseResponse<List<String>>

    /**
     * 获取用户收益排行
     */
    @GET("saas-bull-bear/web/redis/getUserProfitRanks")
    suspend fun getUserProfitRanks(@Query("coinName") coinName: String): BaseResponse<List<BullBearRankingBean>>

    /**
     * 连续获胜名单
     */
    @GET("saas-bull-bear/web/orderFinish/historyConsecutive")
    suspend fun getHistoryConsecutive(): BaseResponse<BullBearHistoryConsecutiveBean>

    /**
     * 获取hp
     */
    @GET("saas-bull-bear/web/redis/getOptionHp")
    suspend fun getOptionHp(@Query("optionId") optionId: Long, @Query("coinName") coinName: String?): BaseResponse<List<BullBearHpBean>>

    /**
     * 查询当前币对订单
     */
    @GET("saas-bull-bear/web/order/selectOrders")
    suspend fun selectOrders(@Query("optionId") optionId: Long): BaseResponse<BullBearCurrentOrderBean>

    /**
     * 获取自己的收益排行
     */
    @GET("saas-bull-bear/web/user/getOwnProfitRanks")
    suspend fun getOwnProfitRanks(@Query("coinName") coinName: String): BaseResponse<BullBearRankingBean>

    /**
     * 获取排行榜币种
     */
    @GET("saas-bull-bear/web/redis/getRanksCoins")
    suspend fun getRanksCoins(): BaseResponse<List<String>>


    /**
     * 获取当前头像id可选列表
     */
    @GET("saas-bull-bear/web/user/getUserImgs")
    suspend fun getUserImgs(): BaseResponse<List<BullBearUserImageBean>>

    /**
     * 获取当前用户信息
     */
    @GET("saas-bull-bear/web/user/getOne")
    suspend fun getUser(): BaseResponse<BullBearUserBean>

    /**
     * 编辑当前用户信息
     */
    @FormUrlEncoded
    @POST("saas-bull-bear/web/user/edit")
    suspend fun editUser(@Field("userName") userName: String): BaseResponse<BullBearUserBean>

    /**
     * 编辑当前用户头像
     */
    @FormUrlEncoded
    @POST("saas-bull-bear/web/user/editImg")
    suspend fun editUserImg(@Field("imgId") imgId: String): BaseResponse<BullBearUserBean>

    /**
     * 下单
     */
    @POST("saas-bull-bear/web/order/createOrder")
    @JvmSuppressWildcards
    suspend fun createOrder(@Body body: Map<String, Any>): BaseResponse<Any>

    /**
     * 获取已完成订单历史
     */
    @GET("saas-bull-bear/web/orderFinish/history")
    suspend fun getOrderFinishHistory(@Query("pageNum") pageNum: Int, @Query("pageSize") pageSize: Int): BaseResponse<Record<BullBearHistoryOrderBean>>

    /**
     * 获取当前交易详情
     */
    @GET("saas-bull-bear/web/order/getOrders")
    suspend fun getOrders(): BaseResponse<List<BullBearFightOrderBean>>

    /**
     * 查询k线数据
     */
    @POST("saas-index/public/web/timeline/history")
    @JvmSuppressWildcards
    suspend fun getIndexTimelineHistory(@Body body: Map<String, Any>): BaseResponse<List<TimeLineBean>>

    /**
     * 查询k线数据
     */
    @POST("legend-index-bloomberg-calculation/public/web/timeline/history")
    @JvmSuppressWildcards
    suspend fun getTimelineHistory(@Body body: Map<String, Any>): BaseResponse<List<TimeLineBean>>
}
