/*
 * Shows the trading header for the current coin (pair name, 24h change rate, live price, favourite
 * icon) with buy, sell and position buttons, and hosts a child K-line fragment in containerTop3
 * that gets this fragment as its listener. modeType and positionModel are the shared state.
 * EventBus handlers and lifecycle methods set them, and click handlers copy them into the
 * arguments for the trade and position screens. Market streams for the coin's USDT pair are
 * subscribed on resume or data refresh and dropped on pause or leave; onPause and onResume skip
 * this when there is a parent and either it or this fragment is hidden. The current coin is kept
 * in TradeHelper and is read again on each use.
 */
package io.lorravan.contract.sdk.tt.saas.ui.fragment.kline;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import io.lorravan.contract.base.BaseFragment;
import io.lorravan.contract.base.MvpBaseFragment;
import io.lorravan.contract.common.bean.all.LorravanCoinsConfig;
import io.lorravan.contract.common.bean.enumpkg.PermanentKlinePriceEnum;
import io.lorravan.contract.common.event.LorravanScoketEvent;
import io.lorravan.contract.common.event.BizEvent;
import io.lorravan.contract.common.event.CollectChangeEvent;
import io.lorravan.contract.common.event.KlineChangeEvent;
import io.lorravan.contract.common.utlis.ClickGuard;
import io.lorravan.contract.common.utlis.NumberUtils;
import io.lorravan.contract.common.utlis.RouteName;
import io.lorravan.contract.manager.CoinConfigManager;
import io.lorravan.contract.manager.OptionManager;
import io.lorravan.contract.sdk.tt.saas.R;
import io.lorravan.contract.sdk.tt.saas.R2;
import io.lorravan.contract.sdk.tt.saas.SaasSdkManager;
import io.lorravan.contract.sdk.tt.saas.LoginManager;
import io.lorravan.contract.sdk.tt.saas.collect.CollectViewModel;
import io.lorravan.contract.sdk.tt.saas.manager.CollectManager;
import io.lorravan.contract.sdk.tt.saas.ui.SettingsHolder;
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.ContractTradeActivity;
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.ContractTradePage;
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.helper.TradeHelper;
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.infinite.InfinitePositionActivity;
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.presenter.ContractTradePresenter2;
import io.lorravan.contract.sdk.tt.saas.ui.activity.search.fragment.SearchDialogFragment;
import io.lorravan.contract.sdk.tt.saas.ui.fragment.NoServiceFragment;
import io.lorravan.contract.util.ColorTheme;
import io.lorravan.contract.view.ImmediateUpdateColorTextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@RouteName("合约->无限模式")
public class LightingFragment extends MvpBaseFragment implements BaseKlineFragment.KlineValueListener, ContractTradePage {
    @BindView(R2.id.iv_menu)
    ImageView ivMenu;
    @BindView(R2.id.tv_coin)
    TextView tvCoin;
    @BindView(R2.id.tv_mode)
    TextView tvMode;
    @BindView(R2.id.tv_coin_rate)
    TextView tv_coin_rate;
    @BindView(R2.id.tv_coin_price)
    ImmediateUpdateColorTextView tvCoinPrice;
    @BindView(R2.id.tv_position_info)
    TextView tvPositionInfo;
    @BindView(R2.id.btn_holds)
    LinearLayout btnHolds;
    @BindView(R2.id.ivCollect)
    ImageView ivCollect;
    @BindView(R2.id.btn_buy)
    Button btn_buy;
    @BindView(R2.id.btn_sell)
    Button btn_sell;

    // 0: mock, 1: default, 2: actual
    private int modeType = 1;
    /**
     * Position model sent to the trade and position screens. For mode 2 it comes from the "actual"
     * pref, for mode 0 from "fake", and mode 1 forces it to 0 (see onPreLoad and switchMode).
     * switchWarehouseSuccessEvent overwrites it and saves it under the current mode's key.
     */
    private int positionModel = 1;
    private CollectViewModel collectViewModel;
    /**
     * Child chart set by initFragment. It is either the BaseKlineFragment the fragment manager
     * already holds in containerTop3 or a new Light2KlineFragment. Lifecycle, refresh and K-line
     * events are forwarded to it.
     */
    private BaseKlineFragment klineFragment;
    /**
     * Coin search dialog opened from the menu icon. It is set to null on dismiss and on a coin
     * change, and onStart removes it if it is still added but not visible.
     */
    SearchDialogFragment searchDialogFragment;

