/*
 * Lets the user set a new login password in two fields and sends it through
 * RegisterPresenter.resetPassword, using the CodeParam passed in the launching intent. Editing the
 * first field clears its error, rechecks the match when the confirmation has text, and refreshes
 * the complete button. Editing the confirmation schedules a match check one second later. Leaving
 * the first field checks it against the password rule. A click on complete runs both checks again,
 * stores the password in codeParam and submits it. onAccountInfoLoaded then shows a success toast
 * and returns to LoginActivity.
 */
package io.lorravan.login.ui

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.method.DialerKeyListener
import android.view.View
import android.widget.ImageView
import io.lorravan.contract.common.base.app.ActivityStack
import io.lorravan.contract.common.bean.AccountInfo
import io.lorravan.contract.common.bean.CodeParam
import io.lorravan.contract.common.bean.UserInfo
import io.lorravan.contract.common.utlis.ClickGuard
import io.lorravan.login.R
import io.lorravan.login.ui.presenter.RegisterPresenter
import io.lorravan.login.utils.FormValidator
import io.lorravan.login.utils.PasswordPolicy
import kotlinx.android.synthetic.main.activity_reset_login_pwd.*
import app.toast.ToastUtils

class ResetLoginPwdActivity : BaseLoginActivity<RegisterPresenter>(),
    RegisterPresenter.RegisterView {

    /**
     * Read on first use, which is the submit in onCompleteClick. The !! throws if the "codeParam"
     * extra is absent or was put as null by start.
     */
    private val codeParam: CodeParam by lazy {
        intent.getParcelableExtra<CodeParam>("codeParam")!!
    }
    private val passwordChecker: PasswordPolicy by lazy {
        PasswordPolicy()
    }

    private fun onEyeToggle(isToShow: ImageView) {
        // Nothing to do when the eye icon is toggled.
    }

    /**
     * Validation runs only when focus leaves the field, so no rule error appears while the user is
     * still typing.
     */
    private fun onPwdFocusChanged(v: View, hasFocus: Boolean) {
        if (hasFocus) {
            return
        }
        FormValidator.checkPasswordRule(
            this,
            rltPwd.text.toString(),
            passwordChecker,
            tvError
        )
    }

    private fun onPwdTextChanged(editable: Editable) {
        // The mismatch message goes to tvError2, not tvError. It is checked only once the
        // confirmation has text, so an empty confirmation shows no premature error.
        tvError.text = ""
        val pwd2Content = etPwd2.text.toString()
        if (pwd2Content.isNotEmpty()) {
            FormValidator.checkPasswordsMatch(
                this,
                editable.toString(),
                pwd2Content,
                passwordChecker,
                tvError2
            )
        }
        updateCompleteButton()
    }

    private fun onPwd2TextChanged(editable: Editable) {
        tvError2.text = ""
        val pwdText = editable.toString()
        // The text is captured now and compared when the callback runs 1000 ms later. If the user
        // types "ab" and then "abc" within a second, the first callback sees "ab" against "abc"
        // and returns, so only the last edit is checked.
        etPwd2.postDelayed({ checkPwd2Match(pwdText, editable) }, 1000L)
        updateCompleteButton()
    }

    private fun checkPwd2Match(pwdText: String, editable: Editable) {
        // Skips the check if the confirmation changed after posting or is now empty.
        if (pwdText != etPwd2.text.toString() || TextUtils.isEmpty(etPwd2.text.toString())) {
            return
        }
        // Only the first field is trimmed here; the confirmation text is passed untrimmed.
        val pwdText1 = rltPwd.text
        FormValidator.checkPasswordsMatch(
            this,
            pwdText1.trim().toString(),
            editable.toString(),
            passwordChecker,
            tvError2
        )
    }

    private fun onCompleteClick(v: View) {
        // Stops repeated taps from submitting twice within the 500 interval checked by ClickGuard.
        if (ClickGuard.isWithinInterval(500)) {
            return
        }
        // The rule is checked before the match. Each check writes to its own error view, and the
        // first failure ends the click without submitting.
        val valid = FormValidator.checkPasswordRule(
            this,
            rltPwd.text.toString().trim().toString(),
            passwordChecker,
            tvError
        )
        if (!valid) {
            return
        }
        val valid1 = FormValidator.checkPasswordsMatch(
            this,
            rltPwd.text.toString().trim().toString(),
            etPwd2.text.toString().trim().toString(),
            passwordChecker,
            tvError2
        )
        if (!valid1) {
            return
        }
        // The trimmed confirmation text is what gets stored and sent.
        codeParam.pwd = etPwd2.text.toString().trim().toString()
        mPresenter.resetPassword(codeParam)
    }

    /**
     * The button is enabled only when the first field is non-empty, satisfies isExtendedPattern,
     * and equals the confirmation exactly without trimming. For example, "Abc123" against "Abc123
     * " leaves it disabled.
     */
    fun updateCompleteButton() {
        val s = rltPwd.text.toString()
        if (TextUtils.isEmpty(s)) {
            tvComplete.isEnabled = false
            return
        }
        if (!PasswordPolicy.isExtendedPattern(s)) {
            tvComplete.isEnabled = false
            return
        }
        if (!TextUtils.equals(s, etPwd2.text.toString())) {
            tvComplete.isEnabled = false
            return
        }
        tvComplete.isEnabled = true
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_reset_login_pwd
    }

    override fun getTitleResId(): Int {
        return R.string.hyp_tiny_saas_reset_psw
    }

    override fun getTipsText(): String {
        return getString(R.string.hyp_tiny_saas_pwd_rule)
    }

    override fun createPresenter(): RegisterPresenter {
        return RegisterPresenter(this, this)
    }

    protected override fun initViewsAndEvents() {
        rltPwd.setEyeListener { isToShow: ImageView -> onEyeToggle(isToShow) }
        // Limits typed characters to the set in PasswordKeyListener.
        rltPwd.setKeyListener(PasswordKeyListener())
        rltPwd.setEditFocusChangeListener { v, hasFocus -> onPwdFocusChanged(v, hasFocus) }
        rltPwd.setListener { editable -> onPwdTextChanged(editable) }
        etPwd2.setListener { editable -> onPwd2TextChanged(editable) }
        tvComplete.text = resources.getString(R.string.hyp_tiny_saas_complete_set_pwd)
        tvComplete.setOnClickListener { v -> onCompleteClick(v) }
    }

    override fun onComplete() {
        TODO("Not yet implemented")
    }

    override fun onTokenReceived(token: String) {
        TODO("Not yet implemented")
    }

    override fun onLoginSuccess(userInfo: UserInfo) {
        TODO("Not yet implemented")
    }

    override fun onUserInfoLoaded(userInfo: UserInfo?) {
        TODO("Not yet implemented")
    }

    override fun onAccountInfo(loginName: String, accountInfo: AccountInfo?) {
        TODO("Not yet implemented")
    }

    override fun onMessage(token: String?) {
        TODO("Not yet implemented")
    }

    /**
     * The successful reset is reported here: a toast, then the stack is popped back to
     * LoginActivity.
     */
    override fun onAccountInfoLoaded(accountInfo: AccountInfo?) {
        ToastUtils.showShort(getString(R.string.hyp_tiny_saas_change_pwd_suc))
        ActivityStack.getInstance().popToActivity(LoginActivity::class.java)
    }

    /**
     * Reuses DialerKeyListener's filtering with a wider accepted set of letters, digits and ASCII
     * and full-width punctuation. TYPE_CLASS_TEXT is returned so a text keyboard is shown.
     */
    private class PasswordKeyListener : DialerKeyListener() {
        override fun getAcceptedChars(): CharArray {
            return "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789`~!@#$%^&*()_\\-+=<>?:\"{}|,./;'\\[\\]·！￥…（）—《》？：“”【】、；‘'，。\\\\".toCharArray()
        }

        override fun getInputType(): Int {
            return InputType.TYPE_CLASS_TEXT
        }
    }

    companion object {
        /**
         * codeParam may be null here, but codeParam in the activity requires it to be non-null.
         */
        fun start(context: Context, codeParam: CodeParam?) {
            val intent = Intent(context, ResetLoginPwdActivity::class.java)
            intent.putExtra("codeParam", codeParam)
            context.startActivity(intent)
        }
    }
}
