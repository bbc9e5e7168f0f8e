package io.lorravan.contract.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.UUID;

/** Network state and request ids. */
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
}
