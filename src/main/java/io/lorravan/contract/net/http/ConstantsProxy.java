package io.lorravan.contract.net.http;

import android.content.Context;

import io.lorravan.contract.manager.RemoteConfig;

/** Addresses the app reads from the server's page config (RemoteConfig). */
public class ConstantsProxy {

    /** The online customer-service page, "" before the page config is loaded. */
    public static String getCustomerService(Context context) {
        return RemoteConfig.getInstance().getUrl(RemoteConfig.CODE_1003);
    }
}
