/*
 * Drives AddPositionActivity with no server. setUp registers btc with a lot of 0.001 and a last
 * price of 50000, sets the shared TradeHelper trade unit to 1, and launches the sheet with a
 * position extra. Tests type into etAmount and compare tvEstimate with strings built by usdt and
 * coin from the same price that CoinConfigManager reports. Units are picked in a DialogFragment by
 * clicking a row by its child index. tearDown resets both singletons, because every test starts
 * from unit 1 and the btc config.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;

import io.lorravan.contract.common.AppRuntime;
import io.lorravan.contract.common.bean.all.LorravanCoinsConfig;
import io.lorravan.contract.common.bean.all.LorravanUserUsableBalances;
import io.lorravan.contract.manager.CoinConfigManager;
import io.lorravan.contract.sdk.tt.saas.R;
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.helper.TradeHelper;

/** The add-to-position sheet: the amount typed in the trade unit, its USDT estimate, and the result it returns. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AddPositionTest {
    /**
     * A new sheet is launched in each setUp, so each test starts with an empty amount.
     */
    private AddPositionActivity sheet;

    @Before
    public void setUp() {
        AppRuntime.getInstance().init(RuntimeEnvironment.getApplication());
        LorravanCoinsConfig btc = new LorravanCoinsConfig();
        btc.setBase("btc");
        btc.setName("btc");
        btc.setQuote("usdt");
        btc.setOneLotSize(0.001);
        btc.setLastPrice(50000);
        CoinConfigManager.INSTANCE.setCoins(Collections.singletonList(btc));
        // Every test starts in unit 1; the first test types a coin amount under it.
        TradeHelper.INSTANCE.setTradeUnit(1);
        LorravanUserUsableBalances.UserPositionsBean position = new LorravanUserUsableBalances.UserPositionsBean();
        position.setId(1001);
        position.setInstrument("btc");
        position.setContractType(1);
        // The id 1001 and instrument "btc" are expected back in the result Intent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddPositionActivity.class).putExtra("position", position);
        sheet = Robolectric.buildActivity(AddPositionActivity.class, intent).setup().get();
    }

    @After
    public void tearDown() {
        TradeHelper.INSTANCE.setTradeUnit(1);
        CoinConfigManager.INSTANCE.setCoins(new ArrayList<>());
    }

    @Test
    public void aCoinAmountIsEstimatedInUsdtAndReturnedForThePosition() {
        // Confirm stays disabled until an amount has been typed.
        assertFalse(sheet.findViewById(R.id.tvConfirm).isEnabled());
        ((EditText) sheet.findViewById(R.id.etAmount)).setText("0.5");
        // 0.5 × 50000 = 25000, which is expected as "25000 USDT".
        assertEquals(usdt(0.5 * price()), text(R.id.tvEstimate));

        // Confirm returns RESULT_OK with the amount string exactly as typed, plus the position's
        // id and base, and then finishes the sheet.
        sheet.findViewById(R.id.tvConfirm).performClick();
        ShadowActivity shadow = shadowOf(sheet);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Intent result = shadow.getResultIntent();
        assertEquals("0.5", result.getStringExtra("amount"));
        assertEquals(1001L, result.getLongExtra("contract_id", 0));
        assertEquals("btc", result.getStringExtra("contract_base"));
        assertTrue(sheet.isFinishing());
    }

    @Test
    public void switchingToContractsEstimatesLotsTimesPrice() {
        ((EditText) sheet.findViewById(R.id.etAmount)).setText("0.5");
        sheet.findViewById(R.id.tvTradeType).performClick();
        // Idling the looper lets the dialog's fragment transaction commit, so the dialog is in the
        // fragment manager and has a view.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment units = (DialogFragment) sheet.getSupportFragmentManager().getFragments().get(0);
        android.view.ViewGroup rows = (android.view.ViewGroup) units.requireView();
        // Clicking child index 3 selects trade unit 3, as the next assertion checks.
        rows.getChildAt(3).performClick();

        assertEquals(3, TradeHelper.INSTANCE.getTradeUnit());
        assertEquals(sheet.getString(R.string.hyp_tiny_saas_sheet), text(R.id.tvUnit));
        // Changing the unit clears the amount typed before it.
        assertEquals("", text(R.id.etAmount));
        ((EditText) sheet.findViewById(R.id.etAmount)).setText("10");
        // 10 lots × 0.001 × 50000 = 500, so "500 USDT".
        assertEquals(usdt(10 * 0.001 * price()), text(R.id.tvEstimate));
    }

    @Test
    public void aUsdtAmountIsEstimatedInTheCoinAtThePrice() {
        sheet.findViewById(R.id.tvTradeType).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment units = (DialogFragment) sheet.getSupportFragmentManager().getFragments().get(0);
        ((android.view.ViewGroup) units.requireView()).getChildAt(2).performClick();
        assertEquals(2, TradeHelper.INSTANCE.getTradeUnit());

        ((EditText) sheet.findViewById(R.id.etAmount)).setText("100");
        // 100 / 50000 = 0.002, so "0.002 BTC".
        assertEquals(coin(100 / price()), text(R.id.tvEstimate));
        // an amount worth less than one lot's decimals shows zero, not the last estimate
        ((EditText) sheet.findViewById(R.id.etAmount)).setText("1");
        // 1 / 50000 = 0.00002, which floored to three decimals is 0.000. That strips down to "0
        // BTC".
        assertEquals("0 BTC", text(R.id.tvEstimate));
    }

    /** The live price when a feed has pushed one, else the config's 50000. */
    private static double price() {
        return CoinConfigManager.INSTANCE.getPrice("btc");
    }

    /** Floored to cents, without trailing zeros. */
    private static String usdt(double value) {
        // toPlainString avoids exponent form. Without it, 25000.00 stripped of trailing zeros
        // would print as "2.5E+4".
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.FLOOR).stripTrailingZeros().toPlainString() + " USDT";
    }

    /** Floored to the lot's three decimals, without trailing zeros. */
    private static String coin(double value) {
        return BigDecimal.valueOf(value).setScale(3, RoundingMode.FLOOR).stripTrailingZeros().toPlainString() + " BTC";
    }

    private String text(int id) {
        return ((TextView) sheet.findViewById(id)).getText().toString();
    }
}
