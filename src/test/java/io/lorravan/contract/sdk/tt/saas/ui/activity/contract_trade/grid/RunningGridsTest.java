package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.grid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import io.lorravan.contract.common.bean.GridCreatePolicyBean;
import io.lorravan.contract.common.event.PositionChangeScoketEvent;
import io.lorravan.contract.common.http.LocalTls;
import io.lorravan.contract.common.http.interceptor.CommonParamsInterceptor;
import io.lorravan.contract.common.http.request2.RetrofitClient;
import io.lorravan.contract.sdk.tt.saas.R;
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.grid.history.GridHistoryPolicyFragment;
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.grid.viewmodel.GridTradeViewModel;
import io.lorravan.server.StandInServer;
import io.lorravan.server.State;
import io.lorravan.contract.common.bean.UserLorravan;
import io.lorravan.contract.common.http.utils.SessionConstants;
import io.lorravan.contract.common.utlis.SpUtils;
import io.lorravan.contract.user.UserManager;
import kotlin.Unit;

/** A contract grid created through the grid view model shows up among the running grids; its TP/SL stops it; the history lists it once. */
@RunWith(RobolectricTestRunner.class)
public class RunningGridsTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = new StandInServer(LocalTls.httpsServer()).start(0);
        System.setProperty("lorravan.baseUrl", server.baseUrl());
        RetrofitClient.interceptors.put("params", new CommonParamsInterceptor());
        RetrofitClient.getInstance().setBaseUrl(server.baseUrl());
        String token = server.state.newToken(server.state.accounts.get(State.DEMO_LOGIN));
        SpUtils.putString(SessionConstants.loginSessionKey, token);
        UserManager.getInstance().setUser(new com.google.gson.Gson().fromJson("{\"accessToken\":\"" + token + "\"}", UserLorravan.class));
    }

    @After
    public void tearDown() throws Exception {
        UserManager.getInstance().clearUser();
        RetrofitClient.interceptors.remove("params");
        server.shutdown();
        System.clearProperty("lorravan.baseUrl");
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void aCreatedGridIsListedAsRunningAndCounted() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CurrentGridPolicyFragment page = new CurrentGridPolicyFragment();
        int[] count = {-1};
        page.setOnCountChangedListener(n -> {
            count[0] = n;
            return Unit.INSTANCE;
        });
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        await(() -> count[0] == 0);

        GridTradeViewModel grids = new ViewModelProvider(activity).get(GridTradeViewModel.class);
        GridCreatePolicyBean bean = new GridCreatePolicyBean();
        bean.setInstrument("btc");
        bean.setLeverage(5);
        bean.setLowestPrice(50000.0);
        bean.setHighestPrice(70000.0);
        bean.setGridNum(10);
        bean.setMargin(100.0);
        grids.createPolicy(bean);
        await(() -> grids.getCreatePolicy().getValue() != null);

        // A position change makes the page reload the running grids.
        EventBus.getDefault().post(new PositionChangeScoketEvent());
        await(() -> count[0] == 1);
        // The row is bound as in the grid lists (GridPolicyHolder): pair, margin and actions.
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        android.view.View row = list.findViewHolderForAdapterPosition(0).itemView;
        String pair = ((TextView) row.findViewById(R.id.tvContractName)).getText().toString();
        assertTrue(pair, pair.startsWith("BTC/USDT"));
        assertEquals(android.view.View.VISIBLE, row.findViewById(R.id.tvAdjustMargin).getVisibility());
        // its values read label/value: the margin's label sits just left of it on its line
        android.view.View label = row.findViewById(R.id.grid_row_l_margin), margin = row.findViewById(R.id.grid_row_b9);
        assertEquals(label.getTop(), margin.getTop());
        assertTrue(label.getRight() < margin.getLeft());

        // the row's TP/SL dialog sends the change for its grid (the grid's settleAndFeeVO.gridId)
        row.findViewById(R.id.tvTpsl).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        androidx.fragment.app.DialogFragment tpsl = (androidx.fragment.app.DialogFragment)
                page.getChildFragmentManager().findFragmentByTag("GridTPSLDialogFragment");
        // a take profit inside the grid's range is refused: its tip shows and nothing is sent
        ((TextView) tpsl.requireView().findViewById(R.id.etTpPrice)).setText("65000");
        tpsl.requireView().findViewById(R.id.tvSure).performClick();
        assertEquals(android.view.View.VISIBLE, tpsl.requireView().findViewById(R.id.tvTpPriceTip).getVisibility());
        assertTrue(tpsl.isAdded());
        ((TextView) tpsl.requireView().findViewById(R.id.etTpPrice)).setText("80000");
        ((TextView) tpsl.requireView().findViewById(R.id.etSlPrice)).setText("40000");
        tpsl.requireView().findViewById(R.id.tvSure).performClick();
        await(() -> grids.getStopProfitChange().getValue() != null);

        // the market reaches the take profit: the grid stops and leaves the running grids
        server.state.coin("btc").price = 85000;
        EventBus.getDefault().post(new PositionChangeScoketEvent());
        await(() -> count[0] == 0);

        // the history lists the stopped grid once, though page 1 is answered again (it loads on opening and on the
        // TP/SL change's result; the second reply comes after the first has moved the page on)
        GridHistoryPolicyFragment history = new GridHistoryPolicyFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, history).commitNow();
        await(() -> history.getAdapter().getData().size() == 1);
        grids.getGridHistoryPolicyList().setValue(grids.getGridHistoryPolicyList().getValue());
        assertEquals(1, history.getAdapter().getData().size());
    }
}
