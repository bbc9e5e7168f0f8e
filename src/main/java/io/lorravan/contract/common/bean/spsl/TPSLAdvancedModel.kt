package io.lorravan.contract.common.bean.spsl

import androidx.lifecycle.ViewModel

/**
 * ViewModel wrapping one TPSLAdvancedBean, where each update method writes its argument unchanged
 * to one bean field through set, with no range check; call init before any update.
 */
class TPSLAdvancedModel : ViewModel() {

    /**
     * Reading this before init throws UninitializedPropertyAccessException, and a later init swaps
     * the bean that every update writes to.
     */
    lateinit var bean: TPSLAdvancedBean

    fun init(bean: TPSLAdvancedBean){
        this.bean = bean
    }

    /**
     * 更新最新交易价
     * sellPrice sell1price
     * buyPrice  buy1price
     */
    fun updateLastTradedPrice(sellPrice: Double, buyPrice: Double) {
        // The Pair holds the sell price as first and the buy price as second.
        bean.lastTradedPrice.set(sellPrice to buyPrice)
    }

    /**
     * 更新标记价格
     */
    fun updateMarkPrice(markPrice: Double) {
        bean.markPrice.set(markPrice)
    }

    fun updateOrderDirection(@OrderDirectionType orderDirection: Int) {
        bean.orderDirection.set(orderDirection)
    }

    fun updatePrice(price: Double) {
        bean.price.set(price)
    }

    /**
     * Take-profit and stop-loss keep separate price types, KPI types and execution methods, so
     * each side is set on its own.
     */
    fun updateTpPriceType(@PriceType priceType: Int) {
        bean.tpPriceType.set(priceType)
    }

    fun updateSlPriceType(@PriceType priceType: Int) {
        bean.slPriceType.set(priceType)
    }

    fun updateTPKpiType(@KPIType kpiType: Int) {
        bean.tpKpiType.set(kpiType)
    }

    fun updateSLKpiType(@KPIType kpiType: Int) {
        bean.slKpiType.set(kpiType)
    }

    fun updateTpExecutionPriceMethod(@ExecutionPriceMethod executionPriceMethod: Int) {
        bean.tpExecutionPriceMethod.set(executionPriceMethod)
    }

    fun updateSlExecutionPriceMethod(@ExecutionPriceMethod executionPriceMethod: Int) {
        bean.slExecutionPriceMethod.set(executionPriceMethod)
    }

}
