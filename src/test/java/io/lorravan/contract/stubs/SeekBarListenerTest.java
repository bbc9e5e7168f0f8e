/*
 * Starts LightingCloseActivity for a single btc position and checks two values the screen derives.
 * One is the close amount filled from the seek bar, the other the close price shown after a ticker
 * event. Each test registers a btc coin config with CoinConfigManager and passes the position and
 * a modeType of 0 as intent extras. The second test also puts balances with a close spread into
 * TradeHelper. These managers are singletons, so tearDown clears what a test leaves in them.
 */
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
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;

import io.lorravan.contract.R;
import io.lorravan.contract.common.bean.all.LorravanCoinsConfig;
import io.lorravan.contract.common.bean.all.LorravanUserUsableBalances;
import io.lorravan.contract.common.bean.enumpkg.PermanentKlinePriceEnum;
import io.lorravan.contract.common.event.LorravanScoketEvent;
import io.lorravan.contract.manager.CoinConfigManager;
import io.lorravan.contract.manager.OptionManager;
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.LightingCloseActivity;
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.helper.TradeHelper;

/** The quick-close screen's slider listener turns the seek bar's progress into a share of the margin. */
@RunWith(RobolectricTestRunner.class)
public class SeekBarListenerTest {

    @After
    public void tearDown() {
        // the coin list subscribed its live prices; the feed is one per process
        OptionManager.INSTANCE.unsubscribeTicker("btcusdt");
        OptionManager.INSTANCE.unsubscribeMarkPrice("btcusdt");
        OptionManager.INSTANCE.close();
        // Balances set by the spread test would otherwise reach the next test through the
        // TradeHelper singleton.
        TradeHelper.INSTANCE.setUsableBalances(null);
    }

    @Test
    public void slidingToHalfFillsHalfTheMarginAndZeroClearsIt() {
        LorravanCoinsConfig btc = new LorravanCoinsConfig();
        btc.setBase("btc");
        btc.setQuote("usdt");
        btc.setName("btc");
        // With precision 2 the expected amount and price texts below both carry two decimals.
        btc.setPricePrecision(2);
        CoinConfigManager.INSTANCE.setCoins(Collections.singletonList(btc));
        LorravanUserUsableBalances.UserPositionsBean position = new LorravanUserUsableBalances.UserPositionsBean();
        position.setInstrument("btc");
        // A margin of 12.345 halves to 6.1725, which the field shows as "6.17".
        position.setMargin(12.345);
        position.setDirection("long");
        // The position travels as the "item" extra. putExtra only takes such an object if its
        // class is Serializable or Parcelable.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LightingCloseActivity.class)
                .putExtra("item", position).putExtra("modeType", 0);
        // setup runs create, start and resume, so the seek bar, the amount field and their
        // listeners exist before progress changes.
        LightingCloseActivity activity = Robolectric.buildActivity(LightingCloseActivity.class, intent).setup().get();
        IndicatorSeekBar seekBar = activity.findViewById(R.id.seekBar);
        TextView amount = activity.findViewById(R.id.et_close_count);

        // The amount is read right after setProgress, so the listener has to update the field
        // without any looper idling.
        seekBar.setProgress(50);
        assertEquals("6.17", amount.getText().toString());

        seekBar.setProgress(0);
        // At zero progress the field is emptied rather than set to "0".
        assertEquals("", amount.getText().toString());
    }

    @Test
    public void aShortClosesAboveTheLastPriceByTheSpread() {
        LorravanCoinsConfig btc = new LorravanCoinsConfig();
        btc.setBase("btc");
        btc.setQuote("usdt");
        btc.setName("btc");
        btc.setPricePrecision(2);
        CoinConfigManager.INSTANCE.setCoins(Collections.singletonList(btc));
        TreeMap<String, Double> spread = new TreeMap<>();
        // The spread rate 0.25 is keyed by the instrument name "btc", the same name the position
        // carries.
        spread.put("btc", 0.25);
        LorravanUserUsableBalances balances = new LorravanUserUsableBalances();
        balances.setCloseSpreadRateMap(spread);
        TradeHelper.INSTANCE.setUsableBalances(balances);
        LorravanUserUsableBalances.UserPositionsBean position = new LorravanUserUsableBalances.UserPositionsBean();
        position.setInstrument("btc");
        position.setMargin(10);
        position.setDirection("short");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LightingCloseActivity.class)
                .putExtra("item", position).putExtra("modeType", 0);
        LightingCloseActivity activity = Robolectric.buildActivity(LightingCloseActivity.class, intent).setup().get();

        LorravanScoketEvent ticker = new LorravanScoketEvent();
        ticker.setBase("btc");
        // The event carries NEWEST-type data for base "btc" with last price "100".
        ticker.setData(new LorravanScoketEvent.DataBean(PermanentKlinePriceEnum.NEWEST));
        ticker.getData().setLast("100");
        // Posting on the default EventBus reaches the open activity, and the price text is checked
        // straight after with no looper idling.
        EventBus.getDefault().post(ticker);

        // a short is bought back, so it closes above the last price: 100 plus a quarter
        assertEquals("125.00", ((TextView) activity.findViewById(R.id.tv_close_price)).getText().toString());
    }
}
