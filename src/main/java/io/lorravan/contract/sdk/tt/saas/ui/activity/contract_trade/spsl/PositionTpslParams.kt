/*
 * Adapts one held position and its take-profit and stop-loss settings to ExpectedReturnProvider.
 * The constructor arguments seed a TPSLAdvancedBean, and each indexed getter and setter then reads
 * or writes that bean. An index equal to EXPECTED_RETURN_TP selects the take-profit fields, and
 * any other index selects the stop-loss fields. Setters change the bean's observable holders, so
 * later getters see the new values. getMinimumReturn supplies the quantity that getKpiValue
 * multiplies by the open price.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.spsl

import android.text.TextUtils

import io.lorravan.contract.common.R
import io.lorravan.contract.common.bean.all.LorravanUserUsableBalances
import io.lorravan.contract.common.bean.spsl.EXECUTION_PRICE_METHOD_LIMIT
import io.lorravan.contract.common.bean.spsl.EXECUTION_PRICE_METHOD_MARKET
import io.lorravan.contract.common.bean.spsl.EXPECTED_RETURN_TP
import io.lorravan.contract.common.bean.spsl.ExecutionPriceMethod
import io.lorravan.contract.common.bean.spsl.KPIS_PRICE_CHANGE_PERCENTAGE
import io.lorravan.contract.common.bean.spsl.KPIType
import io.lorravan.contract.common.bean.spsl.PRICE_TYPE_MARK
import io.lorravan.contract.common.bean.spsl.PRICE_TYPE_NEWEST
import io.lorravan.contract.common.bean.spsl.PriceType
import io.lorravan.contract.common.bean.spsl.TPSLAdvancedBean
import io.lorravan.contract.manager.CoinConfigManager
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.helper.TradeHelper

/**
 * 仓位止盈止损
 * @param bean 持仓信息
 */
