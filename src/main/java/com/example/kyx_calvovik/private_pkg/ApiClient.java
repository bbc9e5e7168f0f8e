/*
 * Wraps one shared OkHttpClient that has 120-second timeouts and header-level request logging. It
 * builds two POST calls on that client: a form-encoded client-credentials token request, and a
 * JSON liveness request that carries the token in its Authorization header. Both methods return an
 * unexecuted Call, so the caller runs it and reads the response.
 */
package com.example.kyx_calvovik.private_pkg;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.FormBody;
import okhttp3.logging.HttpLoggingInterceptor;

public class ApiClient {
    private static final int DEFAULT_CONNECT_TIMEOUT_SECONDS = 120;
    private static final int DEFAULT_READ_TIMEOUT_SECONDS = 120;

    private OkHttpClient client;

    public static HttpLoggingInterceptor createLoggingInterceptor() {
        return new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                // The log line is built but not written anywhere
                new StringBuilder().append("log: ").append(message);
            }
        }).setLevel(HttpLoggingInterceptor.Level.HEADERS);
    }

    public static ApiClient getInstance() {
        // InstanceHolder is loaded on the first call and Java runs its initializer once, so every
        // caller gets the same client.
        return InstanceHolder.instance;
    }

    public OkHttpClient getClient() {
        return client;
    }

    public Call requestAccessToken(String baseUrl, String clientId, String clientSecret) {
        FormBody body = new FormBody.Builder().add("client_id", clientId).add("client_secret", clientSecret).add("grant_type", "client_credentials").build();
        Request request = new Request.Builder().url(baseUrl + "/oauth/token").post(body).build();
        return client.newCall(request);
    }

    public Call requestLivenessCheck(String baseUrl, String jsonBody, String accessToken) {
        RequestBody body = RequestBody.create(jsonBody, MediaType.get("application/json; charset=utf-8"));
        // accessToken is sent as the entire header value, with no scheme word added in front of
        // it.
        Request request = new Request.Builder().url(baseUrl + "/v1/onboarding/liveness/request").addHeader("Authorization", accessToken).post(body).build();
        return client.newCall(request);
    }


    private ApiClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder
                .connectTimeout(DEFAULT_CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(DEFAULT_READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(DEFAULT_READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .addInterceptor(createLoggingInterceptor());
        client = builder.build();
    }

    static class InstanceHolder {
        static final ApiClient instance = new ApiClient();
    }

}
