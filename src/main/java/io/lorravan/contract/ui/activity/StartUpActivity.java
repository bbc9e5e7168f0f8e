/*
 * Splash screen that runs a root check first and, on a non-rooted device, shows a splash image and
 * opens the main screen after 800 ms. onCreate sets up the window and layout, then passes the
 * check result to postLaunch, which moves it onto the UI thread for handleLaunch. handleLaunch
 * closes a duplicate instance and stops with a toast on a rooted device. Otherwise it schedules
 * goToMain and updates login, crash-report and widget state. goToMain records first-launch and
 * agreement flags, starts the main activity with extras and finishes. onStop cancels a pending
 * goToMain so it cannot fire after the screen leaves the foreground.
 */
package io.lorravan.contract.ui.activity;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.githang.statusbar.StatusBarCompat;
import com.tencent.bugly.crashreport.CrashReport;

import io.lorravan.contract.R;
import io.lorravan.contract.appwidget.BTCWidget;
import io.lorravan.contract.appwidget.CoinListWidget;
import io.lorravan.contract.base.BaseApp;
import io.lorravan.contract.common.bean.UserLorravan;
import io.lorravan.contract.common.utlis.LocaleUtils;
import io.lorravan.contract.sdk.tt.saas.LoginManager;
import io.lorravan.contract.share.AppStateManager;
import io.lorravan.contract.ui.activity.main.LorravanMainActivity;
import io.lorravan.contract.user.UserManager;
import io.lorravan.contract.util.Constants;
import io.lorravan.contract.util.rootc.RootChecker2;

import app.toast.ToastUtils;

import java.lang.reflect.Field;

import kotlin.Unit;

import pl.droidsonroids.gif.GifImageView;

public class StartUpActivity extends AppCompatActivity {

    /**
     * Sent to the main activity as the "isPast" extra; the shown code never changes it from false.
     */
    boolean isPast = false;

    /**
     * Sends an explicit ACTION_APPWIDGET_UPDATE broadcast to each of the two widget providers, so
     * both refresh right away. Each broadcast carries every widget id currently placed for that
     * provider; if none are placed, the id array is empty.
     */
    private void sendWidgetUpdates() {
        Intent btcUpdate = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        btcUpdate.setComponent(new ComponentName(this, BTCWidget.class));
        btcUpdate.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS,
                AppWidgetManager.getInstance(this)
                        .getAppWidgetIds(new ComponentName(this, BTCWidget.class)));
        sendBroadcast(btcUpdate);

