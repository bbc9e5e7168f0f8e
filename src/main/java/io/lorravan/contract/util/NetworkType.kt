package io.lorravan.contract.util

import android.net.ConnectivityManager

/**
 * The kind of network the device is on, with the matching ConnectivityManager type.
 */
enum class NetworkType(private val value: Int) {
    NoneType(-1),
    CellularType(ConnectivityManager.TYPE_MOBILE),
    WifiType(ConnectivityManager.TYPE_WIFI);

    fun getType(): Int = value

    companion object {
        /** A ConnectivityManager type; anything but mobile or Wi-Fi is [NoneType]. */
        @JvmStatic
        fun fromType(type: Int): NetworkType = values().firstOrNull { it.value == type } ?: NoneType
    }
}
