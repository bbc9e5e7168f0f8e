/*
 * Starts two simple screens under Robolectric and checks one visible behaviour of each.
 * AgreementActivity must finish when its back button is clicked. TestActivity's tv text must match
 * the option title resource formatted with "10".
 */
package io.lorravan.contract.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import io.lorravan.contract.R;
import io.lorravan.contract.ui.activity.TestActivity;
import io.lorravan.contract.ui.activity.register.AgreementActivity;

/** The shell's plain screens, started as the manifest declares them, with the app's BaseApp. */
@RunWith(RobolectricTestRunner.class)
public class ShellScreensTest {

    @Test
    public void agreementShowsAndItsBackButtonClosesIt() {
        ActivityController<AgreementActivity> c = Robolectric.buildActivity(AgreementActivity.class).setup();
        AgreementActivity activity = c.get();
        // Checked before the click, so the later isFinishing result can only come from back_iv.
        assertFalse(activity.isFinishing());
        activity.findViewById(com.example.kyx_calvovik.R.id.back_iv).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void testScreenFormatsTheOptionTitleWithTen() {
        TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        TextView tv = activity.findViewById(R.id.tv);
        // The expected text is built from the same resource and argument, so the check holds in
        // any locale.
        assertEquals(activity.getString(R.string.hyp_tiny_saas_option_title, "10"), tv.getText().toString());
    }
}
