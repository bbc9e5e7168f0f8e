/*
 * Observable wrapper that adds a loading dialog when a presenter has been set. It runs the source
 * on the io scheduler, shows the presenter view's loading dialog on subscription, hides it when
 * the stream completes or errors, and delivers items on the Android main thread. Without a
 * presenter, the observer is subscribed to the source unchanged. setPresenter has to be called
 * before subscribe, because subscribeActual reads the presenter at subscription time.
 */
package io.lorravan.contract.common.http.adapterfactory;

import android.os.Looper;

import androidx.annotation.NonNull;

import io.lorravan.contract.common.base.BasePresenter;
import io.lorravan.contract.common.base.MvpView;
import io.lorravan.contract.common.http.utils.TagLogger;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class LoadingObservable<T> extends Observable<T> {
    private final Observable<T> source;
    private BasePresenter<?> presenter;

    public LoadingObservable(Observable<T> source) {
        this.source = source;
    }

    /**
     * The disposable is not used; the parameter only matches the doOnSubscribe consumer shape.
     */
    private void onSubscribeLoading(Disposable disposable) throws Throwable {
        showLoading();
    }

    protected void hideLoading() {
        if (presenter == null) return;
        if (presenter.mvpView == null) return;
        TagLogger.getInstance().logInfoWithTag("devlog" ,"hide loading");
        // The dialog is only hidden when this runs on the main thread; on any other thread only
        // the log line is written.
        if(Looper.getMainLooper().getThread() == Thread.currentThread()){
            ((MvpView) presenter.mvpView.get()).hideDialogLoading();
        }
    }

    /**
     * Returns this so it can be chained straight after the service call and before subscribe.
     */
    public LoadingObservable<T> setPresenter(BasePresenter presenter) {
        this.presenter = presenter;
        return this;
    }

    protected void showLoading() {
        if (presenter == null) return;
        if (presenter.mvpView == null) return;
        TagLogger.getInstance().logInfoWithTag("devlog" ,"show loading");
        // Same main-thread rule as hideLoading: on a background subscribing thread no dialog is
        // shown.
        if(Looper.getMainLooper().getThread() == Thread.currentThread()){
            ((MvpView) presenter.mvpView.get()).showDialogLoading();
        }
    }

    @Override
    protected void subscribeActual(@NonNull Observer<? super T> observer) {
        if(presenter != null){
            // subscribeOn passes onSubscribe down on the subscribing thread, so showLoading runs
            // where subscribe was called. doOnTerminate sits after observeOn, so hideLoading runs
            // on the main thread. Disposing before termination does not reach doOnTerminate.
            source.subscribeOn(Schedulers.io())
                    .doOnSubscribe(disposable -> onSubscribeLoading(disposable))
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnTerminate(this::hideLoading)
                    .subscribe(observer);
            return;
        }
        source.subscribe(observer);
    }
}
