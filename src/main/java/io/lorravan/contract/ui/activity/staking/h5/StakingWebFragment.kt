/*
 * Shows the staking earn page in a WebView and links it with native screens in both directions.
 * Setup configures the WebView, registers StakingJsBridge and loads a URL carrying theme, language
 * and origin, and every page start re-runs injectToken to write values into the page's
 * localStorage. Messages the page posts return through EventBus to onH5Event, which routes them by
 * prefix to native navigation. Login events and resumes are pushed back into the page through
 * evaluateJavascript.
 */
package io.lorravan.contract.ui.activity.staking.h5

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.graphics.Bitmap
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.google.gson.Gson
import io.lorravan.contract.AppConfig
import io.lorravan.contract.R
import io.lorravan.contract.base.BaseFragment
import io.lorravan.contract.common.AccountProvider
import io.lorravan.contract.common.bean.staking.StakingH5EventBean
import io.lorravan.contract.common.event.GoAssetStakingEvent
import io.lorravan.contract.common.event.GoHomeEvent
import io.lorravan.contract.manager.StorageCache
import io.lorravan.contract.net.http.urls.Constants
import io.lorravan.contract.sdk.tt.saas.SaasSdk
import io.lorravan.contract.ui.activity.main.LorravanMainActivity
import io.lorravan.contract.ui.activity.otc.OtcHelper
import io.lorravan.contract.ui.activity.staking.StakingActivity
import io.lorravan.contract.ui.fragment.asset.AssetMoveActivity
import io.lorravan.contract.user.UserManager
import io.lorravan.contract.util.ColorTheme
import io.lorravan.login.LoginManager
import io.lorravan.login.event.LoginEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * When hideH5Back is true, the loaded URL gets an extra type=hideBack parameter.
 */
class StakingWebFragment(val hideH5Back: Boolean = false) : BaseFragment() {
    /**
     * Looked up on each access, so it is null before the view is created and after it is
     * destroyed; the hosting activity relies on this.
     */
    val webView: WebView?
        get() {
            return view?.findViewById<WebView>(R.id.webView)
        }

    override fun getContentViewId(): Int {
        return R.layout.fragment_staking_web
    }

    /**
     * Builds one self-invoking script that stores token, upColor and theme in the page's
     * localStorage, so page scripts can read them as plain keys.
     */
    fun injectToken(token: String) {

        val upColorStr = upColorHex
        // The page receives the literal string "dark" or "light".
        val themeStr = if (Constants.IS_NIGHT_MODE) "dark" else "light"
        val javascript = "javascript:(function() {" +
                "window.localStorage.setItem('token', '$token');" +
                "window.localStorage.setItem('upColor', '$upColorStr');" +
                "window.localStorage.setItem('theme', '$themeStr');" +
                "console.log('Token injected to localStorage');" +
                "})()"

        // requireView throws if called while the fragment has no view, so this must run only while
        // the view exists.
        val webView: WebView = requireView().findViewById(R.id.webView)
        webView.evaluateJavascript(javascript) { result ->
            logJsResult(result)
        }
    }

