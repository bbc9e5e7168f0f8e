/*
 * Checks ConfirmDialog against a Robolectric activity through two ways of opening it. The first
 * test uses a listener set after show, so a click reads the current listener at click time. The
 * second test passes a click listener straight to showConfirm. A one-argument show builds a
 * message dialog with only the confirm button. Each check finds views by id in the dialog's window
 * and clicks them directly, with no touch events.
 */
package io.lorravan.contract.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import io.lorravan.contract.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConfirmDialogTest {

    private AppCompatActivity activity;

    @Before
    public void setUp() {
        // get() only creates the activity without moving it through its lifecycle, which is enough
        // to host a dialog here.
        activity = Robolectric.buildActivity(AppCompatActivity.class).get();
        // AppCompat widgets in the dialog layout need an AppCompat theme, so the theme is set
        // before any dialog inflates.
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
    }

    /**
     * Reads the text of the view with this id inside the shown dialog; the cast fails if that id
     * is not a TextView.
     */
    private String text(ConfirmDialog dialog, int id) {
        return ((TextView) dialog.getDialog().findViewById(id)).getText().toString();
    }

    @Test
    public void showsItsTextsAndGivesTheButtonsToTheListener() {
        List<String> calls = new ArrayList<>();
        ConfirmDialog dialog = new ConfirmDialog();
        dialog.show(activity, "Close all", "Close every position?", "No", "Yes");
        // The listener is set only after show, and the confirm click below still reaches it.
        dialog.setDialogListener(new ConfirmDialog.DialogListener() {
            @Override
            public void onConfirm(Dialog d, View view) {
                calls.add("confirm");
            }
        });
        assertEquals("Close all", text(dialog, R.id.tv_title));
        assertEquals("Close every position?", text(dialog, R.id.tv_content));
        assertEquals("No", text(dialog, R.id.tv_no));
        assertEquals("Yes", text(dialog, R.id.tv_yes));

        // performClick runs the click handler at once, so the call count can be checked on the
        // next line.
        dialog.getDialog().findViewById(R.id.tv_yes).performClick();
        assertEquals(1, calls.size());
        // The listener decides about closing on confirm; the default cancel closes.
        assertTrue(dialog.getDialog().isShowing());
        dialog.getDialog().findViewById(R.id.tv_no).performClick();
        // Runs pending main-looper work so the dismissal has taken effect before isShowing is
        // read.
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.getDialog().isShowing());
    }

    @Test
    public void aClickListenerGetsBothButtonsAndAMessageDialogHasOne() {
        List<Integer> clicked = new ArrayList<>();
        ConfirmDialog dialog = new ConfirmDialog();
        // The same listener gets every button click, so it records the view id of whichever button
        // was pressed.
        dialog.showConfirm(activity, "Cancel all", "Sure?", "No", "Yes", v -> clicked.add(v.getId()));
        dialog.getDialog().findViewById(R.id.tv_no).performClick();
        dialog.getDialog().findViewById(R.id.tv_yes).performClick();
        assertEquals(2, clicked.size());
        // Clicks arrive in order, no then yes, so the second recorded id must be the yes button.
        assertEquals(R.id.tv_yes, (int) clicked.get(1));

        ConfirmDialog message = new ConfirmDialog();
        // With only a title the cancel button is GONE and the yes button closes the dialog.
        message.show(activity, "Funding rate");
        assertEquals(View.GONE, message.getDialog().findViewById(R.id.tv_no).getVisibility());
        message.getDialog().findViewById(R.id.tv_yes).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(message.getDialog().isShowing());
    }
}
