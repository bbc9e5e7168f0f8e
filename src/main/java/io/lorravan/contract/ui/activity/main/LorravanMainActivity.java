/*
 * Hosts the main tabbed screen. A RadioGroup of bottom buttons picks fragments held in
 * MainFragmentRegistry, and switchTab hides the old fragment, adds or shows the new one, recolors
 * the status bar and posts HomePageSelectedEvent. Many EventBus subscribers turn navigation events
 * into tabGroup.check calls, which fire the checked-change listener and so go through switchTab.
 * Lifecycle callbacks start the presenter's version and profile loads, register a connectivity
 * receiver from onResume to onPause, reload red-envelope data and run a keep-alive manager for
 * logged-in users. initViewsAndEvents fills the registry before the buttons are labeled from it.
 */
package io.lorravan.contract.ui.activity.main;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.bumptech.glide.Glide;
import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.tencent.bugly.crashreport.CrashReport;

import app.toast.ToastUtils;
import io.lorravan.contract.AppConfig;
import io.lorravan.contract.R;
import io.lorravan.contract.base.BaseFragment;
import io.lorravan.contract.common.base.activity.BaseActivity;
import io.lorravan.contract.common.base.activity.MvpBaseActivity;
import io.lorravan.contract.common.base.app.ActivityStack;
import io.lorravan.contract.common.bean.all.LorravanVersion;
import io.lorravan.contract.common.bean.all.permanent.DepthBean;
import io.lorravan.contract.common.bean.all.permanent.DepthItemBean;
import io.lorravan.contract.common.bean.redenvelope.ActivatedRedEnvelopeBean;
import io.lorravan.contract.common.event.AppForegroundEvent;
import io.lorravan.contract.common.event.BizEvent;
import io.lorravan.contract.common.event.GoAssetBiBiEvent;
import io.lorravan.contract.common.event.GoAssetEvent;
import io.lorravan.contract.common.event.GoAssetInfiniteEvent;
import io.lorravan.contract.common.event.GoAssetOtcEvent;
import io.lorravan.contract.common.event.GoAssetOverviewEvent;
import io.lorravan.contract.common.event.GoAssetStakingEvent;
import io.lorravan.contract.common.event.GoAssetSubStakingEvent;
import io.lorravan.contract.common.event.GoBibiEvent;
import io.lorravan.contract.common.event.GoCommunityEvent;
import io.lorravan.contract.common.event.GoContractInfiniteEvent;
import io.lorravan.contract.common.event.GoFinancialEvent;
import io.lorravan.contract.common.event.GoHomeEvent;
import io.lorravan.contract.common.event.GoMarketEvent;
import io.lorravan.contract.common.event.GoTaskEvent;
import io.lorravan.contract.common.event.HomePageSelectedEvent;
import io.lorravan.contract.common.event.KycEvent;
import io.lorravan.contract.common.event.NetWorkEvent;
import io.lorravan.contract.common.event.ShowMockChargeEvent;
import io.lorravan.contract.common.event.SpotEvent;
import io.lorravan.contract.common.utlis.LocaleUtils;
import io.lorravan.contract.common.utlis.ScreenUtils;
import io.lorravan.contract.keep.KeepAliveManager;
import io.lorravan.contract.manager.BalanceVisibilityManager;
import io.lorravan.contract.manager.CurrencyManager;
import io.lorravan.contract.ui.activity.otc.tiny.CurrencyPaymentHelper;
import io.lorravan.contract.manager.LoginDataManager;
import io.lorravan.contract.net.NetWorkStateReceiver;
import io.lorravan.contract.net.http.urls.Constants;
import io.lorravan.contract.sdk.tt.saas.SaasSdkManager;
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.MockRechargeDialog;
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.viewmodel.PermanentContractViewModel;
import io.lorravan.contract.ui.activity.finance.FinanceFragment;
import io.lorravan.contract.ui.activity.red_envelope.ActivateDialog;
import io.lorravan.contract.ui.activity.red_envelope.RedEnvelopeRecordsActivity;
import io.lorravan.contract.ui.activity.red_envelope.RedEnvelopeViewModel;
import io.lorravan.contract.ui.activity.rmex_mycenter.KycFlowManager;
import io.lorravan.contract.ui.fragment.LorravanHomeFragment;
import io.lorravan.contract.ui.present.MainPresenter;
import io.lorravan.contract.ui.utils.MainFragmentAsyncInflate;
import io.lorravan.contract.ui.view.AdHelper;
import io.lorravan.contract.ui.view.VersionView;
import io.lorravan.contract.user.UserManager;
import io.lorravan.contract.util.ContractCache;
import io.lorravan.contract.common.utlis.DensityUtils;
import io.lorravan.contract.util.LoginUtils;
import io.lorravan.contract.util.MediaUtils;
import io.lorravan.contract.util.SecurityCheckUtils;
import io.lorravan.contract.util.blank2.BarUtils;
import io.lorravan.contract.util.tip.TipDialogs;
import io.lorravan.login.LoginManager;
import io.lorravan.login.event.LoginEvent;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;

