/*
 * Profit calculator screen: it plugs an OpenMarginCalculator into the base calculator's presenter
 * and shows margin, profit and return rate.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.calculator;

import android.view.View;
import android.widget.TextView;

import app.util.NumberFormatKt;

import io.lorravan.contract.common.base.BasePresenter;
import io.lorravan.contract.common.utlis.NumberUtils;
import io.lorravan.contract.sdk.tt.saas.R;
import io.lorravan.contract.sdk.tt.saas.ui.present.impl.CalculatorPresenterImpl;
import io.lorravan.contract.util.calculator.CalculatorState;
import io.lorravan.contract.util.calculator.OpenMarginCalculator;

public class BenefitCalculatorFragment extends AbsCalculatorFragment {

    private TextView marginText;
    private TextView benefitRateText;
    private TextView benefitText;

    @Override
    public void showResult(CalculatorState data) {
        // 格式化显示
        String margin = NumberUtils.formatNumberString(data.getOpenMargin());
        // Margin is first written with NumberUtils formatting, then setPriceText overwrites it at
        // the coin's price precision, so the second format is what shows.
        marginText.setText(margin);
        setPriceText(marginText, data.getOpenMargin());

        String profit = NumberFormatKt.formatFixed(NumberUtils.toDouble(data.getProfit()), 2);
        benefitText.setText(profit);
        String rate = NumberFormatKt.formatFixed(NumberUtils.toDouble(data.getPercentage()), 2);
        benefitRateText.setText(rate + "%");
    }

    @Override
    protected BasePresenter createPresenter() {
        // The base class works through presenter2, so it is built here; null is returned for the
        // generic presenter.
        presenter2 = new CalculatorPresenterImpl(this, new OpenMarginCalculator());
        return null;
    }

    @Override
    void clearResult() {
        marginText.setText("");
        benefitRateText.setText("");
        benefitText.setText("");
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_calculator_benefit;
    }

    @Override
    protected void initViewsAndEvents(View view) {
        // Result views are found before calling super because the base's setup ends in
        // clearResult, which writes to them.
        marginText = view.findViewById(R.id.tv_calculateMargin);
        benefitText = view.findViewById(R.id.tv_calculateBenefit);
        benefitRateText = view.findViewById(R.id.tv_calculateBenefitRate);
        super.initViewsAndEvents(view);
    }
}
