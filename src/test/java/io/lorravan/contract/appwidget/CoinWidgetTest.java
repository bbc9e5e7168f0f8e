/*
 * Runs the widget services under Robolectric against a local StandInServer, whose base URL is
 * passed through the lorravan.baseUrl system property. Before and after each test, reflection
 * clears AppPreferences' cached prefs and MarketSocketManager's ticker map, which both outlive a
 * single test. The price test stores ETH as the picked coin, creates a widget and starts
 * BTCWidgetService for it. It then polls the widget's text against the server's ETH price floored
 * to four decimals. The sticky test calls onStartCommand with a null intent on both widget
 * services.
 */
package io.lorravan.contract.appwidget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.lang.reflect.Field;
import java.util.Map;

import io.lorravan.contract.R;
import io.lorravan.contract.common.http.LocalTls;
import io.lorravan.contract.common.utlis.NumberUtils;
import io.lorravan.contract.util.AppPreferences;
import io.lorravan.server.StandInServer;

/** The coin widget: its service shows the picked coin's last price from the market feed. */
@RunWith(RobolectricTestRunner.class)
public class CoinWidgetTest {
    private StandInServer server;
    private ServiceController<BTCWidgetService> service;

    @Before
    public void setUp() throws Exception {
        server = new StandInServer(LocalTls.httpsServer());
        server.stepMillis = 600_000;
        server.start(0);
        // The property is set before any service is created, so the services see this server's
        // address.
        System.setProperty("lorravan.baseUrl", server.baseUrl());
        forgetPrefsAndTickers();
    }

    @After
    public void tearDown() throws Exception {
        // Both tests assign service, so tearDown can destroy it without a check.
        service.destroy();
        server.shutdown();
        System.clearProperty("lorravan.baseUrl");
        forgetPrefsAndTickers();
    }

    /** AppPreferences keeps the preferences of the app that read them first, the feed its tickers. */
    private static void forgetPrefsAndTickers() throws Exception {
        Field prefs = AppPreferences.class.getDeclaredField("prefs");
        prefs.setAccessible(true);
        // Nulling the static field makes the next read load the preferences of this test's
        // application.
        prefs.set(null, null);
        // The tickers map lives on the MarketSocketManager singleton, so prices left by an earlier
        // test would otherwise meet the wait at once.
        Field tickers = MarketSocketManager.class.getDeclaredField("tickers");
        tickers.setAccessible(true);
        ((Map<?, ?>) tickers.get(MarketSocketManager.INSTANCE)).clear();
    }

    @Test
    public void theWidgetShowsThePickedCoinsPrice() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the service created next reads ETH as the picked coin,
        // with an empty coin list.
        app.getSharedPreferences(AppPreferences.prefsName, Context.MODE_PRIVATE).edit()
                .putString("app_widget_coin", "ETH").putString("app_widget_coin_list", "").commit();
        // The shadow manager creates a widget with the btc_widget layout and returns its id, which
        // the start intent passes to the service.
        int id = shadowOf(AppWidgetManager.getInstance(app)).createWidget(AppWidgetProvider.class, R.layout.btc_widget);
        Intent start = new Intent(app, BTCWidgetService.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{id});
        service = Robolectric.buildService(BTCWidgetService.class, start).create().startCommand(0, 1);

        // The expected text uses the same formatFloor with four decimals, applied to the server's
        // own ETH price.
        String expected = NumberUtils.formatFloor(server.state.coin("eth").price, 4);
        // Polls up to 200 times, 50 ms apart, for about ten seconds in all, idling the main looper
        // so feed updates reach the widget views.
        for (int i = 0; i < 200 && !expected.equals(value(app, id)); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(expected, value(app, id));
    }

    /** The system restarts the killed sticky widget services with no intent: they keep running. */
    @Test
    public void aStickyRestartWithoutAnIntentKeepsTheWidgetServicesRunning() {
        service = Robolectric.buildService(BTCWidgetService.class).create();
        // A null intent, as on a sticky restart, must still return START_STICKY.
        assertEquals(Service.START_STICKY, service.get().onStartCommand(null, 0, 1));
        ServiceController<CoinListWidgetService> list = Robolectric.buildService(CoinListWidgetService.class).create();
        try {
            // The list service is destroyed in finally, so it does not stay running when the
            // assertion fails.
            assertEquals(Service.START_STICKY, list.get().onStartCommand(null, 0, 1));
        } finally {
            list.destroy();
        }
    }

    private static String value(Context app, int id) {
        // getViewFor returns the views the widget currently shows, so tv_value holds the latest
        // pushed text.
        TextView tv = shadowOf(AppWidgetManager.getInstance(app)).getViewFor(id).findViewById(R.id.tv_value);
        return tv.getText().toString();
    }
}
