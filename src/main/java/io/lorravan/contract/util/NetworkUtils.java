package io.lorravan.contract.util;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Process;

import java.util.UUID;

/** Network state, request ids and the name of the running process. */
public class NetworkUtils {

    /** A new id for one request (the server rejects a repeated one). */
    public static String createUniqueId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** Whether a network is connected now. */
    public static boolean hasActiveNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isNetworkConnected(Context context) {
        return context != null && NetworkUtils.hasActiveNetwork(context);
    }

    /** The name of this process (e.g. "pkg:widget"), or "" when the system does not list it. */
    public static String getProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == Process.myPid()) {
                    return info.processName;
                }
            }
        }
        return "";
    }
}
