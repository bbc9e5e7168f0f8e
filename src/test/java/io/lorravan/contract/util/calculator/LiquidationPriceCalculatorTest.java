/*
 * Runs LiquidationPriceCalculator on a single-coin setup: one lot is 0.001 BTC and a long of 10
 * lots enters at 50000 with leverage 10. The coin list lives in a static field of
 * CoinConfigManager and the kept-margin ratio lives in the shared AccountProvider runtime. setUp
 * writes both of these before each test and tearDown resets them. Each test then sets the
 * available margin and calls compute.
 */
package io.lorravan.contract.util.calculator;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;

import io.lorravan.contract.common.AccountProvider;
import io.lorravan.contract.common.bean.all.LorravanCoinsConfig;
import io.lorravan.contract.manager.CoinConfigManager;

/** Cross liquidation price: the balance left after fee and the kept share of the open margin, spread over the lots. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LiquidationPriceCalculatorTest {

    /**
     * A fresh calculator per test instance, so the state set in setUp starts from defaults each
     * time.
     */
    private final LiquidationPriceCalculator calculator = new LiquidationPriceCalculator();

    @Before
    public void setUp() throws Exception {
        // 0.001 BTC a lot, last traded at 50000.
        LorravanCoinsConfig btc = new LorravanCoinsConfig();
        btc.setName("btc");
        btc.setBase("btc");
        btc.setOneLotSize(0.001);
        btc.setLastPrice(50000);
        // The calculator looks the coin up in the shared list, so the list is filled before
        // setConfig and compute run.
        setCoins(Collections.singletonList(btc));
        // compute reports through the callback, so a no-op one is installed before any
        // computation.
        calculator.setCallback(new CalculatorCallback() {
            @Override public void onCalculating(boolean calculating) { }
            @Override public void onResult(CalculatorState calculatorState) { }
            @Override public void onError() { }
        });
        calculator.setConfig(btc);
        CalculatorState state = calculator.getState();
        // Direction 1 is the long side in these tests; 10 lots of 0.001 make 0.01 BTC.
        state.setDirection(1);
        state.setQuantity(10);
        state.setLeverage(10);
        state.setEntryPrice(50000);
    }

    @After
    public void tearDown() throws Exception {
        // The ratio and coin list are static and shared across tests, so both are reset to keep
        // one test from changing the next.
        AccountProvider.appRuntime.current().setRatio(0);
        setCoins(Collections.<LorravanCoinsConfig>emptyList());
    }

    /** The coin list without CoinConfigManager.setCoins, which would open the live feed. */
    private static void setCoins(List<LorravanCoinsConfig> coins) throws Exception {
        // The field is static, so set is called with a null target; setAccessible lets the private
        // field be written.
        Field field = CoinConfigManager.class.getDeclaredField("coins");
        field.setAccessible(true);
        field.set(null, coins);
    }

    @Test
    public void longIsLiquidatedBelowTheLatestPriceByTheMarginLeftPerLot() {
        // A ratio of 0.5 keeps half of the open margin, 25 of 50.
        AccountProvider.appRuntime.current().setRatio(0.5);
        calculator.getState().setAvailableMargin(100);
        calculator.compute();
        // fee 10 x 0.0004 x 0.001 x 50000 = 0.2; open margin 50, half kept: (100 - 0.2 - 25) / 0.01 = 7480.
        assertEquals(42520.0, Double.parseDouble(calculator.getState().getTargetPrice()), 1e-6);
    }

    @Test(expected = ArithmeticException.class)
    public void aBalanceBelowMarginPlusFeeIsRejected() {
        // 50.1 is below the open margin 50 plus the fee 0.2, which is 50.2, so compute throws
        // instead of returning a price.
        calculator.getState().setAvailableMargin(50.1);
        calculator.compute();
    }
}
