package io.lorravan.contract.sdk.tt.saas

import android.content.Context
import io.lorravan.contract.AppConfig

/**
 * The trading SDK's entry to the host app: whether a user is logged in (the app's login session),
 * the app context, the API host in use and the [AppHelper] that shows messages for the SDK pages.
 */
object LoginManager {

    @JvmField
    val instance: LoginManager = this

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

    /**
     * The app starts: restores the login session, starts the market data (contract coins, spot
     * pairs, currency rates and their live feed), asks for the route config (API hosts, KYC route) and,
     * when someone is logged in, reloads the profile.
     */
    @JvmStatic
    fun onStartUp() {
        SaasSdkManager.start()
        io.lorravan.contract.net.http.SwitchRouteManager.instance.requestOssUrls()
        if (isLogin()) io.lorravan.login.LoginManager.getInstance().fetchUserProfile(context, null)
    }

    @JvmStatic
    fun isContractEnabled(): Boolean = AppConfig.CONTRACT_ENABLED

    @JvmStatic
    fun isSpotEnabled(): Boolean = AppConfig.SPOT_ENABLED

    @JvmStatic
    fun isGridSupported(): Boolean = AppConfig.GRID_TRADE

    /** Whether the option page puts the depth beside the order form. */
    @JvmStatic
    fun isDepthLayoutEnabled(): Boolean = AppConfig.OPTION_ENABLED

    /** Whether the trade pages check that trading is served in the user's region (SaasSdkManager's config). */
    @JvmStatic
    fun isServiceCheckEnabled(): Boolean = AppConfig.securityCheckEnabled

    @JvmStatic
    fun needServiceCheck() = isServiceCheckEnabled()

    @JvmStatic
    fun isServiceOpen() = isServiceCheckEnabled()

    @JvmStatic
    fun isServiceAvailable() = isServiceCheckEnabled()

    @JvmStatic
    fun hasService() = isServiceCheckEnabled()

    @JvmStatic
    fun updateHost(host: String) {
        this.host = host
    }

    /** Ends the login session (the SDK pages then show their logged-out state). */
    @JvmStatic
    fun onLogout() {
        io.lorravan.login.LoginManager.getInstance().logout()
    }

    /** Whether copy trading (following lead traders) is offered. */
    @JvmStatic
    fun isFollowEnabled(): Boolean = AppConfig.FOLLOW_ENABLED
}
