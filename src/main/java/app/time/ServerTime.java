/*
 * Keeps a process-wide clock shifted toward server time, along with the application context.
 * setServerTime stores the gap from the local clock and getCurrentTime adds it back: a server time
 * of 1000 against a local 400 gives an offset of 600, so a later local 500 reads 1100. init keeps
 * the first non-null context it receives, preferring that context's application context.
 */
package app.time;

import android.content.Context;

public class ServerTime {

    private static final ServerTime instance = new ServerTime();

    private Context appContext = null;
    private long timeOffset = 0;

    private ServerTime() {
    }

    public static ServerTime getInstance() {
        return instance;
    }

    public long getCurrentTime() {
        return System.currentTimeMillis() + timeOffset;
    }

    public String getCurrentTimeString() {
        return "" + getCurrentTime();
    }

    public void setServerTime(long serverTime) {
        timeOffset = serverTime - System.currentTimeMillis();
    }

    public synchronized void init(Context context) {
        if (appContext == null) {
            if (context == null) {
                return;
            }
            if (context.getApplicationContext() != null) {
                appContext = context.getApplicationContext();
            } else {
                appContext = context;
            }
        }
    }

    public Context getAppContext() {
        return appContext;
    }

}
