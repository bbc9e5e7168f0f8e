package io.lorravan.contract.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import io.lorravan.contract.common.AppRuntime;

/** Version of the installed app, as the request headers carry it. */
public class AppInfo {
    public static final AppInfo INSTANCE = new AppInfo();

    private PackageInfo packageInfo() {
        Context ctx = AppRuntime.getInstance().getContext();
        try {
            return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The version code, as text. */
    public String getVersion() {
        PackageInfo info = packageInfo();
        return info == null ? "" : String.valueOf(info.versionCode);
    }

    /** The version name shown to users, e.g. "3.2.0". */
    public String getAppVersion() {
        PackageInfo info = packageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }
}
