/*
 * Turns ACTION_CLOSE_SYSTEM_DIALOGS broadcasts into listener calls by their reason extra:
 * "homekey" calls onHomePressed, "assist" calls onHomeLongPressed and "recentapps" calls
 * onRecentAppsPressed. Any other reason, or none, is ignored. The receiver exists only after
 * setOnHomePressedListener, so start and stop do nothing before that call. start registers the
 * receiver on the constructor's context and stop unregisters it.
 */
package io.lorravan.contract.common.utlis;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Tells its listener when the user presses Home, long-presses it or opens the recent apps: the
 * system announces each by closing its dialogs with a reason.
 */
public class HomeWatcher {

    public interface OnHomeListener {
        void onHomePressed();

        void onHomeLongPressed();

        void onRecentAppsPressed();
    }

    private static final String REASON = "reason";
    private static final String REASON_HOME_KEY = "homekey";
    private static final String REASON_LONG_PRESS = "assist";
    private static final String REASON_RECENT_APPS = "recentapps";

    private final Context context;
    private final IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
    private OnHomeListener listener;
    private BroadcastReceiver receiver;

    public HomeWatcher(Context context) {
        this.context = context;
    }

    public void setOnHomePressedListener(OnHomeListener listener) {
        this.listener = listener;
        // Each call builds a new receiver and replaces the old one, and stop unregisters only the
        // current one. Set the listener before start.
        this.receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String reason = intent.getStringExtra(REASON);
                // The listener field is read when each broadcast arrives, so a later listener
                // change takes effect at once.
                if (reason == null || HomeWatcher.this.listener == null) {
                    return;
                }
                if (REASON_HOME_KEY.equals(reason)) {
                    HomeWatcher.this.listener.onHomePressed();
                } else if (REASON_LONG_PRESS.equals(reason)) {
                    HomeWatcher.this.listener.onHomeLongPressed();
                } else if (REASON_RECENT_APPS.equals(reason)) {
                    HomeWatcher.this.listener.onRecentAppsPressed();
                }
            }
        };
    }

    public void start() {
        if (receiver != null) {
            context.registerReceiver(receiver, filter);
        }
    }

    public void stop() {
        if (receiver != null) {
            try {
                context.unregisterReceiver(receiver);
            } catch (IllegalArgumentException e) {
                // stop() before start(): nothing was registered
            }
        }
    }
}
