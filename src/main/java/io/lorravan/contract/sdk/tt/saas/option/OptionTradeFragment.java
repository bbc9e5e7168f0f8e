/*
 * Drives the option order-entry screen. It reads the selected option from OptionManager and keeps
 * three live inputs: the ticker (socketBean), the latest depth price and the USDT balance. From
 * these it recomputes the margin, the openable and closable contract counts, the allowed
 * limit-price range and the profit/loss panel whenever an input changes. Text watchers, seek-bar
 * drags, plus/minus buttons, EventBus events and ViewModel LiveData all feed the same update
 * helpers, which read the current field text rather than cached values. Setup must run initView,
 * loadOption and then bindListeners, because the watchers and viewModel only exist after
 * bindListeners. Buy and sell clicks pass login, click-interval and account checks, then validate,
 * show a loading dialog and hand the order to OptionTradeViewModel, whose LiveData closes the
 * dialog.
 */
package io.lorravan.contract.sdk.tt.saas.option;

import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.tiny.trader.widget.IndicatorSeekBar;
import com.tiny.trader.widget.OnSeekChangeListener;
import com.tiny.trader.widget.SeekParams;

import io.lorravan.contract.base.MvpBaseFragment;
import io.lorravan.contract.common.base.BasePresenter;
import io.lorravan.contract.common.bean.all.LorravanUserBalances;
import io.lorravan.contract.common.bean.all.OptionBean;
import io.lorravan.contract.common.bean.all.OptionConfigBean;
import io.lorravan.contract.common.bean.all.OptionPositionBean;
import io.lorravan.contract.common.bean.socket.option.OptionSocketBean;
import io.lorravan.contract.common.event.ChangeOptionEvent;
import io.lorravan.contract.common.event.LegendSocketTickerEvent;
import io.lorravan.contract.common.event.OptionClickDepthItem;
import io.lorravan.contract.common.event.OptionEvent;
import io.lorravan.contract.common.utlis.ClickGuard;
import io.lorravan.contract.common.utlis.DensityUtils;
import io.lorravan.contract.common.utlis.NumberUtils;
import io.lorravan.contract.manager.CoinConfigManager;
import io.lorravan.contract.manager.OptionManager;
import io.lorravan.contract.sdk.tt.saas.LoginManager;
import io.lorravan.contract.sdk.tt.saas.R;
import io.lorravan.contract.sdk.tt.saas.R2;
import io.lorravan.contract.sdk.tt.saas.option.view.OptionTplsView;
import io.lorravan.contract.sdk.tt.saas.ui.activity.option.OptionDataManager;
import io.lorravan.contract.util.ColorTheme;
import io.lorravan.contract.util.LogUtil;
import io.lorravan.contract.util.blank2.DisplayUtils;
import io.lorravan.contract.view.option.OptionConfig;
import io.lorravan.contract.widget.DecimalInputWatcher;

