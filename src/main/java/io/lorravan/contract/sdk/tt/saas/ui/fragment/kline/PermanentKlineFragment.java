/*
 * Drives a contract K-line screen: a header with the current pair, price, change rate and 24h
 * cells, a chart child fragment, a depth/deal pager, and buttons that hand off to buy, sell, spot,
 * grid and follow flows. The chart child reports prices back through the listener callbacks this
 * class implements, while EventBus subscribers take socket ticks, mark-price pushes, coin switches
 * and collect changes and write them into the header. The price type kept in TradeHelper is shared
 * state that decides which feed fills the high/low and rate cells and which price fills the
 * secondary price cell. Market subscriptions for the current coin open in onResume and close in
 * onPause.
 */
package io.lorravan.contract.sdk.tt.saas.ui.fragment.kline;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;


import app.util.NumberFormatKt;

import io.lorravan.contract.base.MvpBaseFragment;
import io.lorravan.contract.common.AccountProvider;
import io.lorravan.contract.common.bean.all.LorravanCoinsConfig;
import io.lorravan.contract.common.bean.all.LorravanUserBalances;
import io.lorravan.contract.common.bean.all.LorravanUserUsableBalances;
import io.lorravan.contract.common.bean.enumpkg.PermanentKlinePriceEnum;
import io.lorravan.contract.common.bean.socket.market.SocketTickerBean;
import io.lorravan.contract.common.dialog.SingleSelectTextBottomDialog;
import io.lorravan.contract.common.event.LorravanPermanentScoketEvent;
import io.lorravan.contract.common.event.LorravanScoketEvent;
import io.lorravan.contract.common.event.BizEvent;
import io.lorravan.contract.common.event.CollectChangeEvent;
import io.lorravan.contract.common.event.FreshEvent;
import io.lorravan.contract.common.event.KlineChangeEvent;
import io.lorravan.contract.common.event.MarkPriceTickerEvent;
import io.lorravan.contract.common.event.SpotEvent;
import io.lorravan.contract.common.utlis.ClickGuard;
import io.lorravan.contract.common.utlis.DummyLog;
import io.lorravan.contract.common.utlis.LocaleUtils;
import io.lorravan.contract.common.utlis.NumberFormatter;
import io.lorravan.contract.common.utlis.NumberUtils;
import io.lorravan.contract.common.utlis.RouteName;
import io.lorravan.contract.manager.CoinConfigManager;
import io.lorravan.contract.manager.CurrencyManager;
import io.lorravan.contract.manager.MarketManager;
import io.lorravan.contract.manager.OptionManager;
import io.lorravan.contract.sdk.tt.saas.LoginManager;
import io.lorravan.contract.sdk.tt.saas.R;
import io.lorravan.contract.sdk.tt.saas.collect.CollectViewModel;
import io.lorravan.contract.sdk.tt.saas.manager.CollectManager;
import io.lorravan.contract.sdk.tt.saas.ui.SettingsHolder;
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.helper.TradeHelper;
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.presenter.ContractTradePresenter2;
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.presenter.ContractTradeView;
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.strategy.StrategyTradeActivity;
import io.lorravan.contract.sdk.tt.saas.ui.activity.search.fragment.SearchDialogFragment;
import io.lorravan.contract.util.ColorTheme;
import io.lorravan.contract.util.CoinCountHelper;
import io.lorravan.contract.util.Constants;
import io.lorravan.contract.util.NumberFormatUtils;
import io.lorravan.contract.view.ImmediateUpdateColorTextView;
import io.lorravan.contract.view.KLineTargetItemViewVersion2;
import io.lorravan.contract.widget.LorravanTabLayout;
import io.lorravan.contract.widget.LocalCoinExchangeNumberView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@RouteName("永续合约K线图")
public class PermanentKlineFragment extends MvpBaseFragment<ContractTradePresenter2> implements ContractTradeView, BaseKlineFragment.KlineValueListener, KlineTradeActions {

    /**
     * Created and attached in initFragment; price-type switches and K-line change events are
     * forwarded to it, so it must exist before either can happen.
     */
    protected PermanentKlineViewFragment klineViewFragment;

    @BindView(R.id.ivRight)
    ImageView ivBack;
    @BindView(R.id.tv_toggle_price_type)
    TextView tvTogglePriceType;
    @BindView(R.id.iv_collect)
    ImageView ivCollect;
    @BindView(R.id.iv_downTriangle)
    ImageView ivDownTriangle;
    @BindView(R.id.tv_mode)
    TextView tvMode;
    @BindView(R.id.btn_buy)
    TextView tvBtnBuy;
    @BindView(R.id.btn_sell)
    TextView tvBtnSell;

