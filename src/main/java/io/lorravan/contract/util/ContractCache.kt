/*
 * Keeps market data, k-line chart caches and user chart preferences in one multi-process MMKV
 * store, turning beans into JSON with Gson on write and parsing them back on read. Every read and
 * write goes through getMmkvInstance, which returns the single store held by MmkvHolder, so all
 * callers share the same keys. List getters return an empty list, and object getters return null,
 * when a key is missing, empty or cannot be parsed. K-line data is stored as one entry per cache
 * key under a shared prefix, plus an index map of keys and save times. saveKlineCache updates that
 * index before writing the data, so the oldest entry can be evicted first.
 */
package io.lorravan.contract.util

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.tencent.mmkv.MMKV
import io.lorravan.contract.common.bean.all.LorravanCoinsConfig
import io.lorravan.contract.common.bean.all.CoinsCategoryConfig
import io.lorravan.contract.common.bean.all.KLineDataCacheBean
import io.lorravan.contract.common.bean.all.KLineDataMapCacheBean
import io.lorravan.contract.common.bean.all.KLineGranularityCacheBean
import io.lorravan.contract.common.bean.all.SearchHistoryBean
import io.lorravan.contract.common.bean.all.SecondsSymbolBean
import io.lorravan.contract.common.bean.all.SpotSymbolBean
import io.lorravan.contract.common.bean.base.SocketBaseResponse
import io.lorravan.contract.common.bean.socket.market.SingleOptionResponse
import io.lorravan.contract.common.bean.socket.market.SingleTickerResponse
import io.lorravan.contract.common.bean.socket.market.SocketTickerBean
import io.lorravan.contract.common.event.BizEvent
import io.lorravan.contract.view.kline.KLineMainIndex
import io.lorravan.contract.view.kline.KLineSubIndex
import java.lang.reflect.Type

/**
 * All behaviour lives in the companion object, and the private constructor keeps callers from
 * making instances, so every call has the form ContractCache.method().
 */
class ContractCache private constructor() {