class PositionTpslParams(val bean: LorravanUserUsableBalances.UserPositionsBean,
                         var basePrecision: Int,
                         @ExpectedReturnMarker val listType: String,
                         var tpPrice: Double? = null,
                         @PriceType tpPriceType: Int = 0,
                         tpLimitPrice: Double? = null,
                         @ExecutionPriceMethod tpExecutionPriceMethod: Int = 0,
                         slPrice: Double? = null,
                         @PriceType slPriceType: Int = 0,
                         slLimitPrice: Double? = null,
                         @ExecutionPriceMethod slExecutionPriceMethod: Int = 0) : ExpectedReturnProvider {

    /**
     * Instrument, leverage and position model come from the position, the quote currency is fixed
     * to "USDT", and basePrecision is passed through.
     */
    val tpslAdvancedBean: TPSLAdvancedBean = TPSLAdvancedBean(
        bean.instrument,
        "USDT",
        basePrecision,
        bean.leverage,
        bean.positionModel,
        null,
        0.0
    ).apply {
        // Copies the constructor values into the bean once; reassigning the tpPrice property later
        // does not change tpPriceValue here.
        tpPriceValue = tpPrice
        this.tpPriceType.set(tpPriceType)
        this.tpExecutionPriceMethod.set(tpExecutionPriceMethod)
        this.tpLimitPrice = tpLimitPrice
        slPriceValue = slPrice
        this.slPriceType.set(slPriceType)
        this.slExecutionPriceMethod.set(slExecutionPriceMethod)
        this.slLimitPrice = slLimitPrice
    }

    override fun getPermanentOrderReturns() = null
    /**
     * The count is the position's leverage.
     */
    override fun getExpectedReturnCount() = bean.leverage
    /**
     * Only the exact string "long" gives 0; any other value, including null, gives 1.
     */
    override fun getOrderDirectionType(): Int = if (TextUtils.equals(bean.direction, "long")) 0 else 1
    override fun getPriceType(index: Int): Int? = if (index == EXPECTED_RETURN_TP) tpslAdvancedBean.tpPriceType.get() else tpslAdvancedBean.slPriceType.get()
    override fun setPriceType(index: Int, priceTypeNew: Int) {
        if (index == EXPECTED_RETURN_TP) tpslAdvancedBean.tpPriceType.set(priceTypeNew)
        else tpslAdvancedBean.slPriceType.set(priceTypeNew)
    }

    /**
     * Returns the KPI type stored by setKpiType for the selected side.
     */
    override fun getPriceLimit(index: Int): Int? = if (index == EXPECTED_RETURN_TP) tpslAdvancedBean.tpKpiType.get() else tpslAdvancedBean.slKpiType.get()
    override fun getExecutionPriceMethod(index: Int): Int? = if (index == EXPECTED_RETURN_TP) tpslAdvancedBean.tpExecutionPriceMethod.get() else tpslAdvancedBean.slExecutionPriceMethod.get()
    override fun setExecutionPriceMethod(index: Int, priceMethod: Int) {
        if (index == EXPECTED_RETURN_TP) tpslAdvancedBean.tpExecutionPriceMethod.set(priceMethod)
        else tpslAdvancedBean.slExecutionPriceMethod.set(priceMethod)
    }

    /**
     * Both arguments are ignored: open price 2000 with a quantity of 0.5 gives 1000 for either
     * side.
     */
    override fun getKpiValue(index: Int, @KPIType kpiType: Int): Double? = bean.openPrice * getMinimumReturn()
    /**
     * For the price-change-percentage kind this returns the bean's price, or 0.0 while it is null;
     * every other kind returns the open price.
     */
    override fun getKpiValueWithLatest(index: Int, kpiType: Int, compareWithLatestPrice: Boolean): Double = if (kpiType == KPIS_PRICE_CHANGE_PERCENTAGE) tpslAdvancedBean.price.get() ?: 0.0 else bean.openPrice

    /**
     * Maps limit or market execution to its label resource; an unknown or null method yields 0.
     */
    override fun getKpiTypeCode(index: Int) = getExecutionPriceMethod(index)?.let {
        when (it) {
            EXECUTION_PRICE_METHOD_LIMIT -> R.string.hyp_tiny_saas_limit_order
            EXECUTION_PRICE_METHOD_MARKET -> R.string.hyp_tiny_saas_market_order
            else -> 0
        }
    } ?: 0

    /**
     * Maps the newest or mark price type to its label resource, otherwise 0.
     */
    override fun getKpiTypeOf(index: Int): Int = getPriceType(index)?.let {
        when (it) {
            PRICE_TYPE_NEWEST -> R.string.hyp_tiny_saas_market_Price
            PRICE_TYPE_MARK -> R.string.hyp_tiny_saas_mark_str
            else -> 0
        }
    } ?: 0

    /**
     * The default KPI type is the base precision value.
     */
    override fun getDefaultKpiType(): Int = basePrecision
    override fun setKpiType(index: Int, kpiTypeNew: Int) {
        if (index == EXPECTED_RETURN_TP) tpslAdvancedBean.tpKpiType.set(kpiTypeNew)
        else tpslAdvancedBean.slKpiType.set(kpiTypeNew)
    }

    /**
     * The trigger price for the selected side.
     */
    override fun getExpectedReturnValue(index: Int): Double? = if (index == EXPECTED_RETURN_TP) tpslAdvancedBean.tpPriceValue else tpslAdvancedBean.slPriceValue
    /**
     * The limit price for the selected side, null when none was given.
     */
    override fun getReturnRate(index: Int): Double? = if (index == EXPECTED_RETURN_TP) tpslAdvancedBean.tpLimitPrice else tpslAdvancedBean.slLimitPrice
    /**
     * List type "1" uses the position's base size. In quantity-unit mode 3, 20 lots with a lot
     * size of 0.01 give 0.2, and 0.001 is used when no coin config exists. Otherwise the entrusted
     * quantity is used unchanged.
     */
    override fun getMinimumReturn(): Double = when {
        listType == "1" -> bean.baseSize
        // 模式 3 下委托数量按每张面值换算
        TradeHelper.getQuantityUnit() == 3 -> tpslAdvancedBean.entrustedQuantity * (CoinConfigManager.getCoinConfig(bean.instrument)?.oneLotSize
            ?: 0.001)
        else -> tpslAdvancedBean.entrustedQuantity
    }

    /**
     * Uses the SDK module's R; only the mark type gets the mark-price text, and any other or null
     * type gets the market-price text.
     */
    override fun getReturnDescriptionRes(index: Int) = getPriceType(index)?.let {
        when (it) {
            PRICE_TYPE_MARK -> io.lorravan.contract.sdk.tt.saas.R.string.hyp_tiny_saas_mark_price
            else -> io.lorravan.contract.sdk.tt.saas.R.string.hyp_tiny_saas_market_Price
        }
    } ?: io.lorravan.contract.sdk.tt.saas.R.string.hyp_tiny_saas_market_Price

}
