/*
 * Feeds one order book snapshot through DepthLiveData with a price step of 1.0, then binds the
 * merged result in the k-line depth adapter. book() gives the live data a symbol and a one-decimal
 * price precision, and levels() turns flat price and amount pairs into depth items. The test reads
 * the Triple the live data publishes: two merged level lists and a number that the last assertion
 * treats as the bid share in percent.
 */
package io.lorravan.contract.sdk.tt.saas.kline;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;

import io.lorravan.contract.common.bean.BaseDepthHolder;
import io.lorravan.contract.common.bean.all.permanent.DepthBean;
import io.lorravan.contract.common.bean.all.permanent.DepthItemBean;
import io.lorravan.contract.common.livedata.DepthLiveData;
import io.lorravan.contract.sdk.tt.saas.R;
import kotlin.Triple;

/** The order book the k-line page shows: levels merged by the chosen price step, bids beside asks. */
@RunWith(RobolectricTestRunner.class)
public class DepthAdapterTest {

    /** A market quoted to one decimal, as the feed of one symbol. */
    private static DepthLiveData book(double step) {
        return new DepthLiveData(step) {
            @Override
            public String symbol() {
                return "btcusdt";
            }

            @Override
            public int pricePrecision() {
                return 1;
            }
        };
    }

    private static List<DepthItemBean> levels(double... pm) {
        DepthItemBean[] items = new DepthItemBean[pm.length / 2];
        // Values are read in pairs, price then amount; an odd trailing value is dropped because
        // length / 2 rounds down, so six values make three levels.
        for (int i = 0; i < items.length; i++) items[i] = DepthItemBean.Companion.obtain(pm[2 * i], pm[2 * i + 1]);
        return Arrays.asList(items);
    }

    @Test
    public void levelsWithinOneStepAreMergedAndShownSideBySide() {
        DepthLiveData live = book(1.0);
        // The no-op observer makes the live data active, since LiveData counts observers before it
        // dispatches anything.
        live.observeForever(v -> { });
        DepthBean depth = new DepthBean();
        depth.setAsks(levels(101.0, 1, 101.2, 2, 101.6, 3));
        depth.setBids(levels(100.9, 2, 100.4, 3, 99.5, 4));
        live.onDepth(depth);
        // Idling the main looper lets a value posted to the main thread arrive before getValue
        // reads it.
        ShadowLooper.idleMainLooper();
        Triple<List<BaseDepthHolder>, List<BaseDepthHolder>, Number> data = (Triple) live.getValue();

        Context context = RuntimeEnvironment.getApplication();
        PermanentKlineDepthAdapter adapter = new PermanentKlineDepthAdapter(context, R.layout.item_depth_kline);
        // The triple's second list is passed first; the bound row shows it filling the buy column.
        adapter.setDepths(data.getSecond(), data.getFirst());
        // Each side merges into two levels, so the adapter has two rows.
        assertEquals(2, adapter.getItemCount());

        PermanentKlineDepthAdapter.MyHolder row = adapter.onCreateViewHolder(new FrameLayout(context), 0);
        adapter.onBindViewHolder(row, 0);
        // With a 1.0 step bids round down and asks round up: bids 100.9 (2) and 100.4 (3) merge
        // into 100.0 with 5, and 99.5 (4) falls to its own level.
        assertEquals("100.0", row.buyPriceView.getText().toString());
        assertEquals("5.0000", row.buyNumView.getText().toString());
        assertEquals("101.0", row.sellPriceView.getText().toString());
        assertEquals("1.0000", row.sellNumView.getText().toString());
        adapter.onBindViewHolder(row, 1);
        // Asks 101.2 (2) and 101.6 (3) both round up into 102.0 with 5, while 101.0 already sits
        // on the step and stays alone with 1.
        assertEquals("102.0", row.sellPriceView.getText().toString());
        assertEquals("5.0000", row.sellNumView.getText().toString());
        // bids hold 9 of the 15 in the book
        assertEquals(60.0, data.getThird().doubleValue(), 1e-9);
    }
}
