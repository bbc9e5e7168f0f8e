/*
 * Exposes methods to JavaScript running in a WebView, letting the page detect the native shell,
 * read the login token, store user data and drive navigation. User JSON from the page is parsed
 * with Gson and either merged into the logged-in user or saved whole. Login, logout and main or
 * exchange switches are not handled here but posted as LoginEvent values on the default EventBus
 * for subscribers to act on. Screen changes use the activity given at construction, while
 * reloading prefers the fragment when one is set.
 */
package io.lorravan.contract.ui.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;

import io.lorravan.contract.base.MvpBaseFragment;
import io.lorravan.contract.common.base.activity.BaseActivity;
import io.lorravan.contract.common.base.app.ActivityStack;
import io.lorravan.contract.common.bean.UserLorravan;
import io.lorravan.contract.common.event.BizEvent;
import io.lorravan.contract.common.event.GoAssetEvent;
import io.lorravan.contract.common.http.utils.AppLogger;
import io.lorravan.contract.common.http.utils.TagLogger;
import io.lorravan.contract.common.utlis.LocaleUtils;
import io.lorravan.contract.common.utlis.SpUtils;
import io.lorravan.contract.manager.MainActivityTracker;
import io.lorravan.contract.sdk.tt.saas.LoginManager;
import io.lorravan.contract.ui.activity.MainWebviewActivity;
import io.lorravan.contract.ui.activity.main.LorravanMainActivity;
import io.lorravan.contract.ui.activity.rmex_mycenter.MyCenterActivity;
import io.lorravan.contract.user.UserManager;
import io.lorravan.contract.util.AppPreferences;
import io.lorravan.contract.util.Constants;
import io.lorravan.login.event.LoginEvent;
import io.lorravan.login.ui.LoginActivity;
import org.greenrobot.eventbus.EventBus;

public class JsBridge {

    /**
     * May be null; reloadWebview then falls back to the activity.
     */
    protected MvpBaseFragment fragment;
    protected Activity activity;

    public JsBridge(Activity act, MvpBaseFragment fragment) {
        this.activity = act;
        this.fragment = fragment;
    }

    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public boolean isNative() {
        return true;
    }

    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public String getChannel() {
        return null;
    }

    /***
     * 保存用户数据
     */
    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void saveUserInfo(String userInfo) {
        applyUserInfo(userInfo);
    }


    /**
     * Gson returns null for empty or "null" input, and then nothing is saved; malformed JSON makes
     * fromJson throw out of the bridge call. With a user logged in, only token, uid, mobile,
     * nickname and real name are copied onto the current user object, so its other fields survive;
     * otherwise the parsed object is saved as it came.
     */
    private void applyUserInfo(String userInfo) {
        UserLorravan userinfo = new Gson().fromJson(userInfo, UserLorravan.class);
        if (userinfo != null) {
            if (UserManager.isLoggedIn()) {
                UserLorravan userLorravan = UserManager.getInstance().getUser();
                userLorravan.setAccessToken(userinfo.getAccessToken());
                userLorravan.setUid(userinfo.getUid());
                userLorravan.setMobile(userinfo.getMobile());
                userLorravan.setNickname(userinfo.getNickname());
                userLorravan.setRealName(userinfo.getRealName());
                AppPreferences.saveUserInfo(activity, userLorravan);
                TagLogger.getInstance().logInfoWithTag("alex", "saveUserInfo " + userLorravan.getRealNameSrc());
            } else {
                AppPreferences.saveUserInfo(activity, userinfo);
                TagLogger.getInstance().logInfoWithTag("alex", "saveUserInfo " + userinfo.getRealNameSrc());
            }
        }
    }

    /***
     * 获取用户token
     */
    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public String getToken() {
        return LoginManager.getAppHelper().getToken();
    }

