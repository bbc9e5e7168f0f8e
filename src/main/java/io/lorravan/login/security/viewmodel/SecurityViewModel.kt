/*
 * Sends the security screens' requests through SecurityApi and posts each outcome to its own
 * LiveData for the screens to observe. Every request goes through the private send helper. It runs
 * the call on the IO scheduler and delivers results on the main thread. A failure writes the
 * message to errorLiveData and then runs the method's failure callback, if it has one. Methods
 * without a failure callback report a failure only through errorLiveData.
 */
package io.lorravan.login.security.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.lorravan.contract.common.bean.GoogleBindMsgBean
import io.lorravan.contract.common.bean.LorravanUserProfile
import io.lorravan.contract.common.bean.UserInfo
import io.lorravan.contract.common.http.request2.RetrofitClient
import io.lorravan.contract.common.http.result.BaseHttpResult
import io.lorravan.contract.common.http.rxjava3.ErrorHandlingObserver
import io.lorravan.login.LoginManager
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * The security centre's requests (profile, codes, binding e-mail/mobile/Google, passwords) and
 * their results as LiveData. Code results are (securityType, ok): 2 mobile, 3 email.
 */
class SecurityViewModel : ViewModel() {

    val userProfile = MutableLiveData<LorravanUserProfile>()
    /**
     * Set to (channel, true) when a code was sent; a failed send goes to codeRequestResult with
     * false instead.
     */
    val codeSendResult = MutableLiveData<Pair<Int, Boolean>>()
    val codeRequestResult = MutableLiveData<Pair<Int, Boolean>>()
    val checkEmailCodeResult = MutableLiveData<Boolean>()
    val checkMobileCodeResult = MutableLiveData<Boolean>()
    val checkGoogleCodeResult = MutableLiveData<Boolean>()
    val emailExists = MutableLiveData<Boolean>()
    /**
     * Only ever set to true; a failed check leaves it unchanged and shows up in errorLiveData.
     */
    val emailCodeVerified = MutableLiveData<Boolean>()
    /**
     * Each bind result carries the value that was bound, for example the e-mail address or the
     * mobile number.
     */
    val bindEmailResult = MutableLiveData<String>()
    val bindMobileResult = MutableLiveData<String>()
    val bindGoogleResult = MutableLiveData<String>()
    val unbindResult = MutableLiveData<String>()
    val googleBindMsg = MutableLiveData<GoogleBindMsgBean>()
    val checkFundPwdResult = MutableLiveData<String>()
    val changePwdResult = MutableLiveData<String>()
    val resetPwdSuccess = MutableLiveData<String>()
    val loginResult = MutableLiveData<UserInfo>()

    /** The message of the last refused or failed request. */
    val errorLiveData = MutableLiveData<String>()

    /**
     * The service is created on first use, not when the ViewModel is built.
     */
    private val api by lazy { RetrofitClient.createService(SecurityApi::class.java) }

