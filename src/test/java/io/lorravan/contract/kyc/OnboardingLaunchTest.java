/*
 * Checks rules of the onboarding SDK that need no reachable server. These are launch's checks on
 * the server URL and verify link, the error page and code 1 when the server can't be reached, and
 * the upload tip dialog's checkbox gating its OK button. Each test sets on the instance from
 * getInstance the server URL it relies on. Started activities are read from the application's
 * shadow, because launch is given the application as its context.
 */
package io.lorravan.contract.kyc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import com.calvovik.sdk.OnboardingSdk;
import com.calvovik.sdk.R;
import com.calvovik.sdk.RTSdkActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.dialog.UploadTipDialog;

/** Rules of the Calvovik onboarding SDK entry and screens that hold without a server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OnboardingLaunchTest {

    /**
     * Launches go through this context, so its shadow records any activity they start.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void launchNeedsAnHttpsServerWithoutTrailingSlashAndALink() {
        OnboardingSdk sdk = OnboardingSdk.getInstance();
        // Three refused launches come first: an http scheme, a trailing slash, then an empty link.
        // Each shows its own toast.
        sdk.setServerUrl("http://localhost:8090");
        sdk.launch(app, "https://localhost/onboarding/verify?requestId=1&token=t");
        assertEquals("Exampleco Onboarding Server URL must start with https://", ShadowToast.getTextOfLatestToast());
        sdk.setServerUrl("https://localhost:8090/");
        sdk.launch(app, "https://localhost/onboarding/verify?requestId=1&token=t");
        assertEquals("Exampleco Onboarding Server URL can not end with /", ShadowToast.getTextOfLatestToast());
        sdk.setServerUrl("https://localhost:8090");
        sdk.launch(app, "");
        assertEquals("verifyLink must not empty", ShadowToast.getTextOfLatestToast());
        // Null here shows that none of the three refused launches started an activity.
        assertNull(shadowOf(app).getNextStartedActivity());

        // With an https URL without a trailing slash and a non-empty link, launch starts
        // RTSdkActivity.
        sdk.launch(app, "https://localhost:8090/onboarding/verify?requestId=1&token=t");
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(RTSdkActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void unreachableServerShowsTheErrorPageAndReportsCode1() throws Exception {
        final List<Integer> codes = new ArrayList<>();
        OnboardingSdk sdk = OnboardingSdk.getInstance();
        sdk.setListener((code, json) -> codes.add(code));
        // The test expects no server on localhost port 1. The link's status query then fails and
        // the listener gets code 1.
        sdk.setServerUrl("https://localhost:1");
        sdk.launch(app, "https://localhost:1/onboarding/verify?requestId=1&token=t&step=Passport");
        RTSdkActivity activity = Robolectric.buildActivity(RTSdkActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // the verify link's step opens the passport page at once
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("PassportFragment") != null);
        // Polls up to 300 times with 50 ms sleeps, about fifteen seconds, idling the main looper
        // so the failure callback can run.
        for (int i = 0; i < 300 && !codes.contains(1); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(codes.contains(1));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_error).getVisibility());
    }

    @Test
    public void uploadTipOkOnlyOnceTheGuidelinesAreRead() {
        UploadTipDialog dialog = new UploadTipDialog(Robolectric.setupActivity(androidx.fragment.app.FragmentActivity.class));
        dialog.show();
        Button ok = dialog.findViewById(R.id.btn_ok);
        // OK starts disabled. Each click on the read row toggles the checkbox, and OK follows the
        // checkbox both ways.
        assertTrue(!ok.isEnabled());
        dialog.findViewById(R.id.layout_read_check).performClick();
        assertTrue(((CheckBox) dialog.findViewById(R.id.checkbox)).isChecked());
        assertTrue(ok.isEnabled());
        dialog.findViewById(R.id.layout_read_check).performClick();
        assertTrue(!ok.isEnabled());
    }
}