    companion object {
        // ===== Category & Symbol 数据 Key =====
        const val KEY_CONTRACT_CATEGORY_LIST = "contract_category_list"
        const val KEY_SPOT_CATEGORY_LIST = "spot_category_list"
        const val KEY_SYMBOL_LIST = "symbol_list"
        const val KEY_SPOT_SYMBOL_LIST = "spot_symbol_list"
        const val KEY_SECOND_SYMBOL_LIST = "second_symbol_list"

        // ===== WebSocket 实时数据 Key =====
        const val WS_CONTRACT_MARKET = "ws_contract_market"
        const val WS_SPOT_MARKET = "ws_spot_market"
        const val WS_SINGLE_TICKER = "ws_single_ticker"
        const val WS_OPTION_SINGLE_TICKER = "ws_option_single_ticker"
        /**
         * Used as a prefix: each symbol's depth snapshot is stored under this string followed by
         * its symbol id, one key per symbol.
         */
        const val WS_DEPTH_DATA_CACHE = "ws_depth_data_cache_"
        /**
         * Used as a prefix: each k-line data entry is stored under this string followed by the
         * bean's cacheDataKey(), while the index map records only the unprefixed key.
         */
        const val KEY_KLINE_CACHE = "key_kline_cache_"
        /**
         * Holds the JSON index map from cacheDataKey to a KLineDataMapCacheBean that carries the
         * key and its save time; eviction and bulk clearing rely on it.
         */
        const val KEY_KLINE_CACHE_MAP = "key_kline_cache_map"
        const val KEY_KLINE_CHANGE_VERSION = "key_kline_change_version"

        // ===== 用户偏好设置 Key =====
        const val C2C_USER_MODE = "c2c_user_mode"
        const val KEY_PERMANENT_TRADE_UNIT = "key_permanent_trade_unit"
        const val KLINE_MAIN_INDEX = "kline_mainindex"
        const val KLINE_SUB_INDEX = "kline_subindex"
        const val KEY_GRANULARITY_CACHE = "key_granularity_cache"
        const val KEY_OPTION_GRANULARITY_CACHE = "key_option_granularity_cache"
        const val KEY_SECOND_GRANULARITY_CACHE = "key_second_granularity_cache"
        const val KEY_GRID_GRANULARITY_CACHE = "key_grid_granularity_cache"
        const val KEY_FLOAT_PROFIT_TYPE = "key_float_profit_type"

        // 搜索历史
        const val KEY_SEARCH_HISTORY_LIST = "search_history_list"

        // 费率缓存
        const val RATE_MAP = "rates_map"
        const val RED_ENVELOPE_IDS = "red_envelope_ids"

        // IP 地址
        const val USER_IP = "user_sldfk_ip"

        // 上次选择的时间类型
        const val KEY_LAST_SELECT_TIME_TYPE = "last_select_time_type"

        // 浮动盈亏类型常量
        const val VALUE_FLOAT_PROFIT_TYPE_LAST = 0
        const val VALUE_FLOAT_PROFIT_TYPE_MARK = 1

        /**
         * Removes every k-line data entry named in the index map, then the index itself; data
         * entries written under the prefix but missing from the index stay in the store. An absent
         * or empty index leaves everything as it is.
         */
        fun clearOldKlineCaches() {
            try {
                val mmkv = getMmkvInstance()
                val keySet = getKlineCacheMap()
                if (!keySet.isNullOrEmpty()) {
                    for (key in keySet.keys) {
                        removeKlineCache(key)
                    }
                    // The index is removed only after its listed entries, so an exception partway
                    // through leaves the index in place and a later call can finish the job.
                    mmkv.remove(KEY_KLINE_CACHE_MAP)
                }
            } catch (e: Exception) {
                // do ignore
            }
        }

        /**
         * Deletes only the data entry and leaves its record in the index map;
         * removeKlineCacheFromMap handles the index side.
         */
        fun removeKlineCache(key: String) {
            try {
                val mmkv = getMmkvInstance()
                mmkv.remove("$KEY_KLINE_CACHE$key")
            } catch (e: Exception) {
                // do nothing
            }
        }

        /**
         * Drops the key from the index map and writes the map back, leaving the data entry itself
         * in the store. If the key is not in the map, the map is rewritten unchanged; if there is
         * no map, nothing is written.
         */
        fun removeKlineCacheFromMap(key: String) {
            try {
                val mmkv = getMmkvInstance()
                val beanMap = getKlineCacheMap()
                if (!beanMap.isNullOrEmpty()) {
                    beanMap.remove(key)
                    mmkv.encode(KEY_KLINE_CACHE_MAP, Gson().toJson(beanMap))
                }
            } catch (e: Exception) {
                // do nothing
            }
        }

        /** The shared store under the names other callers use. */
        fun getKvStore(): MMKV = getMmkvInstance()

        val mmkv: MMKV
            get() = getMmkvInstance()

        fun getMmkvInstance(): MMKV {
            return MmkvHolder.mmkv
        }

        /**
         * Builds a new Gson on each access; serializeSpecialFloatingPointValues lets NaN and
         * Infinity doubles be written instead of throwing. Only the k-line data save and read use
         * it, and every other method uses a plain Gson().
         */
        val gson: Gson
            get() = GsonBuilder()
                .serializeSpecialFloatingPointValues()
                .create()

        // Singleton holder with multi-process support
        private object MmkvHolder {
            // Created on first access to MmkvHolder, through Kotlin object initialization. MMKV
            // has to be initialized before then. MULTI_PROCESS_MODE lets other processes of the
            // app open the same store ID.
            val mmkv: MMKV = MMKV.mmkvWithID("saas_sdk_multi_process", MMKV.MULTI_PROCESS_MODE)
        }

        // ---------- Category ----------
        fun saveContractCategories(symbols: List<CoinsCategoryConfig>) {
            // Replaces the whole stored list; nothing is merged with the previous value.
            getMmkvInstance().encode(KEY_CONTRACT_CATEGORY_LIST, Gson().toJson(symbols))
        }

        fun getContractCategories(): List<CoinsCategoryConfig> {
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // CoinsCategoryConfig objects rather than generic maps.
            val type = object : TypeToken<List<CoinsCategoryConfig>>() {}.type
            return decodeList(KEY_CONTRACT_CATEGORY_LIST, type)
        }

        // ---------- Symbols ----------
        fun saveSymbols(symbols: List<LorravanCoinsConfig>) {
            getMmkvInstance().encode(KEY_SYMBOL_LIST, Gson().toJson(symbols))
        }

        fun getSymbols(): List<LorravanCoinsConfig> {
            val type = object : TypeToken<List<LorravanCoinsConfig>>() {}.type
            // Same missing-or-broken-to-empty-list rule as decodeList, through the
            // LorravanCoinsConfig-bounded helper.
            return decodeCoinsConfigList(KEY_SYMBOL_LIST, type)
        }

        fun saveSpotSymbols(symbols: List<SpotSymbolBean>) {
            getMmkvInstance().encode(KEY_SPOT_SYMBOL_LIST, Gson().toJson(symbols))
        }

        fun getSpotSymbols(): List<SpotSymbolBean> {
            val type = object : TypeToken<List<SpotSymbolBean>>() {}.type
            return decodeList(KEY_SPOT_SYMBOL_LIST, type)
        }

        fun saveSecondSymbols(symbols: List<SecondsSymbolBean>) {
            // Writes under a literal that equals KEY_SECOND_SYMBOL_LIST, so editing that constant
            // would not move this data.
            getMmkvInstance().encode("second_symbol_list", Gson().toJson(symbols))
        }

        fun getSecondSymbols(): List<SecondsSymbolBean> {
            val type = object : TypeToken<List<SecondsSymbolBean>>() {}.type
            return decodeCoinsConfigList("second_symbol_list", type)
        }

        /**
         * Maps a k-line trade type to its granularity key, for example "KLINE_TYPE_OPTION" to
         * "key_option_granularity_cache". TextUtils.equals compares null-safely, and any other
         * string gives null.
         */
        fun granularityKeyFor(tradeType: String): String? {
            return when {
                TextUtils.equals(tradeType, "KLINE_TYPE_NORMAL") -> KEY_GRANULARITY_CACHE
                TextUtils.equals(tradeType, "KLINE_TYPE_OPTION") -> KEY_OPTION_GRANULARITY_CACHE
                TextUtils.equals(tradeType, "KLINE_TYPE_SECOND") -> KEY_SECOND_GRANULARITY_CACHE
                TextUtils.equals(tradeType, "KLINE_TYPE_GRID") -> KEY_GRID_GRANULARITY_CACHE
                else -> null
            }
        }

        fun saveGranularityCache(
            tradeType: String,
            granularity: KLineGranularityCacheBean,
        ) {
            // An unknown trade type returns without writing anything, and getGranularityCache
            // returns null for the same type, so the pair stays consistent.
            val key = granularityKeyFor(tradeType) ?: return
            getMmkvInstance().encode(key, Gson().toJson(granularity))
        }

        fun getGranularityCache(tradeType: String): KLineGranularityCacheBean? {
            val key = granularityKeyFor(tradeType)
            if (key.isNullOrEmpty()) return null
            val json = getMmkvInstance().decodeString(key)
            return try {
                if (json.isNullOrEmpty()) null
                else Gson().fromJson(json, object : TypeToken<KLineGranularityCacheBean>() {}.type)
            } catch (e: Exception) {
                null
            }
        }

        // ---------- Tickers & Depth ----------
        fun saveContractMarket(data: SocketBaseResponse<HashMap<String, SocketTickerBean>>?) {
            try {
                // A null response is stored as an empty string, which getContractMarket reads as
                // absent, so passing null clears the cached market.
                if (data != null) getMmkvInstance().encode(WS_CONTRACT_MARKET, Gson().toJson(data)) else getMmkvInstance().encode(WS_CONTRACT_MARKET, "")
            } catch (e: Exception) {
                // do ignore
            }
        }

        /**
         * Returns null both when nothing is stored and when the stored JSON no longer matches the
         * response type.
         */
        fun getContractMarket(): SocketBaseResponse<HashMap<String, SocketTickerBean>>? {
            val json = getMmkvInstance().decodeString(WS_CONTRACT_MARKET)
            return try {
                if (json.isNullOrEmpty()) null
                else Gson().fromJson(json, object : TypeToken<SocketBaseResponse<HashMap<String, SocketTickerBean>>>() {}.type)
            } catch (e: Exception) {
                null
            }
        }

        fun saveSpotMarket(data: SocketBaseResponse<HashMap<String, SocketTickerBean>>?) {
            try {
                // Same null-to-empty-string clearing as saveContractMarket, under the spot key.
                if (data != null) getMmkvInstance().encode(WS_SPOT_MARKET, Gson().toJson(data)) else getMmkvInstance().encode(WS_SPOT_MARKET, "")
            } catch (e: Exception) {
                // do ignore
            }
        }

        fun getSpotMarket(): SocketBaseResponse<HashMap<String, SocketTickerBean>>? {
            val json = getMmkvInstance().decodeString(WS_SPOT_MARKET)
            return try {
                if (json.isNullOrEmpty()) null
                else Gson().fromJson(json, object : TypeToken<SocketBaseResponse<HashMap<String, SocketTickerBean>>>() {}.type)
            } catch (e: Exception) {
                null
            }
        }


        /**
         * Merges into the stored map instead of replacing it: incoming entries overwrite matching
         * keys and the others are kept. Example: stored {A, B} plus incoming {B', C} gives {A, B',
         * C}.
         */
        fun saveSingleTickers(singleTickerMap: Map<String, SingleTickerResponse>) {
            try {
                val cacheMap = getSingleTickers()
                // An absent, empty or unparseable stored map starts a fresh map holding only the
                // incoming entries, which replaces whatever was there.
                if (cacheMap.isNullOrEmpty()) {
                    val map = LinkedHashMap<String, SingleTickerResponse>()
                    map.putAll(singleTickerMap)
                    getMmkvInstance().encode(WS_SINGLE_TICKER, Gson().toJson(map))
                } else {
                    cacheMap.putAll(singleTickerMap)
                    getMmkvInstance().encode(WS_SINGLE_TICKER, Gson().toJson(cacheMap))
                }
            } catch (e: Exception) {
                // do ignore
            }
        }

        /**
         * The result is a new HashMap parsed from JSON each call, so changing it does nothing to
         * the store until it is saved again.
         */
        fun getSingleTickers(): HashMap<String, SingleTickerResponse>? {
            val json = getMmkvInstance().decodeString(WS_SINGLE_TICKER)
            return try {
                if (json.isNullOrEmpty()) null
                else Gson().fromJson(json, object : TypeToken<HashMap<String, SingleTickerResponse>>() {}.type)
            } catch (e: Exception) { null }
        }

        /**
         * Same merge rule as saveSingleTickers, applied to option tickers under their own key.
         */
        fun saveOptionSingleTickers(singleTickerMap: Map<String, SingleOptionResponse>) {
            try {
                val cacheMap = getOptionSingleTickers()
                if (cacheMap.isNullOrEmpty()) {
                    val map = LinkedHashMap<String, SingleOptionResponse>()
                    map.putAll(singleTickerMap)
                    getMmkvInstance().encode(WS_OPTION_SINGLE_TICKER, Gson().toJson(map))
                } else {
                    cacheMap.putAll(singleTickerMap)
                    getMmkvInstance().encode(WS_OPTION_SINGLE_TICKER, Gson().toJson(cacheMap))
                }
            } catch (e: Exception) { }
        }

        fun getOptionSingleTickers(): HashMap<String, SingleOptionResponse>? {
            val json = getMmkvInstance().decodeString(WS_OPTION_SINGLE_TICKER)
            return try {
                if (json.isNullOrEmpty()) null
                else Gson().fromJson(json, object : TypeToken<HashMap<String, SingleOptionResponse>>() {}.type)
            } catch (e: Exception) { null }
        }

        /**
         * Writes one key per symbol, so symbols not in this map keep their earlier snapshots. An
         * exception partway through keeps the entries already written.
         */
        fun saveDepthData(depthDataMap: Map<String, BizEvent.Permanent.DepthData>) {
            try {
                for (entry in depthDataMap.entries) {
                    getMmkvInstance().encode("$WS_DEPTH_DATA_CACHE${entry.key}", Gson().toJson(entry.value))
                }
            } catch (e: Exception) {
                // do ignore
            }
        }

        fun getDepthData(symbolId: String?): BizEvent.Permanent.DepthData? {
            // A null or empty symbol id returns before any read, so the bare prefix key is never
            // looked up.
            if (symbolId.isNullOrEmpty()) return null
            val json = getMmkvInstance().decodeString("$WS_DEPTH_DATA_CACHE$symbolId")
            return try {
                if (json.isNullOrEmpty()) null
                else Gson().fromJson(json, object : TypeToken<BizEvent.Permanent.DepthData>() {}.type)
            } catch (e: Exception) { null }
        }

        fun saveMainIndex(index: KLineMainIndex) {
            getMmkvInstance().encode(KLINE_MAIN_INDEX, index.indexName)
        }

        /**
         * The stored name is checked against the five listed indexes in order, and a name matching
         * none of them falls back to MA.
         */
        fun getMainIndex(): KLineMainIndex {
            val indexName = getMmkvInstance().decodeString(KLINE_MAIN_INDEX, "") ?: ""
            return when {
                TextUtils.equals(indexName, KLineMainIndex.MA.indexName) -> KLineMainIndex.MA
                TextUtils.equals(indexName, KLineMainIndex.BOLL.indexName) -> KLineMainIndex.BOLL
                TextUtils.equals(indexName, KLineMainIndex.EMA.indexName) -> KLineMainIndex.EMA
                TextUtils.equals(indexName, KLineMainIndex.SAR.indexName) -> KLineMainIndex.SAR
                TextUtils.equals(indexName, KLineMainIndex.NONE.indexName) -> KLineMainIndex.NONE
                else -> KLineMainIndex.MA
            }
        }

        fun saveSubIndex(index: KLineSubIndex) {
            getMmkvInstance().encode(KLINE_SUB_INDEX, index.indexName)
        }

        /**
         * Same lookup as getMainIndex for the sub-chart, except that an unmatched name falls back
         * to NONE.
         */
        fun getSubIndex(): KLineSubIndex {
            val indexName = getMmkvInstance().decodeString(KLINE_SUB_INDEX, "") ?: ""
            return when {
                TextUtils.equals(indexName, KLineSubIndex.MACD.indexName) -> KLineSubIndex.MACD
                TextUtils.equals(indexName, KLineSubIndex.KDJ.indexName) -> KLineSubIndex.KDJ
                TextUtils.equals(indexName, KLineSubIndex.RSI.indexName) -> KLineSubIndex.RSI
                TextUtils.equals(indexName, KLineSubIndex.OBV.indexName) -> KLineSubIndex.OBV
                TextUtils.equals(indexName, KLineSubIndex.WR.indexName) -> KLineSubIndex.WR
                TextUtils.equals(indexName, KLineSubIndex.NONE.indexName) -> KLineSubIndex.NONE
                else -> KLineSubIndex.NONE
            }
        }

        fun getSpotCategories(): List<CoinsCategoryConfig> {
            val type = object : TypeToken<List<CoinsCategoryConfig>>() {}.type
            return decodeList(KEY_SPOT_CATEGORY_LIST, type)
        }

        fun saveSpotCategoryList(symbols: List<CoinsCategoryConfig>) {
            getMmkvInstance().encode(KEY_SPOT_CATEGORY_LIST, Gson().toJson(symbols))
        }

        /**
         * The index map is updated, and possibly trimmed, before the data is written. Both run in
         * one try block, though updateKlineCacheMap catches its own errors, so its failures do not
         * stop the data write.
         */
        fun saveKlineCache(cacheList: KLineDataCacheBean) {
            try {
                updateKlineCacheMap(cacheList)
                // The gson property is used here, so NaN or Infinity values in the bean can be
                // serialized.
                ContractCache.getMmkvInstance().encode(KEY_KLINE_CACHE + cacheList.cacheDataKey(), gson.toJson(cacheList))
            } catch (e: Exception) {
                // do nothing
            }
        }

        /**
         * Takes the unprefixed cacheDataKey and adds KEY_KLINE_CACHE itself, the same key
         * saveKlineCache builds.
         */
        fun getKlineCache(key: String): KLineDataCacheBean? {
            val startTime = System.currentTimeMillis()
            val json = ContractCache.getMmkvInstance().decodeString(KEY_KLINE_CACHE + key)
            return try {
                if (json.isNullOrEmpty()) null
                else gson.fromJson(json, object : TypeToken<KLineDataCacheBean>() {}.type)
            } catch (e: Exception) {
                null
            }
        }

        /**
         * Parsed fresh on each call; changes to the returned map stay in memory until a caller
         * encodes it back under KEY_KLINE_CACHE_MAP.
         */
        fun getKlineCacheMap(): HashMap<String, KLineDataMapCacheBean>? {
            val json = ContractCache.getMmkvInstance().decodeString(KEY_KLINE_CACHE_MAP)
            return try {
                if (json.isNullOrEmpty()) null
                else Gson().fromJson(json, object : TypeToken<HashMap<String, KLineDataMapCacheBean>>() {}.type)
            } catch (e: Exception) {
                null
            }
        }

        // Records the cache key with its save time; evicts the oldest entry when the map or storage grows too large
        fun updateKlineCacheMap(cacheList: KLineDataCacheBean) {
            try {
                val cacheBeanKey = cacheList.cacheDataKey()
                val beanMap = getKlineCacheMap()
                when {
                    // With no usable index, a new single-entry map replaces whatever was stored
                    // under the index key, and no eviction is checked.
                    beanMap.isNullOrEmpty() -> {
                        val newMap = LinkedHashMap<String, KLineDataMapCacheBean>()
                        newMap[cacheBeanKey] = KLineDataMapCacheBean(cacheBeanKey, System.currentTimeMillis())
                        ContractCache.getMmkvInstance().encode(KEY_KLINE_CACHE_MAP, Gson().toJson(newMap))
                    }

                    else -> {
                        // Eviction starts when the index has more than 600 entries or the store's
                        // used size is above 150 * 1024 * 1024 = 157,286,400 bytes. Only one entry
                        // is evicted per save, so getting back under the limits can take several
                        // saves.
                        if (beanMap.size > 600 || ContractCache.getMmkvInstance().actualSize() > 150 * 1024 * 1024) {
                            // Scans for the smallest saveTime, starting from the current time, so
                            // the first strictly older entry wins ties. Example: save times 100,
                            // 50 and 200 evict the key saved at 50.
                            var temp = System.currentTimeMillis()
                            var deleteCacheKey = ""
                            beanMap.values.forEach {
                                if (it.saveTime < temp) {
                                    temp = it.saveTime
                                    deleteCacheKey = it.cacheBeanKey
                                }
                            }
                            // The oldest key is removed from both the index and the data store,
                            // which keeps the two in step.
                            beanMap.remove(deleteCacheKey)
                            removeKlineCache(deleteCacheKey)
                        }
                        // New keys are added and existing ones get the current time again, so
                        // re-saving a key makes it the newest and moves it to the back of the
                        // eviction order.
                        beanMap[cacheBeanKey] = KLineDataMapCacheBean(cacheBeanKey, System.currentTimeMillis())
                        ContractCache.getMmkvInstance().encode(KEY_KLINE_CACHE_MAP, Gson().toJson(beanMap))
                    }
                }
            } catch (e: Exception) {
                // do nothing
            }
        }

        fun getSearchHistory(): List<SearchHistoryBean> {
            val type = object : TypeToken<List<SearchHistoryBean>>() {}.type
            return decodeList(KEY_SEARCH_HISTORY_LIST, type)
        }

        /**
         * Overwrites the whole history list; ordering, limits and duplicates are left to the
         * caller.
         */
        fun saveSearchHistory(symbols: List<SearchHistoryBean>) {
            getMmkvInstance().encode(KEY_SEARCH_HISTORY_LIST, Gson().toJson(symbols))
        }

        /**
         * Returns an empty list for a missing, empty or unparseable value. The caller's TypeToken
         * decides the element class that Gson builds.
         */
        private fun <T : LorravanCoinsConfig> decodeCoinsConfigList(key: String, type: Type): List<T> {
            val json = getMmkvInstance().decodeString(key)
            return try {
                if (json.isNullOrEmpty()) emptyList() else Gson().fromJson(json, type)
            } catch (e: Exception) {
                emptyList()
            }
        }

        /**
         * Generic fallback decoder used by the category, spot-symbol and search-history getters,
         * with the same empty-list rule for missing or broken JSON.
         */
        private fun <T> decodeList(key: String, type: Type): List<T> {
            val json = getMmkvInstance().decodeString(key)
            return try {
                if (json.isNullOrEmpty()) emptyList() else Gson().fromJson(json, type)
            } catch (e: Exception) {
                emptyList()
            }
        }
    }
}
