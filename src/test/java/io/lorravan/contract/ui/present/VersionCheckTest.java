/*
 * Checks that MainPresenter.checkVersion hands the server's version to the VersionView. A local
 * HTTPS server is started per test and the HTTP client is pointed at it. The test then polls the
 * main looper until showVersion fires. The second test sets a version with a two-digit part and
 * reruns the first.
 */
package io.lorravan.contract.ui.present;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.lorravan.contract.common.bean.all.LorravanVersion;
import io.lorravan.contract.common.http.LocalTls;
import io.lorravan.contract.common.http.request2.RetrofitClient;
import io.lorravan.contract.ui.activity.notice.NoticeDetialActivity;
import io.lorravan.contract.ui.view.VersionView;
import io.lorravan.server.StandInServer;

/** The main screen's version check: a newer version on the server is handed to the screen. */
@RunWith(RobolectricTestRunner.class)
public class VersionCheckTest {
    private StandInServer server;
    private LorravanVersion shown;

    @Before
    public void setUp() throws Exception {
        // Port 0 picks a free port; both the system property and RetrofitClient are pointed at the
        // URL it reports.
        server = new StandInServer(LocalTls.httpsServer()).start(0);
        System.setProperty("lorravan.baseUrl", server.baseUrl());
        RetrofitClient.getInstance().setBaseUrl(server.baseUrl());
    }

    @After
    public void tearDown() throws Exception {
        // Stops the server and clears the base URL property so the next test starts from scratch.
        server.shutdown();
        System.clearProperty("lorravan.baseUrl");
    }

    @Test
    public void aNewerServerVersionIsShown() throws Exception {
        VersionView view = new VersionView() {
            // Records the version handed to the screen; the wait below ends once it is set.
            @Override public void showVersion(LorravanVersion version) { shown = version; }
            @Override public void showHttpMsg(String msg) { }
            @Override public void showDialogLoading() { }
            @Override public void hideDialogLoading() { }
        };
        // The activity is only constructed, never created; the presenter just needs one as its
        // context.
        new MainPresenter(view, Robolectric.buildActivity(NoticeDetialActivity.class).get()).checkVersion();
        // Polls up to 750 × 20 ms, about 15 s.
        for (int i = 0; i < 750 && shown == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(shown);
        // The shown version must equal the "version" property held in the server's app state.
        assertEquals(server.state.app.get("version").getAsString(), shown.getNewVersion());
    }

    @Test
    public void aVersionWithATwoDigitPartIsShown() throws Exception {
        // Sets the server's version to 1.0.10, whose last part has two digits, and expects the
        // same outcome as the first test.
        server.state.app.addProperty("version", "1.0.10");
        aNewerServerVersionIsShown();
    }
}
