/*
 * A fragment for quickly opening a long or short contract position. The user enters margin either
 * as a typed amount or as a seek-bar percentage, picks a market or plan order, and can set
 * take-profit and stop-loss by rate or by price. Balances come from the presenter callbacks, and
 * the last price comes from sticky socket events; both feed the predicted-price and
 * available-balance labels. Buy and sell share one path: check inputs, turn price entries into
 * leveraged rates, validate, confirm in a dialog, then call presenter.openPositionAndPostEvent.
 * That path and the text watchers share the rate, price and balance fields.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade;

import android.app.Dialog;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.tiny.trader.widget.IndicatorSeekBar;
import com.tiny.trader.widget.SeekParams;

import io.lorravan.contract.base.MvpBaseFragment;
import io.lorravan.contract.common.bean.all.LorravanCoinsConfig;
import io.lorravan.contract.common.bean.all.LorravanUserBalances;
import io.lorravan.contract.common.bean.all.LorravanUserUsableBalances;
import io.lorravan.contract.common.bean.socket.market.SocketTickerBean;
import io.lorravan.contract.common.event.LorravanScoketEvent;
import io.lorravan.contract.common.event.BizEvent;
import io.lorravan.contract.common.event.PositionChangeScoketEvent;
import io.lorravan.contract.common.utlis.AutoObservable;
import io.lorravan.contract.common.utlis.NumberUtils;
import io.lorravan.contract.common.utlis.XLog;
import io.lorravan.contract.manager.CoinConfigManager;
import io.lorravan.contract.sdk.tt.saas.LoginManager;
import io.lorravan.contract.sdk.tt.saas.R;
import io.lorravan.contract.sdk.tt.saas.R2;
import io.lorravan.contract.sdk.tt.saas.ui.SettingsHolder;
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.helper.TradeHelper;
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.presenter.ContractTradePresenter2;
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.presenter.ContractTradeView;
import io.lorravan.contract.util.ColorTheme;
import io.lorravan.contract.util.ConfirmDialog;
import io.lorravan.contract.util.DecimalDigitsInputFilter;
import io.lorravan.contract.util.MaxValueInputFilter;

import kotlin.Unit;

import saas.functions.Producer;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;
import rx.functions.Func1;

import io.lorravan.contract.common.event.LoginStateEvent;

import io.lorravan.contract.util.calculator.PositionCalculator;

/**
 * 闪电开仓
 */
