package io.lorravan.contract.common.http.interceptor;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Rebuilds each request from a header builder that starts with the original headers and is given
 * UserAgentProvider.get(). The URL and body are unchanged.
 */
public class UserAgentInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originRequest = chain.request();
        Request.Builder newRequestBuilder = originRequest.newBuilder();
        Headers.Builder newHeaders = originRequest.headers().newBuilder();
        newHeaders.addAll(UserAgentProvider.get());
        newRequestBuilder.headers(newHeaders.build());
        return chain.proceed(newRequestBuilder.build());
    }
}
