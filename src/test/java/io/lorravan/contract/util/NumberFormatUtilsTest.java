/*
 * Pins down NumberFormatUtils: the fill-zero and trimming modes, rounding modes, how unparsable
 * input is treated, K/M/B shortening and the identity-number check.
 */
package io.lorravan.contract.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.math.RoundingMode;

public class NumberFormatUtilsTest {

    @Test
    public void fillZeroKeepsTheScaleAndNotFillZeroTrimsIt() {
        // FillZero pads the value out to the full scale of four decimals.
        assertEquals("1.5000", NumberFormatUtils.format("1.5", 4, NumberFormatUtils.DecimalFormatMode.FillZeroNoComma));
        assertEquals("1.5", NumberFormatUtils.format(1.5, 4, NumberFormatUtils.DecimalFormatMode.NotFillZeroNoComma));
        // Trimming removes the separator as well when every decimal is zero.
        assertEquals("12", NumberFormatUtils.format(12.0, 4, NumberFormatUtils.DecimalFormatMode.NotFillZeroNoComma));
    }

    @Test
    public void roundingModeDecidesTheLastDigit() {
        // A long's liquidation price rounds up, a short's down.
        assertEquals("100.13", NumberFormatUtils.formatAmountString("100.121", 2, NumberFormatUtils.DecimalFormatMode.FillZeroNoComma, RoundingMode.UP));
        // DOWN cuts 100.129 to 100.12, where UP would have made it 100.13.
        assertEquals("100.12", NumberFormatUtils.formatAmountString("100.129", 2, NumberFormatUtils.DecimalFormatMode.FillZeroNoComma, RoundingMode.DOWN));
        // Without a mode argument 0.129 is cut to 0.12, not rounded to 0.13.
        assertEquals("0.12", NumberFormatUtils.formatDecimal(0.129, 2));
    }

    @Test
    public void unparsableValuesCountAsZero() {
        // "--" does not parse, so it is formatted as zero and padded to "0.00".
        assertEquals("0.00", NumberFormatUtils.format("--", 2, NumberFormatUtils.DecimalFormatMode.FillZeroNoComma));
    }

    @Test
    public void largeValuesAreShortenedWithKmb() {
        // Below a thousand there is no suffix, and 999.999 is cut rather than rounded, which would
        // have given 1000.00.
        assertEquals("999.99", NumberFormatUtils.formatToKMB(999.999));
        // 1239 / 1000 = 1.239, cut to two decimals as 1.23K.
        assertEquals("1.23K", NumberFormatUtils.formatVolume(1239));
        assertEquals("5.6M", NumberFormatUtils.formatBigNumber(5_600_000));
        assertEquals("7.1B", NumberFormatUtils.formatToKMB(7.1e9));
    }

    @Test
    public void shortenedValuesKeepTheirLastCent() {
        // 0.29 is stored a little below 0.29; cutting its binary expansion gave "0.28".
        assertEquals("0.29", NumberFormatUtils.formatToKMB(0.29));
    }

    @Test
    public void idNumberNeedsTheMod11CheckCharacter() {
        // The first two strings share their first seventeen characters and differ only in the
        // check character, so only the right one passes.
        assertTrue(NumberFormatUtils.isValidIdNumber("11010519491231002X"));
        assertFalse(NumberFormatUtils.isValidIdNumber("110105194912310021"));
        // A string of ten characters is rejected on length alone.
        assertFalse(NumberFormatUtils.isValidIdNumber("1101051949"));
    }
}
