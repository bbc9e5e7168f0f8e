/*
 * Shows the K-line screen for one option. It has a header with the name, price, change rate and
 * 24h high, low, volume and turnover, a chart child fragment, and a pager with depth and deal
 * tabs. onCreate reads the option name from the arguments. initViewsAndEvents then fills the
 * header from OptionManager's cached quote, attaches the chart, builds the pager and subscribes
 * the option on the socket. After that, EventBus ticker, mark-price, collect and option-change
 * events keep the header current, and the chart reports its price and symbol back through the
 * KlineValueListener callbacks.
 */
package io.lorravan.contract.sdk.tt.saas.option.kline;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;


import io.lorravan.contract.base.MvpBaseFragment;
import io.lorravan.contract.common.bean.all.OptionBean;
import io.lorravan.contract.common.bean.enumpkg.PermanentKlinePriceEnum;
import io.lorravan.contract.common.bean.socket.market.SingleTickerResponse;
import io.lorravan.contract.common.bean.socket.option.OptionSocketBean;
import io.lorravan.contract.common.event.LorravanPermanentScoketEvent;
import io.lorravan.contract.common.event.BizEvent;
import io.lorravan.contract.common.event.CollectChangeEvent;
import io.lorravan.contract.common.event.KlineChangeEvent;
import io.lorravan.contract.common.event.LegendSocketTickerEvent;
import io.lorravan.contract.common.event.OptionChangeEvent;
import io.lorravan.contract.common.utlis.RouteName;
import io.lorravan.contract.common.utlis.NumberUtils;
import io.lorravan.contract.common.utlis.DummyLog;
import io.lorravan.contract.manager.OptionManager;
import io.lorravan.contract.sdk.tt.saas.R;
import io.lorravan.contract.sdk.tt.saas.R2;
import io.lorravan.contract.sdk.tt.saas.collect.CollectViewModel;
import io.lorravan.contract.sdk.tt.saas.manager.CollectManager;
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.SwitchPairDialogFragment;
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.helper.TradeHelper;
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.presenter.ContractTradePresenter2;
import io.lorravan.contract.sdk.tt.saas.ui.fragment.kline.BaseKlineFragment;
import io.lorravan.contract.util.NumberFormatUtils;
import io.lorravan.contract.util.ColorTheme;
import io.lorravan.contract.view.ImmediateUpdateColorTextView;
import io.lorravan.contract.view.KLineTargetItemView;
import io.lorravan.contract.view.option.OptionConfig;
import io.lorravan.contract.widget.LorravanTabLayout;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.util.NumberFormatKt;

@RouteName("永续合约K线图")
public class OptionKlineFragment extends MvpBaseFragment<ContractTradePresenter2> implements BaseKlineFragment.KlineValueListener {

    @BindView(R2.id.tv_pair)
    TextView tvPair;

    @BindView(R2.id.iv_collect)
    ImageView ivCollect;

    @BindView(R2.id.tv_price)
    ImmediateUpdateColorTextView tvPrice;

    @BindView(R2.id.tv_rate)
    TextView tvRate;

    @BindView(R2.id.view_pager)
    ViewPager viewPager;

    @BindView(R2.id.kline_target_24h_high)
    KLineTargetItemView klineTarget24hHigh;

    @BindView(R2.id.kline_target_24h_low)
    KLineTargetItemView klineTarget24hLow;

    @BindView(R2.id.kline_target_24h_chengjiao_liang)
    KLineTargetItemView klineTarget24hChengJiaoLiang;

    @BindView(R2.id.kline_target_24h_chengjiao_e)
    KLineTargetItemView klineTarget24hChengJiaoE;

    @BindView(R2.id.kline_target_mark_price)
    KLineTargetItemView klineTargetMarkPrice;

    @BindView(R2.id.tab_layout)
    LorravanTabLayout tabLayout;

    @BindView(R2.id.tv_toggle_price_type)
    TextView tvTogglePriceType;

    @BindView(R2.id.iv_back)
    ImageView ivBack;

