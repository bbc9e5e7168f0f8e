/*
 * Walks through asset screens the way a user reaches them. Each test starts from a fresh
 * AssetTabStart, which signs the demo account in against a local StandInServer, and closes it
 * afterwards. AssetTabStart's helpers open the main screen on its asset tab, find pager pages,
 * click and idle the main looper, and open whatever screen a click started. Assertions read both
 * the views and the server's account balances, and the fixed screen qualifier gives views real
 * sizes for the row-height checks.
 */
package io.lorravan.contract.ui.fragment.asset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import io.lorravan.contract.R;
import io.lorravan.contract.manager.CurrencyManager;
import io.lorravan.contract.ui.activity.main.LorravanMainActivity;
import io.lorravan.contract.ui.activity.rmex_assets.recharge.RechargeActivity;
import io.lorravan.contract.ui.activity.rmex_mycenter.MyCenterActivity;

/** Deposit, the contract and demo bills and the currency setting, each the way its screen is reached. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class AssetJobsTest {
    private AssetTabStart start;

    @Before
    public void setUp() throws Exception {
        start = new AssetTabStart();
    }

    @After
    public void tearDown() throws Exception {
        // start stays null when the constructor failed, and then there is nothing to close.
        if (start != null) start.close();
    }

    @Test
    public void theSpotPagesDepositShowsAnAddressAndQrCodeForEachCoin() throws Exception {
        AssetSpotFragment spot = AssetTabStart.page(start.assetsTab(), AssetSpotFragment.class);
        AssetTabStart.click(spot.getFunctionFragment().requireView().findViewById(R.id.tv_deposit));
        Activity coins = start.next();
        RecyclerView list = coins.findViewById(R.id.rv_coins);
        // Waits for the coin list to hold its two coins before any row is tapped.
        AssetTabStart.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        String[] addresses = new String[2];
        for (int i = 0; i < 2; i++) {
            // Lets the list and the previous screen settle, so the view holder for this position
            // is bound before it is tapped.
            AssetTabStart.idle(200);
            AssetTabStart.click(list.findViewHolderForAdapterPosition(i).itemView);
            Activity deposit = start.next();
            assertEquals(RechargeActivity.class, deposit.getClass());
            TextView address = deposit.findViewById(R.id.tv_address);
            // The address arrives from the server after the screen opens; the QR image is checked
            // only once it is there.
            AssetTabStart.await(() -> address.getText().length() > 0);
            assertNotNull(((ImageView) deposit.findViewById(R.id.ivQrCode)).getDrawable());
            addresses[i] = address.getText().toString();
        }
        // Each coin gets its own deposit address.
        assertNotEquals(addresses[0], addresses[1]);
    }

    @Test
    public void theContractAndDemoPagesOpenTheirBills() throws Exception {
        LorravanMainActivity main = start.assetsTab();
        // the demo page's claim books a demo bill
        AssetDemoFragment demo = AssetTabStart.page(main, AssetDemoFragment.class);
        AssetTabStart.click(demo.requireView().findViewById(R.id.view_deposit));
        // The claim dialog is the first child fragment the demo page holds after the tap.
        DialogFragment claim = (DialogFragment) demo.getChildFragmentManager().getFragments().get(0);
        // the claim's Confirm sends the amount the dialog has loaded, and does nothing before
        TextView amount = claim.requireDialog().findViewById(R.id.tvAmount);
        AssetTabStart.await(() -> amount.getText().length() > 0);
        AssetTabStart.click(claim.requireDialog().findViewById(R.id.tvConfirm));
        // The claim has reached the server once the demo account's simulated USDT balance is above
        // zero.
        AssetTabStart.await(() -> start.server.state.accounts.get(io.lorravan.server.State.DEMO_LOGIN).balance("simulated", "USDT").signum() > 0);
        AssetTabStart.click(demo.requireView().findViewById(R.id.iv_record));
        assertBillRows(start.next(), DemoBillsActivity.class);

        // no contract bill yet: the page says so
        AssetContractFragment contract = AssetTabStart.page(main, AssetContractFragment.class);
        AssetTabStart.click(contract.requireView().findViewById(R.id.iv_record));
        Activity none = start.next();
        // tvNoData may not be in the layout until the empty state is shown, hence the null check
        // before isShown.
        AssetTabStart.await(() -> none.findViewById(R.id.tvNoData) != null && none.findViewById(R.id.tvNoData).isShown());
        assertEquals("No data", ((TextView) none.findViewById(R.id.tvNoData)).getText().toString());

        // a transfer into the contract account from its page is listed among the contract bills
        AssetTabStart.click(contract.requireView().findViewById(R.id.tv_transfer));
        Activity move = start.next();
        AssetTabStart.idle(1500);
        AssetTabStart.await(() -> ((TextView) move.findViewById(R.id.transferLimitView)).length() > 0);
        ((android.widget.EditText) move.findViewById(R.id.transferAmountView)).setText("60");
        AssetTabStart.click(move.findViewById(R.id.tv_yes));
        // 5060 is the demo account's 5000 USDT on swap plus the 60 just transferred.
        AssetTabStart.await(() -> start.server.state.accounts.get(io.lorravan.server.State.DEMO_LOGIN).balance("swap", "USDT").intValue() == 5060);
        AssetTabStart.click(contract.requireView().findViewById(R.id.iv_record));
        Activity bills = start.next();
        assertBillRows(bills, ContractBillsActivity.class);
        android.view.View row = ((RecyclerView) bills.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(0).itemView;
        TextView type = row.findViewById(R.id.viewType);
        assertEquals("Transfer in", type.getText().toString());
        // the row reads label/value and is a row, not the page
        assertEquals("Type", ((TextView) ((android.view.ViewGroup) type.getParent()).getChildAt(0)).getText().toString());
        // A row under half the list's height shows it was not stretched to fill the page.
        assertTrue(row.getHeight() < bills.findViewById(R.id.recyclerView).getHeight() / 2);
    }

    /**
     * Checks the bill screen's class, waits until the adapter holds real data, then lets the first
     * row lay out so its height can be measured.
     */
    private static void assertBillRows(Activity bills, Class<?> type) throws Exception {
        assertEquals(type, bills.getClass());
        RecyclerView rows = bills.findViewById(R.id.recyclerView);
        // a bill row, not the adapter's empty view
        AssetTabStart.await(() -> rows.getAdapter() != null && !((com.saas.library.adapter.base.BaseQuickAdapter<?, ?>) rows.getAdapter()).getData().isEmpty());
        AssetTabStart.idle(200);
        assertTrue(rows.findViewHolderForAdapterPosition(0).itemView.getHeight() > 0);
    }

    @Test
    public void aCurrencyChosenInTheSettingsShowsThereAndOnTheOverview() throws Exception {
        Activity me = start.open(MyCenterActivity.class, null);
        AssetTabStart.click(me.findViewById(R.id.rl_system_setting));
        Activity settings = start.next();
        AssetTabStart.idle(500);
        AssetTabStart.click(settings.findViewById(R.id.rl_currency));
        Activity currencies = start.next();
        RecyclerView list = currencies.findViewById(R.id.mRecyclerView);
        AssetTabStart.idle(200);
        // Position 3 of the currency list is the one the test expects to become EUR.
        AssetTabStart.click(list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.layout));
        // Picking a currency closes the list at once and sets CurrencyManager's code.
        assertTrue(currencies.isFinishing());
        assertEquals("EUR", CurrencyManager.INSTANCE.getCurrencyCode());
        // Puts settings through pause and resume again, so its label is read as it is when the
        // user returns.
        start.resume(settings);
        assertEquals("EUR", ((TextView) settings.findViewById(R.id.tv_currency)).getText().toString());

        // A main screen opened after the change, on its asset tab.
        LorravanMainActivity main = start.assetsTab();
        assertEquals("EUR", ((TextView) AssetTabStart.page(main, AssetOverviewFragment.class).requireView()
                .findViewById(R.id.tvCurrency)).getText().toString());
        // the funding page's 2,000 USDT in euros (the stand-in's rate 0.92)
        TextView funding = AssetTabStart.page(main, io.lorravan.contract.ui.fragment.asset.AssetBibiFragment.class).requireView()
                .findViewById(R.id.balanceView);
        // 2000 × 0.92 = 1840, shown with a thousands separator and two decimals; awaited because
        // the balance loads from the server.
        AssetTabStart.await(() -> "1,840.00 EUR".contentEquals(funding.getText()));
    }

    @Test
    public void theProfileCentresWebRowsOpenTheAppsWebScreen() throws Exception {
        Activity me = start.open(MyCenterActivity.class, null);
        AssetTabStart.click(me.findViewById(R.id.rl_message_center));
        // Only the intent is checked, so the web screen it names is not opened.
        android.content.Intent web = org.robolectric.Shadows.shadowOf(me.getApplication()).getNextStartedActivity();
        assertEquals("io.lorravan.contract.ui.activity.MainWebviewActivity", web.getComponent().getClassName());
        assertEquals(me.getString(R.string.hyp_tiny_saas_support_center), web.getStringExtra("title"));
        // The url extra must be the one RemoteConfig returns for key 1002.
        assertEquals(io.lorravan.contract.manager.RemoteConfig.getInstance().getUrl("1002"), web.getStringExtra("url"));
    }
}
