/*
 * Second step of email or phone registration: the user enters a new password twice, and the
 * password is checked and then sent to the presenter together with the verification data from the
 * previous screen. The CodeParam passed through start supplies the login name, code token, area
 * code and invite code. Text and focus listeners on both fields clear and rerun the FormValidator
 * checks, and refreshCompleteState keeps the finish button in step with the input. After a
 * successful registration, onLoginSuccess binds the area code, caches the account through
 * LoginManager's callback and closes the screen.
 */
package io.lorravan.login.ui

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import io.lorravan.contract.common.bean.AccountInfo
import io.lorravan.contract.common.bean.CodeParam
import io.lorravan.contract.common.bean.UserInfo
import io.lorravan.contract.common.bean.VerificationTypeEnum
import io.lorravan.contract.common.utlis.ClickGuard
import io.lorravan.contract.common.utlis.RouteName
import io.lorravan.login.LoginManager
import io.lorravan.login.R
import io.lorravan.login.ui.presenter.RegisterPresenter
import io.lorravan.login.utils.FormValidator
import io.lorravan.login.utils.PasswordPolicy
import io.lorravan.login.widget.CommonEditText
import kotlinx.android.synthetic.main.activity_set_register_pwd.*

/**
 * 邮箱或者手机注册设置密码
 *
 */
@RouteName(value = "设置密码")
internal class SetRegisterPwdActivity : BaseLoginActivity<RegisterPresenter>(),
    RegisterPresenter.RegisterView {
    // This extra must be present: if start was given a null param, the first access throws on the
    // non-null assertion.
    private val codeParam by lazy { intent.getParcelableExtra<CodeParam>("codeParam")!! }
    private val passwordChecker by lazy { PasswordPolicy() }
    override fun getTitleResId(): Int = R.string.hyp_tiny_saas_set_pwd

    override fun createPresenter(): RegisterPresenter {
        return RegisterPresenter(this, this)
    }

    override fun getTipsText(): String {
        val rules = getString(R.string.hyp_tiny_saas_pwd_rule)
        return rules
    }

    override fun onComplete() {
    }

    override fun onMessage(message: String?) {
    }


    override fun getContentViewId(): Int {
        return R.layout.activity_set_register_pwd
    }


    override fun initViewsAndEvents() {
        rltPwd.setEyeListener(::onEyeToggled)
        rltPwd.keyListener = CharKeyListener()
        rltPwd.setEditFocusChangeListener(::onPwdFocusChanged)
        rltPwd.setListener(::onPwdTextChanged)
        etPwd2.setListener(::onConfirmTextChanged)
        tvComplete.setOnClickListener(::onCompleteClick)

    }

    override fun onTokenReceived(token: String) {

    }

    override fun onLoginSuccess(info: UserInfo) {
        // 绑定国家区号
        if (!TextUtils.isEmpty(codeParam.areaCode)) {
            LoginManager.loginCallback?.bindAreaCode(this, codeParam.areaCode)
        }
        // 缓存账号
        LoginManager.loginCallback?.cacheAccount(this, info, codeParam.loginName)
        finish()
    }

    override fun onAccountInfo(loginName: String, info: AccountInfo?) {
    }

    override fun onUserInfoLoaded(userInfo: UserInfo?) {
    }

    override fun onAccountInfoLoaded(info: AccountInfo?) {
    }

    private fun onEyeToggled(view: ImageView) {

    }

    // The password rule is checked only when the field loses focus, so typing shows no rule error
    // until the user moves away.
    private fun onPwdFocusChanged(view: View, focused: Boolean) {
        if (!focused) {
            FormValidator.checkPasswordRule(
                this,
                rltPwd.text.toString(),
                passwordChecker,
                tvError
            )
        }
    }

    // An edit clears the old rule error and rechecks the match only once the confirmation has
    // text, so an empty confirmation never shows a mismatch.
    private fun onPwdTextChanged(editable: Editable) {
        tvError.text = ""
        val confirmPwd = etPwd2.text.toString()
        if (confirmPwd.isNotEmpty()) {
            FormValidator.checkPasswordsMatch(
                this,
                editable.toString(),
                confirmPwd,
                passwordChecker,
                tvError2
            )
        }
        refreshCompleteState()
    }

    private fun onConfirmTextChanged(editable: Editable) {
        tvError2.text = ""
        val newPwd = editable.toString()
        // Debounces the check: every keystroke posts a check one second later with its own
        // snapshot of the text. For example, if "ab" then "abc" are typed within a second, the
        // "ab" check finds the text changed and does nothing.
        etPwd2.postDelayed({
            checkConfirmPwd(newPwd, editable)
        }, 1000L)
        refreshCompleteState()
    }

    // The check runs only if the confirmation still equals the snapshot and is non-empty. It then
    // compares it with the trimmed password.
    private fun checkConfirmPwd(newPwd: String, editable: Editable) {
        if (newPwd == etPwd2.text.toString() && !TextUtils.isEmpty(etPwd2.text.toString())) {
            FormValidator.checkPasswordsMatch(
                this,
                rltPwd.text.trim().toString(),
                editable.toString(),
                passwordChecker,
                tvError2
            )
        }
    }

    private fun onCompleteClick(view: View) {
        // Repeated taps within 500 ms are ignored. The rule check runs before the match check, and
        // the first failure stops the submit with its error shown.
        if (ClickGuard.isWithinInterval(500)) return
        val pwd = rltPwd.text.toString().trim()
        if (!FormValidator.checkPasswordRule(this, pwd, passwordChecker, tvError)) {
            return
        }

        val pwd2 = etPwd2.text.toString().trim()
        if (!FormValidator.checkPasswordsMatch(
                this,
                pwd,
                pwd2,
                passwordChecker,
                tvError2
            )
        ) return
        // Only the mobile path sends the area code. Any other verification type does nothing on
        // click.
        when (codeParam.verifyType) {
            VerificationTypeEnum.EMAIL ->
                mPresenter?.registerByEmail(
                    accountName = codeParam.loginName,
                    password = rltPwd.text.toString().trim(),
                    codeToken = codeParam.codeToken,
                    inviteCode = codeParam.inviteCode
                )

            VerificationTypeEnum.MOBILE ->
                mPresenter?.registerByMobile(
                    accountName = codeParam.loginName,
                    password = rltPwd.text.toString().trim(),
                    codeToken = codeParam.codeToken,
                    areaCode = codeParam.areaCode,
                    inviteCode = codeParam.inviteCode
                )

            else -> {

            }
        }
    }

    fun refreshCompleteState() {
        val pwd = rltPwd.text.toString()
        if (TextUtils.isEmpty(pwd)) {
            tvComplete.isEnabled = false
            return
        }
        // The button is disabled at the first failing check: empty, not matching the extended
        // pattern, or unequal to the confirmation.
        if (!PasswordPolicy.isExtendedPattern(pwd)) {
            tvComplete.isEnabled = false
            return
        }
        // Unlike the submit path, this compares untrimmed text, so "abc " against "abc" keeps the
        // button disabled.
        if (!TextUtils.equals(pwd, etPwd2.text.toString())) {
            tvComplete.isEnabled = false
            return
        }
        tvComplete.isEnabled = true
    }


    companion object {
        fun start(context: Context, param: CodeParam?) {
            val intent = Intent(context, SetRegisterPwdActivity::class.java)
            // Stored under the same key that codeParam reads back.
            intent.putExtra("codeParam", param)
            context.startActivity(intent)
        }
    }
}
