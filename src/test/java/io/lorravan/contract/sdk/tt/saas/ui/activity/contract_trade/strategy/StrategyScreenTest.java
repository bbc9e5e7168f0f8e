/*
 * Opens StrategyTradeActivity under Robolectric against a StandInServer and checks its tabs, the
 * AI strategy square and the details screen it starts. It also checks which tab is selected when a
 * logged-out user asks for the my-strategies tab. setUp routes Retrofit to the server, stores a
 * demo token under the session key and sets a UserManager user carrying that token. tearDown
 * destroys whichever activities were built, clears the user and shuts the server down. Network
 * results are awaited by alternating real sleeps with main-looper time.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.strategy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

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

import io.lorravan.contract.common.bean.UserLorravan;
import io.lorravan.contract.common.http.LocalTls;
import io.lorravan.contract.common.http.interceptor.CommonParamsInterceptor;
import io.lorravan.contract.common.http.request2.RetrofitClient;
import io.lorravan.contract.common.http.utils.SessionConstants;
import io.lorravan.contract.common.utlis.SpUtils;
import io.lorravan.contract.sdk.tt.saas.R;
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.strategy.event.StrategySwitchEvent;
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.strategy.viewmodel.StrategyTradeViewModel;
import io.lorravan.contract.user.UserManager;
import io.lorravan.server.StandInServer;
import io.lorravan.server.State;

/** The strategy screen as the Contract tab's Strategy link opens it: it settles, its tabs are labelled, the AI square lists strategies with details. */
@RunWith(RobolectricTestRunner.class)
public class StrategyScreenTest {
    private StandInServer server;
    private ActivityController<StrategyTradeActivity> screen;
    /**
     * Set only by the test that starts the details screen, which is why tearDown checks it for
     * null.
     */
    private ActivityController<AIFuncStrategyDetailsActivity> details;

    @Before
    public void setUp() throws Exception {
        server = new StandInServer(LocalTls.httpsServer()).start(0);
        System.setProperty("lorravan.baseUrl", server.baseUrl());
        RetrofitClient.interceptors.put("params", new CommonParamsInterceptor());
        RetrofitClient.getInstance().setBaseUrl(server.baseUrl());
        String token = server.state.newToken(server.state.accounts.get(State.DEMO_LOGIN));
        // The same token goes both to preferences under the session key and onto the user object
        // below.
        SpUtils.putString(SessionConstants.loginSessionKey, token);
        UserManager.getInstance().setUser(new com.google.gson.Gson().fromJson("{\"accessToken\":\"" + token + "\"}", UserLorravan.class));
    }

    @After
    public void tearDown() throws Exception {
        // The details screen is destroyed before the screen that launched it.
        if (details != null) details.pause().stop().destroy();
        if (screen != null) screen.pause().stop().destroy();
        UserManager.getInstance().clearUser();
        RetrofitClient.interceptors.remove("params");
        server.shutdown();
        System.clearProperty("lorravan.baseUrl");
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // At most 200 passes of a 50 ms sleep plus 50 ms of looper time, about ten seconds of real
        // time, before the assertion fails.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void theScreenSettlesWithLabelledTabsAndTheAiSquareListsStrategiesWithDetails() throws Exception {
        screen = Robolectric.buildActivity(StrategyTradeActivity.class).setup();
        StrategyTradeActivity activity = screen.get();
        // a layout pass no longer asks for another one: the main looper runs dry
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Nothing is left queued after a second of looper time.
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
        assertEquals(activity.getString(R.string.hyp_tiny_saas_futures_futuresgrid_bots7), ((TextView) activity.findViewById(R.id.titleText)).getText().toString());
        // Each of the four tab buttons must have a non-empty label.
        for (int id : new int[]{R.id.rb_strategy_trade, R.id.rb_strategy_create, R.id.rb_strategy_ai, R.id.rb_strategy_mine}) {
            assertFalse(((RadioButton) activity.findViewById(id)).getText().toString().isEmpty());
        }

        activity.findViewById(R.id.rb_strategy_ai).performClick();
        await(() -> activity.findViewById(R.id.rvStrategySquare) != null);
        RecyclerView square = activity.findViewById(R.id.rvStrategySquare);
        // More than one item is required before position 0 is clicked.
        await(() -> square.getAdapter() != null && square.getAdapter().getItemCount() > 1);
        // The list is measured and laid out at 1080 by 2000 by hand, so it creates the view
        // holders that findViewHolderForAdapterPosition can return.
        square.measure(0, 0);
        square.layout(0, 0, 1080, 2000);
        square.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Robolectric records the started intent instead of launching it, so the test builds the
        // details activity from that intent itself.
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(AIFuncStrategyDetailsActivity.class.getName(), open.getComponent().getClassName());
        details = Robolectric.buildActivity(AIFuncStrategyDetailsActivity.class, open).setup();
        // A ViewModelProvider on the details activity shares that activity's store, so it returns
        // the instance the activity uses.
        StrategyTradeViewModel vm = new ViewModelProvider(details.get()).get(StrategyTradeViewModel.class);
        await(() -> vm.getStrategyDetail().getValue() != null);
        // its figures are titled
        android.view.ViewGroup direction = details.get().findViewById(R.id.tvDirection);
        assertEquals(details.get().getString(R.string.hyp_tiny_saas_direction), ((TextView) direction.getChildAt(0)).getText().toString());
    }

    @Test
    public void openedOnMyStrategiesWhileLoggedOutItShowsTheTradeTab() throws Exception {
        // Clears the user set in setUp so the screen starts with no logged-in user.
        UserManager.getInstance().clearUser();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StrategyTradeActivity.class)
                .putExtra("strategySwitchEvent", new StrategySwitchEvent(3, null, null));
        screen = Robolectric.buildActivity(StrategyTradeActivity.class, intent).setup();
        StrategyTradeActivity activity = screen.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(R.id.rb_strategy_trade, ((RadioGroup) activity.findViewById(R.id.tabGroup)).getCheckedRadioButtonId());
        // The trade tab is checked and a fragment fills the strategy container.
        assertNotNull(activity.getSupportFragmentManager().findFragmentById(R.id.fl_strategy_container));
    }
}
