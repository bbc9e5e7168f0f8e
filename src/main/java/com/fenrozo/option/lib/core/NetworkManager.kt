/*
 * Owns one ConnectivityManager for the SDK and hands callers' callbacks to it for the system's
 * default network.
 */
package com.fenrozo.option.lib.core

import android.content.Context
import android.net.ConnectivityManager
import com.fenrozo.option.lib.LegendOptionSdk

/** Registers network callbacks with the system's connectivity service. */
class NetworkManager private constructor(context: Context) {

    val connectivityManager: ConnectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    fun register(callback: ConnectivityManager.NetworkCallback) {
        connectivityManager.registerDefaultNetworkCallback(callback)
    }

    companion object {
        /**
         * Built on first access from LegendOptionSdk.context, so that context must be set before
         * the first use.
         */
        val instance: NetworkManager by lazy { NetworkManager(LegendOptionSdk.context) }
    }
}
