/*
 * Exercises HomeGridView's paging. setData splits the items into ViewPager pages, eight to a page
 * per the helper's note, so 10 items make two pages and 20 make three. setCurrentItem moves the
 * pager, and the current page's dot in ll_dot takes the theme color. The tests set data, select a
 * page, change the data, and then check both the pager position and the dot color. They cover
 * clamping to the last page and returning to the earlier selection once enough pages come back.
 * Item clicks are tested by building a page from the pager adapter and clicking one cell.
 */
package io.lorravan.contract.widget;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.lorravan.contract.common.R;

/** The paged grid: its pages, page indicators and item clicks. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomeGridViewTest {
    private Application app;
    private HomeGridView<Item> grid;

    /**
     * A GridItem that binds nothing and loads no icon; here only the number of items and their
     * positions matter.
     */
    static class Item implements HomeGridView.GridItem {
        @Override
        public void bindView(View view) {
        }

        @Override
        public void loadIcon(ImageView iconView) {
        }

        @Override
        public void onClick2() {
        }

        @Override
        public String getName() {
            return "item";
        }

        @Override
        public boolean isNew() {
            return false;
        }
    }

    /** With the default 8 items a page. */
    private static List<Item> items(int count) {
        List<Item> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            list.add(new Item());
        }
        return list;
    }

    /**
     * Reads the dot's background as a ColorDrawable, so it relies on each dot having a plain color
     * background.
     */
    private int indicatorColor(int page) {
        View dot = ((LinearLayout) grid.findViewById(R.id.ll_dot)).getChildAt(page);
        return ((ColorDrawable) dot.getBackground()).getColor();
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        grid = new HomeGridView<>(app);
    }

    @Test
    public void tappingAnItemReachesTheRegisteredListener() {
        grid.setData(items(10));
        List<Integer> clicked = new ArrayList<>();
        grid.setOnItemClickListener(clicked::add);

        // instantiateItem builds page 0's GridView into a throwaway FrameLayout, so a cell can be
        // clicked without laying out the pager.
        GridView page = (GridView) grid.getViewPager().getAdapter().instantiateItem(new FrameLayout(app), 0);
        // Position 1 on page 0 is the second item, and the listener is expected to receive that
        // index, 1.
        page.getAdapter().getView(1, null, page).performClick();

        assertEquals(Collections.singletonList(1), clicked);
    }

    @Test
    public void theShownPageIsTheHighlightedIndicator() {
        grid.setData(items(20));

        // 20 items at eight a page give three pages (8, 8, 4), so page 1 is valid.
        grid.setCurrentItem(1);

        assertEquals(app.getColor(R.color.hyp_tiny_saas_main_theme), indicatorColor(1));
        // The first dot falls back to the fixed unselected color once another page is current.
        assertEquals(0xffe9e9e9, indicatorColor(0));
    }

    @Test
    public void fewerPagesAfterASelectionShowTheLastPage() {
        grid.setData(items(20));
        grid.setCurrentItem(2);

        // 10 items leave two pages (8 and 2), so the selected page 2 no longer exists. The grid
        // must show page 1 and move the highlight with it.
        grid.setData(items(10));

        assertEquals(1, grid.getViewPager().getCurrentItem());
        assertEquals(app.getColor(R.color.hyp_tiny_saas_main_theme), indicatorColor(1));
    }

    @Test
    public void aPageBeyondTheLastShowsTheLastPage() {
        grid.setData(items(10));

        // With only two pages, page 5 is clamped to the last one, index 1.
        grid.setCurrentItem(5);

        assertEquals(1, grid.getViewPager().getCurrentItem());
        assertEquals(app.getColor(R.color.hyp_tiny_saas_main_theme), indicatorColor(1));
    }

    @Test
    public void moreDataAfterFewerPagesShowsTheSelectedPage() {
        grid.setData(items(20));
        grid.setCurrentItem(2);
        grid.setData(items(10));

        // Back at three pages, the grid shows page 2 again instead of staying on 1, so the
        // requested page survives the shrink.
        grid.setData(items(20));

        assertEquals(2, grid.getViewPager().getCurrentItem());
        assertEquals(app.getColor(R.color.hyp_tiny_saas_main_theme), indicatorColor(2));
    }

    @Test
    public void morePagesAfterASinglePageShowTheSelectedPage() {
        grid.setData(items(10));
        grid.setCurrentItem(1);
        // 5 items fit on one page; when the data returns to 10 items, the grid shows page 1 again.
        grid.setData(items(5));

        grid.setData(items(10));

        assertEquals(1, grid.getViewPager().getCurrentItem());
        assertEquals(app.getColor(R.color.hyp_tiny_saas_main_theme), indicatorColor(1));
    }
}
