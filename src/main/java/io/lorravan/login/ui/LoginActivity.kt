/*
 * Login screen: it validates the account and password fields and sends them through
 * RegisterPresenter. It adds the stored area code when the account is not an e-mail. On success it
 * hands the user to the login callback. When the screen was started with returnToCaller false, it
 * also posts an event that leads to the main screen. It also links to registration and password
 * recovery.
 */
package io.lorravan.login.ui

import android.content.Context
import android.content.Intent
import android.widget.TextView
import app.toast.ToastUtils
import io.lorravan.contract.common.bean.AccountInfo
import io.lorravan.contract.common.bean.UserInfo
import io.lorravan.login.LoginManager
import io.lorravan.login.R
import io.lorravan.login.event.LoginEvent
import io.lorravan.login.ui.presenter.RegisterPresenter
import io.lorravan.login.utils.FormValidator
import io.lorravan.login.widget.CommonEditText
import io.lorravan.login.widget.EditTextWithDelete
import org.greenrobot.eventbus.EventBus

/**
 * Log in with e-mail or phone and password. From here the user can register or recover the
 * password. After logging in, the caller's screen shows again, or the main screen's home when
 * [LoginLauncher.start] was asked not to return to the caller.
 */
class LoginActivity : BaseLoginActivity<RegisterPresenter>(), RegisterPresenter.RegisterView {

    companion object LoginLauncher {
        @JvmStatic
        fun start(context: Context, returnToCaller: Boolean) {
            context.startActivity(
                Intent(context, LoginActivity::class.java).putExtra("returnToCaller", returnToCaller)
            )
        }
    }

    /**
     * The presenter gets this activity both as context and as the view that receives results.
     */
    override fun createPresenter() = RegisterPresenter(this, this)

    override fun getTitleResId() = R.string.hyp_tiny_saas_login

    override fun getTipsText() = getString(R.string.hyp_tiny_saas_login_tips)

    override fun getContentViewId() = R.layout.activity_login

    override fun initViewsAndEvents() {
        findViewById<TextView>(R.id.tvLogin).setOnClickListener { onLoginClick() }
        findViewById<TextView>(R.id.tvRegister).setOnClickListener { RegisterActivity.start(this) }
        findViewById<TextView>(R.id.tvForgetPwd).setOnClickListener { ForgetPwdActivity.start(this) }
    }

    /**
     * Both fields are trimmed before they are checked or sent.
     */
    private fun onLoginClick() {
        val account = findViewById<EditTextWithDelete>(R.id.etAccount).text.toString().trim()
        val pwd = findViewById<CommonEditText>(R.id.etPwd).text.toString().trim()
        // Each validator returns false on bad input, and the click then stops without a request.
        if (!FormValidator.checkPhoneOrEmail(this, account)) return
        if (!FormValidator.checkPasswordNotEmpty(this, pwd, null)) return
        // A phone number is sent with the area code last chosen.
        val areaCode = if (account.contains("@")) null else LoginManager.loginCallback.getAreaCode(this)
        // An e-mail account is sent with a null area code.
        mPresenter.login(account, pwd, areaCode)
    }

    override fun onLoginSuccess(userInfo: UserInfo) {
        ToastUtils.showShort(getString(R.string.hyp_tiny_saas_login_success))
        // The false argument is passed on to the shared login callback without further handling
        // here.
        LoginManager.loginCallback.onLoginSuccess(this, userInfo, false)
        // A missing extra counts as true, so a screen not started through start returns to its
        // caller.
        if (!intent.getBooleanExtra("returnToCaller", true)) {
            EventBus.getDefault().post(LoginEvent(LoginEvent.LoginEnum.TOMAIN))
        }
    }

    /**
     * Left empty: login only reports through onLoginSuccess. The token, user info and account info
     * callbacks serve the registration and recovery flows.
     */
    override fun onTokenReceived(token: String) {
    }

    override fun onUserInfoLoaded(userInfo: UserInfo?) {
    }

    override fun onAccountInfo(loginName: String, accountInfo: AccountInfo?) {
    }

    override fun onAccountInfoLoaded(accountInfo: AccountInfo?) {
    }
}
