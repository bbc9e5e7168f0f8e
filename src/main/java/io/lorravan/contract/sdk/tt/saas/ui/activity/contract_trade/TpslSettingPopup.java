/*
 * Builds a full-screen popup where the user enters a take-profit and a stop-loss trigger, each
 * with either a market or a limit execution price, and returns the values through
 * OnTpslConfirmListener. show must run first: it stores the reference price, inflates the layout,
 * builds the PopupWindow and wires every view through setupViews. showAtBottom or showAtView then
 * displays it. Confirmation checks that each limit price is paired with a trigger price, fills
 * TpslParams and dismisses. The context is cast to Activity in show and showAtBottom, so it must
 * be one.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;


import io.lorravan.contract.common.utlis.NumberUtils;
import io.lorravan.contract.sdk.tt.saas.LoginManager;
import io.lorravan.contract.sdk.tt.saas.R;
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.helper.TradeHelper;
import io.lorravan.contract.util.CoinCountHelper;
import io.lorravan.contract.util.Constants;
import io.lorravan.contract.util.ViewHighlightUtils;
import io.lorravan.contract.widget.DecimalInputWatcher;

public class TpslSettingPopup {

    /** 设置止盈止损参数 */
    public static class TpslParams {
        /**
         * Trigger text as typed; it may be empty, because confirmation only checks it against a
         * limit price.
         */
        public String stopProfitPrice;
        /**
         * An empty string means market price: confirmation writes "" in market mode, and
         * setupViews restores market mode when this is empty or null.
         */
        public String stopProfitLimit;
        public String stopLossPrice;
        public String stopLossLimit;
    }

    /** 确认回调接口 */
    public interface OnTpslConfirmListener {
        /**
         * Called only after every check in the confirm handler has passed, and before the popup is
         * dismissed.
         */
        void onConfirm(TpslParams params);
    }

    private Context context;
    private PopupWindow popupWindow;
    /**
     * Set by each call to show and read only through getReferencePrice.
     */
    private double referencePrice;

    public TpslSettingPopup(Context context) {
        this.context = context;
    }

    /**
     * Falls back to parsing Constants.selectedSymbol while referencePrice is zero or negative.
     * That covers the time before show has run, and a non-positive price passed to show.
     */
    public double getReferencePrice() {
        return referencePrice <= 0 ? NumberUtils.toDouble(Constants.selectedSymbol) : referencePrice;
    }

    public void dismiss() {
        // The guard makes dismiss a no-op before show has run or once the popup is already closed.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * 创建弹窗
     *
     * @param currentPrice 参考价格
     * @param existingParams 已有参数，可为null
     * @param listener 确认回调
     */
    @SuppressLint("InflateParams")
    public void show(double currentPrice, TpslParams existingParams, OnTpslConfirmListener listener) {
        // Each call inflates a fresh layout and replaces popupWindow, so views from an earlier
        // call are no longer reachable; nothing is displayed until showAtBottom or showAtView
        // runs.
        this.referencePrice = currentPrice;
        View popView = ((Activity) context).getLayoutInflater().inflate(R.layout.pop_tpsl_set, null, false);
        // Passing true for focusable lets the EditTexts inside receive keyboard input.
        popupWindow = new PopupWindow(popView, MATCH_PARENT, MATCH_PARENT, true);
        setupViews(popView, existingParams, listener);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        // The dismiss listener is empty, so closing the popup by any path reports nothing back to
        // the caller.
        popupWindow.setOnDismissListener(() -> {
        });
    }

    @SuppressLint("WrongConstant")
    public void showAtBottom() {
        // popupWindow is created in show, so show must run first; while the popup is already
        // visible the call does nothing.
        if (!popupWindow.isShowing()) {
            popupWindow.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }

    public void showAtView(View parent) {
        if(!popupWindow.isShowing()){
            // 以底部对齐方式显示PopupWindow
            popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }
    }


    @SuppressLint("SetTextI18n")
    private void setupViews(View pop, TpslParams existingParams, OnTpslConfirmListener listener) {
        // Each view is looked up once here and captured by the listeners below, so all handlers
        // act on the views of this inflation.
        ImageView ivClose = pop.findViewById(R.id.iv_close);
        TextView tvZyType = pop.findViewById(R.id.tv_zy_type);
        TextView tvZsType = pop.findViewById(R.id.tv_zs_type);
        EditText etStopProfit = pop.findViewById(R.id.et_stopProfit);
        EditText etStopLoss = pop.findViewById(R.id.et_stopLoss);
        View layoutProfit = pop.findViewById(R.id.layout_profit);
        View layoutLoss = pop.findViewById(R.id.layout_loss);
        TextView tvStopProfitUnit = pop.findViewById(R.id.tv_Profit_unit);
        TextView tvStopLossUnit = pop.findViewById(R.id.et_stopLoss_unit);
        View tvProfitClear = pop.findViewById(R.id.tv_clear);
        View tvLossClear = pop.findViewById(R.id.tv_loss_clear);

        View layoutProfitLimit = pop.findViewById(R.id.layout_profit_limit);
        EditText etProfitLimit = pop.findViewById(R.id.et_stopProfit_limit);
        TextView tvProfitLimitType = pop.findViewById(R.id.tv_profit_limit_type);
        View layoutLossLimit = pop.findViewById(R.id.layout_loss_limit);
        EditText etLossLimit = pop.findViewById(R.id.et_loss_limit);
        TextView tvLossLimitType = pop.findViewById(R.id.tv_loss_limit_type);
        TextView tvProfitLimitTip = pop.findViewById(R.id.tv_profit_limit_tip);
        TextView tvLossLimitTip = pop.findViewById(R.id.tv_loss_limit_tip);

        View btnClose = pop.findViewById(R.id.btn_close);
        View btnYes = pop.findViewById(R.id.btn_yes);

        // The limit-price error highlight is cleared only when neither enforceMaxValue (cap 1E9) nor
        // truncateToLength returns true. Precision comes from the current coin and is re-read on
        // every edit.
        etProfitLimit.addTextChangedListener(new DecimalInputWatcher(etProfitLimit) {
            @Override
            public void afterTextChanged(@Nullable Editable s) {
                super.afterTextChanged(s);
                if (!enforceMaxValue(s, 1E9)) {
                    if (!truncateToLength(s, CoinCountHelper.instance.calculate(TradeHelper.CrossedRateHelper.getCurrentCoin()))) {
                        ViewHighlightUtils.clearError(layoutProfitLimit);
                    }
                }
            }
        });

        // Mirrors the take-profit limit watcher, clearing the error highlight on layoutLossLimit
        // instead.
        etLossLimit.addTextChangedListener(new DecimalInputWatcher(etLossLimit) {
            @Override
            public void afterTextChanged(@Nullable Editable s) {
                super.afterTextChanged(s);
                if (!enforceMaxValue(s, 1E9)) {
                    if (!truncateToLength(s, CoinCountHelper.instance.calculate(TradeHelper.CrossedRateHelper.getCurrentCoin()))) {
                        ViewHighlightUtils.clearError(layoutLossLimit);
                    }
                }
            }
        });

        // 初始化已有参数
        if (existingParams != null) {
            etStopProfit.setText(existingParams.stopProfitPrice);
            etStopLoss.setText(existingParams.stopLossPrice);

            // 恢复止盈限价状态
            if (TextUtils.isEmpty(existingParams.stopProfitLimit)) {
                tvProfitLimitType.setText(R.string.hyp_tiny_saas_market_price);
                etProfitLimit.setText(R.string.hyp_tiny_saas_market_price);
                etProfitLimit.setEnabled(false);
                layoutProfitLimit.setBackgroundResource(R.drawable.hyp_tiny_saas_shape_border_f2f2f2_5);
                tvProfitLimitTip.setText(R.string.hyp_tiny_saas_tpsl_market_tip);
            } else {
                etProfitLimit.setText(existingParams.stopProfitLimit);
                tvProfitLimitType.setText(R.string.hyp_tiny_saas_option_order_limit);
                etProfitLimit.setEnabled(true);
                layoutProfitLimit.setBackgroundResource(R.drawable.hyp_tiny_saas_bg_cor3_stroke_dbdce0);
                tvProfitLimitTip.setText(R.string.hyp_tiny_saas_tpsl_limit_tip);
            }

            // 恢复止损限价状态
            if (TextUtils.isEmpty(existingParams.stopLossLimit)) {
                tvLossLimitType.setText(R.string.hyp_tiny_saas_market_price);
                etLossLimit.setText(R.string.hyp_tiny_saas_market_price);
                etLossLimit.setEnabled(false);
                layoutLossLimit.setBackgroundResource(R.drawable.hyp_tiny_saas_shape_border_f2f2f2_5);
                tvLossLimitTip.setText(R.string.hyp_tiny_saas_tpsl_market_tip);
            } else {
                etLossLimit.setText(existingParams.stopLossLimit);
                tvLossLimitType.setText(R.string.hyp_tiny_saas_option_order_limit);
                etLossLimit.setEnabled(true);
                layoutLossLimit.setBackgroundResource(R.drawable.hyp_tiny_saas_bg_cor3_stroke_dbdce0);
                tvLossLimitTip.setText(R.string.hyp_tiny_saas_tpsl_limit_tip);
            }
        }

        // 默认为选中状态
        tvZyType.setSelected(true);
        tvZsType.setSelected(true);

        // 关闭按钮
        ivClose.setOnClickListener(v -> {
            // The close icon and the cancel button only dismiss; nothing is reported to the
            // listener.
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        });

        // 取消按钮
        btnClose.setOnClickListener(v -> {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        });

        // 止盈类型切换: 按比例 <-> 按价格
        tvZyType.setOnClickListener(v -> {
            // Each switch empties the trigger field, so no value stays paired with the other unit.
            if (tvZyType.isSelected()) {
                tvZyType.setText(context.getString(R.string.hyp_tiny_saas_setting_by_price));
                tvZyType.setSelected(false);
                etStopProfit.setText("");
                tvStopProfitUnit.setText("%");
            } else {
                tvZyType.setText(context.getString(R.string.hyp_tiny_saas_setting_by_proportion));
                tvZyType.setSelected(true);
                etStopProfit.setText("");
                tvStopProfitUnit.setText("USDT");
            }
        });

        // 止损类型切换: 按比例 <-> 按价格
        tvZsType.setOnClickListener(v -> {
            // Same toggle for the stop-loss trigger, driving tvStopLossUnit.
            if (tvZsType.isSelected()) {
                tvZsType.setText(context.getString(R.string.hyp_tiny_saas_setting_by_price));
                tvZsType.setSelected(false);
                etStopLoss.setText("");
                tvStopLossUnit.setText("%");
            } else {
                tvZsType.setText(context.getString(R.string.hyp_tiny_saas_setting_by_proportion));
                tvZsType.setSelected(true);
                etStopLoss.setText("");
                tvStopLossUnit.setText("USDT");
            }
        });

        // 清空按钮
        tvProfitClear.setOnClickListener(v -> etStopProfit.setText(""));
        tvLossClear.setOnClickListener(v -> etStopLoss.setText(""));

        // 止盈限价/市价切换
        tvProfitLimitType.setOnClickListener(v -> {
            // Mode is read from the label text: a label equal to the market-price string means
            // market mode. The confirm handler tests it the same way, so the label's wording is
            // the state.
            if (tvProfitLimitType.getText().toString().equals(context.getString(R.string.hyp_tiny_saas_market_price))) {
                tvProfitLimitType.setText(R.string.hyp_tiny_saas_option_order_limit);
                // Clearing removes the market-price label from the field before it is enabled for
                // a number.
                etProfitLimit.setText("");
                etProfitLimit.setEnabled(true);
                layoutProfitLimit.setBackgroundResource(R.drawable.hyp_tiny_saas_bg_cor3_stroke_dbdce0);
                tvProfitLimitTip.setText(R.string.hyp_tiny_saas_tpsl_limit_tip);
            } else {
                tvProfitLimitType.setText(R.string.hyp_tiny_saas_market_price);
                // In market mode the field holds the label text and is disabled; this text also
                // passes through the limit watcher above.
                etProfitLimit.setText(R.string.hyp_tiny_saas_market_price);
                etProfitLimit.setEnabled(false);
                layoutProfitLimit.setBackgroundResource(R.drawable.hyp_tiny_saas_shape_border_f2f2f2_5);
                tvProfitLimitTip.setText(R.string.hyp_tiny_saas_tpsl_market_tip);
            }
        });

        // 止损限价/市价切换
        tvLossLimitType.setOnClickListener(v -> {
            if (tvLossLimitType.getText().toString().equals(context.getString(R.string.hyp_tiny_saas_market_price))) {
                tvLossLimitType.setText(R.string.hyp_tiny_saas_option_order_limit);
                etLossLimit.setText("");
                etLossLimit.setEnabled(true);
                layoutLossLimit.setBackgroundResource(R.drawable.hyp_tiny_saas_bg_cor3_stroke_dbdce0);
                tvLossLimitTip.setText(R.string.hyp_tiny_saas_tpsl_limit_tip);
            } else {
                tvLossLimitType.setText(R.string.hyp_tiny_saas_market_price);
                etLossLimit.setText(R.string.hyp_tiny_saas_market_price);
                etLossLimit.setEnabled(false);
                layoutLossLimit.setBackgroundResource(R.drawable.hyp_tiny_saas_shape_border_f2f2f2_5);
                tvLossLimitTip.setText(R.string.hyp_tiny_saas_tpsl_market_tip);
            }
        });

        // 最大值与小数位限制
        etStopProfit.addTextChangedListener(new DecimalInputWatcher(etStopProfit) {
            @Override
            public void afterTextChanged(@org.jetbrains.annotations.Nullable Editable s) {
                super.afterTextChanged(s);
                ViewHighlightUtils.clearError(layoutProfit);
                if (!enforceMaxValue(s, 1E9)) {
                    if (!truncateToLength(s, CoinCountHelper.instance.calculate(TradeHelper.CrossedRateHelper.getCurrentCoin()))) {
                        if (!TextUtils.isEmpty(s.toString()) && NumberUtils.toDouble(s.toString()) > 1E9) {
                            etStopProfit.setText(s.subSequence(0, s.length() - 1));
                            etStopProfit.setSelection(etStopProfit.getText().length());
                        } else if (NumberUtils.countDecimalsOfString(s.toString()) > CoinCountHelper.instance.calculate(TradeHelper.CrossedRateHelper.getCurrentCoin())) {
                            etStopProfit.setText(s.subSequence(0, s.length() - 1));
                            etStopProfit.setSelection(etStopProfit.getText().length());
                        }
                    }
                }
            }
        });

        // Mirrors the take-profit trigger watcher for the stop-loss field and layoutLoss.
        etStopLoss.addTextChangedListener(new DecimalInputWatcher(etStopLoss) {
            @Override
            public void afterTextChanged(@org.jetbrains.annotations.Nullable Editable s) {
                super.afterTextChanged(s);
                ViewHighlightUtils.clearError(layoutLoss);
                if (!enforceMaxValue(s, 1E9)) {
                    if (!truncateToLength(s, CoinCountHelper.instance.calculate(TradeHelper.CrossedRateHelper.getCurrentCoin()))) {
                        if (!TextUtils.isEmpty(s.toString()) && NumberUtils.toDouble(s.toString()) > 1E9) {
                            etStopLoss.setText(s.subSequence(0, s.length() - 1));
                            etStopLoss.setSelection(etStopLoss.getText().length());
                        } else if (NumberUtils.countDecimalsOfString(s.toString()) > CoinCountHelper.instance.calculate(TradeHelper.CrossedRateHelper.getCurrentCoin())) {
                            etStopLoss.setText(s.subSequence(0, s.length() - 1));
                            etStopLoss.setSelection(etStopLoss.getText().length());
                        }
                    }
                }
            }
        });

        // 确定按钮
        btnYes.setOnClickListener(v -> {
            TpslParams params = new TpslParams();

            // 止盈触发价
            String stopProfitPrice = etStopProfit.getText().toString();
            params.stopProfitPrice = stopProfitPrice;

            // 止损触发价
            String stopLossPrice = etStopLoss.getText().toString();
            params.stopLossPrice = stopLossPrice;

            // 止盈限价
            if (tvProfitLimitType.getText().toString().equals(context.getString(R.string.hyp_tiny_saas_market_price))) {
                params.stopProfitLimit = "";
            } else {
                String profitLimit = etProfitLimit.getText().toString();
                // A trigger without a limit price flags the limit field, and a limit price without
                // a trigger flags the trigger field. With both empty the limit is stored as "",
                // which setupViews later restores as market mode.
                if (TextUtils.isEmpty(profitLimit) && !TextUtils.isEmpty(params.stopProfitPrice)) {
                    ViewHighlightUtils.showError(layoutProfitLimit);
                    LoginManager.getAppHelper().showToast(context.getString(R.string.hyp_tiny_saas_input_limit_price), Toast.LENGTH_SHORT);
                    return;
                }
                if (!TextUtils.isEmpty(profitLimit) && TextUtils.isEmpty(params.stopProfitPrice)) {
                    ViewHighlightUtils.showError(layoutProfit);
                    LoginManager.getAppHelper().showToast(context.getString(R.string.hyp_tiny_saas_please_enter_trigger_price), Toast.LENGTH_SHORT);
                    return;
                }
                params.stopProfitLimit = etProfitLimit.getText().toString();
            }

            // 止损限价
            if (tvLossLimitType.getText().toString().equals(context.getString(R.string.hyp_tiny_saas_market_price))) {
                params.stopLossLimit = "";
            } else {
                String lossLimit = etLossLimit.getText().toString();
                if (TextUtils.isEmpty(lossLimit) && !TextUtils.isEmpty(params.stopLossPrice)) {
                    ViewHighlightUtils.showError(layoutLossLimit);
                    LoginManager.getAppHelper().showToast(context.getString(R.string.hyp_tiny_saas_input_limit_price), Toast.LENGTH_SHORT);
                    return;
                }
                if (!TextUtils.isEmpty(lossLimit) && TextUtils.isEmpty(params.stopLossPrice)) {
                    ViewHighlightUtils.showError(layoutLoss);
                    LoginManager.getAppHelper().showToast(context.getString(R.string.hyp_tiny_saas_please_enter_trigger_price), Toast.LENGTH_SHORT);
                    return;
                }
                params.stopLossLimit = etLossLimit.getText().toString();
            }

            // The listener must be non-null; it receives the values before the popup closes.
            listener.onConfirm(params);
            popupWindow.dismiss();
        });
    }
}
