/*
 * Builds and sends HTTP requests over one shared OkHttp client, against the server base URL held
 * by AccountProvider. The public get, post and form methods turn a RequestConfig or path, plus
 * string parameter and header maps, into a Request through a private builder. They then either run
 * it on the calling thread or enqueue it with a callback. Every request starts from the user-agent
 * headers plus a session header read from SpUtils. The client is created lazily on first use, so
 * the static interceptors map must be filled before that first call; cancelAll works on that same
 * client's dispatcher.
 */
package io.lorravan.contract.common.http.request1;

import android.text.TextUtils;

import com.google.gson.Gson;

import io.lorravan.contract.common.AccountProvider;
import io.lorravan.contract.common.http.interceptor.CommonParamsInterceptor;
import io.lorravan.contract.common.http.interceptor.UserAgentProvider;
import io.lorravan.contract.common.http.utils.ClientOptionFactory;
import io.lorravan.contract.common.http.utils.AppLogger;
import io.lorravan.contract.common.http.utils.SessionConstants;
import io.lorravan.contract.common.utlis.SpUtils;
import io.lorravan.contract.manager.TlsSocketFactory;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import static java.util.concurrent.TimeUnit.MINUTES;
import static java.util.concurrent.TimeUnit.SECONDS;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.ConnectionPool;
import okhttp3.ConnectionSpec;
import okhttp3.Dispatcher;
import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.conscrypt.Conscrypt;

/**
 * Used as a lazily created singleton through getInstance; it holds no per-instance state, and all
 * shared state lives in static fields.
 */
public class HttpRequestClient {

    /**
     * Content type of every JSON body built by the post and non-form paths.
     */
    public static final MediaType JSON_MEDIA_TYPE = MediaType.get("application/json; charset=utf-8");
    /**
     * Extra interceptors, added to the shared client after CommonParamsInterceptor in HashMap
     * iteration order; the map is read only once, when getOkHttpClient first builds the client, so
     * entries added later have no effect on it.
     */
    public static HashMap<String, Interceptor> interceptors = new HashMap<>();
    private static volatile HttpRequestClient instance;
    private static final Object lock = new Object();
    /**
     * Volatile so the double-checked locking in getOkHttpClient publishes a fully built client to
     * other threads.
     */
    private static volatile OkHttpClient okHttpClient;

    private HttpRequestClient() {
    }

    /**
     * Starts every request from the user-agent headers, then the stored session, then the caller's
     * headers; addHeader appends, so a caller header whose name is already set adds a second value
     * rather than replacing it.
     */
    private Request.Builder buildRequestBuilder(Map<String, String> headers) {
        Request.Builder builder = new Request.Builder().headers(UserAgentProvider.get());
        // the session the request is made with (a sign-out is sent after the local session is dropped)
        builder.header("session", SpUtils.getString(SessionConstants.loginSessionKey));
        if (headers != null) {
            Set<Entry<String, String>> entries = headers.entrySet();
            for (Entry<String, String> entry : entries) {
                // Entries with a null key or value are skipped without any error.
                if (entry.getKey() == null || entry.getValue() == null) {
                    continue;
                }
                builder.addHeader(entry.getKey(), entry.getValue());
            }
        }
        return builder;
    }

    private static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    /**
     * Copies every parameter into a URL-encoded form body except the marker key that selected form
     * mode, so the marker itself is never sent.
     */
    private FormBody buildFormBody(Map<String, String> params) {
        FormBody.Builder builder = new FormBody.Builder();
        Set<Entry<String, String>> entries = params.entrySet();
        for (Entry<String, String> entry : entries) {
            if (entry.getKey().equals("http_form_847894"))
                continue;
            builder.add(entry.getKey(), entry.getValue());
        }
        return builder.build();
    }

