/*
 * Runs one security-code verification step: it works out which channel (Google authenticator, SMS
 * or email) to use, sends codes, checks what the user types, and then acts on the result. Settings
 * come from intent extras, each read lazily on first use, and from a check-item list that is
 * chosen and sorted once. `initViewsAndEvents` must run first, because it sets `securityType` and
 * registers the observers that later calls depend on. On submit, `dispatchVerify` either asks the
 * view model to check the code, with the observed result then calling `submitByType`, or goes
 * straight to `submitByType`. That method branches on `securityBehavior`: it calls the view model,
 * opens another screen, or finishes with a result intent.
 */
package io.lorravan.login.security

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.CallSuper
import io.lorravan.contract.common.bean.LorravanUserProfile
import io.lorravan.contract.common.bean.CheckItemBean
import io.lorravan.contract.common.bean.CodeParam
import io.lorravan.contract.common.bean.UserInfo
import io.lorravan.contract.common.bean.VerificationTypeEnum
import io.lorravan.login.LoginManager
import io.lorravan.login.R
import io.lorravan.login.ui.ResetLoginPwdActivity
import io.lorravan.login.ui.SetRegisterPwdActivity
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import app.toast.ToastUtils

/**
 * Subclasses supply the input views and typed values; this class owns the channel state, the
 * countdown timers and the submit flow.
 */
abstract class SecurityVerifyBaseActivity : SecurityBaseActivity() {

    /**
     * Channel in use: 1 is Google, 2 is mobile, 3 is email and 0 is none. This matches
     * `toVerifyType` and `getVerifyTypeName`. It is changed only through `initViewsAndEvents` and
     * `applySecurityType`.
     */
    @SecurityCodes.SecurityType
    protected var securityType: Int = 0
    /**
     * Shown with a request or countdown label for channels 2 and 3, and hidden for 0 and 1.
     * `startCountdown` writes its text while a timer runs.
     */
    abstract val inputCodeRightButton: TextView

    /**
     * Called at the end of each `applySecurityType` branch, after the button state is set; a type
     * outside 0–3 never reaches it.
     */
    abstract fun onSecurityTypeChanged(@SecurityCodes.SecurityType securityType: Int)
    /**
     * Read again at each submit point, so it should return the current input rather than a cached
     * value.
     */
    abstract fun getVerifyCode(): String

    /**
     * Used only for behaviours 10–14, where it goes into the result intent as "funds_pas".
     */
    abstract fun getFundsPassword(): String?

    abstract fun createResultIntent(): Intent

    /**
     * Selects the flow in `submitByType`, `getVerifyTypeCode` and `dispatchVerify`; a missing
     * extra gives 0, which `submitByType` has no branch for.
     */
    protected val securityBehavior by lazy {
        intent.getIntExtra("securityBehavior", 0)
    }

    /**
     * Nullable, and changed in place later: `verifyType` is set after a check passes and
     * `verifyCode` is set for behaviour 6, before it is passed on.
     */
    protected val codeParam by lazy {
        intent.getParcelableExtra<CodeParam>("codeParam")
    }

    /**
     * Only used by behaviour 32: a value of 3 sends `securityCode` as `dCode`, 2 sends it as
     * `mCode`, and anything else sends neither.
     */
    private val googleSecurityType by lazy {
        intent.getIntExtra("googleSecurityType", 0)
    }

    protected val securityAccount by lazy {
        intent.getStringExtra("securityAccount")
    }

    private val areaCode by lazy {
        intent.getStringExtra("areaCode")
    }

    private val securityCode by lazy {
        intent.getStringExtra("securityCode")
    }

