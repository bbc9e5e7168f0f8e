package io.lorravan.login

import android.app.Activity
import callback.CommonCallback
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Bitmap
import androidx.activity.result.ActivityResultLauncher
import android.content.Intent
import io.lorravan.contract.common.bean.CheckItemBean
import io.lorravan.contract.common.bean.LorravanUserProfile
import io.lorravan.contract.common.bean.UserInfo
import io.lorravan.contract.common.AccountProvider
import io.lorravan.contract.net.http.urls.Constants
import io.lorravan.contract.util.BarcodeBitmapUtil
import io.lorravan.login.security.BindEmailActivity
import io.lorravan.login.security.FundPwdGuideActivity
import io.lorravan.login.security.GoogleAuthBindActivity
import io.lorravan.login.security.ResetPwdActivity
import io.lorravan.login.security.SecurityVerifyActivity
import io.lorravan.login.security.SetFundPwdActivity
import io.lorravan.login.security.UnbindGoogleAuthActivity
import io.lorravan.login.ui.LoginActivity

/**
 * What the login and security screens get from the rest of the app, and what the app opens of
 * them: the loaded profile and check items, the remembered area code and account, the
 * agreement page, dialogs and the security screens.
 */
class LoginCallback {

    /** The ways the user can verify (email, mobile, google), as the last profile or account check listed them. */
    var checkItems: List<CheckItemBean> = emptyList()

    fun getUserProfile(): LorravanUserProfile? = LoginManager.getInstance().userProfile

    fun isLoggedIn(): Boolean = LoginManager.getInstance().isLoggedIn()

    fun toLogin(context: Context) = LoginActivity.start(context, true)

    fun logout(context: Context) = LoginManager.getInstance().logout()

    /** Keeps the session of [userInfo] and closes the screen that logged in. */
    fun onLoginSuccess(activity: Activity, userInfo: UserInfo, isClearPwd: Boolean) {
        LoginManager.getInstance().onLoginSuccess(userInfo)
        activity.finish()
    }

    fun bindAreaCode(context: Context, areaCode: String) {
        LoginManager.getInstance().areaCode = areaCode
    }

    fun getAreaCode(context: Context): String = LoginManager.getInstance().areaCode

    /** Remembers the account that just registered, for the login screen to offer. */
    fun cacheAccount(context: Context, info: UserInfo?, loginName: String) {
        LoginManager.getInstance().account = loginName
    }

    /** The user agreement page of the exchange's web site. */
    fun agreementUrl(): String = Constants.baseUrl() + "/agreement"

    fun isEmailOnly(context: Context): Boolean = context.resources.getBoolean(R.bool.register_email_only)

    fun getAuthenticatorInstallUrl(): String =
        LoginManager.getInstance().context.getString(R.string.login_authenticator_install_url)

    fun createQrCode(text: String, width: Int, height: Int, isNightTheme: Boolean): Bitmap =
        BarcodeBitmapUtil.createQrCode(text, width, height, isNightTheme)

    fun showDialog(context: Context, title: String, message: String, button: String,
                   listener: DialogInterface.OnClickListener?) {
        AlertDialog.Builder(context).setTitle(title).setMessage(message)
            .setPositiveButton(button, listener).show()
    }

    fun bindEmail(activity: Activity, requestCode: Int) = BindEmailActivity.start(activity, requestCode)

    /** Binding a phone number is done on the exchange's web account-security page. */
    fun bindMobile(context: Context) =
        AccountProvider.appHost.gotoWeb(context as Activity, Constants.baseUrl() + "/account/security/mobile", "", false)

    fun bindGoogleAuth(context: Context) = GoogleAuthBindActivity.start(context)

    fun openGoogleAuthVerify(context: Context) = UnbindGoogleAuthActivity.start(context)

    fun changeLoginPassword(context: Context) = ResetPwdActivity.start(context)

    fun setAssetPassword(activity: Activity, type: Int, requestCode: Int) =
        SetFundPwdActivity.start(activity, type, requestCode)

    fun changeAssetPassword(activity: Activity) = FundPwdGuideActivity.start(activity)

    /**
     * Opens the security check for [securityBehavior] (10 withdraw, 11 payment method ...); the
     * code and channel come back to [launcher] as "code" and "verifyType". Without a behavior (an order's
     * release, the on-ramp submit) the code comes back too: 12 is one of the behaviors that return it.
     */
    @JvmOverloads
    fun startSecurityVerify(context: Context, launcher: ActivityResultLauncher<Intent>,
                            securityType: Int = 0, securityBehavior: Int = 12, toAddress: String? = null) =
        launcher.launch(SecurityVerifyActivity.createIntent(context, securityType, securityBehavior, toAddress = toAddress))

    /** With a session, loads the profile into [callback]; without one, opens the login screen. */
    fun showLogin(context: Context, callback: CommonCallback<LorravanUserProfile>) {
        if (isLoggedIn()) LoginManager.getInstance().fetchUserProfile(context, callback) else toLogin(context)
    }

    /** True when no verification way (email, mobile, google) is listed: the security check then asks only the funds password. */
    fun isFundsPasswordOnly(): Boolean = checkItems.isEmpty()
}
