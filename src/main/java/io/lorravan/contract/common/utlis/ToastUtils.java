/*
 * Shows a Toast for a chosen number of seconds by re-showing it on one timer and cancelling it on
 * another. showToast builds a text toast and calls show2; makeCenterToast builds one with a custom
 * view and returns it for the caller to show. Each instance owns two Timer threads, while the
 * main-thread Handler and the gravity are static and each factory call replaces them.
 */
package io.lorravan.contract.common.utlis;

import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import java.util.Timer;
import java.util.TimerTask;

public  class ToastUtils {
    private static Handler mainHandler;
    private Timer showTimer = new Timer();
    private Timer cancelTimer = new Timer();
    private Toast toast;
    private double duration;
    private static int gravity;

    private ToastUtils() {
        gravity = Gravity.CENTER;
    }

    static Timer getShowTimer(ToastUtils toastUtils) {
        return toastUtils.showTimer;
    }

    static Toast getToast(ToastUtils toastUtils) {
        return toastUtils.toast;
    }

    static Handler getMainHandler() {
        return mainHandler;
    }


    public static ToastUtils makeCenterToast(int gravity, double duration, View view) {
        ToastUtils.gravity = gravity;
        ToastUtils toastUtils = new ToastUtils();
        toastUtils.setDuration(duration);
        toastUtils.setupToast(Toast.makeText(AppUtils.getApp(), "", Toast.LENGTH_SHORT), view);
        // The Handler is bound to the main looper, so the timer threads post every Toast call back
        // to the UI thread.
        mainHandler = new Handler(AppUtils.getApp().getMainLooper());

        return toastUtils;
    }


    private static ToastUtils makeText(CharSequence text, double duration) {
        ToastUtils toastUtils = new ToastUtils();
        toastUtils.setDuration(duration);
        toastUtils.setToast(Toast.makeText(AppUtils.getApp(), text, Toast.LENGTH_SHORT));
        mainHandler = new Handler(AppUtils.getApp().getMainLooper());
        return toastUtils;
    }

    private void setDuration(double duration) {
        this.duration = duration;
    }

    private void setToast(Toast toast) {
        this.toast = toast;
    }

    private void setupToast(Toast toast, View view) {
        this.toast = toast;
        toast.setView(view);
        toast.setGravity(gravity, 0, 0);
    }

    public static void showToast(CharSequence text, double duration) {
        makeText(text, duration).show2();
    }

    /**
     * Shows the toast centered, re-shows it every 1.9 s when duration exceeds 2 s,
     * and cancels it after duration seconds.
     */
    public void show2() {
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
        // For durations over 2 seconds the toast is shown again at once and then every 1900 ms, so
        // 5 seconds gives shows at 0, 1.9 and 3.8 seconds.
        if (duration > 2)
            showTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    getMainHandler().post(new ShowRunnable());
                }
            }, 0, 1900);
        // After duration seconds the cancel task stops the re-show timer and the toast, then
        // cancels its own timer so its thread ends. show2 should run once per instance, since a
        // cancelled Timer rejects new tasks.
        cancelTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                getMainHandler().post(new CancelRunnable());
                cancelTimer.cancel();
            }
        }, (long) (duration * 1000));
    }

    private class ShowRunnable implements Runnable {
        @Override
        public void run() {
            getToast(ToastUtils.this).setGravity(Gravity.CENTER, 0, 0);
            getToast(ToastUtils.this).show();
        }
    }


    private class CancelRunnable implements Runnable {
        @Override
        public void run() {
            getShowTimer(ToastUtils.this).cancel();
            getToast(ToastUtils.this).cancel();
        }
    }
}
