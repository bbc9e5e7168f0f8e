package io.lorravan.contract.net.http.urls;

import java.util.ArrayList;
import java.util.List;

import io.lorravan.contract.net.UrlFactory;

/**
 * Hosts and addresses the app is currently using. SwitchRouteManager replaces them when it
 * switches routes; the first host is the host and port of the server setting "lorravan.baseUrl"
 * (the one AccountProvider's server config reads), else the system property "lorravan.host".
 */
public class Constants {
    /** REST and socket host (host[:port]). */
    public static String baseHost = serverHost();
    public static String webViewUrl = UrlFactory.INSTANCE.httpUrl(baseHost) + "/#";
    public static String shareUrl = UrlFactory.INSTANCE.httpUrl(baseHost) + "/#";
    public static String imgUrl = UrlFactory.INSTANCE.httpUrl(baseHost);
    public static String HeaderExchangeId = "";
    public static boolean IS_NIGHT_MODE = false;
    /** The hosts the route probe may choose from. */
    public static List<String> urlsApp = new ArrayList<>();

    private static String serverHost() {
        String url = System.getProperty("lorravan.baseUrl");
        if (url != null && !url.isEmpty()) {
            return java.net.URI.create(url).getRawAuthority();
        }
        return System.getProperty("lorravan.host", "localhost");
    }

    public static String baseUrl() {
        return UrlFactory.INSTANCE.httpUrl(baseHost);
    }

    /** The points mall web page. */
    public static String mallUrl = UrlFactory.INSTANCE.httpUrl(baseHost) + "/#/pointsMall";
}
