/*
 * Tests ShowTipTextView: setmTitle becomes the label's text, and a click opens an AlertDialog
 * whose message is the setmContent text. With no content set, a click opens no dialog.
 */
package io.lorravan.contract.common.utlis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import io.lorravan.contract.widget.ShowTipTextView;

@RunWith(RobolectricTestRunner.class)
public class TipTextTest {

    /**
     * Each label gets its own freshly set-up AppCompatActivity as its context, which the androidx
     * AlertDialog is shown from.
     */
    private ShowTipTextView newLabel() {
        Activity activity = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup().get();
        return new ShowTipTextView(activity);
    }

    @Test
    public void tapShowsTheTipWithItsTitleAndContent() {
        ShowTipTextView label = newLabel();
        label.setmTitle("Margin ratio");
        label.setmContent("Maintenance margin divided by equity");
        assertEquals("Margin ratio", label.getText().toString());

        label.performClick();
        // Idling the main looper lets any work the click posted run before ShadowDialog is asked
        // for the latest dialog.
        ShadowLooper.idleMainLooper();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView message = dialog.findViewById(android.R.id.message);
        assertEquals("Maintenance margin divided by equity", message.getText().toString());
    }

    @Test
    public void labelWithoutTipContentShowsNothing() {
        ShowTipTextView label = newLabel();
        label.setmTitle("Price");
        label.performClick();
        // Robolectric resets its shadows between tests, so a dialog from the other test is not
        // seen here.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
