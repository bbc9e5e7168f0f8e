/*
 * Follows the app's launch path. It builds StartUpActivity from the package's launch intent and
 * lets its hand-off run. It then builds LorravanMainActivity from the intent the splash started
 * and checks its tabs. The StandInServer and the base-url property are set before each test and
 * removed after it.
 */
package io.lorravan.contract.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import io.lorravan.contract.AppConfig;
import io.lorravan.contract.R;
import io.lorravan.contract.common.http.LocalTls;
import io.lorravan.contract.ui.activity.main.LorravanMainActivity;
import io.lorravan.contract.ui.activity.main.MainFragmentRegistry;
import io.lorravan.server.StandInServer;

/** The start: the splash opens the main screen after its delay, and the main screen shows its tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartUpTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = new StandInServer(LocalTls.httpsServer()).start(0);
        System.setProperty("lorravan.baseUrl", server.baseUrl());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        System.clearProperty("lorravan.baseUrl");
    }

    @Test
    public void splashOpensTheMainScreenWithItsTabs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The launch intent is resolved from the manifest's launcher entry, so the splash starts
        // with the intent the system would give it.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        StartUpActivity splash = Robolectric.buildActivity(StartUpActivity.class, launch).setup().get();
        // The root check calls back on the main thread; then the 800 ms delay runs out.
        for (int i = 0; i < 500 && !splash.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(LorravanMainActivity.class.getName(), next.getComponent().getClassName());
        // The main screen is built from this same intent below, so the isFromSplash extra reaches
        // it.
        assertTrue(next.getBooleanExtra("isFromSplash", false));

        LorravanMainActivity main = Robolectric.buildActivity(LorravanMainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RadioGroup tabs = main.findViewById(R.id.main_radio);
        // Walks the first MAIN_TAB_TYPES.length radio buttons in order. Each must be visible and
        // carry the tab name of the registry fragment at the same index, so the config and the
        // registry must agree in length and order.
        for (int i = 0; i < AppConfig.MAIN_TAB_TYPES.length; i++) {
            RadioButton tab = (RadioButton) tabs.getChildAt(i);
            assertEquals(View.VISIBLE, tab.getVisibility());
            assertEquals(main.getString(MainFragmentRegistry.INSTANCE.getFragments().get(i).getTabName()), tab.getText().toString());
        }
        // radioB_1 must be checked on arrival from the splash.
        assertTrue(((RadioButton) main.findViewById(R.id.radioB_1)).isChecked());
        // After one looper idle a fragment is already in fragment_container.
        assertNotNull(main.getSupportFragmentManager().findFragmentById(R.id.fragment_container));
    }
}
