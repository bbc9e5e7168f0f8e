/*
 * Feeds synthetic close series to KLineIndicators and checks Bollinger bands, MACD, the partial
 * recompute of a changed last bar, and the volume text.
 */
package io.lorravan.contract.view.kline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The indicator rules the k-line rests on. */
public class KLineIndicatorsTest {

    /**
     * Each bar has open equal to close, high and low one either side, volume 10, and dates one
     * minute apart, so the indicators see only these closes.
     */
    private static List<KLineItem> closes(double... values) {
        List<KLineItem> list = new ArrayList<>();
        for (int i = 0; i < values.length; i++) {
            KLineItem item = new KLineItem();
            item.setDate(i * 60_000L);
            item.setOpen(values[i]);
            item.setClose(values[i]);
            item.setHigh(values[i] + 1);
            item.setLow(values[i] - 1);
            item.setVolume(10);
            list.add(item);
        }
        return list;
    }

    @Test
    public void bollingerMiddleIsTheTwentyBarAverageWithBandsTwoDeviationsAway() {
        double[] values = new double[25];
        // Closes alternate 10 and 12, so any 20 bars average exactly 11.
        for (int i = 0; i < values.length; i++) values[i] = i % 2 == 0 ? 10 : 12;
        List<KLineItem> list = KLineIndicators.computeIndicatorsWithLastData(closes(values));

        KLineItem last = list.get(24);
        assertEquals(last.getMa20(), last.getBollMid(), 1e-9);
        assertEquals(11.0, last.getBollMid(), 1e-9);
        assertEquals(last.getBollUpper() - last.getBollMid(), last.getBollMid() - last.getBollLower(), 1e-6);
        // The closes spread about 1 from the mean, so two deviations put the upper band near 13,
        // above the highest close.
        assertTrue(last.getBollUpper() > 12);
        // Index 18 is the nineteenth bar, one short of a 20-bar window, so it has no band.
        assertTrue(Double.isNaN(list.get(18).getBollUpper()));
    }

    @Test
    public void macdFollowsTheTrendAndRecomputingTheTailMatchesAFullRun() {
        double[] rising = new double[40];
        for (int i = 0; i < rising.length; i++) rising[i] = 100 + i;
        List<KLineItem> full = KLineIndicators.computeIndicatorsWithLastData(closes(rising));
        // Closes rising by one each bar keep the fast average above the slow one, so DIF is
        // positive.
        assertTrue(full.get(39).getDif() > 0);

        List<KLineItem> partial = KLineIndicators.computeIndicatorsWithLastData(closes(rising));
        partial.get(39).setClose(200);
        // Only the last bar is recomputed from its predecessors, and its MA5, DIF and KDJ K must
        // equal a full run over the same data.
        KLineIndicators.computeFromIndex(partial, 39);
        full.get(39).setClose(200);
        KLineIndicators.computeIndicatorsWithLastData(full);
        assertEquals(full.get(39).getMa5(), partial.get(39).getMa5(), 1e-9);
        assertEquals(full.get(39).getDif(), partial.get(39).getDif(), 1e-6);
        assertEquals(full.get(39).getKdjK(), partial.get(39).getKdjK(), 1e-6);
    }

    @Test
    public void volumesAboveAThousandAreShownInThousands() {
        assertEquals("1.50K", KLineIndicators.formatVolume(1500));
        // Exactly 1000 is not shortened, so the switch to thousands happens only above 1000.
        assertEquals("1000.00", KLineIndicators.formatVolume(1000));
        // NaN is shown as "--" rather than formatted.
        assertEquals("--", KLineIndicators.formatVolume(Double.NaN));
    }
}
