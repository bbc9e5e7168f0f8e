/*
 * Opens two strategy screens against the StandInServer and reads their generated bindings. setUp
 * starts the server, registers CommonParamsInterceptor on RetrofitClient under "params", points
 * the client at the server, and logs the demo account into both SpUtils and UserManager; tearDown
 * undoes each step and stops the server. Each test first creates a grid through
 * GridTradeViewModel, then opens a screen and waits until its bound views show that grid's data.
 * It ends by destroying the screen and letting pending frames run.
 */
package io.lorravan.contract.gen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import io.lorravan.contract.common.bean.GridCreatePolicyBean;
import io.lorravan.contract.common.bean.GridDirection;
import io.lorravan.contract.common.bean.UserLorravan;
import io.lorravan.contract.common.http.LocalTls;
import io.lorravan.contract.common.http.interceptor.CommonParamsInterceptor;
import io.lorravan.contract.common.http.request2.RetrofitClient;
import io.lorravan.contract.common.http.utils.SessionConstants;
import io.lorravan.contract.common.utlis.SpUtils;
import io.lorravan.contract.sdk.tt.saas.R;
import io.lorravan.contract.sdk.tt.saas.databinding.FragmentGridPositionInformationBinding;
import io.lorravan.contract.sdk.tt.saas.databinding.FragmentStrategyTradeBinding;
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.grid.order_details.GridPositionInformationFragment;
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.grid.order_details.GridStrategyDetailsActivity;
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.grid.viewmodel.GridTradeViewModel;
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.strategy.fragment.StrategyTradeFragment;
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.strategy.fragment.StrategyTradeHotFragment;
import io.lorravan.contract.user.UserManager;
import io.lorravan.server.StandInServer;
import io.lorravan.server.State;

