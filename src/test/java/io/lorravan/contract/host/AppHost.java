/*
 * run starts the StandInServer, publishes its URL in the lorravan.baseUrl system property, and
 * opens the first screen. After each step, settle runs the main looper, pushes every newly started
 * activity onto the stack and pops finished ones, so the top of the stack is always the screen
 * steps act on. report then walks that screen's shown views and draws its decor view into a PNG.
 * The @After method stops the server.
 */
package io.lorravan.contract.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

import io.lorravan.contract.common.http.LocalTls;
import io.lorravan.server.StandInServer;

/**
 * The app's host for runs by hand: Robolectric stands in for the device, and the stand-in server on
 * localhost for the backend (the app finds it through its lorravan.baseUrl setting). It starts the launcher
 * from the manifest (or -Dscreen=<activity class> with -Dextras=k=v,k=v), runs -Dsteps (type:<id>=<text>;
 * click:<id>;wait:<ms>;back, separated by ';'), follows the screens the app opens, then prints what the
 * shown screen says (id and text of each visible view, with its bounds) and saves a PNG of it (-Dpng).
 * Kept out of the plain test run (surefire excludes it); run it with -Dtest=AppHost.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class AppHost {

    /**
     * The activity on top is the current screen; the bottom one is never popped.
     */
    private final Deque<Activity> stack = new ArrayDeque<>();
    private StandInServer server;

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    @Test
    public void run() throws Exception {
        server = new StandInServer(LocalTls.httpsServer()).start(0);
        // Set before any activity starts, since the app reads its backend address from this
        // property.
        System.setProperty("lorravan.baseUrl", server.baseUrl());
        Application app = RuntimeEnvironment.getApplication();
        String screen = System.getProperty("screen", "");
        Intent intent = screen.isEmpty()
                ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent().setClassName(app, screen);
        // Each comma-separated pair is split at its first '='. "true" and "false" become booleans,
        // an optional minus followed by digits becomes an int, and anything else a string. For
        // example, "isRunning=true,n=-3,s=btcusdt" gives true, -3 and "btcusdt". Pairs without '='
        // are skipped.
        for (String pair : System.getProperty("extras", "").split(",")) {
            if (pair.contains("=")) {
                String[] kv = pair.split("=", 2);
                if (kv[1].equals("true") || kv[1].equals("false")) {
                    intent.putExtra(kv[0], Boolean.parseBoolean(kv[1]));
                } else if (kv[1].matches("-?\\d+")) {
                    intent.putExtra(kv[0], Integer.parseInt(kv[1]));
                } else {
                    intent.putExtra(kv[0], kv[1]);
                }
            }
        }
        open(intent);
        // For example, "type:etAccount=demo;click:tvLogin;wait:2000". Blank steps are skipped, and
        // a step with an unknown prefix does nothing but is still followed by settle.
        for (String step : System.getProperty("steps", "").split(";")) {
            step = step.trim();
            if (step.isEmpty()) {
                continue;
            }
            System.out.println("step " + step);
            Activity current = stack.peek();
            if (step.equals("back")) {
                // The back press goes straight to the top activity; settle pops it if it then
                // finishes.
                current.onBackPressed();
            } else if (step.startsWith("wait:")) {
                settle(Long.parseLong(step.substring(5)));
            } else if (step.startsWith("click:")) {
                find(current, step.substring(6)).performClick();
            } else if (step.startsWith("type:")) {
                // Splitting at the first '=' lets the typed text itself contain '='.
                String[] kv = step.substring(5).split("=", 2);
                ((TextView) find(current, kv[0])).setText(kv[1]);
            }
            // Settling after every step pushes the screens the step opened before the next step
            // reads the top.
            settle(0);
        }
        report(stack.peek(), new File(System.getProperty("png", "target/host/screen.png")));
    }

    private void open(Intent intent) throws Exception {
        // The class comes from the intent's explicit component, and the activity is taken through
        // Robolectric's full setup lifecycle with that intent.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        stack.push(Robolectric.buildActivity(type, intent).setup().get());
        settle(0);
    }

    /** Runs the main looper for the given time, follows started activities and drops finished ones. */
    private void settle(long millis) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        Intent next;
        // All started intents are drained, and ones without a component are ignored. Since open
        // settles again, screens started by a newly opened screen are followed as well.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() != null) {
                open(next);
            }
        }
        // Finishing activities are popped down to the last one, so report always has a screen and
        // marks it "(finishing)" if needed.
        while (stack.size() > 1 && stack.peek().isFinishing()) {
            stack.pop();
        }
    }

    private static View find(Activity activity, String idName) {
        // An unknown name resolves to 0, which finds no view here, so the exception names the id
        // and the screen.
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        View view = activity.findViewById(id);
        if (view == null) {
            throw new IllegalArgumentException("no view with id " + idName + " on " + activity.getClass().getName());
        }
        return view;
    }

    private static void report(Activity activity, File png) throws Exception {
        System.out.println("screen " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        View root = activity.getWindow().getDecorView();
        print(root, "  ");
        png.getParentFile().mkdirs();
        // Sizes are floored at 1 pixel because Bitmap.createBitmap rejects a zero width or height
        // from a root that was never laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("drawn " + root.getWidth() + "x" + root.getHeight() + " to " + png.getAbsolutePath());
    }

    private static void print(View view, String indent) {
        // isShown is false if this view or any ancestor is not visible, so hidden subtrees are
        // skipped whole.
        if (!view.isShown()) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                // getResourceEntryName throws for ids with no resource entry, and the raw number
                // is printed instead.
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException ignored) {
                line.append(" #").append(view.getId());
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        // A printed line looks like: TextView #tvAmount "12" [32,180 296x48].
        line.append(" [").append(at[0]).append(',').append(at[1]).append(' ')
                .append(view.getWidth()).append('x').append(view.getHeight()).append(']');
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
