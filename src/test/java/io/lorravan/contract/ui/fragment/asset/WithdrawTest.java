/*
 * Walks the withdraw flow end to end for a verified login: the security check dialog, setting a
 * fund password, the form's amount checks, the e-mail code check, and the history with its detail.
 * The helpers set the pace. tap waits 410 ms before each click. type sets text and drains the main
 * looper. next waits for a started screen. passCodeCheck reads the code that the server put in its
 * outbox. withdrawForm assumes the check passes, so the first test sets the fund password through
 * the UI before calling it, and the second writes user.assetPwd directly.
 */
package io.lorravan.contract.ui.fragment.asset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.math.BigDecimal;

import io.lorravan.contract.R;
import io.lorravan.contract.ui.activity.main.LorravanMainActivity;
import io.lorravan.contract.ui.activity.rmex_assets.history.WithdrawDetailsActivity;
import io.lorravan.contract.ui.activity.rmex_assets.withdrawal.WithdrawalActivity;
import io.lorravan.contract.view.CommonHeaderView;
import io.lorravan.server.AssetsRoutes;
import io.lorravan.server.State;

/** Withdrawing from the overview: the security check, the withdraw form, the history and its detail. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class WithdrawTest {
    /**
     * The address typed on the form and expected back, character for character, on the
     * withdrawal's detail.
     */
    private static final String ADDRESS = "0x52908400098527886E0F7030069857D2E4169EE7";
    private AssetTabStart start;
    private State.Account user;

    @Before
    public void setUp() throws Exception {
        // Built with the verified login rather than the demo one, so the security check shows the
        // identity as Verified.
        start = new AssetTabStart(AssetsRoutes.VERIFIED_LOGIN);
        // Server-side account whose fund password and balance the assertions read.
        user = start.server.state.accounts.get(AssetsRoutes.VERIFIED_LOGIN);
    }

    @After
    public void tearDown() throws Exception {
        if (start != null) start.close();
    }

    @Test
    public void aVerifiedUserSetsAFundPasswordThenWithdrawsAndFindsItInTheHistory() throws Exception {
        LorravanMainActivity main = start.assetsTab();
        AssetOverviewFragment overview = AssetTabStart.page(main, AssetOverviewFragment.class);
        // the accounts holding nothing are listed with 0
        AssetTabStart.await(() -> "0.00".contentEquals(((TextView) main.findViewById(R.id.tvSpotAccountValue)).getText()));
        // no fund password yet: the security check lists it as the step still to do
        tap(main.findViewById(R.id.llWithdraw));
        // The dialog is added to the overview's child fragment manager under this tag, which is
        // how the test finds it.
        AssetTabStart.await(() -> overview.getChildFragmentManager().findFragmentByTag("OTCSecurityCheckDialog") != null);
        Fragment check = overview.getChildFragmentManager().findFragmentByTag("OTCSecurityCheckDialog");
        // Lets the dialog fill its status rows before they are read.
        AssetTabStart.idle(200);
        assertEquals("Verified", ((TextView) check.requireView().findViewById(R.id.tvIdentityStatus)).getText().toString());
        tap(check.requireView().findViewById(R.id.llAssetPwd));
        Activity setPwd = next();
        type(setPwd.findViewById(R.id.ptPwd), "Fund2468");
        type(setPwd.findViewById(R.id.ptPwd2), "Fund2468");
        tap(setPwd.findViewById(R.id.tvConfirm));
        // Confirming the password leads to a code-check screen; only after that passes does the
        // server store the password.
        passCodeCheck(next());
        // The server keeps the password as typed.
        AssetTabStart.await(() -> "Fund2468".equals(user.assetPwd));

        Activity form = withdrawForm(main);
        // more than the balance is refused on the form
        EditText amount = form.findViewById(R.id.et_amount);
        type(form.findViewById(R.id.et_address), ADDRESS);
        type(amount, "2500");
        // 2500 exceeds the 2000 USDT balance (1900 + 100), so next stays disabled.
        assertFalse(form.findViewById(R.id.btn_next).isEnabled());
        type(amount, "100");
        assertTrue(form.findViewById(R.id.btn_next).isEnabled());
        tap(form.findViewById(R.id.btn_next));
        Activity verify = next();
        passCodeCheck(verify);
        // Robolectric does not hand a finished screen's result back by itself, so the code-check
        // result is delivered to the form here.
        shadowOf(form).receiveResult(verify.getIntent(), shadowOf(verify).getResultCode(), shadowOf(verify).getResultIntent());
        // 2000 − 100 = 1900 left on the server after the withdrawal.
        AssetTabStart.await(() -> user.balance("asset", "USDT").compareTo(new BigDecimal("1900")) == 0);
        // The form finishes itself once the withdrawal is accepted.
        AssetTabStart.await(form::isFinishing);

        // the withdrawal is listed in the withdraw history (the form's header icon) and its detail opens
        form = withdrawForm(main);
        // The header's right icon opens the withdraw history.
        tap(((CommonHeaderView) form.findViewById(R.id.chv)).getIvRight());
        Activity history = next();
        RecyclerView rows = history.findViewById(R.id.recyclerView);
        AssetTabStart.await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() >= 1);
        AssetTabStart.idle(200);
        tap(rows.findViewHolderForAdapterPosition(0).itemView);
        Activity detail = next();
        assertEquals(WithdrawDetailsActivity.class, detail.getClass());
        TextView shown = detail.findViewById(R.id.withdraw_address);
        AssetTabStart.await(() -> ADDRESS.contentEquals(shown.getText()));
        // The detail shows 99.0000, one less than the 100 typed, in four decimals followed by the
        // coin.
        assertEquals("99.0000 USDT", ((TextView) detail.findViewById(R.id.amount)).getText().toString());
    }

    @Test
    public void anInsideTransferOfZeroCannotBeSent() throws Exception {
        // Setting the password on the server account lets the security check pass without the
        // set-password flow.
        user.assetPwd = "Fund2468";
        LorravanMainActivity main = start.assetsTab();
        // Waits for the overview's balances so the Withdraw tap below acts on a loaded page.
        AssetTabStart.await(() -> "0.00".contentEquals(((TextView) main.findViewById(R.id.tvSpotAccountValue)).getText()));
        Activity form = withdrawForm(main);
        // Switches the form to an inside transfer, which asks for a phone number instead of an
        // address.
        tap(form.findViewById(R.id.tvInsideTransfer));
        type(form.findViewById(R.id.etPhone), "13800138000");
        EditText amount = form.findViewById(R.id.et_amount);
        type(amount, "5");
        assertTrue(form.findViewById(R.id.btn_next).isEnabled());
        type(amount, "0");
        // A zero amount disables next even though 5 enabled it a moment before.
        assertFalse(form.findViewById(R.id.btn_next).isEnabled());
    }

    /** The overview's Withdraw (the check passed), the coin chooser's USDT: the withdraw form, once its quota (fee) is shown. */
    private Activity withdrawForm(LorravanMainActivity main) throws Exception {
        // With a fund password set, Withdraw opens the coin chooser instead of the security check.
        tap(main.findViewById(R.id.llWithdraw));
        Activity coins = next();
        RecyclerView list = coins.findViewById(R.id.rv_coins);
        AssetTabStart.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        AssetTabStart.idle(200);
        tap(list.findViewHolderForAdapterPosition(0).itemView);
        Activity form = next();
        assertEquals(WithdrawalActivity.class, form.getClass());
        TextView fee = form.findViewById(R.id.tv_fee);
        // Waits for the fee text so the form's quota has loaded before anything is typed.
        AssetTabStart.await(() -> fee.getText().length() > 0);
        return form;
    }

    /** The screen started last, once one was (after a reply of the stand-in). */
    private Activity next() throws Exception {
        // Waits until a screen has been started, which may follow a server reply, and then lets
        // start.next() take it.
        AssetTabStart.await(() -> shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return start.next();
    }

    /** Asks for a code on the security check, types the one the stand-in sent to the user's e-mail, confirms. */
    private void passCodeCheck(Activity check) throws Exception {
        // Clears any earlier code so the wait below is met only by the code sent for this request.
        start.server.state.outbox.remove(user.email);
        // Asks the server to send a code to the user's e-mail.
        tap(check.findViewById(io.lorravan.login.R.id.tv_right_button));
        AssetTabStart.await(() -> start.server.state.outbox.get(user.email) != null);
        type(check.findViewById(io.lorravan.login.R.id.security_input_code), start.server.state.outbox.get(user.email));
        tap(check.findViewById(io.lorravan.login.R.id.tvConfirm));
        // The check screen finishes once the code is accepted.
        AssetTabStart.await(check::isFinishing);
    }

    /** A tap at a user's pace (the screens ignore a second tap within 400 ms). */
    private static void tap(View v) throws Exception {
        // 410 ms is just above the 400 ms within which the screens ignore a second tap.
        Thread.sleep(410);
        AssetTabStart.click(v);
    }

    /** Types into an input, or into the first input of a compound view. */
    private static void type(View v, String text) {
        firstEdit(v).setText(text);
        // Draining the main looper lets text watchers update the next button before it is
        // asserted.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Searches depth-first for the first EditText; it returns null when the view holds none, so
     * type then fails with a NullPointerException.
     */
    private static EditText firstEdit(View v) {
        if (v instanceof EditText) return (EditText) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            EditText e = firstEdit(((ViewGroup) v).getChildAt(i));
            if (e != null) return e;
        }
        return null;
    }
}
