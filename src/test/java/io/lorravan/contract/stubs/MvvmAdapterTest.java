/*
 * Checks removeDuplicatesByMvvm on an MvvmAdapter that holds five strings. Rows are compared by a
 * key taken from each row. The adapter's data, its item count and its registered data observer
 * must all reflect the result.
 */
package io.lorravan.contract.stubs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

import io.lorravan.contract.base.mvvm.AdapterExtensionsKtKt;
import io.lorravan.contract.base.mvvm.MvvmAdapter;
import io.lorravan.contract.base.mvvm.MvvmHolder;

/** The list adapters' duplicate removal, over the list-adapter stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MvvmAdapterTest {

    @Test
    public void duplicateRowsAreDroppedKeepingTheFirstOfEachInOrder() {
        MvvmAdapter<String, ViewDataBinding, MvvmHolder<String, ViewDataBinding>> adapter = new MvvmAdapter<>(0);
        adapter.setNewData(new ArrayList<>(Arrays.asList("BTC-1", "ETH-1", "BTC-2", "SOL-1", "ETH-2")));
        // A one-element array lets the anonymous observer set a flag that the test can read after
        // the call.
        boolean[] changed = {false};
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                changed[0] = true;
            }
        });

        // The key is the first three characters, so BTC-2 and ETH-2 repeat earlier keys and go.
        // SOL-1 moves up to third place behind ETH-1.
        AdapterExtensionsKtKt.removeDuplicatesByMvvm(adapter, row -> row.substring(0, 3));

        assertEquals(Arrays.asList("BTC-1", "ETH-1", "SOL-1"), adapter.getData());
        assertEquals(3, adapter.getItemCount());
        // The observer's onChanged has to fire, so the removal is announced as a whole data-set
        // change.
        assertTrue(changed[0]);
    }
}