    override fun initViewsAndEvents(view: View?) {
        activity?.window?.setBackgroundDrawableResource(R.color.hyp_tiny_saas_main_bg)
        requireView().findViewById<WebView>(R.id.webView)
            .setBackgroundColor(mContext.getColor(R.color.transparent))
        requireView().findViewById<WebView>(R.id.webView)
            .overScrollMode = WebView.OVER_SCROLL_NEVER
        val webSettings = requireView().findViewById<WebView>(R.id.webView).settings
        val cookieManager = CookieManager.getInstance()

        // 允许接受 Cookie
        cookieManager.setAcceptCookie(true)
        // 允许接受第三方设置的 Cookie
        cookieManager.setAcceptThirdPartyCookies(requireView().findViewById(R.id.webView), true)
        // Script and DOM storage must stay enabled, or the bridge calls and the localStorage
        // injection have nothing to act on.
        webSettings.javaScriptEnabled = true
        webSettings.allowFileAccess = false

        // 设置缓存模式为默认缓存
        webSettings.cacheMode = WebSettings.LOAD_DEFAULT
        // 启用 DOM 存储
        webSettings.domStorageEnabled = true
        // 启用数据库存储
        webSettings.databaseEnabled = true
        webSettings.useWideViewPort = true;
        webSettings.loadWithOverviewMode = true;
        webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE;
        requireView().findViewById<WebView>(R.id.webView).requestFocus()
        // Remote inspection of the page is switched on only for debuggable builds.
        if (mContext.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0) {
            WebView.setWebContentsDebuggingEnabled(true)
        }
        // Exposes the bridge to the page as window.AndroidInterface, so page code calls
        // window.AndroidInterface.postMessage(...) to reach onH5Event.
        requireView().findViewById<WebView>(R.id.webView)
            .addJavascriptInterface(StakingJsBridge(), "AndroidInterface")
        requireView().findViewById<WebView>(R.id.webView)
            .webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)

            }

            // Runs at the start of every navigation, not once, so each newly loaded page gets the
            // localStorage values again.
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                injectToken(AccountProvider.getAppHost()!!.versionName ?: "")
            }
        }
        // isNight is 1 in night mode and 2 otherwise; for example, night mode with hideH5Back
        // gives ".../home/#/earn?isNight=1&lang=<lang>&origin=app&type=hideBack".
        val url =
            "${StorageCache.getString("OSS_SHARE_URL", "")}/home/#/earn?isNight=${if(Constants.IS_NIGHT_MODE) 1 else 2}&lang=${ColorTheme.getSavedLanguage(mContext)}&origin=app${if(hideH5Back) "&type=hideBack" else ""}"
        requireView().findViewById<WebView>(R.id.webView)
            .loadUrl(url)
    }

    override fun isRegisterEventBus(): Boolean = true

    private fun logJsResult(result: String) {
        "JavaScript executed: $result"
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * 登录成功
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(loginEvent: LoginEvent) {
        // Only sign-in events matter; the current user info is serialised with Gson and passed to
        // the page's window.updateToken as a single-quoted string.
        if (loginEvent.loginEnum == LoginEvent.LoginEnum.LOGIN_IN) {
            val token = AccountProvider.getAppHost()!!.versionName
            val data = UserManager.getInstance().userInfo
            val script = "javascript:window.updateToken('${Gson().toJson(data)}')"
            requireView().findViewById<WebView>(R.id.webView)
                .evaluateJavascript(script, null)
        }
    }

    /**
     * 处理 H5 页面通过 AndroidInterface 发来的事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onH5Event(event: StakingH5EventBean) {
        // Every registered instance of this fragment receives each bridge event, so a copy
        // embedded in a main screen that is not on top ignores it and leaves it to the visible
        // one.
        val currentTopActivity = activity
        if (currentTopActivity is LorravanMainActivity && !currentTopActivity.isTopActivity()) {
            return
        }
        when {
            // Events are matched by prefix, and the first matching branch wins, so a message may
            // carry a payload after a dash.
            event.event.startsWith("toOTC") -> {
                OtcHelper.showOtcEntry(mContext)
            }

            // For example, "toTransForm-XYZ" splits into ["toTransForm", "XYZ"] and opens the
            // transfer screen targeting XYZ; without a dash the target is null; with more dashes
            // only the second piece is used.
            event.event.startsWith("toTransForm") -> {
                val contractCode = event.event.split("-")
                val toAssetType = if (contractCode.size > 1) {
                    contractCode[1]
                } else {
                    null
                }
                startActivity(
                    AssetMoveActivity.createIntent(
                        mContext, "spot_revoke", toAssetType
                    )
                )
            }

            event.event.startsWith("toDeal") -> {
                    val contractCode = event.event.split("-")
                val code = if (contractCode.size > 1) {
                    contractCode[1]
                } else {
                    null
                }

                SaasSdk.getNavigator().openDeal(mContext)
            }

            // A "webclose" suffix closes the standalone activity first; with staking assets
            // supported, GoAssetStakingEvent is posted and the standalone activity closes,
            // otherwise StakingActivity opens.
            event.event.startsWith("toSeeStakingOrder") -> {
                if(event.event.endsWith("webclose") && requireActivity() is StakingWebActivity) {
                    requireActivity().finish()
                }
                if (AppConfig.SUPPORT_STAKING_ASSETS) {
                    EventBus.getDefault().post(GoAssetStakingEvent())
                    if(requireActivity() is StakingWebActivity) {
                        requireActivity().finish()
                    }
                } else {
                    startActivity(Intent(mContext, StakingActivity::class.java))
                }
            }

            event.event.startsWith("goLogin") -> {
                LoginManager.getInstance().startLogin(
                    mContext, false
                )
            }

            event.event.startsWith("openUrl") -> {
                val parts = event.event.split("-", limit = 2)
                val openUrl = if (parts.size > 1) {
                    parts
                } else {
                    null
                }
                openUrl?.get(1)?.let {
                    if (it != "undefined" && it != "null") {
                        AccountProvider.getAppHost()?.openWebPage(mContext, "", it, true)
                    }
                }
            }

            // Steps back in page history when possible; otherwise it closes the standalone
            // activity, or posts GoHomeEvent when embedded elsewhere.
            event.event.startsWith("goBack") -> {
                if (!requireView().findViewById<WebView>(R.id.webView).canGoBack()) {
                    if(requireActivity() is StakingWebActivity) {
                        requireActivity().finish()
                    } else {
                        EventBus.getDefault().post(GoHomeEvent())
                    }
                } else {
                    requireView().findViewById<WebView>(R.id.webView).goBack()
                }
            }

            event.event.startsWith("onWebPageLoad") -> {

            }

        }
    }

    /**
     * Masking with 0xFFFFFF drops alpha before formatting, so a color int of 0xFF00C087 gives
     * "#00C087".
     */
    val upColorHex: String
        get() {
            val colorInt = mContext.getColor(ColorTheme.getUpColorRes())
            return String.format("#%06X", 0xFFFFFF and colorInt)
        }

    /**
     * Calls the page's window.onResume hook on each resume; the view exists here, so requireView
     * does not throw.
     */
    override fun onResume() {
        super.onResume()
        requireView().findViewById<WebView>(R.id.webView)
            .evaluateJavascript("javascript:window.onResume()", null)
    }
}