    private OptionKlineViewFragment klineViewFragment;
    SwitchPairDialogFragment pairDialog;
    private CollectViewModel collectViewModel;
    /**
     * Filled from the "optionName" argument in onCreate. It keys the cached quote, the chart
     * fragment and the ticker filter.
     */
    private String optionName = "";

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_permanent_kline;
    }

    @Override
    protected void onPreLoad() {
        super.onPreLoad();

    }

    @Override
    protected void initViewsAndEvents(View view) {
        super.initViewsAndEvents(view);
        tvPair.setCompoundDrawables(null, null, null, null);

        // The turnover and volume titles need a currency unit. BTC is the fallback when the option
        // bean is not cached.
        OptionBean optionBean = OptionManager.INSTANCE.getOptionBean(optionName);
        String currency = "BTC";
        if(optionBean != null){
            currency = optionBean.getCurrency().toUpperCase();
        }
        tvPair.setText(optionName);

        klineTarget24hChengJiaoE.setTitle(getString(R.string.hyp_tiny_saas_x24h_amt) + "(USDT)");
        klineTarget24hChengJiaoLiang.setTitle(getString(R.string.hyp_tiny_saas_x24h_vol) + "(" + currency + ")");

        tvTogglePriceType.setVisibility(View.GONE);//collect 不用显示
        ivCollect.setVisibility(View.GONE);

        // The collect icon follows the pair selected in TradeHelper, not optionName, even though
        // the icon is hidden.
        CollectManager.INSTANCE.setCollectIcon(ivCollect, TradeHelper.crossedRateHelper.getCurrentPair().getName().toUpperCase(), "option");

        // The chart must be attached before resetForOption and the tickers run, because
        // observeSingleTicker reads its price precision and setPriceType refreshes it.
        initFragment();

        collectViewModel = new ViewModelProvider(this).get(CollectViewModel.class);

        // The header starts from the last cached socket quote. A null quote shows "--" in every
        // 24h field.
        OptionSocketBean item = OptionManager.INSTANCE.getSocketBean(optionName);
        updateHighLow(item);
        updateVolume(item);
        resetForOption(optionName);
        tvTogglePriceType.setOnClickListener(this::onPriceTypeClick);

        ivCollect.setOnClickListener(this::onCollectClick);

        ivBack.setOnClickListener(view1 -> requireActivity().finish());

        initViewPager();

        // The toggle names the selected type, while the extra target item is titled with the other
        // type, so both prices stay visible.
        tvTogglePriceType.setText(TradeHelper.crossedRateHelper.getPriceType() == PermanentKlinePriceEnum.NEWEST
                ? R.string.hyp_tiny_saas_last_price_type
                : R.string.hyp_tiny_saas_mark_price);
        klineTargetMarkPrice.setTitle(getString(TradeHelper.crossedRateHelper.getPriceType() == PermanentKlinePriceEnum.NEWEST
                ? R.string.hyp_tiny_saas_mark_price
                : R.string.hyp_tiny_saas_last_price_type));

        // The socket subscription is made last, once every view that ticker events update exists.
        OptionManager.INSTANCE.subscribeOption(optionName);
    }

    /**
     * Maps a market ticker into the permanent-contract DataBean. The last price is taken from
     * close and the change rate from rose.
     */
    @NonNull
    private LorravanPermanentScoketEvent.DataBean buildDataBean(SingleTickerResponse tickerResponse) {
        LorravanPermanentScoketEvent.DataBean bean = new LorravanPermanentScoketEvent.DataBean();
        bean.setAmount(tickerResponse.getTick().getAmount());
        bean.setClose(tickerResponse.getTick().getClose());
        bean.setHigh(tickerResponse.getTick().getHigh().toString());
        bean.setLow(tickerResponse.getTick().getLow().toString());
        bean.setLast(tickerResponse.getTick().getClose().toString());
        bean.setOpen(tickerResponse.getTick().getOpen().toString());
        bean.setChangeRate(tickerResponse.getTick().getRose().toString());//change rate
        return bean;
    }

    /**
     * Two fixed tabs, depth then deal. The titles come from a string array indexed by page
     * position, so it needs at least two entries.
     */
    private void initViewPager() {
        final Fragment[] fragments = {
                new OptionKlineDepthFragment(),
                new OptionKlineDealFragment()
        };
        // The fragments are created up front and returned by index, so getCount and the title
        // lookup share one ordering.
        final FragmentStatePagerAdapter pagerAdapter = new FragmentStatePagerAdapter(getChildFragmentManager()) {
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


        };
        viewPager.setAdapter(pagerAdapter);

        // The selected-tab style is set before linking to the pager so the initially selected tab
        // already uses it.
        tabLayout.setSelectTabAppearance(R.style.TextView_Contract_History_tab_select);

        tabLayout.setupWithViewPager(viewPager);

    }


    private void onPriceTypeClick(View view) {
        showPriceTypePopup();
    }

    /**
     * Toggles the favourite for the current pair under the "option" category. It cancels on the
     * server and removes locally when the pair is already listed, otherwise it collects and
     * prepends. The posted CollectChangeEvent also reaches changeCollect here, which redraws the
     * icon.
     */
    private void onCollectClick(View view) {
        final String name = TradeHelper.crossedRateHelper.getCurrentPair().getName().toUpperCase();
        if (CollectManager.INSTANCE.loadItems("option", true).contains(name)) {
            collectViewModel.cancelCoin(name, "option");
            CollectManager.INSTANCE.removeItem(name, "option");
        } else {
            collectViewModel.collectCoin(name, "option");
            CollectManager.INSTANCE.prependItem(name, "option");
        }
        EventBus.getDefault().post(new CollectChangeEvent());
    }

    /**
     * selected is true when NEWEST is already active. A click then changes nothing and leaves the
     * popup open. Otherwise the labels are swapped, the type is stored and the popup closes.
     */
    private void onNewestPriceSelected(boolean selected, PopupWindow popupWindow, View view) {
        if (selected) {
            return;
        }
        tvTogglePriceType.setText(R.string.hyp_tiny_saas_last_price_type);
        klineTargetMarkPrice.setTitle(getString(R.string.hyp_tiny_saas_mark_price));
        setPriceType(PermanentKlinePriceEnum.NEWEST);
        popupWindow.dismiss();
    }

    /**
     * Mirror of the newest-price handler: it acts only when NEWEST is currently selected,
     * switching to MARKED.
     */
    private void onMarkedPriceSelected(boolean selected, PopupWindow popupWindow, View view) {
        if (!selected) {
            return;
        }
        tvTogglePriceType.setText(R.string.hyp_tiny_saas_mark_price);
        klineTargetMarkPrice.setTitle(getString(R.string.hyp_tiny_saas_last_price_type));
        setPriceType(PermanentKlinePriceEnum.MARKED);
        popupWindow.dismiss();
    }

    /**
     * Stores the option name under the key that onCreate reads back.
     */
    public static OptionKlineFragment newInstance3(String optionName) {

        Bundle args = new Bundle();
        args.putString("optionName", optionName);
        OptionKlineFragment fragment = new OptionKlineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Turnover is shown as amount divided by close, for example amount 500 and close 2 give 250.
     * It needs both values, and volume is formatted directly.
     */
    private void updateVolume(OptionSocketBean item){
        if(item ==null){
            klineTarget24hChengJiaoE.setValue("--");
            klineTarget24hChengJiaoLiang.setValue("--");
            return;
        }
        if(item.getAmount() != null && item.getClose() != null){
            klineTarget24hChengJiaoE.setValue(NumberFormatUtils.formatAmount(item.getAmount() / item.getClose()));
        }else {
            klineTarget24hChengJiaoE.setValue( "--");
        }

        if(item.getVol() == null){
            klineTarget24hChengJiaoLiang.setValue("--");
        }else {
            klineTarget24hChengJiaoLiang.setValue( NumberFormatUtils.formatAmount(item.getVol()));
        }
    }
    /**
     * High and low are floored to the option price precision. Each is "--" when absent.
     */
    private void updateHighLow(OptionSocketBean item){
        if(item ==null){
            klineTarget24hHigh.setValue("--");
            klineTarget24hLow.setValue("--");
            return;
        }

        if(item.getHigh() == null){
            klineTarget24hHigh.setValue("--");
        }else {
            klineTarget24hHigh.setValue( NumberUtils.formatFloor(NumberUtils.toDouble(item.getHigh()), OptionConfig.option_price_priceprecision));
        }

        if(item.getLow() == null){
            klineTarget24hLow.setValue("--");
        }else {
            klineTarget24hLow.setValue( NumberUtils.formatFloor(NumberUtils.toDouble(item.getLow()), OptionConfig.option_price_priceprecision));
        }

    }
    /**
     * Writes only in NEWEST mode. A negative price means no value and shows "--", which
     * resetForOption uses by passing -1.0.
     */
    private void updateNewestMarkPrice(double price) {
        if (TradeHelper.crossedRateHelper.getPriceType() == PermanentKlinePriceEnum.NEWEST) {
            if (price < 0) {
                klineTargetMarkPrice.setValue("--");
            } else {
                klineTargetMarkPrice.setValue(NumberFormatKt.formatFixed(price, OptionConfig.option_price_priceprecision));
            }
        }
    }
    /**
     * Same rules as the newest variant, but it writes only in MARKED mode, so each event touches
     * the field only in its own mode.
     */
    private void updateMarkedMarkPrice(double price) {
        if (TradeHelper.crossedRateHelper.getPriceType() == PermanentKlinePriceEnum.MARKED) {
            if (price < 0) {
                klineTargetMarkPrice.setValue("--");
            } else {
                klineTargetMarkPrice.setValue(NumberFormatKt.formatFixed(price, OptionConfig.option_price_priceprecision));
            }
        }
    }
    /**
     * Places the chart in fl_kline through getFragmentManager rather than the child manager. It
     * registers this fragment as the callback target for price and symbol updates.
     * commitAllowingStateLoss lets the add go through even after state has been saved.
     */
    private void initFragment() {
        klineViewFragment = OptionKlineViewFragment.FACTORY.create(optionName);
        klineViewFragment.setCallback(this);
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.fl_kline, klineViewFragment);
        fragmentTransaction.show(klineViewFragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * The popup matches the toggle's width. Its focusable flag, empty background drawable and
     * outside-touchable setting let a tap outside close it. The active type is marked with the
     * f6f6f6 background, and selectedType is captured once, so both handlers see the state as it
     * was when the popup opened.
     */
    private void showPriceTypePopup() {
        final LayoutInflater inflater = LayoutInflater.from(requireContext());
        final View view = inflater.inflate(R.layout.pop_price_tyoe, null, false);
        final int width = tvTogglePriceType.getWidth();
        final PopupWindow popupWindow = new PopupWindow(view, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        final View newestPriceView = view.findViewById(R.id.price_type_newest);
        final View markedPriceView = view.findViewById(R.id.price_type_marked);

        boolean selectedType = TradeHelper.crossedRateHelper.getPriceType() == PermanentKlinePriceEnum.NEWEST;
        newestPriceView.setBackgroundColor(getResources().getColor(selectedType ? R.color.hyp_tiny_saas_f6f6f6 : R.color.hyp_tiny_saas_main_bg));
        markedPriceView.setBackgroundColor(getResources().getColor(selectedType ? R.color.hyp_tiny_saas_main_bg : R.color.hyp_tiny_saas_f6f6f6));

        newestPriceView.setOnClickListener(view1 -> onNewestPriceSelected(selectedType, popupWindow, view1));

        markedPriceView.setOnClickListener(view1 -> onMarkedPriceSelected(selectedType, popupWindow, view1));

        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.showAsDropDown(tvTogglePriceType);
    }

    /**
     * The type is stored in the shared TradeHelper state, so other screens reading it see the
     * change too. The chart is then redrawn for the new price source.
     */
    private void setPriceType(PermanentKlinePriceEnum priceType) {
        TradeHelper.crossedRateHelper.setPriceType(priceType);
        klineViewFragment.refresh();
    }

    /**
     * Only permanent-contract K-line changes are forwarded to the chart.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void KlineChange(KlineChangeEvent event) {
        if (event.kline_type.equals("KLINE_TYPE_PERMANENT")) {
            klineViewFragment.KlineChange(event);
        }
    }

    /**
     * Called by the chart. The text is read back after setText so the color compares exactly what
     * was shown before and after. For example, "10.5" then "10.7" is passed to
     * getPriceChangeColor(10.5, 10.7).
     */
    @Override
    public void setPriceText(String price) {
        DummyLog.infoTagged("---+++","onPriceChange-----------==="+price);
        final String beforeText = tvPrice.getText().toString();
        tvPrice.setText(price);
        final String afterText = tvPrice.getText().toString();
        tvPrice.setImmediateTextColor(getResources().getColor(ColorTheme.getPriceChangeColor(NumberUtils.toDouble(beforeText), NumberUtils.toDouble(afterText))));
    }

    /**
     * Puts the header into its waiting state: the name, a "-.-" price, a refreshed collect icon
     * and, in NEWEST mode, "--" for the extra price.
     */
    public void resetForOption(String optionName) {
        tvPair.setText(optionName);
        tvPrice.setText("-.-");

        changeCollect(null);
        updateNewestMarkPrice(-1.0);
    }
    /**
     * No presenter is used, so the base receives null.
     */
    @Override
    protected ContractTradePresenter2 createPresenter() {
        return null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeCollect(CollectChangeEvent event) {
        CollectManager.INSTANCE.setCollectIcon(ivCollect, TradeHelper.crossedRateHelper.getCurrentPair().getName().toUpperCase(), "option");
    }

    @Override
    public void setSymbol(String symbolName) {
        tvPair.setText(symbolName);
    }

    /**
     * rate is already a percentage and is floored to two decimals. Zero and positive values get a
     * "+" and the rise color, negatives the fall color.
     */
    public void updateRate(double rate) {
        DummyLog.infoTagged("---+++", "onRateChange===" + rate);
        tvRate.setText((rate >= 0 ? "+" : "") + NumberUtils.formatFloor(rate, 2) + "%");
        if (rate < 0) {
            tvRate.setTextColor(getResources().getColor(ColorTheme.getFallColorRes()));
        } else {
            tvRate.setTextColor(getResources().getColor(ColorTheme.getRiseColorRes()));
        }
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    /**
     * Ignores tickers for other options. In NEWEST mode it refreshes high/low and shows mp in the
     * extra field. In MARKED mode that field shows close instead and high/low are left as they
     * were. rose is a fraction, so 0.0125 becomes 1.25%. Any exception, such as missing data, is
     * logged and the whole update is skipped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void observeSingleTicker(LegendSocketTickerEvent legendTicker) {
        if (legendTicker == null) return;
        try {
            if(!legendTicker.getLegend().equals(optionName)){
                return;
            }
            if(TradeHelper.crossedRateHelper.getPriceType() == PermanentKlinePriceEnum.NEWEST){
                updateHighLow(legendTicker.getData());
                updateNewestMarkPrice(legendTicker.getData().getMp());//use mp
            }
            if(TradeHelper.crossedRateHelper.getPriceType() == PermanentKlinePriceEnum.MARKED){
                updateMarkedMarkPrice(legendTicker.getData().getClose());
            }
            updateVolume(legendTicker.getData());
            updateRate(NumberUtils.toDouble(legendTicker.getData().getRose()) * 100);
            setPriceText(NumberUtils.toStringOrDefault(NumberUtils.formatFloor(legendTicker.getData().getClose(), klineViewFragment.getPricePrecision()), "--"));
        } catch (Exception e) {
            DummyLog.infoTagged("---+++", "observeSingleTicker skipped===" + e);
        }
    }

    /**
     * Missing arguments throw here, and the screen closes instead of showing an unnamed option.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            optionName = getArguments().getString("optionName");
        } catch (NullPointerException e) {
            requireActivity().finish();
        }
    }

    /**
     * Removes a pair dialog that is still attached but no longer visible, so a stale instance is
     * not kept across restarts.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (pairDialog != null && !pairDialog.isVisible() && pairDialog.isAdded()) {
            getChildFragmentManager().beginTransaction().remove(pairDialog).commit();
            pairDialog = null;
        }
    }

    /**
     * Buy and sell post which side was chosen, with true meaning buy, and then close this screen.
     * The other bound ids do nothing.
     */
    @OnClick({R2.id.btn_buy, R2.id.btn_sell, R2.id.symbols_container, R2.id.iv_share, R2.id.depth_trade_more})
    public void onViewClicked(View view) {
        Bundle bundle = new Bundle();
        int viewId = view.getId();
        if (viewId == R.id.btn_buy) {
            EventBus.getDefault().post(new BizEvent.Permanent.ClickBuyOrSell(true));
            requireActivity().finish();

        } else if (viewId == R.id.btn_sell) {
            EventBus.getDefault().post(new BizEvent.Permanent.ClickBuyOrSell(false));

            requireActivity().finish();

        }
    }

    /**
     * 合约换了币种，重新设置币种
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(OptionChangeEvent event) {
        if (pairDialog != null) {
            pairDialog.dismiss();
            pairDialog = null;
        }
        if(!TextUtils.isEmpty(event.getOptionName())){
            resetForOption(event.getOptionName());
        }
    }

    /**
     * Accepts mark prices whose name matches optionName ignoring case. The value is shown only
     * while NEWEST is the selected type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMarkPriceEvent(BizEvent.Permanent.MarkPriceData markPriceData) {
        if (!optionName.equalsIgnoreCase(markPriceData.markPriceBean.getN())) {
            return;
        }
        updateNewestMarkPrice(markPriceData.markPriceBean.getP());
    }
}