import saas.functions.Mapper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LorravanMainActivity extends MvpBaseActivity<MainPresenter> implements VersionView {
    private static final String LOG_TAG = "LorravanMainActivity";
    /**
     * Set in onCreate and cleared in onDestroy, so it is null whenever no main activity is alive.
     */
    public static LorravanMainActivity instance;

    public RadioGroup tabGroup;
    ImageView activityIcon;
    public static int selectedTab = 0;
    /**
     * Index into the registry's fragment map of the tab now shown. It starts at -1, so the first
     * switchTab has nothing to hide. refreshRedEnvelope loads only while this is 0.
     */
    public int currentTab = -1;
    /**
     * Overwritten from the "loginToken" intent extra in initViewsAndEvents; getStringExtra gives
     * null when that extra is absent.
     */
    String loginToken = "";
    private ImageView closeButton;
    private View obscurationView;
    private LinearLayout activityView;

    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter(this, this);
    }

    /**
     * Asks ActivityManager for the one most recent task and compares its top activity's class name
     * with this class. Any exception leaves the result false.
     */
    public boolean isTopActivity() {
        boolean isTop = false;
        try {
            ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
            if (list != null && list.size() > 0) {
                ComponentName cName = list.get(0).topActivity;
                if (getClass().getName().equals(cName.getClassName()))
                    isTop = true;
            }
        } catch (Exception e) {

        }

        return isTop;
    }

    @Override
    public void showVersion(LorravanVersion data) {
        TipDialogs dialog = new TipDialogs();
        // The value is turned into a string before comparing. A forceUpdate of 2 becomes "2" and
        // forces the update; 1, or a null that becomes "null", does not.
        boolean isForce = "2".equals(data.getForceUpdate() + "");
        dialog.showUpdateDialog(this, isForce, view -> openDownloadUrl(data, view), data.getNewVersion(), data.getContent());
    }

    @Override
    protected void afterInitPresenter() {
        super.afterInitPresenter();
        mPresenter.checkVersion();
        mPresenter.loadUserProfile();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void appForeChange(AppForegroundEvent foregroundEvent) {
        // On each foreground event, the two SDK sync paths restart and reload their config only
        // when their AppConfig flags are on. The user profile reloads every time.
        if (AppConfig.SDK_SYNC_ENABLED) {
            SaasSdkManager.INSTANCE.startSync();
            SaasSdkManager.INSTANCE.refreshConfig();
        }
        if (AppConfig.SDK_SECONDARY_SYNC_ENABLED) {
            SaasSdkManager.INSTANCE.startSecondarySync();
            SaasSdkManager.INSTANCE.refreshSecondaryConfig();
        }
        mPresenter.loadUserProfile();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void assetVisibilityChange(io.lorravan.contract.common.event.AssetVisibilityEvent event) {
        BalanceVisibilityManager.INSTANCE.onVisibilityChanged(event.getVisibility());
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        LocaleUtils.applyLocale(this);
    }

    /**
     * The registered adapter builds each DepthItemBean from its compact "p" and "m" fields instead
     * of matching bean field names.
     */
    private final Gson gson = new GsonBuilder().registerTypeAdapter(DepthItemBean.class, new DepthItemTypeAdapter()).create();

    public DepthBean parseDepth(String json) {
        // Wherever DepthBean holds DepthItemBean values, an element such as {"p":1.5,"m":2}
        // becomes obtain(1.5, 2.0) through DepthItemTypeAdapter.
        return gson.fromJson(json, DepthBean.class);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_main;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void goAssetEvent(GoAssetEvent assetEvent) {

        // getIndexByType(5) gives the position of the tab registered with type 5, and that
        // position is also the button's child index. check fires the listener, so the fragment
        // switch commits synchronously before the next line runs.
        tabGroup.check(tabGroup.getChildAt(MainFragmentRegistry.INSTANCE.getIndexByType(5)).getId());
        if (assetEvent.getTab() == 1) {
            // Posted after the switch, so the asset tab is already shown when the sub-tab event
            // goes out.
            EventBus.getDefault().post(new GoAssetBiBiEvent());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void goAssetInfiniteEvent(GoAssetInfiniteEvent assetInfiniteEvent) {
        tabGroup.check(tabGroup.getChildAt(MainFragmentRegistry.INSTANCE.getIndexByType(5)).getId());

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void goAssetOverviewEvent(GoAssetOverviewEvent assetOverviewEvent) {
        tabGroup.check(tabGroup.getChildAt(MainFragmentRegistry.INSTANCE.getIndexByType(5)).getId());

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void goAssetStakingEvent(GoAssetStakingEvent assetStakingEvent) {
        tabGroup.check(tabGroup.getChildAt(MainFragmentRegistry.INSTANCE.getIndexByType(5)).getId());
        // The sub-staking event is posted 200 ms later through the RadioGroup's handler, not in
        // the same call as the tab switch.
        tabGroup.postDelayed(LorravanMainActivity::postGoAssetSubStakingEvent, 200);
    }

    private static void postGoAssetSubStakingEvent() {
        EventBus.getDefault().post(new GoAssetSubStakingEvent());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void goBibiEvent(GoBibiEvent bibiEvent) {
        tabGroup.check(tabGroup.getChildAt(MainFragmentRegistry.INSTANCE.getIndexByType(7)).getId());

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void goCommunityEvent(GoCommunityEvent communityEvent) {
        tabGroup.check(tabGroup.getChildAt(MainFragmentRegistry.INSTANCE.getIndexByType(8)).getId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void goContractInfiniteEvent(GoContractInfiniteEvent contractInfiniteEvent) {

        tabGroup.check(tabGroup.getChildAt(MainFragmentRegistry.INSTANCE.getIndexByType(4)).getId());
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void goFinanceEvent(GoFinancialEvent financialEvent) {
        tabGroup.check(tabGroup.getChildAt(MainFragmentRegistry.INSTANCE.getIndexByType(9)).getId());
        // After the switch, the event is also handed straight to the type-9 tab when it is a
        // FinanceFragment. The instanceof test also rules out null.
        MainTab mt = MainFragmentRegistry.INSTANCE.getFragmentByType(9);
        if(mt != null && mt instanceof FinanceFragment)
        {
           ((FinanceFragment)mt).goFinanceEvent(financialEvent);
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void goHomeEvent(GoHomeEvent GoHomeEvent) {

        tabGroup.check(tabGroup.getChildAt(MainFragmentRegistry.INSTANCE.getIndexByType(1)).getId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void goTaskEvent(GoTaskEvent goTaskEvent) {
        tabGroup.check(tabGroup.getChildAt(MainFragmentRegistry.INSTANCE.getIndexByType(6)).getId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void initPositionEvent(BizEvent.InitPositionEvent event) {
        // Only the index is reset; no fragment is hidden or shown. A later switch to index 0
        // returns early, and a switch elsewhere hides the fragment at index 0.
        currentTab = 0;
    }

    @Override
    protected void initViewsAndEvents() {

        // The quote coin is fixed to USDT and the payment list is fetched before any view is set
        // up.
        CurrencyManager.INSTANCE.setQuoteCoin("USDT");
        CurrencyPaymentHelper.INSTANCE.fetchPayments();
        obscurationView = findViewById(R.id.obscuration_view);
        // A launch carrying change=regist_success shows the registration-success dialog once,
        // here.
        if (getIntent() != null && TextUtils.equals(getIntent().getStringExtra("change"), "regist_success")) {
            new TipDialogs().showRegistSuccess(this);

        }
        activityIcon = findViewById(R.id.act_iv);
        closeButton = findViewById(R.id.cancle_iv);
        // The listener reads activityView only when clicked, and by then the assignment a few
        // lines below has run.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activityView.setVisibility(View.GONE);
            }
        });
        activityView = findViewById(R.id.activity_view);
        tabGroup = (RadioGroup) findViewById(R.id.main_radio);
        // Created before the first tab check, because that check reaches switchTab, which calls
        // refreshRedEnvelope, which reads this view model.
        redEnvelopeViewModel = new ViewModelProvider(this).get(RedEnvelopeViewModel.class);
        // The registry must be filled before initTabButtons, which labels and shows one button per
        // registry entry.
        MainFragmentRegistry.INSTANCE.initFragments();
        initTabButtons();
        new MainFragmentAsyncInflate(this, getSupportFragmentManager()).start();
        // On any change, hides the obscuring overlay and finds the checked button's child
        // position. That position is the registry index, because initTabButtons filled the buttons
        // in index order.
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (obscurationView.getVisibility() != View.GONE) {
                    obscurationView.setVisibility(View.GONE);
                }

                int childCount = group.getChildCount();

                for (int i = 0; i < childCount; i++) {
                    if (group.getChildAt(i).getId() == checkedId) {
                        switchTab(i);

                    }
                }
            }
        });

        // Checked after the listener is attached, so the first tab is opened through switchTab and
        // not just marked as checked.
        tabGroup.check(R.id.radioB_1);
        redEnvelopeViewModel.getActivateResult().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer redEnvelopeCount) {
                // A count of 1 tells the open dialog the activation succeeded. Any other count
                // opens the records page and closes the dialog.
                if (redEnvelopeCount == 1) {
                    if (redEnvelopeDialog != null)
                        redEnvelopeDialog.onActivated();
                } else {
                    // 打开红包记录页
                    startActivity(RedEnvelopeRecordsActivity.class);
                    if (redEnvelopeDialog != null)
                        redEnvelopeDialog.dismiss();
                }
            }

        });

        redEnvelopeViewModel.getActivatedRedEnvelope().observe(this, new Observer<ActivatedRedEnvelopeBean>() {
            @Override
            public void onChanged(ActivatedRedEnvelopeBean activatedRedEnvelopeBean) {
                showActivatedRedEnvelope(activatedRedEnvelopeBean);
            }
        });

        // Read after the first tab switch, so that switch runs with isPast and isFromSplash still
        // false.
        if (getIntent() != null) {
            isPast = getIntent().getBooleanExtra("isPast", false);
            isFromSplash = getIntent().getBooleanExtra("isFromSplash", false);
            loginToken = getIntent().getStringExtra("loginToken");
        }

        // The ad load waits 500 ms after setup and runs on the main thread through the
        // RadioGroup's handler.
        tabGroup.postDelayed(new Runnable() {
            @Override
            public void run() {
                new AdHelper(LorravanMainActivity.this).loadAd();
            }
        }, (long) 500);
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    // Subscribed too, so a typed change opens the Contract tab before its ContractFragment (which forwards here) exists.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPermanentCoinChanged(BizEvent.Permanent.ChangeCoin event) {
        // A type of -1 leaves the tab alone; any other type opens the type-4 tab.
        if (event.type != -1) {
            tabGroup.check(tabGroup.getChildAt(MainFragmentRegistry.INSTANCE.getIndexByType(4)).getId());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void netWorkError(NetWorkEvent event) {
        try {
            // The banner appears only when this activity tops the front task. A translucent red
            // TextView is laid over the decor view, with 15 dp plus the status-bar height as top
            // padding so its text sits below the status bar. It is removed after 2000 ms.
            if (isTopActivity()) {
                TextView view = new TextView(this);
                view.setGravity(Gravity.CENTER);
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                view.setTextColor(Color.WHITE);
                view.setBackgroundColor(0x9CFF0000);
                view.setPadding(0, MediaUtils.dp2px(this, 15) + BarUtils.getStatusBarHeight(this), 0, MediaUtils.dp2px(this, 15));
                view.setText(R.string.hyp_tiny_saas_net_error_toast);
                if (getWindow() != null && getWindow().getDecorView() != null) {
                    FrameLayout group = (FrameLayout) getWindow().getDecorView();
                    group.addView(view, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    view.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            group.removeView(view);
                        }
                    }, 2000);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes the activity panel when it is showing, and only then falls through to
        // the default handling.
        if (activityView.getVisibility() != View.GONE) {
            activityView.setVisibility(View.GONE);
        } else {
            if (isFinishing()) return;
            super.onBackPressed();
        }
    }

    boolean isPast;
    boolean isFromSplash;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // In immersive mode the bar is transparent, and the light-bar flag is the inverse of night
        // mode. Otherwise it takes the day/night background color.
        if (AppConfig.IMMERSIVE_STATUS_BAR) {
            StatusBarCompat.setLightStatusBar(getWindow(), true);
            StatusBarCompat.setStatusBarColor(this, getColor(R.color.transparent), !Constants.IS_NIGHT_MODE);
        } else {
            StatusBarCompat.setStatusBarColor(this, getColor(R.color.hyp_tiny_saas_daynight_f5f5f5_14161B));
        }
        instance = this;

        // Stored under the key "permanent_limit" in this activity's ViewModelStore, so any caller
        // asking this activity for that key gets the same instance, with the context already set.
        PermanentContractViewModel viewModel = ViewModelProviders.of(this).get("permanent_limit", PermanentContractViewModel.class);
        viewModel.setContext(this);

        if (SecurityCheckUtils.isRiskEnvironment(this)) {
            // finish() only schedules the close, so the rest of onCreate still runs.
            finish();
        }

        // Keep-alive starts only if the user is logged in when the activity is created; onDestroy
        // stops it.
        if (LoginManager.Companion.getInstance().isLoggedIn()) {
            keepManager = new KeepAliveManager();
            keepManager.start(mContext);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance = null;
        if (keepManager != null) {
            keepManager.stop(this);
        }
    }

    public LorravanMainActivity() {
    }


    @SuppressLint("UseCompatLoadingForDrawables")
    private void initTabButtons() {
        // Every button is hidden first, then exactly one per registry entry is shown. The registry
        // map is read with keys 0..size-1, matching child positions.
        int childCount = tabGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            tabGroup.getChildAt(i).setVisibility(View.GONE);
        }

        HashMap<Integer, MainTab> fragmentMap = MainFragmentRegistry.INSTANCE.getFragments();
        for (int i = 0; i < fragmentMap.size(); i++) {
            RadioButton radioButton = (RadioButton) tabGroup.getChildAt(i);
            radioButton.setVisibility(View.VISIBLE);
            MainTab mainTab = MainFragmentRegistry.INSTANCE.getFragments().get(i);
            radioButton.setText(mainTab.getTabName());
            Drawable drawable = getResources().getDrawable(mainTab.getTabDrawable());
            int dWidth = 22;
            // The icon is a 22 dp square, set as the top compound drawable so it sits above the
            // label.
            drawable.setBounds(0, 0, DensityUtils.dp2px(this, dWidth), DensityUtils.dp2px(this, dWidth)); // 左上右下

            radioButton.setCompoundDrawables(null, drawable, null, null);
        }
    }

    private long lastBackPressTime;

    /**
     * The back key is consumed here; other keys go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) { //按下的如果是BACK
            // While the activity panel shows, back only closes it and the exit timer is not
            // touched.
            if (activityView.getVisibility() != View.GONE) {
                onBackPressed();
                return true;
            }
            long time = System.currentTimeMillis();
            // Two back presses within 2000 ms exit. For example, a press at 10000 ms shows the
            // toast, and a press at 11500 ms (1500 ≤ 2000) exits; a press at 13000 ms instead
            // would toast again. Because lastBackPressTime starts at 0, the first press always
            // toasts.
            if (time - lastBackPressTime > 2000) {
                ToastUtils.showPlainToast(getString(R.string.hyp_tiny_saas_exit_app_msg), 2);
                lastBackPressTime = time;
            } else {
                ActivityStack.getInstance().exitApp(this);
            }

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onKycEvent(KycEvent kycEvent) {
        // Only KYC events carrying UserManager.KYC_EVENT_ID are passed on; others are ignored.
        if (UserManager.KYC_EVENT_ID == kycEvent.getEventId()) {
            KycFlowManager.INSTANCE.handleKycEvent(this, kycEvent);
        }
    }

    public KeepAliveManager keepManager = null;

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Image memory caches are cleared or trimmed to match the system's memory signal.
        Glide.get(this).clearMemory();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with registerNetworkReceiver in onResume, so connectivity broadcasts arrive only
        // while the activity is in the foreground.
        unregisterNetworkReceiver();
    }

    boolean wasInBackground = false;


    @Override
    protected void onResume() {
        super.onResume();

        // Each resume may reload the red envelope, but only while the tab at index 0 is shown.
        refreshRedEnvelope();
        registerNetworkReceiver();

        if (wasInBackground && !BaseActivity.isBackground(this)) {
            wasInBackground = false;
        }
        // ResumeTask runs synchronously on every resume, after the receiver is registered.
        ResumeTask task = new ResumeTask(this);
        task.run();
    }


    @Override
    protected void onStop() {
        super.onStop();
        wasInBackground = BaseActivity.isBackground(this);

    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        Glide.get(this).trimMemory(level);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(LoginEvent event) {
        // Each login state is checked on its own. Logout clears stored login state. TOMAIN returns
        // to radioB_1 only from tab index 3 or 4. LOGIN_IN reloads the profile and login data.
        // TOEXCHANGE checks radioB_4. Every event is then passed to analytics.
        if (event.getLoginEnum() == LoginEvent.LoginEnum.LOGIN_OFF) {
            LoginUtils.INSTANCE.clearLoginState();
        }
        if (event.getLoginEnum() == LoginEvent.LoginEnum.TOMAIN && (currentTab == 3 || currentTab == 4)) {
            tabGroup.check(R.id.radioB_1);
        }
        if (event.getLoginEnum() == LoginEvent.LoginEnum.LOGIN_IN) {
            mPresenter.loadUserProfile();
            LoginDataManager.INSTANCE.refresh();
        }
        if (event.getLoginEnum() == LoginEvent.LoginEnum.TOEXCHANGE) {
            tabGroup.check(R.id.radioB_4);
        }
        dispatchLoginEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showMockRecharge(ShowMockChargeEvent event) {
        MockRechargeDialog.Companion.newInstance(
                LorravanMainActivity::getMockRechargeCallback
        ).show(getSupportFragmentManager(), "");

    }

    private static Unit getMockRechargeCallback() {
        return null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toAssetsOtc(String val) {
        // EventBus delivers every posted String here, and only these two values switch to the
        // type-5 tab. The red-envelope dialog posts "toAssetsBibi" to reach it.
        if (val.equals("toAssetsOtc") || val.equals("toAssetsBibi")) {
            tabGroup.check(tabGroup.getChildAt(MainFragmentRegistry.INSTANCE.getIndexByType(5)).getId());
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void goAssetInfiniteEvent(GoAssetOtcEvent assetInfiniteEvent) {
        tabGroup.check(tabGroup.getChildAt(MainFragmentRegistry.INSTANCE.getIndexByType(5)).getId());
    }

    // After MarketManager.onChangeCoin (-1): the Trade tab opened here labels itself with the stored pair.
    @Subscribe(threadMode = ThreadMode.MAIN, priority = -2)
    public void refreshData(SpotEvent.ChangeCoin event) {
        // Only coin changes flagged needJump open the type-3 tab; the others are handled
        // elsewhere.
        if (event.needJump) {
            tabGroup.check(tabGroup.getChildAt(MainFragmentRegistry.INSTANCE.getIndexByType(3)).getId());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(GoMarketEvent marketEvent) {
        tabGroup.check(tabGroup.getChildAt(MainFragmentRegistry.INSTANCE.getIndexByType(2)).getId());
    }

    private void openDownloadUrl(LorravanVersion data, View v) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);//动作，查看
            String url = data.getDownloadUrl();
            if (url != null && !url.isEmpty() && !url.startsWith("http")) {
                url = "http://" + url;
            }
            if (url == null)
                return;
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            CrashReport.postCatchedException(e);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void requestIgnoreBatteryOptimizations(Context context) {
        // Opens the system prompt asking to exempt this package from battery optimization. The
        // intent action needs API 23, hence the target annotation.
        Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        context.startActivity(intent);
    }

    private boolean isIgnoringBatteryOptimizations2(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return pm.isIgnoringBatteryOptimizations(context.getPackageName());
    }


    /**
     * Maps only the read path: each depth item object is rebuilt from its "p" and "m" numbers.
     */
    static class DepthItemTypeAdapter implements JsonSerializer<DepthItemBean>, JsonDeserializer<DepthItemBean> {

        @Override
        public JsonElement serialize(DepthItemBean src, Type typeOfSrc, JsonSerializationContext context) {
            return null;
        }

        @Override
        public DepthItemBean deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // Non-object elements, such as arrays or nulls, come back as null items.
            if (json.isJsonObject()) {
                JsonObject obj = json.getAsJsonObject();
                return DepthItemBean.Companion.obtain(obj.get("p").getAsDouble(), obj.get("m").getAsDouble());
            }
            return null;
        }
    }


    /**
     * The dialog is created once and reused. redEnvelopeBean is replaced on every new envelope so
     * the dialog's callback acts on the latest one.
     */
    private ActivateDialog redEnvelopeDialog = null;
    private ActivatedRedEnvelopeBean redEnvelopeBean = null;

    private void refreshRedEnvelope() {
        // Loads only when the feature flag is on, a user is logged in, the tab at index 0 is shown
        // and the view model exists. It is called on resume and after each completed tab switch.
        if (AppConfig.RED_ENVELOPE_ENABLED && UserManager.isLogin() && currentTab == 0 && redEnvelopeViewModel != null) {
            redEnvelopeViewModel.loadActivatedRedEnvelope();
        }
    }

    private RedEnvelopeViewModel redEnvelopeViewModel;

    private void showActivatedRedEnvelope(ActivatedRedEnvelopeBean bean) {
        // The previous unique id is read and the new one stored before comparing, so each id shows
        // the dialog at most once. With "a" stored, a new "a" shows nothing, while "b" shows the
        // dialog and stores "b".
        String lastIds = ContractCache.Companion.getMmkv().decodeString("red_envelope_ids", "");
        ContractCache.Companion.getMmkv().encode("red_envelope_ids", bean.getUnique());
        if (!lastIds.equals(bean.getUnique())) {
            // 显示活动红包
            if (bean.getUnique() != null && bean.getUnique().isEmpty() == false) {
                // The dialog is built once, and its callback reads the latest bean.
                // Later shows reuse it with the new total amount.
                redEnvelopeBean = bean;
                if (redEnvelopeDialog == null) {
                    redEnvelopeDialog = new ActivateDialog(this, new Mapper<Boolean, Unit>() {
                        @Override
                        public Unit invoke(Boolean v) {
                            // false means the main button: if isActivate() is 1 the envelope is
                            // activated through the view model, otherwise the records page opens.
                            // true posts "toAssetsBibi", which toAssetsOtc turns into the asset
                            // tab, then closes the dialog.
                            if (v == false) {
                                if (redEnvelopeBean.isActivate() == 1)
                                    redEnvelopeViewModel.activate();
                                else {
                                    startActivity(RedEnvelopeRecordsActivity.class);
                                    if (redEnvelopeDialog != null)
                                        redEnvelopeDialog.dismiss();
                                }
                            } else {
                                EventBus.getDefault().post("toAssetsBibi");
                                redEnvelopeDialog.dismiss();
                            }


                            return null;
                        }
                    });
                }
                // Every show passes the new bean's total amount, whether the dialog was just built
                // or reused.
                redEnvelopeDialog.show(null, bean.getTotalAmount());
            }
        }
    }

    private void switchTab(int tabIndex) {
        // Re-selecting the tab already shown does nothing, including when the login fallback
        // checks radioB_1 while it is current.
        if (tabIndex == currentTab) return;

        MainFragmentRegistry instance1 = MainFragmentRegistry.INSTANCE;
        MainTab tab = instance1.getFragments().get(tabIndex);
        FragmentTransaction transaction;
        int fType = tab.getType();
        // Type 1 is tested in its own if. Types 2, 3, 4, 5 and 9 pick colors in the else-if chain,
        // and any other type keeps the previous bar color.
        if (fType == 1) {
            StatusBarCompat.setStatusBarColor(this,
                    getColor(R.color.hyp_tiny_saas_daynight_f5f5f5_14161B));
        }
        if (fType == 2) {
            StatusBarCompat.setStatusBarColor(this,
                    getColor(R.color.hyp_tiny_saas_daynight_f7f8fa_14161B));
        } else if (fType == 3) {
            StatusBarCompat.setStatusBarColor(this,
                    getColor(R.color.hyp_tiny_saas_daynight_ffffff_181b21));
        } else if (fType == 5 || fType == 4 || fType == 9) {
            StatusBarCompat.setStatusBarColor(this,
                    getColor(R.color.hyp_tiny_saas_daynight_f7f8fa_14161B));
        }
        // A login-only tab without a login falls back to checking radioB_1, which switches through
        // the listener. The method returns before any transaction, so currentTab is unchanged.
        if ((tab.isNeedCheckLogin() && !UserManager.checkLogin(this))) {
            ((RadioButton) findViewById(R.id.radioB_1)).setChecked(true);
            return;
        }
        transaction = getSupportFragmentManager().beginTransaction();
        // The outgoing fragment is hidden, not removed, so its state survives, and it is told it
        // left the screen.
        if (currentTab != -1) {
            transaction.hide((BaseFragment) instance1.getFragments().get(currentTab));
            instance1.getFragments().get(currentTab).onPageHidden();
        }
        MainTab fr = tab;
        // Each fragment is added to the container only the first time; later switches just show
        // and hide it.
        if (!((Fragment) fr).isAdded()) {
            transaction.add(R.id.fragment_container, (Fragment) fr);
        }
        transaction.show((BaseFragment) fr);
        // In immersive mode the home fragment draws under the status bar, and every other tab is
        // padded down by the bar's height.
        if (AppConfig.IMMERSIVE_STATUS_BAR) {
            if (fr instanceof LorravanHomeFragment) {
                findViewById(R.id.fragment_container).setPadding(0, 0, 0, 0);

            } else {
                findViewById(R.id.fragment_container).setPadding(0, ScreenUtils.INSTANCE.getStatusBarHeight(this), 0, 0);
            }

        }
        // Posted with the tab's type before the commit, so subscribers hear of the selection
        // before the fragment change is applied.
        EventBus.getDefault().post(new HomePageSelectedEvent(fType));
        // A tab added by this transaction is not attached yet; its own start opens what it shows.
        if (((Fragment) fr).isAdded()) fr.onPageShown();


        // Commits synchronously, even after state is saved, so callers of tabGroup.check see the
        // new fragment as soon as check returns. currentTab moves only after the commit.
        transaction.commitNowAllowingStateLoss();
        currentTab = tabIndex;
        refreshRedEnvelope();

    }


    NetWorkStateReceiver networkReceiver;

    private void unregisterNetworkReceiver() {
        try {
            if (networkReceiver != null) {
                unregisterReceiver(networkReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void registerNetworkReceiver() {
        try {
            // One receiver instance is kept across resumes, so onPause unregisters the same object
            // that was registered.
            if (networkReceiver == null) {
                networkReceiver = new NetWorkStateReceiver();
            }
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // On newer API levels the receiver is registered with an explicit exported flag;
                // older ones use the two-argument form.
                registerReceiver(networkReceiver, filter, Context.RECEIVER_EXPORTED);
            } else {
                registerReceiver(networkReceiver, filter);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void dispatchLoginEvent(LoginEvent loginEvent) {
        // Every login event reaches analytics after the tab and state handling in refreshData.
        analytics.AnalyticsTracker.INSTANCE.onLoginEvent(loginEvent);
    }

}
