/*
 * Retrofit endpoints for the signed-in user's account security: profile, e-mail and mobile codes,
 * binding e-mail, mobile and Google, unbinding Google, funds and login passwords, and the second
 * login step. Each call returns an Observable of BaseHttpResult. Most requests send a string map
 * as the JSON body. SecurityViewModel is the only caller shown.
 */
package io.lorravan.login.security.viewmodel

import io.lorravan.contract.common.bean.GoogleBindMsgBean
import io.lorravan.contract.common.bean.LorravanUserProfile
import io.lorravan.contract.common.bean.UserInfo
import io.lorravan.contract.common.http.result.BaseHttpResult
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

/** The account-security endpoints of the signed-in user (paths as app.api.UserApi names them). */
interface SecurityApi {

    /**
     * When bizType is null, Retrofit leaves the kycversion query out.
     */
    @GET("v1/users/profile")
    fun getUserProfile(@Query("kycversion") bizType: String?): Observable<BaseHttpResult<LorravanUserProfile>>

    @POST("v1/users/security/messages/verification-code/email")
    fun sendEmailCode(@Body data: Map<String, String?>): Observable<BaseHttpResult<Any>>

    @POST("v1/users/security/messages/verification-code/mobile")
    fun sendMobileCode(@Body data: Map<String, String?>): Observable<BaseHttpResult<Any>>

    @POST("v1/users/security/messages/email/check")
    fun checkEmailMessage(@Body data: Map<String, String?>): Observable<BaseHttpResult<Any>>

    @POST("v1/users/security/messages/mobile/check")
    fun checkMobileMessage(@Body data: Map<String, String?>): Observable<BaseHttpResult<Any>>

    /**
     * The Boolean result reports whether the e-mail address is already taken.
     */
    @POST("v1/users/security/email/bind-pre")
    fun checkEmail(@Body data: Map<String, String?>): Observable<BaseHttpResult<Boolean>>

    @POST("v1/users/security/email/bind-new")
    fun bindEmail(@Body data: Map<String, String?>): Observable<BaseHttpResult<Any>>

    @POST("v1/users/security/mobile/bind-new")
    fun bindMobile(@Body data: Map<String, String?>): Observable<BaseHttpResult<Any>>

    /**
     * A GET with no body; the result holds the data needed to set up Google binding.
     */
    @GET("v1/users/security/google-code/apply")
    fun applyGoogleCode(): Observable<BaseHttpResult<GoogleBindMsgBean>>

    @POST("v1/users/security/google-code/bind-new")
    fun bindGoogle(@Body data: Map<String, String?>): Observable<BaseHttpResult<Any>>

    /**
     * The only PUT here; it takes the same three-code body as bindGoogle.
     */
    @PUT("v1/users/security/google-code/unbind-new")
    fun unbindGoogle(@Body data: Map<String, String?>): Observable<BaseHttpResult<Any>>

    @POST("v1/users/security/pwd/assetPwd/check")
    fun checkAssetPassword(@Body data: Map<String, String?>): Observable<BaseHttpResult<Any>>

    @POST("v1/users/security/pwd/modifyAssetPwd")
    fun modifyAssetPassword(@Body data: Map<String, String?>): Observable<BaseHttpResult<Any>>

    /** Checks the old login password and sets the new one. */
    @POST("v1/users/security/pwd/verify-login-new")
    fun changeLoginPassword(@Body data: Map<String, String?>): Observable<BaseHttpResult<Any>>

    /**
     * The code token from the first login step goes in the X-Authorization header, not in the
     * body.
     */
    @POST("v1/users/security/pwd/login-step2-auth")
    fun loginStep2Auth(@Body data: Map<String, String?>, @Header("X-Authorization") token: String?): Observable<BaseHttpResult<UserInfo>>

    /**
     * Checks a forgot-password code; the server's answer carries no data.
     */
    @POST("v1/users/app/membership/forget-pwd/reset")
    fun checkResetPwdCode(@Body data: Map<String, String?>): Observable<BaseHttpResult<Any>>
}
