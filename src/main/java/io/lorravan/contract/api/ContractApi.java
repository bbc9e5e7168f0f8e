/*
 * Declares a Retrofit service in which each method names an HTTP verb and a path, written inline
 * or taken from an ApiPaths constant. Retrofit builds each request from the method's @Query,
 * @Path, @Body, @Field and @Url parameters. Calls return RxJava3 Observables, so the Retrofit
 * instance needs an RxJava3 call adapter, and a request runs when its Observable is subscribed,
 * once per subscription. The converter on that instance decodes most replies into BaseHttpResult
 * wrappers, and some into BaseHttpListResult or a RowsHttpResult page; getByUrl alone returns the
 * raw body.
 */
package io.lorravan.contract.api;

import io.lorravan.contract.common.bean.CheckInConfigBean;
import io.lorravan.contract.common.bean.CheckInRewordRecordBean;
import io.lorravan.contract.common.bean.CheckInStateBean;
import io.lorravan.contract.common.bean.VerifyTypeBean;
import io.lorravan.contract.common.bean.WithdrawDetailsBean;
import io.lorravan.contract.common.bean.WithdrawHistoryListBean;
import io.lorravan.contract.common.bean.all.LorravanCoinsConfig;
import io.lorravan.contract.common.bean.all.LorravanUserBalances;
import io.lorravan.contract.common.bean.all.LorravanUserUsableBalances;
import io.lorravan.contract.common.bean.all.LorravanVersion;
import io.lorravan.contract.common.bean.all.CommunityLeaderBean;
import io.lorravan.contract.common.bean.all.CommunityLeaderDetailBean;
import io.lorravan.contract.common.bean.all.FollowItemBean;
import io.lorravan.contract.common.bean.all.FollowListResponse;
import io.lorravan.contract.common.bean.all.HhrIncomeBean;
import io.lorravan.contract.common.bean.all.IMInfo;
import io.lorravan.contract.common.bean.all.NoticeListBean;
import io.lorravan.contract.common.bean.all.OTCBillBean;
import io.lorravan.contract.common.bean.all.OTCConfigBean;
import io.lorravan.contract.common.bean.all.OTCOrderDetailBean;
import io.lorravan.contract.common.bean.all.OtcAppealDetailBean;
import io.lorravan.contract.common.bean.all.OtcAvgPriceBean;
import io.lorravan.contract.common.bean.all.SharePosterBean;
import io.lorravan.contract.common.bean.all.ShareRecordListBean;
import io.lorravan.contract.common.bean.otc.BrandCardsEneity;
import io.lorravan.contract.common.bean.redenvelope.ActivatedRedEnvelopeBean;
import io.lorravan.contract.common.bean.redenvelope.RedEnvelopeDetailsBean;
import io.lorravan.contract.common.bean.redenvelope.RedEnvelopeRecordBean;
import io.lorravan.contract.common.bean.redenvelope.SendRedEnvelopeResultBean;
import io.lorravan.contract.common.http.result.BaseHttpListResult;
import io.lorravan.contract.common.http.result.BaseHttpResult;
import io.lorravan.contract.common.http.result.RowsHttpResult;
import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Retrofit.create turns this interface into a working client. Paths that start with a slash
 * resolve from the host root and drop any path on the base URL, while the rest are appended after
 * it. With a base URL that has its own path segment, getOtcConfig and
 * getReceivedRedEnvelopeRecords therefore land under different prefixes.
 */
public interface ContractApi {


    /**
     * 签到记录
     */
    @GET("/v1/asset/signed/api/record")
    Observable<BaseHttpResult<RowsHttpResult<CheckInRewordRecordBean>>> getCheckInRecords(@QueryMap Map<String, String> query);

   /**
    * The whole address comes from the url argument at call time: a relative one resolves against
    * the base URL, and an absolute one such as ApiPaths.ipLookupUrl replaces it. The reply skips
    * the converter and arrives as an OkHttp ResponseBody, which the subscriber must read and close
    * to free the connection.
    */
   @GET
   Observable<ResponseBody> getByUrl(@Url String url);

    // 受邀人列表
    @GET("/v1/users/distributors/invitees")
    Observable<BaseHttpResult<ShareRecordListBean>> getInvitees(
            @Query("page") String page,
            @Query("pageSize") String pageSize,
            @Query("level") String level
    );


    // 获取 OTC 配置信息
    @GET(ApiPaths.otcCommonConfigPath)
    Observable<BaseHttpResult<OTCConfigBean>> getOtcConfig();

