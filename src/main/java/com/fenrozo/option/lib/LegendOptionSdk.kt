/*
 * Acts as the single entry point for the option library, holding its configuration and the session
 * state (app login flag and token). `init` must run first, because the lateinit fields, `provider`
 * and the shared preferences are only set there. `authorize`, `login` and `logout` update the
 * session fields, pass the change to view models from this object's own store, and reconnect
 * `StompClient` where the token changes.
 */
package com.fenrozo.option.lib

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import com.fenrozo.option.lib.core.ForegroundTracker
import com.fenrozo.option.lib.core.ForegroundTrackerHolder
import com.fenrozo.option.lib.core.StompClient
import com.fenrozo.option.lib.core.ThemeHelper
import com.fenrozo.option.lib.core.AppLogger
import com.fenrozo.option.lib.core.SharedPrefsHolder
import com.fenrozo.option.lib.model.enumerate.LangType
import com.fenrozo.option.lib.model.enumerate.ThemeType
import com.fenrozo.option.lib.provider.IProvider
import com.fenrozo.option.lib.ui.viewmodel.AssetsViewModel
import com.fenrozo.option.lib.ui.viewmodel.BullBearViewModel
import com.fenrozo.option.lib.ui.viewmodel.LoginViewModel

/**
 * The object keeps the `Application` passed to `init` in a static field.
 */
@SuppressLint("StaticFieldLeak")
object LegendOptionSdk : ViewModelStoreOwner {

    lateinit var context: Context
        private set

    lateinit var host: String
        private set

    lateinit var tenantCodeKey: String
        private set

    lateinit var tenantCodeValue: String
        private set

    var token: String? = null
        private set

    var isDebug: Boolean = false
        private set

    val versionName: String = "0.5.1"

    lateinit var provider: IProvider
        private set

    var isAppLogin: Boolean = false
        private set

    /**
     * 是否改变状态栏的文字颜色
     */
    var isChangeStatusBarTextColor: Boolean = false

    /**
     * 默认语言
     */
    var lang: LangType = LangType.default()

    var themeType: ThemeType = ThemeType.AUTO

    /**
     * A private store means every `ViewModelProvider(this)` call here returns the same view model
     * instances. Nothing in this object clears the store.
     */
    private val optionViewModelStore by lazy { ViewModelStore() }

    override val viewModelStore get() = optionViewModelStore

    fun applyTheme(activity: AppCompatActivity) {
        ThemeHelper.applyTheme(activity)
    }

    /**
     * 初始化
     */
    fun init(application: Application, host: String, tenantCodeValue: String, isDebug: Boolean, provider: IProvider) {
        this.context = application
        this.host = host
        // The key is fixed, while only the value comes from the caller.
        this.tenantCodeKey = "5fu3"
        this.tenantCodeValue = tenantCodeValue
        this.isDebug = isDebug
        this.provider = provider
        AppLogger.isDebug = isDebug
        // Repeated `init` calls register the tracker and its screen on/off receiver only once,
        // instead of stacking duplicate callbacks.
        if (ForegroundTrackerHolder.tracker == null) {
            val tracker = ForegroundTracker()
            application.registerActivityLifecycleCallbacks(tracker)
            application.registerReceiver(tracker, IntentFilter().apply {
                addAction(Intent.ACTION_SCREEN_ON)
                addAction(Intent.ACTION_SCREEN_OFF)
            })
            ForegroundTrackerHolder.tracker = tracker
        }
        SharedPrefsHolder.preferences = application.getSharedPreferences("legend_option_config", Context.MODE_PRIVATE)
    }

    /**
     * Gates features in order: login first, then authorization. For example, with `isAppLogin`
     * true and token `""`, it calls `toAuthorize` and returns false. It returns true only when
     * both checks pass.
     */
    fun checkLoginAndAuthorized(context: Context): Boolean {
        return if (!isAppLogin) {
            provider.toLogin(context)
            false
        } else {
            if (!isAuthorized()) {
                provider.toAuthorize(context)
                return false
            }
            return true
        }
    }

    /**
     * 是否已授权
     */
    fun isAuthorized(): Boolean {
        // Both a null token and an empty token count as unauthorized.
        return !token.isNullOrEmpty()
    }

    /**
     * 授权
     */
    fun authorize(token: String) {
        // The token is stored before the view model and socket calls. `login()` then also marks
        // the app as logged in if it was not already.
        this.token = token
        val loginViewModel = ViewModelProvider(this@LegendOptionSdk).get(LoginViewModel::class.java)
        loginViewModel.authorize()
        login()
        StompClient.reconnect()
    }

    /**
     * 登录
     */
    fun login() {
        // This flag makes repeated calls do nothing, so `LoginViewModel.login` runs once until
        // `logout` resets it.
        if (!isAppLogin) {
            isAppLogin = true
            val loginViewModel = ViewModelProvider(this@LegendOptionSdk).get(LoginViewModel::class.java)
            loginViewModel.login()
        }
    }

    /**
     * 退出登录
     */
    fun logout() {
        // Session fields are cleared first, then cached account and market data are dropped, and
        // the socket reconnects last.
        isAppLogin = false
        token = null
        val viewModelProvider = ViewModelProvider(this@LegendOptionSdk)
        viewModelProvider.get(LoginViewModel::class.java).logout()
        viewModelProvider.get(AssetsViewModel::class.java).clearData()
        viewModelProvider.get(BullBearViewModel::class.java).clearData()
        StompClient.reconnect()
    }

    fun refreshAssets(coinName: String?) {
        // Does nothing unless the app is both logged in and holds a non-empty token.
        if (isAppLogin && isAuthorized()) {
            val accountViewModel = ViewModelProvider(this@LegendOptionSdk).get(AssetsViewModel::class.java)
            accountViewModel.getAssets(coinName)
        }
    }
}
