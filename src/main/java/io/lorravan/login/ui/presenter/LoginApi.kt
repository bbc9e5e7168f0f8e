package io.lorravan.login.ui.presenter

import io.lorravan.contract.common.bean.AccountInfo
import io.lorravan.contract.common.bean.UserInfo
import io.lorravan.contract.common.http.result.BaseHttpResult
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * The public account endpoints of sign-in, sign-up and forgot-password (the paths app.api.UserApi
 * names in its constants). Codes are requested with the code token of the flow.
 */
interface LoginApi {

    @POST("v1/users/app/membership/sign-in")
    fun signIn(@Body body: Map<String, String?>): Observable<BaseHttpResult<UserInfo>>

    @POST("v1/users/security/pwd/login-step2-auth")
    fun verifyLogin(@Body body: Map<String, String?>, @Header("X-Authorization") token: String?): Observable<BaseHttpResult<UserInfo>>

    /** Checks that the name is free and returns the code token of the registration. */
    @POST("v1/users/support/public/username/validation")
    fun validateUsername(@Body body: Map<String, String?>): Observable<BaseHttpResult<String>>

    @POST("v1/users/app/support/public/verification-code/email")
    fun sendEmailCode(@Body body: Map<String, String?>, @Header("X-Authorization") token: String?): Observable<BaseHttpResult<Any>>

    @POST("v1/users/app/support/public/verification-code/mobile")
    fun sendMobileCode(@Body body: Map<String, String?>, @Header("X-Authorization") token: String?): Observable<BaseHttpResult<Any>>

    /** Checks a code and returns the code token the next step sends. */
    @POST("v1/users/app/support/public/register-code/verify")
    fun verifyCode(@Body body: Map<String, String?>): Observable<BaseHttpResult<String>>

    @POST("v1/users/app/membership/sign-up/email")
    fun signUpEmail(@Body body: Map<String, String?>): Observable<BaseHttpResult<UserInfo>>

    @POST("v1/users/app/membership/sign-up/mobile")
    fun signUpMobile(@Body body: Map<String, String?>): Observable<BaseHttpResult<UserInfo>>

    @POST("v1/users/app/membership/forget-pwd/confirm-account")
    fun confirmAccount(@Body body: Map<String, String?>): Observable<BaseHttpResult<AccountInfo>>

    @POST("v1/users/app/membership/forget-pwd/pwd-reset")
    fun resetPassword(@Body body: Map<String, String?>): Observable<BaseHttpResult<AccountInfo>>
}
