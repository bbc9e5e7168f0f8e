/*
 * Builds and dispatches asynchronous requests through HttpRequestClient, with small
 * string-conversion helpers for building parameter maps. The post and get paths serialize sorted
 * parameters into a query string stored on the RequestConfig. The submit paths instead merge
 * device and app parameters into the caller's map and send it as a form. Wrapped callbacks route
 * failures through ResponseCallback.onRequstFailure, which posts them to the main thread, and pass
 * responses to the callback's own onResponse.
 */
package io.lorravan.contract.common.http.request1;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import io.lorravan.contract.common.AccountProvider;
import io.lorravan.contract.common.http.result.BaseHttpResult;
import io.lorravan.contract.common.http.utils.DeviceIdUtils;
import io.lorravan.contract.util.AppInfo;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.SortedMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Static helpers plus an instance that feeds HttpRequestClient. Callback exceptions are printed
 * and swallowed so they never escape into OkHttp's dispatcher thread.
 */
public class HttpRequestHelper {

    public static int pendingCount;
    /**
     * Created lazily on the first getInstance call and then kept in this static field.
     */
    private static HttpRequestHelper instance;

    public static Map<String, String> newParams() {
        return new HashMap<>();
    }

    public static String doubleToString(double value) {
        return String.valueOf(value);
    }

    public static String floatToString(float value) {
        return String.valueOf(value);
    }

    public static String intToString(int value) {
        return String.valueOf(value);
    }

    public static String longToString(long value) {
        return String.valueOf(value);
    }

    /**
     * A null argument becomes the four-character string "null", which is what buildCommonParams
     * stores if the device id comes back null.
     */
    public static String stringOf(String value) {
        return String.valueOf(value);
    }

    public static String shortToString(short value) {
        return String.valueOf(value);
    }

    public static HttpRequestHelper getInstance() {
        if (instance == null) {
            instance = new HttpRequestHelper();
        }
        return instance;
    }

    public static String getVersionCode() {
        Context ctx = AccountProvider.AppRuntime.getInstance().getContext();
        PackageManager manager = ctx.getPackageManager();
        // Stays empty when the package manager cannot find this app's own package.
        String code = "";
        try {
            code = "" + manager.getPackageInfo(ctx.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return code;
    }

    public String buildQuery(Map<String, String> params) {
        String body = "";
        for (Map.Entry<String, String> entry : params.entrySet()) {
            body += entry.getKey() + "=" + entry.getValue() + "&";
        }
        // Strips the trailing separator: {a=1, b=2} builds "a=1&b=2&" and returns "a=1&b=2", while
        // an empty map returns "" because the end index is clamped to 0.
        return body.substring(0, body.length() > 0 ? body.length() - 1 : 0);
    }

    public Map<String, String> buildCommonParams() {
        // Despite the local name, the submit methods merge these entries into the request
        // parameters, overwriting any caller keys with the same names.
        Map<String, String> headers = new HashMap<>();
        headers.put("terminalCode", stringOf(DeviceIdUtils.getDeviceId()));
        headers.put("terminalType", "android");
        headers.put("terminalVersion", intToString(Build.VERSION.SDK_INT));

        AppInfo appInfo = AppInfo.INSTANCE;
        headers.put("version", appInfo.getVersion());
        headers.put("appVersion", appInfo.getAppVersion());
        headers.put("charset", "UTF8");
        return headers;
    }

    public <T extends BaseHttpResult> void postRequest(final RequestConfig config, SortedMap<String, String> params, final ResponseCallback callback) {
        // A null config is ignored silently, so the callback is never invoked.
        if (config == null) return;

        if (params != null) {
            // This overwrites body on the caller's config object, so reusing one config across
            // calls keeps the last query string.
            config.body = buildQuery(params);
        } else {
            config.body = null;
        }

        // Unlike getRequest, the params map goes in the second argument and the third is null.
        HttpRequestClient.getInstance().getAsync(config, params, null, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                try {
                    // Failures go to the overload that takes a path, with config.path; it posts to
                    // the main thread and also reports the exception.
                    callback.onRequstFailure(call, e, config.path);
                } catch (Exception ec) {
                    ec.printStackTrace();
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    callback.onResponse(call, response);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * Unlike postRequest, the caller's plain OkHttp Callback receives failures directly, with no
     * main-thread hop and no exception report.
     */
    public <T extends BaseHttpResult> void getRequest(final RequestConfig config, SortedMap<String, String> params, final Callback callback) {
        if (config == null) return;

        if (params != null) {
            config.body = buildQuery(params);
        } else {
            config.body = null;
        }

        HttpRequestClient.getInstance().getAsync(config, null, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                try {
                    callback.onFailure(call, e);
                } catch (Exception ec) {
                    ec.printStackTrace();
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    callback.onResponse(call, response);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /** Same as the sorted form; the parameters are put in key order first. */
    public void postUrl(String url, Map<String, String> param, ResponseCallback cb) {
        // TreeMap's constructor throws NullPointerException on a null map, so param must be
        // non-null here, unlike in the sorted overload.
        postUrl(url, new java.util.TreeMap<>(param), cb);
    }

    public <T extends BaseHttpResult> void postUrl(String url, SortedMap<String, String> param, ResponseCallback cb) {
        // The URL doubles as the config's path, so failures are tagged with it; the app id comes
        // from the runtime app configuration.
        postRequest(new RequestConfig(url, AccountProvider.AppRuntime.getAppConfig().getAppId(), url), param, cb);
    }

    public <T extends BaseHttpResult> void submit(String url, SortedMap<String, String> params, boolean isHeaderNull, Callback callback) {
        // The merge writes into the caller's map, and it happens even when isHeaderNull then
        // discards the params for the request.
        if (params != null) {
            Map<String, String> common = buildCommonParams();
            if (common != null) {
                for (Map.Entry<String, String> entry : common.entrySet()) {
                    params.put(entry.getKey(), entry.getValue());
                }
            }
        }
        params = isHeaderNull ? null : params;
        // The caller's callback is handed over unwrapped, so exceptions it throws are not caught
        // here.
        HttpRequestClient.getInstance().formAsync(url, params, null, callback);
    }

    public <T extends BaseHttpResult> void submitWithHeaders(final String url, Map<String, String> params, Map<String, String> headers, boolean isHeaderNull, final ResponseCallback callback) {
        if (params != null) {
            Map<String, String> common = buildCommonParams();
            if (common != null) {
                for (Map.Entry<String, String> entry : common.entrySet()) {
                    params.put(entry.getKey(), entry.getValue());
                }
            }
        }

        params = isHeaderNull ? null : params;

        HttpRequestClient.getInstance().formAsync(url, params, headers, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                try {
                    // The URL serves as the path in the failure report.
                    callback.onRequstFailure(call, e, url);
                } catch (Exception ec) {
                    ec.printStackTrace();
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    callback.onResponse(call, response);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    public <T extends BaseHttpResult> void submitSimple(String url, Map<String, String> params, boolean isHeaderNull, ResponseCallback callback) {
        submitWithHeaders(url, params, null, isHeaderNull, callback);
    }

    /**
     * The form POST of submitSimple, under the name the order pages call it by.
     */
    public void request(String url, Map<String, String> params, boolean isHeaderNull, ResponseCallback callback) {
        submitSimple(url, params, isHeaderNull, callback);
    }
}