        Intent coinListUpdate = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        coinListUpdate.setComponent(new ComponentName(this, CoinListWidget.class));
        coinListUpdate.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS,
                AppWidgetManager.getInstance(this)
                        .getAppWidgetIds(new ComponentName(this, CoinListWidget.class)));
        sendBroadcast(coinListUpdate);
    }

    private void setImmersiveMode() {
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        );
    }

    /**
     * Tags crash reports with the first non-empty identifier, in the order uid, email, mobile;
     * with no user, or all three empty, no user id is set.
     */
    private void setCrashReportUser() {
        UserLorravan userLorravan = UserManager.getInstance().getUser();
        if (userLorravan != null) {
            if (!TextUtils.isEmpty(userLorravan.getUid())) {
                CrashReport.setUserId(userLorravan.getUid());
            } else if (!TextUtils.isEmpty(userLorravan.getEmail())) {
                CrashReport.setUserId(userLorravan.getEmail());
            } else if (!TextUtils.isEmpty(userLorravan.getMobile())) {
                CrashReport.setUserId(userLorravan.getMobile());
            }
        }
    }

    /**
     * An activity that is not the task root sits on top of an existing task, so it just finishes.
     * On a rooted device only the toast is shown and nothing is scheduled, so the splash stays up.
     */
    private void handleLaunch(Boolean isRooted) {
        if (!isTaskRoot()) {
            finish();
            return;
        }

        if (isRooted) {
            ToastUtils.showLong(getString(R.string.hyp_tiny_saas_root_exit));
            return;
        }

        initViewsAndEvents();
        LoginManager.INSTANCE.onStartUp();
        setCrashReportUser();
        sendWidgetUpdates();
    }

    /**
     * Callback for the root checker. It returns null as the Unit result and uses runOnUiThread, so
     * handleLaunch touches views on the UI thread whatever thread the checker calls back on.
     */
    private Unit postLaunch(Boolean isRooted) {
        runOnUiThread(() -> handleLaunch(isRooted));
        return null;
    }

    GifImageView splashView;

    /**
     * Created during construction, so it posts to the looper of the thread that built the
     * activity; onStop clears everything queued on it.
     */
    private final Handler launchHandler = new Handler();

    void goToMain() {

        // firstLaunch is raised only on the very first run; after that the launched flag stays
        // true.
        if (!AppStateManager.getInstance().isLaunched()) {
            BaseApp.firstLaunch = true;
            AppStateManager.getInstance().setLaunched(true);
        }

        if (!AppStateManager.getInstance().isAgreed()) {
            BaseApp.pendingAgreement = true;
        }

        Intent intent = new Intent(StartUpActivity.this, LorravanMainActivity.class);
        intent.putExtra("isPast", isPast);
        intent.putExtra("isFromSplash", true);
        // The token extra is added only when non-empty, so otherwise the main activity sees no
        // "loginToken" key at all.
        if (!TextUtils.isEmpty(loginToken)) {
            intent.putExtra("loginToken", loginToken);
        }
        StartUpActivity.this.startActivity(intent);
        finish();

        // Replaces the default transition for this switch with the fade-in and fade-out
        // animations.
        overridePendingTransition(R.anim.hyp_tiny_saas_anim_fade_in, R.anim.hyp_tiny_saas_anim_fade_out);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with the app's locale before anything is inflated, so resources
        // resolve in that locale.
        super.attachBaseContext(LocaleUtils.applyLocale(newBase));
    }

    String loginToken;

    //反射
    public Object getFieldValue(Object target, String fieldName) throws Exception {
        if (target == null) {
            return null;
        } else if (TextUtils.isEmpty(fieldName)) {
            return null;
        } else {
            // Searches from the target's runtime class up through its superclasses, stopping
            // before Object, and returns the first matching field's value with access checks
            // turned off. A failure at one level is swallowed so the search moves on to the
            // parent. A missing field and a field that holds null both give null.
            Class<?> superClass = target.getClass();
            while (superClass != Object.class) {//不等于Object类
                try {
                    Field field = superClass.getDeclaredField(fieldName);
                    field.setAccessible(true);
                    return field.get(target);
                } catch (Exception e) {//这里甚么都不要做！并且这里的异常必须这样写，不能抛出去。
                }
                superClass = superClass.getSuperclass();//获取父类
            }
            return null;
        }
    }

    protected void initViewsAndEvents() {

        splashView = findViewById(R.id.iv_splash);
        splashView.setImageResource(R.drawable.hyp_tiny_saas_bg_img_splash);

        // The 800 ms delay keeps the splash visible before goToMain runs; onStop removes this
        // callback if the screen is left first.
        launchHandler.postDelayed(this::goToMain, 800);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        Constants.currentIndex = 1;
        super.onCreate(savedInstanceState);
        int flags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        getWindow().getDecorView().setSystemUiVisibility(flags);
        setContentView(R.layout.activity_start);
        StatusBarCompat.setLightStatusBar(getWindow(), true);

        // The rest of start-up waits for this callback; until it arrives only the layout is on
        // screen.
        RootChecker2.Companion.check(isRooted -> postLaunch(isRooted));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Removing the pending goToMain keeps the main screen from opening after the user has
        // left, and finish takes the splash off the back stack.
        launchHandler.removeCallbacksAndMessages(null);
        finish();
    }
}
