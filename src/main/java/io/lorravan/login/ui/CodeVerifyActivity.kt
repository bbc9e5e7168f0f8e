/*
 * Runs one screen that sends a one-time code and checks it for a login, register or
 * forgot-password flow, chosen by the string codeType in the CodeParam extra. Once the presenter
 * exists, requestCode asks it to send a code by email or mobile, and the resend button repeats
 * that. When the code field is full, the text listener asks the presenter to verify the code. The
 * startResendCountdown callback runs the resend timer. The onTokenReceived callback stores the
 * token in codeParam and opens the matching password screen, or only closes for login, where
 * success comes through onLoginSuccess.
 */
package io.lorravan.login.ui

import android.content.Context
import android.content.Intent
import android.widget.TextView
import app.toast.ToastUtils
import io.lorravan.contract.common.bean.AccountInfo
import io.lorravan.contract.common.bean.CodeParam
import io.lorravan.contract.common.bean.CodeTypeEnum
import io.lorravan.contract.common.bean.UserInfo
import io.lorravan.contract.common.bean.VerificationTypeEnum
import io.lorravan.contract.common.utlis.RouteName
import io.lorravan.contract.common.utlis.StringUtils
import io.lorravan.login.LoginManager
import io.lorravan.login.R
import io.lorravan.login.ui.presenter.RegisterPresenter
import io.lorravan.login.utils.TimerUtil
import io.lorravan.login.widget.CodeEditText

@RouteName("校验验证码（设置密码、重置密码）")
class CodeVerifyActivity : BaseLoginActivity<RegisterPresenter>(), RegisterPresenter.RegisterView {

    /**
     * Only codeParam goes into the intent, and the screen cannot open without it, because the lazy
     * read below asserts non-null.
     */
    companion object Launcher {
        fun start(context: Context, codeParam: CodeParam, accountInfo: AccountInfo?) {
            Intent(context, CodeVerifyActivity::class.java).apply {
                putExtra("codeParam", codeParam)
            }.let(context::startActivity)
        }
    }

    /**
     * Read on first access and throws if the extra is missing, so every launch must go through
     * start; onTokenReceived later writes codeToken into this same object before passing it on.
     */
    private val codeParam: CodeParam by lazy { intent.getParcelableExtra<CodeParam>("codeParam")!! }

    /**
     * Created on first use; onDestroy cancels it so the countdown stops with the screen.
     */
    private val timerUtil: TimerUtil by lazy { TimerUtil() }

    override fun getContentViewId(): Int = R.layout.activity_code_verify

    override fun initViewsAndEvents() {
        // Resend clears the field and sends a fresh code built from the same codeParam.
        eventClick(findViewById<TextView>(R.id.tvResend)).subscribe {
            requestCode()
        }
        findViewById<CodeEditText>(R.id.etCode).setOnTextChangeListener {
            // Verification starts only when the typed length equals the field's textLength, so
            // partial input sends nothing; verifyType.name.lowercase() turns EMAIL into "email".
            if (it.length == findViewById<CodeEditText>(R.id.etCode).textLength && codeParam.codeType == CodeTypeEnum.LOGIN.name) {
                mPresenter?.verifyLoginCode(codeParam.verifyType.name.lowercase(), it, codeParam.codeToken)
            } else if (it.length == findViewById<CodeEditText>(R.id.etCode).textLength && codeParam.codeType == CodeTypeEnum.REGISTER.name) {
                // Register verifies with the same string code used when sending on that channel,
                // e.g. EMAIL sends and verifies with "3011"; any other verify type makes no
                // request.
                when (codeParam.verifyType) {
                    VerificationTypeEnum.EMAIL -> {
                        mPresenter?.verifyCode("3011", codeParam.verifyType.name.lowercase(), it, codeParam.areaCode, codeParam.loginName)
                    }
                    VerificationTypeEnum.MOBILE -> {
                        mPresenter?.verifyCode("3012", codeParam.verifyType.name.lowercase(), it, codeParam.areaCode, codeParam.loginName)
                    }
                    else -> {
                    }
                }
            } else if (it.length == findViewById<CodeEditText>(R.id.etCode).textLength && codeParam.codeType == CodeTypeEnum.FORGET.name) {
                // Forgot-password verifies with "3024" for every verify type, the same code its
                // send step uses for both email and mobile.
                mPresenter?.verifyCode("3024", codeParam.verifyType.name.lowercase(), it, codeParam.areaCode, codeParam.loginName)
            }
        }
    }

    override fun onMessage(token: String?) {
    }

    override fun onLoginSuccess(userInfo: UserInfo) {
        // The toast always shows; the rest depends on LoginManager.loginCallback being set, and a
        // null callback skips it.
        ToastUtils.showShort(getString(R.string.hyp_tiny_saas_login_success))
        LoginManager.loginCallback?.onLoginSuccess(this, userInfo = userInfo, isClearPwd = true)
    }

    override fun onUserInfoLoaded(userInfo: UserInfo?) {
    }

