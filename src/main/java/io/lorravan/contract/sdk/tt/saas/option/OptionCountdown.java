/*
 * Runs a once-per-second countdown with RxJava 1. start emits the remaining seconds on the Android
 * main thread and passes each value to the callback, and cancel disposes the running subscription.
 * Errors end the stream quietly, without reaching the callback.
 */
package io.lorravan.contract.sdk.tt.saas.option;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

public class OptionCountdown {

    Subscription subscription;

    interface TickCallback{
        void onTick(long second);
    }

    public void start(int seconds, TickCallback tickCallback){
        // With no initial delay, take(seconds+1) keeps ticks 0..seconds and map turns each tick
        // into the time left. For example, seconds=3 yields 3, 2, 1, 0, with the 3 delivered
        // immediately.
        subscription = Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(seconds+1)
                .map(l -> seconds - l)
                .doOnCompleted(() -> onComplete())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(l -> emitTick(tickCallback, l))
                .onErrorReturn(new Func1<Throwable, Long>() {
                    @Override
                    public Long call(Throwable throwable) {
                        return 1L;
                    }
                })
                .doOnError(new Action1<Throwable>() {
                      @Override
                      public void call(Throwable throwable) {
                      }
                  })
                .subscribe();

    }
    private static void emitTick(TickCallback tickCallback, Long seconds) {

        tickCallback.onTick(seconds);
    }
    private static void onComplete(){

    }
    /**
     * Only a live subscription is disposed, and the field is then cleared, so calling cancel twice
     * or before start does nothing.
     */
    public void cancel(){
        if(this.subscription != null && ! this.subscription.isUnsubscribed()){
            this.subscription.unsubscribe();
            this.subscription = null;
        }
    }
}
