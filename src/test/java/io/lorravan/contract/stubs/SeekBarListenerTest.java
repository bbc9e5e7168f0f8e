package io.lorravan.contract.stubs;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.tiny.trader.widget.IndicatorSeekBar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import io.lorravan.contract.R;
import io.lorravan.contract.common.bean.all.LorravanCoinsConfig;
import io.lorravan.contract.common.bean.all.LorravanUserUsableBalances;
import io.lorravan.contract.manager.CoinConfigManager;
import io.lorravan.contract.manager.OptionManager;
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.LightingCloseActivity;

/** The quick-close screen's slider listener turns the seek bar's progress into a share of the margin. */
@RunWith(RobolectricTestRunner.class)
public class SeekBarListenerTest {

    @After
    public void tearDown() {
        // the coin list subscribed its live prices; the feed is one per process
        OptionManager.INSTANCE.unsubscribeTicker("btcusdt");
        OptionManager.INSTANCE.unsubscribeMarkPrice("btcusdt");
        OptionManager.INSTANCE.close();
    }

    @Test
    public void slidingToHalfFillsHalfTheMarginAndZeroClearsIt() {
        LorravanCoinsConfig btc = new LorravanCoinsConfig();
        btc.setBase("btc");
        btc.setQuote("usdt");
        btc.setName("btc");
        btc.setPricePrecision(2);
        CoinConfigManager.INSTANCE.setCoins(Collections.singletonList(btc));
        LorravanUserUsableBalances.UserPositionsBean position = new LorravanUserUsableBalances.UserPositionsBean();
        position.setInstrument("btc");
        position.setMargin(12.345);
        position.setDirection("long");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LightingCloseActivity.class)
                .putExtra("item", position).putExtra("modeType", 0);
        LightingCloseActivity activity = Robolectric.buildActivity(LightingCloseActivity.class, intent).setup().get();
        IndicatorSeekBar seekBar = activity.findViewById(R.id.seekBar);
        TextView amount = activity.findViewById(R.id.et_close_count);

        seekBar.setProgress(50);
        assertEquals("6.17", amount.getText().toString());

        seekBar.setProgress(0);
        assertEquals("", amount.getText().toString());
    }
}
