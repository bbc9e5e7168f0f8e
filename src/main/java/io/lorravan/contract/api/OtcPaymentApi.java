package io.lorravan.contract.api;

import io.lorravan.contract.common.bean.all.KycUploadBean;
import io.lorravan.contract.common.bean.all.OTCOrderDetailBean;
import io.lorravan.contract.common.bean.all.OtcSellerOrderDetailBean;
import io.lorravan.contract.common.bean.otc.BrandCardsEneity;
import io.lorravan.contract.common.http.result.BaseHttpListResult;
import io.lorravan.contract.common.http.result.BaseHttpResult;
import io.reactivex.rxjava3.core.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import paging.PagedResult;

/**
 *
 * @Description：OTC支付方式管理接口
 */
public interface OtcPaymentApi {

    /**
     * 修改收款方式状态
     */
    @POST("/v1/asset/otc/payment/update/status")
    Observable<BaseHttpResult<String>> updatePaymentStatus(@Body RequestBody data);
    /**
     * 完成一级KYC认证
     * POST /v1/users/kyc/commit/level1
     */
    @POST("/v1/users/kyc/commit/level1")
    Observable<BaseHttpResult<String>> commitLevel1Kyc(@Body Map<String, String> body);

    /**
     * 查询otc订单分页列表
     * GET /v1/asset/otc/api/order/pager
     */
    @GET("/v1/asset/otc/api/order/pager")
    Observable<BaseHttpListResult<OTCOrderDetailBean>> getOtcOrderPager(
            @Query("page") int page,
            @Query("pageSize") int pageSize,
            @Query("type") int tradeType
    );

    /**
     * 上传图片，返回相对URL路径
     */
    @Multipart
    @POST("/v1/asset/otc/payment/upload")
    Observable<BaseHttpResult<String>> uploadPaymentImage(@Part MultipartBody.Part file);

    /**
     * 更新收款方式（RequestBody为json）
     * POST /v1/asset/otc/payment/update
     */
    @POST("/v1/asset/otc/payment/update")
    Observable<BaseHttpResult<String>> updatePayment(@Body RequestBody data);

    /**
     * 删除指定收款方式
     * POST /v1/asset/otc/payment/delete?id=xx
     */
    @POST("/v1/asset/otc/payment/delete")
    Observable<BaseHttpResult<String>> deletePayment(@Query("id") String id);

    /**
     * 添加收款方式（RequestBody为json）
     */
    @POST("/v1/asset/otc/payment/add")
    Observable<BaseHttpResult<String>> addPayment(@Body RequestBody data);

    /**
     * 上传Kyc图片，返回相对URL路径
     * @param body MultipartBody
     * @return BaseHttpResult<KycUploadBean>
     */
    @POST("/v1/users/kyc/img/upload")
    Observable<BaseHttpResult<KycUploadBean>> uploadKycImage(@Body MultipartBody body);

    /**
     * 查询公司订单列表
     * @param data JSON格式请求体
     */
    @POST("/v1/c2c/company_order_list")
    Observable<BaseHttpResult<PagedResult<OtcSellerOrderDetailBean>>> getCompanyOrderList(@Body RequestBody data);



    /**
     * 查询可打款渠道
     */
    @POST("/v1/asset/otc/payment/page")
    Observable<BaseHttpResult<List<BrandCardsEneity.DataBeanX.DataBean>>> getPaymentPage();

     /**
     * 按平台查询otc订单分页列表
     * GET /v1/asset/otc/api/order/pager
     */
    @GET("/v1/asset/otc/api/order/pager")
    Observable<BaseHttpListResult<OTCOrderDetailBean>> getOtcOrderPagerByPlatform(
            @Query("page") int page,
            @Query("pageSize") int pageSize,
            @Query("platform") String platform
    );
}