/** Strategy screens whose generated bindings follow their view models: the strategy square and a running grid's position tab. */
@RunWith(RobolectricTestRunner.class)
public class StrategyScreenBindingTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = new StandInServer(LocalTls.httpsServer()).start(0);
        // The interceptor lives in RetrofitClient's static map, so tearDown has to remove it or it
        // stays in place for later tests.
        RetrofitClient.interceptors.put("params", new CommonParamsInterceptor());
        RetrofitClient.getInstance().setBaseUrl(server.baseUrl());
        // The token is minted straight from the server's account map for the demo login.
        String token = server.state.newToken(server.state.accounts.get(State.DEMO_LOGIN));
        SpUtils.putString(SessionConstants.loginSessionKey, token);
        // UserManager gets a user whose only filled field is the access token, parsed by Gson from
        // a one-field JSON object.
        UserManager.getInstance().setUser(new com.google.gson.Gson().fromJson("{\"accessToken\":\"" + token + "\"}", UserLorravan.class));
    }

    @After
    public void tearDown() throws Exception {
        UserManager.getInstance().clearUser();
        SpUtils.remove(SessionConstants.loginSessionKey);
        RetrofitClient.interceptors.remove("params");
        server.shutdown();
    }

    /**
     * Checks the condition up to 200 times, 50 ms apart with a looper idle each time (about 10 s),
     * then asserts it once more so that a timeout fails.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Lets the frames still asked for run, so no frame stays scheduled for the next test's screens. */
    private static void settle() {
        // Runs one second of main-looper time after a screen is destroyed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** A long 5X btc grid holding 100 USDT, created the way the grid form does. */
    private String createGrid() throws Exception {
        // A throwaway FragmentActivity serves only as the ViewModelStoreOwner for
        // GridTradeViewModel.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GridTradeViewModel grids = new ViewModelProvider(host).get(GridTradeViewModel.class);
        // The later assertions read these values back: leverage 5 as "5X", and margin 100.0 as
        // "100.0" on the square and "100.00" on the position tab.
        GridCreatePolicyBean bean = new GridCreatePolicyBean();
        bean.setInstrument("btc");
        bean.setDirectionId(GridDirection.LONG.getDirection());
        bean.setLeverage(5);
        bean.setLowestPrice(50000.0);
        bean.setHighestPrice(70000.0);
        bean.setGridNum(10);
        bean.setMargin(100.0);
        grids.createPolicy(bean);
        // createPolicy answers asynchronously through its LiveData; its non-null value is returned
        // as the policy id.
        await(() -> grids.getCreatePolicy().getValue() != null);
        return grids.getCreatePolicy().getValue();
    }

    @Test
    public void theStrategySquareShowsTheRunningMarginAndSwitchesTabsThroughItsBinding() throws Exception {
        createGrid();
        // StrategyTradeActivity adds the page to its container the same way
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        StrategyTradeFragment page = StrategyTradeFragment.newInstance();
        // commitNow attaches the fragment synchronously, so its view exists for getBinding on the
        // next line.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, page, "STRATEGY_TRADE").commitNow();
        FragmentStrategyTradeBinding binding = DataBindingUtil.getBinding(page.requireView());
        // The grid's 100.0 margin appearing in textViewOne is the sign that the square's data has
        // arrived and been bound.
        await(() -> "100.0".equals(binding.textViewOne.getText().toString()));
        binding.executePendingBindings();

        // the second tab's label: its generated click callback selects the hot symbols list, and
        // the view model's observable tab index recolours the labels through the binding
        binding.textViewTen.performClick();
        // Idling lets the click's work run; executePendingBindings then applies the view model's
        // new tab index to the labels.
        shadowOf(Looper.getMainLooper()).idle();
        binding.executePendingBindings();
        assertTrue(binding.getViewModel().getCurrentFragment() instanceof StrategyTradeHotFragment);
        // After the hot tab is chosen, textViewTen takes the day/night main text colour and
        // textViewNine the grey one.
        assertEquals(host.get().getColor(R.color.hyp_tiny_saas_daynight_333333_ffffff), binding.textViewTen.getCurrentTextColor());
        assertEquals(host.get().getColor(R.color.hyp_tiny_saas_color_888c95), binding.textViewNine.getCurrentTextColor());
        // The host is destroyed and settled so that no frame scheduled by this screen runs during
        // the next test.
        host.pause().stop().destroy();
        settle();
    }

    @Test
    public void aRunningGridsPositionTabShowsItsPosition() throws Exception {
        String id = createGrid();
        // as the running grids list opens a grid's details
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GridStrategyDetailsActivity.class)
                .putExtra("policyId", id).putExtra("isRunning", true).putExtra("contractSymbol", "btcusdt");
        ActivityController<GridStrategyDetailsActivity> screen = Robolectric.buildActivity(GridStrategyDetailsActivity.class, intent).setup();
        // A one-element array lets the lambda store the binding it finds, since lambdas capture
        // only effectively final locals.
        FragmentGridPositionInformationBinding[] tab = {null};
        await(() -> {
            for (Fragment f : screen.get().getSupportFragmentManager().getFragments()) {
                // The fragment list is rescanned on every poll, and the binding is taken only once
                // the tab's view exists.
                if (f instanceof GridPositionInformationFragment && f.getView() != null) tab[0] = DataBindingUtil.getBinding(f.getView());
            }
            // The tab counts as loaded once its symbol view shows "BTCUSDT".
            return tab[0] != null && "BTCUSDT".equals(tab[0].symbolView.getText().toString());
        });
        assertEquals("5X", tab[0].labelView.getText().toString());
        assertEquals("100.00", tab[0].marginView.getText().toString());
        assertEquals("Running", tab[0].statusView.getText().toString());
        // the screen's own header reads label/value; the values it never fills are not laid out
        assertEquals("Run time", ((TextView) screen.get().findViewById(R.id.grid_details_l_run)).getText().toString());
        // tvValueOne is one of the header values the screen leaves unfilled, so it is GONE.
        assertEquals(View.GONE, screen.get().findViewById(R.id.tvValueOne).getVisibility());
        screen.pause().stop().destroy();
        settle();
    }
}
