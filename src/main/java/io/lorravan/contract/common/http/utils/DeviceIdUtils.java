package io.lorravan.contract.common.http.utils;

import android.provider.Settings;

import io.lorravan.contract.common.AppRuntime;

/** The device id sent as terminalCode: the Android id of this device and user. */
public class DeviceIdUtils {
    public static String getDeviceId() {
        return Settings.Secure.getString(AppRuntime.getInstance().getContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }
}
