package io.lorravan.contract.ui.activity.rmex_mycenter.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.function.BooleanSupplier;

import io.lorravan.contract.R;
import io.lorravan.contract.common.bean.AddressBean;
import io.lorravan.contract.common.http.LocalTls;
import io.lorravan.contract.common.http.utils.SessionConstants;
import io.lorravan.contract.common.utlis.SpUtils;
import io.lorravan.contract.user.UserManager;
import io.lorravan.contract.common.bean.UserLorravan;
import io.lorravan.server.StandInServer;
import io.lorravan.server.State;

/** The withdraw address book (choose, delete) against the stand-in server, logged in as the demo user. */
@RunWith(RobolectricTestRunner.class)
public class AddressBookTest {
    private static final String ADDRESS = "0x52908400098527886E0F7030069857D2E4169EE7";
    private StandInServer server;
    /**
     * The server's live map from address to remark; deletions by the app show up here, which the
     * delete test checks.
     */
    private Map<String, String> book;

    @Before
    public void setUp() throws Exception {
        server = new StandInServer(LocalTls.httpsServer()).start(0);
        System.setProperty("lorravan.baseUrl", server.baseUrl());
        State.Account demo = server.state.accounts.get(State.DEMO_LOGIN);
        String token = server.state.newToken(demo);
        SpUtils.putString(SessionConstants.loginSessionKey, token);
        UserManager.getInstance().setUser(new com.google.gson.Gson().fromJson("{\"accessToken\":\"" + token + "\"}", UserLorravan.class));
        book = server.assets.book(demo, "usdt/usdt");
        book.put(ADDRESS, "cold wallet");
    }

    @After
    public void tearDown() throws Exception {
        UserManager.getInstance().clearUser();
        server.shutdown();
        System.clearProperty("lorravan.baseUrl");
    }

    /**
     * Up to 200 polls of 50 ms, about 10 seconds, each running pending main-thread callbacks; the
     * final assert fails on timeout.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * A RecyclerView creates no view holders until it is measured and laid out, so
     * findViewHolderForAdapterPosition would return null. Laying it out at 1080x1920 on every call
     * also picks up rows added since the last poll.
     */
    private static RecyclerView list(Activity a) {
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    @Test
    public void chooserListsTheSavedAddressesAndReturnsTheTappedOne() throws Exception {
        // bizName and coinCode both "usdt" select the same book seeded in setUp.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddressChooseActivity.class)
                .putExtra("bizName", "usdt").putExtra("coinCode", "usdt");
        AddressChooseActivity activity = Robolectric.buildActivity(AddressChooseActivity.class, intent).setup().get();
        await(() -> list(activity).getAdapter().getItemCount() == 1);

        list(activity).findViewHolderForAdapterPosition(0).itemView.performClick();

        // A tap in the chooser finishes at once with RESULT_OK; the chosen entry comes back as the
        // parcelable "addressBean" extra.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        AddressBean chosen = shadowOf(activity).getResultIntent().getParcelableExtra("addressBean");
        assertEquals(ADDRESS, chosen.getAddress());
        assertEquals("cold wallet", chosen.getRemark());
    }

    @Test
    public void managerDeletesTheTappedAddressAndReloadsTheList() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddressManageActivity.class)
                .putExtra("bizName", "usdt").putExtra("coinCode", "usdt");
        AddressManageActivity activity = Robolectric.buildActivity(AddressManageActivity.class, intent).setup().get();
        await(() -> list(activity).getAdapter().getItemCount() == 1);

        // Here the tap deletes the entry, with no confirmation step in between, and the list then
        // reloads from the server.
        list(activity).findViewHolderForAdapterPosition(0).itemView.performClick();

        await(() -> list(activity).getAdapter().getItemCount() == 0);
        assertTrue(book.isEmpty());
        // Unlike the chooser, the manager stays open after a delete.
        assertTrue(!activity.isFinishing());
    }
}
