/*
 * An OkHttp interceptor that adds a client tag and the app version to each request, adds the
 * stored login session header when the request has none, and then settles its body and URL. It
 * reads the whole original body into a string before anything else is decided, and a failed read
 * aborts the call with an IOException. The method then picks the path: POST replaces the body,
 * while other methods keep theirs and have the entries of the private map appended to the URL as
 * query parameters.
 */
package io.lorravan.contract.common.http.interceptor;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import io.lorravan.contract.common.http.utils.SessionConstants;
import io.lorravan.contract.common.utlis.SpUtils;
import io.lorravan.contract.util.AppInfo;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

/**
 * Rebuilds each outgoing request from the original's header builder. POST bodies stay as they are
 * when form-encoded or multipart and are otherwise resent as JSON.
 */
public class CommonParamsInterceptor implements Interceptor {
    /**
     * Entries here are appended as URL query parameters, not as headers, and only for non-POST
     * requests.
     */
    private Map<String, String> headers = new HashMap();
    public static final String JSON_MEDIA_TYPE = "application/json; charset=utf-8";

    /**
     * 返回请求的请求体字符串或空字符串，读取失败时返回 null
     */
    private static String bodyToString(RequestBody requestBody) {
        try {
            Buffer buffer = new Buffer();
            buffer.clear();
            String bodyString = "";
            // A null body, as on a typical GET, yields the empty string rather than null, so only
            // a write failure makes the caller abort.
            if (requestBody != null) {
                requestBody.writeTo(buffer);
                bodyString = buffer.readUtf8();
            }
            return bodyString;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Its instance field is not static, so each InstanceHolder owns a separate interceptor, and
     * get returns that same one each time.
     */
    public static class InstanceHolder {
        CommonParamsInterceptor instance = new CommonParamsInterceptor();

        public CommonParamsInterceptor get() {
            return instance;
        }
    }


    private void addHeaders(Request originRequest, Request.Builder newRequestBuilder, Map<String, String> headers) {
        HttpUrl.Builder builder = originRequest.url().newBuilder();
        if (headers.size() > 0) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                builder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        newRequestBuilder.url(builder.build());//操作url
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder newRequestBuilder = request.newBuilder();
        Headers.Builder newHeaders = request.headers().newBuilder();
        newHeaders.add("clientTag", "android");
        newHeaders.add("appVersion", AppInfo.INSTANCE.getAppVersion());
        SpUtils.getInstance();
        // An existing session header wins; only requests without one receive the value stored
        // under the login session key.
        if (request.header("session") == null) newHeaders.add("session", SpUtils.getString(SessionConstants.loginSessionKey));
        newRequestBuilder.headers(newHeaders.build());

        String originBodyString = bodyToString(request.body());
        if (originBodyString == null) throw new IOException("Failed to read request body");
        String newBodyString;

        // A non-empty body that is not a FormBody is kept as text; an empty or null body, or a
        // form body, becomes the empty object "{}". A form body never uses this value, because the
        // POST branch below resends the original FormBody.
        if (!TextUtils.isEmpty(originBodyString) && !(request.body() != null && (request.body() instanceof FormBody))) {
            newBodyString = originBodyString;
        } else {
            newBodyString = new JSONObject().toJSONString();
        }

        newRequestBuilder.headers(newHeaders.build());

        // The method is compared exactly against upper-case "POST". Form and multipart bodies pass
        // through untouched, and every other POST body is sent with the JSON UTF-8 media type
        // whatever its original type was.
        if (request.method().equals("POST")) {
            if (request.body() != null && (request.body() instanceof FormBody || request.body() instanceof MultipartBody)) {
                newRequestBuilder.post(request.body());
            } else {
                newRequestBuilder.post(RequestBody.create(MediaType.get(JSON_MEDIA_TYPE), newBodyString));
            }
        } else {
            // For a GET of /a with the map holding k=v, the URL becomes /a?k=v, and the builder
            // keeps the original body, if any.
            this.addHeaders(request, newRequestBuilder, headers);
        }

        return chain.proceed(newRequestBuilder.build());
    }

}
