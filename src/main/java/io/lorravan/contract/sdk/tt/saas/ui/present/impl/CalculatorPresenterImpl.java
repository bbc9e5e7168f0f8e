/*
 * Connects a calculator page with an AbstractCalculator. Setters convert the page's text through
 * NumberUtils and write it into the calculator's current state; calculate starts a run; the
 * callbacks relay the calculating flag, the result or a failure back to the view. The constructor
 * registers this presenter as the calculator's callback, so answers go to the view passed here.
 */
package io.lorravan.contract.sdk.tt.saas.ui.present.impl;

import io.lorravan.contract.common.bean.all.LorravanCoinsConfig;
import io.lorravan.contract.common.utlis.NumberUtils;
import io.lorravan.contract.util.calculator.AbstractCalculator;
import io.lorravan.contract.util.calculator.CalculatorCallback;
import io.lorravan.contract.util.calculator.CalculatorState;
import presenter.CalculatorPresenter;
import view.CalculatorView;

/**
 * Feeds a page's inputs into its calculator's state and hands the calculator's answers back to
 * the page: whether the inputs are complete, the result, or a failure.
 */
public class CalculatorPresenterImpl implements CalculatorPresenter, CalculatorCallback {
    private final CalculatorView view;
    private final AbstractCalculator calculator;

    public CalculatorPresenterImpl(CalculatorView view, AbstractCalculator calculator) {
        this.view = view;
        this.calculator = calculator;
        // Registration happens at construction, so results can reach the view as soon as calculate
        // is called.
        calculator.setCallback(this);
    }

    private CalculatorState state() {
        // The state is fetched on every call rather than cached, so each setter writes into
        // whatever state the calculator holds at that moment.
        return calculator.getState();
    }

    @Override
    public void selectCoin(LorravanCoinsConfig coinsConfig) {
        setCoinsConfig(coinsConfig);
    }

    @Override
    public void setCoinsConfig(LorravanCoinsConfig coinsConfig) {
        // The symbol is written after setConfig, into the state the calculator holds once the
        // config is applied. A null config sets the symbol to null.
        calculator.setConfig(coinsConfig);
        state().setSymbol(coinsConfig == null ? null : coinsConfig.getName());
    }

    @Override
    public void setDirection(int direction) {
        state().setDirection(direction);
    }

    @Override
    public void setLever(int lever) {
        state().setLeverage(lever);
    }

    @Override
    public void setOpenPrice(String price) {
        state().setEntryPrice(NumberUtils.toDouble(price));
    }

    @Override
    public void setClosePrice(String price) {
        state().setMarketPrice(NumberUtils.toDouble(price));
    }

    @Override
    public void setOpenSheet(String sheets) {
        state().setQuantity(NumberUtils.toInt(sheets));
    }

    @Override
    public void setProfit(String profit) {
        state().setProfit(NumberUtils.toDouble(profit));
    }

    @Override
    public void setBalance(String balance) {
        state().setAvailableMargin(NumberUtils.toDouble(balance));
    }

    @Override
    public void setOpenPriceLong(String price) {
        // The long leg's price goes into the main price, and the short leg's (next setter) into
        // the hedge price.
        state().setMainPrice(NumberUtils.toDouble(price));
    }

    @Override
    public void setOpenPriceShort(String price) {
        state().setHedgePrice(NumberUtils.toDouble(price));
    }

    @Override
    public void setOpenSheetLong(String sheets) {
        // The long leg's sheets go into the main quantity, and the short leg's into the hedge
        // quantity.
        state().setMainQuantity(NumberUtils.toInt(sheets));
    }

    @Override
    public void setOpenSheetShort(String sheets) {
        state().setHedgeQuantity(NumberUtils.toInt(sheets));
    }

    @Override
    public void calculate() {
        calculator.calculate();
    }

    @Override
    public void onCalculating(boolean calculating) {
        // The calculator's flag is passed straight through as the submit button's enabled state.
        view.setSubmitEnabled(calculating);
    }

    @Override
    public void onResult(CalculatorState calculatorState) {
        // The view receives the calculator's state object itself, not a copy made here.
        view.showResult(calculatorState);
    }

    @Override
    public void onError() {
        view.onError();
    }
}
