/*
 * Retrofit converter factory that uses one Gson instance to build JSON converters in both
 * directions for any type. Each time Retrofit asks, it looks up the Gson TypeAdapter for the
 * declared type. The response converter also receives the raw class of that type, so it can return
 * String bodies without parsing them.
 */
package io.lorravan.contract.common.http.convert;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public final class GsonConverterFactory2 extends Converter.Factory {
    private final Gson gson;

    private GsonConverterFactory2(Gson gson) {
        // Rejects a null Gson at construction, so the converters never receive one.
        if (gson == null) throw new NullPointerException("gson == null");
        this.gson = gson;
    }

    public static GsonConverterFactory2 createDefault() {
        return create(new Gson());
    }

    public static GsonConverterFactory2 create(Gson gson) {
        return new GsonConverterFactory2(gson);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(
            Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit
            retrofit
    ) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonRequestBodyConverter<>(gson, adapter);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(
            Type type, Annotation[] annotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        // The raw type drops type arguments, e.g. List<User> gives List.class and String gives
        // String.class; the latter triggers the pass-through in GsonResponseBodyConverter.
        return new GsonResponseBodyConverter<>(gson, adapter, TypeToken.get(type).getRawType());
    }
}