    /**
     * Uses whichever list is longer, and a tie goes to the provider list. For example, three items
     * in `codeParam` and two from the provider gives the `codeParam` items sorted by
     * `CheckItemSortA`. A null `codeParam` counts as zero, so the provider list (possibly empty)
     * is used.
     */
    protected val checkItems by lazy {
        val providerVerifyCheckItems = LoginManager.loginCallback?.checkItems ?: listOf()

        if ((codeParam?.checkItemBean?.size ?: 0) > providerVerifyCheckItems.size) {
            codeParam!!.checkItemBean.sortedWith(CheckItemSortA())
        } else {
            providerVerifyCheckItems.sortedWith(CheckItemSortB())
        }
    }

    protected val userProfile: LorravanUserProfile? by lazy {
        LoginManager.loginCallback.getUserProfile()
    }

    protected val hasCode by lazy {
        intent.getBooleanExtra("hasCode", false)
    }

    /**
     * The channel can only be switched when the extra allows it and there are at least two check
     * items to switch between.
     */
    protected val canChange by lazy {
        intent.getBooleanExtra("canChange", false)
                && checkItems.size > 1
    }

    private val fundOriginPwd by lazy {
        intent.getStringExtra("fundOriginPwd")
    }

    private val fundPwd by lazy {
        intent.getStringExtra("fundPwd")
    }

    private val toAddress by lazy {
        intent.getStringExtra("toAddress")
    }

    /**
     * A timer that is non-null and not disposed means a code was just requested for that channel;
     * this blocks a repeat request and keeps the button disabled.
     */
    private var smsCodeTimer: Disposable? = null

    private var emailCodeTimer: Disposable? = null

    /**
     * Registered as a field initializer because the Activity Result API needs registration before
     * the activity is started. Only `RESULT_OK` is passed on and closes this screen; any other
     * result leaves it open.
     */
    private val forBindGoogleResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            it.takeIf { result -> result.resultCode == Activity.RESULT_OK }?.let {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }

    /**
     * Picks the code-type string sent with a code request, from the behaviour and the channel. For
     * example, behaviour 9 on email gives "3011" and on mobile gives "3012"; behaviour 10 gives
     * "3091" whatever the channel; unknown behaviours give "0".
     */
    private fun getVerifyTypeCode(): String {
        return when (securityBehavior) {
            1, 2, 41, 4, 5, 15, 31, 32, 33 -> {
                if (securityType == 3) "3045" else "3035"
            }
            6 -> {
                if (securityType == 3) "3045" else "3035"
            }
            7, 8 -> {
                if (securityType == 3) "3045" else "3035"
            }
            9 -> if (securityType == 3) "3011" else "3012"
            10 -> "3091"
            11, 12 -> "3094"
            13, 14 -> "3093"
            else -> "0"
        }
    }

    /**
     * Every value other than 1 and 2, including 0, maps to "email".
     */
    private fun getVerifyTypeName(): String {
        return when (securityType) {
            1 -> "googleCode"
            2 -> "mobile"
            else -> "email"
        }
    }

    /**
     * A non-zero "securityType" extra wins; otherwise the first sorted check item decides. With no
     * items the screen closes before any view is set up. An item with an unknown name gives 0,
     * which hides the request button.
     */
    @CallSuper
    override fun initViewsAndEvents() {
        securityType = intent.getIntExtra("securityType", 0)
        if (securityType == 0) {
            if (checkItems.isEmpty()) {
                finish()
                return
            }

            securityType = toVerifyType(checkItems.first())
        }
        applySecurityType(securityType)
        // Observers are bound to this activity's lifecycle, so results that arrive after
        // destruction are dropped.
        observeViewModel()
    }

