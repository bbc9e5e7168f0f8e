package io.lorravan.contract.api

import io.lorravan.contract.common.bean.AssetAccountsCurvesBean
import io.lorravan.contract.common.http.request2.RetrofitClient
import io.lorravan.contract.common.http.result.BaseHttpResult
import retrofit2.http.GET
import retrofit2.http.Query

/** The user's asset statistics: the daily total-assets curve over the last period days. */
interface StatisticsApi {

    companion object {
        fun getInstance(): StatisticsApi = RetrofitClient.createService(StatisticsApi::class.java)
    }

    @GET("v1/asset/statistics/curves")
    suspend fun getStatistics(@Query("period") period: Int, @Query("type") type: String): BaseHttpResult<List<AssetAccountsCurvesBean>>
}
