/*
 * Declares the Retrofit endpoints for seconds-contract trading: account balances, opening an
 * order, and instrument and user-limit lookups from both public and risk paths. Every endpoint is
 * a suspend function returning a nullable BaseHttpResult, so callers run it inside a coroutine and
 * must handle a null result. Instances come from the companion create, which passes this interface
 * to RetrofitClient.createService.
 */
package io.lorravan.contract.sdk.tt.saas.api

import io.lorravan.contract.common.bean.all.LorravanUserBalances
import io.lorravan.contract.common.bean.all.SecondsSymbolBean
import io.lorravan.contract.common.http.request2.RetrofitClient
import io.lorravan.contract.common.http.result.BaseHttpResult
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface SecondsApi {

    /**
     * The biz string fills the path segment, so passing "spot" requests
     * /v1/asset/accounts/spot/balances; SpotApi declares the same endpoint.
     */
    @GET("/v1/asset/accounts/{biz}/balances")
    suspend fun getBalances(@Path("biz") biz: String): BaseHttpResult<LorravanUserBalances.AccountsBean>?

    @POST("/v1/cfd/seconds/trade/{instrument}/open")
    suspend fun openOrder(
        @Path("instrument") instrument: String?,
        @Body pr: Map<String, String>
    ): BaseHttpResult<String>?

    @GET("/v1/cfd/public/seconds/instruments")
    suspend fun getInstruments(): BaseHttpResult<ArrayList<SecondsSymbolBean>>?

    @GET("/v1/cfd/public/seconds/user/limit")
    suspend fun getUserLimit(): BaseHttpResult<String>?

    @GET("/v1/cfd/common/risk/seconds/user/limit")
    suspend fun getRiskUserLimit(): BaseHttpResult<String?>?

    @GET("/v1/cfd/common/risk/seconds/instruments")
    suspend fun getRiskInstruments(): BaseHttpResult<ArrayList<SecondsSymbolBean>>?

    companion object {
        fun create(): SecondsApi {
            return RetrofitClient.createService(SecondsApi::class.java)
        }
    }


}
