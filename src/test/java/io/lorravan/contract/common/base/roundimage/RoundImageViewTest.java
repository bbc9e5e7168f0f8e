/*
 * Checks that the rounded image view rebuilds its clip path when a later layout makes it larger.
 * The corners must come back to the full configured radius rather than keep the smaller radius
 * fitted to an earlier size.
 */
package io.lorravan.contract.common.base.roundimage;

import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.graphics.Region;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import io.lorravan.contract.common.R;

/** The rounded image view's corner shape. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RoundImageViewTest {

    @Test
    public void cornersKeepTheirRadiusWhenTheViewGrowsAfterASmallLayout() {
        RoundImageView view = new RoundImageView(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().addAttribute(R.attr.riv_leftTopRadius, "20px").build());

        // The first layout is only 10px, too small for a 20px corner; the second layout at 200px
        // has room for it.
        view.layout(0, 0, 10, 10);
        view.layout(0, 0, 200, 200);

        Region shape = new Region();
        // Turns the clip path into a region bounded by the view so that single points can be
        // tested against the corner curve.
        shape.setPath(view.clipPath, new Region(0, 0, 200, 200));
        // (4, 4) lies outside a 20px corner but inside the 5px one a 10px view allows.
        assertFalse(shape.contains(4, 4));
    }
}
