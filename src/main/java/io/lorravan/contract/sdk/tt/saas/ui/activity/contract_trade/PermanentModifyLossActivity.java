/*
 * Shows one contract position or plan order, passed in through the launching intent, and lets the
 * user edit its take-profit and stop-loss triggers. Each trigger can be entered either as a USDT
 * price or as a percentage, and each can have an optional limit price. initViewsAndEvents fills
 * the views from the position and its coin config and then attaches text watchers. Every edit or
 * mode toggle reruns updatePredictions, which recomputes the trigger prices and the expected
 * profit or loss, and also refreshes the openPrice field that the validators read. The selected
 * state of tvZyType and tvZsType, and the text of the two limit-type labels, act as shared mode
 * flags that many methods read. On submit, four validators run in order and, if all pass, the
 * presenter receives the modify request; EventBus events keep the last price and index price
 * current while the screen is open.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import io.lorravan.contract.common.base.activity.MvpBaseActivity;
import io.lorravan.contract.common.bean.all.LorravanCoinsConfig;
import io.lorravan.contract.common.bean.all.LorravanPlanPositions;
import io.lorravan.contract.common.bean.all.LorravanUserUsableBalances;
import io.lorravan.contract.common.event.LorravanPermanentScoketEvent;
import io.lorravan.contract.common.event.BizEvent;
import io.lorravan.contract.common.utlis.DummyLog;
import io.lorravan.contract.common.utlis.NumberUtils;
import io.lorravan.contract.manager.CoinConfigManager;
import io.lorravan.contract.manager.OptionManager;
import io.lorravan.contract.sdk.tt.saas.LoginManager;
import io.lorravan.contract.sdk.tt.saas.R;
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.presenter.ContractTradePresenter;
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.presenter.PlanPositionView;
import io.lorravan.contract.util.ColorTheme;
import io.lorravan.contract.util.ViewHighlightUtils;
import io.lorravan.contract.widget.DecimalInputWatcher;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.lorravan.contract.util.calculator.PositionCalculator;

@SuppressLint("StringFormatInvalid")
public class PermanentModifyLossActivity extends MvpBaseActivity<ContractTradePresenter> implements PlanPositionView {
    /**
     * The position or plan being edited, read from the "item" extra. updatePredictions,
     * validateStopPrices and validateStopProfit check it for null, but most other methods
     * dereference it directly, so they rely on initViewsAndEvents having loaded it.
     */
    LorravanUserUsableBalances.UserPositionsBean position;

    /**
     * Looked up by the position's instrument. Its price precision drives all price formatting and
     * input truncation here. If the lookup gives null, initViewsAndEvents returns before any
     * watcher is bound.
     */
    LorravanCoinsConfig coinConfig;

    /**
     * Holds the submit area; updateTriggerUi hides it when the position has nothing left to edit.
     */
    @BindView(7362)
    View layout_btn;

    @BindView(6883)
    Button btnBuy;
    @BindView(7085)
    EditText et_stopLoss;
    @BindView(7089)
    EditText et_stopProfit;
    @BindView(8517)
    TextView tv_index_price;
    @BindView(8465)
    TextView tv_coin;
    @BindView(8470)
    TextView tv_contract_type;
    @BindView(8535)
    TextView tv_leverage;
    @BindView(8572)
    TextView tv_open_price;
    @BindView(8756)
    TextView tv_zhixing_price;
    @BindView(7373)
    View layout_profit_limit;
    @BindView(7369)
    View layout_loss_limit;
    @BindView(7368)
    View layout_loss;
    @BindView(7372)
    LinearLayout layout_profit;
    @BindView(8609)
    TextView tv_profit_limit_tip;
    /**
     * This label's text doubles as the take-profit order-type flag. isProfitLimitMarket compares
     * it with the market-price string, so changing the text changes what submitModify sends and
     * how previews are computed.
     */
    @BindView(8610)
    TextView tv_profit_limit_type;
    @BindView(8543)
    TextView tv_loss_limit_tip;
    /**
     * Same role as tv_profit_limit_type, for the stop-loss side: isLossLimitMarket reads this
     * text.
     */
    @BindView(8544)
    TextView tv_loss_limit_type;
    @BindView(8836)
    View view_profit_limit_line;
    @BindView(8824)
    View view_loss_limit_line;
    @BindView(7088)
    TextView et_stopLoss_unit; //止损单位
    @BindView(8413)
    TextView tv_Profit_unit;//止盈单位
    @BindView(8664)
    TextView tv_stop_loss_value;//止损值
    @BindView(8667)
    TextView tv_stop_profit_value;//止盈值
    @BindView(8665)
    TextView tvStopProfitPredict;//止盈的比率提示
    @BindView(8662)
    TextView tvStopLossPredict;//止损的比率提示

    @BindView(8453)
    TextView tv_clear;
    @BindView(8540)
    TextView tv_loss_clear;
    @BindView(7092)
    EditText et_stopProfit_limit;
    @BindView(7073)
    EditText et_loss_limit;
    /**
     * When selected, et_stopLoss holds a USDT trigger price; when unselected, it holds a
     * percentage. It starts selected in initViewsAndEvents.
     */
    @BindView(8758)
    TextView tvZsType;//止损切换
    /**
     * Same price-or-percentage flag for et_stopProfit.
     */
    @BindView(8760)
    TextView tvZyType;//止盈切换
    @BindView(8829)
    View view_open_price;
    @BindView(8826)
    View view_market_price;
    @BindView(8860)
    View view_zhixing_price;


    @BindView(8724)
    TextView tv_title;
    /**
     * Copied from the position's model. validateStopPrices and validateStopLossRate branch only on
     * 0 and 1, and the tv_zs click shows a tip only for those two values.
     */
    int positionMode = 0;

    /**
     * Passed unchanged to modifyStopPrices. The "modeType" extra overrides the default of 2.
     */
    int modeType = 2;

    /**
     * Open price rounded down to the coin's price precision. It is set only in updatePredictions
     * and read by the validators, so it stays 0 until the first prediction pass.
     */
    double openPrice = 0;
    /**
     * Latest trade price taken from socket events. While it is 0, validateStopPrices falls back to
     * openPrice alone.
     */
    double lastPrice = 0;
    /**
     * True for an open position, false for a plan order, read from the "isPostion" extra. It
     * switches the title, which price rows are visible, and where validateStopPrices gets the
     * liquidation bound.
     */
    private boolean isPosition = true;
    /**
     * Kept so the watcher can be detached around programmatic setText calls and replaced whenever
     * the input mode toggles.
     */
    private TextWatcher profitWatcher = null;
    /**
     * Current watcher on et_stopLoss, kept for the same detach-and-replace pattern as
     * profitWatcher.
     */
    private TextWatcher lossWatcher = null;

    //止盈比例最少设置1%的检测
    private boolean validateStopProfitRate() {
        // Applies only in percentage mode. A non-empty take-profit rate below 1 is rejected with a
        // toast: "0.5" fails and "1" passes. Empty input is allowed, so the side can be left
        // unset.
        if (!tvZyType.isSelected()) {
            if (!et_stopProfit.getText().toString().isEmpty()) {
                if (NumberUtils.toDouble(et_stopProfit.getText().toString()) < 1) {
                    LoginManager.getAppHelper().showToast(getString(R.string.hyp_tiny_saas_min_stop_profit_rate_1), Toast.LENGTH_SHORT);
                    return false;
                }
            }
        }
        return true;
    }

    private void submitModify() {
        // A failed validator has already shown its own toast, so this only stops the submit.
        if (!validateInputs()) return;

        // Market with an empty price is the default. A limit side sends the raw text of its limit
        // price field.
        String profitPrice = "";
        String profitType = "MARKET";
        if (!isProfitLimitMarket()) {
            profitType = "LIMIT";
            profitPrice = et_stopProfit_limit.getText().toString();
        }

        String lossType = "MARKET";
        String lossPrice = "";
        if (!isLossLimitMarket()) {
            lossType = "LIMIT";
            lossPrice = et_loss_limit.getText().toString();
        }
        //止盈止损分比例设置还是金额设置
        String takeProfitRate = "";
        String stopLossRate = "";
        String profitValue = "";
        String lossValue = "";


        // Percentage inputs are sent as fractions, so "25" becomes "0.25". In price mode the rate
        // stays empty and the raw text goes into the value argument instead, so at most one of
        // each rate/value pair is non-empty.
        if (!tvZyType.isSelected() && !TextUtils.isEmpty(et_stopProfit.getText())) {
            takeProfitRate = NumberUtils.toDouble(et_stopProfit.getText().toString()) / 100 + "";
        }
        if (!tvZsType.isSelected() && !TextUtils.isEmpty(et_stopLoss.getText())) {
            stopLossRate = NumberUtils.toDouble(et_stopLoss.getText().toString()) / 100 + "";
        }
        if (tvZyType.isSelected()) {
            profitValue = et_stopProfit.getText().toString();
        }
        if (tvZsType.isSelected()) {
            lossValue = et_stopLoss.getText().toString();
        }
        // The position id is sent as a string, together with the mode type, contract type and
        // instrument of the edited item.
        mPresenter.modifyStopPrices(modeType, position.getContractType(), position.getInstrument(), position.getId() + "", takeProfitRate, stopLossRate, profitValue, lossValue, profitType, profitPrice, lossType, lossPrice);
    }

    private String getLowerInstrument() {
        // Lower-cased instrument used to match EventBus payloads; it is an empty string when no
        // position is loaded.
        return position != null ? position.getInstrument().toLowerCase() : "";
    }

    private String getStopLossTypeLabel() {
        // Chooses the format string that updatePredictions fills with the stop-loss trigger price,
        // depending on whether the loss side is currently set to market.
        return isLossLimitMarket() ? getString(R.string.hyp_tiny_saas_tpsl_to_maket) : getString(R.string.hyp_tiny_saas_tpsl_to_limit);
    }

    private String getStopProfitTypeLabel() {
        // Chooses the take-profit trigger format string, based on the current take-profit
        // limit-type label.
        return isProfitLimitMarket() ? getString(R.string.hyp_tiny_saas_tpsl_to_maket) : getString(R.string.hyp_tiny_saas_tpsl_to_limit);
    }

    private void updateTriggerUi() {
        // When current quantity minus frozen quantity is not positive, the screen turns read-only:
        // submit is hidden, inputs are disabled, and switch icons, tips and clear buttons are
        // removed. The stored trigger types then decide what the limit rows show.
        if (!canEditTpsl()) {
            layout_btn.setVisibility(View.GONE);
            layout_loss.setBackgroundResource(R.drawable.hyp_tiny_saas_shape_border_f2f2f2_5);
            layout_profit.setBackgroundResource(R.drawable.hyp_tiny_saas_shape_border_f2f2f2_5);
            et_stopProfit.setEnabled(false);
            et_stopLoss.setEnabled(false);
            tvZyType.setCompoundDrawables(null, null, null, null);
            tvZsType.setCompoundDrawables(null, null, null, null);
            //其他ui隐藏
            tv_profit_limit_tip.setVisibility(View.GONE);
            tv_loss_limit_tip.setVisibility(View.GONE);
            view_profit_limit_line.setVisibility(View.GONE);
            view_loss_limit_line.setVisibility(View.GONE);
            tv_clear.setVisibility(View.GONE);
            tv_loss_clear.setVisibility(View.GONE);
            tv_profit_limit_type.setTextColor(getColor(R.color.hyp_tiny_saas_ff878999));
            tv_loss_limit_type.setTextColor(getColor(R.color.hyp_tiny_saas_ff878999));
            tv_profit_limit_type.setCompoundDrawables(null, null, null, null);
            tv_loss_limit_type.setCompoundDrawables(null, null, null, null);
            // In read-only mode the rows follow the position's stored trigger type, not the
            // editable limit-type label.
            if (isStopProfitMarket()) {
                tv_profit_limit_type.setText("");
            } else {
                tv_profit_limit_type.setText("USDT");
            }
            if (isStopLossMarket()) {
                tv_loss_limit_type.setText("");
            } else {
                tv_loss_limit_type.setText("USDT");
            }

            // A non-empty take-profit trigger time marks take profit as the side that fired. Its
            // switch and fields are highlighted in the theme color and stop loss is greyed as
            // invalid; otherwise the roles are swapped.
            if (hasProfitTriggerTime()) {
                tvZyType.setTextColor(getColor(R.color.hyp_tiny_saas_main_theme));
                tvZsType.setTextColor(getColor(R.color.hyp_tiny_saas_daynightFF111111));
                tvZyType.setText(R.string.hyp_tiny_saas_tpsl_triggered);
                tvZsType.setText(R.string.hyp_tiny_saas_tpsl_invalid);
                et_stopProfit.setTextColor(getColor(R.color.hyp_tiny_saas_main_theme));
                et_stopProfit_limit.setTextColor(getColor(R.color.hyp_tiny_saas_main_theme));
                et_stopLoss.setTextColor(getColor(R.color.hyp_tiny_saas_ff878999));
                et_loss_limit.setTextColor(getColor(R.color.hyp_tiny_saas_ff878999));
            } else {
                tvZyType.setTextColor(getColor(R.color.hyp_tiny_saas_daynightFF111111));
                tvZsType.setTextColor(getColor(R.color.hyp_tiny_saas_main_theme));
                tvZyType.setText(R.string.hyp_tiny_saas_tpsl_invalid);
                tvZsType.setText(R.string.hyp_tiny_saas_tpsl_triggered);
                et_stopProfit.setTextColor(getColor(R.color.hyp_tiny_saas_ff878999));
                et_stopProfit_limit.setTextColor(getColor(R.color.hyp_tiny_saas_ff878999));
                et_stopLoss.setTextColor(getColor(R.color.hyp_tiny_saas_main_theme));
                et_loss_limit.setTextColor(getColor(R.color.hyp_tiny_saas_main_theme));

            }

            // A market trigger shows the market-price text. A LIMIT trigger shows the stored
            // trigger price formatted to the coin's price precision.
            if (isStopProfitMarket()) {
                et_stopProfit_limit.setText(R.string.hyp_tiny_saas_market_price);
            } else {
                et_stopProfit_limit.setText(NumberUtils.formatFloor(position.getStopProfitTriggerPrice(), coinConfig.getPricePrecision()));
            }
            if (isStopLossMarket()) {
                et_loss_limit.setText(R.string.hyp_tiny_saas_market_price);
            } else {
                et_loss_limit.setText(NumberUtils.formatFloor(position.getStopLossTriggerPrice(), coinConfig.getPricePrecision()));
            }

        } else {
            // In editable mode each limit row mirrors the stored trigger type. This sets the label
            // text that isProfitLimitMarket and isLossLimitMarket read later, and enables the
            // limit price field only for LIMIT.
            if (isStopProfitMarket()) {
                tv_profit_limit_type.setText(R.string.hyp_tiny_saas_market_price);
                et_stopProfit_limit.setText(R.string.hyp_tiny_saas_market_price);
                et_stopProfit_limit.setEnabled(false);
                layout_profit_limit.setBackgroundResource(R.drawable.hyp_tiny_saas_shape_border_f2f2f2_5);
                tv_profit_limit_tip.setText(R.string.hyp_tiny_saas_tpsl_market_tip);
            } else {
                tv_profit_limit_type.setText(R.string.hyp_tiny_saas_option_order_limit);
                et_stopProfit_limit.setText(NumberUtils.formatFloor(position.getStopProfitTriggerPrice(), coinConfig.getPricePrecision()));
                et_stopProfit_limit.setEnabled(true);
                layout_profit_limit.setBackgroundResource(R.drawable.hyp_tiny_saas_bg_cor3_stroke_dbdce0);
                tv_profit_limit_tip.setText(R.string.hyp_tiny_saas_tpsl_limit_tip);
            }

            if (isStopLossMarket()) {
                tv_loss_limit_type.setText(R.string.hyp_tiny_saas_market_price);
                et_loss_limit.setText(R.string.hyp_tiny_saas_market_price);
                et_loss_limit.setEnabled(false);
                layout_loss_limit.setBackgroundResource(R.drawable.hyp_tiny_saas_shape_border_f2f2f2_5);
                tv_loss_limit_tip.setText(R.string.hyp_tiny_saas_tpsl_market_tip);
            } else {
                tv_loss_limit_type.setText(R.string.hyp_tiny_saas_option_order_limit);
                et_loss_limit.setText(NumberUtils.formatFloor(position.getStopLossTriggerPrice(), coinConfig.getPricePrecision()));
                et_loss_limit.setEnabled(true);
                layout_loss_limit.setBackgroundResource(R.drawable.hyp_tiny_saas_bg_cor3_stroke_dbdce0);
                tv_loss_limit_tip.setText(R.string.hyp_tiny_saas_tpsl_limit_tip);
            }
        }
    }

    private boolean validateInputs() {
        // Runs the checks in this order and stops at the first failure, so at most one toast
        // appears per submit.
        return validateStopProfitRate()
                && validateStopLossRate()
                && validateStopProfit()
                && validateStopPrices();
    }

    private void validateStopLossText(Editable s) {
        // A position with neither a stored stop-loss price nor a stored rate counts as having no
        // stop loss. Then only an explicit zero triggers a warning, and the submit button is left
        // alone. Otherwise submit is enabled only for non-empty, non-zero text, and an empty or
        // zero value also shows a toast.
        double stopLossRate = position.getStopLossRate();
        boolean noStopLoss = position.getStopLossPrice() == 0 && stopLossRate == 0;
        String value = s.toString().trim();
        double stopLoss = NumberUtils.toDoubleOrDefault(value, 0.0);
        if (noStopLoss) {
            if (!TextUtils.isEmpty(value) && stopLoss == 0.0) {
                LoginManager.getAppHelper().showToast(getString(R.string.hyp_tiny_saas_stop_loss_0_not_allowed), Toast.LENGTH_SHORT);
            }
            return;
        }
        btnBuy.setEnabled(!(TextUtils.isEmpty(value) || stopLoss == 0));
        if (TextUtils.isEmpty(value)) {
            LoginManager.getAppHelper().showToast(getString(R.string.hyp_tiny_saas_stop_loss_price_not_null), Toast.LENGTH_SHORT);
        } else if (stopLoss == 0) {
            LoginManager.getAppHelper().showToast(getString(R.string.hyp_tiny_saas_stop_loss_0_not_allowed), Toast.LENGTH_SHORT);
        }
    }

    private boolean validateStopPrices() {
        double stopLoss;
        // Bounds the stop-loss price between the entry side and the liquidation side. Only price
        // mode (tvZsType selected) is checked, and empty input passes.
        if (position == null) return false;
        switch (positionMode) {
            // Model 0: a short's stop must be at or above the entry bound and at or below
            // liquidation, and a long's the mirror. For open positions with a known last price,
            // the entry bound is the higher of open and last for a short, or the lower for a long.
            // Example: short, open 100, last 105; a stop of 103 is rejected and 105 is shown as
            // the minimum.
            case 0:
                if (tvZsType.isSelected()) {
                    if (TextUtils.isEmpty(et_stopLoss.getText().toString()))
                        return true;
                    stopLoss = NumberUtils.toDouble(et_stopLoss.getText().toString());
                    switch (position.getDirection()) {
                        case "short":
                            double maxValue = openPrice;
                            if (lastPrice > 0 && isPosition) {
                                maxValue = Math.max(openPrice, lastPrice);
                            }
                            if (stopLoss < maxValue) {
                                LoginManager.getAppHelper().showToast(String.format(getString(R.string.hyp_tiny_saas_min_stop_loss_price_is), NumberUtils.formatFloor(maxValue, coinConfig.getPricePrecision()), "USDT"), Toast.LENGTH_SHORT);
                                return false;
                            }
                            if (!isPosition) {
                                // Plan orders have no liquidation price yet, so it is computed
                                // from open price, quantity and leverage. The last argument is -1
                                // here for short and 1 in the long branch.
                                double stopFlatPrice = PositionCalculator.instance.forcePrice(coinConfig, position.getOpenPrice(), position.getCurrentPiece(), position.getLeverage(), -1);
                                if (stopLoss > stopFlatPrice) {
                                    LoginManager.getAppHelper().showToast(getString(R.string.hyp_tiny_saas_toast_greater_force_price), Toast.LENGTH_SHORT);
                                    return false;
                                }
                            } else {
                                // Open positions compare against the force-close price carried by
                                // the position, parsed from text.
                                if (stopLoss > NumberUtils.toDouble(position.getForceClosePrice())) {
                                    LoginManager.getAppHelper().showToast(getString(R.string.hyp_tiny_saas_toast_greater_force_price), Toast.LENGTH_SHORT);
                                    return false;
                                }
                            }
                            break;
                        case "long":
                            double minValue = openPrice;
                            if (lastPrice > 0 && isPosition) {
                                minValue = Math.min(openPrice, lastPrice);
                            }
                            if (stopLoss > minValue) {
                                LoginManager.getAppHelper().showToast(String.format(getString(R.string.hyp_tiny_saas_max_stop_loss_price_is), NumberUtils.formatFloor(minValue, coinConfig.getPricePrecision()), "USDT"), Toast.LENGTH_SHORT);
                                return false;
                            }
                            if (!isPosition) {
                                double stopFlatPrice = PositionCalculator.instance.forcePrice(coinConfig, position.getOpenPrice(), position.getCurrentPiece(), position.getLeverage(), 1);
                                if (stopLoss < stopFlatPrice) {
                                    LoginManager.getAppHelper().showToast(getString(R.string.hyp_tiny_saas_toast_less_force_price), Toast.LENGTH_SHORT);
                                    return false;
                                }
                            } else {
                                if (stopLoss < NumberUtils.toDouble(position.getForceClosePrice())) {
                                    LoginManager.getAppHelper().showToast(getString(R.string.hyp_tiny_saas_toast_less_force_price), Toast.LENGTH_SHORT);
                                    return false;
                                }
                            }
                            break;
                    }
                }
                break;
            // Model 1 checks only the entry side and no liquidation bound: a short's stop may not
            // be below open, and a long's may not be above it.
            case 1:
                if (tvZsType.isSelected()) {
                    if (et_stopLoss.getText().toString().isEmpty())
                        return true;
                    stopLoss = NumberUtils.toDouble(et_stopLoss.getText().toString());
                    switch (position.getDirection()) {
                        case "short":
                            if (stopLoss < openPrice) {
                                LoginManager.getAppHelper().showToast(String.format(getString(R.string.hyp_tiny_saas_min_stop_loss_price_is), NumberUtils.formatFloor(openPrice, coinConfig.getPricePrecision()), "USDT"), Toast.LENGTH_SHORT);
                                return false;
                            }
                            break;
                        case "long":
                            if (stopLoss > openPrice) {
                                LoginManager.getAppHelper().showToast(String.format(getString(R.string.hyp_tiny_saas_max_stop_loss_price_is), NumberUtils.formatFloor(openPrice, coinConfig.getPricePrecision()), "USDT"), Toast.LENGTH_SHORT);
                                return false;
                            }
                            break;
                    }
                }
                break;
        }
        // Any other position model skips all price checks.
        return true;
    }

    private void updatePredictions() {
        // Recomputes the trigger-price previews and the expected profit or loss for both sides.
        // Each input is read twice: as an absolute value and divided by 100 as a rate. The switch
        // state decides which reading counts.
        if (position == null) return;
        if (coinConfig == null) return;
        // Refreshes the shared openPrice so the validators use the same rounded entry price as the
        // previews.
        openPrice = NumberUtils.roundDown(position.getOpenPrice(), coinConfig.getPricePrecision());
        double stopProfitValue = NumberUtils.toDouble(et_stopProfit.getText().toString());
        double stopLossValue = NumberUtils.toDouble(et_stopLoss.getText().toString());
        double stopProfitLimit = NumberUtils.toDouble(et_stopProfit_limit.getText().toString());
        double stopLossLimit = NumberUtils.toDouble(et_loss_limit.getText().toString());
        double stopProfitRate = NumberUtils.toDouble(et_stopProfit.getText().toString()) / 100;
        double stopLossRate = NumberUtils.toDouble(et_stopLoss.getText().toString()) / 100;
        String takeProfitTargetText = "";
        String stopLossTargetText = "";
        // Short side in price mode: the return is leverage × (1 − price / open), with the limit
        // price replacing the trigger when the side is LIMIT. Example: 10×, open 100, take profit
        // at 95 gives 10 × 0.05 = 0.5. A zero price shows "- -".
        switch (position.getDirection()) {
            case "short":
                if (tvZyType.isSelected() && stopProfitValue > 0) {
                    takeProfitTargetText = et_stopProfit.getText().toString();
                    // 杠杆*（1-止盈金额/开仓均价）
                    if (isProfitLimitMarket()) {
                        stopProfitRate = position.getLeverage() * (1 - stopProfitValue / openPrice);
                    } else {
                        if (stopProfitLimit > 0)
                            stopProfitRate = position.getLeverage() * (1 - stopProfitLimit / openPrice);// 杠杆*（1-委托价格/开仓均价）
                        else stopProfitRate = 0;
                    }
                } else if (tvZyType.isSelected() && stopProfitValue == 0) {
                    takeProfitTargetText = "- -";
                    stopProfitRate = 0;
                } else {
                    //当前止盈是收益的比率
                    if (stopProfitRate > 0) {
                        // In rate mode the return becomes a short's profit trigger price, open ×
                        // (1 − rate / leverage): 50% at 10× from 100 gives 95. For a LIMIT side,
                        // the shown return is then replaced by the return of the limit price.
                        takeProfitTargetText = NumberUtils.formatFloor(openPrice * (1 - stopProfitRate / position.getLeverage()), coinConfig.getPricePrecision());
                        if (!isProfitLimitMarket()) {
                            if (stopProfitLimit > 0)
                                stopProfitRate = position.getLeverage() * (1 - stopProfitLimit / openPrice);// 杠杆*（1-委托价格/开仓均价）
                            else stopProfitRate = 0;
                        }
                    } else {
                        takeProfitTargetText = "- -";
                        stopProfitRate = 0;
                    }
                }

                // A short's stop above open gives a negative return in price mode: 105 at 10× from
                // 100 gives 10 × (1 − 1.05) = −0.5.
                if (tvZsType.isSelected() && stopLossValue > 0) {
                    stopLossTargetText = et_stopLoss.getText().toString();
                    if (isLossLimitMarket()) {
                        stopLossRate = position.getLeverage() * (1 - stopLossValue / openPrice);// 杠杆*（1-止损金额/开仓均价）
                    } else {
                        if (stopLossLimit > 0)
                            stopLossRate = position.getLeverage() * (1 - stopLossLimit / openPrice);// 杠杆*（1-委托价格/开仓均价）
                        else stopLossRate = 0;
                    }
                } else if (tvZsType.isSelected() && stopLossValue == 0) {
                    stopLossTargetText = "- -";
                    stopLossRate = 0;
                } else {
                    //当前止损是亏损的比率
                    if (stopLossRate > 0) {
                        //止损触发价格
                        stopLossTargetText = NumberUtils.formatFloor(openPrice * (1 + stopLossRate / position.getLeverage()), coinConfig.getPricePrecision());
                        // In rate mode a short's stop trigger sits above open, at open × (1 + rate
                        // / leverage): 20% at 10× from 100 gives 102. The limit return is negated
                        // here, so a limit at 102 gives 0.2, and the flip after the switch turns
                        // it back into a loss.
                        if (!isLossLimitMarket()) {
                            if (stopLossLimit > 0)
                                stopLossRate = -position.getLeverage() * (1 - stopLossLimit / openPrice);// -（杠杆*（1-委托价格/开仓均价））
                            else stopLossRate = 0;
                        }
                    } else {
                        stopLossTargetText = "- -";
                        stopLossRate = 0;
                    }
                }
                break;
            // The long side mirrors the short formulas using price / open − 1. Example: take
            // profit at 110, 10×, open 100 gives 1.0, shown as 100.00%.
            case "long":
                if (tvZyType.isSelected() && stopProfitValue > 0) {
                    takeProfitTargetText = et_stopProfit.getText().toString();
                    if (isProfitLimitMarket()) {
                        stopProfitRate = position.getLeverage() * (stopProfitValue / openPrice - 1);// 杠杆*（止盈金额/开仓均价-1）
                    } else {
                        if (stopProfitLimit > 0)
                            stopProfitRate = position.getLeverage() * (stopProfitLimit / openPrice - 1);// 杠杆*（委托价格/开仓均价-1）
                        else stopProfitRate = 0;
                    }
                } else if (tvZyType.isSelected() && stopProfitValue == 0) {
                    takeProfitTargetText = "- -";
                    stopProfitRate = 0;
                } else {
                    //当前止盈是收益的比率
                    if (stopProfitRate > 0) {
                        // A long's profit trigger from a rate is open × (1 + rate / leverage): 50%
                        // at 10× from 100 gives 105.
                        takeProfitTargetText = NumberUtils.formatFloor(openPrice * (1 + stopProfitRate / position.getLeverage()), coinConfig.getPricePrecision());
                        if (!isProfitLimitMarket()) {
                            if (stopProfitLimit > 0)
                                stopProfitRate = position.getLeverage() * (stopProfitLimit / openPrice - 1);// 杠杆*（委托价格/开仓均价-1）
                            else stopProfitRate = 0;
                        }
                    } else {
                        takeProfitTargetText = "- -";
                        stopProfitRate = 0;
                    }
                }

                // A long's stop below open gives a negative return in price mode: 95 at 10× from
                // 100 gives −0.5.
                if (tvZsType.isSelected() && stopLossValue > 0) {
                    stopLossTargetText = et_stopLoss.getText().toString();
                    if (isLossLimitMarket()) {
                        stopLossRate = position.getLeverage() * ((stopLossValue / openPrice) - 1);//杠杆*（止损金额/开仓均价-1）
                    } else {
                        if (stopLossLimit > 0)
                            stopLossRate = position.getLeverage() * (stopLossLimit / openPrice - 1);//杠杆*（委托价格/开仓均价-1）
                        else stopLossRate = 0;
                    }
                } else if (tvZsType.isSelected() && stopLossValue == 0) {
                    stopLossTargetText = "- -";
                    stopLossRate = 0;
                } else {
                    //当前止损是亏损的比率
                    if (stopLossRate > 0) {
                        //止损触发价格
                        stopLossTargetText = NumberUtils.formatFloor(openPrice * (1 - stopLossRate / position.getLeverage()), coinConfig.getPricePrecision());
                        // In rate mode a long's stop trigger is open × (1 − rate / leverage): 20%
                        // at 10× from 100 gives 98. A limit at 98 yields −10 × (0.98 − 1) = 0.2
                        // here, then −0.2 after the flip below.
                        if (!isLossLimitMarket()) {
                            if (stopLossLimit > 0)
                                stopLossRate = -position.getLeverage() * (stopLossLimit / openPrice - 1);//-（杠杆*（委托价格/开仓均价-1））
                            else stopLossRate = 0;
                        }
                    } else {
                        stopLossTargetText = "- -";
                        stopLossRate = 0;
                    }
                }
                break;
        }
        // In rate mode the loss is entered as a positive percentage, so it is negated here to read
        // as a loss. Price-mode returns already carry their sign.
        if (!tvZsType.isSelected()) stopLossRate = -stopLossRate;
        // The expected amount is margin times return, where margin is base size × open price /
        // leverage. Example: size 2, open 100, 10× gives margin 20, so a return of 0.5 shows
        // 10.00.
        String takeProfitRateText = NumberUtils.formatFloor(NumberUtils.toDouble(position.getBaseSize() * position.getOpenPrice() / position.getLeverage()) * stopProfitRate, 2);
        String stopLossRateText = NumberUtils.formatFloor(NumberUtils.toDouble(position.getBaseSize() * position.getOpenPrice() / position.getLeverage()) * stopLossRate, 2);
        // Only price mode appends the derived percentage, because in rate mode the user typed it.
        if (tvZyType.isSelected() && stopProfitValue > 0) {
            takeProfitRateText = takeProfitRateText + " (" + NumberUtils.formatFloor(stopProfitRate * 100, 2) + "%)";
        }
        if (tvZsType.isSelected() && stopLossValue > 0) {
            stopLossRateText = stopLossRateText + " (" + NumberUtils.formatFloor(stopLossRate * 100, 2) + "%)";
        }
        //止盈预期展示
        if (canEditTpsl()) {
            // While editable, a positive return uses the rise color, a negative one the fall
            // color, and zero shows "- -" in grey.
            tvStopProfitPredict.setText(String.format(getStopProfitTypeLabel(), takeProfitTargetText));//止盈触发价格
            if (stopProfitRate > 0) {
                tv_stop_profit_value.setTextColor(getColor(ColorTheme.getRiseColorRes()));//预期收益
                tv_stop_profit_value.setText(takeProfitRateText);//预期收益
            } else if (stopProfitRate == 0) {
                tv_stop_profit_value.setTextColor(getColor(R.color.hyp_tiny_saas_ff878999));
                tv_stop_profit_value.setText("- -");
            } else {
                tv_stop_profit_value.setTextColor(getColor(ColorTheme.getFallColorRes()));
                tv_stop_profit_value.setText(takeProfitRateText);
            }
        } else {
            // In read-only mode with take profit fired, a LIMIT take profit shows its computed
            // value, and a market one shows "- -".
            if (hasProfitTriggerTime()) {
                if (isStopProfitMarket()) {
                    tv_stop_profit_value.setTextColor(getColor(R.color.hyp_tiny_saas_ff878999));
                    tv_stop_profit_value.setText("- -");
                } else {
                    tvStopProfitPredict.setText(R.string.hyp_tiny_saas_tpsl_not_edit_proft);
                    tv_stop_profit_value.setText(takeProfitRateText);
                }
            } else {
                tvStopProfitPredict.setText(R.string.hyp_tiny_saas_tpsl_not_edit_loss);
                tv_stop_profit_value.setTextColor(getColor(R.color.hyp_tiny_saas_ff878999));
                tv_stop_profit_value.setText("- -");
            }
        }
        //止损预期展示
        if (canEditTpsl()) {
            // In price mode, a zero stop price or a zero resulting return shows placeholders for
            // both the trigger line and the value.
            if (stopLossValue == 0 && tvZsType.isSelected()) {
                tvStopLossPredict.setText(String.format(getStopLossTypeLabel(), "- -"));
                tv_stop_loss_value.setText("- -");
                tv_stop_loss_value.setTextColor(getColor(R.color.hyp_tiny_saas_ff878999));
            } else if (stopLossRate == 0 && tvZsType.isSelected()) {
                tvStopLossPredict.setText(String.format(getStopLossTypeLabel(), "- -"));
                tv_stop_loss_value.setText("- -");
                tv_stop_loss_value.setTextColor(getColor(R.color.hyp_tiny_saas_ff878999));
            } else {
                tvStopLossPredict.setText(String.format(getStopLossTypeLabel(), stopLossTargetText));

                if (stopLossRate > 0) {
                    tv_stop_loss_value.setTextColor(getColor(ColorTheme.getRiseColorRes()));//预期收益
                    tv_stop_loss_value.setText(stopLossRateText);//预期收益
                } else if (stopLossRate == 0) {
                    tv_stop_loss_value.setTextColor(getColor(R.color.hyp_tiny_saas_ff878999));
                    tv_stop_loss_value.setText("- -");
                } else {
                    tv_stop_loss_value.setTextColor(getColor(ColorTheme.getFallColorRes()));
                    tv_stop_loss_value.setText(stopLossRateText);
                }
            }
        } else {
            // In read-only mode, a fired take profit marks stop loss as not applied, and a market
            // stop loss has no value. Otherwise the limit stop loss value is shown with its sign
            // color.
            if (hasProfitTriggerTime()) {
                tvStopLossPredict.setText(R.string.hyp_tiny_saas_tpsl_not_edit_proft);
                tv_stop_loss_value.setTextColor(getColor(R.color.hyp_tiny_saas_ff878999));
                tv_stop_loss_value.setText("- -");
            } else if (isStopLossMarket()) {
                tv_stop_loss_value.setTextColor(getColor(R.color.hyp_tiny_saas_ff878999));
                tv_stop_loss_value.setText("- -");
            } else {
                tvStopLossPredict.setText(R.string.hyp_tiny_saas_tpsl_not_edit_loss);
                tv_stop_loss_value.setText(stopLossRateText);
                if (stopLossRate > 0) {
                    tv_stop_loss_value.setTextColor(getColor(ColorTheme.getRiseColorRes()));
                } else if (stopLossRate == 0) {
                    tv_stop_loss_value.setTextColor(getColor(R.color.hyp_tiny_saas_ff878999));
                } else {
                    tv_stop_loss_value.setTextColor(getColor(ColorTheme.getFallColorRes()));
                }
            }
        }
    }

    public boolean canEditTpsl() {
        // Editable only while some quantity is not frozen: 5 pieces with 5 frozen gives false.
        return position.getCurrentPiece() - position.getFreezeQuantity() > 0;
    }

    public boolean isStopLossMarket() {
        // Reads the stored type; any value other than "LIMIT", including null, counts as market.
        return !TextUtils.equals(position.getStopLossTriggerType(), "LIMIT");
    }

    public boolean isStopProfitMarket() {
        return !TextUtils.equals(position.getStopProfitTriggerType(), "LIMIT");
    }

    public boolean isLossLimitMarket() {
        // Reads the UI label rather than the stored type, so it reflects unsaved toggles;
        // submission and previews use this.
        return TextUtils.equals(tv_loss_limit_type.getText().toString(), getString(R.string.hyp_tiny_saas_market_price));
    }

    public boolean isProfitLimitMarket() {
        return TextUtils.equals(tv_profit_limit_type.getText().toString(), getString(R.string.hyp_tiny_saas_market_price));
    }

    public boolean hasProfitTriggerTime() {
        // A non-empty trigger time means take profit has fired; this drives the read-only styling.
        return !TextUtils.isEmpty(position.getStopProfitTriggerTime());
    }

    //止盈止损展示类型变化
    private void setStopLossDisplay(boolean isLossType) {
        //添加文本监听之前先移除文本监听
        if (null != lossWatcher) {
            // Detaching first keeps the programmatic setText from running validation and previews
            // mid-switch. The watcher is reattached at the end.
            et_stopLoss.removeTextChangedListener(lossWatcher);
        }
        // Price mode shows the stored stop-loss price. Rate mode shows the stored rate × 100 with
        // two decimals, so 0.25 shows "25.00". Both are left empty when the stored stop-loss price
        // is 0.
        if (isLossType) {
            if (position.getStopLossPrice() == 0) {
                et_stopLoss.setText("");
            } else {
                et_stopLoss.setText(""
                        + NumberUtils.formatFloor(position.getStopLossPrice(), coinConfig.getPricePrecision()));
            }
            et_stopLoss_unit.setText("USDT");
        } else {
            if (position.getStopLossPrice() == 0) {
                et_stopLoss.setText("");
            } else {
                et_stopLoss.setText(NumberUtils.formatFloor(position.getStopLossRate() * 100, 2) + "");
            }
            et_stopLoss_unit.setText("%");
        }
        //恢复文本监听输入
        if (null != lossWatcher) {
            et_stopLoss.addTextChangedListener(lossWatcher);
        }
    }

    private boolean validateStopLossRate() {
        // Only position model 0 in rate mode has a cap: more than 100 is rejected, so "150" fails
        // and "100" passes.
        if (positionMode != 0 || tvZsType.isSelected()
                || !(NumberUtils.toDouble(et_stopLoss.getText().toString()) > 100)) {
            return true;
        }
        LoginManager.getAppHelper().showToast(String.format(getString(R.string.hyp_tiny_saas_max_stop_loss_rate_tip), "100%"), Toast.LENGTH_SHORT);
        return false;
    }

    //止盈止损展示类型变化
    private void setStopProfitDisplay(boolean add) {
        //添加文本监听之前先移除文本监听
        if (null != profitWatcher) {
            // Same detach, refill and reattach pattern as setStopLossDisplay, for take profit.
            // Rate mode shows the stored rate × 100, and both modes stay empty when the stored
            // price is 0.
            et_stopProfit.removeTextChangedListener(profitWatcher);
        }
        if (add) {
            if (position.getStopProfitPrice() == 0) {
                et_stopProfit.setText("");
            } else {
                et_stopProfit.setText(NumberUtils.formatFloor(position.getStopProfitPrice(), coinConfig.getPricePrecision()));
            }
            tv_Profit_unit.setText("USDT");
        } else {
            if (position.getStopProfitPrice() == 0) {
                et_stopProfit.setText("");
            } else {
                et_stopProfit.setText(NumberUtils.formatFloor(position.getStopProfitRate() * 100, 2));
            }
            tv_Profit_unit.setText("%");
        }
        //恢复文本监听输入
        if (null != profitWatcher) {
            et_stopProfit.addTextChangedListener(profitWatcher);
        }
    }


    private boolean validateStopProfit() {
        double targetTakeProfitRate;
        // Checks the take-profit price in price mode only; empty input passes.
        if (position == null) return false;
        if (tvZyType.isSelected()) {
            if (et_stopProfit.getText().toString().isEmpty())
                return true;
            targetTakeProfitRate = NumberUtils.toDouble(et_stopProfit.getText().toString());
            switch (position.getDirection()) {
                // A short's take profit must be positive, not above the floored open price, and at
                // most open × (1 − 0.01 / leverage). Example: open 100 at 10× gives 99.9, so 99.95
                // is rejected and 99.9 passes.
                case "short":
                    if (targetTakeProfitRate <= 0) {
                        //最小值
                        String min = NumberUtils.formatDouble(NumberUtils.decimalUnit(coinConfig.getPricePrecision()));
                        LoginManager.getAppHelper().showToast(String.format(getString(R.string.hyp_tiny_saas_max_stop_profit_zero_input_tip), min), Toast.LENGTH_SHORT);
                        return false;
                    }
                    if (targetTakeProfitRate > NumberUtils.toDouble(NumberUtils.formatFloor(openPrice * (1 - 0 / position.getLeverage()), coinConfig.getPricePrecision()))) {
                        LoginManager.getAppHelper().showToast(getString(R.string.hyp_tiny_saas_min_stop_profit_price_1), Toast.LENGTH_SHORT);
                        return false;
                    }
                    double triggerProfit = (position.getOpenPrice() * (1 - 0.01 / position.getLeverage()));
                    DummyLog.info("dbg:tp1:" + triggerProfit);
                    if (triggerProfit < targetTakeProfitRate) {
                        LoginManager.getAppHelper().showToast(getString(R.string.hyp_tiny_saas_min_stop_profit_price_1), Toast.LENGTH_SHORT);
                        return false;
                    }
                    break;
                case "long":
                    // A long's take profit must be at least open and at least open × (1 + 0.01 /
                    // leverage). Example: 100 at 10× needs 100.1 or more.
                    if (targetTakeProfitRate < openPrice) {
                        LoginManager.getAppHelper().showToast(getString(R.string.hyp_tiny_saas_min_stop_profit_price_1), Toast.LENGTH_SHORT);
                        return false;
                    }
                    double triggerProfit2 = (position.getOpenPrice() * (1 + 0.01 / position.getLeverage()));
                    DummyLog.info("dbg:tp:" + triggerProfit2);
                    if (triggerProfit2 > targetTakeProfitRate) {
                        LoginManager.getAppHelper().showToast(getString(R.string.hyp_tiny_saas_min_stop_profit_price_1), Toast.LENGTH_SHORT);
                        return false;
                    }
                    break;
            }
        }
        return true;
    }

    //止损输入控制
    private void bindStopLossWatcher(boolean add) {
        // Installs a fresh stop-loss watcher, first removing any previous one so only one stays
        // attached. Both modes cap the value and truncate it to price precision, highlighting the
        // row only when neither helper returns true.
        if (add) {
            //添加文本监听之前先移除文本监听
            if (null != lossWatcher) {
                et_stopLoss.removeTextChangedListener(lossWatcher);
            }
            // updatePredictions runs from onTextChanged, which Android calls before
            // afterTextChanged applies the cap and truncation.
            lossWatcher = new DecimalInputWatcher(et_stopLoss) {
                @Override
                public void afterTextChanged(@Nullable Editable s) {
                    super.afterTextChanged(s);
                    if (!enforceMaxValue(s, 1E9))
                        if (!truncateToLength(s, coinConfig.getPricePrecision()))
                            ViewHighlightUtils.highlight(layout_loss);
                }

                @Override
                public void beforeTextChanged(@Nullable CharSequence s, int start, int count, int after) {
                    super.beforeTextChanged(s, start, count, after);
                }

                @Override
                public void onTextChanged(@NonNull CharSequence s, int start, int before, int count) {
                    super.onTextChanged(s, start, before, count);
                    //修改止损触发价格后，触发盈亏预期更新
                    updatePredictions();
                }
            };
            et_stopLoss.addTextChangedListener(lossWatcher);
        } else {
            //添加文本监听之前先移除文本监听
            if (null != lossWatcher) {
                et_stopLoss.removeTextChangedListener(lossWatcher);
            }
            // Rate mode uses the same checks as price mode, written as early returns.
            lossWatcher = new DecimalInputWatcher(et_stopLoss) {
                @Override
                public void afterTextChanged(Editable s) {
                    super.afterTextChanged(s);
                    if (enforceMaxValue(s, 1E9))
                        return;
                    if (truncateToLength(s, coinConfig.getPricePrecision()))
                        return;
                    ViewHighlightUtils.highlight(layout_loss);
                }

                @Override
                public void beforeTextChanged(@Nullable CharSequence s, int start, int count, int after) {
                    super.beforeTextChanged(s, start, count, after);
                }

                @Override
                public void onTextChanged(@NonNull CharSequence s, int start, int before, int count) {
                    super.onTextChanged(s, start, before, count);
                    updatePredictions();
                }
            };
            et_stopLoss.addTextChangedListener(lossWatcher);
        }
    }

    //止盈输入控制
    private void bindStopProfitWatcher(boolean value) {
        // Price-mode take-profit watcher: it highlights on every edit, then caps and truncates,
        // and refreshes previews from onTextChanged.
        if (value) {
            //添加文本监听之前先移除文本监听
            if (null != profitWatcher) {
                et_stopProfit.removeTextChangedListener(profitWatcher);
            }
            profitWatcher = new DecimalInputWatcher(et_stopProfit) {
                @Override
                public void afterTextChanged(@Nullable Editable s) {
                    super.afterTextChanged(s);
                    ViewHighlightUtils.highlight(layout_profit);
                    if (!enforceMaxValue(s, 1E9))
                        truncateToLength(s, coinConfig.getPricePrecision());
                }

                @Override
                public void beforeTextChanged(@Nullable CharSequence s, int start, int count, int after) {
                    super.beforeTextChanged(s, start, count, after);
                }

                @Override
                public void onTextChanged(@NonNull CharSequence s, int start, int before, int count) {
                    super.onTextChanged(s, start, before, count);
                    updatePredictions();
                }
            };
            et_stopProfit.addTextChangedListener(profitWatcher);
        } else {
            //添加文本监听之前先移除文本监听
            if (null != profitWatcher) {
                et_stopProfit.removeTextChangedListener(profitWatcher);
            }
            // The rate-mode watcher refreshes previews only from afterTextChanged, after the cap,
            // truncation and minimum-of-1 checks pass; its onTextChanged does nothing extra.
            profitWatcher = new DecimalInputWatcher(et_stopProfit) {
                @Override
                public void afterTextChanged(Editable s) {
                    super.afterTextChanged(s);
                    if (enforceMaxValue(s, 1E9))
                        return;
                    if (truncateToLength(s, coinConfig.getPricePrecision()))
                        return;
                    ViewHighlightUtils.highlight(layout_profit);
                    // A non-empty rate below 1 is cleared and the cursor moved to the start. That
                    // setText re-enters this attached watcher with empty text.
                    final double stopProfit = NumberUtils.toDouble(s.toString());
                    if (!TextUtils.isEmpty(s.toString())) {
                        if (stopProfit < 1) {
                            et_stopProfit.setText("");
                            //光标定位到最前面
                            et_stopProfit.setSelection(0);
                            return;
                        }
                    }
                    updatePredictions();
                }

                @Override
                public void beforeTextChanged(@Nullable CharSequence s, int start, int count, int after) {
                    super.beforeTextChanged(s, start, count, after);
                }

                @Override
                public void onTextChanged(@NonNull CharSequence s, int start, int before, int count) {
                    super.onTextChanged(s, start, before, count);
                }
            };
            et_stopProfit.addTextChangedListener(profitWatcher);
        }
    }

    /**
     * Balance and plan-list callbacks from PlanPositionView have no use on this screen.
     */
    @Override
    public void showUsableBalances(LorravanUserUsableBalances balances) {

    }

    @Override
    public void showPlanPositions(LorravanPlanPositions positions) {

    }

    @Override
    protected ContractTradePresenter createPresenter() {
        // Passes this activity twice to the presenter constructor.
        return new ContractTradePresenter(this, this);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_permanent_modify_loss;
    }

    @Override
    protected void initViewsAndEvents() {
        // Extras are read first, and the title and price rows depend only on isPosition. The
        // method then returns early without a position or config, leaving the watchers unbound.
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            position = bundle.getParcelable("item");
            isPosition = bundle.getBoolean("isPostion");
            modeType = bundle.getInt("modeType", 2);
            positionMode = position.getPositionModel();
        }

        // Both sides start in price mode, matching setStopProfitDisplay(true) and
        // setStopLossDisplay(true) below.
        tvZyType.setSelected(true);
        tvZsType.setSelected(true);
        if (isPosition) {
            tv_title.setText(R.string.hyp_tiny_saas_modify_profit_loss_title);
            view_open_price.setVisibility(View.VISIBLE);
            view_market_price.setVisibility(View.VISIBLE);
            view_zhixing_price.setVisibility(View.GONE);
        } else {
            tv_title.setText(R.string.hyp_tiny_saas_modify_profit_loss_title_plan);
            view_open_price.setVisibility(View.GONE);
            view_market_price.setVisibility(View.GONE);
            view_zhixing_price.setVisibility(View.VISIBLE);
        }

        if (position == null)
            return;
        coinConfig = CoinConfigManager.instance.getConfig(position.getInstrument());
        if (coinConfig == null)
            return;
        // Subscribes to market data for base plus quote; onDestroy unsubscribes the same key.
        OptionManager.instance.subscribe(coinConfig.getBase() + coinConfig.getQuote());

        // Direction labels chosen by position model: model 2 uses row 0 and any other model row 1;
        // column 0 is long and column 1 short.
        int[][] arrResId = {
                {R.string.hyp_tiny_saas_order_status3, R.string.hyp_tiny_saas_order_status4},
                {R.string.hyp_tiny_saas_order_status1, R.string.hyp_tiny_saas_order_status2}
        };

        int arrId;
        if (position.getPositionModel() == 2) {
            arrId = 0;
        } else {
            arrId = 1;
        }

        int bgOrder;
        int typeOrder;
        if (position.getDirection().equals("long")) {
            bgOrder = ColorTheme.getOrderBgResId();
            typeOrder = arrResId[arrId][0];
        } else {
            bgOrder = ColorTheme.getMarketBgRes();
            typeOrder = arrResId[arrId][1];
        }

        tv_contract_type.setText(typeOrder);
        tv_contract_type.setBackgroundResource(bgOrder);
        tv_coin.setText(position.getInstrument().toUpperCase() + "/" + "USDT");
        tv_open_price.setText(NumberUtils.formatFloor(position.getOpenPrice(), coinConfig.getPricePrecision()));
        Double indexPrice = CoinConfigManager.instance.getIndexPrice(coinConfig.getBase().toLowerCase());
        if (indexPrice != null) {
            tv_index_price.setText(NumberUtils.formatFloor(indexPrice, coinConfig.getPricePrecision()));
        }
        tv_zhixing_price.setText(NumberUtils.formatFloor(position.getOpenPrice(), coinConfig.getPricePrecision()));
        // The fields are filled before their watchers are bound, so the initial text does not
        // trigger validation or previews. updateTriggerUi likewise runs before the limit watchers
        // are added.
        setStopProfitDisplay(true);
        setStopLossDisplay(true);
        tv_leverage.setText(String.format(mContext.getString(R.string.hyp_tiny_saas_leverage_unit), position.getLeverage() + ""));


        bindStopProfitWatcher(true);
        bindStopLossWatcher(true);
        updateTriggerUi();

        //输入非整数校验
        et_stopProfit_limit.addTextChangedListener(new DecimalInputWatcher(et_stopProfit_limit) {
            // The limit price watchers cap and truncate, then highlight and refresh previews only
            // when neither helper returns true. They also fire on the setText calls made by the
            // limit-type toggles.
            @Override
            public void afterTextChanged(@Nullable Editable s) {
                super.afterTextChanged(s);
                if (!enforceMaxValue(s, 1E9) && !truncateToLength(s, coinConfig.getPricePrecision())) {
                    ViewHighlightUtils.highlight(layout_profit_limit);
                    updatePredictions();
                }
            }
        });

        et_loss_limit.addTextChangedListener(new DecimalInputWatcher(et_loss_limit) {
            @Override
            public void afterTextChanged(@Nullable Editable s) {
                super.afterTextChanged(s);
                if (!enforceMaxValue(s, 1E9) && !truncateToLength(s, coinConfig.getPricePrecision())) {
                    ViewHighlightUtils.highlight(layout_loss_limit);
                    updatePredictions();
                }
            }
        });
        // A final pass sets openPrice and the initial previews, so validation has an entry price
        // before the first submit.
        updatePredictions();
    }

    @Override
    public boolean isRegisterEventBus() {
        // Needed for the @Subscribe handlers below to receive events.
        return true;
    }

    @Override
    public void onPlanLoadDone() {
    }

    @Override
    protected void onDestroy() {
        // Ends the subscription opened in initViewsAndEvents. It is skipped when the config lookup
        // failed, since nothing was subscribed then.
        super.onDestroy();

        //页面销毁时取消行情订阅
        if (coinConfig != null)
            OptionManager.instance.unsubscribe(coinConfig.getBase() + coinConfig.getQuote());
    }

    // touch_outside, iv_close, tv_zy, tv_zy_type, tv_zs, tv_zs_type, btn_close, btn_buy,
    // tv_clear, tv_loss_clear, tv_profit_limit_type, tv_loss_limit_type
    @OnClick({8760, 8758, 7920, 8759, 8757, 6883, 6885, 7285, 8453, 8540, 8610, 8544})
    public void onViewClicked(View view) {
        // Handles every bound click. The two mode switches ignore clicks while the position is not
        // editable.
        int id = view.getId();
        if (id == R.id.btn_close || id == R.id.iv_close || id == R.id.touch_outside) {
            finish();
        } else if (id == R.id.tv_zy) {
            LoginManager.getAppHelper().showToast(getString(R.string.hyp_tiny_saas_stop_profit_tip), Toast.LENGTH_SHORT);
        } else if (id == R.id.tv_zs) {
            switch (positionMode) {
                case 0:
                    LoginManager.getAppHelper().showToast(getString(R.string.hyp_tiny_saas_stop_loss_tip), Toast.LENGTH_SHORT);
                    break;
                case 1:
                    LoginManager.getAppHelper().showToast(getString(R.string.hyp_tiny_saas_there_no_default_me), Toast.LENGTH_SHORT);
                    break;
            }
        } else if (id == R.id.tv_zy_type) {
            if (!canEditTpsl()) {
                return;
            }
            // Toggling switches between price and percentage input. The field is refilled from
            // stored values for the new mode, the watcher is replaced, the hint is changed and the
            // previews are recomputed.
            if (tvZyType.isSelected()) {
                tvZyType.setText(getString(R.string.hyp_tiny_saas_setting_by_price));
                tvZyType.setSelected(false);
                //刷新最新的收益预期 并添加文本输入监听
                setStopProfitDisplay(false);
                bindStopProfitWatcher(false);
                et_stopProfit.setHint(R.string.hyp_tiny_saas_stop_profit_proportion);
            } else {
                tvZyType.setText(getString(R.string.hyp_tiny_saas_setting_by_proportion));
                tvZyType.setSelected(true);
                setStopProfitDisplay(true);
                //刷新最新的收益预期 并添加文本输入监听
                bindStopProfitWatcher(true);
                et_stopProfit.setHint(R.string.hyp_tiny_saas_stop_profit_price);
            }
            updatePredictions();
        } else if (id == R.id.tv_zs_type) {
            if (!canEditTpsl()) {
                return;
            }
            // Same toggle for the stop-loss side, using the stop-loss display and watcher.
            if (tvZsType.isSelected()) {
                tvZsType.setText(getString(R.string.hyp_tiny_saas_setting_by_price));
                tvZsType.setSelected(false);
                //刷新最新的收益预期 并添加文本输入监听
                setStopLossDisplay(false);
                bindStopLossWatcher(false);
                et_stopLoss.setHint(R.string.hyp_tiny_saas_stop_loss_proportion);
            } else {
                tvZsType.setText(getString(R.string.hyp_tiny_saas_setting_by_proportion));
                tvZsType.setSelected(true);
                setStopLossDisplay(true);
                //刷新最新的收益预期 并添加文本输入监听
                bindStopLossWatcher(true);
                et_stopLoss.setHint(R.string.hyp_tiny_saas_stop_loss_price);
            }
            updatePredictions();

        } else if (id == R.id.btn_buy) {
            submitModify();
        } else if (id == R.id.tv_clear) {
            et_stopProfit.setText("");
            updatePredictions();
        } else if (id == R.id.tv_loss_clear) {
            et_stopLoss.setText("");
            updatePredictions();
        } else if (id == R.id.tv_profit_limit_type) {
            // Flips the label that isProfitLimitMarket reads. Switching to limit clears and
            // enables the price field; switching to market puts the market-price text in it and
            // disables it.
            if (tv_profit_limit_type.getText().toString().equals(getString(R.string.hyp_tiny_saas_market_price))) {
                tv_profit_limit_type.setText(R.string.hyp_tiny_saas_option_order_limit);
                et_stopProfit_limit.setText("");
                et_stopProfit_limit.setEnabled(true);
                layout_profit_limit.setBackgroundResource(R.drawable.hyp_tiny_saas_bg_cor3_stroke_dbdce0);
                tv_profit_limit_tip.setText(R.string.hyp_tiny_saas_tpsl_limit_tip);
            } else {
                tv_profit_limit_type.setText(R.string.hyp_tiny_saas_market_price);
                et_stopProfit_limit.setText(R.string.hyp_tiny_saas_market_price);
                et_stopProfit_limit.setEnabled(false);
                layout_profit_limit.setBackgroundResource(R.drawable.hyp_tiny_saas_shape_border_f2f2f2_5);
                tv_profit_limit_tip.setText(R.string.hyp_tiny_saas_tpsl_market_tip);
            }
        } else if (id == R.id.tv_loss_limit_type) {
            // Same flip for the stop-loss limit row, which isLossLimitMarket reads.
            if (tv_loss_limit_type.getText().toString().equals(getString(R.string.hyp_tiny_saas_market_price))) {
                tv_loss_limit_type.setText(R.string.hyp_tiny_saas_option_order_limit);
                et_loss_limit.setText("");
                et_loss_limit.setEnabled(true);
                layout_loss_limit.setBackgroundResource(R.drawable.hyp_tiny_saas_bg_cor3_stroke_dbdce0);
                tv_loss_limit_tip.setText(R.string.hyp_tiny_saas_tpsl_limit_tip);
            } else {
                tv_loss_limit_type.setText(R.string.hyp_tiny_saas_market_price);
                et_loss_limit.setText(R.string.hyp_tiny_saas_market_price);
                et_loss_limit.setEnabled(false);
                layout_loss_limit.setBackgroundResource(R.drawable.hyp_tiny_saas_shape_border_f2f2f2_5);
                tv_loss_limit_tip.setText(R.string.hyp_tiny_saas_tpsl_market_tip);
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(LorravanPermanentScoketEvent event) {
        // Keeps lastPrice current for validateStopPrices; events for other instruments are
        // ignored.
        if (getLowerInstrument().equalsIgnoreCase(event.getBase())) {
            lastPrice = NumberUtils.toDouble(event.getData().getLast());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMarkPriceEvent(BizEvent.Permanent.MarkPriceData data) {
        // Refreshes the index price label when the mark price belongs to this instrument.
        if (getLowerInstrument().equalsIgnoreCase(data.markPriceBean.getN())) {
            tv_index_price.setText(NumberUtils.formatFloor(data.markPriceBean.getP(), coinConfig.getPricePrecision()));
        }
    }


    @Override
    public void onPlanCleared() {
        // Reports success to the caller before closing, then asks listeners to refresh the user
        // balance.
        setResult(RESULT_OK);
        finish();
        //更新用户余额
        EventBus.getDefault().post(new BizEvent.Permanent.RefreshUserBalanceEvent());
    }
}
