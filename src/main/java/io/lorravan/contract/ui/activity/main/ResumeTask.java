package io.lorravan.contract.ui.activity.main;

import android.app.Activity;

import io.lorravan.contract.common.base.activity.BaseActivity;
import io.lorravan.contract.common.event.AppForegroundEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * The work of the main page's onResume: loads the server's page addresses (RemoteConfig, again
 * after a language change) and, once the app is in the foreground again, tells the subscribers
 * (the main page restarts its syncs and reloads the user profile).
 */
public class ResumeTask implements Runnable {
    private final Activity activity;

    public ResumeTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        io.lorravan.contract.manager.RemoteConfig.getInstance().refresh();
        if (!BaseActivity.isBackground(activity)) {
            EventBus.getDefault().post(new AppForegroundEvent());
        }
    }
}