    /**
     * The unlocked check skips the lock once the client exists; the second check, under the lock,
     * stops two threads from both building one.
     */
    public static OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            synchronized (lock) {
                if (okHttpClient == null) {
                    OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    // If TLS setup throws, the exception is printed and the client keeps OkHttp's
                    // default socket factory.
                    configureSsl(builder);
                    builder
                            .connectTimeout(30, SECONDS)
                            .readTimeout(60, SECONDS)
                            .writeTimeout(60, SECONDS)
                            .connectionPool(new ConnectionPool(10, 5, MINUTES))
                            .cache(ClientOptionFactory.create(AccountProvider.INSTANCE.getAppConfig().getContext()))
                            .addInterceptor(new CommonParamsInterceptor.InstanceHolder().get())
                    ;
                    Set<Entry<String, Interceptor>> entries = interceptors.entrySet();
                    for (Entry<String, Interceptor> entry : entries) {
                        builder.addInterceptor(entry.getValue());
                    }
                    OkHttpClient client = builder.build();
                    // OkHttp applies these limits to enqueued calls only: 100 in total and 50 per
                    // host; synchronous execute calls are not bound by them.
                    client.dispatcher().setMaxRequestsPerHost(50);
                    client.dispatcher().setMaxRequests(100);
                    okHttpClient = client;
                }
            }
        }
        return okHttpClient;
    }
    /**
     * Returns the shared client only for a non-null config, otherwise null; every caller checks
     * config first, so none of them gets null here.
     */
    private OkHttpClient getClient(RequestConfig config) {
        OkHttpClient httpClient = null;
        if (config != null) {
            httpClient = getOkHttpClient();
        }
        return httpClient;
    }

    /**
     * Same rule as getClient, keyed on the URL instead of a config; formAsync checks the path
     * before calling it.
     */
    private OkHttpClient getClientForUrl(String url) {
        OkHttpClient httpClient = null;
        if (url != null) {
            httpClient = getOkHttpClient();
        }
        return httpClient;
    }
    /**
     * Posts to the base URL plus formUrl, where formUrl is a format string whose %s is filled with
     * an empty string. Example: base "host" and formUrl "api/login%s" give "host/api/login"; with
     * base "host/", slash is empty and no double slash appears.
     */
    private Request buildFormRequest(String formUrl, Map<String, String> params, Map<String, String> headers) {
        Request request = null;
        if (formUrl != null) {
            // the marker key "http_form_847894" switches from a JSON body to a form body
            String isForm = "";
            // A null params map makes get throw; the exception is printed and isForm stays empty,
            // so JSON mode is used.
            try {
                isForm = params.get("http_form_847894");
            } catch (Exception e) {
                e.printStackTrace();
            }

            String HOST_V2 = AccountProvider.INSTANCE.getServerConfig().getBaseUrl();
            String slash = HOST_V2.endsWith("/") ? "" : "/";
            String realUrl = "";
            // An absent or empty marker sends all params as a JSON object, including the marker
            // key if it is present with an empty value; the query string only feeds the debug log
            // and is not added to the URL.
            if (isEmpty(isForm)) {
                String queryString = encodeParams(params);
                String json = toJson2(params);
                RequestBody body = RequestBody.create(JSON_MEDIA_TYPE, json);
                realUrl = String.format(formUrl, "");
                realUrl = String.format("%s" + slash + "%s", HOST_V2, realUrl);
                AppLogger.getInstance().logDebug("START REQUEST: " + realUrl + "?" + queryString + "\n" + json);
                request = buildRequestBuilder(headers).url(realUrl).post(body).build();
            } else {
                // Form mode writes no debug log line.
                FormBody formBody = buildFormBody(params);
                realUrl = String.format(formUrl, "");
                realUrl = String.format("%s" + slash + "%s", HOST_V2, realUrl);
                request = buildRequestBuilder(headers).url(realUrl).post(formBody).build();
            }

        }
        return request;
    }

    /**
     * Double-checked lazy singleton; it locks on the class object, while the OkHttp client uses
     * the separate lock object.
     */
    public static HttpRequestClient getInstance() {
        if (instance == null) {
            synchronized (HttpRequestClient.class) {
                if (instance == null) {
                    instance = new HttpRequestClient();
                }
            }
        }
        return instance;
    }

    /**
     * Joins params as key=encoded-value pairs separated by "&" and drops the trailing separator,
     * so {a:"x y"} gives "a=x+y". It only feeds log lines. If encoding throws, for example on a
     * null value, the error is logged and the pairs built so far are returned.
     */
    private String encodeParams(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            try {
                Iterator<String> iterator = params.keySet().iterator();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    sb.append(String.format("%s=%s", key, URLEncoder.encode(params.get(key), "utf-8")));
                    sb.append("&");
                }
                if (sb.length() > 0) {
                    sb.deleteCharAt(sb.length() - 1);
                }
            } catch (Exception e) {
                AppLogger.getInstance().logError(e.getMessage());
            }
        }
        return sb.toString();
    }

    /**
     * Builds a GET to the base URL plus config.path, with the query string appended. appId must be
     * non-empty even though it is not part of the URL. Returns null when config is null or when
     * appId or path is empty.
     */
    private Request buildGetRequest(RequestConfig config, Map<String, String> params, Map<String, String> headers) {
        Request request = null;
        if (config != null) {
            if (!isEmpty(config.appId) && !isEmpty(config.path)) {
                String queryString = toQueryString(params);
                String HOST_V2 = AccountProvider.INSTANCE.getServerConfig().getBaseUrl();
                String slash = HOST_V2.endsWith("/") ? "" : "/";
                String realUrl = "";
                // With params {a:"1"}, base "host" and path "p", this gives "host/p?a=1&", because
                // toQueryString keeps its trailing "&"; with no params the URL has no "?".
                if (queryString == null || "null".equalsIgnoreCase(queryString)|| params.isEmpty()) {//无参数地址
                    realUrl = String.format("%s" + slash + "%s", HOST_V2, config.path);
                } else {//有参数的
                    realUrl = String.format("%s" + slash + "%s?%s", HOST_V2, config.path, queryString);
                }
                Request.Builder builder = buildRequestBuilder(headers).url(realUrl);
                request = builder.build();
            }
        }
        return request;
    }

    /**
     * Builds a JSON POST whose URL is config.appId, a slash, then config.path formatted with
     * config.body or an empty string; the server base URL is not used. Example: appId "svc", path
     * "user/%s" and body "42" give "svc/user/42".
     */
    private Request buildPostRequest(RequestConfig config, Map<String, String> params, Map<String, String> headers) {
        Request request = null;
        if (config != null) {
            if (!isEmpty(config.appId) && !isEmpty(config.path)) {
                // The query string only feeds the debug log below; the params travel in the JSON
                // body.
                String queryString = encodeParams(params);
                String json = toJson2(params);
                RequestBody body = RequestBody.create(JSON_MEDIA_TYPE, json);
                String realUrl = "";
                if (config.body != null) {
                    realUrl = String.format(config.path, config.body);
                } else {
                    realUrl = String.format(config.path, "");
                }
                realUrl = String.format("%s/%s", config.appId, realUrl);
                AppLogger.getInstance().logInfo("实际请求的地址=" +config.appId);
                AppLogger.getInstance().logDebug("START REQUEST: " + realUrl + "?" + queryString + "\n" + json);
                Request.Builder builder = buildRequestBuilder(headers).url(realUrl);
                request = builder.post(body).build();
            }
        }
        return request;
    }

    /**
     * Encodes each entry as key=value& in the map's iteration order and keeps the trailing "&"; a
     * null or empty value gives "key=&". Example: {a:"1", b:""} gives "a=1&b=&", and an empty map
     * gives "".
     */
    public String toQueryString(Map<String, String> map) {
        StringBuffer httpParam = new StringBuffer();
        {
            if (map.size() > 0) {
                for (String key : map.keySet()) {
                    httpParam.append(key + "=");
                    if (TextUtils.isEmpty(map.get(key))) {
                        httpParam.append("&");
                        continue;
                    }
                    String value = map.get(key);
                    try {
                        value = URLEncoder.encode(value, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    httpParam.append(value + "&");
                }
            }
        }
        return httpParam.toString();
    }

    /**
     * Serialises the map as a JSON object with a new Gson on each call; on an exception it prints
     * the trace and returns null.
     */
    public String toJson2(Map<String, String> map) {
        try {
            Gson gson = new Gson();
            return gson.toJson(map);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * First cancels every call through the public dispatcher API, then uses reflection to pass
     * queued calls to the dispatcher's private finished method and to empty both deques. Any
     * reflection failure, such as a missing class, field or method, is caught and printed after
     * dispatcher.cancelAll has already run, so that cancel still takes effect.
     */
    public void cancelAll() {
        if (okHttpClient != null) {
            try {
                Dispatcher dispatcher = okHttpClient.dispatcher();
                dispatcher.cancelAll();
                // the dispatcher's queues and its "finished" method are reached by reflection
                Method m = Dispatcher.class.getDeclaredMethod(
                        "finished", Class.forName("okhttp3.RealCall$AsyncCall")
                );
                m.setAccessible(true);
                {// cancel running
                    Field f = Dispatcher.class.getDeclaredField("f");
                    f.setAccessible(true);
                    ArrayDeque<Object> runningQue = (ArrayDeque<Object>) f.get(dispatcher);
                    Object last;
                    // Each pass takes the current last element, and the loop ends only once
                    // finished has taken it out of the deque.
                    while ((last = runningQue.peekLast()) != null) {
                        m.invoke(dispatcher, last);
                    }
                }
                {// cancel readyQue
                    Field f = Dispatcher.class.getDeclaredField("e");
                    f.setAccessible(true);
                    ArrayDeque<Object> readyQue = (ArrayDeque<Object>) f.get(dispatcher);
                    Object last;
                    while ((last = readyQue.peekLast()) != null) {
                        m.invoke(dispatcher, last);
                    }
                }
                {// 最后清空两个队列
                    // The fields are looked up again and both deques are cleared, so nothing
                    // remains in them after the finished calls.
                    Field f = Dispatcher.class.getDeclaredField("f");
                    f.setAccessible(true);
                    ArrayDeque<Object> runningQue = (ArrayDeque<Object>) f.get(dispatcher);

                    Field ff = Dispatcher.class.getDeclaredField("e");
                    ff.setAccessible(true);
                    ArrayDeque<Object> readyQue = (ArrayDeque<Object>) ff.get(dispatcher);

                    runningQue.clear();
                    readyQue.clear();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Enqueues a GET. If the request cannot be built, the callback gets onFailure with a null Call
     * and an IOException; a null config does nothing and never calls back.
     */
    public void getAsync(RequestConfig config, Map<String, String> params, Map<String, String> headers, Callback responseCallback) {
        if (config != null) {
            Request req = buildGetRequest(config, params, headers);
            if (req == null) {
                if (responseCallback != null) {
                    responseCallback.onFailure(null, new IOException("create req fail"));
                }
                return;
            }
            //req.url()带参数的get请求
            AppLogger.getInstance().logInfo("实际http请求的ip=" + req.url());
            Call call = getClient(config).newCall(req);
            call.enqueue(responseCallback);
        }
    }

    /**
     * Runs a GET on the calling thread. Returns null when config is null, when the request cannot
     * be built or when execute throws IOException; a returned Response has to be closed by the
     * caller, as with any OkHttp response.
     */
    public Response getSync(RequestConfig config, Map<String, String> params, Map<String, String> headers) {
        Response response = null;
        if (config != null) {
            Request req = buildGetRequest(config, params, headers);
            OkHttpClient client = getClient(config);
            if (req != null) {
                Call call = client.newCall(req);
                try {
                    response = call.execute();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return response;
    }

    /**
     * Same flow as getAsync but through buildPostRequest, and without the URL log line.
     */
    public void postAsync(RequestConfig config, Map<String, String> params, Map<String, String> headers, Callback responseCallback) {
        if (config != null) {
            Request req = buildPostRequest(config, params, headers);
            if (req != null) {
                getClient(config).newCall(req).enqueue(responseCallback);
            } else {
                if (responseCallback != null) {
                    responseCallback.onFailure(null, new IOException("create req fail"));
                }
            }
        }
    }

    public void postAsyncNoHeaders(RequestConfig config, Map<String, String> params, Callback responseCallback) {
        postAsync(config, params, null, responseCallback);
    }

    /**
     * Wraps the caller's callback so that exceptions thrown from its onFailure or onResponse are
     * printed instead of reaching OkHttp's dispatcher thread.
     */
    public void formAsync(String path, Map<String, String> params, Map<String, String> headers, Callback callback) {
        if (path != null) {
            Request req = buildFormRequest(path, params, headers);
            if (req != null) {
                getClientForUrl(path).newCall(req).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        try {
                            callback.onFailure(call, e);
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            callback.onResponse(call, response);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                if (callback != null) {
                    callback.onFailure(null, new IOException("create req fail"));
                }
            }
        }
    }

    /**
     * Shorthand for executePostWithHeaders with no extra headers.
     */
    public Response executePost(RequestConfig config, HashMap<String, String> params) {
        return executePostWithHeaders(config, params, null);
    }

    /**
     * Synchronous JSON POST; it returns null in the same cases as getSync.
     */
    public Response executePostWithHeaders(RequestConfig config, HashMap<String, String> params, Map<String, String> headers) {
        Response response = null;
        if (config != null) {
            Request req = buildPostRequest(config, params, headers);
            if (req != null) {
                Call call = getClient(config).newCall(req);
                try {
                    response = call.execute();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return response;
    }

    /**
     * Shorthand for executePostSync with no extra headers.
     */
    public Response executeSimplePost(RequestConfig config, Map<String, String> params) {
        return executePostSync(config, params, null);
    }

    /**
     * Same flow as executePostWithHeaders, but it accepts any Map instead of a HashMap.
     */
    public Response executePostSync(RequestConfig config, Map<String, String> params, Map<String, String> headers) {
        Response response = null;
        if (config != null) {
            Request req = buildPostRequest(config, params, headers);
            if (req != null) {
                Call call = getClient(config).newCall(req);
                try {
                    response = call.execute();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return response;
    }

    /**
     * Puts a new Conscrypt provider first in the process-wide JCA provider list, then builds a TLS
     * context from it with Conscrypt's default trust manager and limits the client to OkHttp's
     * MODERN_TLS spec. insertProviderAt does nothing when a provider with the same name is already
     * installed.
     */
    private static void configureSsl(OkHttpClient.Builder builder) {
        Provider conscryptProvider = Conscrypt.newProvider();
        Security.insertProviderAt(conscryptProvider, 1);
        try {
            X509TrustManager trustManager = Conscrypt.getDefaultX509TrustManager();
            SSLContext sslContext = SSLContext.getInstance("TLS", conscryptProvider);
            sslContext.init(null, new TrustManager[]{trustManager}, null);
            builder.connectionSpecs(Collections.singletonList(ConnectionSpec.MODERN_TLS))
                    .sslSocketFactory(new TlsSocketFactory(sslContext.getSocketFactory()), Conscrypt.getDefaultX509TrustManager());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
