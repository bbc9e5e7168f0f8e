package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.helper

import android.content.Context
import io.lorravan.contract.R
import io.lorravan.contract.common.bean.all.LorravanCoinsConfig
import io.lorravan.contract.common.bean.all.LorravanUserUsableBalances
import io.lorravan.contract.common.bean.enumpkg.PermanentKlinePriceEnum
import io.lorravan.contract.manager.CoinConfigManager
import io.lorravan.contract.sdk.tt.saas.ui.SettingsHolder
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_history.presenter.CurrentOrdersPresenter
import java.math.BigDecimal

/**
 * State of the perpetual trade page shared by its screens: the current coin (contract), the trade
 * unit (1 = coin quantity, 2 = amount in USDT, 3 = contracts), the margin mode (1 = cross, the
 * whole warehouse; 2 = isolated), the k-line price type and the last usable balances.
 * Java reaches it through INSTANCE, [instance] or [crossedRateHelper]; all name this object.
 */
object TradeHelper {

    @JvmField
    val instance: TradeHelper = this

    @JvmField
    val crossedRateHelper: TradeHelper = this

    private const val WHOLE_WAREHOUSE = 1
    private val DEFAULT_LEVERS = listOf(1, 2, 3, 5, 10, 20, 50, 100)

    var currentCoin: LorravanCoinsConfig = LorravanCoinsConfig().apply {
        name = "btc"
        base = "btc"
        quote = "usdt"
    }

    /** 1 = coin quantity, 2 = amount in USDT, 3 = contracts (pieces). */
    var tradeUnit: Int = 1

    var priceType: PermanentKlinePriceEnum = PermanentKlinePriceEnum.NEWEST

    /** Instrument of the position whose margin is being edited, "" when none. */
    var instrument: String = ""

    private var positionMode: Int = WHOLE_WAREHOUSE
    private var balances: LorravanUserUsableBalances? = null
    private var indexPrice: Double = 0.0
    private var crossedCloseRate: Double = 0.0
    private val depthSteps: MutableMap<String?, Double> = HashMap()

    fun currentCoin(): LorravanCoinsConfig = currentCoin

    fun current(): LorravanCoinsConfig = currentCoin

    fun currentContract(): LorravanCoinsConfig = currentCoin

    fun getCurrentPair(): LorravanCoinsConfig = currentCoin

    /** Switches to the coin with the given base: its config when known, else a coin named by the base. */
    fun setCurrentCoin(base: String) {
        if (base.equals(currentCoin.base, ignoreCase = true)) return
        currentCoin = CoinConfigManager.getCoinConfig(base) ?: LorravanCoinsConfig().apply {
            name = base.lowercase()
            this.base = base.lowercase()
            quote = "usdt"
        }
    }

    fun getKlinePriceType(): PermanentKlinePriceEnum = priceType

    fun setUnit(unit: Int) {
        tradeUnit = unit
    }

    fun getQuantityUnit(): Int = tradeUnit

    fun getUnitType(): Int = tradeUnit

    fun getMode(): Int = tradeUnit

    fun currentMode(): Int = positionMode

    fun setCurrentMode(mode: Int) {
        positionMode = mode
    }

    fun getPositionMode(): Int = positionMode

    fun warehouseMode(): Int = positionMode

    fun isWholeWarehouse(): Boolean = positionMode == WHOLE_WAREHOUSE

    /** The margin mode sent with orders and TP/SL requests. */
    fun getRateUnit(): Int = positionMode

    /** The lever of the current coin: the one last set ("permanent_lever", as the profile seeds it), else the default. */
    fun getRate(): Int = getLever(currentCoin.name,
        SettingsHolder.getStore().getInt("permanent_lever", 0).takeIf { it > 0 } ?: defaultLever())

    fun setRate(lever: Int) = SettingsHolder.getStore().putInt("permanent_lever", lever)

    fun getUserBalances(): LorravanUserUsableBalances? = balances

    fun getUsableBalances(): LorravanUserUsableBalances? = balances

    fun getCurrentBalance(): LorravanUserUsableBalances? = balances

    fun currentBalances(): LorravanUserUsableBalances? = balances

    fun setUsableBalances(value: LorravanUserUsableBalances?) {
        balances = value
    }

    fun setBalances(value: LorravanUserUsableBalances?) {
        balances = value
    }

    fun setIndexPrice(price: Double) {
        indexPrice = price
    }

    /** Share of the account equity held as position margin; 0 without balances or equity. */
    fun getRiskRate(): Double {
        val b = balances ?: return 0.0
        val equity = b.available + b.totalMargin + b.totalOrderMargin + b.totalProfit
        return if (equity <= 0.0) 0.0 else b.totalMargin / equity
    }

    /** Highest stop-loss percent: the cross account closes at the crossed close rate, else 90%. */
    fun getMaxStopLossPercent(): Double =
        if (crossedCloseRate > 0.0) crossedCloseRate * 100.0 else 90.0

    fun defaultLever(): Int = if (currentCoin.defaultLeverage > 0) currentCoin.defaultLeverage else 10

    fun defaultLeverList(): List<Int> = DEFAULT_LEVERS

