package io.lorravan.contract.sdk.tt.saas

import com.google.gson.Gson
import io.lorravan.contract.common.http.request1.HttpRequestHelper2
import io.lorravan.contract.common.http.request1.RequestConfig
import io.lorravan.contract.common.AccountProvider
import io.lorravan.contract.manager.CoinConfigManager
import io.lorravan.contract.manager.CurrencyManager
import io.lorravan.contract.manager.MarketManager
import io.lorravan.contract.manager.OptionManager
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

/**
 * Starts and stops the trading SDK's data: its service config (whether trading is served in the
 * user's region, [CONFIG_PATH] on the server) and the market data managers (contract coins, spot
 * pairs, currency rates) with their live feed.
 */
object SaasSdkManager {

    const val CONFIG_PATH = "cfgsdk/config"

    /** The SDK's service config; serviceStatus 0 means trading is not served. */
    class Config {
        var serviceStatus: Int = 1

        val h: Int get() = serviceStatus
        val serviceState: Int get() = serviceStatus
    }

    @Volatile
    private var config = Config()

    @JvmStatic
    fun getConfig(): Config = config

    /** Reloads the service config; a failed load keeps the last one. */
    @JvmStatic
    fun refresh() {
        val request = RequestConfig(CONFIG_PATH, AccountProvider.INSTANCE.appConfig.appId, CONFIG_PATH)
        HttpRequestHelper2.getInstance().getAsync(request, emptyMap(), null, object : Callback {
            override fun onFailure(call: Call, e: IOException) {}

            override fun onResponse(call: Call, response: Response) {
                val body = response.use { it.body?.string() }
                try {
                    Gson().fromJson(body, Config::class.java)?.let { config = it }
                } catch (e: Exception) {
                }
            }
        })
    }

    fun init() = refresh()

    /** Loads the market data (which starts the live feed of each coin and pair). */
    fun start() {
        CoinConfigManager.load()
        MarketManager.load()
        CurrencyManager.load()
    }

    fun stop() = OptionManager.close()

    fun release() = stop()

    fun startSync() = start()

    fun refreshConfig() = refresh()

    fun startSecondarySync() = MarketManager.load()

    fun refreshSecondaryConfig() = refresh()
}
