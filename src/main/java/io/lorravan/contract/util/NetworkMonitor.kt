/*
 * Tracks whether the device has a validated network and whether it is cellular or wifi, caching
 * both in shared fields. init registers a default-network callback whose capability updates are
 * posted to the main thread. Those updates refresh the cache and notify type and state listeners.
 * A lost network is reported only after a 500 ms debounce. getNetworkType and isNetAvailable read
 * the cache and fall back to querying the active network, throwing if init was never called.
 * ConnectivityReceiver applies the same update and debounce rules from connectivity broadcasts.
 */
package io.lorravan.contract.util

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Handler
import android.os.Looper

/**
 * 功能描述：网络状态监听
 */
object NetworkMonitor {
    /**
     * Null until init; both query methods use this null check to detect an uninitialized monitor.
     */
    private var mConnectivityManager: ConnectivityManager? = null

    /**
     * Capability updates and the debounced loss checks run through this main-looper handler, so
     * listeners are invoked there.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /** 当前连接类型 */
    private var mCurrentConnectType: NetworkType? = null

    /** 是否有网络 */
    private var mIsNetAvailable: Boolean? = null

    /**
     * Listeners run in insertion order; adding one lambda twice notifies it twice, and remove
     * drops only its first occurrence.
     */
    private val mNetTypeListener: MutableList<((NetworkType) -> Unit)> = ArrayList()
    private val mNetStateListener: MutableList<((Boolean) -> Unit)> = ArrayList()

    fun init(context: Context) {
        mConnectivityManager =
            context.getSystemService(ConnectivityManager::class.java)
        // The default-network callback is told the current default network's capabilities once
        // registered, which fills the cached fields.
        mConnectivityManager?.registerDefaultNetworkCallback(DefaultNetworkCallback())
    }

    fun isInitialized() = (mConnectivityManager != null)

    /**
     * 添加网络类型变更监听
     */
    fun addNetTypeListener(listener: ((NetworkType) -> Unit)) {
        mNetTypeListener.add(listener)
    }

    /**
     * 移除网络类型变更监听
     */
    fun removeNetTypeListener(listener: ((NetworkType) -> Unit)) {
        mNetTypeListener.remove(listener)
    }

    /**
     * 添加网络状态变更监听
     */
    fun addNetStateListener(listener: ((Boolean) -> Unit)) {
        mNetStateListener.add(listener)
    }

    /**
     * 移除网络状态变更监听
     */
    fun removeNetStateListener(listener: ((Boolean) -> Unit)) {
        mNetStateListener.remove(listener)
    }

    /**
     * 获取当前网络类型
     */
    @SuppressLint("MissingPermission")
    fun getNetworkType(): NetworkType = mConnectivityManager?.run {
        // A cached type wins; only until a callback sets it is the active network queried.
        // Cellular is checked before wifi, and no active network gives null capabilities and so
        // NoneType.
        mCurrentConnectType ?: run {
            getNetworkCapabilities(activeNetwork).run {
                when {
                    this?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true -> NetworkType.CellularType
                    this?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true -> NetworkType.WifiType
                    else -> NetworkType.NoneType
                }
            }
        }
    } ?: throw
        UninitializedPropertyAccessException("请先调用init()初始化")

    /**
     * 当前是否有网络
     */
    @SuppressLint("MissingPermission")
    fun isNetAvailable(): Boolean = mConnectivityManager?.run {
        (mIsNetAvailable ?: run {
            // Without a cached value, availability means the active network is validated; null
            // capabilities yield null, which the == true turns into false.
            getNetworkCapabilities(activeNetwork)?.run {
                hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            }
        }) == true
    } ?: throw UninitializedPropertyAccessException("请先调用init()初始化")

