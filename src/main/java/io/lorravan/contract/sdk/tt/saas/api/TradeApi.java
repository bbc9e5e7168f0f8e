/*
 * Declares the trading HTTP endpoints as a Retrofit interface. Each method maps to one GET or
 * POST, its arguments become query parameters, and it returns an RxJava Observable of
 * BaseHttpResult wrapping the decoded body. Nothing is sent until a caller subscribes. History and
 * current-order calls page through PageData of UserPositionsBean, while finished positions come
 * back as one LorravanPlanPositions object.
 */
package io.lorravan.contract.sdk.tt.saas.api;

import paging.PageData;
import io.lorravan.contract.common.bean.all.LorravanPlanPositions;
import io.lorravan.contract.common.bean.all.LorravanUserUsableBalances;
import io.lorravan.contract.common.http.result.BaseHttpResult;
import io.reactivex.rxjava3.core.Observable;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface TradeApi {


    /**
     * This POST has no body: positionType travels only in the query string, and the result is a
     * plain String.
     */
    @POST("v1/cfd/trade/cancel/all/orders")
    Observable<BaseHttpResult<String>> cancelAllOrders(
            @Query("positionType") String positionType
    );


    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path
     * part of the base URL. The Java parameter orderId is sent under the key positionId.
     */
    @GET("/v1/cfd/trade/history/position/detail")
    Observable<BaseHttpResult<PageData<LorravanUserUsableBalances.UserPositionsBean>>> queryHistoryPositionDetail(@Query("positionId") String orderId, @Query("page") String page,
                                                                                                          @Query("pageSize") String pageSize);

    @GET("v1/cfd/trade/finish?contractType=1")
    Observable<BaseHttpResult<LorravanPlanPositions>> queryFinishedPositions(@Query("instrument") String instrument,
                                                                     @Query("pageSize") String limit,
                                                                     @Query("positionModel") Integer positionModel,
                                                                     @Query("startTime") Long startTime,
                                                                     @Query("endTime") Long endTime,
                                                                     @Query("page") int page);


    /**
     * showCanceled is a primitive boolean, so it is always sent as true or false; null startTime
     * or endTime drops that bound.
     */
    @GET("v1/cfd/trade/history/orders")
    Observable<BaseHttpResult<PageData<LorravanUserUsableBalances.UserPositionsBean>>> queryHistoryOrders(@Query("page") String page,
                                                                                                  @Query("pageSize") String pageSize,
                                                                                                  @Query("instrument") String instrument,
                                                                                                  @Query("positionType") String positionType,
                                                                                                  @Query("startTime") Long startTime,
                                                                                                  @Query("endTime") Long endTime,
                                                                                                  @Query("showCanceled") boolean showCanceled);

    /**
     * orderId is a primitive long and always sent; the single record comes back on its own, not
     * inside PageData.
     */
    @GET("v1/cfd/trade/history/orders/detail")
    Observable<BaseHttpResult<LorravanUserUsableBalances.UserPositionsBean>> queryOrderDetail(@Query("orderId") long orderId,
                                                                                      @Query("positionType") String positionType);


    @GET("v1/cfd/trade/history/done")
    Observable<BaseHttpResult<PageData<LorravanUserUsableBalances.UserPositionsBean>>> queryHistoryDone(@Query("page") String page,
                                                                                                @Query("pageSize") String pageSize,
                                                                                                @Query("instrument") String instrument,
                                                                                                @Query("startTime") Long startTime,
                                                                                                @Query("endTime") Long endTime);


    /**
     * pageSize is fixed at 10 in the path, so callers choose only the page; positionModel and page
     * are primitives and always present.
     */
    @GET("v1/cfd/trade/current/orders?pageSize=10")
    Observable<BaseHttpResult<PageData<LorravanUserUsableBalances.UserPositionsBean>>> queryCurrentOrders(@Query("instrument") String instrument,
                                                                                                  @Query("positionType") String positionType,
                                                                                                  @Query("positionModel") int positionModel,
                                                                                                  @Query("page") int page);

}
