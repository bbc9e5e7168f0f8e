/*
 * Checks OptionIndexCoverView, which shows the index price in a rise or fall colour and moves its
 * cover to the boundary below a given row. setIndexPrice reports whether the cover was moved. It
 * cannot move the cover until the cover has been measured, and it does not move it again for the
 * same row. The colour scheme is saved before the view is built, so the rise and fall colours are
 * fixed.
 */
package io.lorravan.contract.view.option;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import io.lorravan.contract.common.AppRuntime;
import io.lorravan.contract.common.R;
import io.lorravan.contract.util.ColorTheme;

/** The option list's index-price marker: colour by direction, placed on the row boundary. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OptionIndexCoverViewTest {
    /**
     * Robolectric's application, used both to build the view and to resolve colours for
     * comparison.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private OptionIndexCoverView view;

    @Before
    public void setUp() {
        AppRuntime.getInstance().init(app);
        // The colour type is saved before the view exists, so the rise and fall colour resources
        // read below match what the view used.
        ColorTheme.saveColorType(ColorTheme.COLOR_TYPE_GREEN_UP);
        view = new OptionIndexCoverView(app);
        // The first layout runs while the cover is gone, so it has no height yet.
        view.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 600, 2000);
    }

    @Test
    public void aFallingIndexPriceIsShownInTheFallColourAndPlacedOnItsRow() {
        View cover = view.findViewById(R.id.fl_cover);
        // Laid out with an unmeasured (gone) cover, the marker cannot be placed yet.
        assertFalse(view.setIndexPrice(3, 95000.129));
        TextView price = view.findViewById(R.id.tv_index_price);
        // 95000.129 is cut, not rounded, to two decimals.
        assertEquals("95000.12", price.getText().toString());
        assertEquals(app.getColor(ColorTheme.getFallColorRes()), price.getCurrentTextColor());

        // Making the cover visible and laying out again gives it a measured height, which placing
        // it needs.
        cover.setVisibility(View.VISIBLE);
        view.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 600, 2000);
        // The cover now has a height, so it is placed and the call returns true.
        assertTrue(view.setIndexPrice(3, 96000));
        // 96000 is above the previous 95000.129, so the rise colour is used.
        assertEquals(app.getColor(ColorTheme.getRiseColorRes()), price.getCurrentTextColor());
        // A row is 48 dp converted to whole pixels for this screen's density.
        int row = Math.round(48 * app.getResources().getDisplayMetrics().density);
        // The cover's top margin is the boundary below row 3 minus half the cover's height, which
        // centres the cover on that boundary.
        assertEquals(3 * row - cover.getHeight() / 2, ((LinearLayout.LayoutParams) cover.getLayoutParams()).topMargin);
        // The same row again does not move the marker.
        assertFalse(view.setIndexPrice(3, 96100));
    }
}
