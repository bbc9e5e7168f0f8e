package io.lorravan.contract.sdk.tt.saas

import com.google.gson.reflect.TypeToken
import io.lorravan.contract.common.http.result.BaseHttpResult
import io.lorravan.contract.manager.CoinConfigManager
import io.lorravan.contract.manager.CurrencyManager
import io.lorravan.contract.manager.MarketManager
import io.lorravan.contract.manager.OptionManager
import io.lorravan.contract.manager.requestPublicData
import io.lorravan.contract.sdk.tt.saas.manager.SocketDataParser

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
        val type = object : TypeToken<BaseHttpResult<Config>>() {}.type
        requestPublicData<Config>(CONFIG_PATH, emptyMap(), type) { data -> data?.let { config = it } }
    }

    fun init() = refresh()

    /** Asks for the service config and loads the market data (which starts the live feed of each coin and pair); the feed's ticks go out as list and ticker events. */
    fun start() {
        refresh()
        SocketDataParser.registerEventHandlers()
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
