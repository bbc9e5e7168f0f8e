/*
 * Exercises convert2 of LightingHistoryActivity directly on a row inflated by hand, with no
 * adapter or server. Only btc is in the coin list. The same holder is bound first to a btc
 * position and then to an eth one, and the test checks that the eth values show even though the
 * coin list has no eth config. tearDown empties the singleton coin list.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.saas.library.adapter.base.BaseViewHolder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;

import io.lorravan.contract.common.bean.all.LorravanCoinsConfig;
import io.lorravan.contract.common.bean.all.LorravanUserUsableBalances;
import io.lorravan.contract.manager.CoinConfigManager;
import io.lorravan.contract.sdk.tt.saas.R;

/** The rows of the finished flash positions. */
@RunWith(RobolectricTestRunner.class)
public class LightingHistoryActivityTest {

    @After
    public void tearDown() {
        CoinConfigManager.INSTANCE.setCoins(new ArrayList<>());
    }

    /**
     * Builds a 10x long of size 1 closed manually; only the instrument and open price differ
     * between calls.
     */
    private static LorravanUserUsableBalances.UserPositionsBean position(String instrument, double openPrice) {
        LorravanUserUsableBalances.UserPositionsBean position = new LorravanUserUsableBalances.UserPositionsBean();
        position.setInstrument(instrument);
        position.setDirection("long");
        position.setLeverage(10);
        position.setBaseSize(1);
        position.setOpenPrice(openPrice);
        position.setLiquidateBy("manual");
        return position;
    }

    @Test
    public void aRecycledRowShowsAnUnlistedCoinsPosition() {
        LorravanCoinsConfig btc = new LorravanCoinsConfig();
        btc.setBase("btc");
        btc.setQuote("usdt");
        btc.setName("btc");
        // btc's precision is 1. eth has no config, yet its price is expected with two decimals.
        btc.setPricePrecision(1);
        CoinConfigManager.INSTANCE.setCoins(Collections.singletonList(btc));
        LightingHistoryActivity activity = Robolectric.buildActivity(LightingHistoryActivity.class).setup().get();
        // Inflated with no parent because the row is never attached. BaseViewHolder wraps it as an
        // adapter would.
        View row = LayoutInflater.from(activity).inflate(R.layout.item_ligthing_history_position, null);
        BaseViewHolder holder = new BaseViewHolder(row);

        activity.convert2(holder, position("btc", 60000));
        // the same row view is bound again, to a coin the coin list no longer has
        activity.convert2(holder, position("eth", 2000.5));

        // Only the first eight characters are compared, so any text after "ETH/USDT" is not
        // checked. The lowercase "eth" is expected upper-cased.
        assertEquals("ETH/USDT", ((TextView) row.findViewById(R.id.tvSymbol)).getText().toString().substring(0, 8));
        assertEquals("2000.50", ((TextView) row.findViewById(R.id.tvOpenValue)).getText().toString());
    }
}
