/*
 * Shows AddDialog with type 11 and an amount argument of 25 inside a bare AppCompatActivity, then
 * checks the notice text. It then taps OK with a Receiver registered on the default EventBus, to
 * count the ChangeCoin events the dialog posts.
 */
package io.lorravan.contract.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import io.lorravan.contract.R;
import io.lorravan.contract.common.event.BizEvent;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AddDialogTest {

    public static class Receiver {
        final List<Integer> types = new ArrayList<>();

        @Subscribe
        public void on(BizEvent.Permanent.ChangeCoin event) {
            types.add(event.type);
        }
    }

    @Test
    public void transferNoticeShowsTheAmountAndOkSwitchesToTheContract() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        AddDialog dialog = new AddDialog();
        dialog.setDialogType(11);
        Bundle args = new Bundle();
        args.putString("amount", "25");
        dialog.setArguments(args);
        dialog.show(activity.getSupportFragmentManager(), "add");
        // Commits the show transaction now, so requireView below finds the dialog's views.
        activity.getSupportFragmentManager().executePendingTransactions();

        String text = ((TextView) dialog.requireView().findViewById(R.id.tv_content)).getText().toString();
        assertTrue(text, text.contains("25") && text.endsWith(" USDT"));

        Receiver receiver = new Receiver();
        EventBus.getDefault().register(receiver);
        try {
            dialog.requireView().findViewById(R.id.tv_ok).performClick();
            // Runs the work the tap posted to the main looper while the receiver is still
            // registered.
            ShadowLooper.idleMainLooper();
        } finally {
            EventBus.getDefault().unregister(receiver);
        }
        // Exactly one ChangeCoin event arrived, and the dialog has been dismissed.
        assertEquals(1, receiver.types.size());
        assertFalse(dialog.isAdded());
    }
}
