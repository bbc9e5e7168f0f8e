/*
 * Drives the advanced take-profit/stop-loss dialog under Robolectric and checks what it passes
 * back when confirm is pressed. setUp builds the bean, shows the dialog in a bare FragmentActivity
 * and idles the main looper so its views exist. A replacement AppHelper records toasts into
 * messages, and the dialog's callback appends each result to results. Each test types prices into
 * the legs, clicks confirm, idles again, then reads both lists.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.spsl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import io.lorravan.contract.common.AppRuntime;
import io.lorravan.contract.common.bean.enumpkg.PermanentOrderTypeEnum;
import io.lorravan.contract.common.bean.spsl.TPSLAdvancedBean;
import io.lorravan.contract.sdk.tt.saas.AppHelper;
import io.lorravan.contract.sdk.tt.saas.LoginManager;
import io.lorravan.contract.sdk.tt.saas.R;
import kotlin.Pair;
import kotlin.Unit;

/** Advanced TP/SL on a resting long limit order at 50000: what the dialog hands back on confirm. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AdvancedTpslTest {
    /**
     * Toast texts shown during a test, in order; a refused confirm shows up as one entry here.
     */
    private final List<String> messages = new ArrayList<>();
    /**
     * Every bean the dialog passes to its confirm callback; an empty list after a click means
     * nothing was handed back.
     */
    private final List<TPSLAdvancedBean> results = new ArrayList<>();
    private CreateOrderSPSLAdvancedDialog dialog;

    @Before
    public void setUp() {
        AppRuntime.getInstance().init(RuntimeEnvironment.getApplication());
        LoginManager.setAppHelper(new AppHelper() {
            @Override
            public void showToast(String msg, int duration) {
                messages.add(msg);
            }
        });
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TPSLAdvancedBean bean = new TPSLAdvancedBean("btc", "usdt", 2, 10, 1,
                new Pair<>(PermanentOrderTypeEnum.LIMIT, 50000.0), 0.01, new Pair<>(50000.0, 50000.0));
        // The refusal test relies on this direction, since its 49000 take-profit sits below the
        // 50000 entry.
        bean.getOrderDirection().set(0);
        // The callback returns Unit.INSTANCE because it is a Kotlin function type called from
        // Java; the leading false is passed as it stands.
        dialog = new CreateOrderSPSLAdvancedDialog(false, result -> {
            results.add(result);
            return Unit.INSTANCE;
        });
        // Set before show, so the dialog already holds the bean when its views are created during
        // the idle below.
        dialog.setAdvancedBean(bean);
        dialog.show(activity.getSupportFragmentManager(), "tpsl");
        // Dialog fragments are committed through the main looper, so idling here is what makes
        // getBinding return inflated views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        // Restores a plain AppHelper so later tests' toasts do not land in this instance's list.
        LoginManager.setAppHelper(new AppHelper());
    }

    /**
     * Both legs contain a field with the same etPriceValue id, so the lookup has to start from the
     * leg's own view rather than the dialog root.
     */
    private void type(View leg, String text) {
        EditText price = leg.findViewById(R.id.etPriceValue);
        price.setText(text);
        // Idling runs anything the text change posted to the main looper before the next step
        // reads state.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void confirmHandsBackTheTakeProfitAndStopLossPrices() {
        type(dialog.getBinding().buyProfitLossView, "55000");
        type(dialog.getBinding().sellProfitLossView, "45000");
        dialog.getBinding().tvConfirm.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // One result only, carrying 55000 as take-profit and 45000 as stop-loss around the 50000
        // entry.
        assertEquals(1, results.size());
        assertEquals(55000, results.get(0).getTpPriceValue(), 0);
        assertEquals(45000, results.get(0).getSlPriceValue(), 0);
    }

    @Test
    public void aTakeProfitBelowTheEntryOfALongIsRefused() {
        type(dialog.getBinding().buyProfitLossView, "49000");
        dialog.getBinding().tvConfirm.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // With 49000 under the 50000 limit price, the callback never fires and a single toast is
        // shown instead.
        assertEquals(0, results.size());
        assertEquals(1, messages.size());
    }
}
