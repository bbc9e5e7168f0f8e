/*
 * Converter factory that answers every request and response type with string converters, without
 * looking at the type. Because Retrofit uses the first factory that returns a converter, placing
 * it before others makes it handle all conversions.
 */
package io.lorravan.contract.common.http.convert;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class StringConverterFactory extends Converter.Factory {
    /**
     * The constructor is private, so instances come only from create().
     */
    private StringConverterFactory(){};

    public static StringConverterFactory create(){
        return new StringConverterFactory();
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        return new StringRequestBodyConverter();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return new StringResponseBodyConverter();
    }
}