    // 获取公共 OTC 配置信息
    @GET(ApiPaths.publicOtcConfigPath)
    Observable<BaseHttpResult<OTCConfigBean>> getPublicOtcConfig();

    // 获取支付信息
    @GET("/v1/asset/otc/api/buy/pay/{orderId}")
    Observable<BaseHttpResult<String>> getBuyOrderPayInfo(@Path("orderId") String orderId);

    /**
     * The user id fills the {userid} segment after the same prefix as
     * ApiPaths.profitHistoriesPath, URL-encoded by default: for userid 42 the request goes to
     * /v1/cfd/public/profit/histories/42. getSwapProfitHistory decodes into the same bean but
     * sends the user id as a query parameter.
     */
    @GET("/v1/cfd/public/profit/histories/{userid}")
    Observable<BaseHttpResult<CommunityLeaderDetailBean>> getCommunityLeaderDetail(@Path("userid") String userid);

    // 获取关注交易列表
    @GET(ApiPaths.followingsPath)
    Observable<BaseHttpResult<FollowListResponse>> getFollowings(
            @Query("page") String page,
            @Query("rows") int rows
     );

    // 确认 OTC 卖单
    @PUT("/v1/asset/otc/api/sell/confirm")
    Observable<BaseHttpResult<String>> confirmOtcSellOrder(@Query("orderId") String id,
                                                   @Query("code") String code);


    @GET("/v1/asset/accounts/{biz}/{currencyCode}/withdrawAddressCheck/{address}")
    Observable<BaseHttpResult<String>> checkWithdrawAddress(@Path("biz") String biz,
                                                    @Path("currencyCode") String currencyCode,
                                                    @Path("address") String address);


    /**
     * Sends no parameters. The payload is a boxed Double, so it can be null and must be checked
     * before it is unboxed to a double; getSumSignAmount has the same payload type.
     */
    @GET("/v1/asset/signed/api/sign")
    Observable<BaseHttpResult<Double>> getSignAmount();


    // ================= 红包相关接口 =================
    // 查询接收的红包记录
    @GET("v1/asset/redEnvelop/receivedRecords")
    Observable<BaseHttpResult<RedEnvelopeRecordBean>> getReceivedRedEnvelopeRecords(
            @Query("page") String page,
            @Query("pageSize") String pageSize
    );

    // 查询发送的红包记录
    @GET("v1/asset/redEnvelop/sendRecords")
    Observable<BaseHttpResult<RedEnvelopeRecordBean>> getSentRedEnvelopeRecords(
            @Query("page") String page,
            @Query("pageSize") String pageSize
    );

    // otc支持打款渠道
    @POST("/v1/asset/otc/payment/page")
    Observable<BaseHttpResult<ArrayList<BrandCardsEneity.DataBeanX.DataBean>>> getOtcPaymentPage(@Query("isFilter") boolean isFilter);



    /**
     * 激活单个红包
     */
    @PUT("v1/asset/redEnvelop/activate")
    Observable<BaseHttpResult<Object>> activateRedEnvelope(
            @Query("redEnvelopId") String redEnvelopId
    );
    /**
     * 撤销申诉
     */
    @FormUrlEncoded
    @POST(ApiPaths.appealCancellationPath)
    Observable<BaseHttpResult<String>> cancelAppeal(
            @FieldMap Map<String, String> body
    );

    // ================= 资金划转相关接口 =================
    /**
     * 现货划转
     */
    @POST("/v1/asset/spot/transfer")
    Observable<BaseHttpResult<Object>> transferSpot(@Body Map<String, String> body);

    // 取消关注
    @DELETE("/v1/cfd/follow/{id}")
    Observable<BaseHttpResult<String>> deleteFollow(@Path("id") String id);

    /**
     * 发送红包前校验
     */
    @POST("v1/asset/redEnvelop/preSendCheck")
    Observable<BaseHttpResult<Object>> preSendCheckRedEnvelope(
            @Body Map<String, String> body
    );

    /**
     * 发送红包
     */
    @POST("v1/asset/redEnvelop/send")
    Observable<BaseHttpResult<SendRedEnvelopeResultBean>> sendRedEnvelope(
            @Body Map<String, String> body
    );

    // 提交申诉
    @FormUrlEncoded
    @POST(ApiPaths.appealAddPath)
    Observable<BaseHttpResult<String>> addAppeal(
            @FieldMap Map<String, String> body
    );

