/*
 * Retrofit call adapter that lets the wrapped RxJava adapter adapt each Call, then wraps the
 * resulting Observable in a LoadingObservable with no presenter set. responseType reports the type
 * passed in at construction.
 */
package io.lorravan.contract.common.http.adapterfactory;

import io.reactivex.rxjava3.core.Observable;

import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;

public class ObservableCallAdapter<R> implements CallAdapter<R, Object> {
    CallAdapter<R, Object> delegate;
    Type type;

    public ObservableCallAdapter(CallAdapter<R, Object> delegate, Type type) {
        this.delegate = delegate;
        this.type = type;
    }

    @Override
    public Object adapt(Call<R> call) {
        // The cast relies on the delegate producing an Observable, which holds for an adapter
        // obtained for an Observable type.
        Observable observable = (Observable) delegate.adapt(call);

        return new LoadingObservable<>(observable);
    }

    @Override
    public Type responseType() {
        return type;
    }
}
