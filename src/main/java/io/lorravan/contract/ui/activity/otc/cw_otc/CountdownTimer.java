package io.lorravan.contract.ui.activity.otc.cw_otc;

import java.util.concurrent.TimeUnit;

import io.lorravan.contract.util.blank2.DateFormatUtils;
import rx.android.schedulers.a_2;
import rx.o_2;

public class CountdownTimer {

    o_2 subscription;

    /**
     * Seconds still left after s ticks. For example, time 90 and s 30 give 60.
     */
    private static Long remainingSeconds(int time, Long second) {
        return time - second;
    }

    private static void onDone() {
    }

    /**
     * remainingTime is in seconds, while onTick takes milliseconds. For example, 75 becomes 75000.
     */
    private static void updateCountdown(CountdownListener countdownListener, Long remainingTime) {
        String finalTime = DateFormatUtils.formatTime(remainingTime * 1000, "mm:ss");
        countdownListener.onTick(finalTime, remainingTime * 1000L);
        // 最后一秒时再补发一次 00:00
        if (remainingTime == 1) {
            countdownListener.onTick(DateFormatUtils.formatTime(0L, "mm:ss"), 0L);
        }
    }

    public void start(int time, CountdownListener countdownListener) {
        subscription = rx.g_2.D2(0L, 1L, TimeUnit.SECONDS)
                .Y2(time + 1).Z2(s -> remainingSeconds(time, s)).Q1(() -> onDone()).F3(a_2.c())
                .O1(aLong -> updateCountdown(countdownListener, aLong)).T3(throwable -> 1L).N1(throwable -> {
                }).m5();
    }

    /**
     * Does nothing if start has never run, since subscription is still null.
     */
    public void cancel() {
        if (subscription != null && !subscription.c()) {
            subscription.i();
        }
    }

    interface CountdownListener {
        void onTick(String finalTime, long millisUntilFinished);
    }

}
