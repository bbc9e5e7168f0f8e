package io.lorravan.contract.common.http.interceptor;

import android.os.Build;

import io.lorravan.contract.util.AppInfo;
import okhttp3.Headers;

/** The User-Agent header every request carries: app version and Android release. */
public class UserAgentProvider {
    public static Headers get() {
        String agent = "Lorravan/" + AppInfo.INSTANCE.getAppVersion() + " (Android " + Build.VERSION.RELEASE
                + "; " + Build.MODEL + ")";
        return new Headers.Builder().add("User-Agent", agent).build();
    }
}
