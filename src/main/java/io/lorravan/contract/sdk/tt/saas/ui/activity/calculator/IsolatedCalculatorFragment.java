/*
 * Shows a single computed price in one text view, driven by a calculator presenter built around a
 * TargetPriceCalculator. createPresenter stores that presenter in the inherited presenter2 field
 * and returns null for the base presenter. Each state change writes the state's target price into
 * the view, and clearResult empties it.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.calculator;

import android.view.View;
import android.widget.TextView;

import io.lorravan.contract.common.base.BasePresenter;
import io.lorravan.contract.sdk.tt.saas.R;
import io.lorravan.contract.sdk.tt.saas.ui.present.impl.CalculatorPresenterImpl;
import io.lorravan.contract.util.calculator.CalculatorState;
import io.lorravan.contract.util.calculator.TargetPriceCalculator;

public class IsolatedCalculatorFragment extends AbsCalculatorFragment {
    private TextView forceClosePriceView;

    @Override
    public void onStateChanged(final CalculatorState state) {
        // The formatting of the price string is left to the inherited setPriceTextFromString.
        setPriceTextFromString(forceClosePriceView, state.getTargetPrice());
    }

    @Override
    void clearResult() {
        forceClosePriceView.setText("");
    }

    @Override
    protected BasePresenter createPresenter() {
        presenter2 = new CalculatorPresenterImpl(this, new TargetPriceCalculator());
        return null;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_calculator_forceclose_isolated;
    }

    @Override
    protected void initViewsAndEvents(final View contentView) {
        // The view is assigned before the base setup runs, so it is already set if that setup
        // reaches onStateChanged or clearResult.
        forceClosePriceView = contentView.findViewById(R.id.tv_forceClosePrice);

        super.initViewsAndEvents(contentView);
    }
}
