package io.lorravan.contract.sdk.tt.saas.ui

import android.content.Context
import android.content.SharedPreferences
import io.lorravan.contract.base.BaseApp
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.helper.TradeHelper

/**
 * Settings of the trade screens kept on the device: position models ("actual", "fake"), levers,
 * order-type and dialog switches, the grid lever and type, and the collected symbols. Everything
 * lives in one SharedPreferences file; Java reaches it as INSTANCE, instance, preferences,
 * settingsStore or Companion, Kotlin through the companion's functions.
 */
class SettingsHolder private constructor() {

    fun getPreferences(): PreferenceStore = store

    /** Typed access to the settings file, opened on first use. */
    class PreferenceStore {
        private val sp: SharedPreferences by lazy {
            BaseApp.appContext.getSharedPreferences("saas_trade_settings", Context.MODE_PRIVATE)
        }

        fun getPrefs(): PreferenceStore = this

        fun editor(): PreferenceStore = this

        fun getInt(key: String, def: Int): Int = sp.getInt(key, def)

        fun putInt(key: String, value: Int) = sp.edit().putInt(key, value).apply()

        fun getBoolean(key: String, def: Boolean): Boolean = sp.getBoolean(key, def)

        fun putBoolean(key: String, value: Boolean) = sp.edit().putBoolean(key, value).apply()

        fun getString(key: String, def: String?): String? = sp.getString(key, def)

        fun putString(key: String, value: String?) = sp.edit().putString(key, value).apply()
    }

    companion object {
        private const val GRID_LEVERAGE = "grid_leverage"
        private const val GRID_TYPE = "grid_type"
        private const val CONTRACT_COLLECTED = "contract_collected"
        private const val SPOT_COLLECTED = "spot_collected"

        private val store = PreferenceStore()

        @JvmField
        val INSTANCE = SettingsHolder()

        @JvmField
        val instance = INSTANCE

        @JvmField
        val preferences: PreferenceStore = store

        @JvmField
        val settingsStore: PreferenceStore = store

        @JvmStatic
        fun getPrefs(): PreferenceStore = store

        @JvmStatic
        fun getPreferenceStore(): PreferenceStore = store

        @JvmStatic
        fun prefs(): PreferenceStore = store

        @JvmStatic
        fun getStore(): PreferenceStore = store

        /** Lever of the grid bot being created; the current coin's default lever until one was chosen. */
        @JvmStatic
        fun setLeverage(leverage: Int) = store.putInt(GRID_LEVERAGE, leverage)

        @JvmStatic
        fun saveLeverage(leverage: Int) = store.putInt(GRID_LEVERAGE, leverage)

        @JvmStatic
        fun savedLeverage(): Int = store.getInt(GRID_LEVERAGE, TradeHelper.defaultLever())

        @JvmStatic
        fun saveGridType(type: Int) = store.putInt(GRID_TYPE, type)

        @JvmStatic
        fun setContractCollected(symbols: List<String>?) = store.putString(CONTRACT_COLLECTED, symbols?.joinToString(","))

        @JvmStatic
        fun getContractCollected(): List<String> = split(store.getString(CONTRACT_COLLECTED, null))

        @JvmStatic
        fun setSpotCollected(symbols: List<String>?) = store.putString(SPOT_COLLECTED, symbols?.joinToString(","))

        @JvmStatic
        fun getSpotCollected(): List<String> = split(store.getString(SPOT_COLLECTED, null))

        private fun split(joined: String?): List<String> =
            if (joined.isNullOrEmpty()) emptyList() else joined.split(",")
    }
}
