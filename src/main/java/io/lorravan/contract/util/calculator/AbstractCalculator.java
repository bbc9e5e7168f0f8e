/*
 * Base for the calculators: it owns a CalculatorState and observes it, so each notifying setter
 * runs update, which caches isValid and reports it through onCalculating. calculate does nothing
 * while that cached flag is false; otherwise it runs the subclass's compute on the RxJava
 * computation scheduler and delivers the state to onResult on the Android main thread, while a
 * throw from compute goes to onError. setCallback and setConfig need to be called before state is
 * changed or calculated, because update and compute use callback and config directly.
 */
package io.lorravan.contract.util.calculator;

import io.lorravan.contract.common.bean.all.LorravanCoinsConfig;

import java.util.Observable;

import rx.Subscriber;

public abstract class AbstractCalculator implements Calculator {
    /**
     * Refreshed only by update, so it stays false until a notifying setter on state has run.
     */
    private boolean valid = false;
    CalculatorState state;
    LorravanCoinsConfig config;
    private CalculatorCallback callback;

    public AbstractCalculator() {
        state = new CalculatorState();
        state.addObserver(this);
    }

    @Override
    public void reset() {

    }

    @Override
    public void onStateChanged(CalculatorState calculatorState) {
        callback.onResult(calculatorState);
    }

    @Override
    public void calculate() {
        if (!valid) {
            return;
        }
        // compute writes into the same state object that is then emitted, and its setters notify
        // observers on the computation thread.
        rx.Observable.create(new rx.Observable.OnSubscribe<CalculatorState>() {
            @Override
            public void call(Subscriber<? super CalculatorState> subscriber) {
                compute();
                subscriber.onNext(state);
            }
        }).subscribeOn(rx.schedulers.Schedulers.computation())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.Observer<CalculatorState>() {
                    @Override
                    public void onNext(CalculatorState calculatorState) {
                        onStateChanged(calculatorState);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        getCallback(AbstractCalculator.this).onError();
                        e.printStackTrace();
                    }
                });
    }

    static CalculatorCallback getCallback(AbstractCalculator calc){
        return calc.callback;
    }

    protected abstract void compute();

    @Override
    public void setCalculating(boolean calculating) {
        callback.onCalculating(calculating);
    }

    public CalculatorState getState() {
        return state;
    }

    public void setCallback(CalculatorCallback callback) {
        this.callback = callback;
    }

    public void setConfig(LorravanCoinsConfig config) {
        this.config = config;
    }

    @Override
    public void update(Observable observable, Object o) {
        valid = isValid();
        setCalculating(valid);
    }
}
