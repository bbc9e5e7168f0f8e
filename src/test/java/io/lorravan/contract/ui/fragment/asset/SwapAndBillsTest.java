/*
 * Drives the quick swap and the fiat and spot transfers through the running app against a local
 * server, then checks both the screens and that server's own records. Each test gets a fresh
 * AssetTabStart in setUp and closes it in tearDown. start.next() takes the screen that the last
 * action launched. AssetTabStart.await polls until a server reply has reached the UI or the server
 * state. The balance, conversion and bill assertions read start.server directly, so they prove
 * that a confirm reached the server and did not just change the screen.
 */
package io.lorravan.contract.ui.fragment.asset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.math.BigDecimal;

import io.lorravan.contract.R;
import io.lorravan.contract.ui.activity.rmex_assets.exchange.ExchangeResultActivity;
import io.lorravan.contract.ui.activity.spot.QuickExchangeActivity;
import io.lorravan.server.State;

/** The quick swap (Trade tab's "Asset swap") and the fiat account's bills, opened as their callers open them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class SwapAndBillsTest {
    /**
     * Rebuilt for every test so that balances moved by one test never carry into the next.
     */
    private AssetTabStart start;
    /**
     * The demo login's server-side account. The 1900 and 990 targets below are its starting
     * balances minus the amounts typed, which means 2000 in asset and, by implication, 1000 in
     * otc.
     */
    private State.Account demo;

    @Before
    public void setUp() throws Exception {
        start = new AssetTabStart();
        demo = start.server.state.accounts.get(State.DEMO_LOGIN);
    }

    @After
    public void tearDown() throws Exception {
        if (start != null) start.close();
    }

    @Test
    public void aSwapOfUsdtPreviewsConfirmsAndMovesTheFundingBalance() throws Exception {
        // the Trade tab's "Asset swap" opens it from the main screen
        QuickExchangeActivity.Companion.start(start.assetsTab());
        // The screen that QuickExchangeActivity.Companion.start just launched from the main
        // activity.
        Activity swap = start.next();
        TextView balance = swap.findViewById(R.id.tv_account_balance);
        // Only the leading digits are checked, so the wait does not depend on how many decimals
        // the balance is shown with.
        AssetTabStart.await(() -> balance.getText().toString().startsWith("2000"));
        assertEquals("USDT", ((TextView) swap.findViewById(R.id.tv_from_coin)).getText().toString());

        ((EditText) swap.findViewById(R.id.et_from_count)).setText("100");
        // This first confirm opens a preview popup rather than sending the swap; the second
        // tv_yes, inside the popup, sends it.
        AssetTabStart.click(swap.findViewById(R.id.tv_yes));
        // The application shadow records popups, and the latest one is the preview just opened.
        PopupWindow preview = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        TextView to = preview.getContentView().findViewById(R.id.tv_to_count);
        // Waits for the quoted amount to fill before confirming the preview.
        AssetTabStart.await(() -> to.getText().length() > 0);
        AssetTabStart.click(preview.getContentView().findViewById(R.id.tv_yes));
        // 2000 − 100 = 1900 USDT left in the asset account on the server.
        AssetTabStart.await(() -> demo.balance("asset", "USDT").compareTo(new BigDecimal("1900")) == 0);
        AssetTabStart.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // The result screen is opened only after the server answers, hence the wait on
        // peekNextStartedActivity first.
        assertEquals(ExchangeResultActivity.class.getName(), start.next().getClass().getName());
        // Exactly one conversion is recorded for the login, so the confirm reached the server
        // once.
        assertEquals(1, start.server.assets.conversions.get(State.DEMO_LOGIN).size());
    }

    @Test
    public void aTransferOutOfTheFiatAccountIsListedInItsBillsAndItsDetailOpens() throws Exception {
        AssetOtcFragment fiat = AssetTabStart.page(start.assetsTab(), AssetOtcFragment.class);
        // The transfer button lives in the page's function child fragment, not in the page's own
        // view.
        AssetTabStart.click(fiat.getFunctionFragment().requireView().findViewById(R.id.tv_transfer));
        Activity move = start.next();
        AssetTabStart.idle(1500);
        // the transfer panel is built once the balances are answered
        AssetTabStart.await(() -> ((TextView) move.findViewById(R.id.transferLimitView)).length() > 0);
        ((EditText) move.findViewById(R.id.transferAmountView)).setText("10");
        // 10 moved out of otc: 1000 − 10 = 990.
        AssetTabStart.click(move.findViewById(R.id.tv_yes));
        AssetTabStart.await(() -> demo.balance("otc", "USDT").compareTo(new BigDecimal("990")) == 0);

        // The record icon on the fiat page opens its bill list.
        AssetTabStart.click(fiat.requireView().findViewById(R.id.iv_record));
        Activity bills = start.next();
        RecyclerView list = bills.findViewById(R.id.recycler_view);
        AssetTabStart.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 1);
        // The short idle lets the RecyclerView lay out its rows; findViewHolderForAdapterPosition
        // returns null for a row that is not laid out yet.
        AssetTabStart.idle(200);
        AssetTabStart.click(list.findViewHolderForAdapterPosition(0).itemView);
        // peekNextStartedActivity does not consume the intent, so start.next() below still takes
        // the detail screen.
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals(OTCBillDetailActivity.class.getName(), detail.getComponent().getClassName());
        Activity shown = start.next();
        assertTrue(((TextView) shown.findViewById(R.id.tv_count)).getText().toString().contains("USDT"));
        // The detail labels the bill with its type, Transfer.
        assertEquals("Transfer", ((TextView) shown.findViewById(R.id.tv_type_detail)).getText().toString());
    }

    @Test
    public void aTransferFromTheSpotPageIsListedInTheSpotBills() throws Exception {
        AssetSpotFragment spot = AssetTabStart.page(start.assetsTab(), AssetSpotFragment.class);
        AssetTabStart.click(spot.getFunctionFragment().requireView().findViewById(R.id.tv_transfer));
        Activity move = start.next();
        AssetTabStart.idle(1500);
        // the transfer panel is built once the balances are answered
        AssetTabStart.await(() -> ((TextView) move.findViewById(R.id.transferLimitView)).length() > 0);
        // the spot page's transfer brings the first coin of the other account into spot: a small amount
        ((EditText) move.findViewById(R.id.transferAmountView)).setText("0.1");
        AssetTabStart.click(move.findViewById(R.id.tv_yes));
        // The amount that lands in spot depends on which coin is first in the other account, so
        // the wait is only for a bill to exist for this login.
        AssetTabStart.await(() -> start.server.assets.bills.containsKey(State.DEMO_LOGIN));

        AssetTabStart.click(spot.requireView().findViewById(R.id.iv_record));
        Activity bills = start.next();
        RecyclerView list = bills.findViewById(R.id.recyclerView);
        // Cast to BaseQuickAdapter to read its backing data; the wait below asks for exactly one
        // bill.
        com.saas.library.adapter.base.BaseQuickAdapter<?, ?> rows = (com.saas.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter();
        AssetTabStart.await(() -> rows.getData().size() == 1);
        AssetTabStart.idle(200);
        TextView type = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_type);
        // Seen from the spot account the same transfer reads as "Transfer in".
        assertEquals("Transfer in", type.getText().toString());
    }
}
