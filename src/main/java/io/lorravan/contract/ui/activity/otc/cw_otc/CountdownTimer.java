/*
 * Counts down once per second with RxJava and reports each remaining second to a listener on the
 * Android main thread, as mm:ss text and as milliseconds. start() cancels any running countdown
 * first, so one instance drives at most one countdown at a time; cancel() stops it early.
 */
package io.lorravan.contract.ui.activity.otc.cw_otc;

import java.util.concurrent.TimeUnit;

import io.lorravan.contract.util.blank2.DateFormatUtils;
import rx.android.schedulers.AndroidSchedulers;
import rx.Subscription;

public class CountdownTimer {

    Subscription subscription;

    private static Long remainingSeconds(int time, Long second) {
        return time - second;
    }

    private static void onDone() {
    }

    private static void updateCountdown(CountdownListener countdownListener, Long remainingTime) {
        String finalTime = DateFormatUtils.formatTime(remainingTime * 1000, "mm:ss");
        countdownListener.onTick(finalTime, remainingTime * 1000L);
        // 最后一秒时再补发一次 00:00
        if (remainingTime == 1) {
            countdownListener.onTick(DateFormatUtils.formatTime(0L, "mm:ss"), 0L);
        }
    }

    public void start(int time, CountdownListener countdownListener) {
        cancel();
        // interval emits 0, 1, 2… starting at once, and take(max(time, 1)) keeps time ticks, so
        // time 3 reports 3, 2, 1 and then the extra 0. A time of 0 or below still gets one tick,
        // carrying time itself, with no extra 0.
        subscription = rx.Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .take(Math.max(time, 1)).map(s -> remainingSeconds(time, s)).doOnCompleted(() -> onDone()).observeOn(AndroidSchedulers.mainThread())
                .doOnNext(aLong -> updateCountdown(countdownListener, aLong)).onErrorReturn(throwable -> 1L).doOnError(throwable -> {
                }).subscribe();
    }

    public void cancel() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    interface CountdownListener {
        void onTick(String finalTime, long millisUntilFinished);
    }

}