    /**
     * Returns NoServiceFragment when LoginManager reports a service and the SDK config's service
     * status is 0; in every other case it returns a LightingFragment.
     */
    public static BaseFragment createFragment() {
        if (LoginManager.INSTANCE.hasService() && SaasSdkManager.INSTANCE.getConfig().getServiceStatus() == 0) {
            return new NoServiceFragment();
        } else {
            return new LightingFragment();
        }
    }

    /**
     * rate is already in percent. Zero and positive values get a leading "+" and the rise colour;
     * negative values keep their own minus sign and get the fall colour. The number goes through
     * NumberUtils.formatFloor with 2 digits before "%" is added.
     */
    private void updateChangeRate(double rate) {
        tv_coin_rate.setText(((rate >= 0 ? "+" : "") + NumberUtils.formatFloor(rate, 2) + "%"));
        if (rate < 0) {
            tv_coin_rate.setTextColor(getResources().getColor(ColorTheme.getFallColorRes()));
        } else {
            tv_coin_rate.setTextColor(getResources().getColor(ColorTheme.getRiseColorRes()));
        }
    }

    /**
     * Builds the stream symbol from the lower-cased coin name plus "usdt", so a coin named BTC
     * gives "btcusdt". It then subscribes ticker, K-line (with argument 1), depth and trades on
     * OptionManager.
     */
    private void subscribeKline() {
        String symbol = TradeHelper.INSTANCE.getCurrentCoin().getName().toLowerCase() + "usdt";
        OptionManager.INSTANCE.subscribeTicker(symbol);
        OptionManager.INSTANCE.subscribeKline(symbol, 1);
        OptionManager.INSTANCE.subscribeDepth(symbol);
        OptionManager.INSTANCE.subscribeTrades(symbol);
    }

    /**
     * Drops the same four streams for the symbol of the coin that is current at call time, then
     * also calls OptionManager.unsubscribeAll.
     */
    private void unsubscribeKline() {
        String symbol = TradeHelper.INSTANCE.getCurrentCoin().getName().toLowerCase() + "usdt";
        OptionManager.INSTANCE.unsubscribeTicker(symbol);
        OptionManager.INSTANCE.unsubscribeKline(symbol, 1);
        OptionManager.INSTANCE.unsubscribeDepth(symbol);
        OptionManager.INSTANCE.unsubscribeTrades(symbol);
        OptionManager.INSTANCE.unsubscribeAll();
    }

