package io.lorravan.contract.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.greenrobot.eventbus.EventBus;

import io.lorravan.contract.common.event.NetWorkEvent;

/**
 * Connectivity changes while the main screen is in front: a lost connection posts NetWorkEvent,
 * which shows the network-error banner.
 */
public class NetWorkStateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            EventBus.getDefault().post(new NetWorkEvent());
        }
    }
}
