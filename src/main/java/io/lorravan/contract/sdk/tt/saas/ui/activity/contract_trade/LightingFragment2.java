/*
 * Shows one coin's live price, change rate and chart above a three-tab pager of trade panels, and
 * keeps the market feed subscribed only while the page is on screen. The coin always comes from
 * TradeHelper.CrossedRateHelper.getCurrentCoin(), whose name builds the feed key, the header text
 * and the favourite key. Feed and kline events arrive through EventBus on the main thread: feed
 * ticks update the header, and kline events are passed to the chart fragment. Lifecycle callbacks
 * and the ContractTradePage methods resumeKline and pauseKline pair subscribeMarket with
 * unsubscribeMarket. The favourite icon is kept in step through CollectChangeEvent.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;

import io.lorravan.contract.base.BaseFragment;
import io.lorravan.contract.base.MvpBaseFragment;
import io.lorravan.contract.common.base.BasePresenter;
import io.lorravan.contract.common.bean.enumpkg.PermanentKlinePriceEnum;
import io.lorravan.contract.common.event.LorravanScoketEvent;
import io.lorravan.contract.common.event.BizEvent;
import io.lorravan.contract.common.event.CollectChangeEvent;
import io.lorravan.contract.common.event.KlineChangeEvent;
import io.lorravan.contract.common.utlis.ClickGuard;
import io.lorravan.contract.common.utlis.NumberUtils;
import io.lorravan.contract.common.utlis.RouteName;
import io.lorravan.contract.manager.OptionManager;
import io.lorravan.contract.sdk.tt.saas.LoginManager;
import io.lorravan.contract.sdk.tt.saas.R;
import io.lorravan.contract.sdk.tt.saas.SaasSdkManager;
import io.lorravan.contract.sdk.tt.saas.collect.CollectViewModel;
import io.lorravan.contract.sdk.tt.saas.manager.CollectManager;
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.helper.TradeHelper;
import io.lorravan.contract.sdk.tt.saas.ui.activity.search.fragment.SearchDialogFragment;
import io.lorravan.contract.sdk.tt.saas.ui.fragment.NoServiceFragment;
import io.lorravan.contract.sdk.tt.saas.ui.fragment.kline.BaseKlineFragment;
import io.lorravan.contract.sdk.tt.saas.ui.fragment.kline.Light2KlineFragment;
import io.lorravan.contract.util.ColorTheme;
import io.lorravan.contract.view.ImmediateUpdateColorTextView;
import io.lorravan.contract.view.NoScrollViewPager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@RouteName("合约->闪电合约")
public class LightingFragment2 extends MvpBaseFragment implements BaseKlineFragment.KlineValueListener, ContractTradePage {
    @BindView(R.id.bottomViewPager)
    NoScrollViewPager bottomViewPager;
    @BindView(R.id.bottomTab)
    TabLayout bottomTab;
    @BindView(R.id.ivCollect)
    ImageView ivCollect;

    private BaseKlineFragment klineFragment;
    private String[] titles = new String[3];
    private Fragment[] fragments = new Fragment[3];
    SearchDialogFragment searchDialog;

    /**
     * Returns NoServiceFragment instead of this page only when service checking is enabled and the
     * configured service status is 0; in every other case it returns the trade page.
     */
    public static BaseFragment newInstance4() {
        if (LoginManager.INSTANCE.isServiceCheckEnabled() && SaasSdkManager.INSTANCE.getConfig().getServiceStatus() == 0) {
            return new NoServiceFragment();
        } else {
            return new LightingFragment2();
        }
    }

    /**
     * Used as the search dialog's dismiss listener, so a dismissed dialog is not kept and is not
     * dismissed again by refreshData or removed again by onStart.
     */
    private void clearSearchDialog(DialogInterface dialog) {
        searchDialog = null;
    }

    @Override
    public int getTitleResId() {
        return R.string.hyp_tiny_saas_lighting_contract_short;
    }

    @BindView(R.id.tv_coin_price)
    ImmediateUpdateColorTextView tvCoinPrice;
    @BindView(R.id.tv_coin)
    TextView tvCoin;
    @BindView(R.id.tv_coin_rate)
    TextView tv_coin_rate;

    /**
     * v is already a percentage, and zero counts as a rise. It gets a "+" prefix when it is zero
     * or more, is floored to two places by NumberUtils.formatFloor, and ends with "%". For
     * example, 1.237 is shown as "+" plus the floored value plus "%", in the rise colour.
     */
    private void setCoinRate(double v) {
        tv_coin_rate.setText((v >= 0 ? "+" : "") + NumberUtils.formatFloor(v, 2) + "%");
        if (v < 0) {
            tv_coin_rate.setTextColor(getResources().getColor(ColorTheme.getFallColorRes()));
        } else {
            tv_coin_rate.setTextColor(getResources().getColor(ColorTheme.getRiseColorRes()));
        }
    }

    private void subscribeMarket() {
        // The feed key is the current coin name lower-cased plus "usdt", so BTC becomes "btcusdt".
        // unsubscribeMarket builds the same key to undo these four subscriptions, so the coin must
        // not change between the two calls.
        String upperCase = TradeHelper.CrossedRateHelper.getCurrentCoin().getName().toLowerCase() + "usdt";
        OptionManager.INSTANCE.subscribeTicker(upperCase);
        OptionManager.INSTANCE.subscribeDepth(upperCase);
        OptionManager.INSTANCE.subscribeTrade(upperCase);
        OptionManager.INSTANCE.subscribeIndexPrice(upperCase);
    }

    private void unsubscribeMarket() {
        String upperCase = TradeHelper.CrossedRateHelper.getCurrentCoin().getName().toLowerCase() + "usdt";
        OptionManager.INSTANCE.unsubscribeTicker(upperCase);
        OptionManager.INSTANCE.unsubscribeDepth(upperCase);
        OptionManager.INSTANCE.unsubscribeTrade(upperCase);
        OptionManager.INSTANCE.unsubscribeIndexPrice(upperCase);
        OptionManager.INSTANCE.clearSubscriptions();
    }

    private void initFragment() {
        // Registers this fragment as the chart's KlineValueListener and tags the chart
        // KLINE_TYPE_LIGHT2, which is the same type KlineChange filters on.
        klineFragment = new Light2KlineFragment();
        klineFragment.setListener(this);
        Bundle arguments = new Bundle();
        arguments.putString("contract_type", "KLINE_TYPE_LIGHT2");
        klineFragment.setArguments(arguments);
        // The chart goes into the child manager and replaces any chart added for an earlier view.
        // commitAllowingStateLoss avoids an exception after state is saved, but the add can then
        // be lost.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.containerTop2, klineFragment);
        transaction.show(klineFragment);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void resumeKline() {
        // The null check allows this to be called before initViewsAndEvents has created the chart.
        // The feed is subscribed before chart refresh is turned back on.
        subscribeMarket();
        if (klineFragment != null) {
            klineFragment.enableRefresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void KlineChange(KlineChangeEvent e) {
        // Only events for the KLINE_TYPE_LIGHT2 chart are passed on; events for other chart types
        // on the shared bus are ignored.
        if (e.kline_type.equals("KLINE_TYPE_LIGHT2")) {
            klineFragment.KlineChange(e);
        }
    }

    @Override
    public int getPageType() {
        return 1;
    }

    @Override
    public void pauseKline() {
        // Undoes resumeKline: it drops the feed subscriptions first, then stops chart refresh.
        unsubscribeMarket();
        if (klineFragment != null) {
            klineFragment.disableRefresh();
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void setPriceText(String price) {
        // The old text is read before it is replaced, so the colour compares the previous and new
        // price. For example, going from "100" to "101" passes 100 and 101 to
        // ColorTheme.getPriceChangeColor.
        String preLast = tvCoinPrice.getText().toString();
        tvCoinPrice.setText(price);
        String nowLast = tvCoinPrice.getText().toString();
        tvCoinPrice.setImmediateTextColor(getResources().getColor(ColorTheme.getPriceChangeColor(NumberUtils.toDouble(preLast), NumberUtils.toDouble(nowLast))));
    }

    @OnClick({R.id.iv_menu, R.id.iv_history, R.id.ivCollect})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_menu:
                // When ClickGuard.isWithinInterval(1000) reports a recent click, no second search
                // dialog is created.
                if (ClickGuard.isWithinInterval(1000)) {
                    return;
                }
                searchDialog = SearchDialogFragment.Companion.newInstance(1);
                searchDialog.show(getChildFragmentManager(), "Dialog");
                // The listener nulls searchDialog on dismiss, so the field refers only to an open
                // dialog.
                searchDialog.setDismissListener(this::clearSearchDialog);
                break;
            case R.id.iv_history:
                // Viewing history needs a logged-in user; otherwise the app helper opens its login
                // flow instead.
                if (LoginManager.isLogin()) {
                    LightingHistoryActivity.launch(requireContext());
                } else {
                    LoginManager.getAppHelper().toLogin(requireActivity());
                }
                break;
            case R.id.ivCollect:
                // Favourites are keyed by the upper-cased coin name in the "cfd" list. A tap
                // toggles that entry both through collectViewModel and in CollectManager, and a
                // new entry is put at the front. Posting CollectChangeEvent makes changeCollect
                // redraw the icon here and in any other subscriber.
                String coin = TradeHelper.CrossedRateHelper.getCurrentCoin().getName().toUpperCase();
                if (CollectManager.INSTANCE.loadItems("cfd", true).contains(coin)) {
                    collectViewModel.cancelCoin(coin, "cfd");
                    CollectManager.INSTANCE.removeItem(coin, "cfd");
                } else {
                    collectViewModel.collectCoin(coin, "cfd");
                    CollectManager.INSTANCE.prependItem(coin, "cfd");
                }
                EventBus.getDefault().post(new CollectChangeEvent());
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(BizEvent.Permanent.ChangeCoin event) {
        // A coin change closes the open search dialog and forgets it.
        if (searchDialog != null) {
            searchDialog.dismiss();
            searchDialog = null;
        }
    }

    /**
     * Set at the end of initViewsAndEvents; the favourite branch of onViewClicked relies on it
     * already being created.
     */
    private CollectViewModel collectViewModel;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeCollect(CollectChangeEvent event) {
        // Accepts a null event because setSymbol calls it directly. The icon is worked out from
        // the current coin and the "cfd" list, not from the event.
        CollectManager.INSTANCE.setCollectIcon(ivCollect,
                TradeHelper.CrossedRateHelper.getCurrentCoin().getName().toUpperCase(),
                "cfd");
    }

    /**
     * 实时行情数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMarketData(LorravanScoketEvent event) {
        // Only NEWEST-price ticks that carry a last price update the header.
        if (event.getData() == null || event.getData().getPriceType() != PermanentKlinePriceEnum.NEWEST) {
            return;
        }
        if (event.getData() != null && event.getData().getLast() != null) {
            // Ticks for other bases on the shared bus are dropped.
            if (TradeHelper.CrossedRateHelper.getCurrentCoin().getBase().equalsIgnoreCase(event.getBase())) {
                // The change rate is a fraction scaled to percent, so 0.0123 reaches setCoinRate
                // as 1.23.
                setCoinRate(NumberUtils.toDouble(event.getData().getChangeRate()) * 100);
                // The price is floored to the chart's price precision, and "--" is the fallback
                // text from toStringOrDefault.
                setPriceText(NumberUtils.toStringOrDefault(NumberUtils.formatFloor(NumberUtils.toDouble(event.getData().getLast()), klineFragment.getPricePrecision()), "--"));
            }
        }
    }

    @Override
    public void setSymbol(String symbolTiny) {
        // The passed symbol sets only the header text, shown as SYMBOL/USDT. The favourite icon is
        // refreshed for the current coin.
        tvCoin.setText(symbolTiny.toUpperCase() + "/USDT");
        changeCollect(null);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_light_2;
    }

    @Override
    protected void initViewsAndEvents(View rootView) {
        super.initViewsAndEvents(rootView);
        // The header and favourite icon are filled from the current coin before the chart is
        // added.
        String coinPre = TradeHelper.CrossedRateHelper.getCurrentCoin().getName().toUpperCase();
        tvCoin.setText(coinPre + "/USDT");
        CollectManager.INSTANCE.setCollectIcon(ivCollect, coinPre, "cfd");
        initFragment();
        // The limit of 4 is more than the three pages, so every tab fragment stays attached once
        // it has been created.
        bottomViewPager.setOffscreenPageLimit(4);
        titles[0] = getString(R.string.hyp_tiny_saas_lighting_open);
        titles[1] = getString(R.string.hyp_tiny_saas_current_position);
        titles[2] = getString(R.string.hyp_tiny_saas_plan_position);
        // The three page fragments are created once here, and the adapter returns these same
        // instances. titles and fragments share indices: open, current position, then plan.
        fragments[0] = new io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.LightingOpenFragment();
        fragments[1] = new io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.LightingPostionFragment();
        fragments[2] = new LightingPlanFragment();

        bottomViewPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.length;
            }

            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        bottomViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The tab labels come from the adapter's getPageTitle, so they follow the titles array
        // order.
        bottomTab.setupWithViewPager(bottomViewPager);
        // NewInstanceFactory builds CollectViewModel with its no-argument constructor, scoped to
        // this fragment.
        collectViewModel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(CollectViewModel.class);
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            // When the page is hidden, the chart's history is cached before the chart is told
            // about the change. When it is shown again, the state is also forwarded by hand to the
            // first tab, the open panel.
            klineFragment.saveHistoryToCache();
        }
        klineFragment.onHiddenChanged(hidden);
        if (!hidden) {
            if (fragments[0] != null) {
                fragments[0].onHiddenChanged(false);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The feed is only dropped or taken here when both this page and its parent are visible;
        // while either is hidden, pauseKline and resumeKline handle it. With no parent fragment,
        // neither call is made.
        if (getParentFragment() != null && !getParentFragment().isHidden() && !isHidden()) {
            unsubscribeMarket();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getParentFragment() != null && !getParentFragment().isHidden() && !isHidden()) {
            subscribeMarket();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // When the page starts again, this removes a search dialog that is still added to the
        // child manager but no longer visible.
        if (searchDialog != null && !searchDialog.isVisible() && searchDialog.isAdded()) {
            getChildFragmentManager().beginTransaction().remove(searchDialog).commit();
        }
    }
}
