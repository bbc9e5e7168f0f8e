package io.lorravan.contract.ui.activity.otc.ach_otc

import io.lorravan.contract.common.base.viewmodel.BaseViewModel
import io.lorravan.contract.common.http.request2.RetrofitClient
import io.lorravan.contract.common.http.result.BaseHttpResult
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** The on-ramp (ACH) page's requests. */
class AchWebViewModel : BaseViewModel() {

    interface AchApi {
        /** Submits an on-ramp order with the security check's code and channel and the funds password. */
        @FormUrlEncoded
        @POST("/v1/asset/otc/api/ach/submit")
        suspend fun submitAch(
            @Field("orderId") orderId: String, @Field("code") code: String,
            @Field("verifyType") verifyType: String, @Field("assetPwd") fundsPas: String
        ): BaseHttpResult<Boolean>
    }

    /** True once the server accepted the order; null when it refused (its message goes to toastLiveData) or could not be reached. */
    suspend fun submitAch(orderId: String, code: String, verifyType: String, fundsPas: String): Boolean? {
        val result = try {
            RetrofitClient.createService(AchApi::class.java).submitAch(orderId, code, verifyType, fundsPas).drawResult()
        } catch (e: Exception) {
            Result.failure(e)
        }
        return result?.getOrNull()
    }
}
