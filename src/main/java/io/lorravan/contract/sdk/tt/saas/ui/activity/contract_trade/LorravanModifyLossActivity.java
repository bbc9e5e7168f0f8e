/*
 * Lets the user edit the stop-profit and stop-loss of one open contract position, and sends the
 * result through the presenter. The position and a mode value come in through the intent. The coin
 * config for the position's instrument supplies the price precision. Each edit to the four rate
 * and price fields, each switch change and each mode toggle goes through updatePredictValues. That
 * method rebuilds the predicted trigger prices and the profit or loss figures, and caches
 * openPrice, stopProfitRate and stopLossRate. The validators and the submit path then read those
 * cached values. Submitting checks both sides, may ask for a risk confirmation, and then calls
 * changeStopPriceByMode. onPlanCleared posts a change event and closes the screen.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import io.lorravan.contract.common.base.activity.MvpBaseActivity;
import io.lorravan.contract.common.bean.all.LorravanCoinsConfig;
import io.lorravan.contract.common.bean.all.LorravanPlanPositions;
import io.lorravan.contract.common.bean.all.LorravanUserUsableBalances;
import io.lorravan.contract.common.event.BizEvent;
import io.lorravan.contract.common.event.LightingPositionStopLPChangeEvent;
import io.lorravan.contract.common.utlis.AutoObservable;
import io.lorravan.contract.common.utlis.NumberUtils;
import io.lorravan.contract.manager.CoinConfigManager;
import io.lorravan.contract.manager.OptionManager;
import io.lorravan.contract.sdk.tt.saas.LoginManager;
import io.lorravan.contract.sdk.tt.saas.R;
import io.lorravan.contract.sdk.tt.saas.R2;
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.helper.TradeHelper.CrossedRateHelper;
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.presenter.ContractTradePresenter;
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.presenter.PlanPositionView;
import io.lorravan.contract.util.ColorTheme;
import io.lorravan.contract.util.ConfirmDialog;
import io.lorravan.contract.util.DecimalDigitsInputFilter;
import io.lorravan.contract.util.MaxValueInputFilter;
import io.lorravan.contract.view.MSwitchButton;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import saas.functions.Producer;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.functions.Action1;
import rx.functions.Func1;

public class LorravanModifyLossActivity extends MvpBaseActivity<ContractTradePresenter> implements PlanPositionView {
    @BindView(R2.id.ll_content)
    ScrollView llContent;
    @BindView(R2.id.tv_setting)
    TextView tvSetting;
    @BindView(R2.id.tv_coin)
    TextView tv_coin;
    @BindView(R2.id.tv_contract_type)
    TextView tv_contract_type;
    @BindView(R2.id.tv_leverage)
    TextView tv_leverage;
    @BindView(R2.id.tv_open_price)
    TextView tv_open_price;
    @BindView(R2.id.tv_index_price)
    TextView tv_index_price;
    @BindView(R2.id.tv_stop_profit_value)
    TextView tv_stop_profit_value;
    @BindView(R2.id.et_stop_profit_price)
    EditText etStopProfitPrice;
    @BindView(R2.id.tv_stop_profit_predict)
    TextView tvStopProfitPredict;
    @BindView(R2.id.tv_stop_loss_value)
    TextView tv_stop_loss_value;
    @BindView(R2.id.et_stop_loss_price)
    EditText etStopLossPrice;
    @BindView(R2.id.tv_stop_loss_predict)
    TextView tvStopLossPredict;
    @BindView(R2.id.btn_buy)
    Button btnBuy;
    @BindView(R2.id.switch_button_zs)
    MSwitchButton switchButtonZs;
    @BindView(R2.id.ll_zs)
    LinearLayout llZs;
    @BindView(R2.id.ll_zs_jg)
    LinearLayout llZsJg;
    @BindView(R2.id.ll_zs_bl)
    LinearLayout llZsBl;
    @BindView(R2.id.et_stop_profit_rate)
    EditText etStopProfitRate;
    @BindView(R2.id.et_stop_loss_rate)
    EditText etStopLossRate;
    @BindView(R2.id.switch_button)
    MSwitchButton switchButton;
    @BindView(R2.id.ll_more_setting)
    LinearLayout llMoreSetting;
    @BindView(R2.id.ll_zy)
    LinearLayout llZy;
    @BindView(R2.id.ll_zy_jg)
    LinearLayout llZyJg;
    @BindView(R2.id.ll_zy_bl)
    LinearLayout llZyBl;
    @BindView(R2.id.tv_zy_type)
    TextView tvZyType;
    @BindView(R2.id.tv_zs_type)
    TextView tvZsType;
    @BindView(R2.id.tv_zs)
    TextView tvZs;
    @BindView(R2.id.tv_zy)
    TextView tvZy;

    /**
     * Rows are picked by position model: row 0 when getPositionModel() is 0, and row 1 otherwise.
     * Columns are picked by direction: column 0 for "long" and column 1 for any other direction.
     */
    private int[][] statusTextIds = {{R.string.hyp_tiny_saas_order_status3, R.string.hyp_tiny_saas_order_status4},
            {R.string.hyp_tiny_saas_order_status1, R.string.hyp_tiny_saas_order_status2}};//分别对应合约市场的多/空不同状态的txt

    /**
     * Parcelable read from the "item" extra. Every method after initViewsAndEvents assumes it is
     * non-null, because the screen finishes early when it is missing.
     */
    LorravanUserUsableBalances.UserPositionsBean position;
    LorravanCoinsConfig coinConfig;
    /**
     * Set from the position on every updatePredictValues run. isLossValid and isProfitValid read
     * this cached value, so updatePredictValues must have run before either validator.
     */
    double openPrice;
    /**
     * Passed unchanged to changeStopPriceByMode on submit. It is overwritten by the "modeType"
     * extra, which also defaults to 2.
     */
    private int modeType = 2;


    /**
     * Held as a fraction of margin, not a percent: typing "50" gives 0.5. It is recomputed from
     * the rate field, or derived from the price field, on each updatePredictValues run.
     */
    double stopProfitRate = 10;
    /**
     * Same fraction scale as stopProfitRate. It is also the value that confirmRiskThenRun compares
     * against 0.9 to decide whether to show the warning.
     */
    double stopLossRate = 0.9;
    /**
     * When this is 1 and the stop-loss switch is off, the stop-loss prediction shows "- -" instead
     * of computed values.
     */
    int positionModel;
    List<TextView> tabViews = new ArrayList<>();
    String[] presetRates = new String[]{"10", "25", "50", "100", "200", "300"};

    @Override
    protected ContractTradePresenter createPresenter() {
        return new ContractTradePresenter(this, this);
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_modify_loss;
    }

    @Override
    protected void initViewsAndEvents() {

        tvSetting.setText(R.string.hyp_tiny_saas_modify_profit_loss_title);

        // The position's saved rates are copied into the fields here, but the later
        // updatePredictValues call recomputes them from the text fields.
        Bundle extras = getIntent().getExtras();
        if (null != extras) {
            position = extras.getParcelable("item");
            positionModel = position.getPositionModel();
            stopProfitRate = position.getStopProfitRate();
            stopLossRate = position.getStopLossRate();
            modeType = extras.getInt("modeType", 2);
        }
        if (null != position) {
            if (!TextUtils.isEmpty(position.getInstrument()))
                coinConfig = CoinConfigManager.instance.getCoinConfig(position.getInstrument());
        }
        // Nothing below can compute prices without both the position and its coin config, so the
        // screen closes at once.
        if (null == position || null == coinConfig) {
            finish();
            return;
        }

        OptionManager.instance.subscribeMarket(coinConfig.getBase() + coinConfig.getQuote());
        // The label always appends "/USDT", whatever quote the coin config holds.
        tv_coin.setText(position.getInstrument().toUpperCase() + "/USDT");
        tv_open_price.setText(NumberUtils.formatFloor(position.getOpenPrice(), coinConfig.getPricePrecision()));

        CoinConfigManager coinConfigManager = CoinConfigManager.instance;
        Double indexPrice = coinConfigManager.getIndexPrice(coinConfig.getBase().toLowerCase());
        tv_index_price.setText(NumberUtils.formatFloor(indexPrice, coinConfig.getPricePrecision()));
        tv_leverage.setText(String.format(getString(R.string.hyp_tiny_saas_leverage_unit), position.getLeverage() + ""));
        int[] statusTextId = statusTextIds[0]; //默认全仓，多
        if (position.getPositionModel() == 0) { //否则是全仓模式，其他的默认为逐仓模式
            statusTextId = statusTextIds[0];
        } else {
            statusTextId = statusTextIds[1];
        }
        tv_contract_type.setText(position.getDirection().equalsIgnoreCase("long") ? statusTextId[0] : statusTextId[1]);
        if (position.getDirection().equalsIgnoreCase("long")) {
            tv_contract_type.setBackgroundResource(ColorTheme.getOrderBgResId());
        } else {
            tv_contract_type.setBackgroundResource(ColorTheme.getMarketBgRes());
        }
        // Hiding the llZy section resets stopProfitRate to 10. The next updatePredictValues run
        // replaces that value with one read from the rate field.
        switchButton.setOnCheckedChangeListener(new MSwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MSwitchButton view, boolean isChecked) {
                if (isChecked) {
                    llZy.setVisibility(View.VISIBLE);
                    tvZyType.setVisibility(View.VISIBLE);
                } else {
                    llZy.setVisibility(View.GONE);
                    tvZyType.setVisibility(View.GONE);
                    stopProfitRate = 10;
                }
            }
        });

        // Turning the stop-loss section on puts "90" in the rate field. Its text watcher then
        // refreshes the predictions with a 0.9 rate.
        switchButtonZs.setOnCheckedChangeListener(new MSwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MSwitchButton view, boolean isChecked) {
                if (isChecked) {
                    llZs.setVisibility(View.VISIBLE);
                    tvZsType.setVisibility(View.VISIBLE);
                    etStopLossRate.setText("90");
                } else {
                    llZs.setVisibility(View.GONE);
                    tvZsType.setVisibility(View.GONE);
                    stopLossRate = 0.9;
                }
            }
        });
        if (null == position) {
            return;
        }
        coinConfig = coinConfigManager.getCoinConfig(position.getInstrument());
        if (null == coinConfig) {
            return;
        }

        // Saved prices are shown only when positive, so an unset stop price leaves its field
        // empty.
        if (position.getStopProfitPrice() > 0) {
            etStopProfitPrice.setText(NumberUtils.formatFloor(position.getStopProfitPrice(), coinConfig.getPricePrecision()));
        }

        if (position.getStopLossPrice() > 0) {
            etStopLossPrice.setText(NumberUtils.formatFloor(position.getStopLossPrice(), coinConfig.getPricePrecision()));
        }

        // Stored rates are fractions, so they are multiplied by 100 for display. For example, 0.35
        // is shown as "35".
        if (position.getStopProfitRate() != 0) {
            etStopProfitRate.setText(NumberUtils.stripTrailingZeros(NumberUtils.formatFloor((position.getStopProfitRate() * 100), 2)));
        }

        if (position.getStopLossRate() != 0) {
            etStopLossRate.setText(NumberUtils.stripTrailingZeros(NumberUtils.formatFloor(position.getStopLossRate() * 100, 2)));
        }

        // Filled once here so the labels are populated before any input event arrives.
        updatePredictValues();
        // A 99999.99 percent ceiling on this field matches the 999.9999 fraction limit in
        // isProfitValid.
        etStopProfitRate.setFilters(new InputFilter[]{new MaxValueInputFilter(99999.99, new Producer<Unit>() {
            @Override
            public Unit invoke() {
                LoginManager.getAppHelper().showToast(getString(R.string.hyp_tiny_saas_follow_tpsl_tips_4224), Toast.LENGTH_SHORT);
                return null;
            }
        }), new DecimalDigitsInputFilter(2)}); //单独限制价格，倍率
        // The ceiling comes from CrossedRateHelper's max rate. The toast wording depends on
        // whether that maximum is above 90.
        etStopLossRate.setFilters(new InputFilter[]{new MaxValueInputFilter(CrossedRateHelper.INSTANCE.getMaxRate(), new Producer<Unit>() {
            @Override
            public Unit invoke() {
                if (CrossedRateHelper.INSTANCE.getMaxRate() > 90) {
                    LoginManager.getAppHelper().showToast(getString(R.string.hyp_tiny_saas_follow_tpsl_tips_4223), Toast.LENGTH_SHORT);
                } else {
                    LoginManager.getAppHelper().showToast(getString(R.string.hyp_tiny_saas_follow_edit_loss_percent), Toast.LENGTH_SHORT);
                }
                return null;
            }
        }), new DecimalDigitsInputFilter(2)}); //单独限制价格，倍率
        // Price fields allow as many decimals as the coin's price precision, and values up to 1E9.
        etStopProfitPrice.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(coinConfig.getPricePrecision()), new MaxValueInputFilter(1E9, new Producer<Unit>() {
            @Override
            public Unit invoke() {
                LoginManager.getAppHelper().showToast(getString(R.string.hyp_tiny_saas_follow_tpsl_tips_4224), Toast.LENGTH_SHORT);
                return null;
            }
        })}); //单独限制价格，倍率
        etStopLossPrice.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(coinConfig.getPricePrecision()), new MaxValueInputFilter(1E9, new Producer<Unit>() {
            @Override
            public Unit invoke() {
                LoginManager.getAppHelper().showToast(getString(R.string.hyp_tiny_saas_follow_tpsl_tips_4223), Toast.LENGTH_SHORT);
                return null;
            }
        })});
        AutoObservable<CharSequence> zyBlObservable = textChanges(etStopProfitRate);
        AutoObservable<CharSequence> zsBlObservable = textChanges(etStopLossRate);

        //止盈倍率输入框输入事件
        zyBlObservable.map(new Func1<CharSequence, Boolean>() {
            @Override
            public Boolean call(CharSequence charSequence) {
                // Any value strictly between 0 and 1 percent, such as "0.5", is replaced with "1",
                // the cursor is moved after it, and a toast is shown. A zero or empty value passes
                // through unchanged.
                double v = NumberUtils.toDouble(charSequence.toString());
                if (v > 0 && v < 1) {  //修改为最小的输入框有效值
                    etStopProfitRate.setText("1");
                    etStopProfitRate.setSelection(1);
                    LoginManager.getAppHelper().showToast(getString(R.string.hyp_tiny_saas_follow_tpsl_tips_4228), Toast.LENGTH_SHORT);
                    return false;
                }

                return !TextUtils.isEmpty(charSequence);
            }
        }).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                // The Boolean from map is ignored here, so every emission, including an empty
                // field, triggers a refresh.
                refreshPredictValues(LorravanModifyLossActivity.this);
            }
        });

        //止损倍率输入框输入事件
        zsBlObservable.map(new Func1<CharSequence, Boolean>() {
            @Override
            public Boolean call(CharSequence charSequence) {
                // Same lower bound as the profit rate: for example, "0.3" becomes "1" with a
                // toast.
                double v = NumberUtils.toDouble(charSequence.toString());
                if (v > 0 && v < 1) {  //修改为最小的输入框的有效值
                    etStopLossRate.setText("1");
                    etStopLossRate.setSelection(1);
                    LoginManager.getAppHelper().showToast(getString(R.string.hyp_tiny_saas_follow_tpsl_tips_4227), Toast.LENGTH_SHORT);
                    return false;
                }

                return !TextUtils.isEmpty(charSequence);
            }
        }).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                refreshPredictValues(LorravanModifyLossActivity.this);
            }
        });
        //止盈价格输入框输入事件
        AutoObservable<CharSequence> zyJgObservable = textChanges(etStopProfitPrice);
        AutoObservable<CharSequence> zsJgObservable = textChanges(etStopLossPrice);

        zyJgObservable.map(new Func1<CharSequence, Boolean>() {
            @Override
            public Boolean call(CharSequence charSequence) {

                // Price edits only trigger a refresh, with no range check. Direction and range
                // checks happen in the validators on submit.
                return !TextUtils.isEmpty(charSequence);
            }
        }).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                refreshPredictValues(LorravanModifyLossActivity.this);
            }
        });
        //止损价格输入框输入事件
        zsJgObservable.map(new Func1<CharSequence, Boolean>() {
            @Override
            public Boolean call(CharSequence charSequence) {

                return !TextUtils.isEmpty(charSequence);
            }
        }).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                refreshPredictValues(LorravanModifyLossActivity.this);
            }
        });
    }


    /**
     * Returns "" when there is no position, so the index-price event comparison simply fails to
     * match.
     */
    private String getInstrumentLowerCase() {
        if (position != null)
            return position.getInstrument().toLowerCase();
        else
            return "";
    }


    /**
     * For each side there are three cases. In price mode with a positive price, the rate is
     * derived from the price. In price mode with no price, the rate falls back to 10 for profit or
     * 0.9 for loss, and a price is derived from it. Otherwise the price is derived from the rate
     * read from the text field.
     */
    private void updatePredictValues() {
        if (null == position) {
            return;
        }
        if (null == coinConfig) {
            return;
        }
        openPrice = position.getOpenPrice();
        double inputStopProfitPrice = NumberUtils.toDouble(etStopProfitPrice.getText().toString());
        double inputStopLossPrice = NumberUtils.toDouble(etStopLossPrice.getText().toString());

        // Percent text becomes a fraction here: "50" becomes 0.5.
        stopProfitRate = NumberUtils.toDouble(etStopProfitRate.getText().toString()) / 100;
        stopLossRate = NumberUtils.toDouble(etStopLossRate.getText().toString()) / 100;

        String stopProfitPrice = "", stopLossPrice = "";
        switch (position.getDirection()) {
            case "long":
                if (switchButton.isChecked() && llZyJg.getVisibility() == View.VISIBLE && inputStopProfitPrice > 0) {
                    stopProfitPrice = NumberUtils.formatFloor(inputStopProfitPrice, coinConfig.getPricePrecision());
                    // Long, entered price: open 100, price 110 and leverage 10 give (110/100 - 1)
                    // * 10 = 1.0, which is a 100% rate.
                    stopProfitRate = (inputStopProfitPrice / openPrice - 1) * position.getLeverage();
                } else if (switchButton.isChecked() && llZyJg.getVisibility() == View.VISIBLE && inputStopProfitPrice == 0) {
                    stopProfitRate = 10;
                    stopProfitPrice = NumberUtils.formatFloor(openPrice * (1 + stopProfitRate / position.getLeverage()), coinConfig.getPricePrecision());
                } else {
                    // Long, by rate: open 100, rate 0.5 and leverage 10 give 100 * (1 + 0.5/10) =
                    // 105.
                    stopProfitPrice = NumberUtils.formatFloor(openPrice * (1 + stopProfitRate / position.getLeverage()), coinConfig.getPricePrecision());
                }

                if (switchButtonZs.isChecked() && llZsJg.getVisibility() == View.VISIBLE && inputStopLossPrice > 0) {
                    stopLossPrice = NumberUtils.formatFloor(inputStopLossPrice, coinConfig.getPricePrecision());
                    // A long stop-loss price below open gives a negative rate. For example, 90
                    // with open 100 and leverage 10 gives -1.0.
                    stopLossRate = (inputStopLossPrice / openPrice - 1) * position.getLeverage();
                } else if (switchButtonZs.isChecked() && llZsJg.getVisibility() == View.VISIBLE && inputStopLossPrice == 0) {
                    stopLossRate = 0.9;
                    stopLossPrice = NumberUtils.formatFloor(openPrice * (1 - stopLossRate / position.getLeverage()), coinConfig.getPricePrecision());
                } else {
                    // Long, by rate: open 100, rate 0.9 and leverage 10 give 100 * (1 - 0.09) =
                    // 91.
                    stopLossPrice = NumberUtils.formatFloor(openPrice * (1 - stopLossRate / position.getLeverage()), coinConfig.getPricePrecision());
                }
                break;
            case "short":
                if (switchButton.isChecked() && llZyJg.getVisibility() == View.VISIBLE && inputStopProfitPrice > 0) {
                    stopProfitPrice = NumberUtils.formatFloor(inputStopProfitPrice, coinConfig.getPricePrecision());
                    // Short signs are mirrored: a price below open gives a positive rate. For
                    // example, 90 with open 100 and leverage 10 gives 1.0.
                    stopProfitRate = (1 - inputStopProfitPrice / openPrice) * position.getLeverage();
                } else if (switchButton.isChecked() && llZyJg.getVisibility() == View.VISIBLE && inputStopProfitPrice == 0) {
                    stopProfitRate = 10;
                    stopProfitPrice = NumberUtils.formatFloor(openPrice * (1 - stopProfitRate / position.getLeverage()), coinConfig.getPricePrecision());
                } else {
                    stopProfitPrice = NumberUtils.formatFloor(openPrice * (1 - stopProfitRate / position.getLeverage()), coinConfig.getPricePrecision());
                }
                if (switchButtonZs.isChecked() && llZsJg.getVisibility() == View.VISIBLE && inputStopLossPrice > 0) {
                    stopLossPrice = NumberUtils.formatFloor(inputStopLossPrice, coinConfig.getPricePrecision());
                    stopLossRate = (1 - inputStopLossPrice / openPrice) * position.getLeverage();
                } else if (switchButtonZs.isChecked() && llZsJg.getVisibility() == View.VISIBLE && inputStopLossPrice == 0) {
                    stopLossRate = 0.9;
                    stopLossPrice = NumberUtils.formatFloor(openPrice * (stopLossRate / position.getLeverage() + 1), coinConfig.getPricePrecision());
                } else {
                    // Short stop-loss by rate sits above open: 0.9 with leverage 10 gives 100 *
                    // 1.09 = 109.
                    stopLossPrice = NumberUtils.formatFloor(openPrice * (stopLossRate / position.getLeverage() + 1), coinConfig.getPricePrecision());
                }
                break;
        }

        // In rate mode the loss rate is typed as a positive number, so it is negated to show a
        // loss. In price mode the rate already carries its sign from the formula above.
        double displayStopLossRate = stopLossRate;
        if (switchButtonZs.isChecked() && llZsJg.getVisibility() == View.GONE) //按比例设置止损时，预计盈亏按负倍率显示
            displayStopLossRate = -stopLossRate;
        // Predicted P&L is margin times rate, where margin is baseSize * openPrice / leverage. For
        // example, size 2, open 100 and leverage 10 give a margin of 20, and at rate 1.0 that
        // shows "20.00".
        String stopProfitRateStr = NumberUtils.formatFloor(NumberUtils.toDouble(position.getBaseSize() * position.getOpenPrice() / position.getLeverage()) * stopProfitRate, 2);
        String stopLossRateStr = NumberUtils.formatFloor(NumberUtils.toDouble(position.getBaseSize() * position.getOpenPrice() / position.getLeverage()) * displayStopLossRate, 2);
        //按价格设置时，追加显示对应的收益率
        if (switchButton.isChecked() &&
                llZyJg.getVisibility() == View.VISIBLE && inputStopProfitPrice > 0
        )
            stopProfitRateStr = stopProfitRateStr + " (" + NumberUtils.formatFloor(stopProfitRate * 100, 2) + "%)";
        // Only price-mode entries get the percentage suffix, such as "-20.00 (-100.00%)".
        if (switchButtonZs.isChecked() &&
                llZsJg.getVisibility() == View.VISIBLE && inputStopLossPrice > 0
        )
            stopLossRateStr = stopLossRateStr + " (" + NumberUtils.formatFloor(100 * displayStopLossRate, 2) + "%)";

        // The profit side is blanked when its switch is off, when price mode has no positive
        // price, or when rate mode has a non-positive rate.
        if (!switchButton.isChecked() ||
                llZyJg.getVisibility() == View.VISIBLE && inputStopProfitPrice <= 0
                || llZyBl.getVisibility() == View.VISIBLE && stopProfitRate <= 0
        ) {
            stopProfitRateStr = "- -";
            stopProfitPrice = "- -";
        }
        // The loss side has no rate-mode check here, so a zero loss rate in rate mode still shows
        // computed values.
        if (!switchButtonZs.isChecked() ||
                llZsJg.getVisibility() == View.VISIBLE && inputStopLossPrice <= 0
        ) {
            stopLossRateStr = "- -";
            stopLossPrice = "- -";
        }
        tvStopProfitPredict.setText(String.format(getString(R.string.hyp_tiny_saas_stop_profit_predict2_market), stopProfitPrice));
        // Color follows the sign of the rate: positive uses the rise color, zero shows grey "- -",
        // and negative uses the fall color.
        if (stopProfitRate > 0) {
            tv_stop_profit_value.setTextColor(getColor(ColorTheme.getRiseColorRes()));
            tv_stop_profit_value.setText(stopProfitRateStr);
        } else if (stopProfitRate == 0) {
            tv_stop_profit_value.setTextColor(getColor(R.color.hyp_tiny_saas_ff878999));
            tv_stop_profit_value.setText("- -");
        } else {
            tv_stop_profit_value.setTextColor(getColor(ColorTheme.getFallColorRes()));
            tv_stop_profit_value.setText(stopProfitRateStr);
        }
        // The early return skips the loss color update, so the label keeps its previous color.
        if ((positionModel == 1 && !switchButtonZs.isChecked())) {
            tvStopLossPredict.setText(String.format(getString(R.string.hyp_tiny_saas_stop_profit_predict2_market), "- -"));
            tv_stop_loss_value.setText("- -");
            return;
        }
        tvStopLossPredict.setText(String.format(getString(R.string.hyp_tiny_saas_stop_profit_predict2_market), stopLossPrice));
        tv_stop_loss_value.setText(stopLossRateStr);
        if (displayStopLossRate > 0) {
            tv_stop_loss_value.setTextColor(getColor(ColorTheme.getRiseColorRes()));
        } else if (displayStopLossRate == 0) {
            tv_stop_loss_value.setTextColor(getColor(R.color.hyp_tiny_saas_ff878999));
        } else {
            tv_stop_loss_value.setTextColor(getColor(ColorTheme.getFallColorRes()));
        }
    }

    /**
     * EventBus delivers this on the main thread. Only events whose name matches this position's
     * instrument, ignoring case, update the label.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshIndexPriceEvent(BizEvent.Permanent.IndexPriceData indexPriceData) {
        if (getInstrumentLowerCase().equalsIgnoreCase(indexPriceData.indexPriceBean.getN())) {
            tv_index_price.setText(NumberUtils.formatFloor(indexPriceData.indexPriceBean.getP(), coinConfig.getPricePrecision()));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (coinConfig != null)
            OptionManager.instance.subscribeMarket(coinConfig.getBase() + coinConfig.getQuote());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // When the position's instrument is the contract currently selected in CrossedRateHelper,
        // the market subscription is left as it is.
        if(!position.getInstrument().equalsIgnoreCase(CrossedRateHelper.INSTANCE.getCurrentContract().getName())){
            unsubscribeInstrument();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Mirrors onPause: the "<instrument>usdt" market is subscribed on resume only for an
        // instrument other than the current contract.
        if(!position.getInstrument().equalsIgnoreCase(CrossedRateHelper.INSTANCE.getCurrentContract().getName())){
            subscribeInstrument();
        }
    }

    public void subscribeInstrument(){
        OptionManager.instance.subscribeMarket(position.getInstrument().toLowerCase()+"usdt");
    }
    public void unsubscribeInstrument(){
        OptionManager.instance.unsubscribeMarket(position.getInstrument().toLowerCase()+"usdt");
    }

    @OnClick({R2.id.iv_close, R2.id.btn_cancel, R2.id.touch_outside, R2.id.btn_buy, R2.id.tv_clear_rate, R2.id.tv_clear_price, R2.id.tv_zy_type, R2.id.tv_zs_type, R2.id.tv_loss_clear_price, R2.id.tv_loss_clear_rate, R2.id.tv_zy, R2.id.tv_zs})
    public void onViewClicked(View view) {
        int id = view.getId();
        // Clearing a rate field fires its text watcher, which refreshes the predictions. The other
        // clear actions also call updatePredictValues directly.
        if (id == R.id.tv_clear_rate) {
            etStopProfitRate.setText("");
        } else if (id == R.id.tv_clear_price) {
            etStopProfitPrice.setText("");
            updatePredictValues();
        } else if (id == R.id.tv_loss_clear_rate) {
            etStopLossRate.setText("");
            updatePredictValues();
        } else if (id == R.id.tv_loss_clear_price) {
            etStopLossPrice.setText("");
            updatePredictValues();
        } else if (id == R.id.tv_zy_type) {//止盈类型 改变输入类型
            // Toggles between the rate row (llZyBl) and the price row (llZyJg). The label is set
            // to the text for the mode that is not showing.
            if (llZyBl.getVisibility() == View.VISIBLE) {
                llZyBl.setVisibility(View.GONE);
                llZyJg.setVisibility(View.VISIBLE);
                tvZyType.setText(getString(R.string.hyp_tiny_saas_setting_by_proportion));
            } else {
                llZyBl.setVisibility(View.VISIBLE);
                llZyJg.setVisibility(View.GONE);
                tvZyType.setText(getString(R.string.hyp_tiny_saas_setting_by_price));
            }
            updatePredictValues();
        } else if (id == R.id.tv_zs_type) {//止损类型 改变输入类型
            if (llZsBl.getVisibility() == View.VISIBLE) {
                llZsBl.setVisibility(View.GONE);
                llZsJg.setVisibility(View.VISIBLE);
                tvZsType.setText(getString(R.string.hyp_tiny_saas_setting_by_proportion));
            } else {
                llZsBl.setVisibility(View.VISIBLE);
                llZsJg.setVisibility(View.GONE);
                tvZsType.setText(getString(R.string.hyp_tiny_saas_setting_by_price));
            }
            updatePredictValues();
        } else if (id == R.id.btn_cancel || id == R.id.iv_close || id == R.id.touch_outside) {
            finish();
        } else if (id == R.id.btn_buy) {
            // The validators read openPrice and the cached rates from the last updatePredictValues
            // run. That run follows every edit, so the values match the fields.
            if (!isStopsValid()) {
                return;
            }
            confirmRiskThenRun(new Producer<Unit>() {
                @Override
                public Unit invoke() {
                    Intent intent = new Intent();
                    String stopProfitRate = "";
                    // Only the visible input row is sent for each side, so a rate and a price are
                    // never both sent for the same side. stopProfitRate is sent as its fraction,
                    // for example "0.5".
                    if (llZyBl.getVisibility() == View.VISIBLE) {
                        stopProfitRate = "" + LorravanModifyLossActivity.this.stopProfitRate;
                    }
                    String stopLossRate = "";
                    if (llZsBl.getVisibility() == View.VISIBLE) {
                        stopLossRate = "" + LorravanModifyLossActivity.this.stopLossRate;
                    }

                    String stopProfitPrice = "";
                    if (llZyJg.getVisibility() == View.VISIBLE) {
                        stopProfitPrice = etStopProfitPrice.getText().toString();
                    }
                    String stopProfitAmount = "";
                    if (llZyJg.getVisibility() == View.VISIBLE) {
                        stopProfitAmount = etStopProfitPrice.getText().toString();
                    }

                    String stopLossPrice = "";
                    if (llZsJg.getVisibility() == View.VISIBLE) {
                        stopLossPrice = etStopLossPrice.getText().toString();
                    }

                    // A side whose switch is off is sent with empty values. Zero values are also
                    // turned into empty strings below.
                    if (!switchButton.isChecked()) {
                        stopProfitRate = "";
                        stopProfitPrice = "";
                    }
                    if (!switchButtonZs.isChecked()) {
                        stopLossRate = "";
                        stopLossPrice = "";
                    }
                    if (NumberUtils.toDouble(stopProfitRate) == 0) {
                        stopProfitRate = "";
                    }
                    if (NumberUtils.toDouble(stopProfitPrice) == 0) {
                        stopProfitPrice = "";
                    }
                    if (NumberUtils.toDouble(stopLossRate) == 0) {
                        stopLossRate = "";
                    }
                    if (NumberUtils.toDouble(stopLossPrice) == 0) {
                        stopLossPrice = "";
                    }
                    mPresenter.changeStopPriceByMode(getModeType(LorravanModifyLossActivity.this), position.getContractType(), position.getInstrument(), position.getId() + "", stopProfitRate, stopLossRate, stopProfitPrice, stopLossPrice);
                    return null;
                }
            });
        }

    }

    /**
     * The warning dialog appears only when the absolute loss rate is above 0.9. For example, 1.0
     * (100%) asks first, while 0.9 runs fn directly. On cancel, fn never runs.
     */
    private void confirmRiskThenRun(Producer<Unit> fn) {
        if (Math.abs(stopLossRate) > 0.9) {
            ConfirmDialog confirmDialog = new ConfirmDialog();
            confirmDialog.show(LorravanModifyLossActivity.this,
                    getDrawable(R.drawable.hyp_tiny_saas_ic_spot_warn_theme),
                    getString(R.string.hyp_tiny_saas_follow_tpsl_4219),
                    getString(R.string.hyp_tiny_saas_follow_tpsl_4220),
                    getString(R.string.hyp_tiny_saas_follow_tpsl_4221));
            confirmDialog.setDialogListener(new ConfirmDialog.DialogListener() {
                @Override
                public void onCancel(@NonNull Dialog dialog, @NonNull View view) {
                    if (dialog != null) dialog.dismiss();
                }

                @Override
                public void onConfirm(@NonNull Dialog dialog, @NonNull View view) {
                    if (dialog != null) dialog.dismiss();
                    fn.invoke();
                }
            });
        } else {
            fn.invoke();
        }
    }

    /**
     * Marks the tab whose tag equals the given tag, resets the style of the others, and then
     * refreshes the predictions.
     */
    private void highlightTab(Object tag) {
        for (TextView v : tabViews) {
            if (v.getTag().equals(tag)) {
                v.setBackground(getResources().getDrawable(R.drawable.hyp_tiny_saas_trade_bg_fc561f));
                v.setTextColor(getResources().getColor(R.color.hyp_tiny_saas_white));
            } else {
                v.setBackground(getResources().getDrawable(R.drawable.hyp_tiny_saas_shape_border_d2d2d2_2));
                v.setTextColor(getResources().getColor(R.color.hyp_tiny_saas_color_636B7E));
            }
        }

        updatePredictValues();
    }

    /**
     * Static accessors let the anonymous classes above reach the instance's fields and methods
     * through an explicit reference.
     */
    static int getModeType(LorravanModifyLossActivity that) {
        return that.modeType;
    }

    static void refreshPredictValues(LorravanModifyLossActivity that) {
        that.updatePredictValues();
    }

    @Override
    public void onPlanLoadDone() {

    }

    @Override
    public void onPlanCleared() {
        setResult(RESULT_OK);
        EventBus.getDefault().post(new LightingPositionStopLPChangeEvent());
        finish();
    }

    /**
     * 校验止盈止损数据是否合法
     * true:合法  false:非法
     */
    private boolean isStopsValid() {
        // Profit is checked first, so at most one toast is shown per submit attempt.
        if (!isProfitValid()) return false;
        return isLossValid();
    }

    /**
     * 校验止损数据是否合法
     * true:合法  false:非法
     */
    private boolean isLossValid() {
        if (null == position) return false;
        // An empty price, a switched-off section, or rate mode all pass. In those cases, the
        // rate-mode loss value gets no range check here.
        if (etStopLossPrice.getText().toString().trim().isEmpty()) return true;
        if (!switchButtonZs.isChecked() || llZsJg.getVisibility() != View.VISIBLE) return true;

        double inputStopLossPrice = NumberUtils.toDouble(etStopLossPrice.getText().toString());
        switch (position.getDirection()) {
            case "long":
                // A long stop-loss must not be above open price, and a short one must not be below
                // it. A price equal to open passes this check but then fails the 0.01 minimum
                // below, because its rate is 0.
                if (inputStopLossPrice > openPrice) {
                    LoginManager.getAppHelper().showToast(String.format(getString(R.string.hyp_tiny_saas_max_stop_loss_price_is), NumberUtils.formatFloor(openPrice, coinConfig.getPricePrecision()), "USDT"), Toast.LENGTH_SHORT);
                    return false;
                }
                break;
            case "short":
                if (inputStopLossPrice < openPrice) {
                    LoginManager.getAppHelper().showToast(String.format(getString(R.string.hyp_tiny_saas_min_stop_loss_price_is), NumberUtils.formatFloor(openPrice, coinConfig.getPricePrecision()), "USDT"), Toast.LENGTH_SHORT);
                    return false;
                }
                break;
        }
        // The allowed absolute rate runs from 0.01 up to the helper's max rate divided by 100. For
        // example, a max of 90 gives 0.9.
        if (Math.abs(stopLossRate) < 0.01 || Math.abs(stopLossRate) > CrossedRateHelper.INSTANCE.getMaxRate() / 100.0) {
            LoginManager.getAppHelper().showToast(String.format(getString(R.string.hyp_tiny_saas_follow_tpsl_tips_4223), NumberUtils.formatFloor(openPrice, coinConfig.getPricePrecision()), "USDT"), Toast.LENGTH_SHORT);
            return false;
        }
        return true;
    }

    /**
     * 校验止盈数据是否合法
     * true:合法  false:非法
     */
    private boolean isProfitValid() {
        if (null == position) return false;
        // Same skip rules as the loss check, tested in the opposite order.
        if (!switchButton.isChecked() || llZyJg.getVisibility() != View.VISIBLE) return true;
        if (etStopProfitPrice.getText().toString().trim().isEmpty()) return true;

        double inputStopProfitPrice = NumberUtils.toDouble(etStopProfitPrice.getText().toString());
        switch (position.getDirection()) {
            case "long":
                // A long take-profit cannot be below open price, and a short one cannot be above
                // it.
                if (inputStopProfitPrice < openPrice) {
                    LoginManager.getAppHelper().showToast(String.format(getString(R.string.hyp_tiny_saas_min_stop_profit_price_is), NumberUtils.formatFloor(openPrice, coinConfig.getPricePrecision()), "USDT"), Toast.LENGTH_SHORT);
                    return false;
                }
                break;
            case "short":
                if (inputStopProfitPrice > openPrice) {
                    LoginManager.getAppHelper().showToast(String.format(getString(R.string.hyp_tiny_saas_max_stop_profit_price_is), NumberUtils.formatFloor(openPrice, coinConfig.getPricePrecision()), "USDT"), Toast.LENGTH_SHORT);
                    return false;
                }
                break;
        }
        // The 999.9999 upper bound equals the rate field's 99999.99 percent input cap divided by
        // 100.
        if (Math.abs(stopProfitRate) < 0.01 || Math.abs(stopProfitRate) > 999.9999) {
            LoginManager.getAppHelper().showToast(String.format(getString(R.string.hyp_tiny_saas_follow_tpsl_tips_4224), NumberUtils.formatFloor(openPrice, coinConfig.getPricePrecision()), "USDT"), Toast.LENGTH_SHORT);
            return false;
        }
        return true;
    }

    @Override
    public void showPlanPositions(LorravanPlanPositions planPositions) {

    }

    @Override
    public void showUsableBalances(LorravanUserUsableBalances usableBalances) {

    }
}
