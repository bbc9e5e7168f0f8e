/*
 * Runs the home tab: a banner carousel with a matching scrolling text line, a three-column grid of
 * market items, a two-page tab pager holding a collect list and a rank list, and a row of feature
 * shortcuts. Data comes from HomePresenter, which this fragment starts through its load calls and
 * which answers through the HomeView callbacks showBanners, showCoinsConfig, showFloatingButton,
 * showHyperToken and showOtcToken. Feature taps either post EventBus events, open web pages
 * through showAlert or MainWebviewActivity, or send a logged-out user to the login screen. The
 * EventBus handlers at the bottom react to login changes, notice reads, pushed notices, route
 * switches and coin list swaps. The two child fragments must exist before any coin list or refresh
 * arrives, so view setup builds them first.
 */
package io.lorravan.contract.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.saas.library.adapter.base.BaseQuickAdapter;
import com.stx.xhb.xbanner.XBanner;
import com.sunfusheng.marqueeview.MarqueeView;

import app.toast.ToastUtils;
import io.lorravan.contract.AppConfig;
import io.lorravan.contract.base.MvpBaseFragment;
import io.lorravan.contract.common.bean.OtcTokenBean;
import io.lorravan.contract.common.bean.all.LorravanBanner;
import io.lorravan.contract.common.bean.all.LorravanCoinsConfig;
import io.lorravan.contract.common.bean.all.LorravanFloatingBtnBean;
import io.lorravan.contract.common.bean.all.HyperToken;
import io.lorravan.contract.common.bean.all.NoticeBean;
import io.lorravan.contract.common.event.BizEvent;
import io.lorravan.contract.common.event.CoinListSwapEvent;
import io.lorravan.contract.common.event.GoBibiEvent;
import io.lorravan.contract.common.event.GoTaskEvent;
import io.lorravan.contract.common.event.NoticeReadChangeEvent;
import io.lorravan.contract.common.event.NoticeReceiveEvent;
import io.lorravan.contract.common.event.SwitchRouteEvent;
import io.lorravan.contract.common.utlis.DensityUtils;
import io.lorravan.contract.common.utlis.ClickGuard;
import io.lorravan.contract.common.utlis.ScreenUtils;
import io.lorravan.contract.manager.NoticeReadManager;
import io.lorravan.contract.manager.RemoteConfig;
import io.lorravan.contract.net.http.ConstantsProxy;
import io.lorravan.contract.net.http.urls.Constants;
import io.lorravan.contract.sdk.tt.saas.collect.CollectFragment;
import io.lorravan.contract.share.PermissionListener;
import io.lorravan.contract.share.ShareDialog;
import io.lorravan.contract.share.ShareEvent;
import io.lorravan.contract.ui.activity.MainWebviewActivity;
import io.lorravan.contract.ui.activity.community.CommunityActivity;
import io.lorravan.contract.ui.activity.main.MainTab;
import io.lorravan.contract.ui.activity.notice.NoticeListActivity;
import io.lorravan.contract.ui.activity.notice.NoticeViewModel;
import io.lorravan.contract.ui.activity.otc.OtcHelper;
import io.lorravan.contract.ui.activity.rmex_assets.choosecoins.ChooseCoinsActivity;
import io.lorravan.contract.ui.activity.rmex_mycenter.MyCenterActivity;
import io.lorravan.contract.ui.fragment.home.RankListFragment;
import io.lorravan.contract.ui.fragment.maintab01.adapter.LorravanHqAdapter;
import io.lorravan.contract.ui.present.HomePresenter;
import io.lorravan.contract.ui.view.HomeView;
import io.lorravan.contract.user.UserManager;
import io.lorravan.contract.util.ColorTheme;
import io.lorravan.contract.util.NetworkUtils;
import io.lorravan.contract.util.LogUtil;
import io.lorravan.contract.util.myglide.GlideImageLoader;
import io.lorravan.contract.view.uimode.UIModeHomeFeatureView;
import io.lorravan.contract.widget.HomeNoticeView;
import io.lorravan.login.event.LoginEvent;
import io.lorravan.login.ui.LoginActivity;
import io.bilian.saas.ai_analysis.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the presenter's HomeView, as the listener for the feature shortcut view, as a main tab
 * entry and as the share dialog callback, so most public methods here are callbacks.
 */
