/*
 * post stores the event in a single slot, overwriting any event not yet taken. It starts run on
 * the shared pool when no loop is active and the lifecycle is resumed. ON_RESUME, ON_PAUSE and
 * ON_DESTROY set resumed, so the instance must be added as a lifecycle observer before events are
 * delivered. The loop delivers events until resumed turns false, then clears dispatching so a
 * later resume or post starts a new loop.
 */
package io.lorravan.contract.base;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

// Hands only the latest posted event to the callback on a background thread while the owner is resumed.
public class BlockEventAction<E> implements Runnable, LifecycleObserver {

    /**
     * Each instance has its own lock; run loops execute on a shared pool, so instances do not
     * block one another.
     */
    private final Object LOCK = new Object();
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private E pendingEvent;
    private EventHandler<E> callback;

    private volatile boolean resumed = false;
    /**
     * True from the moment a loop is scheduled until it exits; it is only set and cleared under
     * LOCK, which keeps at most one loop per instance.
     */
    private volatile boolean dispatching = false;

    public void post(E event) {
        synchronized (LOCK) {
            pendingEvent = event;
            // Wakes a loop that is waiting for an event.
            LOCK.notify();
            if (!dispatching && resumed) {
                dispatching = true;
                EXECUTOR.execute(this);
            }
        }
    }

    public void setCallback(EventHandler<E> callback) {
        this.callback = callback;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void destroy() {
        synchronized (LOCK) {
            resumed = false;
            LOCK.notifyAll();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        synchronized (LOCK) {
            resumed = true;
            // Restarts the loop only when an event is waiting; otherwise the next post starts it.
            if (!dispatching && pendingEvent != null) {
                dispatching = true;
                EXECUTOR.execute(this);
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void pause() {
        synchronized (LOCK) {
            resumed = false;
            LOCK.notifyAll();
        }
    }

    @Override
    public void run() {
        while (true) {
            E event;
            synchronized (LOCK) {

                // An interrupt is printed and the wait continues.
                while (pendingEvent == null && resumed) {
                    try {
                        LOCK.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                if (!resumed) {
                    dispatching = false;
                    return;
                }
                event = pendingEvent;
                pendingEvent = null;
            }
            // The handler runs outside the lock so post is not blocked during delivery. resumed is
            // checked again, so a pause that lands after the event was taken skips it. Exceptions
            // are caught to keep the loop running.
            EventHandler<E> handler = callback;
            if (handler != null && resumed && dispatching) {
                try {
                    handler.onEvent(event);
                } catch (Exception e) {

                }
            }
        }
    }

    public interface EventHandler<E> {
        void onEvent(E e);
    }
}