    private fun observeViewModel() {
        viewModel.run {
            bindGoogleResult.observe(this@SecurityVerifyBaseActivity, ::onGoogleBindSuccess)
            bindMobileResult.observe(this@SecurityVerifyBaseActivity) { onMobileBindSuccess(it) }
            bindEmailResult.observe(this@SecurityVerifyBaseActivity) { onEmailBindSuccess(it) }
            unbindResult.observe(this@SecurityVerifyBaseActivity) {
                onUnbindSuccess(it)
            }
            // A passed check records which channel succeeded on `codeParam` before resubmitting,
            // so later steps see the verified channel.
            checkEmailCodeResult.observe(this@SecurityVerifyBaseActivity) { it ->
                if (it) {
                    codeParam?.verifyType = VerificationTypeEnum.EMAIL
                    submitByType()
                } else {
                    ToastUtils.showError(
                        resources.getString(
                            R.string.hyp_tiny_saas_otc_code_wrong
                        )
                    )
                }
            }
            // Same as the email check: on success it marks `codeParam` as mobile and calls
            // `submitByType`, and a failed check only shows the wrong-code error so the user can
            // retype.
            checkMobileCodeResult.observe(this@SecurityVerifyBaseActivity) { result ->
                if (result) {
                    codeParam?.verifyType = VerificationTypeEnum.MOBILE
                    submitByType()
                } else {
                    ToastUtils.showError(
                        resources.getString(
                            R.string.hyp_tiny_saas_otc_code_wrong
                        )
                    )
                }
            }

            // Same flow for Google: success marks `codeParam` as Google and continues with
            // `submitByType`, and failure shows the wrong-code error.
            checkGoogleCodeResult.observe(this@SecurityVerifyBaseActivity) { it ->
                if (it) {
                    codeParam?.verifyType = VerificationTypeEnum.GOOGLE
                    submitByType()
                } else {
                    ToastUtils.showError(
                        resources.getString(
                            R.string.hyp_tiny_saas_otc_code_wrong
                        )
                    )
                }
            }

            // The pair holds the channel and a success flag. On failure the channel's timer is
            // disposed, so `doOnDispose` re-enables the button at once and the user can request
            // again.
            codeSendResult.observe(this@SecurityVerifyBaseActivity) {
                if (!it.second) {
                    when (it.first) {
                        2 -> {
                            smsCodeTimer?.dispose()
                            smsCodeTimer = null
                        }
                        3 -> {
                            emailCodeTimer?.dispose()
                            emailCodeTimer = null
                        }
                    }
                }
            }

            // Same timer reset as for `codeSendResult`, plus an error toast telling the user the
            // request failed.
            codeRequestResult.observe(this@SecurityVerifyBaseActivity) {
                if (!it.second) {
                    when (it.first) {
                        2 -> {
                            smsCodeTimer?.dispose()
                            smsCodeTimer = null
                        }
                        3 -> {
                            emailCodeTimer?.dispose()
                            emailCodeTimer = null
                        }
                    }

                    ToastUtils.showError(
                        resources.getString(
                            R.string.hyp_tiny_saas_security_code_request_error
                        )
                    )
                }
            }

            loginResult.observe(this@SecurityVerifyBaseActivity) { onLoginSuccess(it) }
            changePwdResult.observe(this@SecurityVerifyBaseActivity) {
                onPwdChanged(it)
            }
        }
    }

    /**
     * The re-verify flag is true only for behaviour 7; the screen is finished before the login
     * callback runs.
     */
    private fun onLoginSuccess(it: UserInfo) {
        ToastUtils.showShort(getString(R.string.hyp_tiny_saas_login_success))
        val reverify = securityBehavior == 7
        finish()
        LoginManager.loginCallback?.onLoginSuccess(this, it, reverify)
    }

    /**
     * Behaviour 4 shows the "setting success" text, and every other behaviour shows the "password
     * changed" text.
     */
    private fun onPwdChanged(it: String) {
        ToastUtils.showShort(
            getString(
                if (securityBehavior == 4)
                    R.string.hyp_tiny_saas_setting_success
                else
                    R.string.hyp_tiny_saas_change_pwd_suc
            )
        )
        setResult(Activity.RESULT_OK)
        finish()
    }

    private fun onGoogleBindSuccess(it: String) {
        ToastUtils.showSuccessRes(R.string.hyp_tiny_saas_bind_suc)
        setResult(Activity.RESULT_OK)
        finish()
    }

