/*
 * Holds one Retrofit instance and hands out cached service proxies created from it. Its OkHttp
 * client gets the same Conscrypt TLS setup, a user-agent interceptor, any registered extra
 * interceptors, and a last interceptor that reports each response status code to
 * ResponseCallback.codeHandlers. ClientConfig lets init or a caller supply ready builders before
 * the singleton exists; rebuildRetrofit prefers those builders and otherwise builds its own from
 * the baseUrl field. Every rebuild, including one through setBaseUrl, clears the service cache, so
 * later createService calls make proxies against the new Retrofit.
 */
package io.lorravan.contract.common.http.request2;

import androidx.annotation.NonNull;

import io.lorravan.contract.common.AccountProvider;
import io.lorravan.contract.common.http.adapterfactory.LoadingCallAdapterFactory;
import io.lorravan.contract.common.http.convert.GsonConverterFactory2;
import io.lorravan.contract.common.http.interceptor.UserAgentInterceptor;
import io.lorravan.contract.common.http.request1.ResponseCallback;
import io.lorravan.contract.manager.TlsSocketFactory;

import io.lorravan.contract.common.http.exception.CodeHandler;

import java.io.IOException;
import java.security.Provider;
import java.security.Security;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map.Entry;
import java.util.Set;
import java.util.TreeMap;