    override fun onAccountInfo(loginName: String, accountInfo: AccountInfo?) {
    }

    /**
     * The first code is requested here rather than in initViewsAndEvents, because every presenter
     * call goes through mPresenter?. and would be skipped before the presenter exists.
     */
    override fun afterInitPresenter() {
        super.afterInitPresenter()
        requestCode()
    }

    override fun onDestroy() {
        super.onDestroy()
        timerUtil.cancel()
    }

    private fun requestCode() {
        // Old digits are cleared before each send so a stale code cannot be resubmitted.
        findViewById<CodeEditText>(R.id.etCode)?.clearText()
        // 登录业务 发送验证码
        if (codeParam.codeType == CodeTypeEnum.LOGIN.name) {
            codeParam.verifyType?.let {
                when (it) {
                    VerificationTypeEnum.EMAIL -> {
                        // Login uses "3022" for both channels, and each send also carries ticket,
                        // randstr and the current codeToken.
                        mPresenter?.sendEmailCode("3022", codeParam.loginName, codeParam.ticket, codeParam.randstr, codeParam.codeToken)
                    }
                    VerificationTypeEnum.MOBILE -> {
                        mPresenter?.sendMobileCode("3022", codeParam.loginName, codeParam.ticket, codeParam.areaCode, codeParam.randstr, codeParam.codeToken)
                    }
                    else -> {
                    }
                }
            }
            //注册业务 发送验证码
        } else if (codeParam.codeType == CodeTypeEnum.REGISTER.name) {
            codeParam.verifyType?.let {
                when (it) {
                    VerificationTypeEnum.EMAIL -> {
                        mPresenter?.sendEmailCode("3011", codeParam.loginName, codeParam.ticket, codeParam.randstr, codeParam.codeToken)
                    }
                    VerificationTypeEnum.MOBILE -> {
                        mPresenter?.sendMobileCode("3012", codeParam.loginName, codeParam.ticket, codeParam.areaCode, codeParam.randstr, codeParam.codeToken)
                    }
                    else -> {
                    }
                }
            }
            //找回登录密码 发送验证码
        } else if (codeParam.codeType == CodeTypeEnum.FORGET.name) {
            codeParam.verifyType?.let {
                when (it) {
                    VerificationTypeEnum.EMAIL -> {
                        // This flow addresses the code to codeParam.email or codeParam.mobile
                        // instead of loginName.
                        mPresenter?.sendEmailCode("3024", codeParam.email, codeParam.ticket, codeParam.randstr, codeParam.codeToken)
                    }
                    VerificationTypeEnum.MOBILE -> {
                        mPresenter?.sendMobileCode("3024", codeParam.mobile, codeParam.ticket, codeParam.areaCode, codeParam.randstr, codeParam.codeToken)
                    }
                    else -> {
                    }
                }
            }
        }
    }

    override fun startResendCountdown() {
        val resendText = findViewById<TextView>(R.id.tvResend)
        timerUtil.startCountdown(resendText, this@CodeVerifyActivity)
    }

    override fun onAccountInfoLoaded(accountInfo: AccountInfo?) {
    }

    override fun onTokenReceived(token: String) {
        // The token is saved before codeParam is forwarded, so the next screen receives it; finish
        // runs for every codeType, so Back does not return here.
        codeParam.codeToken = token
        val codeType = codeParam.codeType
        if (codeType == CodeTypeEnum.LOGIN.name) {
            //do nothing
        } else if (codeType == CodeTypeEnum.REGISTER.name) {
            SetRegisterPwdActivity.start(this, codeParam)
        } else if (codeType == CodeTypeEnum.FORGET.name) {
            ResetLoginPwdActivity.start(this, codeParam)
        }
        finish()
    }

    /**
     * Any verifyType other than EMAIL or MOBILE falls through to the Google title.
     */
    override fun getTitleResId(): Int = when {
        codeParam.verifyType == VerificationTypeEnum.EMAIL -> R.string.hyp_tiny_saas_email_auth
        codeParam.verifyType == VerificationTypeEnum.MOBILE -> R.string.hyp_tiny_saas_phone_auth
        else -> R.string.hyp_tiny_saas_google_auth
    }

    override fun getTipsText(): String {
        val account = codeParam.loginName

        val maskedInfo = if (account.contains("@")) {
            // 邮箱
            val atIndex = account.lastIndexOf("@")
            StringUtils.maskString(account, 3, atIndex)
        } else {
            StringUtils.maskPhoneNumber(account)
        }
        //谷歌
        return if (codeParam.verifyType == VerificationTypeEnum.GOOGLE) {
            getString(R.string.hyp_tiny_saas_goo_verify_expalin)
        } else {
            String.format(
                getString(R.string.hyp_tiny_saas_code_send_to), maskedInfo
            )
        }
    }

    /**
     * The activity is passed twice, and its RegisterView callbacks receive the presenter's
     * results.
     */
    override fun createPresenter(): RegisterPresenter = RegisterPresenter(this, this)
}