    private fun onMobileBindSuccess(it: String) {
        ToastUtils.showSuccessRes(R.string.hyp_tiny_saas_bind_suc)
        setResult(Activity.RESULT_OK)
        finish()
    }

    private fun onEmailBindSuccess(it: String) {
        ToastUtils.showSuccessRes(R.string.hyp_tiny_saas_bind_suc)
        setResult(Activity.RESULT_OK)
        finish()
    }

    private fun onUnbindSuccess(it: String) {
        ToastUtils.showSuccessRes(R.string.hyp_tiny_saas_security_unbind_success)
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * Runs after a code is accepted, or directly for flows that need no separate check. Each
     * behaviour either calls the view model, whose observed result closes the screen, or opens
     * another activity, or returns the code to the caller.
     */
    protected fun submitByType() {
        when (securityBehavior) {
            // Binding a mobile number needs `securityAccount`, `areaCode` and `securityCode` all
            // present; if any is null nothing is sent. The mobile channel itself returns early.
            1 -> {
                val code = getVerifyCode()
                val sType = when (securityType) {
                    1 -> "3056"
                    3 -> "3045"
                    else -> return
                }
                securityAccount?.let { sa ->
                    areaCode?.let { aCode ->
                        securityCode?.let { sCode ->
                            viewModel.bindMobile(sType, aCode, sa, sCode, code)
                        }
                    }
                }
            }
            // Binding an email needs `securityAccount` and `securityCode`; here the email channel
            // returns early.
            2 -> {
                val code = getVerifyCode()
                val sType = when (securityType) {
                    1 -> "3056"
                    2 -> "3035"
                    else -> return
                }
                securityAccount?.let { sa ->
                    securityCode?.let { sCode ->
                        viewModel.bindEmail(sType, sa, sCode, code)
                    }
                }
            }
            3 -> {}
            // Behaviours 4, 5 and 41 differ only in the two integer flags passed: (0,1), (1,0) and
            // (0,0). Each runs only when the "fundPwd" extra exists, while `fundOriginPwd` may be
            // null.
            4 -> {
                fundPwd?.let { pwd ->
                    viewModel.setFundPwd(
                        fundOriginPwd,
                        pwd,
                        getVerifyCode(),
                        0,
                        getVerifyTypeName(),
                        1
                    )
                }
            }
            5 -> {
                fundPwd?.let { pwd ->
                    viewModel.setFundPwd(
                        fundOriginPwd,
                        pwd,
                        getVerifyCode(),
                        1,
                        getVerifyTypeName(),
                        0
                    )
                }
            }
            41 -> {
                fundPwd?.let { pwd ->
                    viewModel.setFundPwd(
                        fundOriginPwd,
                        pwd,
                        getVerifyCode(),
                        0,
                        getVerifyTypeName(),
                        0
                    )
                }
            }
            // Hands the code on inside `codeParam` to the reset screen; this screen stays open.
            6 -> {
                codeParam?.verifyCode = getVerifyCode()
                codeParam?.let {
                    ResetLoginPwdActivity.start(this, it)
                }
            }
            7, 8 -> submitVerification()
            9 -> {
                codeParam?.let {
                    SetRegisterPwdActivity.start(this, it)
                }
            }
            // Returns the channel name, the code and the funds password to the caller instead of
            // calling the server.
            11, 12, 13, 14, 10 -> {
                val intent = Intent()
                intent.putExtra("verifyType", getVerifyTypeName())
                intent.putExtra("code", getVerifyCode())
                intent.putExtra("funds_pas", getFundsPassword())
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
            // Google returns "3056", and mobile or email use `getVerifyTypeCode` ("3035" or "3045"
            // for this behaviour). Channel 0 returns early without setting a result.
            15 -> {
                val intent = Intent()
                intent.putExtra("verifyType", getVerifyTypeName())
                intent.putExtra("code", getVerifyCode())
                val sType = when (securityType) {
                    1 -> "3056"
                    2, 3 -> getVerifyTypeCode()
                    else -> return
                }
                intent.putExtra("behavior", sType)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
            // Closing is left to the launcher callback, which runs only on `RESULT_OK`.
            31 -> forBindGoogleResultLauncher.launch(createResultIntent())
            32 -> {
                val code = getVerifyCode()
                val dCode = securityCode.takeIf { googleSecurityType == 3 }
                val mCode = securityCode.takeIf { googleSecurityType == 2 }
                viewModel.bindGoogle(code, dCode, mCode)
            }
            // Exactly one of the three codes is non-null when the channel is 1–3; with channel 0
            // no request is made.
            33 -> {
                val code = getVerifyCode()
                val googleCode = code.takeIf { securityType == 1 }
                val mCode = code.takeIf { securityType == 2 }
                val eCode = code.takeIf { securityType == 3 }
                if (googleCode != null || mCode != null || eCode != null)
                    viewModel.forceVerify(googleCode, eCode, mCode)
            }
        }
    }

    /**
     * Switching channels keeps a running countdown: if that channel's timer is live the button
     * stays disabled, and the `doOnNext` updates of that timer take over its text again. Otherwise
     * the request label is restored.
     */
    protected fun applySecurityType(@SecurityCodes.SecurityType type: Int) {
        this.securityType = type
        when (type) {
            1,
            0 -> {
                inputCodeRightButton.visibility = View.GONE
                onSecurityTypeChanged(this.securityType)
            }
            2 -> {
                inputCodeRightButton.run {
                    if (smsCodeTimer?.isDisposed == false) {
                        isEnabled = false
                    } else {
                        setText(R.string.hyp_tiny_saas_security_request_code)
                        isEnabled = true
                    }
                    visibility = View.VISIBLE
                }
                onSecurityTypeChanged(this.securityType)
            }

            3 -> {
                inputCodeRightButton.run {
                    if (emailCodeTimer?.isDisposed == false) {
                        isEnabled = false
                    } else {
                        setText(R.string.hyp_tiny_saas_security_request_code)
                        isEnabled = true
                    }
                    visibility = View.VISIBLE
                }
                onSecurityTypeChanged(this.securityType)
            }
        }
    }

    /**
     * Disposing stops any countdown that is still ticking, so it no longer updates the button.
     */
    override fun onDestroy() {
        super.onDestroy()
        smsCodeTimer?.dispose()
        emailCodeTimer?.dispose()
    }

    /**
     * Does nothing for Google or channel 0. The timer starts before the request is sent, so a
     * second tap during the request is ignored. A failed send or request disposes the timer again
     * through the observers.
     */
    protected fun requestVerifyCodeIfNeeded() {
        // The first argument to the send call is 1 for these behaviours and 0 for the rest, such
        // as 6, 7, 8 and 9.
        val hasLoginName = securityBehavior in listOf(
            1, 2, 4, 5, 10, 11, 12, 13, 14, 15, 31, 32, 33, 41
        )
        if (securityType == 3) {
            if (emailCodeTimer?.isDisposed != false) {
                emailCodeTimer = startCountdown(securityType, inputCodeRightButton)
                viewModel.sendEmailCode(
                    if (hasLoginName) 1 else 0,
                    getVerifyTypeCode(),
                    codeParam?.email,
                    codeParam?.ticket,
                    codeParam?.randstr,
                    codeParam?.codeToken,
                    toAddress
                )
            }
        } else if (securityType == 2) {
            if (smsCodeTimer?.isDisposed != false) {
                smsCodeTimer = startCountdown(securityType, inputCodeRightButton)
                viewModel.sendMobileCode(
                    if (hasLoginName) 1 else 0,
                    getVerifyTypeCode(),
                    codeParam?.areaCode,
                    codeParam?.mobile,
                    codeParam?.ticket,
                    codeParam?.randstr,
                    codeParam?.codeToken,
                    toAddress
                )
            }
        }
    }

    /**
     * Emits 1 to 60, the first one at once and then one per second, so the label counts from 59
     * down to 0. Completion or disposal restores the button. Each update applies only while `type`
     * is still the shown channel, so a hidden channel's timer never overwrites the button. Once
     * the sequence completes, the returned `Disposable` reports itself disposed, which counts as
     * "not running".
     */
    private fun startCountdown(
        @SecurityCodes.SecurityType type: Int,
        textView: TextView
    ): Disposable {
        return Observable.intervalRange(1, 60, 0, 1, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                if (type == securityType) {
                    textView.isEnabled = false
                    textView.text = resources.getString(
                        R.string.hyp_tiny_saas_resend,
                        "${60 - it}"
                    )
                }
            }
            .doOnComplete {
                if (type == securityType) {
                    textView.isEnabled = true
                    textView.text =
                        mContext.getString(R.string.hyp_tiny_saas_security_request_code)
                }
            }
            .doOnDispose {
                if (type == securityType) {
                    textView.isEnabled = true
                    textView.text =
                        mContext.getString(R.string.hyp_tiny_saas_security_request_code)
                }
            }
            .subscribe()
    }

    /**
     * 提交验证方式
     */
    private fun submitVerification() {
        // The enum name is lowercased for the request; for example `GOOGLE` becomes "google".
        // Without `codeParam` nothing is sent.
        codeParam?.let {
            val type = it.verifyType.name.lowercase()
            viewModel.loginVerify(type, getVerifyCode(), it.codeToken)
        }
    }

    /**
     * Entry point for submitting the typed code. Behaviour 6 checks the reset-password code; 7 and
     * 8 log in with the code directly. On mobile and email, behaviours 12 and 14 skip the server
     * check. Other mobile and email flows check the code first and continue in the check
     * observers. Google otherwise goes straight to `submitByType`. Channel 0 does nothing.
     */
    protected fun dispatchVerify() {
        when (securityType) {
            1 -> {
                if (securityBehavior == 6) {
                    codeParam?.let {
                        // For Google the channel name comes from `codeParam.verifyType` rather
                        // than a fixed string.
                        viewModel.checkResetPwdCode(
                            "3024", it.verifyType.name.lowercase(),
                            getVerifyCode(), it.areaCode, it.loginName
                        )
                    }
                } else if (securityBehavior == 8 || securityBehavior == 7) {
                    codeParam?.verifyType = VerificationTypeEnum.GOOGLE
                    submitVerification()
                } else {
                    submitByType()
                }
            }
            2 -> {
                if (securityBehavior == 6) {
                    codeParam?.let {
                        viewModel.checkResetPwdCode(
                            "3035", "mobile",
                            getVerifyCode(), it.areaCode, it.loginName
                        )
                    }
                } else if (securityBehavior == 8 || securityBehavior == 7) {
                    codeParam?.verifyType = VerificationTypeEnum.MOBILE
                    submitVerification()
                } else if (securityBehavior == 14 ||
                    securityBehavior == 12
                ) {
                    submitByType()
                } else {
                    viewModel.checkMobileCode(getVerifyCode())
                }
            }
            3 -> {
                if (securityBehavior == 6) {
                    codeParam?.let {
                        viewModel.checkResetPwdCode(
                            "3045", "email",
                            getVerifyCode(), it.areaCode, it.loginName
                        )
                    }
                } else if (securityBehavior == 8 || securityBehavior == 7) {
                    codeParam?.let {
                        codeParam?.verifyType = VerificationTypeEnum.EMAIL
                        submitVerification()
                    }
                } else if (securityBehavior == 14 ||
                    securityBehavior == 12
                ) {
                    submitByType()
                } else {
                    viewModel.checkEmailCode(getVerifyCode())
                }
            }
        }
    }

    companion object {

        /**
         * Maps a check item's name to a channel number; any other name gives 0.
         */
        fun toVerifyType(checkItem: CheckItemBean): Int = when (checkItem.mName) {
            "email" -> 3
            "mobile" -> 2
            "google" -> 1
            else -> 0
        }
    }
}
