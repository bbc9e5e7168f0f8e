/*
 * Works out a closing price from a profit the user enters. Each edit of the profit field sends the
 * text to presenter2, which wraps a ClosePriceCalculator and reports back through
 * onCalculateResult; the state's market price is then written to the result view. clearResult
 * empties the input and the result and sends an empty profit, so the presenter's state matches the
 * blank field.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.calculator;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.jetbrains.annotations.Nullable;

import io.lorravan.contract.common.base.BasePresenter;
import io.lorravan.contract.sdk.tt.saas.R;
import io.lorravan.contract.sdk.tt.saas.ui.present.impl.CalculatorPresenterImpl;
import io.lorravan.contract.util.calculator.CalculatorState;
import io.lorravan.contract.util.calculator.ClosePriceCalculator;
import io.lorravan.contract.widget.DecimalInputWatcher;

public class ClosePriceCalculatorFragment extends AbsCalculatorFragment {
    private TextView closePriceView;
    private EditText profitInput;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_calculator_closeprice;
    }

    @Override
    protected void initViewsAndEvents(View rootView) {
        closePriceView = rootView.findViewById(R.id.tv_closePrice);
        profitInput = rootView.findViewById(R.id.et_profit);
        super.initViewsAndEvents(rootView);
        profitInput.addTextChangedListener(new DecimalInputWatcher(profitInput) {
            @Override
            public void afterTextChanged(@Nullable Editable s) {
                super.afterTextChanged(s);
                // A null Editable is passed on as an empty string, so the presenter always
                // receives a non-null profit.
                if (s == null) {
                    presenter2.setProfit("");
                } else {
                    presenter2.setProfit(s.toString());
                }
            }
        });
    }

    @Override
    public void onCalculateResult(CalculatorState calculatorState) {
        // This page shows the state's market price, not its target price, which the force-close
        // pages use.
        setPriceText(closePriceView, calculatorState.getMarketPrice());
    }

    @Override
    protected BasePresenter createPresenter() {
        // The presenter is stored in the field directly; nothing is returned.
        presenter2 = new CalculatorPresenterImpl(this,new ClosePriceCalculator());
        return null;
    }

    @Override
    void clearResult() {
        // setText also fires the watcher above, which forwards "". The explicit setProfit call
        // after it sends the same empty value directly.
        profitInput.setText("");
        closePriceView.setText("");
        presenter2.setProfit("");
    }
}