    /**
     * The lever to use for [name]: the stored [lever] when the coin allows it, else the coin's
     * default lever. Bounds are only known for the current coin.
     */
    fun getLever(name: String?, lever: Int): Int {
        val coin = currentCoin
        if (name == null || !name.equals(coin.name, ignoreCase = true)) return lever
        val allowed = coin.leverage
        val inRange = (coin.minLeverage <= 0 || lever >= coin.minLeverage) &&
                (coin.maxLeverage <= 0 || lever <= coin.maxLeverage)
        if (inRange && (allowed.isNullOrEmpty() || allowed.contains(lever))) return lever
        return defaultLever()
    }

    /** Name of the trade unit quantities show in: "Cont" for contracts, else the coin (BTC). */
    fun formatUnit(context: Context, instrument: String?): String =
        if (tradeUnit == 3) context.getString(R.string.hyp_tiny_saas_sheet)
        else (instrument ?: "").uppercase().replace("USDT", "")

    fun quantityUnitName(context: Context, instrument: String?): String = formatUnit(context, instrument)

    fun getVolumeUnit(context: Context, instrument: String?): String = formatUnit(context, instrument)

    /**
     * A quantity held in contracts (pieces) in the trade unit: the pieces themselves for unit 3,
     * else the coin amount, pieces times the coin's lot size (10 pieces of 0.001 give "0.01").
     */
    fun formatPieceValue(piece: Int, instrument: String?): String {
        val lot = CoinConfigManager.getCoinConfig(instrument)?.oneLotSize ?: 0.0
        if (tradeUnit == 3 || lot <= 0.0) return piece.toString()
        return BigDecimal(piece).multiply(BigDecimal.valueOf(lot)).stripTrailingZeros().toPlainString()
    }

    fun pieceToQuantity(piece: Int, instrument: String?): String = formatPieceValue(piece, instrument)

    fun formatVolume(piece: Int, instrument: String?): String = formatPieceValue(piece, instrument)

    /**
     * The same state under the names the lighting, history and grid screens use. Static for Java
     * (TradeHelper.CrossedRateHelper.getX()) and through INSTANCE.
     */
    object CrossedRateHelper {

        @JvmStatic
        fun setCrossedCloseRate(rate: Double) {
            crossedCloseRate = rate
        }

        @JvmStatic
        fun getCrossedRate(): Double = crossedCloseRate

        @JvmStatic
        fun getMaxRate(): Double = getMaxStopLossPercent()

        @JvmStatic
        fun getMode(): Int = positionMode

        @JvmStatic
        fun setMode(mode: Int) {
            positionMode = mode
        }

        @JvmStatic
        fun getPositionModel(): Int = positionMode

        @JvmStatic
        fun getContractId(): Int = positionMode

        @JvmStatic
        fun getQuantityScale(): Int = getRate()

        @JvmStatic
        fun getCurrentCoin(): LorravanCoinsConfig = currentCoin

        @JvmStatic
        fun getCurrentContract(): LorravanCoinsConfig = currentCoin

        /** The symbol whose mark price the margin views follow. */
        @JvmStatic
        fun currentSymbol(): String = instrument.ifEmpty { currentCoin.name }

        @JvmStatic
        fun getUsableBalances(): LorravanUserUsableBalances? = balances

        /** Depth step chosen per coin base. */
        @JvmStatic
        fun getDepthStepMap(): MutableMap<String?, Double> = depthSteps

        @JvmStatic
        fun getLever(): Int = getRate()

        @JvmStatic
        fun getDefaultMargins(): List<Int> = DEFAULT_LEVERS

        @JvmStatic
        fun formatUnit(context: Context, instrument: String?): String = TradeHelper.formatUnit(context, instrument)

        @JvmStatic
        fun formatSymbolLabel(context: Context, instrument: String?): String = TradeHelper.formatUnit(context, instrument)

        @JvmStatic
        fun getUnitText(context: Context, instrument: String?): String = TradeHelper.formatUnit(context, instrument)

        @JvmStatic
        fun getUnitLabel(context: Context, instrument: String?): String = TradeHelper.formatUnit(context, instrument)

        @JvmStatic
        fun formatName(context: Context, instrument: String?): String = TradeHelper.formatUnit(context, instrument)

        @JvmStatic
        fun formatQuantity(piece: Int, instrument: String?): String = formatPieceValue(piece, instrument)

        @JvmStatic
        fun formatAmount(piece: Int, instrument: String?): String = formatPieceValue(piece, instrument)

        @JvmStatic
        fun pieceToAmount(piece: Int, instrument: String?): String = formatPieceValue(piece, instrument)

        @JvmStatic
        fun convertPiece(piece: Int, instrument: String?): String = formatPieceValue(piece, instrument)

        @JvmStatic
        fun convertPieceToSize(piece: Int, instrument: String?): String = formatPieceValue(piece, instrument)
    }

    /** Open orders of the current-orders page; the page a ContractHistoryPresenter attached gets the results. */
    @JvmField
    val planOrders = CurrentOrdersPresenter()

    /** Cancels every open order of the type (e.g. "plan"); the attached page refreshes on success. */
    fun cancelAllPlanOrders(contractType: String) = planOrders.cancelAllOrders(contractType)

    /** One page of the open orders of [type] in margin mode [rateUnit], delivered to the attached page. */
    fun loadPlanOrders(contract: String?, type: String?, rateUnit: Int, page: Int) =
        planOrders.loadCurrentOrders(contract, type, rateUnit, page)
}
