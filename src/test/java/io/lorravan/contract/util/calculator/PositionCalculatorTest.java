/*
 * Covers the position arithmetic in OpenMarginCalculator and the PositionCalculator singleton:
 * open margin, profit and return rate, account equity and risk rate, cross and isolated
 * liquidation prices, and the formatting of profit and prices. Positions are built by a helper
 * that sets the direction, margin, floating profit, open price and coin size. The balance figures
 * come from a LorravanUserUsableBalances whose available amount each test sets. Each expected
 * number is traced in the comment above its assertion.
 */
package io.lorravan.contract.util.calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import io.lorravan.contract.common.bean.all.LorravanCoinsConfig;
import io.lorravan.contract.common.bean.all.LorravanUserUsableBalances;
import io.lorravan.contract.common.bean.all.LorravanUserUsableBalances.UserPositionsBean;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PositionCalculatorTest {

    /**
     * A callback that ignores every event, shared by tests that read results from the state rather
     * than the callback.
     */
    private static final CalculatorCallback QUIET = new CalculatorCallback() {
        @Override public void onCalculating(boolean calculating) { }
        @Override public void onResult(CalculatorState calculatorState) { }
        @Override public void onError() { }
    };

    /**
     * Builds a position from the five values the calculations read; floating is a public field, so
     * it is assigned directly.
     */
    private static UserPositionsBean position(String direction, double margin, double floating, double openPrice, double baseSize) {
        UserPositionsBean p = new UserPositionsBean();
        p.setDirection(direction);
        p.setMargin(margin);
        p.floating = floating;
        p.setOpenPrice(openPrice);
        p.setBaseSize(baseSize);
        return p;
    }

    @Test
    public void openMarginCalculatorGivesMarginProfitAndReturnRate() {
        LorravanCoinsConfig config = new LorravanCoinsConfig();
        // With 0.01 per lot, 100 lots hold one coin, so each unit of price moves the profit by
        // one.
        config.setOneLotSize(0.01);
        OpenMarginCalculator calculator = new OpenMarginCalculator();
        calculator.setCallback(QUIET);
        calculator.setConfig(config);
        CalculatorState state = calculator.getState();
        // Direction 1 makes this a long, which gains as the market rises above the entry.
        state.setDirection(1);
        state.setQuantity(100);
        state.setLeverage(10);
        state.setEntryPrice(20000);
        state.setMarketPrice(21000);

        calculator.compute();

        // 100 lots x 0.01 x 20000 / 10 = 2000 margin; long gains 1000 x 1 = 1000, i.e. 50%.
        assertEquals(2000.0, state.getOpenMargin(), 1e-9);
        assertEquals(1000.0, state.getProfit(), 1e-9);
        // The rate comes back as a string: 1000 / 2000 x 100 = 50.
        assertEquals(50.0, Double.parseDouble(state.getPercentage()), 1e-9);
    }

    @Test
    public void shortLosesWhenThePriceRises() {
        LorravanCoinsConfig config = new LorravanCoinsConfig();
        config.setOneLotSize(0.01);
        // The false argument selects the short side: 100 lots of 0.01 is one coin, and a rise of
        // 1000 costs 1000.
        assertEquals("-1000", PositionCalculator.INSTANCE.calculateProfit(false, "100", "20000", "21000", config));
    }

    @Test
    public void accountRiskIsMarginOverEquityAndInfiniteWithoutEquity() {
        LorravanUserUsableBalances balances = new LorravanUserUsableBalances();
        balances.setAvailable(700);
        // Margins 200 + 100 = 300 and floating +100 - 100 = 0.
        balances.setUserPositions(Arrays.asList(position("long", 200, 100, 100, 1), position("short", 100, -100, 100, 1)));
        // equity = 700 + 300 + 0 = 1000; margin 300 -> 30%.
        assertEquals(1000.0, PositionCalculator.INSTANCE.equity(balances), 1e-9);
        // Risk rate is margin over equity in percent: 300 / 1000 x 100 = 30.
        assertEquals(30.0, PositionCalculator.INSTANCE.riskRate(balances), 1e-9);

        // Equity falls to -300 + 300 + 0 = 0, and dividing by zero in double arithmetic gives
        // infinity rather than an exception.
        balances.setAvailable(-300);
        assertTrue(Double.isInfinite(PositionCalculator.INSTANCE.riskRate(balances)));
    }

    @Test
    public void crossLiquidationPriceMovesAgainstTheDirection() {
        LorravanUserUsableBalances balances = new LorravanUserUsableBalances();
        balances.setAvailable(300);
        // buffer = 300 + 100 = 400 over 2 coins = 200 away from the 1000 entry.
        assertEquals(800.0, PositionCalculator.INSTANCE.calcRiskAmount(position("long", 100, 0, 1000, 2), balances), 1e-9);
        // The same 200 buffer lands above the entry for a short: 1000 + 200 = 1200.
        assertEquals(1200.0, PositionCalculator.INSTANCE.calcRiskAmount(position("short", 100, 0, 1000, 2), balances), 1e-9);
        // A coin size of zero would mean dividing by zero, so the price is given as "- -" instead.
        assertEquals("- -", PositionCalculator.INSTANCE.calcForcePrice(position("long", 100, 0, 1000, 0), balances, 2));
    }

    @Test
    public void profitAndForcePriceKeepTheirLastCent() {
        // 0.29 is stored a little below 0.29; cutting its binary expansion gave "0.28".
        assertEquals("0.29", PositionCalculator.INSTANCE.formatProfit(0.29));
        LorravanUserUsableBalances balances = new LorravanUserUsableBalances();
        balances.setAvailable(0.29);
        // 0.58 - 0.29 over one coin = 0.29.
        assertEquals("0.29", PositionCalculator.INSTANCE.calcForcePrice(position("long", 0, 0, 0.58, 1), balances, 2));
    }

    @Test
    public void isolatedForcePriceIsOneLeverageStepAway() {
        // The price lands ten away from 100, below it for -1 and above it for 1; the first
        // argument may be null here.
        assertEquals(90.0, PositionCalculator.INSTANCE.forcePrice(null, 100, 5, 10, -1), 1e-9);
        assertEquals(110.0, PositionCalculator.INSTANCE.forcePrice(null, 100, 5, 10, 1), 1e-9);
    }
}
