/*
 * Diagnostic screen for device and network details. init fills the user agent, OS version, locale,
 * model and app version, screen size and carrier directly. NetCanaryPresenter then reports IP,
 * DNS, location and ISP back through the NoticeView callbacks, which write into their own text
 * views. A route popup lists Constants.urlsApp, labelled with linkText plus a 1-based index, and
 * marks the entry equal to Constants.baseHost. Picking another route resets the app URL through
 * SwitchRouteManager and reruns the presenter loads. Each init also posts a new CacheLogException
 * to Bugly.
 */
package io.lorravan.contract.ui.activity.other;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.tencent.bugly.crashreport.CrashReport;

import io.lorravan.contract.R;
import io.lorravan.contract.common.base.activity.MvpBaseActivity;
import io.lorravan.contract.common.http.exception.CacheLogException;
import io.lorravan.contract.common.http.utils.TagLogger;
import io.lorravan.contract.net.http.SwitchRouteManager;
import io.lorravan.contract.net.http.urls.Constants;
import io.lorravan.contract.ui.present.NetCanaryPresenter;
import io.lorravan.contract.ui.view.NoticeView;
import io.lorravan.contract.util.AppInfo;
import io.lorravan.contract.util.ColorTheme;
import io.lorravan.contract.common.utlis.DensityUtils;
import io.lorravan.contract.util.DeviceUtils;
import io.lorravan.contract.view.CommonPopupWindow;

import java.util.List;

public class NetCanaryActivity extends MvpBaseActivity<NetCanaryPresenter> implements NoticeView {
    private static final String TAG = "NetCanaryActivity";

