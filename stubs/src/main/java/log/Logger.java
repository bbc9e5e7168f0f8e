// Stand-in for the Alibaba olympic APM SDK (not served by any registry); only the members the project calls.
package log;

import android.util.Log;

/** Log output of the monitor; plain messages only in debug. */
public class Logger {
    private static volatile boolean debug;

    public static void setDebug(boolean value) {
        debug = value;
    }

    public static void log(String tag, Object... msg) {
        if (debug) {
            StringBuilder sb = new StringBuilder();
            for (Object o : msg) {
                sb.append(o).append(' ');
            }
            Log.d(tag, sb.toString());
        }
    }

    public static void logError(Throwable e) {
        Log.e("Olympic", String.valueOf(e.getMessage()), e);
    }
}