public class LorravanHomeFragment extends MvpBaseFragment<HomePresenter> implements View.OnClickListener, HomeView,
        UIModeHomeFeatureView.OnHomeFeatureListener, MainTab, ShareDialog.ShareCallback {
    /**
     * Set to true in onResume and false in onStop. Because it is static, it reflects the most
     * recent instance to pass either point, and other classes can read it without a reference to
     * the fragment.
     */
    public static boolean isForeground = true;
    /**
     * Looked up by hand in initBannerAndTabs rather than bound by annotation like the fields
     * below.
     */
    ViewPager bannerPager;
    LinearLayout dotContainer;
    @BindView(io.lorravan.contract.R.id.marqueeView)
    MarqueeView marqueeView;
    @BindView(io.lorravan.contract.R.id.ll_marqueeView)
    LinearLayout ll_marqueeView;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.iv_invite_friend)
    ImageView iv_invite_friend;
    @BindView(io.lorravan.contract.R.id.viewFeatures)
    UIModeHomeFeatureView viewFeatures;
    @BindView(R.id.viewHead)
    TextView viewHead;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(io.lorravan.contract.R.id.ll_Multiple)
    LinearLayout ll_Multiple;
    @BindView(io.lorravan.contract.R.id.iv_more)
    ImageView iv_more;
    @BindView(io.lorravan.contract.R.id.vpRank)
    ViewPager vpRank;
    @BindView(io.lorravan.contract.R.id.xbanner)
    XBanner xbanner;
    @BindView(R.id.view_notice)
    HomeNoticeView view_notice;
    /**
     * Each child fragment is created once and reused by the pager. showCoinsConfig and onRefresh
     * call them without a null check, so they depend on initBannerAndTabs having run.
     */
    private CollectFragment collectFragment;
    private RankListFragment rankListFragment;
    private Timer refreshTimer;
    private float scrollOffset = 0.0f;
    /**
     * Starts with no data. showCoinsConfig fills it with at most three items.
     */
    private LorravanHqAdapter marketAdapter = new LorravanHqAdapter(null);
    private boolean hasLoaded = false;
    int bannerIndex = 0;
    /**
     * Shared backing list for the carousel image loader and for both click handlers. showBanners
     * clears and refills it, so positions always refer to the latest banner load.
     */
    List<LorravanBanner> banners = new ArrayList<>();
    @BindView(R.id.app_bar_layout)
    AppBarLayout app_bar_layout;
    private int lastPosition;
    private PermissionListener permissionListener;
    private NoticeViewModel noticeViewModel;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Index i is the title of pager page i. The pager asks only for positions 0 and 1.
     */
    private ArrayList<String> tabTitles = new ArrayList<>();

    /**
     * Sets up the market grid and then starts the banner, floating button and instrument loads.
     * Their results come back through showBanners, showFloatingButton and showCoinsConfig.
     */
    private void setupRecyclerView() {
        presenter.loadBanners();
        // Three columns match the three-item cap in showCoinsConfig, so a full result fills one
        // row.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);
        // With nested scrolling off, the grid does not take part in the app bar's coordinated
        // scrolling on its own.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(marketAdapter);
        // With no item animator, the full-range notifyItemRangeChanged in refreshMarketDataEvent
        // redraws rows without change animations.
        recyclerView.setItemAnimator(null);
        marketAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Posts the tapped item's base and quote currencies as a ChangeCoin event for
                // whichever subscriber handles the switch.
                LorravanCoinsConfig item = marketAdapter.getItem(position);
                EventBus.getDefault().post(new BizEvent.Permanent.ChangeCoin(item.getBase(), item.getQuote()));
            }
        });
        presenter.loadFloatingButton();
        presenter.loadInstruments();
    }

    /**
     * ViewModelProviders.of(this) returns the same fragment-scoped NoticeViewModel on every call.
     * The observer is tied to the view lifecycle. On each emission it ignores the list it receives
     * and sets the badge from NoticeReadManager's unread count.
     */
    private void observeNotices() {
        noticeViewModel = ViewModelProviders.of(this).get(NoticeViewModel.class);
        noticeViewModel.notices.observe(getViewLifecycleOwner(), new Observer<ArrayList<NoticeBean>>() {
            @Override
            public void onChanged(ArrayList<NoticeBean> recommendBeanList) {
                view_notice.setMsgCount(NoticeReadManager.getInstance().getUnreadCount());
            }
        });
        // Starts the notice fetch whose result reaches the observer above. It runs again after a
        // login, through refreshData.
        noticeViewModel.loadNotices(NoticeViewModel.defaultType);
    }

    /**
     * Builds the tab titles, sizes the carousel for the screen, wires click listeners and attaches
     * the two-page pager to the tab strip.
     */
    private void initBannerAndTabs(View view) {
        tabTitles.add(getResources().getString(io.lorravan.contract.R.string.hyp_tiny_saas_collect));
        tabTitles.add(getResources().getString(io.lorravan.contract.R.string.hyp_tiny_saas_home_market));
        dotContainer = (LinearLayout) findView(io.lorravan.contract.R.id.dot_parent);
        bannerPager = (ViewPager) view.findViewById(R.id.viewPager);
        if (AppConfig.BOOLEAN_R0) {
            int screenWidth = DensityUtils.getScreenWidth(getActivity());
            // Height follows a 375:200 width-to-height ratio with integer division. Example: a
            // 1080 px wide screen gives 1080 * 200 / 375 = 576 px.
            int bannerHeight = screenWidth * 200 / 375;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bannerHeight);
            params.leftMargin = getResources().getDimensionPixelSize(io.lorravan.contract.R.dimen.home_banner_margin_horizontal);
            params.rightMargin = getResources().getDimensionPixelSize(io.lorravan.contract.R.dimen.home_banner_margin_horizontal);
            xbanner.setLayoutParams(params);
        } else {
            int screenWidth = DensityUtils.getScreenWidth(getActivity());
            // Removes a 15 dp inset from each side, then applies a 640:300 ratio. Example: 1080 px
            // wide at density 3, where 15 dp is 45 px, gives (1080 - 90) * 300 / 640 = 464 px
            // after truncation.
            int bannerHeight = (screenWidth - DensityUtils.dp2px(getActivity(), 15f) * 2) * 300 / 640;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bannerHeight);
            params.leftMargin = getResources().getDimensionPixelSize(io.lorravan.contract.R.dimen.home_banner_margin_horizontal);
            params.rightMargin = getResources().getDimensionPixelSize(io.lorravan.contract.R.dimen.home_banner_margin_horizontal);
            xbanner.setLayoutParams(params);
        }
        iv_more.setOnClickListener(this);
        viewHead.setOnClickListener(this);
        iv_invite_friend.setOnClickListener(this);
        view_notice.setOnClickListener(this);
        viewFeatures.setOnHomeFeatureListener(this);
        // Created only when null, so a rebuilt view keeps the same child instances and their
        // state.
        if (collectFragment == null) {
            collectFragment = CollectFragment.Companion.newInstance(0, "", 6, null);
        }
        if (rankListFragment == null) {
            rankListFragment = RankListFragment.Companion.newInstance();
        }
        // Uses the child fragment manager so the pages live inside this fragment. Position 0 is
        // the collect list, and any other position returns the rank list.
        vpRank.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public Fragment getItem(int position) {
                if (position == 0) {
                    return collectFragment;
                } else {
                    return rankListFragment;
                }
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabTitles.get(position);
            }
        });
        // Installs the custom tab layout on first use and then restyles its text: the larger style
        // for the selected tab and the smaller bold style for unselected ones.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getCustomView() == null) {
                    tab.setCustomView(io.lorravan.contract.R.layout.hyp_tiny_saas_tab_text_layout);
                }
                View customView = tab.getCustomView();
                // Leaves the tab unstyled if the layout could not be attached or lacks the
                // standard text1 view.
                if (customView == null) return;
                TextView textView = customView.findViewById(android.R.id.text1);
                if (textView != null) {
                    textView.setTextAppearance(io.lorravan.contract.R.style.TextView_17_D0A858);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() == null) {
                    tab.setCustomView(io.lorravan.contract.R.layout.hyp_tiny_saas_tab_text_layout);
                }
                View customView = tab.getCustomView();
                if (customView == null) return;
                TextView textView = customView.findViewById(android.R.id.text1);
                if (textView != null) {
                    textView.setTextAppearance(io.lorravan.contract.R.style.TextView_13_878999_bold);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Creates one tab per pager page and takes each label from getPageTitle, meaning from
        // tabTitles.
        tabLayout.setupWithViewPager(vpRank);
    }

    /**
     * 重新请求行情数据
     */
    private void reloadMarketData() {
        // Reloads instruments only. The result arrives in showCoinsConfig.
        presenter.loadInstruments();
    }

    /**
     * 下拉刷新
     */
    private void onSwipeRefresh() {
        // Pull-to-refresh and route switches share the same refresh path.
        onRefresh();
    }

    @Override
    public void onCardHidden() {

    }

    private void showComingSoon() {
        ToastUtils.showShortRes(io.lorravan.contract.R.string.hyp_tiny_saas_to_be_open);
    }

    /**
     * 刷新
     */
    private void onRefresh() {
        // When offline, only a toast is shown and the refresh still runs.
        if (!NetworkUtils.hasActiveNetwork(mContext)) {
            ToastUtils.showShort(getString(io.lorravan.contract.R.string.hyp_tiny_saas_str_network_instability));
        }
        // Reloads instruments after a two-second delay. It also stops the scrolling text, which
        // showBanners restarts when the reloaded banners arrive, and refreshes the collect page.
        scheduleRefresh();
        marqueeView.stopFlipping();
        presenter.loadBanners();
        collectFragment.onRefresh();
    }

    @Override
    public boolean isLoadingBlocked() {
        // Always false.
        return false;
    }

    @SuppressLint("NewApi")
    @Override
    public void showCoinsConfig(List<LorravanCoinsConfig> list) {
        collectFragment.setCoinList(list);
        rankListFragment.setCoinList(list);
        if (list != null) {
            marketAdapter.setNewData(list.subList(0, Math.min(3, list.size())));
        }
    }

    @Override
    public void showFloatingButton(LorravanFloatingBtnBean btnBean) {
        // Hands the presenter's button data straight to the feature view.
        viewFeatures.setFloatingBean(btnBean);
    }

    @Override
    public void onStatusLoaded() {

    }

    @Override
    public int getType() {
        return 5;
    }

    @Override
    public void onBullBear() {
        // Only shows a message and opens nothing.
        ToastUtils.showShort(getContext().getString(io.lorravan.contract.R.string.hyp_tiny_saas_fb_trade_msg));
    }

    @Override
    public void onChatClicked() {
        String nftUrl = getString(io.lorravan.contract.R.string.hyp_tiny_saas_nft_url);
        if (!TextUtils.isEmpty(nftUrl)) {
            if (!UserManager.isLoggedIn()) {
                LoginActivity.LoginLauncher.start(requireActivity(), true);
            } else if (UserManager.getInstance().getUser().getApiToken() == null) {
                LoginActivity.LoginLauncher.start(requireActivity(), true);
            } else if (TextUtils.isEmpty(UserManager.getInstance().getUser().getApiToken().getNft())) {
                LoginActivity.LoginLauncher.start(requireActivity(), true);
            } else {
                Intent intent = new Intent(getContext(), MainWebviewActivity.class);
                intent.putExtra("title", "");
                intent.putExtra("url", nftUrl);
                intent.putExtra("showTitle", true);
                intent.putExtra("isNight", Constants.IS_NIGHT_MODE);
                intent.putExtra("requestHeader", true);
                startActivity(intent);
            }
        } else {
            ToastUtils.showShort(getContext().getString(io.lorravan.contract.R.string.hyp_tiny_saas_fb_trade_msg));
        }
    }

    @Override
    public int getTabName() {
        // Label and icon this fragment supplies for its entry in the main tab bar.
        return io.lorravan.contract.R.string.hyp_tiny_saas_brand;
    }

    @Override
    public int getTabDrawable() {
        return io.lorravan.contract.R.drawable.hyp_tiny_saas_tabbutton_1;
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    /**
     * 设置刷新
     */
    public void scheduleRefresh() {
        View view = getView();
        if (view == null) {
            return;
        }
        view.postDelayed(this::reloadMarketData, 2 * 1000L);
    }

    @Override
    protected int getContentViewId() {
        return io.lorravan.contract.R.layout.fragment_homepage_lorravan;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionListener != null) {
            permissionListener.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void setPermissionListener(PermissionListener listener) {
        this.permissionListener = listener;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void exitApp(ShareEvent.LogoutEvent event) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void noticeReadChange(NoticeReadChangeEvent event) {
        view_notice.setMsgCount(NoticeReadManager.getInstance().getUnreadCount());
    }

    com.github.kayvannj.permission_utils.PermissionUtil.PermissionRequestObject permissionHelper;

    @Override
    public void onResume() {
        super.onResume();
        isForeground = true;
        if (UserManager.isLoggedIn()) {
            viewHead.setText("");

        } else {
            viewHead.setText(io.lorravan.contract.R.string.hyp_tiny_saas_login_register);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        isForeground = false;
    }

    public boolean isVisibleToUser = true;

    /**
     * Only the transition to shown is forwarded, and only to the collect page when it is visible.
     * Hiding is not passed on.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (collectFragment != null) {
                if (collectFragment.isVisible()) {
                    collectFragment.onHiddenChanged(hidden);
                }

            }
        }

    }

    private int pageSize = 13;

    @Override
    public void showOtcToken(OtcTokenBean bean) {
        if (bean == null) return;
        if (!TextUtils.isEmpty(bean.serverUrl) && !TextUtils.isEmpty(bean.token)) {
            openWebview("", bean.serverUrl, bean.token, true);
        }
    }

    @Override
    public void showHyperToken(HyperToken hyperToken) {
        String url = getString(io.lorravan.contract.R.string.hyp_tiny_saas_hypercard_url);
        Intent intent = new Intent(getContext(), MainWebviewActivity.class);
        intent.putExtra("title", getString(io.lorravan.contract.R.string.hyp_tiny_saas_home_card));
        if (TextUtils.isEmpty(hyperToken.getToken())) {
            intent.putExtra("url", url + "?apiKey=" + hyperToken.getApi_key() + "&lang=" + ColorTheme.getSupportedLanguage(requireContext()));
        } else {
            intent.putExtra("url", url + "?token=" + hyperToken.getToken() + "&apiKey=" + hyperToken.getApi_key() + "&lang=" + ColorTheme.getSupportedLanguage(requireContext()));
        }
        intent.putExtra("showTitle", true);
        intent.putExtra("isNight", Constants.IS_NIGHT_MODE);
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receivePushNotice(NoticeReceiveEvent event) {
        NoticeBean jumpMsg = event.getPushBean().getMsg();
        if (jumpMsg != null) {
            LogUtil.logDebug("dev:jumpMsg:receivePushNotice:" + jumpMsg.getMpId());
            NoticeReadManager.showNotification(getContext(), jumpMsg);
        }
    }

    @Override
    public void showBanners(List<LorravanBanner> bannerList) {
        ll_Multiple.setVisibility(View.VISIBLE);
        banners.clear();
        banners.addAll(bannerList);
        xbanner.setBannerData(io.lorravan.contract.R.layout.xbanner_item_roundimage, banners);
        int radius = getResources().getDimensionPixelSize(io.lorravan.contract.R.dimen.xbanner_round_radius);
        xbanner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                // Loads the image at the same position from the shared banners list, with rounded
                // corners and a placeholder shown while loading.
                GlideImageLoader.with(requireActivity())
                        .load(banners.get(position).getMobileImageUrl())
                        .transform(new com.bumptech.glide.load.resource.bitmap.RoundedCorners(radius))
                        .placeholder(io.lorravan.contract.R.drawable.hyp_tiny_saas_bg_banner_place_holder)
                        .into((ImageView) view);
            }
        });
        xbanner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {
                // Opens the banner's link only when its redirect URL is non-empty, and uses the
                // summary as the title.
                String url = banners.get(position).getRedirectUrl();
                String summary = banners.get(position).getSummary();
                if (!TextUtils.isEmpty(url)) {
                    showAlert(summary, url, true);
                }
            }
        });
        ll_marqueeView.setVisibility(View.VISIBLE);
        // The scrolling text gets the same list, so its positions line up with banners. Unlike the
        // carousel, its click also requires the URL to contain "http".
        marqueeView.startWithList(bannerList);
        marqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, TextView textView) {
                String url = banners.get(position).getRedirectUrl();
                String summary = banners.get(position).getSummary();
                if (!TextUtils.isEmpty(url) && url.contains("http")) {
                    showAlert(summary, url, true);
                }
            }
        });


    }

    @Override
    protected HomePresenter createPresenter() {
        // The presenter receives this fragment as its view and the host activity.
        return new HomePresenter(this, requireActivity());
    }

    @Override
    protected void initViewsAndEvents(View view) {
        super.initViewsAndEvents(view);
        initBannerAndTabs(view);
        setupRecyclerView();
        presenter.refreshLayout = refreshLayout;
        refreshLayout.setOnRefreshListener(() -> onSwipeRefresh());

        // Pull-to-refresh works only while the app bar is fully expanded, at offset 0. Any
        // negative offset from collapsing disables it, so a downward swipe on a collapsed bar
        // scrolls instead of refreshing.
        app_bar_layout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (verticalOffset >= 0) {
                    refreshLayout.setEnabled(true);
                } else {
                    refreshLayout.setEnabled(false);
                }

            }
        });
        observeNotices();

        // Under this flag, the title bar is pushed down by the status bar height so it sits below
        // the status bar.
        if (AppConfig.BOOLEAN_R0) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) findView(io.lorravan.contract.R.id.rl_titile).getLayoutParams();
            params.setMargins(0, ScreenUtils.INSTANCE.getStatusBarHeight(requireContext()), 0, 0);
            findView(io.lorravan.contract.R.id.rl_titile).setLayoutParams(params);
        }

    }

    @Override
    public void attachRootView(@NonNull View view) {
        // Keeps the first root view and ignores later calls.
        if (this.view != null) return;
        this.view = view;
    }

    @Override
    public void onCardClick() {
        // Drops rapid repeat taps and does nothing when no card URL is configured. Otherwise the
        // presenter fetches a token and calls showHyperToken.
        if (ClickGuard.isRapidClick()) return;
        String cardUrl = getString(io.lorravan.contract.R.string.hyp_tiny_saas_hypercard_url);
        if (TextUtils.isEmpty(cardUrl)) return;
        presenter.loadHyperToken();
    }

    @Override
    public void onExchangeClicked() {
        if (UserManager.isLoggedIn()) {
            EventBus.getDefault().post(new GoBibiEvent());
        } else {
            LoginActivity.LoginLauncher.start(requireActivity(), true);
        }
    }

    @Override
    public void onDepositClicked() {
        // Opens coin selection with the type extra taken from ChooseCoinsActivity, and only for a
        // logged-in user.
        if (UserManager.isLoggedIn()) {

            Bundle mBundle = new Bundle();
            mBundle.putString("type", ChooseCoinsActivity.Companion.getToCb());
            startActivity(ChooseCoinsActivity.class, mBundle);

        } else {
            LoginActivity.LoginLauncher.start(requireActivity(), true);
        }
    }

    @Override
    public void onCommunityClicked() {
        CommunityActivity.start(getContext());
    }

    @Override
    public void onOtcClicked() {
        OtcHelper.INSTANCE.showOtcEntry(requireContext());
    }

    @Override
    public void onTaskClicked() {
        EventBus.getDefault().post(new GoTaskEvent());
    }

    @Override
    public void onChatRoomClicked() {
        // Shows a message when no chat room URL is configured. When BOOLEAN_R is set and a
        // logged-in user has a non-zero id, the id is appended: for id 42, the URL becomes
        // url?uid=42. Otherwise the plain URL opens.
        String chatRoomUrl = RemoteConfig.getInstance().getUrl("2008");
        if (TextUtils.isEmpty(chatRoomUrl)) {
            ToastUtils.showShort(getString(io.lorravan.contract.R.string.hyp_tiny_saas_fb_trade_msg));
        } else {
            if (AppConfig.BOOLEAN_R && UserManager.isLoggedIn() && UserManager.getInstance().getUser().getUserId() != 0) {
                int userId = UserManager.getInstance().getUser().getUserId();
                showAlert(getContext().getResources().getString(io.lorravan.contract.R.string.hyp_tiny_saas_chat_room), chatRoomUrl + "?uid=" + userId, true);
            } else {
                showAlert(getContext().getResources().getString(io.lorravan.contract.R.string.hyp_tiny_saas_chat_room), chatRoomUrl, true);
            }
        }
    }

    @Override
    public void onFeatureClicked() {
        // Like the lighting, infinite, permanent, mock and grid buttons below, this only posts
        // ChangeCoin with its own integer code and leaves the switch to whichever subscriber
        // receives it.
        EventBus.getDefault().post(new BizEvent.Permanent.ChangeCoin(5));
    }

    @Override
    public void onPointsMall() {
        showAlert(getContext().getResources().getString(io.lorravan.contract.R.string.hyp_tiny_saas_points_mall), Constants.mallUrl, true);
    }

    @Override
    public void onInvitationClicked() {
        // Opens the same share dialog as the invite icon and passes vpRank as the dialog's view.
        new ShareDialog(getActivity(), vpRank, this).show(this);
    }

    @Override
    public void onNewUserClicked() {
        showAlert(getContext().getResources().getString(io.lorravan.contract.R.string.hyp_tiny_saas_new_help), RemoteConfig.getInstance().getUrl("1009"), true);
    }

    @Override
    public void onOnlineServerClicked() {
        showAlert(getString(io.lorravan.contract.R.string.hyp_tiny_saas_online_service), ConstantsProxy.getCustomerService(requireContext()), true);
    }

    @Override
    public void onDiscountActivitiesClicked() {
        showAlert(getString(io.lorravan.contract.R.string.hyp_tiny_saas_home_task_active), RemoteConfig.getInstance().getUrl("1007"), true);
    }

    @Override
    public void onLightingClicked() {
        EventBus.getDefault().post(new BizEvent.Permanent.ChangeCoin(1));
    }

    @Override
    public void onInfiniteClicked() {
        EventBus.getDefault().post(new BizEvent.Permanent.ChangeCoin(2));
    }

    @Override
    public void onPermanentClicked() {
        EventBus.getDefault().post(new BizEvent.Permanent.ChangeCoin(0));
    }

    @Override
    public void onMockClicked() {
        EventBus.getDefault().post(new BizEvent.Permanent.ChangeCoin(3));
    }

    @Override
    public void onGridClicked() {
        EventBus.getDefault().post(new BizEvent.Permanent.ChangeCoin(4));
    }

    @Override
    public void onTreasure() {

    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. The header opens the personal center without a login check, while
        // rl_my_holds checks login first.
        switch (v.getId()) {
            case R.id.viewHead:
                startActivity(MyCenterActivity.class);
                break;
            case R.id.view_notice:
                NoticeListActivity.start(getContext());
                break;
            case R.id.iv_invite_friend:
                // 分享app
                ShareDialog shareDialog = new ShareDialog(getActivity(),
                        vpRank, this);
                shareDialog
                        .show(this);
                break;
            case io.lorravan.contract.R.id.iv_more:
                showAlert(getContext().getResources().getString(io.lorravan.contract.R.string.hyp_tiny_saas_support_center), RemoteConfig.getInstance().getUrl("1002"), true);
                break;
            case io.lorravan.contract.R.id.rl_my_holds:
                if (UserManager.isLoggedIn()) {
                    startActivity(MyCenterActivity.class);
                } else {
                    LoginActivity.LoginLauncher.start(requireActivity(), true);
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(LoginEvent event) {
        if (event.getLoginEnum() == LoginEvent.LoginEnum.LOGIN_OFF) {
            viewHead.setText(io.lorravan.contract.R.string.hyp_tiny_saas_login_register);
        }
        if (event.getLoginEnum() == LoginEvent.LoginEnum.LOGIN_IN) {
            viewHead.setText("");
            observeNotices();

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMarketDataEvent(CoinListSwapEvent event) {
        // Rebinds every grid row in place without new data, and only while the fragment is visible
        // and resumed.
        if (isVisible() && isResumed()) {
            marketAdapter.notifyItemRangeChanged(0, marketAdapter.getItemCount());
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void switchRoute(SwitchRouteEvent event) {
        // A route switch runs the full refresh path, including the network toast and the delayed
        // instrument reload.
        onRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the timer only if one was set.
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
    }


    public void openWebview(String title, String url, String token, boolean show) {
        // Opens MainWebviewActivity with the given title, URL, title-bar flag and token. The
        // showWhite extra is always true. showOtcToken passes an empty title here.
        Intent intent = new Intent(getContext(), MainWebviewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("showTitle", show);
        intent.putExtra("showWhite", true);
        intent.putExtra("token", token);
        startActivity(intent);
    }

}
