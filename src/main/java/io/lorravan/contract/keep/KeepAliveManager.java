package io.lorravan.contract.keep;

import android.content.Context;
import android.content.Intent;

/** Keeps the process alive while a user is logged in, by running LocalService. */
public class KeepAliveManager {

    public void start(Context context) {
        context.startService(new Intent(context, LocalService.class));
    }

    public void stop(Context context) {
        context.stopService(new Intent(context, LocalService.class));
    }
}