    /**
     * Picks the first connected NetworkInfo whose type matches the cellular or wifi NetworkType
     * and updates the same cached fields and listeners as the callback.
     */
    private class ConnectivityReceiver : BroadcastReceiver() {
        @Suppress(names = ["DEPRECATION"])
        override fun onReceive(context: Context?, intent: Intent?) {
            val connectivityManager = context?.getSystemService(ConnectivityManager::class.java)
            val allNetworkInfo = connectivityManager?.allNetworkInfo
            val networkInfo =
                if (context == null || connectivityManager == null || allNetworkInfo == null) null
                else allNetworkInfo
                    .filter {
                        (it.type == NetworkType.CellularType.getType() ||
                                it.type == NetworkType.WifiType.getType()) && it.isConnected
                    }
                    .firstOrNull()
            // 有网络
            if (networkInfo != null) {
                // State listeners fire only on a transition into available, so repeated broadcasts
                // do not re-notify.
                if (mIsNetAvailable == null || mIsNetAvailable == false) {
                    mIsNetAvailable = true
                    mNetStateListener.forEach { it(true) }
                }
                val networkType = NetworkType.fromType(networkInfo.type)
                if (networkType != mCurrentConnectType) {
                    mCurrentConnectType = networkType
                    mNetTypeListener.forEach { it(networkType) }
                }
            }
            // 无网络
            else {
                // The type becomes NoneType at once, but listeners wait until handleNoConnection
                // runs 500 ms later, and loss is reported only if nothing reset the type
                // meanwhile.
                mCurrentConnectType = NetworkType.NoneType
                // 防抖处理，延时执行判断
                mainHandler.postDelayed({ handleNoConnection() }, 500)
            }
        }

        private fun handleNoConnection() {
            // A reconnect within the window changes the type and suppresses the report; a state
            // never marked available is not reported as lost.
            if (mCurrentConnectType == NetworkType.NoneType && mIsNetAvailable == true) {
                mIsNetAvailable = false
                mNetStateListener.forEach { it(false) }
                mNetTypeListener.forEach { it(NetworkType.NoneType) }
            }
        }
    }

    private class DefaultNetworkCallback : ConnectivityManager.NetworkCallback() {
        override fun onCapabilitiesChanged(
            network: Network,
            networkCapabilities: NetworkCapabilities
        ) {
            super.onCapabilitiesChanged(network, networkCapabilities)
            mainHandler.post { handleCapabilities(networkCapabilities) }
        }

        override fun onLost(network: Network) {
            super.onLost(network)
            // Set immediately so a validated cellular or wifi update arriving within 500 ms
            // overwrites it and cancels the loss report; a validated network with neither
            // transport leaves NoneType and loss is still reported.
            mCurrentConnectType = NetworkType.NoneType
            // 防抖处理，延时执行判断
            mainHandler.postDelayed({ handleNoConnection() }, 500)

        }

        private fun handleCapabilities(networkCapabilities: NetworkCapabilities) {
            // Unvalidated capabilities are ignored entirely: they neither mark the network
            // unavailable nor change the type.
            val hasNet = networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            val hasCellular = networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
            val hasWifi = networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
            if (hasNet) {
                // Cellular takes precedence when both transports are present.
                val currentType = when {
                    hasCellular -> NetworkType.CellularType
                    hasWifi -> NetworkType.WifiType
                    else -> NetworkType.NoneType
                }
                // 网络状态发生变化
                if (mIsNetAvailable == null || mIsNetAvailable == false) {
                    mIsNetAvailable = true
                    mNetStateListener.forEach { it(true) }
                }
                // Example: moving from wifi to validated cellular notifies type listeners with
                // CellularType, but not state listeners, since availability stays true.
                if (mCurrentConnectType != currentType) {
                    mCurrentConnectType = currentType
                    mNetTypeListener.forEach { it.invoke(currentType) }
                }
            }
        }

        private fun handleNoConnection() {
            // Type listeners get NoneType here even though it was already cached by onLost,
            // because that assignment notified no one.
            if (mCurrentConnectType == NetworkType.NoneType && mIsNetAvailable == true) {
                mIsNetAvailable = false
                mNetStateListener.forEach { it(false) }
                mNetTypeListener.forEach { it(NetworkType.NoneType) }
            }
        }
    }
}
