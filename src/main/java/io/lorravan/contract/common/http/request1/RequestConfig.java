/*
 * Mutable holder for one request's URL, app id, path, serialized body, timeouts and retry flag;
 * each constructor leaves any value it is not given at its default.
 */
package io.lorravan.contract.common.http.request1;

public class RequestConfig {

    public static final long DEFAULT_CONNECT_TIMEOUT = 30;
    public static final long DEFAULT_READ_TIMEOUT = 60;
    public static final long DEFAULT_WRITE_TIMEOUT = 60;

    public String url;
    /**
     * No constructor sets this; HttpRequestHelper overwrites it with the joined query string, or
     * with null, before sending.
     */
    public String body;
    public String appId;
    /**
     * HttpRequestHelper passes this to onRequstFailure when a postRequest call fails.
     */
    public String path;
    public long connectTimeout = DEFAULT_CONNECT_TIMEOUT;
    public long readTimeout = DEFAULT_READ_TIMEOUT;
    public long writeTimeout = DEFAULT_WRITE_TIMEOUT;
    /**
     * Defaults to true; only the constructors that take a boolean change it.
     */
    public boolean retryOnFailure = true;

    public RequestConfig(String url, String appId, String path) {
        this.url = url;
        this.appId = appId;
        this.path = path;
    }

    public RequestConfig(String url, String appId, String path,boolean retryOnFailure) {
        this.url = url;
        this.appId = appId;
        this.path = path;
        this.retryOnFailure = retryOnFailure;
    }

    /**
     * With this overload, retry stays at its default of true.
     */
    public RequestConfig(String url, String appId, String path, long connectTimeout, long readTimeout, long writeTimeout) {
        this.url = url;
        this.appId = appId;
        this.path = path;
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        this.writeTimeout = writeTimeout;
    }
    public RequestConfig(String url, String appId, String path, long connectTimeout, long readTimeout, long writeTimeout,boolean retryOnFailure) {
        this.url = url;
        this.appId = appId;
        this.path = path;
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        this.writeTimeout = writeTimeout;
        this.retryOnFailure = retryOnFailure;
    }
}
