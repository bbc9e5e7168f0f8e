/*
 * Keeps the seconds-contract symbol list in memory and stores the selected symbol and its price
 * precision in ContractCache. updateSymbols replaces the list and a lookup map, and it writes the
 * symbols back to the cache. When its collection is empty, findSymbol or getAvailableSymbols
 * reloads it from the cache first. Those three methods are synchronized on the object.
 */
package io.lorravan.contract.manager

import io.lorravan.contract.common.bean.all.SecondsSymbolBean
import io.lorravan.contract.util.ContractCache
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.jvm.JvmName

/**
 * 期权(秒合约)币对管理
 */
object SecondsSymbolManager {

    private const val KEY_CURRENT_SYMBOL = "seconds_current_symbol"
    private const val KEY_CURRENT_SYMBOL_PRECISION = "seconds_current_symbol_precision"

    /**
     * 当前合约交易的币对 例如 btcusdt
     * 修改时同时保存币对和价格精度
     */
    @get:JvmName("currentSymbolStr")
    var currentSymbol: String = ContractCache.mmkv.getString(KEY_CURRENT_SYMBOL, "btcusdt") ?: "btcusdt"
        set(value) {
            // The lookup runs before the field changes, so precision comes from the new symbol,
            // and an unknown symbol stores 2.
            val config = findSymbol(value)
            // 修改价格精度
            ContractCache.mmkv.putString(KEY_CURRENT_SYMBOL, value.lowercase())
            ContractCache.mmkv.putInt(KEY_CURRENT_SYMBOL_PRECISION, config?.pricePrecision ?: 2)
            field = value.lowercase()
        }

    /***
     * 期权币对列表
     */
    private val availableSymbols = CopyOnWriteArrayList<SecondsSymbolBean>()

    /**
     * Keyed by lowercase base plus quote, so base "BTC" and quote "USDT" give "btcusdt". A later
     * duplicate key overwrites the earlier entry.
     */
    private val symbolMap = HashMap<String, SecondsSymbolBean>()


    /**
     * 当前币对配置
     */
    fun getCurrentSymbolConfig(): SecondsSymbolBean? {
        return findSymbol(currentSymbol)
    }


    /**
     * 查询币对配置
     */
    @Synchronized
    fun findSymbol(symbol:String?): SecondsSymbolBean? {
        if (symbolMap.isEmpty()){
            updateSymbols(ContractCache.getSecondSymbols())
        }
        symbol ?: return null
        return symbolMap[symbol.lowercase()]
    }

    /**
     * 更新币对列表
     */
    @Synchronized
    fun updateSymbols(symbols:List<SecondsSymbolBean>?){
        // A null input leaves the current state as it is, while an empty list clears both
        // collections.
        symbols ?: return
        ContractCache.saveSecondSymbols(symbols)
        availableSymbols.clear()
        symbolMap.clear()
        availableSymbols.addAll(symbols)
        symbols.forEach {
            val key = "${it.base}${it.quote}".lowercase()
            symbolMap[key] = it
        }

    }

    /**
     * 获取可用合约币对
     */
    @Synchronized
    fun getAvailableSymbols(): List<SecondsSymbolBean> {
        if (availableSymbols.isEmpty()){
            updateSymbols(ContractCache.getSecondSymbols())
        }
        val list = mutableListOf<SecondsSymbolBean>()
        availableSymbols.forEach {
            // Symbols without commonConfigBo are left out, and callers get a new list.
            if (it.commonConfigBo != null){
                list.add(it)
            }
        }
        return list
    }

}
