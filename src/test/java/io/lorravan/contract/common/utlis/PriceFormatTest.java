/*
 * Pins the number formatting that Java code calls for prices: fixed digits cut off rather than
 * rounded, a plus sign only on positive values when asked for, and rounding in whatever mode is
 * passed.
 */
package io.lorravan.contract.common.utlis;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.math.RoundingMode;

import app.util.NumberFormatKt;

/** Price formatting as Java callers reach it, through the NumberFormatKt facade and NumberUtils. */
public class PriceFormatTest {

    @Test
    public void priceShowsFixedDigitsTruncated() {
        assertEquals("1.50", NumberFormatKt.formatFixedMode(1.5, 2));
        // 1.239 becomes 1.23, not 1.24, because extra digits are cut off.
        assertEquals("1.23", NumberFormatKt.formatFixedMode(1.239, 2));
    }

    @Test
    public void plusSignOnlyForPositiveAndRoundingModeIsHonoured() {
        assertEquals("+0.5", NumberFormatKt.formatWithMode(0.5, 0, 2, true, RoundingMode.DOWN));
        assertEquals("0", NumberFormatKt.formatWithMode(0.0, 0, 2, true, RoundingMode.DOWN));
        assertEquals("-0.5", NumberFormatKt.formatWithMode(-0.5, 0, 2, true, RoundingMode.DOWN));
        // With HALF_UP, 1.235 becomes 1.24, whereas the default truncation above turned 1.239 into
        // 1.23.
        assertEquals("1.24", NumberFormatKt.formatFixedMode(1.235, 2, false, RoundingMode.HALF_UP));
    }

    @Test
    public void wholeNumbersRoundByTheGivenMode() {
        assertEquals("3", NumberUtils.formatWithMode(2.9, RoundingMode.HALF_UP, 0));
        assertEquals("3", NumberUtils.formatWithMode(2.1, RoundingMode.UP, 0));
        // formatFloor drops the fraction, so 2.9 gives 2 where HALF_UP gave 3.
        assertEquals("2", NumberUtils.formatFloor(2.9, 0));
    }
}