import static java.util.concurrent.TimeUnit.MINUTES;
import static java.util.concurrent.TimeUnit.SECONDS;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.ConnectionPool;
import okhttp3.ConnectionSpec;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import org.conscrypt.Conscrypt;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {
    /**
     * Read each time buildClient runs, so entries must be in place before the client they belong
     * in is built.
     */
    public static HashMap<String, Interceptor> interceptors = new HashMap<>();
    private static final int DEFAULT_TIMEOUT = 15;
    /**
     * Created without synchronisation on the first getInstance call.
     */
    private static RetrofitClient instance;
    /**
     * Service proxies keyed by interface class name; cleared on every rebuild.
     */
    private static TreeMap<String, Object> serviceCache;
    /**
     * Read from the server config when the instance is created; used only when no configured
     * Retrofit builder exists.
     */
    private String baseUrl = AccountProvider.INSTANCE.getServerConfig().getBaseUrl();
    private Retrofit retrofit;
    private ClientConfig config;

    public static class ClientConfig {
        private OkHttpClient.Builder clientBuilder;
        private Retrofit.Builder retrofitBuilder;

        public void apply() {
            getInstance(this);
        }

        /**
         * Package-level static accessors, so RetrofitClient can read the builders without public
         * getters.
         */
        static OkHttpClient.Builder getClientBuilder(ClientConfig config) {
            return config.clientBuilder;
        }

        static Retrofit.Builder getRetrofitBuilder(ClientConfig config) {
            return config.retrofitBuilder;
        }

        public ClientConfig setClientBuilder(OkHttpClient.Builder clientBuilder) {
            this.clientBuilder = clientBuilder;
            return this;
        }

        public ClientConfig setRetrofitBuilder(Retrofit.Builder retrofitBuilder) {
            this.retrofitBuilder = retrofitBuilder;
            return this;
        }
    }

    private static OkHttpClient.Builder buildClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        configureSsl(builder);
        builder.addInterceptor(new UserAgentInterceptor());
        Set<Entry<String, Interceptor>> entries = interceptors.entrySet();
        for (Entry<String, Interceptor> entry : entries) {
            builder.addInterceptor(entry.getValue());
        }
        // Passes each response's HTTP status code to every registered handler before returning the
        // response; an exception from the call or from a handler is printed and rethrown.
        builder
                .addInterceptor(new Interceptor() {
                    @Override
                    @NonNull
                    public Response intercept(@NonNull Interceptor.Chain chain)
                            throws IOException {
                        try {
                            Response response = chain.proceed(chain.request());
                            for (CodeHandler codeHandler : ResponseCallback.codeHandlers) {
                                codeHandler.handle(response.code());
                            }
                            return response;
                        } catch (Exception e) {
                            e.printStackTrace();
                            throw e;
                        }
                    }
                })
                .connectTimeout(30, SECONDS)
                .readTimeout(60, SECONDS)
                .writeTimeout(60, SECONDS)
                .connectionPool(new ConnectionPool(10, 5, MINUTES));
        return builder;
    }
    /**
     * Reads the base URL when called and builds the OkHttp client at once, so later changes to the
     * passed builder do not reach this Retrofit builder.
     */
    private static Retrofit.Builder buildRetrofitBuilder(OkHttpClient.Builder builder) {
        return new Retrofit.Builder()
                .baseUrl(AccountProvider.INSTANCE.getServerConfig().getBaseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .addCallAdapterFactory(LoadingCallAdapterFactory.create())
                .client(builder.build());
    }
    /**
     * Fallback builder: it uses the baseUrl field, GsonConverterFactory2 and only the RxJava3
     * adapter, without the loading adapter.
     */
    private Retrofit.Builder buildCustomRetrofitBuilder(OkHttpClient.Builder builder) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory2.createDefault())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .client(builder.build());
    }
    private RetrofitClient() {
        rebuildRetrofit();
    }
    private RetrofitClient(ClientConfig config) {
        this.config = config;
        rebuildRetrofit();
    }
    public static RetrofitClient getInstance() {
        if (instance == null) {
            instance = new RetrofitClient();
        }
        return instance;
    }

    /**
     * The config is used only if no instance exists yet; otherwise it is ignored and the existing
     * instance is returned.
     */
    public static RetrofitClient getInstance(ClientConfig config) {
        if (instance == null) {
            instance = new RetrofitClient(config);
        }
        return instance;
    }

    /**
     * Returns the cached proxy for this interface, creating it from the current Retrofit on first
     * request; it goes through the no-argument getInstance, so without an earlier init the
     * fallback builder is used.
     */
    public static <T> T createService(Class<T> serviceClass) {
        T service;
        if (getServiceCache().containsKey(serviceClass.getName())) {
            service = (T) getServiceCache().get(serviceClass.getName());
        } else {
            service = getInstance().retrofit.create(serviceClass);
            getServiceCache().put(serviceClass.getName(), service);
        }
        return service;
    }

    private static TreeMap<String, Object> getServiceCache() {
        if (serviceCache == null) {
            serviceCache = new TreeMap<>();
        }
        return serviceCache;
    }

    /**
     * Builds the Retrofit builder from a fresh client and installs it through apply; it has an
     * effect only if no instance exists yet.
     */
    public static void init() {
        OkHttpClient.Builder clientBuilder = buildClient();
        ClientConfig config = new ClientConfig()
                                        .setRetrofitBuilder(buildRetrofitBuilder(clientBuilder))
                                        .setClientBuilder(buildClient());
        config.apply();
    }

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

    @Deprecated
    public String getBaseUrl() {
        return baseUrl;
    }

    @Deprecated
    public String getRegisterUrl(){
        return baseUrl + "/u/register?c=";
    }

    /**
     * Also sets the URL on the configured Retrofit builder when there is one, then rebuilds;
     * proxies obtained before the call stay bound to the old Retrofit and its URL.
     */
    public void setBaseUrl(String url) {
        this.baseUrl = url;
        if (config != null && ClientConfig.getRetrofitBuilder(config) != null) {
            ClientConfig.getRetrofitBuilder(config).baseUrl(url);
        }
        rebuildRetrofit();
    }

    /**
     * Chooses the Retrofit builder in this order: the configured one, else a fallback on the
     * configured client builder, else a fallback on a fresh buildClient result.
     */
    public void rebuildRetrofit() {
        Retrofit.Builder builder;
        builder = config != null ? ClientConfig.getRetrofitBuilder(config) : null;
        if (builder == null) {
            OkHttpClient.Builder clientBuilder = null;
            if (config != null) {
                clientBuilder = ClientConfig.getClientBuilder(config);
            }
            if (clientBuilder == null) {
                clientBuilder = buildClient();
            }
            builder = buildCustomRetrofitBuilder(clientBuilder);
        }
        retrofit = builder.build();
        getServiceCache().clear();
    }
}
