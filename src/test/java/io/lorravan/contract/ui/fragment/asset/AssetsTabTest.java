package io.lorravan.contract.ui.fragment.asset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.robinhood.ticker.TickerView;

import io.lorravan.contract.R;
import io.lorravan.contract.common.bean.all.LorravanUserBalances;
import io.lorravan.contract.common.utlis.NumberFormatter;
import io.lorravan.contract.common.utlis.NumberUtils;
import io.lorravan.contract.ui.activity.main.LorravanMainActivity;
import io.lorravan.contract.util.Constants;

/** The Asset wallet tab from the start: each account's balance and the total on the overview, the contract page's coins, the eye. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class AssetsTabTest {
    private AssetTabStart start;

    @Before
    public void setUp() throws Exception {
        start = new AssetTabStart();
    }

    @After
    public void tearDown() throws Exception {
        if (start != null) start.close();
    }

    @Test
    public void theOverviewShowsEachAccountAndTheEyeHidesThemOnEveryPage() throws Exception {
        LorravanMainActivity main = start.assetsTab();
        TextView contract = main.findViewById(R.id.tvContractAccountValue);
        AssetTabStart.await(() -> "5,000.00".contentEquals(contract.getText()));
        assertEquals("2,000.00", ((TextView) main.findViewById(R.id.tvBibiAccountValue)).getText().toString());
        assertTrue(main.findViewById(R.id.clContractAccount).getHeight() > 0);
        // the bonus account has its own balance (none), not the contract's; the total is the accounts' once
        TextView bonus = main.findViewById(R.id.tvBonusAccountValue);
        AssetTabStart.await(() -> bonus.length() > 0);
        assertEquals("0.00", bonus.getText().toString());
        LorravanUserBalances accounts = AssetTabStart.page(main, AssetOverviewFragment.class).getViewModel().getUserBalancesLiveData().getValue();
        String total = NumberFormatter.INSTANCE.insertThousandsSeparators(NumberUtils.formatFloor(accounts.getTotal(), 2));
        AssetTabStart.await(() -> total.equals(((TickerView) main.findViewById(R.id.textAssetsTotalValue)).getText()));

        RecyclerView coins = AssetTabStart.page(main, AssetContractFragment.class).requireView().findViewById(R.id.recyclerView);
        // the contract page asks for the balances on its own
        AssetTabStart.await(() -> coins.getAdapter().getItemCount() > 0);
        assertEquals(1, coins.getAdapter().getItemCount());

        AssetTabStart.click(main.findViewById(R.id.ivEye));
        assertEquals("*****", contract.getText().toString());
        TextView funding = AssetTabStart.page(main, AssetBibiFragment.class).requireView().findViewById(R.id.balanceView);
        assertEquals(Constants.MASK_TEXT, funding.getText().toString());
        AssetTabStart.click(AssetTabStart.page(main, AssetBibiFragment.class).requireView().findViewById(R.id.hideView));
        assertEquals("5,000.00", contract.getText().toString());
    }

    @Test
    public void theFundingContractAndEarnPagesListTheirCoins() throws Exception {
        // the earn page lists the stand-in's seeded staking holding (staking itself runs in an H5 page)
        LorravanMainActivity main = start.assetsTab();
        AssetTabStart.idle(1500);
        assertRows(main, AssetBibiFragment.class, 1);
        assertRows(main, AssetContractFragment.class, 1);
        assertRows(main, io.lorravan.contract.ui.fragment.asset.AssetStakingFragment.class, 1);
    }

    @Test
    public void theOptionPageSwipedToPastEarnLaysOutItsFigures() throws Exception {
        // its tab is hidden while options are off, but the pager swipes to it and a transfer refreshes it
        LorravanMainActivity main = start.assetsTab();
        AssetTabStart.idle(500);
        View page = AssetTabStart.page(main, io.lorravan.contract.ui.fragment.asset.AssetOptionFragment.class).requireView();
        assertTrue(page.findViewById(R.id.bottomViewPager).getHeight() > 0);
        assertTrue(page.findViewById(R.id.tv_available_value).getHeight() > 0);
    }

    /** The account page's coin list has rows that show. */
    private static void assertRows(LorravanMainActivity main, Class<? extends androidx.fragment.app.Fragment> page, int coins) throws Exception {
        RecyclerView list = AssetTabStart.page(main, page).requireView().findViewById(R.id.recyclerView);
        AssetTabStart.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= coins);
        assertTrue(page.getSimpleName(), list.getChildCount() > 0 && list.getChildAt(0).getHeight() > 0);
    }
}
