package io.lorravan.contract.api

import io.lorravan.contract.common.bean.all.LorravanUserBalances
import io.lorravan.contract.common.bean.otc.C2CAppealBean
import io.lorravan.contract.common.bean.otc.C2cSettingBean
import io.lorravan.contract.common.bean.otc.CancelReasonListItem
import io.lorravan.contract.common.bean.otc.ComplainBean
import io.lorravan.contract.common.bean.otc.CurrencyPaymentsBean
import io.lorravan.contract.common.bean.otc.OTCCommdityBean
import io.lorravan.contract.common.bean.otc.OTCIMMessageBean
import io.lorravan.contract.common.bean.otc.OTCMsgReadData
import io.lorravan.contract.common.bean.otc.PaymentBean
import io.lorravan.contract.common.bean.otc.TinyOTCOrderDetailBean
import io.lorravan.contract.common.http.result.BaseHttpResult

import java.util.ArrayList

import io.reactivex.rxjava3.core.Observable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Retrofit endpoints for the c2c and otc screens. Every path begins with "/", so Retrofit resolves
 * it against the host root of the base URL and drops any path segment the base URL carries. Keep
 * the leading slash when adding endpoints, or the call will land in a different place. Bodies are
 * passed as raw RequestBody values, which Retrofit sends as given without running a converter.
 * Each caller therefore chooses the encoding and content type and must match the field names the
 * server expects. getOtcBalance is the only suspend function here: it must be called from a
 * coroutine, it returns the parsed result directly, and it reports HTTP and network failures by
 * throwing. The other methods return an Observable instead. The trailing slash on the
 * cancel-reason path is part of that URL and is kept exactly as written.
 */
interface OtcApiService {
    /**
     * 获取取消原因列表
     */
    @GET("/v1/asset/otc/api/buy/cancelCause/")
    fun getCancelReasons(): Observable<BaseHttpResult<ArrayList<CancelReasonListItem>>>

    /**
     * 搜索广告
     * @param requestBody RequestBody
     */
    @POST("/v1/c2c/advert/search")
    fun searchAdverts(@Body requestBody: RequestBody): Observable<BaseHttpResult<OTCCommdityBean>>

    /**
     * 标记聊天为已读
     * @param requestBody RequestBody
     */
    @POST("/v1/c2c/chat/update/to/read/flag")
    fun markChatRead(@Body requestBody: RequestBody): Observable<BaseHttpResult<String>>

    /**
     * 获取订单详情
     * @param requestBody RequestBody
     */
    @POST("/v1/c2c/order/order_detail")
    fun getOrderDetail(@Body requestBody: RequestBody): Observable<BaseHttpResult<TinyOTCOrderDetailBean>>

    /**
     * 获取未读订单消息列表
     */
    @GET("/v1/asset/otc/api/order/user_order_unread_list")
    fun getUnreadOrderMessages(@Query("type") type: String): Observable<BaseHttpResult<ArrayList<OTCMsgReadData>>>

    /**
     * 申诉订单
     * @param requestBody RequestBody
     */
    @POST("/v1/c2c/order/complain_order")
    fun complainOrder(@Body requestBody: RequestBody): Observable<BaseHttpResult<String?>>

    /**
     * 更新支付方式
     * @param requestBody RequestBody
     */
    @POST("/v1/c2c/payment/payment/update")
    fun updatePayment(@Body requestBody: RequestBody): Observable<BaseHttpResult<String?>>

    /**
     * 获取 OTC设置
     */
    @GET("/v1/c2c/settings/getSettings")
    fun getC2cSettings(): Observable<BaseHttpResult<C2cSettingBean>>

    /**
     * 确认订单
     * @param requestBody RequestBody
     */
    @POST("/v1/c2c/order/confirm_order")
    fun confirmOrder(@Body requestBody: RequestBody): Observable<BaseHttpResult<Any?>>

