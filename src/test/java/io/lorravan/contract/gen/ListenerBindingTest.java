/*
 * Drives a spot-order round trip against the StandInServer. setUp starts the server over local
 * TLS, points RetrofitClient at it and stores a demo-account session token in SpUtils; tearDown
 * removes the token and stops the server. The test places a limit buy, fetches the open orders and
 * binds the first into an item_spot_plan row together with the trade view model. It then clicks
 * the row's button and expects the cancelled id to match and the refreshed open list to be empty.
 */
package io.lorravan.contract.gen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.LayoutInflater;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LiveData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.lorravan.contract.R;
import io.lorravan.contract.common.bean.all.SpotEntrustBean;
import io.lorravan.contract.common.http.LocalTls;
import io.lorravan.contract.common.http.request2.RetrofitClient;
import io.lorravan.contract.common.http.utils.SessionConstants;
import io.lorravan.contract.common.utlis.SpUtils;
import io.lorravan.contract.sdk.tt.saas.databinding.ItemSpotPlanBinding;
import io.lorravan.contract.sdk.tt.saas.ui.activity.spot.entrust.SpotEntrustItemViewModel;
import io.lorravan.contract.sdk.tt.saas.ui.activity.spot.viewmodel.SpotTradeViewModel;
import io.lorravan.server.StandInServer;
import io.lorravan.server.State;

/** A binding's generated click callback (PositionClickListener) reaching its view model: the spot order row's cancel button. */
@RunWith(RobolectricTestRunner.class)
public class ListenerBindingTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // start(0) lets the server take a free port, which baseUrl then carries.
        server = new StandInServer(LocalTls.httpsServer()).start(0);
        RetrofitClient.getInstance().setBaseUrl(server.baseUrl());
        State st = server.state;
        // The token is minted from the server's own state after its password check for the demo
        // credentials, so requests carry a valid session without a login screen.
        SpUtils.putString(SessionConstants.loginSessionKey, st.newToken(st.checkPassword(State.DEMO_LOGIN, State.DEMO_PASSWORD)));
    }

    @After
    public void tearDown() throws Exception {
        SpUtils.remove(SessionConstants.loginSessionKey);
        server.shutdown();
    }

    /**
     * Polls until the LiveData holds a non-null value, idling the main looper each pass so posted
     * values land, and fails after 10 s. Null counts as not yet arrived, so a reused LiveData must
     * be cleared before waiting on it again.
     */
    private static <T> T await(LiveData<T> live) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (live.getValue() == null) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return live.getValue();
    }

    @Test
    public void theCancelButtonOfAnOpenOrderRowCancelsThatOrder() throws Exception {
        SpotTradeViewModel vm = new SpotTradeViewModel();
        // A 0.01 btcusdt limit buy at 60000 leaves an open order for the row to cancel.
        vm.spotBuy("LIMIT", "BASE", "btcusdt", null, "60000", "0.01");
        assertTrue(await(vm.getBuyLiveData()));
        vm.requestCurrentEntrust(20, 1, null, null, null, null, null, null);
        SpotEntrustBean order = await(vm.getCurrentEntrustLiveData()).getOrders().getRows().get(0);

        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        ItemSpotPlanBinding row = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_spot_plan, null, false);
        SpotEntrustItemViewModel item = new SpotEntrustItemViewModel(context, order);
        // Puts the row item in its cancellable state before the binding reads it.
        item.setCancelVisible(true);
        row.setPlanItem(item);
        // The row's generated click callback calls into this view model, so the view model is set
        // before executePendingBindings wires the listeners.
        row.setViewModel(vm);
        row.executePendingBindings();
        row.submitButton.performClick();

        assertEquals(order.getId(), await(vm.getCancelEntrustLiveData()));
        // Clearing the value makes await wait for the refreshed list instead of returning the
        // earlier one.
        vm.getCurrentEntrustLiveData().setValue(null);
        vm.requestCurrentEntrust(20, 1, null, null, null, null, null, null);
        assertTrue(await(vm.getCurrentEntrustLiveData()).getOrders().getRows().isEmpty());
    }
}