    // 分销收益
    @GET("/v1/users/distributors/statistics")
    Observable<BaseHttpResult<HhrIncomeBean>> getDistributorStatistics();

    // 创建 OTC 买单
    @POST(ApiPaths.otcBuyOrderPath)
    Observable<BaseHttpResult<String>> createBuyOrder(@Body Object body);

    // 获取 OTC 订单详情
    @GET("/v1/asset/otc/api/order/detail/{orderId}")
    Observable<BaseHttpResult<OTCOrderDetailBean>> getOtcOrderDetail(@Path("orderId") String orderId);

    // 获取 OTC 账单
    @GET("v1/asset/biya/otc/getBills")
    Observable<BaseHttpListResult<OTCBillBean>> getOtcBills(
            @Query("page") int page,
            @Query("rows") int rows
    );

    // 获取 IM 令牌
    @GET(ApiPaths.otcImTokenPath)
    Observable<BaseHttpResult<IMInfo>> getImToken(@Query("supplier") String supplier);

    // 获取充值提币历史记录+分页
    @GET(ApiPaths.depositWithdrawPath)
    Observable<BaseHttpResult<WithdrawHistoryListBean>> getDepositWithdrawHistory(
            @Query("type")      String type,
            @Query("currencyId")Integer currencyId,
            @Query("startTime") Long   starttime,
            @Query("endTime")   Long   endtime,
            @Query("page")      int page,
            @Query("pageSize")  int pageSize,
            @Query("pageType")  String pageType
    );

    // 充币/提币 详情
    @GET(ApiPaths.depositWithdrawDetailPath)
    Observable<BaseHttpResult<WithdrawDetailsBean>> getDepositWithdrawDetail(@Path("tradeNo") String tradeNo);

    // 获取 OTC 平均价格
    @GET(ApiPaths.otcAvgPricePath)
    Observable<BaseHttpResult<OtcAvgPriceBean>> getOtcAvgPrice(
            @Query("tradeType")   String tradeType,
            @Query("payCoinName") String payCoinName,
            @Query("skipKYC")     String skipKYC

    );

    // 获取公共 OTC 平均价格
    @GET(ApiPaths.publicOtcAvgPricePath)
    Observable<BaseHttpResult<Double>> getPublicOtcAvgPrice(
            @Query("tradeType")   String tradeType,
            @Query("payCoinName") String payCoinName
    );

    // 获取申诉详情
    @GET(ApiPaths.appealDetailPath)
    Observable<BaseHttpResult<OtcAppealDetailBean>> getAppealDetail(@Query("orderId") String orderId);

    // 获取消息列表
    @GET("/v1/users/message/list")
    Observable<BaseHttpResult<ArrayList<NoticeListBean>>> getMessageList(@Query("type") String type);

    // 批量已读消息
    @POST("/v1/users/message/batch_read")
    Observable<BaseHttpResult<String>> batchReadMessages(@Body Object body);


    @GET("v1/asset/redEnvelop/detail")
    Observable<BaseHttpResult<RedEnvelopeDetailsBean>> getRedEnvelopeDetail(
            @Query("redEnvelopId") String redEnvelopId,
            @Query("platform") String platform
    );


    // 获取验证类型和验证码
    @GET("/v1/users/security/pwd/getVerifyTypeAndCode")
    Observable<BaseHttpResult<VerifyTypeBean>> getVerifyTypeAndCode(@Query("type") String type);

    // 获取收益统计信息
    @GET("/v1/cfd/public/profit/statistics/all")
    Observable<BaseHttpResult<CommunityLeaderBean>> getProfitStatisticsAll(
            @Query("page") String page,
            @Query("rows") String rows,
            @Query("userId") String userId,
            @Query("userName") String userName
            );

    // 激活所有红包
    @PUT("v1/asset/redEnvelop/activate/all")
    Observable<BaseHttpResult<Object>> activateAllRedEnvelopes();


    // 修改备注或开启关闭接口
    @PUT(ApiPaths.followPath)
    Observable<BaseHttpResult<JSONObject>> updateFollow(
            @Body Map<String, String> body
    );


    // 关注开关接口
    @PUT(ApiPaths.followEnablePath)
    Observable<BaseHttpResult<JSONObject>> updateFollowEnable(
            @Path("id") String id,
            @Path("status") int status
    );

