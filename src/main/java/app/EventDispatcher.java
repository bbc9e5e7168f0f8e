/*
 * Runs posted Runnables either on one dedicated background looper thread or on the main thread,
 * through a single lazily created instance. Callers use post or postDelayed for work off the UI
 * thread and postToMain for UI updates, and can cancel pending work on either handler.
 */
package app;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * Posts work either to its own background thread or to the main thread.
 */
public class EventDispatcher extends HandlerThread {

    private static final String TAG = "EventDispatcher";

    private Handler workerHandler;
    private Handler mainHandler;

    private EventDispatcher() {
        super(TAG);
        // The thread must be started before getLooper, which otherwise returns null instead of
        // waiting for the looper.
        start();
        workerHandler = new Handler(getLooper());
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public void post(Runnable runnable) {
        workerHandler.post(runnable);
    }

    public void postDelayed(Runnable runnable, long delayMillis) {
        workerHandler.postDelayed(runnable, delayMillis);
    }

    public void postToMainDelayed(Runnable runnable, int delayMillis) {
        mainHandler.postDelayed(runnable, delayMillis);
    }

    public void postToMain(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public void removeFromMain(Runnable runnable){
        mainHandler.removeCallbacks(runnable);
    }

    public void removeFromWorker(Runnable runnable){
        workerHandler.removeCallbacks(runnable);
    }

    public static class SingletonHolder {
        public static final EventDispatcher INSTANCE = new EventDispatcher();
    }

    public static EventDispatcher getInstance() {
        return SingletonHolder.INSTANCE;
    }
}
