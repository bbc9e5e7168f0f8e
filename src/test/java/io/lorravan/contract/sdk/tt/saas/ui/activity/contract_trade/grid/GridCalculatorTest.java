package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.grid;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.List;

import io.lorravan.contract.common.bean.GridTypeEnum;
import kotlin.Pair;

/** The grid create form's per-grid profit and level prices, as GridCalculator gives them. */
public class GridCalculatorTest {

    @Test
    public void arithmeticGridEarnsMostAtTheBottomLevel() {
        // 100..200 in 10 grids: step 10; a grid bought at 190 earns 10/190, one bought at 100 earns 10/100
        Pair<String, Integer> rate = GridCalculator.INSTANCE.profitRate(100, 200, 10, GridTypeEnum.DENG_CHA);
        assertEquals("5.26%~10.00%", rate.getFirst());
        assertEquals(1, (int) rate.getSecond());
        List<Double> levels = GridCalculator.INSTANCE.arithmeticPrices(100, 200, GridCalculator.INSTANCE.arithmeticStep(200, 100, 10), 10);
        assertEquals(11, levels.size());
        assertEquals(150.0, levels.get(5), 1e-9);
    }

    @Test
    public void geometricGridEarnsTheSameOnEveryLevel() {
        // 100..400 in 2 grids: levels 100, 200, 400, each grid doubles
        assertEquals("100.00%", GridCalculator.INSTANCE.profitRate(100, 400, 2, GridTypeEnum.DENG_BI).getFirst());
        List<Double> levels = GridCalculator.INSTANCE.proportionalPrices(100, 400, GridCalculator.INSTANCE.proportionalRatio(400, 100, 2), 2);
        assertEquals(200.0, levels.get(1), 1e-9);
    }

    @Test
    public void aRangeWhoseTopIsNotAboveItsBottomHasNoRate() {
        // the create form reads "--" as no rate and refuses the grid
        Pair<String, Integer> rate = GridCalculator.INSTANCE.profitRate(200, 100, 10, GridTypeEnum.DENG_CHA);
        assertEquals("--", rate.getFirst());
        assertEquals(0, (int) rate.getSecond());
    }
}
