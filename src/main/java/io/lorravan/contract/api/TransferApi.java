/*
 * Declares Retrofit calls that send assets out of an account and read the svc services and their
 * balances. Transfer calls take a raw OkHttp RequestBody, so the caller picks its content type and
 * serialization.
 */
package io.lorravan.contract.api;

import io.lorravan.contract.common.bean.TreasureCoinBean;
import io.lorravan.contract.common.bean.TreasureSupportCoinBean;
import io.lorravan.contract.common.http.result.BaseHttpResult;
import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface TransferApi {

    // 转账接口
    @POST("v1/asset/transfer/out")
    Observable<BaseHttpResult<String>> transferOut(@Body RequestBody data);

    // 提交转账/提币托管订单
    @POST("v1/asset/accounts/svc/transfer/order")
    Observable<BaseHttpResult<String>> submitSvcTransfer(@Body RequestBody data);

    // 获取当前用户可用的托管服务列表
    @GET("v1/asset/accounts/svc/service")
    Observable<BaseHttpResult<List<TreasureSupportCoinBean>>>getSvcServices();

    /**
     * Same body and reply types as transferOut, but under the otc segment of the asset service.
     */
    @POST("v1/asset/otc/transfer/out")
    Observable<BaseHttpResult<String>> transferOutOtc(@Body RequestBody data);


    /**
     * Same shape again, sent under the cfd prefix instead of asset.
     */
    @POST("v1/cfd/transfer/out")
    Observable<BaseHttpResult<String>> transferOutCfd(@Body RequestBody data);

    // 查询托管余额
    @GET("v1/asset/accounts/svc/balance")
    Observable<BaseHttpResult<List<TreasureCoinBean>>> getSvcBalance(@Query("svc_id") String svcId);
}