    /**
     * Takes no parameters and reads from the public asset segment, like publicOtcConfigPath, while
     * isSignedIn and getSumSignAmount sit under the signed/api segment.
     */
    @GET("/v1/asset/public/signedConf")
    Observable<BaseHttpResult<CheckInConfigBean>> getSignedConfig();

    // 获取应用版本信息
    @GET(ApiPaths.appVersionsPath)
    Observable<BaseHttpResult<LorravanVersion>> getAppVersion();

    // 获取合约币种配置
    @GET(ApiPaths.publicInstrumentsPath)
    Observable<BaseHttpResult<List<LorravanCoinsConfig>>> getInstruments();

    // 获取邀请信息
    @GET("/v1/aux/cms/banner-notices/home/invite/page?platform=3")
    Observable<BaseHttpResult<SharePosterBean>> getSharePoster();

    /**
     * Decodes the payload directly into the nested LorravanUserBalances.AccountsBean type, so the
     * reply is read as one account entry and not as the outer balances bean.
     */
    @GET("/v1/asset/accounts/otc/balance")
    Observable<BaseHttpResult<LorravanUserBalances.AccountsBean>> getOtcAccountBalance();

    // 创建卖单
    @POST("/v1/asset/otc/api/sell/order")
    Observable<BaseHttpResult<String>> createSellOrder(@Body Object body);

    // 取消买单
    @FormUrlEncoded
    @POST("/v1/asset/otc/api/buy/newCancel")
    Observable<BaseHttpResult<String>> cancelBuyOrder(
            @Query("orderId") String orderId,
            @FieldMap Map<String, String> body);

    /**
     * Takes its path from ApiPaths.otcCancelCausePath, and both its leading and trailing slashes
     * stay in the request. Each cause arrives as a map of strings to strings. getPayedCancelCauses
     * decodes the same shape from a path without a leading slash, so that path resolves against
     * the base URL's path.
     */
    @GET(ApiPaths.otcCancelCausePath)
    Observable<BaseHttpResult<ArrayList<HashMap<String,String>>>> getCancelCauses();


    
    // 检查是否已签到
    @GET("/v1/asset/signed/api/isSigned")
    Observable<BaseHttpResult<CheckInStateBean>> isSignedIn();

    // 获取总签到金额
    @GET("/v1/asset/signed/api/sumSignAmount")
    Observable<BaseHttpResult<Double>> getSumSignAmount();


    // 已支付订单的取消原因
    @GET("v1/asset/otc/api/buy/cancelPayedCause/")
    Observable<BaseHttpResult<ArrayList<HashMap<String,String>>>> getPayedCancelCauses();

    /**
     * 获取IM访问令牌（IM账户）
     */
    @GET(ApiPaths.otcImAccountTokenPath)
    Observable<BaseHttpResult<String>> getImAccountToken(
            @Query("userId")   String userId,
            @Query("supplier") String supplier
    );

    /**
     * Page and rows are primitive ints, so they are always sent, 0 included, while contractType is
     * a String that Retrofit leaves out of the query when it is null. As in getOtcBills, the reply
     * uses the BaseHttpListResult wrapper, not BaseHttpResult.
     */
    @GET("/v1/cfd/trade/finish")
    Observable<BaseHttpListResult<LorravanUserUsableBalances.UserPositionsBean>> getFinishedPositions(
            @Query("page")       int page,
            @Query("rows")       int rows,
            @Query("contractType") String contractType
    );

    // 期权转账
    @POST("v1/asset/options/transfer")
    Observable<BaseHttpResult<Object>> transferOptions(
            @Body Map<String, String> body
    );

    /**
     * 查询待处理红包列表
     */
    @GET("v1/asset/redEnvelop/waitActivate")
    Observable<BaseHttpResult<ActivatedRedEnvelopeBean>> getWaitActivateRedEnvelopes();

    // 查询交易所可提币余额
    @GET(ApiPaths.exchangeBalancesPath)
    Observable<BaseHttpResult<Double>> getExchangeBalance(
            @Query("currency") String currency
      );

    /**
     * 模拟账号收益历史持仓
     */
    @GET("/v1/cfd/public/profit/swap/histories")
    Observable<BaseHttpResult<CommunityLeaderDetailBean>> getSwapProfitHistory(
            @Query("userId") String userId
    );

    // 关注交易
    @POST(ApiPaths.followPath)
    Observable<BaseHttpResult<FollowItemBean>> follow(
            @Body Map<String, String> body
    );

}
