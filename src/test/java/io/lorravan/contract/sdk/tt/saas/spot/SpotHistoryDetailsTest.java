/*
 * Starts SpotHistoryDetailsActivity with two fills of one order passed as a parcelable list under
 * "details", then reads the data-binding rows back. The list is measured and laid out at a fixed
 * 1080×1920 size so its rows exist. It checks the row count, the first row's symbol shown as
 * upper-case base/quote and the second row's ratio text.
 */
package io.lorravan.contract.sdk.tt.saas.spot;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

import io.lorravan.contract.common.bean.all.SpotDealDetail;
import io.lorravan.contract.sdk.tt.saas.R;
import io.lorravan.contract.sdk.tt.saas.databinding.ItemSpotHisTradeExpandBinding;
import io.lorravan.contract.sdk.tt.saas.ui.activity.spot.SpotHistoryDetailsActivity;

/** A spot order's fills, opened from the trade history, are listed one row each. */
@RunWith(RobolectricTestRunner.class)
public class SpotHistoryDetailsTest {

    @Test
    public void listsEachFillOfTheOrder() {
        ArrayList<SpotDealDetail> fills = new ArrayList<>();
        // Both fills share the first argument and the btcusdt symbol, so they read as fills of one
        // order.
        fills.add(new SpotDealDetail("1001", "btcusdt", "btc", "usdt", "BUY", 64000.0, 0.01, 0.00001, "btc", "MAKER", 1700000000000L));
        fills.add(new SpotDealDetail("1001", "btcusdt", "btc", "usdt", "BUY", 64010.0, 0.02, 0.00002, "btc", "TAKER", 1700000001000L));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpotHistoryDetailsActivity.class);
        intent.putParcelableArrayListExtra("details", fills);

        SpotHistoryDetailsActivity activity = Robolectric.buildActivity(SpotHistoryDetailsActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();

        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Measured and laid out by hand at a fixed size so the RecyclerView creates and binds its
        // child rows before getChildAt is read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals(2, list.getAdapter().getItemCount());
        ItemSpotHisTradeExpandBinding first = DataBindingUtil.getBinding(list.getChildAt(0));
        assertEquals("BTC/USDT", first.symbolText.getText().toString());
        ItemSpotHisTradeExpandBinding second = DataBindingUtil.getBinding(list.getChildAt(1));
        // The second fill's 64010.0 × 0.02 = 1280.2, the price times the amount.
        assertEquals("1280.2", second.ratioText.getText().toString());
    }
}
