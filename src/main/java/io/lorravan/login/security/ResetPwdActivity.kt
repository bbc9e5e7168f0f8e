/*
 * Sets up the shared password form for changing the login password. It supplies the title, tip,
 * notice and rule strings and checks passwords with PasswordPolicy.isExtendedPattern. It shows the
 * old-password field, the tip and the notice, but not the second tip. Setup sends the user to
 * login when the view model reports a successful reset, and makes confirm submit the old and new
 * passwords. onPwdChanged keeps confirm enabled only while the old password is filled in and both
 * new-password fields report errorStatus true.
 */
package io.lorravan.login.security

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import io.lorravan.login.LoginManager
import io.lorravan.login.R
import io.lorravan.login.utils.PasswordPolicy
import io.lorravan.login.widget.PassTipTextView

/**
 * 重置登录密码
 */
class ResetPwdActivity : SetSafePwdBaseActivity() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, ResetPwdActivity::class.java))
        }
    }

    override fun getTitleText(): String {
        return getString(R.string.hyp_tiny_saas_change_login_pwd)
    }

    override fun getTipText(): String {
        return getString(R.string.hyp_tiny_saas_reset_pwd_withdraw_tip)
    }

    override fun getNoticeText(): String {
        return getString(R.string.hyp_tiny_saas_reset_pwd_withdraw_tip)
    }

    override fun getPwdTipMessage(): String {
        return getString(R.string.hyp_tiny_saas_pwd_rule)
    }

    override fun isPwdValid(pwd: String): Boolean {
        return PasswordPolicy.isExtendedPattern(pwd)
    }

    override fun shouldShowTip2(): Boolean {
        return false
    }

    override fun isTipVisible(): Boolean {
        return true
    }

    override fun isOldPwdVisible(): Boolean {
        return true
    }

    override fun shouldShowNotice(): Boolean {
        return true
    }

    override fun initViewsAndEvents() {
        super.initViewsAndEvents()
        viewModel.resetPwdSuccess.observe(this, ::navigateToLogin)
        findViewById<TextView>(R.id.tvConfirm)?.setOnClickListener(::submitPasswordReset)
        // Only the new-password field ptPwd gets the PasswordKeyListener filter here.
        findViewById<PassTipTextView>(R.id.ptPwd).setKeyListener(PasswordKeyListener())
    }

    /**
     * The emitted string is ignored; any success value goes to login, and nothing happens when
     * loginCallback is null.
     */
    private fun navigateToLogin(from: String) {
        LoginManager.loginCallback?.toLogin(this)
    }

    private fun submitPasswordReset(view: View) {
        viewModel.run {
            // Nothing is submitted unless both password fields can be read
            val oldPwd = findViewById<PassTipTextView>(R.id.ptOldPwd)?.findViewById<EditText>(R.id.etContent)
                .run {
                    this?.text?.toString()
                } ?: return

            val newPwd = findViewById<PassTipTextView>(R.id.ptPwd)?.findViewById<EditText>(R.id.etContent)
                .run {
                    this?.text?.toString()
                } ?: return
            // The confirmation field ptPwd2 is not read here; confirm can only be pressed once
            // onPwdChanged has checked it.
            resetPwd(oldPwd, newPwd)
        }
    }

    override fun onPwdChanged() {
        findViewById<TextView>(R.id.tvConfirm)?.let { btnConfirm ->
            val notEmpty = findViewById<PassTipTextView>(R.id.ptOldPwd)?.findViewById<EditText>(R.id.etContent)
                .run {
                    // A missing view or empty text counts as not filled in, so an empty old
                    // password keeps the button disabled.
                    this?.text?.isNotEmpty() == true
                }

            val firstCheck = notEmpty
            // Elvis binds tighter than &&, so this reads (ptPwd status ?: false) && (ptPwd2 status
            // ?: false), and a missing view counts as false. For example, with the old password
            // filled in, ptPwd true and ptPwd2 false, the button stays disabled.
            val secondCheck =
                findViewById<PassTipTextView>(R.id.ptPwd)?.errorStatus ?: false &&
                        findViewById<PassTipTextView>(R.id.ptPwd2)?.errorStatus ?: false
            btnConfirm.isEnabled = firstCheck && secondCheck
        }
    }
}