    /**
     * Receiving on the main thread lets the callbacks assign LiveData.value, which must be set on
     * the main thread. The default onFail does nothing.
     */
    private fun <T> Observable<BaseHttpResult<T>>.send(onFail: () -> Unit = {}, onData: (T?) -> Unit) {
        subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ErrorHandlingObserver<T>() {
                override fun doNext(data: T) = onData(data)
                // A success with no data reaches onData as null, so each onData callback must
                // accept null.
                override fun doNext() = onData(null)
                override fun error(throwable: Throwable) {
                    // The message is posted before onFail runs, so an observer of errorLiveData
                    // already has it when the failure result arrives.
                    errorLiveData.value = throwable.message
                    onFail()
                }
            })
    }

    /** Reloads the profile; the login session keeps it and its check items for the other screens. */
    fun refresh() {
        // Passing null leaves out the kycversion query.
        api.getUserProfile(null).send { profile ->
            LoginManager.getInstance().userProfile = profile
            // Check items are stored only when the profile has them; otherwise the previously
            // stored list stays in place.
            profile?.checkItems?.let { LoginManager.loginCallback.checkItems = it }
            userProfile.value = profile
        }
    }

    /**
     * A plain e-mail code request with no captcha ticket, randstr, code token or toAddress.
     */
    fun sendCode(hasLoginName: Int, bizType: String, email: String) =
        sendEmailCode(hasLoginName, bizType, email, null, null, null, null)

    fun sendEmailCode(hasLoginName: Int, bizType: String, email: String?, ticket: String?, randstr: String?,
                      codeToken: String?, toAddress: String?) {
        // hasLoginName is sent as text, so 1 goes as "1". Null values are passed to the body map
        // as they are.
        api.sendEmailCode(
            mapOf("hasLoginName" to "$hasLoginName", "bizType" to bizType, "email" to email, "ticket" to ticket,
                "randstr" to randstr, "codeToken" to codeToken, "toAddress" to toAddress)
        ).send({ codeRequestResult.value = 3 to false }) { codeSendResult.value = 3 to true }
    }

    fun sendMobileCode(hasLoginName: Int, bizType: String, areaCode: String?, mobile: String?, ticket: String?,
                       randstr: String?, codeToken: String?, toAddress: String?) {
        api.sendMobileCode(
            mapOf("hasLoginName" to "$hasLoginName", "bizType" to bizType, "areaCode" to areaCode, "mobile" to mobile,
                "ticket" to ticket, "randstr" to randstr, "codeToken" to codeToken, "toAddress" to toAddress)
        ).send({ codeRequestResult.value = 2 to false }) { codeSendResult.value = 2 to true }
    }

    fun checkEmailCode(code: String) {
        api.checkEmailMessage(mapOf("code" to code))
            .send({ checkEmailCodeResult.value = false }) { checkEmailCodeResult.value = true }
    }

    fun checkMobileCode(code: String) {
        api.checkMobileMessage(mapOf("code" to code))
            .send({ checkMobileCodeResult.value = false }) { checkMobileCodeResult.value = true }
    }

    /** Checks a forgot-password code; a pass is reported on the result of its channel. */
    fun checkResetPwdCode(bizType: String, verifyType: String, code: String, areaCode: String, loginName: String) {
        // "email" and "mobile" pick their own LiveData. Any other verifyType, such as "google",
        // reports on checkGoogleCodeResult.
        val result = when (verifyType) {
            "email" -> checkEmailCodeResult
            "mobile" -> checkMobileCodeResult
            else -> checkGoogleCodeResult
        }
        api.checkResetPwdCode(
            mapOf("bizType" to bizType, "verifyType" to verifyType, "code" to code, "areaCode" to areaCode,
                "loginName" to loginName)
        ).send({ result.value = false }) { result.value = true }
    }

    /** Whether an e-mail address is already bound to an account. */
    fun checkEmail(email: String) {
        // A null result counts as false, so only an explicit true marks the address as taken.
        api.checkEmail(mapOf("email" to email)).send { emailExists.value = it == true }
    }

    fun verifyEmailCode(email: String, code: String) {
        // Uses the same check endpoint as checkEmailCode, but also sends the address.
        api.checkEmailMessage(mapOf("email" to email, "code" to code)).send { emailCodeVerified.value = true }
    }

    fun bindEmail(verifyType: String, email: String, emailCode: String, code: String) {
        api.bindEmail(mapOf("verifyType" to verifyType, "email" to email, "emailCode" to emailCode, "code" to code))
            .send { bindEmailResult.value = email }
    }

    fun bindMobile(verifyType: String, areaCode: String, mobile: String, mobileCode: String, code: String) {
        api.bindMobile(
            mapOf("verifyType" to verifyType, "areaCode" to areaCode, "mobile" to mobile, "mobileCode" to mobileCode,
                "code" to code)
        ).send { bindMobileResult.value = mobile }
    }

    fun requestGoogleBindMsg() {
        // A success with no data is ignored and leaves googleBindMsg unchanged.
        api.applyGoogleCode().send { msg -> msg?.let { googleBindMsg.value = it } }
    }

    fun bindGoogle(googleCode: String, emailCode: String?, mobileCode: String?) {
        api.bindGoogle(mapOf("googleCode" to googleCode, "emailCode" to emailCode, "mobileCode" to mobileCode))
            .send { bindGoogleResult.value = googleCode }
    }

    /** Unbinds Google authentication after checking one of the codes. */
    fun forceVerify(googleCode: String?, emailCode: String?, mobileCode: String?) {
        // On success unbindResult is always set to "google".
        api.unbindGoogle(mapOf("googleCode" to googleCode, "emailCode" to emailCode, "mobileCode" to mobileCode))
            .send { unbindResult.value = "google" }
    }

    fun checkFundPwd(oldPwd: String, newPwd: String, modify: Int) {
        // On success checkFundPwdResult carries the new password, so the next step can use it.
        api.checkAssetPassword(mapOf("oldPwd" to oldPwd, "newPwd" to newPwd, "modify" to "$modify"))
            .send { checkFundPwdResult.value = newPwd }
    }

    /**
     * On success changePwdResult carries the channel used; modify and first are sent as text.
     */
    fun setFundPwd(oldPwd: String?, newPwd: String, code: String, modify: Int, verifyType: String, first: Int) {
        api.modifyAssetPassword(
            mapOf("oldPwd" to oldPwd, "newPwd" to newPwd, "code" to code, "modify" to "$modify",
                "verifyType" to verifyType, "first" to "$first")
        ).send { changePwdResult.value = verifyType }
    }

    fun resetPwd(oldPwd: String, newPwd: String) {
        api.changeLoginPassword(mapOf("oldPwd" to oldPwd, "newPwd" to newPwd)).send { resetPwdSuccess.value = "reset" }
    }

    fun loginVerify(verifyType: String, code: String, codeToken: String) {
        // The code token goes in the X-Authorization header; a null UserInfo is not posted.
        api.loginStep2Auth(mapOf("verifyType" to verifyType, "code" to code), codeToken)
            .send { info -> info?.let { loginResult.value = it } }
    }
}