    @BindView(R.id.tv_pair)
    TextView tvPair;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_price)
    ImmediateUpdateColorTextView tvPrice;
    @BindView(R.id.tv_price_localcoin)
    LocalCoinExchangeNumberView tvPriceLocalCoin;
    @BindView(R.id.tv_rate)
    TextView tvRate;
    @BindView(R.id.klineTarget24hChengJiaoLiang)
    KLineTargetItemViewVersion2 klineTarget24hChengJiaoLiang;
    @BindView(R.id.klineTarget24hChengJiaoE)
    KLineTargetItemViewVersion2 klineTarget24hChengJiaoE;
    @BindView(R.id.klineTargetMarkPrice)
    KLineTargetItemViewVersion2 klineTargetMarkPrice;
    @BindView(R.id.klineTarget24hHigh)
    KLineTargetItemViewVersion2 klineTarget24hHigh;
    @BindView(R.id.klineTarget24hLow)
    KLineTargetItemViewVersion2 klineTarget24hLow;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tabLayout)
    LorravanTabLayout tabLayout;
    @BindView(R.id.tv_bottom_button_spot)
    TextView tvBottomBtnSpot;
    @BindView(R.id.tv_bottom_button_grid)
    TextView tvBottomBtnGrid;
    @BindView(R.id.tv_bottom_button_follow)
    TextView tvBottomBtnFollow;

    /**
     * Rebuilt on every showModePopup call; only the latest instance is kept for dismissing.
     */
    private PopupWindow modePopup;
    /**
     * Fixed at 2 in this class, so onPreLoad reads the "actual" preference, and the same value
     * goes to every switchPositionMode call.
     */
    private int dataSource = 2;
    /**
     * 0 or 1; it picks the mode label text and which popup entry is highlighted, and any other
     * value leaves both untouched.
     */
    private int tradeMode = 1;
    /**
     * Non-null only while a search dialog opened from the pair header is live; it is cleared on
     * dismiss, on coin change and in onStart.
     */
    SearchDialogFragment searchDialog;
    private CollectViewModel collectViewModel;

    /**
     * Guards against the popup never having been built or already being closed, because every
     * popup button calls this.
     */
    private void dismissModePopup() {
        if (modePopup != null && modePopup.isShowing()) {
            modePopup.dismiss();
        }
    }

    /**
     * Maps a mark-price ticker onto the socket DataBean so updateHighLow and updateRateFromTicker
     * can serve both feeds. Close is copied as is, last also takes the close, and the rise value
     * becomes changeRate; a null high, low, open or rise throws here, and the calling subscriber's
     * try block absorbs it.
     */
    @NonNull
    private LorravanPermanentScoketEvent.DataBean convertTicker(SocketTickerBean data) {
        LorravanPermanentScoketEvent.DataBean dataBean = new LorravanPermanentScoketEvent.DataBean();
        dataBean.setAmount(data.getAmount());
        dataBean.setClose(data.getClose());
        dataBean.setHigh(data.getHigh().toString());
        dataBean.setLow(data.getLow().toString());
        dataBean.setLast(data.getClose().toString());
        dataBean.setOpen(data.getOpen().toString());
        dataBean.setChangeRate(data.getRose().toString());
        return dataBean;
    }

    private void initViewPager() {
        // Both pages are created once and held for the adapter's lifetime, so getItem returns the
        // same instances.
        Fragment[] fragments = {new PermanentDepthFragment(), new PermanentKlineDealFragment()};
        viewPager.setAdapter(new FragmentStatePagerAdapter(
                getChildFragmentManager()
        ) {
            // Titles are indexed by page position, so the string array needs at least as many
            // entries as fragments, in the same order.
            private String[] titles = getResources().getStringArray(R.array.permanentKlineTabTitle);

            @Override
            public int getCount() {
                return fragments.length;
            }

            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Nullable
            @org.jetbrains.annotations.Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        tabLayout.setSelectTabAppearance(R.style.TextView_Contract_History_tab_select);
        tabLayout.setUseBoldText(true);
        // Bound after the tab style is set, so the tabs built from the pager pick up the selected
        // appearance.
        tabLayout.setupWithViewPager(viewPager);
    }

    private void onPriceTypeClick(View view) {
        showPriceTypeDialog();
    }

    private void onCollectClick(View view) {
        // Rapid repeat taps are dropped so one gesture cannot add and then remove the same
        // favourite.
        if (ClickGuard.isRapidClick()) {
            return;
        }

        String symbol = TradeHelper.INSTANCE.getCurrentCoin().getName().toUpperCase();
        CollectManager mgr = CollectManager.INSTANCE;
        // The saved list decides the direction of the toggle: a symbol already present is removed
        // on the server and locally, otherwise it is added on the server and put at the front of
        // the local list.
        List<String> list = mgr.loadItems("cfd", true);
        if (list.contains(symbol)) {
            collectViewModel.cancelCoin(symbol, "cfd");
            mgr.removeItem(symbol, "cfd");
            LoginManager.getAppHelper().showToast(getString(R.string.hyp_tiny_saas_add_collect_removed), Toast.LENGTH_SHORT);
        } else {
            collectViewModel.collectCoin(symbol, "cfd");
            mgr.prependItem(symbol, "cfd");
            LoginManager.getAppHelper().showToast(getString(R.string.hyp_tiny_saas_add_select_success), Toast.LENGTH_SHORT);
        }
        mgr.playBounceAnimation(view);
        // This fragment also subscribes to CollectChangeEvent, so changeCollect runs and redraws
        // the star from the list just changed.
        EventBus.getDefault().post(new CollectChangeEvent());
    }

    private void initFragment() {
        klineViewFragment = createKlineViewFragment();
        // The listener is set before the child is added, so its first value callbacks already
        // reach this fragment.
        klineViewFragment.setKlineValueListener(this);
        Bundle bundle = new Bundle();
        // The same type string is what KlineChange matches, so events for other chart kinds are
        // not forwarded to this child.
        bundle.putString("contract_type", "KLINE_TYPE_PERMANENT");
        klineViewFragment.setArguments(bundle);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.add(R.id.fl_kline, klineViewFragment);
        transaction.show(klineViewFragment);
        transaction.commitAllowingStateLoss();
    }

    private void onSpotClick(View v) {
        jumpToSpot();
    }

    private void onGridClick(View v) {
        openStrategyTrade();
    }

    private void onFollowClick(View v) {
        openFollowTrade();
    }

    private void update24hVolume(LorravanPermanentScoketEvent.DataBean dataBean) {
        if (dataBean == null) {
            klineTarget24hChengJiaoE.setValue("--");
            klineTarget24hChengJiaoLiang.setValue("--");
            return;
        }
        // Volume is amount divided by close, shown with 2 decimals, e.g. amount 5000 at close 2
        // gives 2500; the second cell shows the raw amount in abbreviated form.
        klineTarget24hChengJiaoLiang.setValue(NumberFormatUtils.formatDecimal(dataBean.getAmount()
                / dataBean.getClose(), 2));
        klineTarget24hChengJiaoE.setValue(NumberFormatUtils.formatAbbreviated(dataBean.getAmount()));
    }

    private void updateHighLow(LorravanPermanentScoketEvent.DataBean bean) {
        if (bean == null) {
            klineTarget24hHigh.setValue("--");
            klineTarget24hLow.setValue("--");
            return;
        }
        // Without the coin config there is no price precision, so the high and low cells keep
        // whatever they showed before.
        LorravanCoinsConfig coins = CoinConfigManager.INSTANCE.getCurrentConfig();
        if (coins != null) {
            // Values are floored to the coin's price precision and then given thousands
            // separators, e.g. 12345.678 at precision 2 becomes 12,345.67.
            klineTarget24hHigh.setValue(NumberFormatter.instance
                    .insertThousandsSeparators(NumberUtils.formatFloor(
                            NumberUtils.toDouble(bean.getHigh()),
                            coins.getPricePrecision())));
            klineTarget24hLow.setValue(NumberFormatter.instance
                    .insertThousandsSeparators(NumberUtils.formatFloor(
                            NumberUtils.toDouble(bean.getLow()),
                            coins.getPricePrecision())));
        }
    }

    // Only applies while the newest price is the selected price type
    private void updateMarkPriceNewest(double price) {
        // Fed by mark-price pushes in refreshMarkPriceEvent, so while the chart shows the newest
        // price, this cell shows the mark price, matching the title set in showPriceTypeDialog. A
        // negative price, such as the -1 sent on a coin switch, shows "--".
        TradeHelper helper = TradeHelper.INSTANCE;
        PermanentKlinePriceEnum priceTypeSelect = helper.getPriceType();
        if (priceTypeSelect == PermanentKlinePriceEnum.NEWEST) {
            if (price < 0) {
                klineTargetMarkPrice.setValue("--");
            } else {
                klineTargetMarkPrice.setValue(NumberFormatter.instance.insertThousandsSeparators(NumberFormatKt.formatFixed(price,
                        CoinCountHelper.INSTANCE.getPricePrecision(helper.getCurrentCoin()))));
            }
        }
    }

    // Only applies while the mark price is the selected price type
    private void updateMarkPriceMarked(double price) {
        // Fed by the ticker close in observeSingleTicker, so while the chart shows the mark price,
        // this cell shows the last price; a negative price shows "--".
        TradeHelper helper = TradeHelper.INSTANCE;
        PermanentKlinePriceEnum priceTypeSelect = helper.getPriceType();
        if (priceTypeSelect == PermanentKlinePriceEnum.MARKED) {
            if (price < 0) {
                klineTargetMarkPrice.setValue("--");
            } else {
                klineTargetMarkPrice.setValue(NumberFormatter.instance.insertThousandsSeparators(NumberFormatKt.formatFixed(price,
                        CoinCountHelper.INSTANCE.getPricePrecision(helper.getCurrentCoin()))));
            }
        }
    }

    private void updateModeText() {
        // The locale is refreshed before the strings are read, so the label follows the current
        // app language.
        LocaleUtils.updateLocale(getContext());
        switch (tradeMode) {
            case 0:
                tvMode.setText(getString(R.string.hyp_tiny_saas_zhucang_model));
                break;
            case 1:
                tvMode.setText(getString(R.string.hyp_tiny_saas_all_model));
                break;
        }
    }

    private void showModePopup() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.contract_trade_mode_pup, null, false);
        // The trailing true makes the popup focusable, so a back press or outside tap can close it
        // together with setOutsideTouchable.
        modePopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        TextView global = contentView.findViewById(R.id.tv_model_qc);
        TextView partial = contentView.findViewById(R.id.tv_model_zc);
        View close = contentView.findViewById(R.id.iv_close);
        global.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissModePopup();
                // The popup is closed before the request; the label only changes later, when the
                // presenter calls onPositionModeSwitched.
                presenter.switchPositionMode(1, 0, dataSource);
            }
        });
        partial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissModePopup();
                presenter.switchPositionMode(1, 1, dataSource);
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissModePopup();
            }
        });

        // The entry for the current tradeMode gets the theme colour and the other gets the plain
        // colour: mode 0 highlights the partial entry, mode 1 the global one.
        switch (tradeMode) {
            case 0:
                partial.setTextColor(getResources().getColor(R.color.hyp_tiny_saas_main_theme));
                global.setTextColor(getResources().getColor(R.color.hyp_tiny_saas_color_1111111));
                break;
            case 1:
                global.setTextColor(getResources().getColor(R.color.hyp_tiny_saas_main_theme));
                partial.setTextColor(getResources().getColor(R.color.hyp_tiny_saas_color_1111111));
                break;
        }

        modePopup.setOutsideTouchable(true);
        modePopup.setTouchable(true);
        // Anchored to the fragment's root view and pinned to the bottom edge at full width.
        modePopup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    private void showPriceTypeDialog() {
        List<String> titles = Arrays.asList(
                getString(R.string.hyp_tiny_saas_last_price_type),
                getString(R.string.hyp_tiny_saas_mark_price)
        );
        List<String> indexes = new ArrayList<>(titles);
        // Position 0 is the newest price and 1 the mark price, matching the order of the titles
        // above.
        final int current = TradeHelper.INSTANCE.getPriceType() == PermanentKlinePriceEnum.NEWEST ? 0 : 1;

        SingleSelectTextBottomDialog dialog = SingleSelectTextBottomDialog.Companion.newInstance(
                indexes,
                current,
                new Function2<SingleSelectTextBottomDialog, Integer, Unit>() {
                    @Override
                    public Unit invoke(SingleSelectTextBottomDialog dialog, Integer integer) {
                        dialog.dismiss();
                        // Picking the entry that is already selected only closes the dialog, so
                        // the chart is not reloaded for nothing.
                        if (integer.intValue() == current) {
                            return null;
                        }
                        // The toggle shows the chosen type, while the secondary cell is retitled
                        // to the other type, because it always shows the price the chart is not
                        // plotting.
                        if (integer.intValue() == 0) {
                            tvTogglePriceType.setText(R.string.hyp_tiny_saas_last_price_type);
                            klineTargetMarkPrice.setTitle(getString(R.string.hyp_tiny_saas_mark_price));
                            applyPriceType(PermanentKlinePriceEnum.NEWEST);
                        } else if (integer.intValue() == 1) {
                            tvTogglePriceType.setText(R.string.hyp_tiny_saas_mark_price);
                            klineTargetMarkPrice.setTitle(getString(R.string.hyp_tiny_saas_last_price_type));
                            applyPriceType(PermanentKlinePriceEnum.MARKED);
                        }
                        return null;
                    }
                }
        );
        dialog.show(getChildFragmentManager(), "showPriceTypeDialog");
    }

    private void applyPriceType(PermanentKlinePriceEnum type) {
        // The type is stored in the shared TradeHelper between stopping and reloading, so the old
        // stream ends first and the reload starts with the new type in place.
        klineViewFragment.stopKline();
        TradeHelper.INSTANCE.setPriceType(type);
        klineViewFragment.reloadKline();
    }

    @Override
    public void jumpToSpot() {
        // The spot pair is built as coin name plus "usdt"; when the market has no config for it,
        // the jump falls back to btc/usdt.
        String tradingPair = TradeHelper.INSTANCE.getCurrentCoin().getName() + "usdt";
        LorravanCoinsConfig coinsConfig = MarketManager.INSTANCE.getSpotConfig(tradingPair);
        SpotEvent.ChangeCoin changeCoin = coinsConfig != null ?
                new SpotEvent.ChangeCoin(coinsConfig.getBase(), coinsConfig.getQuote()) :
                new SpotEvent.ChangeCoin("btc", "usdt");
        changeCoin.needJump = true;
        // The host activity is finished before the event goes out, and needJump asks the receiver
        // to open the spot screen.
        requireActivity().finish();
        EventBus.getDefault().post(changeCoin);
    }

    @Override
    public void onBuyClicked() {
        // This fragment also subscribes to ChangeCoin, so refreshData runs on this post before the
        // activity finishes; ClickBuyOrSell(true) marks the buy side.
        EventBus.getDefault().post(new BizEvent.Permanent.ChangeCoin(0));
        EventBus.getDefault().post(new BizEvent.Permanent.ClickBuyOrSell(true));
        requireActivity().finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void KlineChange(KlineChangeEvent klineChangeEvent) {
        // Only events tagged with the same type string this fragment gives its chart child are
        // forwarded.
        if (klineChangeEvent.kline_type.equals("KLINE_TYPE_PERMANENT")) {
            klineViewFragment.KlineChange(klineChangeEvent);
        }
    }

    @Override
    public void openFollowTrade() {
        LoginManager.getAppHelper().openFollowTrade(mContext);
    }

    @Override
    protected void onPreLoad() {
        super.onPreLoad();
        // dataSource selects which stored mode to show: 0 reads the "fake" preference, 1 forces
        // mode 0, 2 reads "actual"; a missing preference gives 0.
        switch (dataSource) {
            case 0:
                tradeMode = SettingsHolder.INSTANCE.getPreferences().getInt("fake", 0);
                break;
            case 1:
                tradeMode = 0;
                break;
            case 2:
                tradeMode = SettingsHolder.INSTANCE.getPreferences().getInt("actual", 0);
                break;
        }
        updateModeText();
    }

    @Override
    public void setPrice(double price) {
        // A negative price means no value and shows "--"; otherwise the price is multiplied by the
        // local currency rate and floored to that currency's precision, e.g. 100 at rate 7.2 gives
        // 720 before formatting.
        if (price >= 0) {
            CurrencyManager mgr = CurrencyManager.INSTANCE;
            double localCurrency = mgr.getRate();
            String currencyValue = NumberFormatter.instance
                    .insertThousandsSeparators(NumberUtils.formatFloor(price * localCurrency, mgr.getPrecision()));
            tvPriceLocalCoin.setText("≈ " + mgr.getSymbol() + currencyValue);
        } else {
            tvPriceLocalCoin.setText("--");
        }
    }

    @Override
    public void setPriceText(String price) {
        String priceFormatted = NumberFormatter.instance.insertThousandsSeparators(price);
        DummyLog.infoTagged("---+++", "onPriceChange-----------===" + priceFormatted);
        // The log runs before this check, but the view can be unbound when the chart child reports
        // after teardown, so nothing is drawn then.
        if (tvPrice == null) {
            return;
        }
        // The text shown before the update is captured so the colour can compare the old and new
        // prices.
        String text = tvPrice.getText() != null ? tvPrice.getText().toString() : "";
        // Long prices drop from 25sp to 23sp to fit, e.g. "1,234,567.1234" is 14 characters and
        // gets 23sp.
        if (priceFormatted.length() >= 14) {
            tvPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23f);
        } else {
            tvPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25f);
        }
        tvPrice.setText(priceFormatted);
        final String text2 = tvPrice.getText() != null ? tvPrice.getText().toString() : "";
        // The colour comes from comparing the previous and the new price text, so it reflects the
        // direction of this one tick.
        final int color = ColorTheme.getPriceChangeColor(
                NumberUtils.toDouble(text),
                NumberUtils.toDouble(text2));
        tvPrice.setImmediateTextColor(getResources().getColor(color));
    }

    @Override
    public void showUsableBalances(LorravanUserUsableBalances balances) {
    }

    /**
     * Subclasses can override this to supply a different chart child; initFragment is the only
     * caller.
     */
    protected PermanentKlineViewFragment createKlineViewFragment() {
        return new PermanentKlineViewFragment();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeCollect(CollectChangeEvent collectChangeEvent) {
        // The event argument is never read, which lets refreshData call this with null just to
        // redraw the star for the current coin.
        String symbol = TradeHelper.INSTANCE.getCurrentCoin().getName().toUpperCase();
        CollectManager.INSTANCE.setCollectIcon(ivCollect, symbol, "cfd");
    }

    @Override
    public void setSymbol(String symbol) {
        // The quote is always shown as USDT; the four 24h cells reset to "--" until the next tick
        // for the new symbol arrives.
        tvPair.setText(symbol.toUpperCase() + "USDT");
        klineTarget24hChengJiaoLiang.setTitle(getString(R.string.hyp_tiny_saas_x24h_vol) + "(" + symbol.toUpperCase() + ")");
        klineTarget24hChengJiaoE.setValue("--");
        klineTarget24hChengJiaoLiang.setValue("--");
        klineTarget24hHigh.setValue("--");
        klineTarget24hLow.setValue("--");
    }

    /**
     * Passed to the search dialog; subclasses override it to search a different market type.
     */
    protected int getSearchType() {
        return 2;
    }

    @Override
    public void onPositionModeSwitched(int mode) {
        // Called by the presenter after a switch succeeds, so the label follows the server's
        // answer rather than the tapped entry.
        this.tradeMode = mode;
        updateModeText();
    }

    @Override
    protected ContractTradePresenter2 createPresenter() {
        return new ContractTradePresenter2(this, requireActivity());
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_permanent_kline_version_2;
    }

    @Override
    public void getUserBalances(LorravanUserBalances balances) {
    }

    @Override
    protected void initViewsAndEvents(View view) {
        super.initViewsAndEvents(view);

        TradeHelper tradeHelper = TradeHelper.INSTANCE;
        // The upper-cased coin name from TradeHelper labels the pair, the volume title and the
        // favourite check.
        final String symbol = tradeHelper.getCurrentCoin().getName().toUpperCase();
        tvPair.setText(symbol + "USDT");
        klineTarget24hChengJiaoLiang.setTitle(getString(R.string.hyp_tiny_saas_x24h_vol) + "(" + symbol + ")");
        klineTarget24hChengJiaoE.setTitle(getString(R.string.hyp_tiny_saas_x24h_amt) + "(USDT)");

        CollectManager.INSTANCE.setCollectIcon(ivCollect, symbol, "cfd");

        // The chart child is attached before any price-type logic below, since later handlers call
        // into it.
        initFragment();

        // Loaded here as well as in onPreLoad, so the label is right even if this runs without a
        // preceding onPreLoad.
        tradeMode = SettingsHolder.INSTANCE.getPreferences().getInt("actual", 0);
        {
            // NewInstanceFactory creates the view model with its no-arg constructor, scoped to
            // this fragment.
            ViewModelProvider provider = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory());
            collectViewModel = provider.get(CollectViewModel.class);
        }

        updateModeText();
        final PermanentKlinePriceEnum priceType = tradeHelper.getPriceType();
        final PermanentKlinePriceEnum newest = PermanentKlinePriceEnum.NEWEST;
        // Seeds the secondary cell from cached prices so it is not empty until the first push: the
        // cached last price when the newest type is selected, otherwise the cached mark price.
        // Nothing is shown when the cache has no value.
        if (priceType == newest) {
            Double amount = CoinConfigManager.INSTANCE.getLastPrice(AccountProvider.INSTANCE.getAccount().getCurrentCoin().getName().toLowerCase());
            if (amount != null) {
                updateMarkPriceNewest(amount);
            }
        } else {
            Double amount = CoinConfigManager.INSTANCE.getMarkPrice(AccountProvider.INSTANCE.getAccount().getCurrentCoin().getName().toLowerCase());
            if (amount != null) {
                updateMarkPriceMarked(amount);
            }
        }
        ivDownTriangle.setOnClickListener(new View.OnClickListener() {
            private void onDialogDismissed(DialogInterface di) {
                searchDialog = null;
            }

            @Override
            public void onClick(View v) {
                // Taps within 1000 ms of the last are ignored, so the dialog is not stacked twice;
                // the pair and type labels route through this same click, so they share the guard.
                if (ClickGuard.isWithinInterval(1000)) {
                    return;
                }
                searchDialog = SearchDialogFragment.Companion.newInstance(getSearchType());
                searchDialog.show(getChildFragmentManager(), "Dialog");
                // The reference is cleared on dismiss so onStart and refreshData do not act on a
                // closed dialog.
                searchDialog.setOnDismissListener(di -> onDialogDismissed(di));
            }
        });
        tvPair.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivDownTriangle.performClick();
            }
        });
        tvType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivDownTriangle.performClick();
            }
        });
        tvTogglePriceType.setOnClickListener(v -> onPriceTypeClick(v));
        ivCollect.setOnClickListener(v -> onCollectClick(v));
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requireActivity().finish();
            }
        });

        initViewPager();

        final LoginManager loginMgr = LoginManager.INSTANCE;

        // The toggle shows the selected type and the secondary cell is titled with the other one,
        // the same pairing the price-type dialog applies.
        tvTogglePriceType.setText(tradeHelper.getPriceType() == newest
                ? R.string.hyp_tiny_saas_last_price_type
                : R.string.hyp_tiny_saas_mark_price);
        klineTargetMarkPrice.setTitle(getString(
                tradeHelper.getPriceType() == newest
                        ? R.string.hyp_tiny_saas_mark_price
                        : R.string.hyp_tiny_saas_last_price_type));
        // Each bottom button is shown and wired only when LoginManager enables that feature;
        // hidden buttons get no listener.
        if (loginMgr.isSpotEnabled()) {
            tvBottomBtnSpot.setVisibility(View.VISIBLE);
            tvBottomBtnSpot.setOnClickListener(v -> onSpotClick(v));
        } else {
            tvBottomBtnSpot.setVisibility(View.GONE);
        }

        if (loginMgr.isGridSupported()) {
            tvBottomBtnGrid.setVisibility(View.VISIBLE);
            tvBottomBtnGrid.setOnClickListener(v -> onGridClick(v));
        } else {
            tvBottomBtnGrid.setVisibility(View.GONE);
        }

        if (loginMgr.isFollowEnabled()) {
            tvBottomBtnFollow.setVisibility(View.VISIBLE);
            tvBottomBtnFollow.setOnClickListener(v -> onFollowClick(v));
        } else {
            tvBottomBtnFollow.setVisibility(View.GONE);
        }

        // Buy and sell backgrounds come from ColorTheme, so they follow the user's rise/fall
        // colour setting.
        tvBtnBuy.setBackgroundResource(ColorTheme.getOrderBgResId());
        tvBtnSell.setBackgroundResource(ColorTheme.getMarketBgRes());
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    public void updateRate(double rate) {
        DummyLog.infoTagged("---+++", "onRateChange===" + rate);
        // Non-negative rates get a "+" sign and are floored to 2 decimals, e.g. 1.237 shows
        // "+1.23%"; negative rates use the fall colour and zero counts as a rise.
        tvRate.setText((rate >= 0 ? "+" : "") + NumberUtils.formatFloor(rate, 2) + "%");
        if (rate < 0) {
            tvRate.setTextColor(getResources().getColor(ColorTheme.getFallColorRes()));
        } else {
            tvRate.setTextColor(getResources().getColor(ColorTheme.getRiseColorRes()));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void observeSingleTicker(LorravanPermanentScoketEvent lorravanPermanentScoketEvent) {
        // the feed carries every contract's ticks: only the open contract's are shown
        if (lorravanPermanentScoketEvent == null
                || !TradeHelper.INSTANCE.getCurrentCoin().getName().equalsIgnoreCase(lorravanPermanentScoketEvent.getBase())) {
            return;
        }
        try {
            // Which cells this tick fills depends on the price type: with the newest type it
            // drives high/low and the rate; with the mark type it only fills the secondary cell
            // with the close, while high/low and the rate come from singleMarkPriceTicker.
            LorravanPermanentScoketEvent.DataBean data = lorravanPermanentScoketEvent.getData();
            TradeHelper tradeHelper = TradeHelper.INSTANCE;
            if (tradeHelper.getPriceType() == PermanentKlinePriceEnum.NEWEST) {
                updateHighLow(data);
                updateRateFromTicker(lorravanPermanentScoketEvent.getBase(), data);
            }
            if (tradeHelper.getPriceType() == PermanentKlinePriceEnum.MARKED) {
                double close = data.getClose();
                updateMarkPriceMarked(close);
            }
            // Volume updates for either price type, and the latest bean is kept in a static on
            // Constants where other code can read it.
            update24hVolume(data);
            Constants.permanentDataA = data;
        } catch (Exception ex) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
        OptionManager optionMgr = OptionManager.INSTANCE;
        AccountProvider accountMgr = AccountProvider.INSTANCE;
        // Each unsubscribe mirrors a subscribe made in onResume with the same pair string, so the
        // socket streams only run while this screen is in the foreground.
        optionMgr.unsubscribeMarket(accountMgr.getAccount().getCurrentCoin().getName() + "usdt", 1);
        optionMgr.unsubscribeSymbol(accountMgr.getAccount().getCurrentCoin().getName() + "usdt");
        optionMgr.unsubscribeSymbolData();
    }

    @Override
    public void onResume() {
        super.onResume();
        OptionManager optionMgr = OptionManager.INSTANCE;
        AccountProvider accountMgr = AccountProvider.INSTANCE;
        // The pair string is the account's current coin name plus "usdt", and it must match the
        // one used in onPause for the unsubscribe to reach the same stream.
        optionMgr.subscribeMarket(accountMgr.getAccount().getCurrentCoin().getName() + "usdt", 1);
        optionMgr.subscribeSymbol(accountMgr.getAccount().getCurrentCoin().getName() + "usdt");
        optionMgr.subscribeSymbolData(accountMgr.getAccount().getCurrentCoin().getName() + "usdt");
    }

    @Override
    public void onStart() {
        super.onStart();
        // A search dialog that is still added but no longer visible, for example one left over
        // across a stop and restart, is removed so a second tap can show a fresh one.
        if (searchDialog != null && !searchDialog.isVisible() && searchDialog.isAdded()) {
            getChildFragmentManager().beginTransaction().remove(searchDialog).commit();
            searchDialog = null;
        }
    }

    @OnClick({R.id.tv_mode, R.id.btn_buy, R.id.btn_sell})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_mode:
                // Switching margin mode needs an account, so guests are sent to the login flow
                // instead of seeing the popup.
                if (LoginManager.isLogin()) {
                    showModePopup();
                } else {
                    LoginManager.getAppHelper().toLogin(requireActivity());
                }
                break;
            case R.id.btn_buy:
                onBuyClicked();
                break;
            case R.id.btn_sell:
                onSellClicked();
                break;
        }
    }

    public void updateRateFromTicker(String baseCurrency, LorravanPermanentScoketEvent.DataBean data) {
        // A bean without a last price is ignored, so the rate cell keeps its previous value.
        if (data == null || data.getLast() == null) {
            return;
        }

        if (TradeHelper.INSTANCE.getCurrentCoin().getBase().equalsIgnoreCase(baseCurrency)) {
            // The feed gives the change as a fraction, so it is scaled to a percentage, e.g.
            // 0.0123 becomes 1.23.
            updateRate(NumberUtils.toDouble(data.getChangeRate()) * 100);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(BizEvent.Permanent.ChangeCoin lorravanChangeCoinEvent) {
        // Any open search dialog is closed first, since picking a coin in it leads here.
        if (searchDialog != null) {
            searchDialog.dismiss();
            searchDialog = null;
        }

        // An event with an empty symbol, like the ones posted by the buy and sell buttons, only
        // closes the dialog and leaves the header alone.
        if (!TextUtils.isEmpty(lorravanChangeCoinEvent.getSymbol())) {
            tvPair.setText(lorravanChangeCoinEvent.base.toUpperCase() + lorravanChangeCoinEvent.quote.toUpperCase());
            tvPrice.setText("-.-");
            tvPriceLocalCoin.setText("--");
            changeCollect(null);
            // The -1 clears the secondary cell to "--", but only while the newest type is
            // selected.
            updateMarkPriceNewest(-1);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMarkPriceEvent(BizEvent.Permanent.MarkPriceData data) {
        // Mark-price pushes cover many contracts, so only the one whose name matches the current
        // coin is shown.
        if (TradeHelper.INSTANCE.getCurrentCoin().getName().equalsIgnoreCase(data.markPriceBean.getN())) {
            updateMarkPriceNewest(data.markPriceBean.getP());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMarketData(LorravanScoketEvent lorravanScoketEvent) {
        // Market ticks for the price type that is not selected are dropped, so a stale feed cannot
        // reach the header after a switch.
        if (lorravanScoketEvent.getData().getPriceType() == PermanentKlinePriceEnum.NEWEST
                && TradeHelper.INSTANCE.getPriceType() != PermanentKlinePriceEnum.NEWEST) {
            return;
        }
        if (lorravanScoketEvent.getData().getPriceType() == PermanentKlinePriceEnum.MARKED
                && TradeHelper.INSTANCE.getPriceType() != PermanentKlinePriceEnum.MARKED) {
            return;
        }

        if (lorravanScoketEvent.getData() != null) {
            lorravanScoketEvent.getData().getLast();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshUI(FreshEvent event) {
        if (event == null) {
            return;
        }
        // A refresh event reruns onPreLoad, which reloads the stored margin mode and its label.
        onPreLoad();
    }

    @Override
    public void openStrategyTrade() {
        // The host activity closes before the strategy screen opens, so going back from it does
        // not return here.
        requireActivity().finish();
        StrategyTradeActivity.Launcher.startPage(mContext);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void singleMarkPriceTicker(MarkPriceTickerEvent event) {
        // Only while the chart plots the mark price does this ticker drive the high/low and rate
        // cells; with the newest type, observeSingleTicker handles them.
        if (TradeHelper.INSTANCE.getPriceType() != PermanentKlinePriceEnum.MARKED) {
            return;
        }
        if (event.getData() == null) {
            return;
        }
        try {
            // Conversion or formatting errors for one tick are absorbed, leaving the cells at
            // their previous values.
            LorravanPermanentScoketEvent.DataBean data = convertTicker(event.getData());
            updateHighLow(data);
            updateRateFromTicker(event.getBase(), data);
        } catch (Exception ex) {
        }
    }

    @Override
    public void onSellClicked() {
        // Mirrors onBuyClicked with the sell side: the coin-change post also reaches refreshData
        // here, and ClickBuyOrSell(false) marks the sell side.
        EventBus.getDefault().post(new BizEvent.Permanent.ChangeCoin(0));
        EventBus.getDefault().post(new BizEvent.Permanent.ClickBuyOrSell(false));
        requireActivity().finish();
    }
}
