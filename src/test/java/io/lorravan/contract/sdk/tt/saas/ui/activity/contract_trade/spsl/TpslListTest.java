/*
 * Exercises the TP/SL list dialog of an open position end to end against a StandInServer over
 * local TLS. setUp points the system property, Retrofit and HttpRequestClient at the server, logs
 * the demo account in with a freshly issued token, opens a real long position through the trade
 * endpoint and mirrors it into a UserPositionsBean. Tests add orders with submit, open
 * EditOrderTPSLListAdvancedDialog, act on its first row or form, then poll with await until the
 * view model's order list or the captured toasts show the expected outcome.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.spsl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.google.gson.Gson;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.BooleanSupplier;

import io.lorravan.contract.common.AppRuntime;
import io.lorravan.contract.common.bean.UserInfo;
import io.lorravan.contract.common.bean.all.LorravanUserUsableBalances.UserPositionsBean;
import io.lorravan.contract.common.bean.all.PermanentProfitLossBean;
import io.lorravan.contract.common.http.LocalTls;
import io.lorravan.contract.common.http.interceptor.CommonParamsInterceptor;
import io.lorravan.contract.common.http.request1.HttpRequestHelper;
import io.lorravan.contract.common.http.request1.HttpRequestClient;
import io.lorravan.contract.common.http.request1.ResponseCallback;
import io.lorravan.contract.common.http.request2.RetrofitClient;
import io.lorravan.contract.sdk.tt.saas.AppHelper;
import io.lorravan.contract.sdk.tt.saas.LoginManager;
import io.lorravan.contract.sdk.tt.saas.R;
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.profitloss.PermanentProfitLossViewModel;
import io.lorravan.server.StandInServer;
import io.lorravan.server.State;
import okhttp3.Call;

/** The TP/SL list of a long btc position: its fixed-quantity orders listed, modified and cancelled. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TpslListTest {
    /**
     * Toast texts captured from the UI; await also prints them in its timeout message.
     */
    private final List<String> messages = new ArrayList<>();
    private StandInServer server;
    private ActivityController<FragmentActivity> controller;
    private FragmentActivity activity;
    private PermanentProfitLossViewModel viewModel;
    private UserPositionsBean position;
    /**
     * The server's btc price at setUp, used as the position's open price and as the base for every
     * TP/SL price the tests send.
     */
    private double price;

    @Before
    public void setUp() throws Exception {
        AppRuntime.getInstance().init(RuntimeEnvironment.getApplication());
        // Port 0 is the usual request for any free port; baseUrl reports the address actually
        // bound.
        server = new StandInServer(LocalTls.httpsServer()).start(0);
        System.setProperty("lorravan.baseUrl", server.baseUrl());
        // Both HTTP stacks get the common-params interceptor under the same key, so tearDown can
        // remove it by that key.
        RetrofitClient.interceptors.put("params", new CommonParamsInterceptor());
        HttpRequestClient.interceptors.put("params", new CommonParamsInterceptor());
        RetrofitClient.getInstance().setBaseUrl(server.baseUrl());
        io.lorravan.login.LoginManager session = io.lorravan.login.LoginManager.getInstance();
        session.init(RuntimeEnvironment.getApplication());
        State.Account demo = server.state.accounts.get(State.DEMO_LOGIN);
        // The token is issued for the demo account and wrapped in a UserInfo parsed from JSON, so
        // later requests carry credentials the server issued.
        session.onLoginSuccess(new Gson().fromJson("{\"accessToken\":\"" + server.state.newToken(demo) + "\"}", UserInfo.class));
        LoginManager.setAppHelper(new AppHelper() {
            @Override
            public void showToast(String msg, int duration) {
                messages.add(msg);
            }
        });
        price = server.state.coin("btc").price;
        Map<String, String> open = new TreeMap<>();
        open.put("direction", "long");
        open.put("leverage", "10");
        open.put("quantity", "0.01");
        open.put("positionType", "execute");
        position = new UserPositionsBean();
        // The open call's JSON response carries the new position id as a string under data;
        // parsing it gives the id the TP/SL endpoints are keyed on.
        position.setId(Long.parseLong(JsonParser.parseString(submit("v1/cfd/trade/btc/open", open))
                .getAsJsonObject().get("data").getAsString()));
        position.setInstrument("btc");
        position.setDirection("long");
        position.setLeverage(10);
        position.setOpenPrice(price);
        position.setBaseSize(0.01);
        // Quantity is in lots: the 0.01 base size divided by the coin's lot size, rounded; a lot
        // size of 0.001, for example, would give 10.
        position.setQuantity(Math.round(0.01 / server.state.coin("btc").oneLotSize));
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        activity = controller.get();
        // Scoped to the activity under an explicit key; the tests read the order list and the
        // usable amount from this instance.
        viewModel = ViewModelProviders.of(activity).get("permanent_profit_loss", PermanentProfitLossViewModel.class);
    }

    @After
    public void tearDown() throws Exception {
        // Teardown runs in reverse of setUp: activity first, then interceptors, toast helper,
        // server and finally the base-url property.
        controller.pause().stop().destroy();
        RetrofitClient.interceptors.remove("params");
        HttpRequestClient.interceptors.remove("params");
        LoginManager.setAppHelper(new AppHelper());
        server.shutdown();
        System.clearProperty("lorravan.baseUrl");
    }

    private void await(BooleanSupplier done) throws InterruptedException {
        // Polls up to 2000 times; each pass advances the main looper's clock by 100 ms so posted
        // delays fire, then sleeps 10 ms of real time so network threads can deliver.
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        // On timeout the message lists the toasts and current orders; orders() is skipped while
        // viewModel is still null, as during setUp's submit call.
        assertTrue("timed out " + messages + " " + (viewModel == null ? "" : orders()), done.getAsBoolean());
    }

    private String submit(String url, Map<String, String> params) throws InterruptedException {
        // A one-slot array lets the anonymous callback store a result that the enclosing method
        // can read.
        String[] answer = new String[1];
        ResponseCallback callback = new ResponseCallback() {
            @Override
            public void onSuccess(String respContent) { answer[0] = respContent; }

            @Override
            public void onFailure(Call call, IOException e) { answer[0] = "failed"; }
        };
        HttpRequestHelper.getInstance().submitSimple(url, params, false, callback);
        await(() -> answer[0] != null);
        return answer[0];
    }

    /** A fixed-quantity ("2") order on the position with a take-profit 10% above the price. */
    private void addPartOrder(double quantity) throws InterruptedException {
        Map<String, String> add = new TreeMap<>();
        add.put("positionId", String.valueOf(position.getId()));
        add.put("stopType", "2");
        add.put("quantity", String.valueOf(quantity));
        // With a price of 50000 this gives a take-profit of roughly 55000, above the long's entry.
        add.put("stopProfitWorkingPrice", String.valueOf(price * 1.1));
        submit("v1/cfd/stop/profit/loss/add", add);
    }

    private List<PermanentProfitLossBean> orders() {
        List<PermanentProfitLossBean> list = viewModel.getProfitLossList().getValue();
        // A null LiveData value becomes an empty list, so callers can use isEmpty or size without
        // a null check.
        return list == null ? new ArrayList<>() : list;
    }

    /** Opens the list as the position's TP/SL button would, on the fixed-quantity page. */
    private EditOrderTPSLListAdvancedDialog openList() throws InterruptedException {
        // Opened on page "2"; the whole-position test passes "1" and looks for fragment f1 instead
        // of f0.
        EditOrderTPSLListAdvancedDialog dialog = new EditOrderTPSLListAdvancedDialog(position.getId(), "2");
        dialog.setTPSLBean(position, "1000");
        dialog.show(activity.getSupportFragmentManager(), "tpsl");
        // Waits for both the view model's orders and a bindable first row, so callers can use
        // row() right away.
        await(() -> !orders().isEmpty() && row() != null);
        return dialog;
    }

    private OrderPartSPSLListFragment page() {
        // Looks up the first page, tagged f0, in the list dialog's child fragment manager; the
        // cast expects that page to be the fixed-quantity list.
        return (OrderPartSPSLListFragment) activity.getSupportFragmentManager().findFragmentByTag("tpsl").getChildFragmentManager().findFragmentByTag("f0");
    }

    /** The first order's row, as the page's adapter makes and binds it. */
    private OrderPartSPSLViewHolder row() {
        OrderPartSPSLListFragment page = page();
        // Returns null until the page has a view and its adapter has data, which lets await poll
        // on this method.
        if (page == null || page.getView() == null || page.getAdapter().getData().isEmpty()) return null;
        // A fresh holder is created and bound instead of being found in the RecyclerView, so no
        // layout pass is needed; view type 0 is passed as it stands.
        OrderPartSPSLViewHolder row = page.getAdapter().createViewHolder(page.getBinding().recyclerView, 0);
        // Binding at the header count targets the first data item, after any header rows.
        page.getAdapter().bindViewHolder(row, page.getAdapter().getHeaderLayoutCount());
        return row;
    }

    @Test
    public void listsThePositionsFixedQuantityOrders() throws Exception {
        addPartOrder(1);
        openList();
        assertEquals(1, page().getAdapter().getData().size());
        // The row shows the symbol upper-cased with the quote currency, so btc appears as BTCUSDT.
        assertEquals("BTCUSDT", row().getBinding().symbolText.getText().toString());
    }

    @Test
    public void modifyingAnOrderSendsItsNewTakeProfit() throws Exception {
        addPartOrder(1);
        EditOrderTPSLListAdvancedDialog dialog = openList();
        // 1.2 times the price, rounded to a whole number, so the equality check in await compares
        // exact values; 50000 would give 60000.
        long target = Math.round(price * 1.2);
        row().getBinding().modifyButton.performClick();
        // The edit dialog is added to the list dialog's child manager, so await polls there until
        // the click's transaction has run.
        await(() -> dialog.getChildFragmentManager().findFragmentByTag("EditOrderTPSLSimpleAdvancedDialog") != null);
        EditOrderTPSLSimpleAdvancedDialog edit = (EditOrderTPSLSimpleAdvancedDialog)
                dialog.getChildFragmentManager().findFragmentByTag("EditOrderTPSLSimpleAdvancedDialog");
        await(() -> edit.getView() != null);
        ((EditText) edit.getBinding().tpslView.findViewById(R.id.tpView).findViewById(R.id.etPriceValue)).setText(String.valueOf(target));
        edit.getBinding().tpslView.findViewById(R.id.tvConfirm).performClick();
        // Success shows in the view model: still one order, now carrying the new working price.
        await(() -> orders().size() == 1 && orders().get(0).getStopProfitWorkingPrice() == target);
    }

    @Test
    public void cancellingAnOrderEmptiesTheList() throws Exception {
        addPartOrder(1);
        openList();
        row().getBinding().revokeButton.performClick();
        // Revoking leaves the refreshed list empty, and the revocation text appears among the
        // toasts.
        await(() -> orders().isEmpty());
        assertTrue(messages.contains(activity.getString(R.string.hyp_tiny_saas_perpetual_revocation)));
    }

    @Test
    public void aFixedQuantityAddWithNoQuantityLeftIsRefused() throws Exception {
        // An order for the position's whole lot quantity leaves no fixed quantity for another
        // order.
        addPartOrder(position.getQuantity());
        openList();
        // Waits until the usable amount has arrived before pressing add, so the refusal reflects
        // the loaded amount.
        await(() -> viewModel.getPartTpSlUsable().getValue() != null);
        page().getView().findViewById(R.id.tvAddContinue).performClick();
        await(() -> !messages.isEmpty());
        assertEquals(activity.getString(R.string.hyp_tiny_saas_tpsl_list_tip2), messages.get(0));
    }

    @Test
    public void aStopLossAboveTheLongsPriceIsNotSent() throws Exception {
        addPartOrder(1);
        EditOrderTPSLListAdvancedDialog dialog = openList();
        row().getBinding().modifyButton.performClick();
        await(() -> dialog.getChildFragmentManager().findFragmentByTag("EditOrderTPSLSimpleAdvancedDialog") != null);
        EditOrderTPSLSimpleAdvancedDialog edit = (EditOrderTPSLSimpleAdvancedDialog)
                dialog.getChildFragmentManager().findFragmentByTag("EditOrderTPSLSimpleAdvancedDialog");
        await(() -> edit.getView() != null);
        ((EditText) edit.getBinding().tpslView.findViewById(R.id.slView).findViewById(R.id.etPriceValue)).setText(String.valueOf(Math.round(price * 2)));
        edit.getBinding().tpslView.findViewById(R.id.tvConfirm).performClick();
        await(() -> !messages.isEmpty());
        // The edit dialog stays added and the stored stop-loss remains 0.0, showing nothing was
        // sent to the server.
        assertTrue(edit.isAdded());
        assertEquals(0.0, orders().get(0).getStopLossWorkingPrice(), 0);
    }

    @Test
    public void aPositionWithoutTpslGetsTheFormAndItsConfirmAddsAWholePositionOrder() throws Exception {
        // Opened on page "1" with no orders yet, so the whole-position page shows its empty view,
        // which holds the form.
        EditOrderTPSLListAdvancedDialog dialog = new EditOrderTPSLListAdvancedDialog(position.getId(), "1");
        dialog.setTPSLBean(position, "1000");
        dialog.show(activity.getSupportFragmentManager(), "tpsl");
        // Polls for f1 to exist and have a view, because the page is created only after the dialog
        // is added.
        await(() -> dialog.isAdded() && dialog.getChildFragmentManager().findFragmentByTag("f1") != null
                && ((OrderAllSPSLListFragment) dialog.getChildFragmentManager().findFragmentByTag("f1")).getView() != null);
        View form = ((OrderAllSPSLListFragment) dialog.getChildFragmentManager().findFragmentByTag("f1"))
                .getAdapter().getEmptyView().findViewById(R.id.tpslEditLayout);
        assertEquals(View.VISIBLE, form.getVisibility());
        // Take-profit is checked against the app's latest price, which an earlier test's feed may have left higher.
        Double latest = io.lorravan.contract.manager.CoinConfigManager.INSTANCE.getLatestPrice("btc");
        // For example, a price of 50000 and a latest price of 52000 give a take-profit of 57200.
        long takeProfit = Math.round(Math.max(price, latest == null ? 0 : latest) * 1.1);
        ((EditText) form.findViewById(R.id.tpView).findViewById(R.id.etPriceValue)).setText(String.valueOf(takeProfit));
        form.findViewById(R.id.tvConfirm).performClick();
        // The dialog closes once the order is accepted; only then is the list fetched again by
        // position id.
        await(() -> !dialog.isAdded());
        viewModel.getProfitLossByPositionId(position.getId());
        await(() -> !orders().isEmpty());
        // The new order has stop type "1", the whole-position kind, at the take-profit that was
        // typed.
        assertEquals("1", orders().get(0).getStopType());
        assertEquals(takeProfit, orders().get(0).getStopProfitWorkingPrice(), 0);
    }
}