public class LightingOpenFragment extends MvpBaseFragment<ContractTradePresenter2> implements
        ContractTradeView {
    @BindView(R2.id.tab_market)
    TextView tab_market;
    @BindView(R2.id.tab_plan)
    TextView tab_plan;
    @BindView(R2.id.tv_balances)
    TextView tv_balances;
    @BindView(R2.id.tv_predict_price)
    TextView tv_predict_price;
    @BindView(R2.id.tv_position_model)
    TextView tv_position_model;
    @BindView(R2.id.tv_setting)
    TextView tv_setting;
    @BindView(R2.id.llZyJg)
    LinearLayout llZyJg;
    @BindView(R2.id.etStopProfitPrice)
    EditText etStopProfitPrice;
    @BindView(R2.id.llZyBl)
    LinearLayout llZyBl;
    @BindView(R2.id.etStopProfitRate)
    EditText etStopProfitRate;
    @BindView(R2.id.tv_zy_type)
    TextView tv_zy_type;
    @BindView(R2.id.llZsJg)
    LinearLayout llZsJg;
    @BindView(R2.id.etStopLossPrice)
    EditText etStopLossPrice;
    @BindView(R2.id.llZsBl)
    LinearLayout llZsBl;
    @BindView(R2.id.etStopLossRate)
    EditText etStopLossRate;
    @BindView(R2.id.tv_zs_type)
    TextView tv_zs_type;
    @BindView(R2.id.btn_buy)
    View btn_buy;
    @BindView(R2.id.btn_sell)
    View btn_sell;
    @BindView(R2.id.tv_sheet_buy)
    TextView tv_sheet_buy;
    @BindView(R2.id.tv_sheet_sell)
    TextView tv_sheet_sell;
    @BindView(R2.id.et_margin)
    EditText et_margin;
    @BindView(R2.id.seekBar)
    IndicatorSeekBar seekBar;
    @BindView(R2.id.ll_trigger_price)
    LinearLayout ll_trigger_price;
    @BindView(R2.id.ll_predict_price)
    LinearLayout ll_predict_price;
    @BindView(R2.id.et_trigger_price)
    EditText et_trigger_price;
    @BindView(R2.id.ll_more_setting)
    LinearLayout ll_more_setting;
    /**
     * True sends the order as "execute" at the market price; false sends it as "plan" and needs
     * et_trigger_price. Persisted under "lighting_orderType" by setOrderType.
     */
    private boolean isMarketOrder = true;
    @Nullable
    private LorravanCoinsConfig coinsConfig = null;
    /**
     * Overwritten by loadCoinConfig from the "actual" preference (default 0). 0 fetches balances
     * through presenter.getUserBalances; 1 uses loadAccountsCount, and only this mode recomputes
     * the balance in refreshPredictAndBalance.
     */
    private int positionMode = 1;

    /**
     * Set by showUsableBalances and cleared on logout; refreshPredictAndBalance stops before
     * updating the balance while it is null.
     */
    private LorravanUserUsableBalances usableBalances = null;
    /**
     * Replaced in refreshLeverage by the saved "lighting_lever" value after TradeHelper.getLever
     * adjusts it for the current coin.
     */
    private int leverage = 10;//杠杆
    private int accountType = 2;//持仓模式 0：模拟 1:无限 2：实际
    /**
     * Fraction, not percent: updateStopRates stores typed "25" as 0.25, and adjustStopPrices
     * overwrites it from the price field when the price row is in use.
     */
    double takeProfitRate = 10d;//止盈比例
    /**
     * Written by getUserBalances (position mode 0) or refreshPredictAndBalance (mode 1);
     * getMaxUsableMargin caps it by maxPosition.
     */
    private double availableBalance;
    /**
     * Stays 0 until a coin config is loaded, which makes getMaxUsableMargin return 0 for any
     * positive balance.
     */
    private double maxPosition;//最大下单

    // 止损比例
    double stopLossRate = 0.9d;
    /**
     * Set only when an order is submitted: the market price for market orders, the typed trigger
     * price for plan orders. Read by adjustStopPrices and both validators.
     */
    double referencePrice;

    /**
     * Last traded price of the current coin, seeded from the ticker cache and then updated by
     * LorravanScoketEvent.
     */
    private double marketPrice = 0.00;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_lighting_open;
    }

    /**
     * Used in position mode 0. It scans every account whose biz name is "cfd" (any case) for a
     * currency shown as "usdt", and picks the balance field by accountType. Mode 1 sums the
     * infinite bonus and the infinite profit. If several entries match, the last one wins.
     */
    @Override
    public void getUserBalances(LorravanUserBalances balances) {
        if (balances == null) {
            return;
        }
        if (balances.getAccounts() == null) {
            return;
        }
        for (LorravanUserBalances.AccountsBean bean : balances.getAccounts()) {
            if (bean.getBiz() != null) {
                if ("cfd".equalsIgnoreCase(bean.getBiz().getName())) {
                    for (LorravanUserBalances.AccountsBean.CurrenciesBean cbean : bean.getCurrencies()) {
                        if ("usdt".equalsIgnoreCase(cbean.getDisplayCode())) {
                            switch (accountType) {
                                case 0:
                                    availableBalance = cbean.getBalance().getSimulatedAvailable();
                                    break;
                                case 1:
                                    availableBalance = cbean.getBalance().getInfiniteBonus() + cbean.getBalance().getInfiniteProfit();
                                    break;
                                case 2:
                                    availableBalance = cbean.getBalance().getAvailable();
                                    break;
                            }
                            // isAdded guards getString, which throws once the fragment is
                            // detached, because this callback can arrive after the view has gone.
                            if (isAdded())
                                tv_balances.setText(getString(R.string.hyp_tiny_saas_useful) + NumberUtils.formatFloor(availableBalance, 2) + " USDT");
                        }
                    }
                }
            }
        }
    }

    /**
     * 初始化立即交易
     */
    @Override
    protected void initViewsAndEvents(View v) {
        super.initViewsAndEvents(v);
        // Placeholder until the first balance callback replaces it.
        tv_balances.setText(getString(R.string.hyp_tiny_saas_useful) + "0 USDT");
        //期望价格
        SocketTickerBean marketBean = CoinConfigManager.instance.getTicker(TradeHelper.crossedRateHelper.getCurrentCoin().getName() + "usdt");
        if (marketBean != null) {
            this.marketPrice = NumberUtils.toDouble(marketBean.getClose());
        }
        isMarketOrder = SettingsHolder.preferences.getPrefs().getBoolean("lighting_orderType", true);

        setOrderType(isMarketOrder);

        // Must run before the price filters below, because getPricePrecision reads coinsConfig.
        // The decimal limit on the price fields is fixed here with whatever config is loaded at
        // this moment.
        loadCoinConfig();
        refreshBalances();
        btn_buy.setBackgroundResource(ColorTheme.getOrderBgResId());
        btn_sell.setBackgroundResource(ColorTheme.getMarketBgRes());

        bindListeners();

        // Take-profit rate input is capped at 99999.99 and two decimals; going over the cap shows
        // a toast through the Producer callback.
        etStopProfitRate.setFilters(new InputFilter[]{new MaxValueInputFilter(99999.99, new Producer<Unit>() {
            @Override
            public Unit invoke() {

                LoginManager.getAppHelper().showToast(getString(R.string.hyp_tiny_saas_follow_tpsl_tips_4224), Toast.LENGTH_SHORT);
                return null;
            }
        }), new DecimalDigitsInputFilter(2)});
        // The stop-loss cap is read once from getMaxStopLossPercent. The toast text depends on
        // whether that cap is above 90.
        etStopLossRate.setFilters(new InputFilter[]{new MaxValueInputFilter(TradeHelper.crossedRateHelper.getMaxStopLossPercent(), new Producer<Unit>() {
            @Override
            public Unit invoke() {
                if (TradeHelper.crossedRateHelper.getMaxStopLossPercent() > 90) {
                    LoginManager.getAppHelper().showToast(getString(R.string.hyp_tiny_saas_follow_tpsl_tips_4223), Toast.LENGTH_SHORT);
                } else {
                    LoginManager.getAppHelper().showToast(getString(R.string.hyp_tiny_saas_follow_edit_loss_percent), Toast.LENGTH_SHORT);
                }
                return null;
            }
        }), new DecimalDigitsInputFilter(2)});
        // Price inputs allow as many decimals as the coin's price precision and are capped at
        // 1,000,000,000.
        etStopProfitPrice.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(getPricePrecision()), new MaxValueInputFilter(1000000000, new Producer<Unit>() {
            @Override
            public Unit invoke() {
                LoginManager.getAppHelper().showToast(getString(R.string.hyp_tiny_saas_follow_tpsl_tips_4224), Toast.LENGTH_SHORT);
                return null;
            }
        })});
        etStopLossPrice.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(getPricePrecision()), new MaxValueInputFilter(1000000000, new Producer<Unit>() {
            @Override
            public Unit invoke() {

                LoginManager.getAppHelper().showToast(getString(R.string.hyp_tiny_saas_follow_tpsl_tips_4223), Toast.LENGTH_SHORT);
                return null;
            }
        })});

        AutoObservable<CharSequence> etStopProfitRateObservable = textChanges(etStopProfitRate);
        AutoObservable<CharSequence> etStopLossRateObservable = textChanges(etStopLossRate);

        // Rates between 0 and 1 exclusive are forced up to 1: typing "0.5" becomes "1" with the
        // cursor at the end, and a toast is shown. The setText triggers another emission for "1".
        // The subscriber ignores the Boolean, so every emission, blank text included, recomputes
        // both rates.
        etStopProfitRateObservable
                .map(new Func1<CharSequence, Boolean>() {
                    @Override
                    public Boolean call(CharSequence charSequence) {
                        double d = NumberUtils.toDouble(charSequence.toString());
                        if (d > 0d && d < 1) {
                            etStopProfitRate.setText("1");
                            etStopProfitRate.setSelection(1);
                            LoginManager.getAppHelper().showToast(getString(R.string.hyp_tiny_saas_follow_tpsl_tips_4228), Toast.LENGTH_SHORT);
                            return false;
                        }
                        return !TextUtils.isEmpty(charSequence);
                    }
                })
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        updateStopRates();
                    }
                });
        // Same lower bound of 1 as the take-profit rate, with its own toast.
        etStopLossRateObservable
                .map(new Func1<CharSequence, Boolean>() {
                    @Override
                    public Boolean call(CharSequence charSequence) {
                        double d = NumberUtils.toDouble(charSequence.toString());
                        if (d > 0d && d < 1) {
                            etStopLossRate.setText("1");
                            etStopLossRate.setSelection(1);


                            LoginManager.getAppHelper().showToast(getString(R.string.hyp_tiny_saas_follow_tpsl_tips_4227), Toast.LENGTH_SHORT);
                            return false;
                        }
                        return !TextUtils.isEmpty(charSequence);
                    }
                })
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        updateStopRates();
                    }
                });

        AutoObservable<CharSequence> etStopProfitPriceObservable = textChanges(etStopProfitPrice);
        AutoObservable<CharSequence> etStopLossPriceObservable = textChanges(etStopLossPrice);
        //输入了价格则刷新预计
        etStopProfitPriceObservable
                .map(new Func1<CharSequence, Boolean>() {
                    @Override
                    public Boolean call(CharSequence charSequence) {
                        return !TextUtils.isEmpty(charSequence);
                    }
                })
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        refreshPredictAndBalance();
                    }
                });
        //输入了价格则刷新预计
        etStopLossPriceObservable
                .map(new Func1<CharSequence, Boolean>() {
                    @Override
                    public Boolean call(CharSequence charSequence) {
                        return !TextUtils.isEmpty(charSequence);
                    }
                })
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        refreshPredictAndBalance();
                    }
                });
    }

    private void bindListeners() {
        // Tapping or focusing the margin box switches to typed-amount mode. The seek bar goes back
        // to 0 and any "N%" text is cleared, because a '%' in the text is what makes
        // getMarginAmount compute from the seek bar.
        et_margin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                seekBar.setProgress(0f);

                if (et_margin.getText().toString().contains("%")) {
                    et_margin.setText("");
                }
            }
        });
        et_margin.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    seekBar.setProgress(0f);
                    if (et_margin.getText().toString().contains("%")) {
                        et_margin.setText("");
                    }
                }
            }
        });
        // Five tick labels from 0% to 100% in steps of 25; the indicator shows the raw progress
        // with a percent sign.
        String[] texts = new String[]{"0%", "25%", "50%", "75%", "100%"};
        seekBar.customTickTexts(texts);
        seekBar.setThumbAdjustAuto(false);
        seekBar.setIndicatorTextFormat("${PROGRESS}%");
        seekBar.setOnSeekChangeListener(new com.tiny.trader.widget.OnSeekChangeListener() {
            @Override
            public void onStopTrackingTouch(IndicatorSeekBar indicatorSeekBar) {
                // On release, progress 0 clears the box instead of leaving "0%", so the submit
                // check asks for a margin.
                if (indicatorSeekBar.getProgress() > 0) {
                    et_margin.setText(indicatorSeekBar.getProgress() + "%");
                } else {
                    et_margin.setText("");
                }
                showSheetAmounts(indicatorSeekBar.getProgress());
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar indicatorSeekBar) {

            }

            @Override
            public void onSeeking(SeekParams seekParams) {
                // While dragging, the text is written even at 0 ("0%"); onStopTrackingTouch tidies
                // that up on release.
                showSheetAmounts(seekParams.progress);
                et_margin.setText(seekParams.progress + "%");
            }
        });
    }

    /**
     * 刷新余额
     */
    private void refreshBalances() {
        // Mode 0 gets its result through getUserBalances. Mode 1 asks the presenter with account
        // type 2 and the current mode. Any other mode value fetches nothing.
        switch (positionMode) {
            case 0:
                presenter.getUserBalances();
                break;
            case 1:
                presenter.loadAccountsCount(2, positionMode);
                break;
        }
    }

    /**
     * Saves the choice and swaps the tab styling. Market orders show the predicted-price row; plan
     * orders show the trigger-price input instead.
     */
    private void setOrderType(boolean marketOrder) {
        isMarketOrder = marketOrder;
        SettingsHolder.preferences.getPrefs().putBoolean("lighting_orderType", isMarketOrder);
        if (isMarketOrder) {
            tab_market.setBackgroundResource(R.drawable.hyp_tiny_saas_shape_bg_d0a858_left);
            tab_plan.setBackground(null);
            tab_market.setTextColor(0xffffffff);
            tab_plan.setTextColor(0xff878999);
            ll_predict_price.setVisibility(View.VISIBLE);
            ll_trigger_price.setVisibility(View.GONE);
        } else {
            tab_market.setBackground(null);
            tab_plan.setBackgroundResource(R.drawable.hyp_tiny_saas_shape_bg_d0a858_right);
            tab_market.setTextColor(0xff878999);
            tab_plan.setTextColor(0xffffffff);
            ll_predict_price.setVisibility(View.GONE);
            ll_trigger_price.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 刷新预计成本
     */
    private void refreshPredictAndBalance() {
        // Reloads coinsConfig on every call, so the precision tracks the current coin even after a
        // coin switch.
        coinsConfig = CoinConfigManager.instance.getCoinsConfig(TradeHelper.crossedRateHelper.getCurrentCoin().getName());
        String price_predict = NumberUtils.formatFloor(marketPrice, getPricePrecision());
        // A price that floors to zero at the coin's precision counts as not yet known. For
        // example, 0.004 at precision 2 gives "0.00", and the method returns before touching
        // either label.
        if (NumberUtils.toDouble(price_predict) == 0) {
            return;
        }
        tv_predict_price.setText(price_predict);
        //计算可用余额

        switch (positionMode) {
            case 1:
                if (usableBalances == null) {
                    return;
                }

                //预计盈亏
                double unionProfit = 0;
                // Unrealised profit across open positions, charging the close spread against the
                // position. For a long with price 100, spread 0.001, open 95 and size 2:
                // (100*0.999-95)*2 = 9.8. A short uses (open - price*(1+spread))*size.
                for (LorravanUserUsableBalances.UserPositionsBean bean : usableBalances.getUserPositions()) {
                    double currentPrice = CoinConfigManager.instance.getLastPrice(bean.getInstrument().toLowerCase());

                    switch (bean.getDirection()) {
                        case "long":
                            unionProfit += (currentPrice * (1d - usableBalances.getCloseSpreadRateMap().get(bean.getInstrument())) - bean.getOpenPrice()) * bean.getBaseSize();
                            break;
                        case "short":
                            unionProfit += (bean.getOpenPrice() - currentPrice * (1d + usableBalances.getCloseSpreadRateMap().get(bean.getInstrument()))) * bean.getBaseSize();
                            break;
                    }
                }

                // Account type 0 builds the balance from the raw fields, available minus margin
                // plus profit minus fees and funding fees. Other types use PositionCalculator on
                // TradeHelper's balances, floored to 4 decimals.
                if (accountType == 0) {
                    availableBalance = usableBalances.getAvailable() - usableBalances.getTotalMargin() + unionProfit - usableBalances.getTotalFee() - usableBalances.getTotalFundingFee();
                } else {
                    availableBalance = NumberUtils.toDouble(NumberUtils.formatFloor(PositionCalculator.instance.calculateAvailable(PositionCalculator.instance.toAccountSnapshot(TradeHelper.crossedRateHelper.getUserBalances())), 4));
                }

                tv_balances.setText(getString(R.string.hyp_tiny_saas_useful) + NumberUtils.formatFloor(availableBalance, 2) + " USDT");
                break;
        }
    }

    private void updateStopRates() {
        // Both rates are recomputed whichever field changed, as percent divided by 100: "5"
        // becomes 0.05.
        takeProfitRate = NumberUtils.toDouble(etStopProfitRate.getText().toString()) / 100d;
        stopLossRate = NumberUtils.toDouble(etStopLossRate.getText().toString()) / 100d;
    }

    /**
     * 初始化是持仓方式
     */
    private void refreshLeverage() {
        SettingsHolder.PreferenceStore preferences = SettingsHolder.preferences;

        // The saved leverage, default 10, is passed through getLever for the current coin and
        // written back, so the preference holds the value actually used.
        leverage = preferences.getPrefs().getInt("lighting_lever", 10);
        leverage = TradeHelper.crossedRateHelper.getLever(TradeHelper.crossedRateHelper.getCurrentCoin().getName(), leverage);
        // Mode 1 uses the whole-position label and any other mode the per-position one; both end
        // in the leverage followed by "X".
        if (positionMode == 1) {
            //整仓
            tv_position_model.setText(getString(R.string.hyp_tiny_saas_whole_warehouse) + leverage + "X");
        } else {
            tv_position_model.setText(getString(R.string.hyp_tiny_saas_warehouse) + leverage + "X");
        }
        preferences.getPrefs().putInt("lighting_lever", leverage);
    }

    /**
     * A stop-loss rate magnitude above 0.9 shows the warning dialog; anything else shows the plain
     * confirm dialog. In both, action runs only from onConfirm, after the dialog is dismissed, so
     * cancel places no order.
     */
    private void confirmOrder(Producer<Unit> action) {
        final ConfirmDialog dialog = new ConfirmDialog();
        if (Math.abs(stopLossRate) > 0.9d) {
            dialog.showWarnDialog(requireActivity(), getResources().getDrawable(R.drawable.hyp_tiny_saas_ic_spot_warn_theme), getString(R.string.hyp_tiny_saas_follow_tpsl_4219), getString(R.string.hyp_tiny_saas_follow_tpsl_4220), getString(R.string.hyp_tiny_saas_follow_tpsl_4221));
            dialog.setOnDialogListener(new ConfirmDialog.DialogListener() {
                @Override
                public void onCancel(@NonNull Dialog dlg, @NonNull View view) {
                    if (dlg != null) {
                        dlg.dismiss();
                    }
                }

                @Override
                public void onConfirm(@NonNull Dialog dlg, @NonNull View view) {
                    if (dlg != null) {
                        dlg.dismiss();
                    }
                    action.invoke();
                }
            });
        } else {
            dialog.showConfirmDialog(requireActivity(), getString(R.string.hyp_tiny_saas_confirm_place_order), getString(R.string.hyp_tiny_saas_cancel), getString(R.string.hyp_tiny_saas_confirm));
            dialog.setOnDialogListener(new ConfirmDialog.DialogListener() {
                @Override
                public void onCancel(Dialog dlg, View view) {
                    if (dlg != null) {
                        dlg.dismiss();
                    }
                }

                @Override
                public void onConfirm(Dialog dlg, View view) {
                    if (dlg != null) {
                        dlg.dismiss();
                    }
                    action.invoke();
                }
            });
        }
    }

    /**
     * 展示数量提示
     */
    private void showSheetAmounts(int progress) {

        // Progress 0 hides both hints. A zero maximum margin returns without changing them, which
        // leaves the previous text showing.
        if (progress == 0) {
            tv_sheet_buy.setText("");
            tv_sheet_sell.setText("");
            tv_sheet_buy.setVisibility(View.GONE);
            tv_sheet_sell.setVisibility(View.GONE);
            return;
        }
        if (getMaxUsableMargin() == 0) {
            return;
        }
        // With a maximum margin of 200 and progress 25, both buttons show "≈50.00USDT"; the same
        // margin is shown for buy and sell.
        double percent = (double) progress / 100d;
        tv_sheet_buy.setVisibility(View.VISIBLE);
        tv_sheet_sell.setVisibility(View.VISIBLE);
        tv_sheet_buy.setText("≈" + NumberUtils.formatFloor(getMaxUsableMargin() * percent, 2) + "USDT");
        tv_sheet_sell.setText("≈" + NumberUtils.formatFloor(getMaxUsableMargin() * percent, 2) + "USDT");
    }

    /**
     * The smaller of balance and per-order cap: a balance of 500 with maxPosition 300 gives 300.
     */
    private double getMaxUsableMargin() {
        //最大投入
        return availableBalance > maxPosition ? maxPosition : availableBalance;
    }

    /**
     * Sent as the stop-loss rate only for position mode 0 when the extra settings are collapsed.
     */
    private double getDefaultStopLossRate() {
        if (coinsConfig == null) {
            return 0d;
        }
        return coinsConfig.getDefaultStopLossRate();
    }

    private int getPricePrecision() {
        if (coinsConfig == null) {
            return 0;
        }
        return coinsConfig.getPricePrecision();
    }

    /**
     * Reads the position mode before refreshLeverage because the leverage label depends on it.
     * maxPosition keeps its old value when no config is found.
     */
    private void loadCoinConfig() {
        coinsConfig = CoinConfigManager.instance.getCoinsConfig(TradeHelper.crossedRateHelper.getCurrentCoin().getName());
        positionMode = SettingsHolder.preferences.getPrefs().getInt("actual", 0);
        refreshLeverage();
        if (coinsConfig != null) {
            maxPosition = coinsConfig.getOneMaxPosition();
        }
    }

    /**
     * 验证订单
     */
    private boolean validateOrder(String direction) {
        return validateStopProfit(direction) && validateStopLoss(direction);
    }

    /**
     * 验证止损
     */
    private boolean validateStopLoss(String direction) {
        // A blank stop-loss price skips every check below, in either mode.
        if (etStopLossPrice.getText().toString().trim().isEmpty()) {
            return true;
        }
        // The price checks apply only with extra settings expanded and the price row shown. For a
        // long, the stop must not be above referencePrice; for a short, not below it.
        if (tv_setting.isSelected()) {
            if (llZsJg.getVisibility() == View.VISIBLE) {
                double stopLossPrice = NumberUtils.toDouble(etStopLossPrice.getText().toString());
                switch (direction) {
                    case "long":
                        if (stopLossPrice > referencePrice) {
                            LoginManager.getAppHelper().showToast(String.format(getString(R.string.hyp_tiny_saas_max_stop_loss_price_is), NumberUtils.formatFloor(referencePrice, getPricePrecision()), "USDT"), Toast.LENGTH_SHORT);
                            return false;
                        }
                        break;
                    case "short":
                        if (stopLossPrice < referencePrice) {
                            LoginManager.getAppHelper().showToast(String.format(getString(R.string.hyp_tiny_saas_min_stop_loss_price_is), NumberUtils.formatFloor(referencePrice, getPricePrecision()), "USDT"), Toast.LENGTH_SHORT);
                            return false;
                        }
                        break;
                }
                // The leveraged rate must be at least 0.01 in size and at most the configured
                // maximum percent divided by 100. With a maximum of 90, leverage 10, reference 100
                // and a long stop at 90, the rate is 10*(0.9-1) = -1.0, whose size 1.0 exceeds 0.9
                // and fails.
                if (Math.abs(stopLossRate) < 0.01 || Math.abs(stopLossRate) > TradeHelper.crossedRateHelper.getMaxStopLossPercent() / 100d) {
                    LoginManager.getAppHelper().showToast(String.format(getString(R.string.hyp_tiny_saas_follow_tpsl_tips_4223), NumberUtils.formatFloor(referencePrice, getPricePrecision()), "USDT"), Toast.LENGTH_SHORT);
                    return false;
                }
            }

        }
        return true;
    }

    /**
     * 验证止盈
     */
    private boolean validateStopProfit(String direction) {
        // Only the price row is checked; a zero or blank price passes. A long needs a take-profit
        // at or above referencePrice, a short at or below.
        if (tv_setting.isSelected()) {
            //        验证止盈
            if (llZyJg.getVisibility() == View.VISIBLE) {
                double stopProfitPrice = NumberUtils.toDouble(etStopProfitPrice.getText().toString());
                if (stopProfitPrice == 0) {
                    return true;
                }
                switch (direction) {
                    case "long":
                        if (stopProfitPrice < referencePrice) {
                            LoginManager.getAppHelper().showToast(String.format(getString(R.string.hyp_tiny_saas_min_stop_profit_price_is), NumberUtils.formatFloor(referencePrice, getPricePrecision()), "USDT"), Toast.LENGTH_SHORT);
                            return false;
                        }

                        XLog.info("MaxStopProfitPrice=" + "0");
                        break;
                    case "short":
                        if (stopProfitPrice > referencePrice) {
                            LoginManager.getAppHelper().showToast(String.format(getString(R.string.hyp_tiny_saas_max_stop_profit_price_is), NumberUtils.formatFloor(referencePrice, getPricePrecision()), "USDT"), Toast.LENGTH_SHORT);
                            return false;
                        }
                        break;
                }
                // The rate size must be between 0.01 and 999.9999. With leverage 10, reference 100
                // and a long at 100.05, the rate is 10*0.0005 = 0.005, which fails.
                if (Math.abs(takeProfitRate) < 0.01 || Math.abs(takeProfitRate) > 999.9999) {
                    LoginManager.getAppHelper().showToast(String.format(getString(R.string.hyp_tiny_saas_follow_tpsl_tips_4224), NumberUtils.formatFloor(referencePrice, getPricePrecision()), "USDT"), Toast.LENGTH_SHORT);
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected ContractTradePresenter2 createPresenter() {
        return new ContractTradePresenter2(this, requireActivity());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeLeverOrMode(BizEvent.Permanent.SwitchWarehouseSuccess event) {
        loadCoinConfig();
        refreshBalances();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Refetches each time the fragment is shown again, once the presenter exists.
        if (!hidden && presenter != null) {
            refreshBalances();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogout(LoginStateEvent event) {
        // On logout, cached balances are dropped and "0.00 USDT" is shown; any other login state
        // refetches.
        if (event.getState() == LoginStateEvent.LoginState.LOGIN_OFF) {
            usableBalances = null;
            availableBalance = 0d;
            tv_balances.setText(getString(R.string.hyp_tiny_saas_useful) + NumberUtils.formatFloor(availableBalance, 2) + " USDT");
        } else {
            if (presenter != null) {
                refreshBalances();
            }
        }
    }

    @OnClick({R2.id.tab_market, R2.id.tab_plan, R2.id.tv_position_model, R2.id.tv_setting, R2.id.btn_buy, R2.id.btn_sell, R2.id.tv_zy_type, R2.id.tv_zs_type, R2.id.tv_cb})
    public void onViewClicked(View v) {
        // Ids are compared with if-else because R fields in a library module are not compile-time
        // constants and cannot be switch labels.
        int i = v.getId();
        if (i == R.id.tab_market) {
            setOrderType(true);

        } else if (i == R.id.tab_plan) {
            setOrderType(false);

        } else if (i == R.id.tv_position_model) {
            if (!LoginManager.isLogin()) {
                LoginManager.getAppHelper().toLogin(requireActivity());
                return;
            }
            SwitchLightingWarehouseLeverFragment.Companion.newInstance().show(getChildFragmentManager(), "Dialog");

        } else if (i == R.id.tv_setting) {
            // The selected state of tv_setting is the flag that the validators and order builders
            // read for custom take-profit and stop-loss.
            if (tv_setting.isSelected()) {
                tv_setting.setSelected(false);
                ll_more_setting.setVisibility(View.GONE);
            } else {
                tv_setting.setSelected(true);
                ll_more_setting.setVisibility(View.VISIBLE);
            }
        } else if (i == R.id.tv_zy_type) {
            // Toggles take-profit between rate and price entry and clears the field of the mode
            // being switched to. The label names the other mode, the one a further tap would
            // select.
            if (llZyBl.getVisibility() == View.VISIBLE) {
                llZyBl.setVisibility(View.GONE);
                llZyJg.setVisibility(View.VISIBLE);
                tv_zy_type.setText(getString(R.string.hyp_tiny_saas_setting_by_proportion));
                etStopProfitPrice.setText("");
            } else {
                llZyBl.setVisibility(View.VISIBLE);
                llZyJg.setVisibility(View.GONE);
                tv_zy_type.setText(getString(R.string.hyp_tiny_saas_setting_by_price));
                etStopProfitRate.setText("");
            }

        } else if (i == R.id.tv_zs_type) {
            // Same toggle for stop-loss.
            if (llZsBl.getVisibility() == View.VISIBLE) {
                llZsBl.setVisibility(View.GONE);
                llZsJg.setVisibility(View.VISIBLE);
                tv_zs_type.setText(getString(R.string.hyp_tiny_saas_setting_by_proportion));
                etStopLossPrice.setText("");

            } else {
                llZsBl.setVisibility(View.VISIBLE);
                llZsJg.setVisibility(View.GONE);
                tv_zs_type.setText(getString(R.string.hyp_tiny_saas_setting_by_price));
                etStopLossRate.setText("");
            }

        } else if (i == R.id.btn_buy) {
            if (!LoginManager.isLogin()) {
                LoginManager.getAppHelper().toLogin(requireActivity());
                return;
            }
            submitBuyOrder();

        } else if (i == R.id.btn_sell) {
            if (!LoginManager.isLogin()) {
                LoginManager.getAppHelper().toLogin(requireActivity());
                return;
            }
            submitSellOrder();

        } else if (i == R.id.tv_cb) {

            if (LoginManager.isLogin()) {
                LoginManager.getAppHelper().toDeposit(requireActivity());

            } else {
                LoginManager.getAppHelper().toLogin(requireActivity());
            }

        }
    }

    /**
     * 提交买单
     */
    private void submitBuyOrder() {
        // Submission order: trigger price for plan orders, margin present, margin within the cap,
        // reference price, rate conversion, validation, a second cap check, then the confirm
        // dialog.
        if (!isMarketOrder && TextUtils.isEmpty(et_trigger_price.getText())) {
            LoginManager.getAppHelper().showToast(getString(R.string.hyp_tiny_saas_please_enter_trigger_price), Toast.LENGTH_SHORT);
            return;
        }
        if (TextUtils.isEmpty(et_margin.getText())) {
            LoginManager.getAppHelper().showToast(getString(R.string.hyp_tiny_saas_please_enter_margin), Toast.LENGTH_SHORT);


            return;
        }
        // "50%" with seek bar 50 and a maximum margin of 300 becomes "150.00"; typed amounts pass
        // through unchanged.
        String amount = getMarginAmount();
        if (NumberUtils.toDouble(amount) > getMaxUsableMargin()) {

            LoginManager.getAppHelper().showToast(String.format(getString(R.string.hyp_tiny_saas_max_usable_margin), getMaxUsableMargin() + ""), Toast.LENGTH_SHORT);
            return;
        }
        if (isMarketOrder) {
            referencePrice = NumberUtils.toDouble(marketPrice);
        } else {
            referencePrice = NumberUtils.toDouble(et_trigger_price.getText().toString());
        }
        // Must come before validateOrder, because the validators read the rates this step writes
        // from the price fields.
        adjustStopPrices("long");

        if (!validateOrder("long")) {
            return;
        }

        if (NumberUtils.toDouble(amount) > getMaxUsableMargin()) {


            LoginManager.getAppHelper().showToast(String.format(getString(R.string.hyp_tiny_saas_max_usable_margin), getMaxUsableMargin() + ""), Toast.LENGTH_SHORT);

            return;
        }
        // Fields are read when the user confirms, not when the button is tapped. Rate mode sends
        // percent divided by 100 as text ("25" becomes "0.25"); price mode sends the raw price
        // text. With settings collapsed, only mode 0 sends a default stop-loss rate. The trigger
        // text is passed even for market orders, and the amount fills both amount parameters.
        this.confirmOrder(new Producer<Unit>() {
            @Override
            public Unit invoke() {
                String triggerType = isMarketOrder ? "execute" : "plan";
                String placeOrderStopLossRate = "";
                String placeOrderTakeProfitRate = "";
                String placeOrderTakeProfitPrice = "";
                String placeOrderStopLossPrice = "";
                if (tv_setting.isSelected()) {
                    if (llZsBl.getVisibility() == View.VISIBLE) {
                        placeOrderStopLossRate = NumberUtils.toDouble(etStopLossRate.getText().toString()) / 100d + "";
                    } else {
                        placeOrderStopLossPrice = etStopLossPrice.getText().toString();
                    }
                    if (llZyBl.getVisibility() == View.VISIBLE) {
                        placeOrderTakeProfitRate = NumberUtils.toDouble(etStopProfitRate.getText().toString()) / 100d + "";
                    } else {
                        placeOrderTakeProfitPrice = etStopProfitPrice.getText().toString();
                    }
                } else {
                    if (positionMode == 0) {
                        placeOrderStopLossRate = getDefaultStopLossRate() + "";
                    }
                }
                presenter.openPositionAndPostEvent(TradeHelper.crossedRateHelper.getCurrentCoin().getName(), accountType, positionMode, "long", leverage, et_trigger_price.getText().toString(), amount, amount, triggerType, placeOrderTakeProfitRate, placeOrderStopLossRate, placeOrderTakeProfitPrice, placeOrderStopLossPrice);
                return null;
            }
        });


    }

    /**
     * 调整止盈止损
     */
    private void adjustStopPrices(String side) {
        // Runs only for the price rows (rate row GONE) and turns a price into a leveraged rate.
        // For a long, leverage 10, reference 100, take-profit 110: 10*(1.1-1) = 1.0. For a short,
        // take-profit 90: 10*(1-0.9) = 1.0. A zero price gives a rate of 0. A referencePrice of 0
        // makes a nonzero price divide out to infinity.
        switch (side) {
            case "long":
                if (llZyBl.getVisibility() == View.GONE) {
                    double stopProfitPrice = NumberUtils.toDouble(etStopProfitPrice.getText().toString());
                    if (stopProfitPrice == 0) {
                        takeProfitRate = 0;
                    } else {
                        takeProfitRate = leverage * (stopProfitPrice / referencePrice - 1);
                    }
                }
                if (llZsBl.getVisibility() == View.GONE) {
                    double stopLossPrice = NumberUtils.toDouble(etStopLossPrice.getText().toString());
                    if (stopLossPrice == 0) {
                        stopLossRate = 0;
                    } else {
                        stopLossRate = leverage * (stopLossPrice / referencePrice - 1);
                    }
                }
                break;
            case "short":
                if (llZyBl.getVisibility() == View.GONE) {
                    double stopProfitPrice = NumberUtils.toDouble(etStopProfitPrice.getText().toString());
                    if (stopProfitPrice == 0) {
                        takeProfitRate = 0;
                    } else {
                        takeProfitRate = leverage * (1 - stopProfitPrice / referencePrice);
                    }
                }
                if (llZsBl.getVisibility() == View.GONE) {
                    double stopLossPrice = NumberUtils.toDouble(etStopLossPrice.getText().toString());
                    if (stopLossPrice == 0) {
                        stopLossRate = 0;
                    } else {
                        stopLossRate = leverage * (1 - stopLossPrice / referencePrice);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 获取保证金字符串
     */
    private String getMarginAmount() {
        String amount = et_margin.getText().toString();
        // In percent mode the amount comes from the seek bar's progress, not the typed text, and
        // is floored to two decimals of getMaxUsableMargin.
        if (amount.contains("%")) {
            double percent = (double) seekBar.getProgress() / 100d;
            amount = NumberUtils.formatFloor(getMaxUsableMargin() * percent, 2);
        }
        return amount;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(BizEvent.Permanent.ChangeCoin event) {
        refreshLeverage();

    }

    /**
     * Sticky, so the last posted ticker is delivered as soon as the fragment registers. Events for
     * other coins are ignored by comparing the base to the current coin name in any case.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void refreshData(LorravanScoketEvent event) {
        if (event == null || event.getData() == null) {
            return;
        }
        if (TradeHelper.crossedRateHelper.getCurrentCoin().getName().equalsIgnoreCase(event.getBase())) {
            //最新期望价格
            marketPrice = NumberUtils.toDouble(event.getData().getLast());
            refreshPredictAndBalance();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeLeverOrMode(BizEvent.Permanent.RefreshConfig event) {
        loadCoinConfig();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(PositionChangeScoketEvent event) {
        // A position change alters the usable margin, so any percentage selection is reset even
        // when the fragment is not shown. Balances are refetched only while it is visible, not
        // hidden and not paused.
        seekBar.setProgress(0f);
        if (et_margin.getText().toString().contains("%")) {
            et_margin.setText("");
        }
        if (isHidden()) {
            return;
        }
        if (!isVisible()) {
            return;
        }
        if (paused) {
            return;
        }
        refreshBalances();
    }

    @Override
    public void showUsableBalances(LorravanUserUsableBalances userUsableBalances) {

        this.usableBalances = userUsableBalances;
        //余额和预估成本和最大下单量都发生变化，需要刷新
        refreshPredictAndBalance();
    }

    /**
     * 更新持仓方式后的回调
     */
    @Override
    public void onPositionModeSwitched(int mode) {

    }

    /**
     * 卖单
     */
    private void submitSellOrder() {
        if (!isMarketOrder && TextUtils.isEmpty(et_trigger_price.getText())) {
            LoginManager.getAppHelper().showToast(getString(R.string.hyp_tiny_saas_please_enter_trigger_price), Toast.LENGTH_SHORT);
            return;
        }
        if (TextUtils.isEmpty(et_margin.getText())) {
            LoginManager.getAppHelper().showToast(getString(R.string.hyp_tiny_saas_please_enter_margin), Toast.LENGTH_SHORT);
            return;
        }
        String amount = getMarginAmount();
        if (NumberUtils.toDouble(amount) > getMaxUsableMargin()) {
            LoginManager.getAppHelper().showToast(String.format(getString(R.string.hyp_tiny_saas_max_usable_margin), getMaxUsableMargin() + ""), Toast.LENGTH_SHORT);
            return;
        }
        if (isMarketOrder) {
            referencePrice = NumberUtils.toDouble(marketPrice);
        } else {
            referencePrice = NumberUtils.toDouble(et_trigger_price.getText().toString());
        }
        // Converts the short-side price entries to rates before validateOrder reads them.
        adjustStopPrices("short");

        if (!validateOrder("short")) {
            return;
        }

        if (NumberUtils.toDouble(amount) > getMaxUsableMargin()) {
            LoginManager.getAppHelper().showToast(String.format(getString(R.string.hyp_tiny_saas_max_usable_margin), getMaxUsableMargin() + ""), Toast.LENGTH_SHORT);
            return;
        }
        confirmOrder(new Producer<Unit>() {
            @Override
            public Unit invoke() {
                String triggerType = isMarketOrder ? "execute" : "plan";
                String placeOrderStopLossRate = "";
                String placeOrderTakeProfitRate = "";
                String placeOrderTakeProfitPrice = "";
                String placeOrderStopLossPrice = "";

                if (tv_setting.isSelected()) {
                    if (llZsBl.getVisibility() == View.VISIBLE) {
                        placeOrderStopLossRate = NumberUtils.toDouble(etStopLossRate.getText().toString()) / 100d + "";
                    } else {
                        placeOrderStopLossPrice = etStopLossPrice.getText().toString();
                    }
                    if (llZyBl.getVisibility() == View.VISIBLE) {
                        placeOrderTakeProfitRate = NumberUtils.toDouble(etStopProfitRate.getText().toString()) / 100d + "";
                    } else {
                        placeOrderTakeProfitPrice = etStopProfitPrice.getText().toString();
                    }
                } else {
                    if (positionMode == 0) {
                        placeOrderStopLossRate = getDefaultStopLossRate() + "";
                    }
                }
                presenter.openPositionAndPostEvent(TradeHelper.crossedRateHelper.getCurrentCoin().getName(), accountType, positionMode, "short", leverage, et_trigger_price.getText().toString(), amount, amount, triggerType, placeOrderTakeProfitRate, placeOrderStopLossRate, placeOrderTakeProfitPrice, placeOrderStopLossPrice);
                return null;
            }
        });
    }

}