    /**
     * Adds a new LightKlineFragment to containerTop3 unless one is already there, in which case
     * that one is reused. commitAllowingStateLoss lets the commit run even after state is saved.
     */
    private void initFragment() {
        // Looked up through getFragmentManager(), the same manager the add below uses, not the
        // child manager that holds the search dialog.
        Fragment existing = getFragmentManager().findFragmentById(R.id.containerTop3);
        if (existing instanceof BaseKlineFragment) {
            klineFragment = (BaseKlineFragment) existing;
            klineFragment.setListener(this);
            return;
        }
        klineFragment = new Light2KlineFragment();
        klineFragment.setListener(this);
        Bundle b = new Bundle();
        b.putString("contract_type", "KLINE_TYPE_LIGHT");
        klineFragment.setArguments(b);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.add(R.id.containerTop3, klineFragment);
        transaction.show(klineFragment);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Restores what onLeave stops: it resubscribes the coin's streams and re-enables chart
     * refresh.
     */
    @Override
    public void onDataRefresh() {
        subscribeKline();
        if (klineFragment != null) {
            klineFragment.enableRefresh();
        }
    }

    /**
     * Only events tagged KLINE_TYPE_LIGHT2 reach the chart; all others are ignored. There is no
     * null check, so klineFragment must already be set by initFragment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void KlineChange(KlineChangeEvent event) {
        if (event.kline_type.equals("KLINE_TYPE_LIGHT2")) {
            klineFragment.KlineChange(event);
        }
    }

    @Override
    public int getPageType() {
        return 2;
    }

    /**
     * Derives positionModel from modeType. Mode 0 reads the "fake" pref and mode 2 the "actual"
     * pref, each defaulting to 0; mode 1 uses 0. Any other modeType leaves positionModel
     * unchanged.
     */
    @Override
    protected void onPreLoad() {
        super.onPreLoad();
        switch (modeType) {
            case 0:
                positionModel = SettingsHolder.Companion.getPrefs().getInt("fake", 0);
                break;
            case 1:
                positionModel = 0;
                break;
            case 2:
                positionModel = SettingsHolder.Companion.getPrefs().getInt("actual", 0);
                break;
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_contract_trade;
    }

    @Override
    protected void initViewsAndEvents(View view) {
        super.initViewsAndEvents(view);

        tvCoin.setText(TradeHelper.INSTANCE.getCurrentCoin().getName().toUpperCase() + "/USDT");
        updateCoinTextSize();
        CollectManager.INSTANCE.setCollectIcon(ivCollect, TradeHelper.INSTANCE.getCurrentCoin().getName().toUpperCase(), "cfd");
        initFragment();
        int position_model = SettingsHolder.Companion.getPrefs().getInt("actual", 0);
        // Scoped to this fragment. NewInstanceFactory builds CollectViewModel through its
        // no-argument constructor.
        collectViewModel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(CollectViewModel.class);
        positionModel = position_model;
        // switchMode replaces the positionModel read just above whenever modeType is not 2. With
        // the default modeType 1 it ends up 0; in mode 2 it reads "actual" again.
        switchMode(modeType);
        btn_buy.setBackgroundResource(ColorTheme.getOrderBgResId());
        btn_sell.setBackgroundResource(ColorTheme.getMarketBgRes());
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    /**
     * Forwards visibility to the chart and has it save its history to cache each time this
     * fragment becomes hidden. klineFragment must be set by then.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        klineFragment.onHiddenChanged(hidden);
        if (hidden) {
            klineFragment.saveHistoryToCache();
        }
    }

    /**
     * With no parent it always unsubscribes. With a parent, it unsubscribes only when neither the
     * parent nor this fragment is hidden. onResume uses the same test, so the two calls stay
     * paired.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (getParentFragment() == null || !(getParentFragment().isHidden() || isHidden())) {
            unsubscribeKline();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getParentFragment() == null || !(getParentFragment().isHidden() || isHidden())) {
            subscribeKline();
        }
    }

    /**
     * A search dialog that is still added to the child manager but not visible is removed, so it
     * does not stay attached after the fragment starts again.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (searchDialogFragment != null && !searchDialogFragment.isVisible() && searchDialogFragment.isAdded()) {
            getChildFragmentManager().beginTransaction().remove(searchDialogFragment).commit();
        }
    }

    /**
     * Dispatches on view id. Buy and sell build the same bundle (mode, position model, coin name
     * and displayed price) and differ only in direction, "long" or "short". Position info opens
     * InfinitePositionActivity with modeType as its last argument for modes 0 and 1. Every trade
     * or position action sends a logged-out user to login.
     */
    @OnClick({R2.id.iv_menu, R2.id.ivCollect, R2.id.tv_mode, R2.id.btn_buy, R2.id.btn_sell, R2.id.btn_holds, R2.id.tv_position_info})
    public void onViewClicked(View view) {
        Bundle bundle = new Bundle();
        int i = view.getId();
        if (i == R.id.iv_menu) {
            // Menu clicks are ignored while ClickGuard.isWithinInterval(1000) reports a recent
            // click, so rapid taps do not stack dialogs.
            if (ClickGuard.isWithinInterval(1000))
                return;
            searchDialogFragment = SearchDialogFragment.Companion.newInstance(1);
            searchDialogFragment.show(getChildFragmentManager(), "Dialog");
            // Clearing the field on dismiss keeps onStart and refreshData from acting on a closed
            // dialog.
            searchDialogFragment.setOnDismissListener(dialog -> LightingFragment.this.searchDialogFragment = null);
        } else if (i == R.id.tv_position_info) {
            if (LoginManager.isLogin()) {
                switch (modeType) {
                    case 0:
                        InfinitePositionActivity.Launcher.start(requireContext(), positionModel, 0);
                        break;
                    case 1:
                        InfinitePositionActivity.Launcher.start(requireContext(), positionModel, 1);
                        break;
                }
            } else {
                LoginManager.getAppHelper().toLogin(requireActivity());
            }
        } else
            if (i == R.id.tv_mode) {
        } else if (i == R.id.btn_buy) {
            if (LoginManager.isLogin()) {
                bundle.putInt("modeType", modeType);
                bundle.putInt("positionModel", positionModel);
                bundle.putString("direction", "long");
                bundle.putString("coins", TradeHelper.INSTANCE.getCurrentCoin().getName());
                bundle.putDouble("price", NumberUtils.toDouble(tvCoinPrice.getText().toString()));
                startActivity(ContractTradeActivity.class, bundle);
            } else {
                LoginManager.getAppHelper().toLogin(requireActivity());
            }
        } else if (i == R.id.btn_sell) {
            if (LoginManager.isLogin()) {
                bundle.putInt("modeType", modeType);
                bundle.putInt("positionModel", positionModel);
                bundle.putString("direction", "short");
                bundle.putString("coins", TradeHelper.INSTANCE.getCurrentCoin().getName());
                bundle.putDouble("price", NumberUtils.toDouble(tvCoinPrice.getText().toString()));
                startActivity(ContractTradeActivity.class, bundle);
            } else {
                LoginManager.getAppHelper().toLogin(requireActivity());
            }
        } else if (i == R.id.ivCollect) {
            String name = TradeHelper.INSTANCE.getCurrentCoin().getName().toUpperCase();
            // Toggles the favourite. If the upper-case name is already in the "cfd" list, it is
            // cancelled through the view model and removed from CollectManager; otherwise it is
            // collected and prepended. The posted CollectChangeEvent also reaches changeCollect
            // here, which redraws the icon.
            if (CollectManager.INSTANCE.loadItems("cfd", true).contains(name)) {
                collectViewModel.cancelCoin(name, "cfd");
                CollectManager.INSTANCE.removeItem(name, "cfd");
            } else {
                collectViewModel.collectCoin(name, "cfd");
                CollectManager.INSTANCE.prependItem(name, "cfd");
            }
            EventBus.getDefault().post(new CollectChangeEvent());
        }
    }

    /**
     * On a coin change, closes any open search dialog and clears the reference.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(BizEvent.Permanent.ChangeCoin event) {
        if (searchDialogFragment != null) {
            searchDialogFragment.dismiss();
            searchDialogFragment = null;
        }
    }

    /**
     * Skips events with no data or no last value and events whose price type is not NEWEST. It
     * updates the rate only when the event's base matches the current coin's base, ignoring case.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMarketData(LorravanScoketEvent event) {
        if (event.getData() == null || event.getData().getLast() == null)
            return;
        if (event.getData().getPriceType() != PermanentKlinePriceEnum.NEWEST)
            return;
        if (TradeHelper.INSTANCE.getCurrentCoin().getBase().equalsIgnoreCase(event.getBase())) {
            // changeRate is scaled to percent, so 0.05 becomes 5.0 and is shown with a "+" and the
            // rise colour.
            double changeFor24 = NumberUtils.toDouble(event.getData().getChangeRate()) * 100;
            updateChangeRate(changeFor24);
        }
    }

    /**
     * Sticky, so a SwitchType posted before this fragment registers on EventBus is still delivered
     * once it registers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void setContractType(BizEvent.Lighting.SwitchType switchType) {
        switchMode(switchType.type);
    }

    /**
     * Enters mode 0. onPreLoad reloads positionModel from the "fake" pref; the mode label and
     * holds button are hidden and the warehouse info text is shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void switchMock(BizEvent.Lighting.SwitchMock event) {
        modeType = 0;
        onPreLoad();
        tvMode.setVisibility(View.GONE);
        btnHolds.setVisibility(View.GONE);
        tvPositionInfo.setText(getString(R.string.hyp_tiny_saas_warehouse_info));
    }

    /**
     * Saves the new position model under the key of the current mode. In mode 1 it is kept only in
     * memory, and the next onPreLoad or switchMode resets it to 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void switchWarehouseSuccessEvent(BizEvent.Permanent.SwitchWarehouseSuccess event) {
        positionModel = event.mode;
        switch (modeType) {
            case 0:
                SettingsHolder.Companion.getPrefs().putInt("fake", positionModel);
                break;
            case 2:
                SettingsHolder.Companion.getPrefs().putInt("actual", positionModel);
                break;
        }
    }

    @Override
    public int getTitleRes() {
        return R.string.hyp_tiny_saas_infinite_mode;
    }

    /**
     * Updates the header and icon at once; the first changeCollect still uses the old current
     * coin. The coin is changed only for a non-empty symbol that differs from the current name
     * (ignoring case) and has a coin config. Then the symbol and price precision are saved to
     * prefs, and name, base, precision and id are copied into TradeHelper's current coin before
     * the icon is redrawn. With no config, the header shows the new symbol while the current coin
     * stays as it was.
     */
    @Override
    public void setSymbol(String symbol) {
        tvCoin.setText(symbol.toUpperCase() + "/USDT");
        updateCoinTextSize();
        changeCollect(null);
        if (!TextUtils.isEmpty(symbol) && !TextUtils.equals(symbol.toLowerCase(), TradeHelper.INSTANCE.getCurrentCoin().getName().toLowerCase())) {
            LorravanCoinsConfig lorravanCoinsConfig = CoinConfigManager.INSTANCE.getCoinConfig(symbol);
            if (lorravanCoinsConfig == null) {
                return;
            }
            SettingsHolder.Companion.getPrefs().putString("current_coin", symbol);
            SettingsHolder.Companion.getPrefs().putInt("current_coin_precision", lorravanCoinsConfig.getPricePrecision());
            TradeHelper.INSTANCE.getCurrentCoin().setName(lorravanCoinsConfig.getName());
            TradeHelper.INSTANCE.getCurrentCoin().setBase(lorravanCoinsConfig.getBase());
            TradeHelper.INSTANCE.getCurrentCoin().setPricePrecision(lorravanCoinsConfig.getPricePrecision());
            TradeHelper.INSTANCE.getCurrentCoin().setId(lorravanCoinsConfig.getId());
            changeCollect(null);
        }
    }

    /**
     * Called by EventBus and directly with null. The event is not read; the icon is redrawn from
     * the current coin's upper-case name in the "cfd" list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeCollect(CollectChangeEvent event) {
        String name = TradeHelper.INSTANCE.getCurrentCoin().getName().toUpperCase();
        CollectManager.INSTANCE.setCollectIcon(ivCollect, name, "cfd");
    }

    /**
     * Every value other than 2 maps to mode 1, including 0, so mode 0 is entered only through
     * switchMock. Mode 2 shows the mode label and holds button and restores positionModel from
     * "actual". Mode 1 hides both and sets positionModel to 0.
     */
    public void switchMode(int modelType) {
        if (modelType == 2) {
            modeType = 2;
            tvMode.setVisibility(View.VISIBLE);
            positionModel = SettingsHolder.Companion.getPrefs().getInt("actual", 0);
            btnHolds.setVisibility(View.VISIBLE);
            tvPositionInfo.setText(getString(R.string.hyp_tiny_saas_lighting_history_position));
        } else {
            modeType = 1;
            tvMode.setVisibility(View.GONE);
            positionModel = 0;
            btnHolds.setVisibility(View.GONE);
            tvPositionInfo.setText(getString(R.string.hyp_tiny_saas_warehouse_info));
        }
    }

    /**
     * Text size changes only when the length of the shown text changes: 14 or more characters give
     * size 12, shorter text gives 15. For example, a 15-character price drops to 12, and going
     * from "65000.1" to "65000.12" sets 15. The colour comes from ColorTheme.getPriceChangeColor
     * with the old and new text parsed as doubles, and is applied immediately.
     */
    @Override
    public void setPriceText(String price) {
        String text = tvCoinPrice.getText().toString();
        tvCoinPrice.setText(price);
        String now = tvCoinPrice.getText().toString();
        if (text.length() != now.length()) {
            if (now.length() >= 14) {
                tvCoinPrice.setTextSize(12);
            } else {
                tvCoinPrice.setTextSize(15);
            }
        }
        tvCoinPrice.setImmediateTextColor(getResources().getColor(ColorTheme.getPriceChangeColor(NumberUtils.toDouble(text), NumberUtils.toDouble(now))));
    }

    /**
     * Compares against the full "COIN/USDT" text: "BTC/USDT" has 8 characters and gets 18, while
     * "DOGE2/USDT" has 10 and gets 15.
     */
    public void updateCoinTextSize() {
        if (tvCoin.getText().length() >= 10) {
            tvCoin.setTextSize(15);
        } else {
            tvCoin.setTextSize(18);
        }
    }

    /**
     * Stops the coin's streams and chart refresh when the page is left.
     */
    @Override
    public void onLeave() {
        unsubscribeKline();
        if (klineFragment != null) {
            klineFragment.disableRefresh();
        }
    }

    @Override
    protected ContractTradePresenter2 createPresenter() {
        return null;
    }
}
