/*
 * Retrofit call adapter factory that only claims service methods whose return type is a
 * parameterized LoadingObservable. It rebuilds that type as Observable with the same type
 * arguments, gets an adapter for it from RxJava3CallAdapterFactory, and wraps that adapter in
 * ObservableCallAdapter. ObservableCallAdapter then turns each Observable it produces into a
 * LoadingObservable. Returning null for every other type lets Retrofit try the next registered
 * factory.
 */
package io.lorravan.contract.common.http.adapterfactory;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.reactivex.rxjava3.core.Observable;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;

public class LoadingCallAdapterFactory extends CallAdapter.Factory {
    public static LoadingCallAdapterFactory create(){
        return new LoadingCallAdapterFactory();
    }

    @Nullable
    @Override
    public CallAdapter<?, ?> get(Type type, Annotation[] annotations, Retrofit retrofit) {
        // A raw LoadingObservable with no type arguments is not a ParameterizedType, so it is
        // declined here as well.
        if (!(type instanceof ParameterizedType)) return null;
        final ParameterizedType parameterizedType = (ParameterizedType) type;
        if(parameterizedType.getRawType() != LoadingObservable.class) return null;

        // Same type arguments, but raw type Observable so the RxJava adapter accepts it
        ParameterizedType observableType = new ParameterizedType() {
            @NonNull
            @Override
            public Type[] getActualTypeArguments() {
                return parameterizedType.getActualTypeArguments();
            }

            @Nullable
            @Override
            public Type getOwnerType() {
                return parameterizedType.getOwnerType();
            }

            @NonNull
            @Override
            public Type getRawType() {
                return Observable.class;
            }
        };

        // The first type argument becomes the response type, e.g. LoadingObservable<User> makes
        // Retrofit ask its converters for a User.
        return new ObservableCallAdapter<>((CallAdapter) RxJava3CallAdapterFactory.create().get(observableType, annotations, retrofit), parameterizedType.getActualTypeArguments()[0]);
    }
}