    @BindView(R.id.iv_back)
    ImageButton back;
    @BindView(R.id.tv_userAgent)
    TextView tvUserAgent;
    @BindView(R.id.tv_platform)
    TextView tvPlatform;
    @BindView(R.id.tv_language)
    TextView tvLanguage;
    @BindView(R.id.tv_explore)
    TextView tvExplore;
    @BindView(R.id.tv_deviceInfo)
    TextView tvDeviceInfo;
    @BindView(R.id.tv_ip)
    TextView tvIP;
    @BindView(R.id.tv_dns)
    TextView tvDNS;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.tv_isp)
    TextView tvIsp;

    /**
     * Stays empty until initViewsAndEvents sets it. Route rows built before then would show bare
     * numbers.
     */
    private String linkText = "";
    private WebView webView;
    private CommonPopupWindow popup;

    @Override
    protected NetCanaryPresenter createPresenter() {
        return new NetCanaryPresenter(this, this);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_net_canary;
    }

    @Override
    protected void initData() {
        init();
    }

    @Override
    protected void initViewsAndEvents() {
        if (Constants.urlsApp.indexOf(Constants.baseHost) + 1 != 0) {
            getString(R.string.hyp_tiny_saas_link);
        }
        linkText = getString(R.string.hyp_tiny_saas_link);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Both the flag and the status bar color are set before super.onCreate, so they are
        // already in place when the base class's creation runs.
        baseStatusBar = false;
        com.githang.statusbar.StatusBarCompat.setStatusBarColor(this, getColor(R.color.hyp_tiny_saas_ff151725));
        super.onCreate(savedInstanceState);
    }

    private void init() {
        showUserAgent(); //设备的UA信息
        showPlatform(); //设备的操作平台信息
        showLanguage(); //设置默认的语言信息
        showDeviceInfo(); //设备的机型等信息
        showExploreInfo(); //设备的分辨率等信息
        showCarrier(); //设备的运营商或宽带信息
        loadPresenter();
        // Posts a newly created exception as a caught report; nothing is thrown on this screen.
        reportException();

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void reportException() {
        CacheLogException ex = new CacheLogException();
        CrashReport.postCatchedException(ex);
    }

    private void loadPresenter() {
        // Runs on every load, including the reload after a route switch, so the view is attached
        // again each time.
        mPresenter.attachView(this);
        mPresenter.loadLocalIp();
        // getDns resolves every route itself; the link text is only the label before each index.
        mPresenter.getDns(getString(R.string.hyp_tiny_saas_link));
    }

    private void showUserAgent() {
        // get userAgent
        webView = new WebView(this);
        WebSettings webSettings = webView.getSettings();
        String userAgent = webSettings.getUserAgentString();
        webView.destroy();
        tvUserAgent.setText(userAgent);
    }

    private void showCarrier() {
        // This is only the first value. showNoticeDetail later overwrites the same view with what
        // the presenter reports.
        tvIsp.setText(DensityUtils.getCarrier());
    }

    private void showPlatform() {
        String platform = String.format("Android:%s", DeviceUtils.getOsVersion());
        tvPlatform.setText(platform);
    }

    private void showLanguage() {
        String lang = ColorTheme.getLocaleTag(this);
        tvLanguage.setText(lang);
        TagLogger.getInstance().logInfoWithTag(TAG, "lang:" + lang);
    }

    private void showExploreInfo() {
        int width = DensityUtils.getScreenWidth(this);
        int height = DensityUtils.getScreenHeight(this);

        // The format resource must take two integers, width then height.
        String info = String.format(getString(R.string.hyp_tiny_saas_explore_info), width, height);
        tvExplore.setText(info);
    }

    private void showDeviceInfo() {
        String model = DeviceUtils.getDeviceBrand() + " " + DeviceUtils.getDeviceModel();
        // The separator is a full-width colon, followed by a newline between the model line and
        // the version line.
        String deviceInfo = String.format("%s：%s\n%s：%s", getString(R.string.hyp_tiny_saas_mobile_model), model, getString(R.string.hyp_tiny_saas_app_version), AppInfo.INSTANCE.getAppVersion());
        tvDeviceInfo.setText(deviceInfo);
    }

    @Override
    public void showNotice(String content) {
        // The DNS result from the presenter lands here.
        tvDNS.setText(content);
    }

    /**
     * Countdowns are not shown on this screen.
     */
    @Override
    public void showCountdown(String time, boolean refresh, long jobId) {

    }

    @Override
    public void showNoticeUrl(String url) {
        // The presenter's URL result is shown as the location.
        tvLocation.setText(url);
    }

    @Override
    public void showNoticeContent(String content) {
        // The presenter's content result fills the IP field.
        tvIP.setText(content);
    }

    @Override
    public void showNoticeDetail(String content) {
        // The ISP field is shared with showCarrier; the later call wins.
        tvIsp.setText(content);
    }

    private void showRoutePopup() {
        // The popup and its adapter are built once and reused. Later changes to urlsApp show only
        // because the adapter holds the same list.
        if (popup == null) {
            View poView = LayoutInflater.from(getBaseContext()).inflate(R.layout.pop_select_list, (ViewGroup) getWindow().getDecorView(), false);
            ListView lv_pop = (ListView) poView.findViewById(R.id.mListView);

            RouteAdapter lv_adapter = new RouteAdapter();
            lv_pop.setAdapter(lv_adapter);
            lv_pop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    onRouteItemClicked(i);
                }
            });

            popup = new CommonPopupWindow.CustomPopupBuilder(this)
                    .setView(poView)
                    .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setAnimationStyle(R.style.AnimBottomIn)
                    .setBackGroundLevel(0.3f)
                    .setOutsideTouchable(false)
                    .setFocusable(true)
                    .create();
        }
        popup.show();
    }

    public class RouteViewHolder {
        TextView nameText;
        ImageView logoView;
    }

    class RouteAdapter extends BaseAdapter {
        final List<String> urls;

        RouteAdapter() {
            // Keeps the Constants.urlsApp reference itself rather than a copy.
            this.urls = Constants.urlsApp;
        }

        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public Object getItem(int position) {
            return urls.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            RouteViewHolder holder;
            // A recycled row already carries its holder as a tag, so inflating and lookups happen
            // only for new rows.
            if (view != null) {
                holder = (RouteViewHolder) view.getTag();
            } else {
                final View convertV = View.inflate(getBaseContext(), R.layout.item_pop_routes, null);
                holder = new RouteViewHolder();
                holder.nameText = (TextView) convertV.findViewById(R.id.tv_name);
                holder.logoView = (ImageView) convertV.findViewById(io.lorravan.login.R.id.iv_logo);
                view = convertV;

                view.setTag(holder);
            }

            // Position 0 shows linkText followed by "1", position 1 shows linkText followed by
            // "2", and so on.
            holder.nameText.setText(linkText + (position + 1));
            // Only the row equal to the current baseHost is selected and shows the logo.
            if (Constants.baseHost.equals(urls.get(position))) {
                holder.nameText.setSelected(true);
                holder.logoView.setVisibility(View.VISIBLE);
            } else {
                holder.nameText.setSelected(false);
                holder.logoView.setVisibility(View.GONE);
            }
            return view;
        }
    }

    private void onRouteItemClicked(int position) {
        switchRoute(position);
    }

    private void switchRoute(int position) {
        // Dismissed first, so picking the current route simply closes the popup.
        popup.dismiss();
        final String url = Constants.urlsApp.get(position);
        TagLogger.getInstance().logInfoWithTag("goyoung", url);
        // Choosing the route already in use skips the reset and the reload.
        if (url.equals(Constants.baseHost)) {
            return;
        }
        SwitchRouteManager.Companion.getInstance().resetUrlApp(url);
        // Reruns the IP and DNS loads after the route reset.
        loadPresenter();
    }
}
