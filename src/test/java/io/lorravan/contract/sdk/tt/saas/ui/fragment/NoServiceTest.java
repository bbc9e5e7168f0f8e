/*
 * Runs the app's real start sequence with the StandInServer set through the standin.service
 * property to report no service. StartUpActivity is launched with the package's launch intent, and
 * await idles until it finishes and SaasSdkManager holds a service status of 0. The activity it
 * started is then built from the captured intent, and its radioB_4 button is clicked. holds
 * searches the whole fragment tree for a visible NoServiceFragment.
 */
package io.lorravan.contract.sdk.tt.saas.ui.fragment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import io.lorravan.contract.common.http.LocalTls;
import io.lorravan.contract.sdk.tt.saas.R;
import io.lorravan.contract.sdk.tt.saas.SaasSdkManager;
import io.lorravan.contract.ui.activity.StartUpActivity;
import io.lorravan.contract.ui.activity.main.LorravanMainActivity;
import io.lorravan.server.StandInServer;

/** With the stand-in answering "not served", the start asks for the service config and the Contract tab shows the no-service page. */
@RunWith(RobolectricTestRunner.class)
public class NoServiceTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // Set before the server is made, and cleared only after shutdown in tearDown.
        System.setProperty("standin.service", "0");
        server = new StandInServer(LocalTls.httpsServer()).start(0);
        System.setProperty("lorravan.baseUrl", server.baseUrl());
        io.lorravan.contract.common.http.request2.RetrofitClient.getInstance().setBaseUrl(server.baseUrl());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        System.clearProperty("lorravan.baseUrl");
        System.clearProperty("standin.service");
    }

    /**
     * Each of up to 1500 rounds advances the main looper's clock by 100 ms, so delayed posts can
     * fire, then sleeps 10 ms of real time.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * Recursive: true if any fragment of this manager is a visible instance of type, or any child
     * manager holds one; && binds tighter than ||, so child managers are searched for every
     * fragment, visible or not.
     */
    private static boolean holds(FragmentManager fm, Class<?> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f) && f.isVisible() || holds(f.getChildFragmentManager(), type)) return true;
        }
        return false;
    }

    @Test
    public void theContractTabShowsTheNoServicePage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<StartUpActivity> splash = Robolectric.buildActivity(StartUpActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        // Both conditions are awaited: finishing alone would not show that the service status has
        // been read.
        await(() -> splash.get().isFinishing() && SaasSdkManager.getConfig().getServiceStatus() == 0);
        // Robolectric does not launch the next activity itself, so its intent is taken from the
        // splash screen's shadow.
        Intent launch = shadowOf(splash.get()).getNextStartedActivity();
        LorravanMainActivity main = Robolectric.buildActivity(LorravanMainActivity.class, launch).setup().get();
        // The click goes through the view, so the activity's own tab handling swaps in the
        // fragment.
        main.findViewById(R.id.radioB_4).performClick();
        await(() -> holds(main.getSupportFragmentManager(), NoServiceFragment.class));
    }
}
