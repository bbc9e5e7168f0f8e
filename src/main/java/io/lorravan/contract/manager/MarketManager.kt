package io.lorravan.contract.manager

import com.google.gson.reflect.TypeToken
import io.lorravan.contract.common.bean.all.CoinsCategoryConfig
import io.lorravan.contract.common.bean.all.LorravanCoinsConfig
import io.lorravan.contract.common.bean.all.SpotSymbolBean
import io.lorravan.contract.common.bean.socket.market.SocketTickerBean
import io.lorravan.contract.common.event.SpotEvent
import io.lorravan.contract.common.http.result.BaseHttpResult
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.math.BigDecimal
import java.util.Locale

/**
 * The spot market: its trading pairs (v1/cfd/public/spot_instruments), its sectors
 * (v1/cfd/public/1/sectors), the pair open on the spot page (switched by SpotEvent.ChangeCoin),
 * the depth step chosen per pair and the live spot tickers of [OptionManager]'s feed, which this
 * manager subscribes for every pair once the pairs are loaded. Pairs are named by symbol
 * ("btcusdt", "BTC-USDT") or by base coin ("btc").
 */
object MarketManager {

    private const val QUOTE = "usdt"
    private const val SPOT_BIZ_TYPE = 1

    @Volatile
    private var symbols: List<SpotSymbolBean> = emptyList()

    @Volatile
    private var categories: List<CoinsCategoryConfig> = emptyList()

    private var symbol = "btc$QUOTE"
    private val stepMap = HashMap<String, Double>()

    init {
        EventBus.getDefault().register(this)
    }

    /** Loads the spot pairs and sectors; [done] gets true when the pairs were stored. */
    @JvmOverloads
    fun load(userId: String = "", done: ((Boolean) -> Unit)? = null) {
        val type = object : TypeToken<BaseHttpResult<List<SpotSymbolBean>>>() {}.type
        requestPublicData<List<SpotSymbolBean>>("v1/cfd/public/spot_instruments", mapOf("userId" to userId), type) { data ->
            data?.let { setSpotSymbols(it) }
            done?.invoke(data != null)
        }
        val sectors = object : TypeToken<BaseHttpResult<List<CoinsCategoryConfig>>>() {}.type
        requestPublicData<List<CoinsCategoryConfig>>("v1/cfd/public/$SPOT_BIZ_TYPE/sectors", emptyMap(), sectors) { data ->
            data?.let { categories = it }
        }
    }

    /** Stores the spot pairs and starts the live ticker of each. */
    fun setSpotSymbols(list: List<SpotSymbolBean>) {
        symbols = ArrayList(list)
        list.forEach { OptionManager.subscribeSpotTicker(it.symbol.lowercase(Locale.ROOT)) }
    }

    /** Runs after the spot page's own handler (lower priority), which skips a pair already open. */
    @Subscribe(priority = -1)
    fun onChangeCoin(event: SpotEvent.ChangeCoin) {
        event.symbol?.let { symbol = it.lowercase(Locale.ROOT) }
    }

    fun getSpotSymbols(): List<SpotSymbolBean> = symbols

    fun getSpotCategoryConfigs(): List<CoinsCategoryConfig> = categories

    /** The pairs of a sector ("" or null: all). */
    fun getSpotSymbolsByCategory(category: String?): List<SpotSymbolBean> {
        if (category.isNullOrEmpty()) return symbols
        val bases = categories.firstOrNull { it.content == category }?.symbols ?: return emptyList()
        return symbols.filter { s -> bases.any { it.equals(s.base, true) } }
    }

    /** The pair of a symbol or base coin, or null when the spot market lists none. */
    fun getSpotSymbol(name: String?): SpotSymbolBean? {
        val key = symbolOf(name) ?: return null
        return symbols.firstOrNull { key.equals(it.symbol, true) }
    }

    fun isExcluded(name: String?): Boolean = getSpotSymbol(name) == null

    /** The symbol open on the spot page, e.g. "btcusdt". */
    fun getSymbol(): String = symbol

    /** Opens another pair on the spot page, e.g. "ethusdt". */
    fun setSymbol(symbol: String) {
        this.symbol = symbol.lowercase(Locale.ROOT)
    }

    fun currentSymbol(): SpotSymbolBean? = getSpotSymbol(symbol)
    fun getCurrentSpotSymbol(): SpotSymbolBean? = currentSymbol()

    /** A pair as a coin config (name, base, quote, price precision and its depth steps). */
    fun getSpotConfig(name: String?): LorravanCoinsConfig? = getSpotSymbol(name)?.let { toConfig(it) }
    fun getMarketCoinConfig(name: String?) = getSpotConfig(name)
    fun findCoinConfig(name: String?) = getSpotConfig(name)

    fun getCoinConfig(): LorravanCoinsConfig? = getSpotConfig(symbol)
    fun getCurrentCoinConfig() = getCoinConfig()

    /** The live ticker of a pair, or null before the first push. */
    fun getTicker(name: String?): SocketTickerBean? = symbolOf(name)?.let { OptionManager.getSpotTicker(it) }

    fun getTickerMap(): Map<String, SocketTickerBean> {
        val map = LinkedHashMap<String, SocketTickerBean>()
        symbols.forEach { s -> getTicker(s.symbol)?.let { map[s.symbol.lowercase(Locale.ROOT)] = it } }
        return map
    }

    /** Depth steps chosen by the user, by symbol. */
    fun getStepMap(): MutableMap<String, Double> = stepMap

    /** The depth step of the open pair: the chosen one, else the pair's finest step. */
    fun getStep(): Double = stepMap[symbol] ?: getCoinConfig()?.orderBookLevel?.firstOrNull() ?: 0.01

    private fun toConfig(s: SpotSymbolBean) = LorravanCoinsConfig().apply {
        name = s.base
        base = s.base
        quote = s.quote
        pricePrecision = s.pricePrecision
        orderBookLevel = (0..2).map { BigDecimal.ONE.movePointLeft(s.pricePrecision - it).toDouble() }
    }

    /** "BTC-USDT", "btcusdt", "btc" -> "btcusdt"; null for a blank name. */
    private fun symbolOf(name: String?): String? {
        val n = name?.lowercase(Locale.ROOT)?.replace("-", "")?.replace("_", "")?.replace("/", "")?.trim()
        if (n.isNullOrEmpty()) return null
        return if (n.length > QUOTE.length && n.endsWith(QUOTE)) n else n + QUOTE
    }

    /** The spot market under the lookup names the spot screens use. */
    object CoinConfigManager {
        @JvmStatic fun getSpotSymbol(name: String?) = MarketManager.getSpotSymbol(name)
        @JvmStatic fun getTicker(name: String?) = MarketManager.getTicker(name)
        @JvmStatic fun getTickerMap() = MarketManager.getTickerMap()
        @JvmStatic fun isExcludedCoin(name: String?) = MarketManager.isExcluded(name)
        @JvmStatic fun getCoinConfig(name: String?) = getSpotConfig(name)
        @JvmStatic fun getCoinsConfig(name: String?) = getSpotConfig(name)
        @JvmStatic fun getConfig(name: String?) = getSpotConfig(name)

        @JvmStatic fun getCoinConfig() = MarketManager.getCoinConfig()

        @JvmStatic fun getCoinsConfig() = MarketManager.getCoinConfig()

        @JvmStatic fun getCurrentConfig() = MarketManager.getCoinConfig()
        @JvmStatic fun getCurrentSymbol() = MarketManager.getSymbol()
        @JvmStatic fun setCurrentSymbol(symbol: String) = MarketManager.setSymbol(symbol)
    }
}
