package io.lorravan.contract.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

/** Network state and the name of the running process. */
public class NetworkUtils2 {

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
