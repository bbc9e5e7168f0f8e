/*
 * Works out the liquidation price for a cross-margin two-way position from the balance plus the
 * long and short open sheets and prices. Each of the five inputs has a watcher that sends its
 * text, with null as "", to the matching presenter2 setter. presenter2 wraps a
 * HedgePriceCalculator and reports through onCalculateResult or onError. clearResult blanks the
 * inputs, the presenter's values and the result together.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.calculator;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.jetbrains.annotations.Nullable;

import io.lorravan.contract.common.base.BasePresenter;
import io.lorravan.contract.common.utlis.NumberUtils;
import io.lorravan.contract.sdk.tt.saas.R;
import io.lorravan.contract.sdk.tt.saas.ui.present.impl.CalculatorPresenterImpl;
import io.lorravan.contract.util.ColorTheme;
import io.lorravan.contract.util.calculator.CalculatorState;
import io.lorravan.contract.util.calculator.HedgePriceCalculator;
import io.lorravan.contract.widget.DecimalInputWatcher;

public class Full2WayCalculatorFragment extends AbsCalculatorFragment {
    private EditText openSheetLongInput;
    private EditText openPriceLongInput;
    private EditText openSheetShortInput;
    private EditText openPriceShortInput;
    private EditText balanceInput;
    private TextView forceClosePriceView;
    private TextView longLabel;
    private TextView shortLabel;

    @Override
    public void onCalculateResult(CalculatorState calculatorState) {

        // The state's target price is a string. Example: "--" is shown unchanged, "1234.5" is
        // shown through setPriceTextFromString, and "-3" becomes "--".
        String targetPrice = calculatorState.getTargetPrice();
        if ("--".equals(targetPrice)) {
            forceClosePriceView.setText(targetPrice);
        } else {
            double target = NumberUtils.toDouble(calculatorState.getTargetPrice());
            // Zero counts as a valid price and is displayed; only a negative value is replaced.
            if (target >= 0.d) {
                setPriceTextFromString(forceClosePriceView, calculatorState.getTargetPrice());
            } else {
                forceClosePriceView.setText("--");
            }
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        presenter2 = new CalculatorPresenterImpl(this,new HedgePriceCalculator());
        return null;
    }

    @Override
    void clearResult() {
        // Each setText also fires that field's watcher, which forwards "". The direct setter calls
        // below send the same empty values anyway.
        balanceInput.setText("");
        openPriceShortInput.setText("");
        openPriceLongInput.setText("");
        openSheetLongInput.setText("");
        openSheetShortInput.setText("");
        presenter2.setBalance("");
        presenter2.setOpenPriceLong("");
        presenter2.setOpenPriceShort("");
        presenter2.setOpenSheetLong("");
        presenter2.setOpenSheetShort("");
        forceClosePriceView.setText("");
    }

    @Override
    protected void resetState() {
        // Resetting here only refreshes the leverage. The typed balance, sheets and prices are
        // left in place.
        refreshLever();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_calculator_forceclose_full2way;
    }

    @Override
    protected void initViewsAndEvents(View rootView) {
        balanceInput = rootView.findViewById(R.id.et_balance);
        openPriceLongInput = rootView.findViewById(R.id.et_openPriceLong);
        openPriceShortInput = rootView.findViewById(R.id.et_openPriceShort);
        openSheetLongInput = rootView.findViewById(R.id.et_openSheetLong);
        openSheetShortInput = rootView.findViewById(R.id.et_openSheetShort);
        forceClosePriceView = rootView.findViewById(R.id.tv_forceClosePrice);
        longLabel = rootView.findViewById(R.id.tv_long);
        shortLabel = rootView.findViewById(R.id.tv_short);

        super.initViewsAndEvents(rootView);
        // All five watchers follow one pattern: after DecimalInputWatcher's own handling, the
        // field's current text, or "" for null, goes to the presenter setter for that field.
        balanceInput.addTextChangedListener(new DecimalInputWatcher(balanceInput) {
            @Override
            public void afterTextChanged(@Nullable Editable s) {
                super.afterTextChanged(s);
                String val = s == null ? "" : s.toString();
                presenter2.setBalance(val);
            }
        });

        openSheetShortInput.addTextChangedListener(new DecimalInputWatcher(openSheetShortInput) {
            @Override
            public void afterTextChanged(@Nullable Editable s) {
                super.afterTextChanged(s);
                String val = s == null ? "" : s.toString();
                presenter2.setOpenSheetShort(val);
            }
        });
        openSheetLongInput.addTextChangedListener(new DecimalInputWatcher(openSheetLongInput) {
            @Override
            public void afterTextChanged(@Nullable Editable s) {
                super.afterTextChanged(s);
                String val = s == null ? "" : s.toString();
                presenter2.setOpenSheetLong(val);
            }
        });
        openPriceShortInput.addTextChangedListener(new DecimalInputWatcher(openPriceShortInput) {
            @Override
            public void afterTextChanged(@Nullable Editable s) {
                super.afterTextChanged(s);
                String val = s == null ? "" : s.toString();
                presenter2.setOpenPriceShort(val);
            }
        });
        openPriceLongInput.addTextChangedListener(new DecimalInputWatcher(openPriceLongInput) {
            @Override
            public void afterTextChanged(@Nullable Editable s) {
                super.afterTextChanged(s);
                String val = s == null ? "" : s.toString();
                presenter2.setOpenPriceLong(val);
            }
        });

        // The long label takes the theme's rise colour and the short label its fall colour, read
        // through getContext() while the view is being set up.
        longLabel.setTextColor(getContext().getColor(ColorTheme.getRiseColorRes()));
        shortLabel.setTextColor(getContext().getColor(ColorTheme.getFallColorRes()));
    }

    @Override
    public void onError() {
        // Any calculation error replaces the result with "--" instead of keeping the last price.
        forceClosePriceView.setText("--");
    }
}
