package io.lorravan.login

import android.content.Context
import callback.CommonCallback
import io.lorravan.contract.manager.StorageCache
import io.lorravan.contract.common.http.request2.RetrofitClient
import io.lorravan.login.security.viewmodel.SecurityApi
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import com.google.gson.Gson
import io.lorravan.contract.base.BaseApp
import io.lorravan.contract.common.bean.LorravanUserProfile
import io.lorravan.contract.common.bean.UserInfo
import io.lorravan.contract.common.bean.UserLorravan
import io.lorravan.contract.common.http.utils.SessionConstants
import io.lorravan.contract.common.utlis.SpUtils
import io.lorravan.contract.user.UserManager
import io.lorravan.login.event.LoginEvent
import io.lorravan.login.ui.LoginActivity
import org.greenrobot.eventbus.EventBus

/**
 * The login session the whole app uses. The signed-in user (with its access token) is kept in
 * SharedPreferences and handed to UserManager, which the app asks whether someone is logged in,
 * and its token is the "session" the http layer sends;
 * it is restored on first use, and a [LoginEvent] is posted when the state changes. The last
 * area code and account typed on the login screens are kept beside it.
 */
class LoginManager private constructor() {

    private var appContext: Context? = null

    /** The application context; its first use restores the session kept from the last run. */
    val context: Context
        get() = appContext ?: BaseApp.appContext.also { init(it) }

    /** The profile last loaded from the server; null until one is loaded. */
    var userProfile: LorravanUserProfile? = null

    /** Restores the session kept from the last run. */
    fun init(context: Context) {
        appContext = context.applicationContext
        prefs().getString(KEY_USER, null)?.let {
            UserManager.getInstance().setUser(Gson().fromJson(it, UserLorravan::class.java))
            // the restored session's check items come with its profile, as after a login
            fetchUserProfile(context, null)
        }
    }

    private fun prefs() = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    fun isLoggedIn(): Boolean = context.let { UserManager.isLogin() }

    fun getToken(): String? = context.let { UserManager.getInstance().user?.accessToken }

    /** Keeps the session the server returned and tells the app that the user logged in. */
    fun onLoginSuccess(userInfo: UserInfo) {
        val user = UserLorravan(userInfo)
        prefs().edit().putString(KEY_USER, Gson().toJson(user)).apply()
        UserManager.getInstance().setUser(user)
        SpUtils.putString(SessionConstants.loginSessionKey, user.accessToken)
        EventBus.getDefault().post(LoginEvent(LoginEvent.LoginEnum.LOGIN_IN))
        // the account's check items (the security checks read them from loginCallback) come with its profile
        fetchUserProfile(context, null)
    }

    /** Drops the session; if someone was logged in, the app is told the user logged out. */
    fun logout() {
        val wasLoggedIn = isLoggedIn()
        prefs().edit().remove(KEY_USER).apply()
        UserManager.getInstance().clearUser()
        SpUtils.putString(SessionConstants.loginSessionKey, "")
        userProfile = null
        loginCallback.checkItems = emptyList()
        StorageCache.clearUserData()
        if (wasLoggedIn) EventBus.getDefault().post(LoginEvent(LoginEvent.LoginEnum.LOGIN_OFF))
    }

    var areaCode: String
        get() = prefs().getString(KEY_AREA_CODE, DEFAULT_AREA_CODE)!!
        set(value) = prefs().edit().putString(KEY_AREA_CODE, value.replace("+", "")).apply()

    /**
     * Loads the signed-in user's profile and keeps it with its check items; [callback] gets it, or the error (a failed
     * request, or the server's refusal with its message), on the main thread.
     */
    fun fetchUserProfile(context: Context, callback: CommonCallback<LorravanUserProfile>?) {
        RetrofitClient.createService(SecurityApi::class.java).getUserProfile(null)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                val profile = result.data
                if (result.isRequsetSuccess && profile != null) {
                    userProfile = profile
                    loginCallback.checkItems = profile.checkItems ?: emptyList()
                    // the app's screens (share, security, payment accounts) read the profile from StorageCache
                    StorageCache.setUserProfile(profile)
                    callback?.onSuccess(profile)
                } else {
                    callback?.onError(IllegalStateException(result.msg ?: result.code))
                }
            }, { e -> callback?.onError(e) })
    }

    fun startLogin(context: Context, returnToCaller: Boolean) = LoginActivity.start(context, returnToCaller)

    var account: String?
        get() = prefs().getString(KEY_ACCOUNT, null)
        set(value) = prefs().edit().putString(KEY_ACCOUNT, value).apply()

    companion object {
        private const val PREFS_NAME = "login_session"
        private const val KEY_USER = "user"
        private const val KEY_AREA_CODE = "area_code"
        private const val KEY_ACCOUNT = "account"
        private const val DEFAULT_AREA_CODE = "86"

        private val instance = LoginManager()

        @JvmStatic
        fun getInstance(): LoginManager = instance

        @JvmStatic
        fun isLogin(): Boolean = instance.isLoggedIn()

        @JvmStatic
        fun onLogout() = instance.logout()

        /** What the login screens use of the rest of the app, and what the app opens of them. */
        @JvmStatic
        var loginCallback = LoginCallback()
    }

    /** Opens the login screen, which returns to [context] once logged in; [type] is the caller's trade type. */
    fun openLogin(context: Context, type: Int) = startLogin(context, true)

    /** Like [openLogin], from a page that also names its tab ([tab]). */
    fun openLoginPage(context: Context, type: Int, tab: Int) = startLogin(context, true)
}
