/*
 * Works out the liquidation price for a cross-margin one-way position, using a balance the user
 * types in. Each balance edit goes to presenter2, which wraps a LiquidationPriceCalculator and
 * reports back through onCalculateResult or onError. A non-negative target price is formatted for
 * display, and a negative one or an error shows "--".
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
import io.lorravan.contract.util.calculator.CalculatorState;
import io.lorravan.contract.util.calculator.LiquidationPriceCalculator;
import io.lorravan.contract.widget.DecimalInputWatcher;

public class FullSingleCalculatorFragment extends AbsCalculatorFragment {
    private TextView forceClosePriceView;
    private EditText balanceInput;

    @Override
    public void onCalculateResult(CalculatorState calculatorState) {
        double target = NumberUtils.toDouble(calculatorState.getTargetPrice());
        if (target >= 0.d) {
            setPriceTextFromString(forceClosePriceView, calculatorState.getTargetPrice());
        } else {
            forceClosePriceView.setText("--");
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        presenter2 = new CalculatorPresenterImpl(this,new LiquidationPriceCalculator());
        return null;
    }

    @Override
    void clearResult() {
        // setText fires the watcher below, which sends "". The direct setBalance call repeats it,
        // and the result is blanked afterwards.
        balanceInput.setText("");
        presenter2.setBalance("");
        forceClosePriceView.setText("");
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_calculator_forceclose_fullsingle;
    }

    @Override
    protected void initViewsAndEvents(View rootView) {
        balanceInput = rootView.findViewById(R.id.et_balance);
        forceClosePriceView = rootView.findViewById(R.id.tv_forceClosePrice);
        super.initViewsAndEvents(rootView);
        balanceInput.addTextChangedListener(new DecimalInputWatcher(balanceInput) {
            @Override
            public void afterTextChanged(@Nullable Editable s) {
                super.afterTextChanged(s);
                // A null Editable is sent as an empty string, so the presenter never receives a
                // null balance.
                if (s == null) {
                    presenter2.setBalance("");
                } else {
                    presenter2.setBalance(s.toString());
                }
            }
        });
    }

    @Override
    public void onError() {
        // Errors show "--" in place of the last result.
        forceClosePriceView.setText("--");
    }
}
