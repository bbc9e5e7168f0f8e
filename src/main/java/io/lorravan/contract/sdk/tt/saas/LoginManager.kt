package io.lorravan.contract.sdk.tt.saas

import android.content.Context

/**
 * The trading SDK's entry to the host app: whether a user is logged in (the app's login session),
 * the app context, the API host in use and the [AppHelper] that shows messages for the SDK pages.
 */
object LoginManager {

    @JvmStatic
    var appHelper: AppHelper = AppHelper()

    @JvmStatic
    val context: Context
        get() = io.lorravan.login.LoginManager.getInstance().context

    /** The API host last chosen by the route switch; null until one is chosen. */
    @JvmStatic
    var host: String? = null
        private set

    @JvmStatic
    fun isLogin(): Boolean = io.lorravan.login.LoginManager.getInstance().isLoggedIn()

    @JvmStatic
    fun updateHost(host: String) {
        this.host = host
    }

    /** Ends the login session (the SDK pages then show their logged-out state). */
    @JvmStatic
    fun onLogout() {
        io.lorravan.login.LoginManager.getInstance().logout()
    }
}
