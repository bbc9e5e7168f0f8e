package io.lorravan.contract.ui.fragment.asset;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import io.lorravan.contract.R;
import io.lorravan.contract.common.http.LocalTls;
import io.lorravan.contract.manager.BalanceVisibilityManager;
import io.lorravan.contract.ui.activity.StartUpActivity;
import io.lorravan.contract.ui.activity.main.LorravanMainActivity;
import io.lorravan.login.ui.LoginActivity;
import io.lorravan.server.StandInServer;
import io.lorravan.server.State;

/** The way the start goes for the asset jobs: the stand-in server, the demo account signed in on the login screen,
 * the main screen and its Asset wallet tab; the screens it opens are followed and destroyed at the end. */
class AssetTabStart {
    final StandInServer server;
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    AssetTabStart() throws Exception {
        this(State.DEMO_LOGIN);
    }

    /** Signed in as the named account of the stand-in (password State.DEMO_PASSWORD). */
    AssetTabStart(String account) throws Exception {
        server = new StandInServer(LocalTls.httpsServer()).start(0);
        System.setProperty("lorravan.baseUrl", server.baseUrl());
        // the app's Retrofit client keeps the address it was first made with
        io.lorravan.contract.common.http.request2.RetrofitClient.getInstance().setBaseUrl(server.baseUrl());
        BalanceVisibilityManager.INSTANCE.reset();
        LoginActivity login = open(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.etAccount)).setText(account);
        ((io.lorravan.login.widget.CommonEditText) login.findViewById(R.id.etPwd)).setText(State.DEMO_PASSWORD);
        login.findViewById(R.id.tvLogin).performClick();
        await(login::isFinishing);
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // what signing in started is not followed: the start goes on from the launcher
        }
    }

    /** The main screen, opened by the launcher after its splash, on its Asset wallet tab. */
    LorravanMainActivity assetsTab() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        Activity splash = open(StartUpActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        await(splash::isFinishing);
        LorravanMainActivity main = (LorravanMainActivity) next();
        idle(500);
        main.findViewById(R.id.radioB_5).performClick();
        idle(1000);
        return main;
    }

    /** A page of the Asset wallet tab's pager. */
    static <F extends androidx.fragment.app.Fragment> F page(LorravanMainActivity main, Class<F> type) {
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            for (androidx.fragment.app.Fragment child : f.getChildFragmentManager().getFragments()) {
                if (type.isInstance(child)) return type.cast(child);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    <A extends Activity> A open(Class<A> type, Intent intent) {
        ActivityController<A> c = intent == null ? Robolectric.buildActivity(type) : Robolectric.buildActivity(type, intent);
        opened.add(c.setup());
        return c.get();
    }

    /** The screen the last click started, opened as the app would. */
    Activity next() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue("no screen was started", intent != null);
        try {
            return open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Back on a screen the user returns to (Robolectric resumes no screen when the one above it finishes). */
    void resume(Activity a) {
        for (ActivityController<? extends Activity> c : opened) {
            if (c.get() == a) c.pause().resume();
        }
    }

    static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idle(long millis) throws InterruptedException {
        for (long t = 0; t <= millis; t += 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            idle(0);
        }
        assertTrue(done.getAsBoolean());
    }

    void close() throws Exception {
        for (ActivityController<? extends Activity> c : opened) {
            try {
                if (!c.get().isDestroyed()) {
                    c.pause().stop().destroy();
                }
            } catch (IllegalStateException e) {
                // a view of the main screen already left its lifecycle with the activity
            }
        }
        BalanceVisibilityManager.INSTANCE.reset();
        server.shutdown();
        System.clearProperty("lorravan.baseUrl");
    }
}