    /***
     * 重新加载页面
     */
    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void reloadWebview() {
        // A fragment takes priority; without one, only a BaseActivity can reload, and any other
        // activity ignores the call.
        if (fragment != null) {
            fragment.onPostLoad();
        } else if (activity != null) {
            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).reLoadWeb();
            }
        }
    }

    /***
     * 跳转登录页
     */
    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void toLogin() {
        LoginActivity.LoginLauncher.start(activity, true);
    }

    /**
     * 跳转主页面
     */
    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void toMain() {

        // No screen is opened here; whichever subscriber handles TOMAIN does the switch.
        LoginEvent loginEvent = new LoginEvent();
        loginEvent.setLoginEnum(LoginEvent.LoginEnum.TOMAIN);
        EventBus.getDefault().post(loginEvent);

    }

    /***
     * 跳转交易页面
     */
    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void toExchange() {

        LoginEvent loginEvent = new LoginEvent();
        loginEvent.setLoginEnum(LoginEvent.LoginEnum.TOEXCHANGE);
        EventBus.getDefault().post(loginEvent);

    }

    /***
     * 退出登录
     */
    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void exitLogin() {

        // A null or empty token means there is no session, so nothing is cleared and no LOGIN_OFF
        // event is posted.
        if (TextUtils.isEmpty(getToken())) {
            return;
        }
        AppPreferences.clearUserInfo(activity);
        LoginEvent loginEvent = new LoginEvent();
        loginEvent.setLoginEnum(LoginEvent.LoginEnum.LOGIN_OFF);
        EventBus.getDefault().post(loginEvent);

    }

    /***
     * 登录成功
     */
    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void loginSuccess(String userData) {
        // The user is stored before LOGIN_IN is posted, so the saved data is already current when
        // subscribers receive the event.
        applyUserInfo(userData);
        LoginEvent loginEvent = new LoginEvent();
        loginEvent.setLoginEnum(LoginEvent.LoginEnum.LOGIN_IN);
        EventBus.getDefault().post(loginEvent);
    }


    /***
     * 跳转到我的页面
     */
    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void blindboxUserInfo() {
        Intent intent = new Intent(activity, MyCenterActivity.class);
        // REORDER_TO_FRONT brings an existing MyCenterActivity instance forward instead of
        // stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        activity.startActivity(intent);
    }

    /**
     * 资产转账  活动中的行为实现
     */
    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void blindboxAssetTransfer() {
        // The event is posted first, then the current screen closes so whatever handles
        // GoAssetEvent is left in front.
        EventBus.getDefault().post(new GoAssetEvent());
        activity.finish();
    }

    /**
     * 分享功能，暂无实现
     */
    public void blindboxShare(String fileName) {

    }

    /**
     * 打开外部链接
     */
    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void openWeb(String url) {
        // ACTION_VIEW hands the URL to whichever app handles it, such as a browser; if none can,
        // startActivity throws ActivityNotFoundException.
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.setData(Uri.parse(url));
        activity.startActivity(intent);
    }


    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void close() {
        TagLogger.getInstance().logInfoWithTag("LorravanJsBridge", "close");

        // The main activity is never finished from the page; the request is only logged there.
        if (activity instanceof LorravanMainActivity) {
            TagLogger.getInstance().logInfoWithTag("LorravanJsBridge", "close context instanceof LorravanMainActivity");
            return;
        } else {
            activity.finish();
        }
    }

    private void startWebPage(String title, String url) {
        Intent intent = new Intent(activity, MainWebviewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    /***
     * 设置语言
     */
    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void setLang(String lang) {
        // The chosen language is stored first, then the locale is applied to the current activity
        // and a position-reset event is posted.
        AppLogger.getInstance().logDebug("lang=" + lang);
        SpUtils.putString(Constants.langKey, lang);
        LocaleUtils.updateLocale(activity);
        EventBus.getDefault().post(new BizEvent.InitPositionEvent());
        MainActivityTracker.INSTANCE.isMainActivityVisible();
        // Finishing through ActivityStack and then starting the main activity again makes it
        // rebuild its views under the new locale.
        ActivityStack.getInstance().finishActivities(LorravanMainActivity.class);

        Intent b = new Intent(activity, LorravanMainActivity.class);
        b.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        activity.startActivity(b);
    }
}
