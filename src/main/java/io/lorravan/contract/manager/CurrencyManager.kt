package io.lorravan.contract.manager

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.reflect.TypeToken
import io.lorravan.contract.common.http.result.BaseHttpResult
import io.lorravan.contract.common.utlis.SpUtils
import java.util.Locale

/**
 * The currency balances and prices are shown in: the one the user chose (stored under
 * "CURRENT_CURRENCY", "USDT" until chosen) and its rate to the quote coin (USDT counts as USD),
 * from the server's USD rates ({"usd_cny": 7.1, ...}, [RATES_PATH]). Screens observe
 * [getCurrencyLiveData] to redraw when the currency or the rates change.
 */
object CurrencyManager {

    const val RATES_PATH = "v1/asset/public/currency/rates"
    private const val KEY = "CURRENT_CURRENCY"
    private const val DEFAULT = "USDT"

    private val SYMBOLS = mapOf(
        "USD" to "$", "CNY" to "¥", "EUR" to "€", "JPY" to "¥", "KRW" to "₩", "RUB" to "₽",
        "VND" to "₫", "THB" to "฿", "AED" to "AED ", "IRR" to "﷼"
    )
    private val NO_DECIMALS = setOf("JPY", "KRW", "VND", "IRR")

    @JvmField
    val instance: CurrencyManager = this

    @Volatile
    private var rates: Map<String, Double> = emptyMap()
    private var quoteCoin = DEFAULT

    private val changes = MutableLiveData<String>()

    /** Loads the USD rates; [done] gets true when they were stored. */
    @JvmOverloads
    fun load(done: ((Boolean) -> Unit)? = null) {
        val type = object : TypeToken<BaseHttpResult<Map<String, Double>>>() {}.type
        requestPublicData<Map<String, Double>>(RATES_PATH, emptyMap(), type) { data ->
            data?.let {
                rates = it
                changes.postValue(getCurrencyCode())
            }
            done?.invoke(data != null)
        }
    }

    /** The chosen currency code, e.g. "CNY"; "USDT" when none was chosen. */
    fun getCurrencyCode(): String = SpUtils.getStringOrDefault(KEY, DEFAULT).uppercase(Locale.ROOT)
    fun getCurrencyName() = getCurrencyCode()
    fun getName() = getCurrencyCode()
    fun getDisplayName() = getCurrencyCode()
    fun currentCurrency() = getCurrencyCode()

    @get:JvmName("currencyCodeValue")
    val currencyCode: String
        get() = getCurrencyCode()

    fun setCurrency(code: String) {
        SpUtils.putString(KEY, code.uppercase(Locale.ROOT))
        changes.value = getCurrencyCode()
    }

    fun setCurrentCurrency(code: String) = setCurrency(code)

    /** The coin prices are quoted in (USDT). */
    fun setQuoteCoin(coin: String) {
        quoteCoin = coin.uppercase(Locale.ROOT)
    }

    /** Units of the chosen currency per quote coin; 1 for USDT/USD or while the rate is unknown. */
    fun getRate(): Double {
        val code = getCurrencyCode()
        if (code == quoteCoin || code == "USD" || code == "USDT") return 1.0
        return rates["usd_" + code.lowercase(Locale.ROOT)] ?: 1.0
    }

    fun rate() = getRate()
    fun getExchangeRate() = getRate()
    fun getPrice() = getRate()

    @get:JvmName("currencyRateValue")
    val currencyRate: Double
        get() = getRate()

    /** [value] of [quote] (a coin priced in USDT, or USDT itself) times [amount], in the chosen currency. */
    fun convert(value: Double, quote: String, amount: Int): Double {
        val usdt = if (quote.equals(DEFAULT, true)) 1.0 else CoinConfigManager.getUsdtPrice(quote) ?: 0.0
        return value * amount * usdt * getRate()
    }

    /** Decimal places of an amount in the chosen currency. */
    fun getPrecision(): Int = if (getCurrencyCode() in NO_DECIMALS) 0 else 2
    fun getDecimalCount() = getPrecision()
    fun getCurrencyPrecision() = getPrecision()
    fun getPricePrecision() = getPrecision()
    fun getDecimalPlaces() = getPrecision()
    fun getScale() = getPrecision()

    @get:JvmName("currencyPrecisionValue")
    val currencyPrecision: Int
        get() = getPrecision()

    /** The sign shown before an amount ("¥"), or "" for USDT. */
    fun getSymbol(): String = SYMBOLS[getCurrencyCode()] ?: ""
    fun symbol() = getSymbol()
    fun getCurrencySymbol() = getSymbol()

    @get:JvmName("currencySymbolValue")
    val currencySymbol: String
        get() = getSymbol()

    /** The chosen currency code, each time it or the rates change. */
    fun getCurrencyLiveData(): LiveData<String> = changes
    fun getCurrencyChanges() = getCurrencyLiveData()
    fun getChanges() = getCurrencyLiveData()
    fun currencyChanges() = getCurrencyLiveData()

    @get:JvmName("currencyCodeLiveDataValue")
    val currencyCodeLiveData: LiveData<String>
        get() = changes
}
