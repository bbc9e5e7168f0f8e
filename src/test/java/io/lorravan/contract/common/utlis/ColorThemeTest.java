/*
 * Checks ColorTheme's rise and fall colour resources: green means rise by default, the colours
 * swap after saving type 2, and the price-change colour comes from comparing the old price with
 * the new one.
 */
package io.lorravan.contract.common.utlis;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.lorravan.contract.common.R;
import io.lorravan.contract.util.ColorTheme;

@RunWith(RobolectricTestRunner.class)
public class ColorThemeTest {

    @Test
    public void riseAndFallColoursFollowTheSavedColourType() {
        assertEquals(R.color.hyp_tiny_saas_theme_green, ColorTheme.getRiseColorRes());
        ColorTheme.saveColorType(2);
        assertEquals(R.color.hyp_tiny_saas_theme_red, ColorTheme.getRiseColorRes());
        assertEquals(R.color.hyp_tiny_saas_theme_green, ColorTheme.getFallColorRes());
    }

    @Test
    public void priceChangeColourComparesOldAndNewPrice() {
        // Type 1 is saved first, so this test does not depend on a type left behind by the other
        // test.
        ColorTheme.saveColorType(1);
        assertEquals(ColorTheme.getRiseColorRes(), ColorTheme.getPriceChangeColor(10.0, 10.5));
        assertEquals(ColorTheme.getFallColorRes(), ColorTheme.getPriceChangeColor(10.0, 9.5));
        // Equal prices give the primary text colour, not rise or fall.
        assertEquals(ColorTheme.primaryTextColor(), ColorTheme.getPriceChangeColor(10.0, 10.0));
    }
}