import java.math.RoundingMode;
import java.text.MessageFormat;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OptionTradeFragment extends MvpBaseFragment implements OptionDepthFragment.PriceListener {

    /**
     * Both watchers are built in bindListeners and are null until then, so updatePrecision may
     * only run after it; their decimal limits are reapplied from OptionConfig on each option
     * change.
     */
    private DecimalInputWatcher volumeWatcher, priceWatcher;
    @BindView(R2.id.tv_available)
    TextView tv_available;
    @BindView(R2.id.tv_margin)
    TextView tv_margin;
    @BindView(R2.id.tv_price_range)
    TextView tv_price_range;
    @BindView(R2.id.et_price)
    EditText et_price;
    @BindView(R2.id.et_count)
    EditText et_count;
    @BindView(R2.id.tv_profit_max)
    TextView tv_profit_max;
    @BindView(R2.id.tv_loss_max)
    TextView tv_loss_max;
    @BindView(R2.id.tv_no_loss)
    TextView tv_no_loss;
    @BindView(R2.id.iv_arrow)
    ImageView iv_arrow;
    @BindView(R2.id.ll_add)
    View llAdd;
    @BindView(R2.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R2.id.vp)
    ViewPager mViewPager;
    @BindView(R2.id.tv_sheet_sell)
    TextView tv_sheet_sell;
    @BindView(R2.id.tv_sheet_buy)
    TextView tv_sheet_buy;
    @BindView(R2.id.tv_buy)
    View tv_buy;
    @BindView(R2.id.tv_sell)
    View tv_sell;
    /**
     * Last ticker for the selected instrument, set only by refreshOptionSocketEvent. While it is
     * null, or its getIp() is null or 0, updateMargin and updatePriceRange leave their views
     * unchanged.
     */
    private OptionSocketBean socketBean;
    /**
     * The selected option, reloaded by loadOption. Its instrument name filters ticker events and
     * keys position lookups, so the ticker, position and submit paths expect it to be non-null.
     */
    private OptionBean optionBean;
    @BindView(R2.id.layout_tpls)
    View layout_tpls;
    //切换委托类型 限价/市价
    @BindView(R2.id.tvSwitchOrder)
    TextView tvSwitchOrder;
    //0 市价，1 限价
    private int orderType = 1;//默认限价

    @BindView(R2.id.tv_can_open)
    TextView tv_can_open;
    @BindView(R2.id.tv_can_close)
    TextView tv_can_close;
    @BindView(R2.id.optionTplsView)
    OptionTplsView optionTplsView;
    //合约类型
    private boolean isCallOption = false;
    //最小价格
    private double minPrice = 5;
    //最大价格
    private double maxPrice = 1000000;
    @BindView(R2.id.seek_bar)
    IndicatorSeekBar seekBar;
    /**
     * Price reported by the depth fragment through onPriceUpdated. Market orders use it in place
     * of the price field for margin and openable volume, and a value of 0 makes the market
     * openable volume 0.
     */
    private double latestPrice = 0;
    /**
     * Closable contracts from getWaitCloseQuantity2. It drives tv_can_close, the sell button's
     * state and percent-based close volumes.
     */
    private double positionVolume = 0;
    /**
     * USDT available balance, set from the account LiveData or the balance picker; getMaxBuyVolume
     * divides it by the cost of one contract.
     */
    private double availableBalance = 0;
    /**
     * USDT hold balance, stored by setHold and read here only by getHold2.
     */
    private double holdBalance = 0;
    /**
     * Guards the one-time prefill of the price field from the ticker's close price. onChangeOption
     * resets it so a newly selected option also gets prefilled.
     */
    private boolean priceInitialized = false;
    /**
     * Pager pages are created once and reused when the adapter is rebuilt; the depth page reports
     * prices back through setPriceListener(this).
     */
    private OptionDepthFragment depthFragment;
    private OptionDealFragment dealFragment;
    /**
     * Assigned in bindListeners, which is why onResume checks it for null before fetching
     * balances.
     */
    private OptionTradeViewModel viewModel;

    /**
     * No presenter is used; order and balance work goes through OptionTradeViewModel instead.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }


    //保证金
    private void updateMargin() {
        // Margin is the total cost of opening: premium (count × price) plus two trade fees, one
        // for the buy and one for the later close, each from OptionConfig.getTradeFee with the
        // taker fee and the ticker's getIp() value. Example: 10 contracts at 50 USDT with a fee of
        // 0.5 gives 10 × 50 + 2 × 0.5 = 501 USDT, shown floored to 4 decimals.
        if (socketBean == null || socketBean.getIp() == null) return;
        double contractPrice = socketBean.getIp();
        if (contractPrice == 0) return;
        //合约张数
        double orderCount = getOrderCount();
        // In market mode the price field holds the market-price label set by
        // updatePriceInputState, so this branch prices with latestPrice and never parses the
        // field.
        if (orderType == 0) {
            //保证金=所花费的权利金+买入开仓手续费+卖平手续费
            double tradeFee = OptionConfig.getTradeFee(getTakerFee(), contractPrice, latestPrice, orderCount);
            //买入开仓手续费+卖平手续费
            double bailValue = orderCount * latestPrice + 2 * tradeFee;
            tv_margin.setText(NumberUtils.formatFloor(bailValue, 4) + " USDT");
        } else {
            double price = NumberUtils.toDouble(et_price.getText().toString());
            //保证金=所花费的权利金+买入开仓手续费+卖平手续费
            double tradeFee = OptionConfig.getTradeFee(getTakerFee(), contractPrice, price, orderCount);
            double bailValue = orderCount * price + 2 * tradeFee;
            tv_margin.setText(NumberUtils.formatFloor(bailValue, 4) + " USDT");
        }
    }

    //期权交易有点奇怪，需要每次做一下限制
    private void updatePriceRange() {
        // Recomputes the allowed limit-price window on every ticker, since the bounds depend on
        // the moving getIp() and getMp() values, the strike and getD(). minPrice and maxPrice keep
        // their defaults of 5 and 1000000 until the first usable ticker arrives, and submitBuy and
        // submitSell reject limit prices outside them.
        if (socketBean == null || socketBean.getIp() == null) return;
        double indexPrice = socketBean.getIp();
        if (indexPrice == 0) return;

        Pair<Double, Double> priceRange = OptionConfig.getMaxMinPrice(isCallOption, indexPrice, socketBean.getMp(), optionBean.getStrike(), socketBean.getD());
        minPrice = priceRange.first;
        maxPrice = priceRange.second;
        tv_price_range.setText(NumberUtils.formatFloor(minPrice, OptionConfig.option_price_priceprecision) + "-" + NumberUtils.formatFloor(maxPrice, OptionConfig.option_price_priceprecision));
    }

    /**
     * Switches the price field between the two order modes. Market mode shows a fixed,
     * non-editable label and hides the plus/minus row; limit mode clears the field for input.
     * Setting the text fires priceWatcher once the watchers are attached.
     */
    private void updatePriceInputState() {
        if (orderType == 0) {
            et_price.setText(getString(R.string.hyp_tiny_saas_market_price));
            et_price.setEnabled(false);
            et_price.setHint("");
            et_price.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            llAdd.setVisibility(View.GONE);
        } else {
            et_price.setText("");
            et_price.setEnabled(true);
            et_price.setHint("");
            et_price.setGravity(Gravity.CENTER);
            llAdd.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shown only when the count is a percentage. It displays how many closable contracts that
     * percentage resolves to via getCloseVolume; for example, "50%" with 3 closable shows ≈1.5
     * followed by the sheet label.
     */
    private void updateSheetSell() {
        String contractCount = et_count.getText().toString();
        if (contractCount.contains("%")) {
            tv_sheet_sell.setVisibility(View.VISIBLE);
            tv_sheet_sell.setText(MessageFormat.format("≈{0}{1}", NumberUtils.formatFloor(getCloseVolume(), OptionConfig.option_vol_priceprecision), getString(R.string.hyp_tiny_saas_sheet)));
        } else {
            tv_sheet_sell.setVisibility(View.GONE);
        }
    }

    /**
     * Reapplies the decimal limits to both watchers after the OptionConfig precisions change for a
     * new option.
     */
    private void updatePrecision() {
        volumeWatcher.setBehind(OptionConfig.option_vol_priceprecision);
        priceWatcher.setBehind(OptionConfig.option_editprice_priceprecision);
    }

    /**
     * Refreshes everything tied to the chosen option. It resolves optionBean by
     * OptionConfig.getOptionName(), recomputes the closable volume and the sell button, and
     * configures the profit/loss view with the strike, the call/put flag and the current coin
     * price before drawing the panel. The listener keeps the panel in step whenever that view's
     * price or count changes.
     */
    private void loadOption() {
        optionBean = OptionManager.instance.getOption(OptionConfig.getOptionName());
        //持仓的可平张数总数减去委托中的平仓张数
        positionVolume = OptionPositionManager.getInstance().getWaitCloseQuantity2(optionBean.getInstrumentName());

        tv_can_close.setText(NumberUtils.formatFloor(positionVolume, OptionConfig.option_vol_priceprecision));

        updateSellButton(positionVolume);
        optionTplsView.setExpirationPrice(optionBean.getStrike());
        isCallOption = isCallType();
        optionTplsView.setUp(isCallOption);
        optionTplsView.setCurrentPrice(CoinConfigManager.instance.getCoinPrice(OptionConfig.COIN));
        updateProfitLoss();
        optionTplsView.setListener(new OptionTplsView.OnChangeListener() {
            //修改委托价格和委托数量
            @Override
            public void onChange() {
                //止盈止损
                updateProfitLoss();
            }
        });
        // Seeds the profit/loss view with the cached ticker's getAo() when one is present, so the
        // panel has an option price before the user types one.
        OptionSocketBean optionSocketBean = OptionManager.instance.getOptionSocketBean(OptionConfig.getOptionName());
        if (optionSocketBean != null && optionSocketBean.getAo() != null) {
            double markPrice = optionSocketBean.getAo();
            optionTplsView.setOptionPrice(markPrice);
        }
    }

    /**
     * Runs before loadOption and bindListeners. setDefaultOrderType writes the price field while
     * no watcher is attached, so no recalculation fires at that point.
     */
    private void initView() {
        tv_buy.setBackgroundResource(ColorTheme.getOrderBgResId());
        tv_sell.setBackgroundResource(ColorTheme.getMarketBgRes());
        initSeekBar();
        initViewPager();
        //默认限价委托
        setDefaultOrderType();
    }


    //带USDT
    public double getAvailable2() {
        // Balance in USDT used by getMaxBuyVolume and returned here for outside callers.
        return availableBalance;
    }

    public double getHold2() {
        return holdBalance;
    }

    //不带单位张
    public double getPositionVolume() {
        return positionVolume;
    }

    /**
     * Wires all inputs and the ViewModel. Clicking or focusing the count field resets the seek bar
     * and drops any percent text, so typing always starts from an absolute count.
     */
    private void bindListeners() {
        et_count.setOnClickListener(view -> {
            seekBar.setProgress(0.0F);
            if (et_count.getText().toString().contains("%")) {
                et_count.setText("");
            }
        });
        et_count.setOnFocusChangeListener((view, hasFocus) -> {
            if (!hasFocus) return;
            seekBar.setProgress(0.0F);
            if (et_count.getText().toString().contains("%")) {
                et_count.setText("");
            }
        });
        // After each count edit the watcher recomputes the order count, the margin and both
        // approximate-sheet labels. When ensureBehind returns true, it instead shows the
        // minimum-contract toast built from CONT_STEP and skips those updates.
        volumeWatcher = new DecimalInputWatcher(et_count, OptionConfig.option_vol_priceprecision) {
            @Override
            public void afterTextChanged(@Nullable Editable s) {
                super.afterTextChanged(s);
                if (ensureBehind(s, OptionConfig.option_vol_priceprecision)) {
                    String minContract = OptionConfig.CONT_STEP + "";
                    LoginManager.getAppHelper().showToast(String.format(getString(R.string.hyp_tiny_saas_option_count_min_toast), minContract), Toast.LENGTH_SHORT);
                    return;
                }
                optionTplsView.setOptionCount(getOrderCount());
                updateMargin();
                updateSheetBuy();
                updateSheetSell();
            }
        };
        et_count.addTextChangedListener(volumeWatcher);
        // When the price field loses focus and the price step is above 1, the value is snapped
        // with OptionConfig.getPriceByStep. A toast names the step if the snapped integer differs
        // from what was typed. With a step of 1 or less the field is left as typed.
        et_price.setOnFocusChangeListener((view, hasFocus) -> {
            if (!hasFocus) {
                if (OptionConfig.PRICE_STEP > 1) {
                    double price = NumberUtils.toDouble(et_price.getText().toString());
                    int price2 = OptionConfig.getPriceByStep(price);
                    et_price.setText(OptionConfig.getPriceByStep(price) + "");
                    if (price2 != price) {
                        LoginManager.getAppHelper().showToast(String.format(getString(R.string.hyp_tiny_saas_option_price_step_toast), OptionConfig.PRICE_STEP + ""), Toast.LENGTH_SHORT);
                    }
                }
            }
        });
        // Price edits update the profit/loss view's price, the margin and the openable count; a
        // true result from ensureBehind skips all three.
        priceWatcher = new DecimalInputWatcher(et_price, OptionConfig.option_editprice_priceprecision) {
            @Override
            public void afterTextChanged(@Nullable Editable s) {
                super.afterTextChanged(s);
                if (ensureBehind(s, OptionConfig.option_editprice_priceprecision)) {
                    return;
                }
                double price = NumberUtils.toDouble(et_price.getText().toString());
                optionTplsView.setOptionPrice(price);
                updateMargin();
                updateCanOpen();
            }
        };
        et_price.addTextChangedListener(priceWatcher);

        //start 业务相关
        viewModel = ViewModelProviders.of(this).get(OptionTradeViewModel.class);
        // Order result: closes the loading dialog opened by submitBuy or submitSell, clears the
        // count (which re-runs the count watcher) and toasts success for "BUY" or "SELL".
        viewModel.sideLiveData.observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String side) {
                //下单结果回调
                hideDialogLoading();
                et_count.setText("");
                if (side.equals("BUY")) {
                    LoginManager.getAppHelper().showToast(getContext().getString(R.string.hyp_tiny_saas_order_success), Toast.LENGTH_SHORT);
                }
                if (side.equals("SELL")) {
                    LoginManager.getAppHelper().showToast(getString(R.string.hyp_tiny_saas_order_success), Toast.LENGTH_SHORT);
                }
            }
        });
        // Balance results go through updateAccount into setAvailable, which refreshes the margin
        // and the openable count.
        viewModel.optionsAccountLiveData.observe(getViewLifecycleOwner(), accountsBean -> {
            updateAccount(accountsBean);
        });
        // Errors only dismiss the loading dialog, so the form stays as entered.
        viewModel.getErrorLiveData().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                hideDialogLoading();
            }
        });
        viewModel.fetchBalances();
        //end 业务相关
    }

    /**
     * Sets the switch label, the orderType flag and the price field together, so the three agree
     * on limit mode.
     */
    private void setDefaultOrderType() {
        tvSwitchOrder.setText(getString(R.string.hyp_tiny_saas_limit_order));
        orderType = 1;
        updatePriceInputState();
    }

    /**
     * Only user drags write the count field, as "N%". Calls to setProgress from the plus/minus
     * buttons or the count field's click handler are filtered out by fromUser, so they don't
     * overwrite the text.
     */
    private void initSeekBar() {
        String[] ticks = {"0%", "25%", "50%", "75%", "100%"};
        seekBar.customTickTexts(ticks);
        seekBar.setThumbAdjustAuto(false);
        seekBar.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onSeeking(SeekParams seekParams) {
                if (seekParams.fromUser) {
                    // This local int shadows the seekBar field, which is why the field is reached
                    // through OptionTradeFragment.this.
                    int seekBar = OptionTradeFragment.this.seekBar.getProgress();
                    et_count.setText(seekBar + "%");
                }
            }
        });
    }

    /**
     * Two fixed pages: index 0 is the depth book and any other index is recent trades. The tabs
     * take their titles from the adapter's getPageTitle.
     */
    private void initViewPager() {
        String[] titles = {getString(R.string.hyp_tiny_saas_option_depths), getString(R.string.hyp_tiny_saas_option_new_trs_records)};
        if (depthFragment == null) {
            depthFragment = new OptionDepthFragment();
            depthFragment.setPriceListener(this);
        }
        if (dealFragment == null) {
            dealFragment = new OptionDealFragment();
        }
        mViewPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public Fragment getItem(int position) {
                if (position == 0) {
                    return depthFragment;
                }
                return dealFragment;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        tabLayout.setupWithViewPager(mViewPager);
    }

    /**
     * Call options are those whose getOptionType() equals "C", ignoring case. Anything else,
     * including null, is treated as not a call.
     */
    private boolean isCallType() {
        if ("C".equalsIgnoreCase(optionBean.getOptionType())) {
            return true;
        }
        return false;
    }


    //带USDT
    private void updateAccount(LorravanUserBalances.AccountsBean accountsBean) {
        // Scans every currency and applies the balance of each one whose code matches "usdt",
        // ignoring case; if several match, the last one wins.
        List<LorravanUserBalances.AccountsBean.CurrenciesBean> currencies = accountsBean.getCurrencies();
        for (LorravanUserBalances.AccountsBean.CurrenciesBean currenciesBean : currencies) {

            if (currenciesBean.getCode().equalsIgnoreCase("usdt")) {
                setAvailable(currenciesBean.getBalance().getAvailable());
                setHold(currenciesBean.getBalance().getHold());
            }
        }
    }

    /**
     * LoginManager's depth-layout flag chooses between two layouts, so both must provide the views
     * bound in this class.
     */
    @Override
    protected int getContentViewId() {
        if (LoginManager.instance.isDepthLayoutEnabled()) {
            return R.layout.fragment_option_trade;
        } else {
            return R.layout.fragment_option_trade_right_depth;
        }
    }

    /**
     * Order matters here. initView prepares the views, loadOption sets optionBean, and
     * bindListeners creates the watchers and the viewModel that later handlers rely on.
     */
    @Override
    protected void initViewsAndEvents(View view) {
        super.initViewsAndEvents(view);
        initView();
        loadOption();
        bindListeners();
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    /**
     * Buy, sell and balance clicks share one gate sequence. Logged-out users are sent to login, a
     * repeat click within 400 ms is dropped, and without options balance authorization the
     * activation screen opens; only after all three checks does the action run.
     */
    @OnClick({R2.id.view_tpls, R2.id.tvSwitchOrder, R2.id.tv_add_price, R2.id.tv_reduce_price, R2.id.iv_count_add, R2.id.iv_count_reduce,
            R2.id.tv_buy, R2.id.tv_sell, R2.id.tv_available, R2.id.iv_available})
    public void onClick_(View view) {
        int id = view.getId();
        if (id == R.id.view_tpls) {
            toggleTpls();
        } else if (id == R.id.tvSwitchOrder) {
            //切换委托类型的点击不做处理
        } else if (id == R.id.tv_reduce_price) {
            decreasePrice();
        } else if (id == R.id.tv_add_price) {
            increasePrice();
        } else if (id == R.id.iv_count_reduce) {
            decreaseCount();
        } else if (id == R.id.iv_count_add) {
            increaseCount();
        } else if (id == R.id.tv_buy) {
            if (!LoginManager.isLogin()) {
                LoginManager.getAppHelper().toLogin(requireContext());
                return;
            }
            if (ClickGuard.isWithinInterval(400)) {
                return;
            }
            if (!OptionConfig.enableOptionsBalanceAuthFlag) {
                OpenOptionActiviy.start(requireContext());
                return;
            }
            submitBuy();
        } else if (id == R.id.tv_sell) {
            if (!LoginManager.isLogin()) {
                LoginManager.getAppHelper().toLogin(requireContext());
                return;
            }
            if (ClickGuard.isWithinInterval(400)) {
                return;
            }
            if (!OptionConfig.enableOptionsBalanceAuthFlag) {
                OpenOptionActiviy.start(requireContext());
                return;
            }
            submitSell();
        } else if (id == R.id.tv_available || id == R.id.iv_available) {
            if (!LoginManager.isLogin()) {
                LoginManager.getAppHelper().toLogin(requireContext());
                return;
            }
            if (ClickGuard.isWithinInterval(400)) {
                return;
            }
            if (!OptionConfig.enableOptionsBalanceAuthFlag) {
                OpenOptionActiviy.start(requireContext());
                return;
            }
            showAvailablePicker();
        }
    }

    /**
     * Balances are fetched again each time the screen returns to the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (viewModel != null) {
            viewModel.fetchBalances();
        }
    }

    //合约名称
    private String getInstrumentName() {
        // Ticker events are matched against this name.
        return optionBean.getInstrumentName();
    }


    //所选币合约的最新成交价
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshOptionSocketEvent(LegendSocketTickerEvent event) {
        // Only tickers for the current instrument are kept. The first one with a close price after
        // loading or switching fills the price field at the edit precision and refreshes the
        // margin and openable count. Later tickers only move the price range and leave the user's
        // price alone.
        if (getInstrumentName().equals(event.getLegend())) {
            socketBean = event.getData();
            updatePriceRange();
            if (!priceInitialized && socketBean != null && socketBean.getClose() != null) {
                priceInitialized = true;
                double closePrice = socketBean.getClose();
                et_price.setText(NumberUtils.formatFloor(closePrice, OptionConfig.option_editprice_priceprecision));
                updateMargin();
                updateCanOpen();
            }
        }
    }

    //切换期权
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeOption(ChangeOptionEvent event) {
        // Precision is updated first, so the watchers use the new option's decimals when
        // loadOption and the field clears fire them. Resetting priceInitialized lets the next
        // matching ticker prefill the price.
        updatePrecision();
        loadOption();
        et_count.setText("");
        et_price.setText("");
        priceInitialized = false;
    }

    //持仓变化
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshPositionUI(OptionEvent.OptionPostionUIEvent event) {
        // Same closable-volume refresh as in loadOption, followed by a balance fetch so the
        // available USDT reflects the position change.
        positionVolume = OptionPositionManager.getInstance().getWaitCloseQuantity2(optionBean.getInstrumentName());
        tv_can_close.setText(NumberUtils.formatFloor(positionVolume, OptionConfig.option_vol_priceprecision));
        updateSellButton(positionVolume);
        viewModel.fetchBalances();
    }

    //点击深度图设置价格
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setLimitPrice(OptionClickDepthItem event) {
        // A depth-row click copies its price text into the field, which runs priceWatcher just as
        // typing would.
        et_price.setText(event.price);
    }



    /**
     * Percent text steps up by one point and moves the seek bar with it, capped at "100%": from
     * "100%" the text stays and the bar is not moved. Absolute counts add CONT_STEP, rounded
     * half-up at the volume precision, and the cursor is moved to the end; any setSelection
     * failure is ignored.
     */
    private void increaseCount() {
        String contractCount = et_count.getText().toString();
        if (contractCount.contains("%")) {
            int seekbarCount = NumberUtils.toInt(contractCount.replace("%", ""));
            seekbarCount++;
            if (seekbarCount <= 100) {
                seekBar.setProgress(seekbarCount);
                et_count.setText(seekbarCount + "%");
            } else {
                et_count.setText("100%");
            }
        } else {
            double count = NumberUtils.toDouble(contractCount);
            et_count.setText(NumberUtils.formatRounded(count + OptionConfig.CONT_STEP, RoundingMode.HALF_UP, OptionConfig.option_vol_priceprecision));
            try {
                et_count.setSelection(et_count.getText().toString().length());
            } catch (Exception e) {
            }
        }
    }

    /**
     * Mirror of increaseCount. Percent text stops at "1%" rather than 0: "1%" steps to 0 and the
     * text is reset to "1%" without moving the bar. Absolute counts subtract CONT_STEP but never
     * go below "0".
     */
    private void decreaseCount() {
        String contractCount = et_count.getText().toString();
        if (contractCount.contains("%")) {
            int seekbarCount = NumberUtils.toInt(contractCount.replace("%", ""));
            seekbarCount--;
            if (seekbarCount > 0) {
                seekBar.setProgress(seekbarCount);
                et_count.setText(seekbarCount + "%");
            } else {
                et_count.setText("1%");
            }
        } else {
            double count = NumberUtils.toDouble(contractCount);
            if (count - OptionConfig.CONT_STEP > 0) {
                et_count.setText(NumberUtils.formatRounded(count - OptionConfig.CONT_STEP, RoundingMode.HALF_UP, OptionConfig.option_vol_priceprecision));
            } else {
                et_count.setText("0");
            }
            try {
                et_count.setSelection(et_count.getText().toString().length());
            } catch (Exception e) {
            }

        }
    }

    /**
     * Adds PRICE_STEP to the parsed field value, formatted at the edit precision; the new text
     * fires priceWatcher.
     */
    private void increasePrice() {
        double price = NumberUtils.toDouble(et_price.getText().toString());
        et_price.setText(NumberUtils.formatFloor(price + OptionConfig.PRICE_STEP, OptionConfig.option_editprice_priceprecision));
    }

    /**
     * Subtracts PRICE_STEP, but sets "0" when the result would not be positive; for example, a
     * price of 3 with a step of 5 gives "0".
     */
    private void decreasePrice() {
        double price = NumberUtils.toDouble(et_price.getText().toString());
        if (price - OptionConfig.PRICE_STEP > 0) {
            et_price.setText(NumberUtils.formatFloor(price - OptionConfig.PRICE_STEP, OptionConfig.option_editprice_priceprecision));
        } else {
            et_price.setText("0");
        }
    }

    /**
     * Buy-side counterpart of updateSheetSell: for percent input it shows the order count resolved
     * by getOrderCount.
     */
    private void updateSheetBuy() {
        String contractCount = et_count.getText().toString();
        if (contractCount.contains("%")) {
            tv_sheet_buy.setVisibility(View.VISIBLE);
            tv_sheet_buy.setText(MessageFormat.format("≈{0}{1}", NumberUtils.formatFloor(getOrderCount(), OptionConfig.option_vol_priceprecision), getString(R.string.hyp_tiny_saas_sheet)));
        } else {
            tv_sheet_buy.setVisibility(View.GONE);
        }
    }

    //下单张数
    private double getOrderCount() {
        // Turns the count field into contracts. Percent text takes that share of getMaxBuyVolume:
        // "50%" with 12.345 openable gives 6.1725, which formatFloor at precision 2 turns into
        // 6.17. Plain text goes through the same formatFloor. Both paths format and then parse
        // back, so the result has no digits beyond the volume precision.
        String contractCount = et_count.getText().toString();
        if (contractCount.contains("%")) {
            contractCount = contractCount.replace("%", "");
            double count = NumberUtils.toDouble(contractCount);
            return NumberUtils.toDouble(NumberUtils.formatFloor(0.01 * count * getMaxBuyVolume(), OptionConfig.option_vol_priceprecision));
        } else {
            double count = NumberUtils.toDouble(contractCount);
            return NumberUtils.toDouble(NumberUtils.formatFloor(count, OptionConfig.option_vol_priceprecision));
        }
    }

    //带USDT
    private void submitBuy() {
        // Market orders skip the price checks; limit orders need a non-empty price inside
        // [minPrice, maxPrice]. A count of 0 or less, such as a percentage of a zero openable
        // volume, is rejected. The loading dialog shown here is closed by the side or error
        // LiveData observers.
        double price = NumberUtils.toDouble(et_price.getText().toString());
        double count = getOrderCount();
        String type;
        if (orderType == 0) {
            type = "MARKET";
        } else {
            type = "LIMIT";
            if (TextUtils.isEmpty(et_price.getText().toString())) {
                LoginManager.getAppHelper().showToast(getString(R.string.hyp_tiny_saas_input_limit_price), Toast.LENGTH_SHORT);
                return;
            }
            if (price < this.minPrice || price > this.maxPrice) {
                LoginManager.getAppHelper().showToast(getString(R.string.hyp_tiny_saas_option_open_price_error), Toast.LENGTH_SHORT);
                return;
            }
        }
        LogUtil.logDebug("trade:count:" + count);
        if (count <= 0) {
            LoginManager.getAppHelper().showToast(getString(R.string.hyp_tiny_saas_less_than_min_order), Toast.LENGTH_SHORT);
            return;
        }
        this.showDialogLoading();
        viewModel.openPosition(optionBean.getInstrumentName(), type, price, NumberUtils.formatFloor(count, OptionConfig.option_vol_priceprecision));
    }


    //平仓张数
    private double getCloseVolume() {
        // Percent text is that share of positionVolume, so "50%" of 3 closable gives 1.5; plain
        // text is parsed as is. The value is not floored here; submitSell and updateSheetSell
        // apply formatFloor to it.
        String contractCount = et_count.getText().toString();
        if (contractCount.contains("%")) {
            contractCount = contractCount.replace("%", "");
            double count = NumberUtils.toDouble(contractCount);
            return 0.01 * count * getPositionVolume();
        } else {
            return NumberUtils.toDouble(contractCount);
        }
    }

    /**
     * Taker fee rate from the coin's option config; a missing config or a non-positive rate falls
     * back to 0.0002.
     */
    private double getTakerFee() {
        OptionConfigBean config = OptionDataManager.getInstance().getConfig(OptionConfig.COIN);
        if (config != null && config.getTakerFee() > 0) {
            return config.getTakerFee();
        }
        return 0.0002;
    }

    //都是USDT的
    //委托的价格要使用USDT的价格
    private double getMaxBuyVolume() {
        // Contracts the available balance can open, charging each contract its price plus two
        // one-contract fees, one to open and one to close. Example: 1000 USDT at a price of 48
        // with a fee of 1 gives 1000 / (48 + 2) = 20. Market mode uses latestPrice and limit mode
        // the typed price; a price of 0 or less returns 0.
        double coinPrice = CoinConfigManager.instance.getCoinPrice(OptionConfig.COIN);
        //手续费按买一张计算
        if (orderType == 0) {
            //市价可开张数
            if (latestPrice > 0) {
                double takerFee = getTakerFee();
                double fee = OptionConfig.getTradeFee(takerFee, coinPrice, latestPrice, 1);
                return getAvailable2() / (latestPrice + 2 * fee);
            } else return 0;
        } else {
            //如何是限价开仓
            double price = NumberUtils.toDouble(et_price.getText().toString());
            if (price > 0) {
                double fee = OptionConfig.getTradeFee(getTakerFee(), coinPrice, price, 1);
                return getAvailable2() / (price + 2 * fee);
            } else return 0;
        }
    }

    /**
     * Also refreshes the buy-side sheet label, since a percent count depends on the openable
     * volume.
     */
    private void updateCanOpen() {
        tv_can_open.setText(NumberUtils.formatFloor(getMaxBuyVolume(), OptionConfig.option_vol_priceprecision));
        updateSheetBuy();
    }

    /**
     * Only market mode prices with latestPrice, so in limit mode the value is stored without
     * recalculating.
     */
    @Override
    public void onPriceUpdated(double price) {
        latestPrice = price;
        if (orderType == 0) {
            updateMargin();
            updateCanOpen();
        }
    }

    /**
     * Closing needs an existing position from OptionPositionManager; without one the click returns
     * silently. Price checks match submitBuy, and the volume must be positive and no larger than
     * positionVolume. The price text is passed to closePosition exactly as shown in the field.
     */
    private void submitSell() {
        OptionPositionBean optionPositionBean = OptionPositionManager.getInstance().getPosition(optionBean.getInstrumentName());
        if (optionPositionBean == null) {
            return;
        }

        double price = NumberUtils.toDouble(et_price.getText().toString());
        String type;
        double volume = getCloseVolume();
        if (orderType == 0) {
            type = "MARKET";
        } else {
            type = "LIMIT";
            if (TextUtils.isEmpty(et_price.getText().toString())) {
                LoginManager.getAppHelper().showToast(getString(R.string.hyp_tiny_saas_input_limit_price), Toast.LENGTH_SHORT);
                return;
            }
            if (price < this.minPrice || price > this.maxPrice) {
                LoginManager.getAppHelper().showToast(getString(R.string.hyp_tiny_saas_option_open_price_error), Toast.LENGTH_SHORT);
                return;
            }
        }
        if (volume <= 0) {
            LoginManager.getAppHelper().showToast(getString(R.string.hyp_tiny_saas_less_than_min_order), Toast.LENGTH_SHORT);
            return;
        }
        if (volume > getPositionVolume()) {
            LoginManager.getAppHelper().showToast(getString(R.string.hyp_tiny_saas_option_close_count_error), Toast.LENGTH_SHORT);
            return;
        }
        this.showDialogLoading();
        viewModel.closePosition(optionPositionBean.getPositionId(), type, et_price.getText().toString()
                , NumberUtils.formatFloor(volume, OptionConfig.option_vol_priceprecision));
    }

    /**
     * Copies getMaxProfit, getMaxLoss and getNoLoss from the profit/loss view into the labels; the
     * last two get a USDT suffix and the first does not.
     */
    private void updateProfitLoss() {
        tv_profit_max.setText(optionTplsView.getMaxProfit());
        tv_loss_max.setText(optionTplsView.getMaxLoss() + " USDT");
        tv_no_loss.setText(optionTplsView.getNoLoss() + " USDT");
    }

    /**
     * Popup for choosing market or limit, where the current mode's row gets the f6f6f6 background.
     * Its width comes from the screen width: a 1080 px screen with 26 dp = 78 px and 4 dp = 12 px
     * gives ((1080 − 78) / 2.4 × 1.4 − 12) / 2 ≈ 286 px. Picking a row dismisses the popup and
     * updates the label, orderType and price field together.
     */
    private void showOrderTypePopup() {
        View currencyView = LayoutInflater.from(requireContext()).inflate(R.layout.pop_option_order_type, null, false);
        double width = DensityUtils.getScreenWidth(requireContext());
        width -= DisplayUtils.dpToPx(26.0F);
        width /= 2.4;
        width *= 1.4;
        width -= DisplayUtils.dpToPx(4.0F);
        width /= 2;
        final PopupWindow popup = new PopupWindow(currencyView, (int) width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        final View etCurrency = currencyView.findViewById(R.id.tv_market);
        final View tvTradeTypeScan = currencyView.findViewById(R.id.tv_limit);

        if (orderType == 0) {
            etCurrency.setBackgroundResource(R.drawable.hyp_tiny_saas_bg_cor3_solid_f6f6f6);
            tvTradeTypeScan.setBackgroundResource(R.drawable.hyp_tiny_saas_bg_cor3_solid_white);
        } else {
            etCurrency.setBackgroundResource(R.drawable.hyp_tiny_saas_bg_cor3_solid_white);
            tvTradeTypeScan.setBackgroundResource(R.drawable.hyp_tiny_saas_bg_cor3_solid_f6f6f6);
        }
        etCurrency.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popup.dismiss();
                tvSwitchOrder.setText(getString(R.string.hyp_tiny_saas_market_order));
                orderType = 0;
                updatePriceInputState();
            }

        });
        tvTradeTypeScan.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popup.dismiss();
                tvSwitchOrder.setText(getString(R.string.hyp_tiny_saas_limit_order));
                orderType = 1;
                updatePriceInputState();
            }
        });
        // A background drawable is set so that touches outside the popup can dismiss it.
        popup.setBackgroundDrawable(new ColorDrawable());
        popup.setOutsideTouchable(true);
        popup.setTouchable(true);
        popup.showAsDropDown(tvSwitchOrder);
    }

    /**
     * Shows or hides the profit/loss panel and swaps the arrow icon to match.
     */
    private void toggleTpls() {
        if (layout_tpls.getVisibility() == View.VISIBLE) {
            layout_tpls.setVisibility(View.GONE);
            iv_arrow.setImageResource(R.mipmap.hyp_tiny_saas_ic_down_1);
        } else {
            layout_tpls.setVisibility(View.VISIBLE);
            iv_arrow.setImageResource(R.mipmap.hyp_tiny_saas_ic_down_2);
        }
    }

    //带USDT
    public void setAvailable(double available) {
        // Every balance change recomputes the margin and the openable count, because both depend
        // on it.
        this.availableBalance = available;
        tv_available.setText(NumberUtils.formatFloor(available, 4));
        updateMargin();
        updateCanOpen();
    }

    public void setHold(double holdBalance) {
        this.holdBalance = holdBalance;
    }

    /**
     * The picked value replaces the available balance through setAvailable, which refreshes the
     * dependent figures just as a fetched balance would.
     */
    private void showAvailablePicker() {
        LoginManager.getAppHelper().pickBalance(0, getActivity(), this.getActivity().getSupportFragmentManager(), new PriceChangeListener() {
            @Override
            public void onPriceChanged(double price) {
                OptionTradeFragment.this.setAvailable(price);
            }
        });
    }


    /**
     * The sell button is disabled only for a logged-in user who has options authorization and no
     * closable volume. Logged-out or unauthorized users keep it enabled, so a click can route them
     * to login or activation.
     */
    public void updateSellButton(double volume) {
        if (LoginManager.isLogin()) {
            if (!OptionConfig.enableOptionsBalanceAuthFlag) {
                tv_sell.setBackgroundResource(ColorTheme.getMarketBgRes());
                tv_sell.setEnabled(true);
                return;
            }
            if (volume > 0) {
                tv_sell.setBackgroundResource(ColorTheme.getMarketBgRes());
                tv_sell.setEnabled(true);
            } else {
                tv_sell.setBackgroundResource(R.drawable.hyp_tiny_saas_bg_cor3_solid_dbdce0);
                tv_sell.setEnabled(false);
            }
        } else {
            tv_sell.setBackgroundResource(ColorTheme.getMarketBgRes());
            tv_sell.setEnabled(true);
        }
    }
}
