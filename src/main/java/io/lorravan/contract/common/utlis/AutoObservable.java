/*
 * Ties an RxJava subscription to an Android Lifecycle. The object has to be added as an observer
 * of a Lifecycle, and on ON_DESTROY it unsubscribes whatever subscription the last subscribe call
 * stored.
 */
package io.lorravan.contract.common.utlis;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * auto destory with lifecycle
 */
public class AutoObservable<T> implements LifecycleObserver {
    Subscription subscription;
    Observable<T> source;

    public AutoObservable(Observable<T> source) {
        this.source = source;
    }

    /**
     * The returned Observable comes straight from the source and is not tracked, so its
     * subscriptions outlive the lifecycle.
     */
    public final <R> Observable<R> map(Func1<? super T, ? extends R> mapFunc) {
        return source.map(mapFunc);
    }


    public void subscribe(Observer<? super T> obv) {
        this.subscription = source.subscribe(obv);
    }

    public void subscribe(Action1<? super T> onNext) {
        this.subscription = source.subscribe(onNext);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestory() {
        if (subscription != null && !subscription.isUnsubscribed())
            subscription.unsubscribe();
    }
}
