/*
 * Exercises the create board of PermanentGridCreateFragment end to end against a StandInServer.
 * setUp logs the demo account in through both SpUtils and UserManager, opens the fragment in a
 * bare FragmentActivity and switches its pager to the board. fill types a range, 10 grids and a
 * margin of 1000, then presses create; boardDialogs finds any confirm dialog in the board's child
 * FragmentManager. A valid range must end on the success activity with a cleared form, and a
 * reversed range on an error toast with no dialog.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.grid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import io.lorravan.contract.common.bean.UserLorravan;
import io.lorravan.contract.common.http.LocalTls;
import io.lorravan.contract.common.http.interceptor.CommonParamsInterceptor;
import io.lorravan.contract.common.http.request2.RetrofitClient;
import io.lorravan.contract.common.http.utils.SessionConstants;
import io.lorravan.contract.common.utlis.SpUtils;
import io.lorravan.contract.sdk.tt.saas.R;
import io.lorravan.contract.view.NoScrollViewPager;
import io.lorravan.contract.user.UserManager;
import io.lorravan.server.StandInServer;
import io.lorravan.server.State;

/** The grid create page of the strategy screen: its board's form creates a grid on the server. */
@RunWith(RobolectricTestRunner.class)
public class GridFormTest {
    private StandInServer server;
    private FragmentActivity activity;

    @Before
    public void setUp() throws Exception {
        server = new StandInServer(LocalTls.httpsServer()).start(0);
        System.setProperty("lorravan.baseUrl", server.baseUrl());
        RetrofitClient.interceptors.put("params", new CommonParamsInterceptor());
        RetrofitClient.getInstance().setBaseUrl(server.baseUrl());
        // The server mints the token for the demo account; it is stored under the session key in
        // SpUtils and as the accessToken of the UserManager user, which tearDown clears.
        String token = server.state.newToken(server.state.accounts.get(State.DEMO_LOGIN));
        SpUtils.putString(SessionConstants.loginSessionKey, token);
        UserManager.getInstance().setUser(new com.google.gson.Gson().fromJson("{\"accessToken\":\"" + token + "\"}", UserLorravan.class));
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, PermanentGridCreateFragment.Companion.newInstance()).commitNow();
        // Its second tab is the create board.
        ((NoScrollViewPager) activity.findViewById(R.id.vpGrid)).setCurrentItem(1);
        // The board's views exist only once the pager has built that page, so setUp waits for the
        // min-price field before any test runs.
        await(() -> activity.findViewById(R.id.etMinPrice) != null);
    }

    @After
    public void tearDown() throws Exception {
        UserManager.getInstance().clearUser();
        RetrofitClient.interceptors.remove("params");
        server.shutdown();
        System.clearProperty("lorravan.baseUrl");
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 200 rounds of a 50 ms sleep followed by a main-looper idle, about 10 seconds in
        // all; it sleeps before idling.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Has no message, so a timeout shows as a bare assertion failure.
        assertTrue(done.getAsBoolean());
    }

    private FragmentManager boardDialogs() {
        // The board sits two levels down: a top-level fragment's child manager holds
        // CreateGridBoardFragment, and the board's own child manager hosts the confirm dialog.
        for (Fragment host : activity.getSupportFragmentManager().getFragments()) {
            for (Fragment f : host.getChildFragmentManager().getFragments()) {
                if (f instanceof CreateGridBoardFragment) return f.getChildFragmentManager();
            }
        }
        // Fails the test when no board is found, instead of returning null.
        throw new AssertionError("no grid board");
    }

    private void fill(double low, double high) {
        ((EditText) activity.findViewById(R.id.etMinPrice)).setText(String.valueOf(low));
        ((EditText) activity.findViewById(R.id.etMaxPrice)).setText(String.valueOf(high));
        ((EditText) activity.findViewById(R.id.etGridNum)).setText("10");
        ((EditText) activity.findViewById(R.id.etGridMargin)).setText("1000");
        // Idling after typing lets any posted reactions to the text settle before create is
        // pressed; the second idle runs the click's posted work.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.tvCreate).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aGridFilledInTheFormIsCreatedAndListed() throws Exception {
        double price = server.state.coin("btc").price;
        // The form is filled only once the available amount reads something other than 0, which
        // the test takes as the balance having loaded.
        await(() -> !"0".equals(((TextView) activity.findViewById(R.id.tvGridAvailable)).getText().toString()));
        // The range brackets the server price by 10% either way, floored; at a price of 50000 that
        // is 45000 to 55000.
        fill(Math.floor(price * 0.9), Math.floor(price * 1.1));
        FragmentManager dialogs = boardDialogs();
        // The confirm dialog is looked up by tag in the board's child manager, and the test
        // creates the grid by pressing its OK button.
        await(() -> dialogs.findFragmentByTag("GridConfirmDialogFragment") != null);
        dialogs.findFragmentByTag("GridConfirmDialogFragment").requireView().findViewById(R.id.tvConfirmOk).performClick();
        // Waits for the dialog to close, then for the min-price field to empty.
        await(() -> dialogs.findFragmentByTag("GridConfirmDialogFragment") == null);
        // Created: the success page opens and the form is cleared for the next grid.
        await(() -> ((EditText) activity.findViewById(R.id.etMinPrice)).getText().toString().isEmpty());
        // getNextStartedActivity reads the last intent the activity started, which must be the
        // success page.
        assertEquals(CreateGridPolicySuccessActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRangeWhoseTopIsNotAboveItsBottomIsRefused() throws Exception {
        // The bottom, 70000, is above the top, 50000.
        fill(70000, 50000);
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.hyp_tiny_saas_grid_min_price_error)));
        // No confirm dialog was added, so the reversed range never reached the create step.
        assertNull(boardDialogs().findFragmentByTag("GridConfirmDialogFragment"));
    }
}
