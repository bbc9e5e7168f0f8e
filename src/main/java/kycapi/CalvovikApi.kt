package kycapi

import io.lorravan.contract.common.bean.calvovik.CalvovikSdkTokenBean
import io.lorravan.contract.common.http.result.BaseHttpResult
import io.reactivex.rxjava3.core.Observable
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * Backend calls of the identity verification (Calvovik onboarding) of the logged-in user.
 */
interface CalvovikApi {

    /** A new verification, with the profile names (email, firstName, lastName) it is made for. */
    @POST("v1/users/kyc/calvovik/token")
    fun createTokenWithProfile(@Body profile: Map<String, String>): Observable<BaseHttpResult<CalvovikSdkTokenBean>>

    /** The verification of the profile as it stands. */
    @POST("v1/users/kyc/calvovik/token")
    fun createToken(): Observable<BaseHttpResult<CalvovikSdkTokenBean>>

    /** Tells the backend the onboarding flow has a result; it fetches the result itself. */
    @POST("v1/users/kyc/calvovik/submit")
    fun uploadData(): Observable<ResponseBody>

    /** The backend re-reads the verification status; data is that status. */
    @GET("v1/users/kyc/calvovik/status")
    fun refreshStatus(): Observable<BaseHttpResult<String>>
}
