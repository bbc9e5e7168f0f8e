/*
 * Sends the sign-in, registration and forgot-password requests through LoginApi and hands each
 * accepted result to the screen's RegisterView. All requests use the private send helper. It runs
 * them on the IO scheduler and delivers on the main thread. Errors are left to
 * ErrorHandlingObserver, which is given the context. The flows pass data along in steps:
 * validateUsername or verifyCode return a code token, and that token is then sent as a header or
 * body field in the next request.
 */
package io.lorravan.login.ui.presenter

import android.content.Context
import io.lorravan.contract.common.base.BasePresenter
import io.lorravan.contract.common.base.MvpView
import io.lorravan.contract.common.bean.AccountInfo
import io.lorravan.contract.common.bean.CodeParam
import io.lorravan.contract.common.bean.UserInfo
import io.lorravan.contract.common.http.request2.RetrofitClient
import io.lorravan.contract.common.http.result.BaseHttpResult
import io.lorravan.contract.common.http.rxjava3.ErrorHandlingObserver
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Sign-in, registration and forgot-password requests of the login screens. A refused request is
 * shown as the server's message; an accepted one is handed to the screen's [RegisterView].
 */
class RegisterPresenter(context: Context, view: RegisterView) :
    BasePresenter<RegisterPresenter.RegisterView>(context, view) {

    /**
     * Screens must implement the first five callbacks. The last four have empty defaults, so a
     * screen overrides only the ones it uses.
     */
    interface RegisterView : MvpView {
        fun onTokenReceived(token: String)
        fun onUserInfoLoaded(userInfo: UserInfo?)
        fun onAccountInfo(loginName: String, accountInfo: AccountInfo?)
        fun onLoginSuccess(userInfo: UserInfo)
        fun onAccountInfoLoaded(accountInfo: AccountInfo?)
        fun onComplete() {}
        fun onMessage(message: String?) {}
        fun goToCodeVerify(token: String?) {}
        fun startResendCountdown() {}
    }

    /**
     * Created on first request.
     */
    private val api by lazy { RetrofitClient.createService(LoginApi::class.java) }

    /**
     * No error override here, so a failed request never reaches onData. The observer gets the
     * context from mContext, or null if there is none.
     */
    private fun <T> Observable<BaseHttpResult<T>>.send(onData: (T?) -> Unit) {
        subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ErrorHandlingObserver<T>(mContext?.get()) {
                override fun doNext(data: T) = onData(data)
                override fun doNext() = onData(null)
            })
    }

    /**
     * A null areaCode, as LoginActivity passes for e-mail accounts, is placed in the body as null.
     */
    fun login(loginName: String, password: String, areaCode: String?) {
        api.signIn(mapOf("loginName" to loginName, "password" to password, "areaCode" to areaCode))
            .send { info -> info?.let { view?.onLoginSuccess(it) } }
    }

    /**
     * Second login step: the code token from the first step goes in the X-Authorization header.
     */
    fun verifyLoginCode(verifyType: String, code: String, codeToken: String) {
        api.verifyLogin(mapOf("verifyType" to verifyType, "code" to code), codeToken)
            .send { info -> info?.let { view?.onLoginSuccess(it) } }
    }

    /** Checks the new account name after the captcha; its code token opens the code screen. */
    fun register(loginName: String, loginType: String, areaCode: String, ticket: String, randstr: String) {
        api.validateUsername(
            mapOf("loginName" to loginName, "loginType" to loginType, "areaCode" to areaCode,
                "ticket" to ticket, "randstr" to randstr)
        ).send { view?.goToCodeVerify(it) }
    }

    fun sendEmailCode(bizType: String, email: String, ticket: String?, randstr: String?, codeToken: String) {
        api.sendEmailCode(
            mapOf("bizType" to bizType, "email" to email, "ticket" to ticket, "randstr" to randstr), codeToken
        ).send { view?.startResendCountdown() }
    }

    fun sendMobileCode(bizType: String, mobile: String, ticket: String?, areaCode: String, randstr: String?, codeToken: String) {
        api.sendMobileCode(
            mapOf("bizType" to bizType, "mobile" to mobile, "areaCode" to areaCode, "ticket" to ticket,
                "randstr" to randstr), codeToken
        ).send { view?.startResendCountdown() }
    }

    /**
     * A null token does not reach the view, so onTokenReceived only ever gets a real token.
     */
    fun verifyCode(bizType: String, verifyType: String, code: String, areaCode: String, loginName: String) {
        api.verifyCode(
            mapOf("bizType" to bizType, "verifyType" to verifyType, "code" to code, "areaCode" to areaCode,
                "loginName" to loginName)
        ).send { token -> token?.let { view?.onTokenReceived(it) } }
    }

    fun registerByEmail(accountName: String, password: String, codeToken: String, inviteCode: String?) {
        api.signUpEmail(
            mapOf("email" to accountName, "password" to password, "codeToken" to codeToken, "inviteCode" to inviteCode)
        ).send { info -> info?.let { view?.onLoginSuccess(it) } }
    }

    fun registerByMobile(accountName: String, password: String, codeToken: String, areaCode: String, inviteCode: String?) {
        api.signUpMobile(
            mapOf("mobile" to accountName, "password" to password, "codeToken" to codeToken,
                "areaCode" to areaCode, "inviteCode" to inviteCode)
        ).send { info -> info?.let { view?.onLoginSuccess(it) } }
    }

    /** Finds the account of a forgotten password: its contacts, check items and code token. */
    fun checkAccount(loginName: String, ticket: String, randstr: String) {
        api.confirmAccount(mapOf("loginName" to loginName, "ticket" to ticket, "randstr" to randstr))
            .send { view?.onAccountInfo(loginName, it) }
    }

    fun resetPassword(codeParam: CodeParam) {
        api.resetPassword(
            mapOf("loginName" to codeParam.loginName, "password" to codeParam.pwd, "codeToken" to codeParam.codeToken,
                "verifyType" to codeParam.verifyType.name.lowercase(), "code" to codeParam.verifyCode)
        ).send { view?.onAccountInfoLoaded(it) }
    }
}
