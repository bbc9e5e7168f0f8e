/*
 * Tests CalculatorPresenterImpl with the Page fake as its view. Each test sets up one BTC position
 * through presenter(), and calculate() waits while the main looper is idled until the result
 * reaches Page. OpenMarginCalculator covers long profit and return on margin, and submit staying
 * off without a close price. TargetPriceCalculator covers the isolated short's liquidation price,
 * with and without a listed coin. The last two tests build CalculatorActivity and drive its
 * liquidation tab into cross margin and the two-way input.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import io.lorravan.contract.base.BaseApp;
import io.lorravan.contract.common.bean.all.LorravanCoinsConfig;
import io.lorravan.contract.manager.CoinConfigManager;
import io.lorravan.contract.sdk.tt.saas.R;
import io.lorravan.contract.sdk.tt.saas.ui.present.impl.CalculatorPresenterImpl;
import io.lorravan.contract.util.calculator.AbstractCalculator;
import io.lorravan.contract.util.calculator.CalculatorState;
import io.lorravan.contract.util.calculator.OpenMarginCalculator;
import io.lorravan.contract.util.calculator.TargetPriceCalculator;
import presenter.CalculatorPresenter;
import view.CalculatorView;

/** The contract calculator pages' presenter over the app's calculators: PnL and the isolated liquidation price. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class CalculatorTest {

    /**
     * Keeps the last submit-enabled flag and the last result the presenter reports; errors are
     * ignored.
     */
    private static class Page implements CalculatorView {
        boolean submitEnabled;
        CalculatorState result;

        @Override public void setSubmitEnabled(boolean enabled) { submitEnabled = enabled; }
        @Override public void onError() { }
        @Override public void onCalculateResult(CalculatorState state) { result = state; }
    }

    /**
     * A new instance per test, so result starts null in each.
     */
    private final Page page = new Page();

    /** 10 contracts of 0.001 BTC at 50000, 10x. */
    private CalculatorPresenter presenter(AbstractCalculator calculator, int direction) {
        LorravanCoinsConfig btc = new LorravanCoinsConfig();
        btc.setName("btc");
        btc.setBase("btc");
        btc.setOneLotSize(0.001);
        CalculatorPresenter p = new CalculatorPresenterImpl(page, calculator);
        p.setCoinsConfig(btc);
        p.setLever(10);
        p.setDirection(direction);
        p.setOpenPrice("50000");
        p.setOpenSheet("10");
        return p;
    }

    /**
     * Waits up to 1500 rounds of 10 ms, about 15 s; it does not assert, so a timeout surfaces as a
     * null result in the caller.
     */
    private void calculate(CalculatorPresenter p) throws InterruptedException {
        p.calculate();
        for (int i = 0; i < 1500 && page.result == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void longProfitAndReturnOnMargin() throws Exception {
        CalculatorPresenter p = presenter(new OpenMarginCalculator(), 1);
        p.setClosePrice("55000");
        // With every other field set in presenter(), adding the close price is what enables
        // submit.
        assertTrue(page.submitEnabled);
        calculate(p);
        // Position 10 × 0.001 = 0.01 BTC, value 0.01 × 50000 = 500, margin 500 / 10 = 50; profit
        // 0.01 × (55000 − 50000) = 50; 50 / 50 gives 100 %.
        assertEquals(50.0, page.result.getOpenMargin(), 1e-9);
        assertEquals(50.0, page.result.getProfit(), 1e-9);
        assertEquals(100.0, Double.parseDouble(page.result.getPercentage()), 1e-9);
    }

    @Test
    public void withoutAClosePriceNothingIsCalculated() throws Exception {
        CalculatorPresenter p = presenter(new OpenMarginCalculator(), 1);
        // No close price was set, so submit stays off and calculate() reports no result.
        assertFalse(page.submitEnabled);
        p.calculate();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(page.result);
    }

    @Test
    public void isolatedShortIsLiquidatedWhenNinetyPercentOfItsMarginIsLost() throws Exception {
        CalculatorPresenter p = presenter(new TargetPriceCalculator(), 0);
        calculate(p);
        // margin 50; losing 45 on 0.01 BTC takes the price 4500 above the entry
        assertEquals(54500.0, Double.parseDouble(page.result.getTargetPrice()), 1e-6);
    }

    @Test
    public void theTargetPriceCountsTheClosingFeeOnThePositionValue() throws Exception {
        // With btc listed in CoinConfigManager the result becomes 54480 instead of 54500; the
        // finally empties the list so no other test sees the coin.
        LorravanCoinsConfig listed = new LorravanCoinsConfig();
        listed.setBase("btc");
        listed.setName("btc");
        CoinConfigManager.INSTANCE.setCoins(Collections.singletonList(listed));
        try {
            CalculatorPresenter p = presenter(new TargetPriceCalculator(), 0);
            calculate(p);
            // taker fee 0.0004 on a value of 500 is 0.2, so 44.8 of loss is left: 4480 above the entry
            assertEquals(54480.0, Double.parseDouble(page.result.getTargetPrice()), 1e-6);
        } finally {
            CoinConfigManager.INSTANCE.setCoins(new ArrayList<>());
        }
    }

    /** The calculator screen's liquidation-price tab, switched to cross margin. */
    private ForceCloseCalculatorFragment crossMarginTab() {
        // Clicking tv_forceClosePrice brings up the tab tagged "f2", and tv_switchPosition
        // switches it; the looper is idled after each click so the change is applied before the
        // tab is returned.
        CalculatorActivity calculator = Robolectric.buildActivity(CalculatorActivity.class).setup().get();
        calculator.findViewById(R.id.tv_forceClosePrice).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ForceCloseCalculatorFragment tab = (ForceCloseCalculatorFragment) calculator.getSupportFragmentManager().findFragmentByTag("f2");
        tab.requireView().findViewById(R.id.tv_switchPosition).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return tab;
    }

    @Test
    public void theLiquidationTabSwitchesToCrossMargin() {
        ForceCloseCalculatorFragment tab = crossMarginTab();
        assertEquals(tab.getString(R.string.hyp_tiny_saas_whole_warehouse),
                ((TextView) tab.requireView().findViewById(R.id.tv_switchPosition)).getText().toString());
    }

    @Test
    public void aTwoWayInputLeavesTheBalanceAsTyped() {
        ForceCloseCalculatorFragment tab = crossMarginTab();
        // tv_switchDirection brings in the two-way child, found by tag "2".
        tab.requireView().findViewById(R.id.tv_switchDirection).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View twoWay = tab.getChildFragmentManager().findFragmentByTag("2").requireView();
        EditText balance = twoWay.findViewById(R.id.et_balance);
        EditText longSheets = twoWay.findViewById(R.id.et_openSheetLong);
        balance.setText("1000");
        // "05" is expected back as "5", while "1000" must stay exactly as typed.
        longSheets.setText("05");
        assertEquals("1000", balance.getText().toString());
        assertEquals("5", longSheets.getText().toString());
    }
}
