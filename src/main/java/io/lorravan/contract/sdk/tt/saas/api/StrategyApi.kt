/*
 * Declares Retrofit suspend endpoints for strategy rankings, details, search and account balances,
 * with each response wrapped in BaseHttpResult. Callers get an implementation from getApi and must
 * call the methods from a coroutine.
 */
package io.lorravan.contract.sdk.tt.saas.api

import io.lorravan.contract.common.bean.all.LorravanUserBalances
import io.lorravan.contract.common.bean.all.StrategyFluctuateBean
import io.lorravan.contract.common.bean.all.StrategyHotSymbolBean
import io.lorravan.contract.common.bean.all.StrategyRunningBean
import io.lorravan.contract.common.bean.all.StrategyWeeklyBestBean
import io.lorravan.contract.common.http.request2.RetrofitClient
import io.lorravan.contract.common.http.result.BaseHttpResult
import okhttp3.RequestBody
import paging.StrategyPage
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface StrategyApi {
    @GET("/strategy/weekly-best-strategy")
    suspend fun getWeeklyBestStrategy(): BaseHttpResult<List<StrategyWeeklyBestBean>>

    @GET("/strategy/symbol-best-strategy")
    suspend fun getSymbolBestStrategy(@Query("symbol") symbol: String): BaseHttpResult<ArrayList<StrategyWeeklyBestBean>>

    /**
     * Unlike the other paths, this one has no leading slash, so Retrofit resolves it against the
     * base URL's path rather than the host root.
     */
    @GET("v1/asset/all/accounts/balances")
    suspend fun getAllAccountBalances(): BaseHttpResult<LorravanUserBalances>

    @GET("/strategy/strategy-detail")
    suspend fun getStrategyDetail(@Query("id") id: String): BaseHttpResult<StrategyWeeklyBestBean>

    @GET("/strategy/running-strategy")
    suspend fun getRunningStrategy(): BaseHttpResult<StrategyRunningBean>

    @GET("/strategy/symbol-top")
    suspend fun getSymbolTop(): BaseHttpResult<List<StrategyHotSymbolBean>>

    @GET("/strategy/fluctuate-top")
    suspend fun getFluctuateTop(): BaseHttpResult<List<StrategyFluctuateBean>>

    /**
     * The caller builds and encodes the whole request body, and results come back paged in a
     * StrategyPage.
     */
    @POST("/strategy/strategy-search")
    suspend fun searchStrategy(@Body body: RequestBody): BaseHttpResult<StrategyPage<StrategyWeeklyBestBean>>

    companion object {
        // Delegates to RetrofitClient.createService, so the base URL and client settings come from
        // there.
        fun getApi(): StrategyApi {
            return RetrofitClient.createService(StrategyApi::class.java)
        }
    }
}
