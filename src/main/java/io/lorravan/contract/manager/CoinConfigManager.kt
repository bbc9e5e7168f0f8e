package io.lorravan.contract.manager

import com.google.gson.reflect.TypeToken
import io.lorravan.contract.api.ApiPaths
import io.lorravan.contract.common.bean.all.CoinsCategoryConfig
import io.lorravan.contract.common.bean.all.KLineGranularityCacheBean
import io.lorravan.contract.common.bean.all.SecondsSymbolBean
import io.lorravan.contract.common.bean.all.SpotSymbolBean
import io.lorravan.contract.common.bean.all.LorravanCoinsConfig
import io.lorravan.contract.common.bean.socket.market.SocketTickerBean
import io.lorravan.contract.common.http.result.BaseHttpResult
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.helper.TradeHelper
import io.lorravan.contract.util.ContractCache
import java.util.Locale

/**
 * The perpetual-contract coins: their configs (v1/cfd/public/instruments, sorted by sort) and their
 * live prices. Tickers and mark prices come from [OptionManager]'s market feed, which this manager
 * subscribes for every coin once the configs are loaded; before the first push a coin's price is
 * its config's lastPrice. Coins are named by base ("btc"), name ("BTC") or symbol ("btcusdt",
 * "BTC-USDT"), in any case.
 */
object CoinConfigManager {

    private const val QUOTE = "usdt"

    @JvmField
    val instance: CoinConfigManager = this

    @JvmField
    val coinConfigManager: CoinConfigManager = this

    @Volatile
    private var coins: List<LorravanCoinsConfig> = emptyList()

    @Volatile
    private var categories: List<CoinsCategoryConfig> = emptyList()

    /** Loads the coin configs from the server; [done] gets true when they were stored. */
    @JvmOverloads
    fun load(done: ((Boolean) -> Unit)? = null) {
        val type = object : TypeToken<BaseHttpResult<List<LorravanCoinsConfig>>>() {}.type
        requestPublicData<List<LorravanCoinsConfig>>(ApiPaths.publicInstrumentsPath, emptyMap(), type) { data ->
            data?.let { setCoins(it.sortedBy { c -> c.sort }) }
            done?.invoke(data != null)
            if (data != null) loadCategories()
        }
    }

    /** Loads the contract market's sectors (v1/cfd/public/0/sectors). */
    fun loadCategories() {
        val type = object : TypeToken<BaseHttpResult<List<CoinsCategoryConfig>>>() {}.type
        requestPublicData<List<CoinsCategoryConfig>>("v1/cfd/public/0/sectors", emptyMap(), type) { data ->
            data?.let { categories = it }
        }
    }

    /** The contract market's sectors, once loaded. */
    fun getCategoryConfigs(): List<CoinsCategoryConfig> = categories

    /** The seconds-contract coins. */
    fun getSecondaryCoinsConfig(): List<SecondsSymbolBean> = SecondsSymbolManager.getAvailableSymbols()

    /** The spot pair of a coin or symbol. */
    fun getSpotSymbol(name: String?): SpotSymbolBean? = MarketManager.getSpotSymbol(name)

    /** Stores the coin configs and starts the live ticker and mark-price feed of each coin. */
    fun setCoins(list: List<LorravanCoinsConfig>) {
        coins = ArrayList(list)
        list.forEach {
            OptionManager.subscribeTicker(symbolOf(it.base))
            OptionManager.subscribeMarkPrice(symbolOf(it.base))
        }
    }

    fun getCoins(): List<LorravanCoinsConfig> = coins
    fun getCoinsConfig(): List<LorravanCoinsConfig> = coins
    fun getCoinsConfigs(): List<LorravanCoinsConfig> = coins
    fun getCoinConfigs(): List<LorravanCoinsConfig> = coins
    fun getCoinConfigList(): List<LorravanCoinsConfig> = coins
    fun getCoinList(): List<LorravanCoinsConfig> = coins
    fun getPairList(): List<LorravanCoinsConfig> = coins

    @get:JvmName("coinsConfigList")
    val coinsConfig: List<LorravanCoinsConfig>
        get() = coins

    /** The coins listed in a market sector ("" or null: all). */
    fun getCoinConfigs(category: String?): List<LorravanCoinsConfig> =
        if (category.isNullOrEmpty()) coins else coins.filter { it.sectors?.contains(category) == true }

    fun getCoinsByCategory(category: String?): List<LorravanCoinsConfig> = getCoinConfigs(category)
    fun getCoinConfigsByType(category: String?): List<LorravanCoinsConfig> = getCoinConfigs(category)

    /** The config of a coin, or null when the server lists no such coin. */
    fun getCoinConfig(name: String?): LorravanCoinsConfig? {
        val base = baseOf(name) ?: return null
        return coins.firstOrNull { base.equals(it.base, true) || base.equals(it.name, true) }
    }

