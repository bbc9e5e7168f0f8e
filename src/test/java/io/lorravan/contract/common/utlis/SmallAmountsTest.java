/*
 * Checks the number helpers on very small values. Decimal counting must see five places in
 * 0.00001, and roundToScale with its flag set must lift a tiny nonzero value to one unit of the
 * fourth decimal, keeping its sign.
 */
package io.lorravan.contract.common.utlis;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.lorravan.contract.common.AppRuntime;

/** Lot sizes and amounts below a thousandth, which Double.toString writes in exponent form. */
@RunWith(RobolectricTestRunner.class)
public class SmallAmountsTest {

    @Before
    public void setUp() {
        // Each test starts with the app runtime initialised with the Robolectric application.
        AppRuntime.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void aLotSizeOfFiveDecimalsCountsFiveDecimals() {
        assertEquals(5, NumberUtils.countDecimals(0.00001));
        // String.valueOf(0.00001) is 1.0E-5, so counting from the string must still give 5.
        assertEquals(5, NumberUtils.countDecimalsOfString(String.valueOf(0.00001)));
    }

    @Test
    public void aProfitBelowTheShownScaleStillShowsItsPlaceholder() {
        // 0.00003 at scale 4 would round to 0; with the flag set it becomes 0.0001, and -0.00003
        // becomes -0.0001.
        assertEquals(0.0001, NumberFormatter.INSTANCE.roundToScale(0.00003, 4, true), 0);
        assertEquals(-0.0001, NumberFormatter.INSTANCE.roundToScale(-0.00003, 4, true), 0);
    }
}
