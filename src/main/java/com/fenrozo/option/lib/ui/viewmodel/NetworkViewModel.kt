/*
 * Maps system connectivity callbacks to integer codes on networkChange. The codes are 0 when the
 * network is lost, 1 when one becomes available, 2 for Wi‑Fi and 3 for cellular. The callback is
 * registered through NetworkManager when the view model is created and unregistered in onCleared,
 * so it is active only while the view model lives.
 */
package com.fenrozo.option.lib.ui.viewmodel

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import com.fenrozo.option.lib.core.AppLiveData
import com.fenrozo.option.lib.core.AppLogger
import com.fenrozo.option.lib.core.NetworkManager
import com.fenrozo.option.lib.ui.base.BaseViewModel
import kotlinx.coroutines.launch

/**
 * @desc 网络管理ViewModel
 */
class NetworkViewModel : BaseViewModel() {

    /**
     * Holds the last code: 0 lost, 1 available, 2 Wi‑Fi, 3 cellular.
     */
    val networkChange = AppLiveData<Int>()

    private val networkCallbackImpl = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            AppLogger.instance.log("NetworkViewModel", "网络已连接")
            // onAvailable sets the value from a coroutine in viewModelScope, while the other
            // callbacks use postValue.
            viewModelScope.launch {
                networkChange.value = 1
            }
        }

        override fun onCapabilitiesChanged(
            network: Network,
            networkCapabilities: NetworkCapabilities
        ) {
            super.onCapabilitiesChanged(network, networkCapabilities)
            //是否具备WIFI网络
            if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                AppLogger.instance.log("NetworkViewModel", "WIFI已连接")
                networkChange.postValue(2)
            } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                AppLogger.instance.log("NetworkViewModel", "移动网络已连接")
                networkChange.postValue(3)
            }
        }

        override fun onLost(network: Network) {
            super.onLost(network)
            AppLogger.instance.log("NetworkViewModel", "网络断开")
            networkChange.postValue(0)
        }
    }

    init {
        NetworkManager.instance.register(networkCallbackImpl)
    }

    override fun onCleared() {
        // Only the same callback instance that was registered in init can be unregistered, so it
        // is kept in a field.
        NetworkManager.instance.connectivityManager.unregisterNetworkCallback(networkCallbackImpl)
        super.onCleared()
    }

}