    fun getCoinsConfig(name: String?) = getCoinConfig(name)
    fun getConfig(name: String?) = getCoinConfig(name)
    fun findConfig(name: String?) = getCoinConfig(name)
    fun findCoinConfig(name: String?) = getCoinConfig(name)
    fun findByCoinName(name: String?) = getCoinConfig(name)
    fun findConfigByCoinName(name: String?) = getCoinConfig(name)
    fun getConfigByCoinName(name: String?) = getCoinConfig(name)
    fun getCoinConfigByName(name: String?) = getCoinConfig(name)
    fun findBySymbol(symbol: String?) = getCoinConfig(symbol)
    fun findConfigBySymbol(symbol: String?) = getCoinConfig(symbol)
    fun getConfigBySymbol(symbol: String?) = getCoinConfig(symbol)
    fun getCoinConfigBySymbol(symbol: String?) = getCoinConfig(symbol)
    fun getContractConfig(symbol: String?) = getCoinConfig(symbol)

    /** The config of the coin open on the perpetual trade page. */
    fun getCoinConfig(): LorravanCoinsConfig? = getCoinConfig(TradeHelper.currentCoin.base)
    fun currentConfig() = getCoinConfig()
    fun getCurrentConfig() = getCoinConfig()
    fun getCurrentCoinsConfig() = getCoinConfig()

    /** The symbol of the coin open on the trade page, e.g. "btcusdt". */
    fun getCurrentSymbol(): String = symbolOf(TradeHelper.currentCoin.base)

    fun isValidCoin(name: String?): Boolean = getCoinConfig(name) != null
    fun isSupported(name: String?): Boolean = isValidCoin(name)

    /** Whether grid trading is open for the coin (its config's gridStatus). */
    fun isGridEnabled(name: String?): Boolean =
        getCoinConfig(name)?.gridStatus.let { it == "1" || it.equals("open", true) || it.equals("online", true) }

    /** A name the contract market does not list. */
    fun isExcluded(name: String?): Boolean = !isValidCoin(name)
    fun isEquityCoin(name: String?): Boolean = isExcluded(name)
    fun isExcludedCoin(name: String?): Boolean = isExcluded(name)

    /** The latest ticker of a coin or symbol from the live feed, or null before the first push. */
    fun getTicker(name: String?): SocketTickerBean? = baseOf(name)?.let { OptionManager.getTicker(symbolOf(it)) }

    /** The latest tickers of all listed coins, by symbol. */
    fun getTickerMap(): Map<String, SocketTickerBean> {
        val map = LinkedHashMap<String, SocketTickerBean>()
        coins.forEach { c -> getTicker(c.base)?.let { map[symbolOf(c.base)] = it } }
        return map
    }

    /** The ticker, or an empty one (close null) before the first push. */
    fun getKline(name: String?): SocketTickerBean = getTicker(name) ?: SocketTickerBean()
    fun getMarketInfo(name: String?): SocketTickerBean = getKline(name)

    /** The latest trade price: the feed's close, else the config's lastPrice, else null. */
    fun getLastPrice(name: String?): Double? = getTicker(name)?.close ?: getCoinConfig(name)?.lastPrice
    fun getLatestPrice(name: String?) = getLastPrice(name)
    fun getPrice(name: String?) = getLastPrice(name)
    fun getUsdtPrice(name: String?) = if (QUOTE.equals(name, true)) 1.0 else getLastPrice(name)
    fun getCoinPrice(name: String?) = getLastPrice(name)

    /** The mark price from the mark-price feed, else the latest price. */
    fun getMarkPrice(name: String?): Double? =
        baseOf(name)?.let { OptionManager.getMarkPrice(symbolOf(it))?.close } ?: getLastPrice(name)

    /** The index (reference) price: the mark price; 0.0 when nothing is known. */
    fun getIndexPrice(name: String?): Double = getMarkPrice(name) ?: 0.0
    fun getLimitValue(name: String?): Double? = getMarkPrice(name)
    fun getCurrentPrice(name: String?): Double = getLastPrice(name) ?: 0.0
    fun getCoinValue(name: String?): Double = getCurrentPrice(name)

    /** The taker fee rate of a coin, or null when unknown. */
    fun getFeeRate(name: String?): Double? = getCoinConfig(name)?.takerFee

    /** Starts the live prices of a coin that a screen is about to show. */
    fun prefetchCoin(name: String?) {
        val base = baseOf(name) ?: return
        OptionManager.subscribeTicker(symbolOf(base))
    }

    /** "BTC-USDT", "btcusdt", "BTC" -> "btc"; null for a blank name. */
    private fun baseOf(name: String?): String? {
        val n = name?.lowercase(Locale.ROOT)?.replace("-", "")?.replace("_", "")?.replace("/", "")?.trim()
        if (n.isNullOrEmpty()) return null
        return if (n.length > QUOTE.length && n.endsWith(QUOTE)) n.removeSuffix(QUOTE) else n
    }

    private fun symbolOf(base: String?) = (base ?: "").lowercase(Locale.ROOT) + QUOTE

    /** The k-line screen settings (period, line mode) of each k-line type, kept in ContractCache. */
    object Companion {
        @JvmStatic
        fun getConfig(klineType: String): KLineGranularityCacheBean =
            ContractCache.getGranularityCache(klineType) ?: KLineGranularityCacheBean("15min", false)

        @JvmStatic
        fun saveGranularity(klineType: String, cache: KLineGranularityCacheBean) =
            ContractCache.saveGranularityCache(klineType, cache)
    }
}