    /**
     * 创建问题回复
     * @param requestBody RequestBody
     */
    @POST("/v1/c2c/question/reply_create")
    fun createQuestionReply(@Body requestBody: RequestBody): Observable<BaseHttpResult<String?>>

    /**
     * 创建问题
     * @param requestBody RequestBody
     */
    @POST("/v1/c2c/question/create_problem")
    fun createProblem(@Body requestBody: RequestBody): Observable<BaseHttpResult<ComplainBean>>

    /**
     * 打开支付方式
     * @param requestBody RequestBody
     */
    @POST("/v1/c2c/payment/payment/open")
    fun openPayment(@Body requestBody: RequestBody): Observable<BaseHttpResult<String?>>

    /**
     * 获取支付模板列表
     */
    @POST("/v1/c2c/payment/template/list")
    fun getPaymentTemplates(): Observable<BaseHttpResult<ArrayList<CurrencyPaymentsBean>>>

    /**
     * 标记订单已付款
     * @param requestBody RequestBody
     */
    @POST("/v1/c2c/order/order_payed")
    fun markOrderPaid(@Body requestBody: RequestBody): Observable<BaseHttpResult<Any?>>

    /**
     * 添加支付方式
     * @param requestBody RequestBody
     */
    @POST("/v1/c2c/payment/payment/add")
    fun addPayment(@Body requestBody: RequestBody): Observable<BaseHttpResult<String?>>

    /**
     * 查找支付方式
     * @param requestBody RequestBody
     */
    @POST("/v1/c2c/payment/payment/find")
    fun findPayments(@Body requestBody: RequestBody): Observable<BaseHttpResult<ArrayList<PaymentBean>>>

    /**
     * 取消申诉
     * @param requestBody RequestBody
     */
    @POST("/v1/c2c/order/complain_cancel")
    fun cancelComplaint(@Body requestBody: RequestBody): Observable<BaseHttpResult<String?>>

    /**
     * 获取申诉详情
     * @param requestBody RequestBody
     */
    @POST("/v1/c2c/question/details_problem")
    fun getAppealDetails(@Body requestBody: RequestBody): Observable<BaseHttpResult<C2CAppealBean>>

    /**
     * 获取 OTC余额
     */
    @GET("/v1/asset/accounts/otc/balance")
    suspend fun getOtcBalance(): BaseHttpResult<LorravanUserBalances.AccountsBean>

    /**
     * 保存买入订单
     * @param requestBody RequestBody
     */
    @POST("/v1/c2c/order/buy_order_save")
    fun saveBuyOrder(@Body requestBody: RequestBody): Observable<BaseHttpResult<String>>

    /**
     * 获取公司未读订单列表
     * @param requestBody RequestBody
     */
    @POST("/v1/c2c/company_order_unread_list")
    fun getCompanyUnreadOrders(@Body requestBody: RequestBody): Observable<BaseHttpResult<ArrayList<OTCMsgReadData>>>

    /**
     * 保存卖出订单
     * @param requestBody RequestBody
     */
    @POST("/v1/c2c/order/sell_order_save")
    fun saveSellOrder(@Body requestBody: RequestBody): Observable<BaseHttpResult<String?>>

    /**
     * 删除支付方式
     * @param requestBody RequestBody
     */
    @POST("/v1/c2c/payment/payment/delete")
    fun deletePayment(@Body requestBody: RequestBody): Observable<BaseHttpResult<String?>>

    /**
     * 取消订单
     * @param requestBody RequestBody
     */
    @POST("/v1/c2c/order/order_cancel")
    fun cancelOrder(@Body requestBody: RequestBody): Observable<BaseHttpResult<Any?>>

    /**
     * 获取聊天消息
     * @param requestBody RequestBody
     */
    @POST("/v1/c2c/chat/message")
    fun getChatMessages(@Body requestBody: RequestBody): Observable<BaseHttpResult<ArrayList<OTCIMMessageBean>>>

}
