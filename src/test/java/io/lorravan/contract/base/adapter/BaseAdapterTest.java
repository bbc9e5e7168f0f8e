/*
 * Checks that removing an item changes the adapter's list in place and tells RecyclerView
 * observers about exactly one removed row.
 */
package io.lorravan.contract.base.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

/** The single-layout list adapter's in-place changes and the notifications it sends. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseAdapterTest {

    @Test
    public void removingAnItemBeforeTheEndReportsOneRemoval() {
        // The items are copied into an ArrayList because Arrays.asList is fixed-size and would
        // throw on removal. Layout id 0 and an empty convert are enough because the test never
        // creates a view holder.
        BaseAdapter<String, BaseViewHolder> adapter = new BaseAdapter<String, BaseViewHolder>(
                RuntimeEnvironment.getApplication(), 0, new ArrayList<>(Arrays.asList("a", "b", "c"))) {
            @Override
            protected void convert(BaseViewHolder holder, String item) {
            }
        };
        int[] removed = {0};
        // Adds up every itemCount reported as removed, so a second removal notice would push the
        // total past one.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                removed[0] += itemCount;
            }
        });

        adapter.removeItem("a");

        assertEquals(Arrays.asList("b", "c"), adapter.getItems());
        assertEquals(1, removed[0]);
    }
}
