/*
 * Declares a Retrofit service for four parameterless GET endpoints under one financing VIP path,
 * each a suspend call whose payload arrives wrapped in BaseHttpResult, and getApi builds the
 * implementation through RetrofitClient.createService.
 */
package io.lorravan.contract.sdk.tt.saas.api

import io.lorravan.contract.common.bean.financial_vip.FinancingVipInfoBean
import io.lorravan.contract.common.bean.financial_vip.FinancingVipRewardBean
import io.lorravan.contract.common.bean.financial_vip.FinancingVipRuleBean
import io.lorravan.contract.common.http.request2.RetrofitClient
import io.lorravan.contract.common.http.result.BaseHttpResult

import retrofit2.http.GET

interface FinanceVipApi {
    @GET("/v1/asset/financingVip/api/bence-jones-reward")
    suspend fun fetchReward(): BaseHttpResult<FinancingVipRewardBean>

    @GET("/v1/asset/financingVip/api/financingInfo")
    suspend fun fetchFinancingInfo(): BaseHttpResult<FinancingVipInfoBean>

    @GET("/v1/asset/financingVip/api/config")
    suspend fun fetchConfig(): BaseHttpResult<ArrayList<FinancingVipRuleBean>>

    /**
     * The reward claim is sent as a GET with no parameters, and the payload is read only as a
     * Number.
     */
    @GET("/v1/asset/financingVip/api/receive-reward")
    suspend fun receiveReward(): BaseHttpResult<Number>

    companion object {
        // This hands the interface class to RetrofitClient on every call and keeps no instance of
        // its own.
        fun getApi(): FinanceVipApi = RetrofitClient.createService(FinanceVipApi::class.java)
    }
}
