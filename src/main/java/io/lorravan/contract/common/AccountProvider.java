package io.lorravan.contract.common;

import io.lorravan.contract.net.UrlFactory;
import io.lorravan.contract.net.http.urls.Constants;

/**
 * Where the app finds its backend and its runtime. The REST base URL is
 * https://&lt;Constants.baseHost&gt;/ unless the system property "lorravan.baseUrl" names one;
 * Constants.baseHost itself starts from that setting's host and port (else "lorravan.host").
 */
public class AccountProvider {
    public static final AccountProvider INSTANCE = new AccountProvider();
    public static final Companion Companion = new Companion();

    /** The running app as the host of the networking code. */
    public static final io.lorravan.contract.common.AppRuntime appHost = io.lorravan.contract.common.AppRuntime.INSTANCE;

    public static io.lorravan.contract.common.AppRuntime getAppHost() {
        return appHost;
    }

    /** The running app's runtime: its context and the current account settings. */
    public static final io.lorravan.contract.common.AppRuntime appRuntime = io.lorravan.contract.common.AppRuntime.INSTANCE;

    /** The running app as host of the shared code; its application is null before BaseApp's init. */
    public static io.lorravan.contract.common.AppRuntime getHost() {
        return io.lorravan.contract.common.AppRuntime.INSTANCE;
    }

    private final ServerConfig serverConfig = new ServerConfig();

    public static class Companion {
        public io.lorravan.contract.common.AppRuntime getInstance() {
            return io.lorravan.contract.common.AppRuntime.INSTANCE;
        }
    }

    /** The runtime under the name the older callers use. */
    public static class AppRuntime extends io.lorravan.contract.common.AppRuntime {
    }

    public static class ServerConfig {
        public String getBaseUrl() {
            String url = System.getProperty("lorravan.baseUrl");
            if (url != null && !url.isEmpty()) {
                return url.endsWith("/") ? url : url + "/";
            }
            return UrlFactory.INSTANCE.httpUrl(Constants.baseHost) + "/";
        }

        /** The host of the REST base URL, which the live feeds share. */
        public String getHost() {
            String url = System.getProperty("lorravan.baseUrl");
            if (url != null && !url.isEmpty()) {
                return android.net.Uri.parse(url).getEncodedAuthority();
            }
            return Constants.baseHost;
        }
    }

    public io.lorravan.contract.common.AppRuntime get() {
        return io.lorravan.contract.common.AppRuntime.INSTANCE;
    }

    public io.lorravan.contract.common.AppRuntime getAppConfig() {
        return io.lorravan.contract.common.AppRuntime.INSTANCE;
    }

    public ServerConfig getServerConfig() {
        return serverConfig;
    }

    /** The running account's settings, among them the contract open on the perpetual trade page (getInstrument()). */
    public static io.lorravan.contract.common.AppRuntime getAccountInfo() {
        return io.lorravan.contract.common.AppRuntime.INSTANCE;
    }

    /** The running account's trading state: the perpetual contract open on the trade pages and its lever. */
    public io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.helper.TradeHelper getAccount() {
        return io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.helper.TradeHelper.INSTANCE;
    }

    /** The installed app's package info (versionCode among it); null when the package lookup fails. */
    public static android.content.pm.PackageInfo getConfig() {
        android.content.Context ctx = io.lorravan.contract.common.AppRuntime.getInstance().getContext();
        try {
            return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
