package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.spsl

import androidx.annotation.StringRes

import io.lorravan.contract.common.bean.enumpkg.PermanentOrderTypeEnum
import io.lorravan.contract.common.bean.spsl.ExecutionPriceMethod
import io.lorravan.contract.common.bean.spsl.ExpectedReturn
import io.lorravan.contract.common.bean.spsl.KPIType
import io.lorravan.contract.common.bean.spsl.OrderDirectionType
import io.lorravan.contract.common.bean.spsl.PriceType

/**
 * 预期收益状态数据提供方
 *
 */
interface ExpectedReturnProvider {

    /**
     * 预期收益KPI类型编码
     *
     * @param expectedReturn 预期收益编号 [ExpectedReturn]
     */
    fun getKpiTypeCode(@ExpectedReturn expectedReturn: Int): Int

    /**
     * 默认KPI
     *
     */
    fun getDefaultKpiType(): Int

    /**
     * 预期收益KPI
     *
     * @param expectedReturn 预期收益编号 [ExpectedReturn]
     */
    fun getKpiTypeOf(@ExpectedReturn expectedReturn: Int): Int

    /**
     * 预期收益KPI
     *
     * @param expectedReturn 预期收益编号 [ExpectedReturn]
     * @param kpiTypeNew KPI类型 [KPIType]
     */
    fun setKpiType(@ExpectedReturn expectedReturn: Int, @KPIType kpiTypeNew: Int)

    /**
     * 预期收益起步值 KPI
     *
     * @param expectedReturn 预期收益编号 [ExpectedReturn]
     * @param kpiType KPI类型 [KPIType]
     */
    fun getKpiValue(@ExpectedReturn expectedReturn: Int, @KPIType kpiType: Int): Double?

    /**
     * 预期收益起步值 KPI
     *
     * @param expectedReturn 预期收益编号 [ExpectedReturn]
     * @param kpiType KPI类型 [KPIType]
     * @param compareWithLatestPrice 是否与最新价格比较
     */
    fun getKpiValueWithLatest(
        @ExpectedReturn expectedReturn: Int,
        @KPIType kpiType: Int,
        compareWithLatestPrice: Boolean
    ): Double?

    /**
     * 获取预期收益个数
     *
     */
    fun getExpectedReturnCount(): Int

    /**
     * 预期收益值
     *
     * @param expectedReturn 预期收益编号 [ExpectedReturn]
     */
    fun getExpectedReturnValue(@ExpectedReturn expectedReturn: Int): Double?

    /**
     * 预期收益比例
     *
     * @param expectedReturn 预期收益编号 [ExpectedReturn]
     */
    fun getReturnRate(@ExpectedReturn expectedReturn: Int): Double?

    /**
     * 预期收益的说明资源id
     *
     */
    @StringRes
    fun getReturnDescriptionRes(@ExpectedReturn expectedReturn: Int): Int

    /**
     * 价格类型
     *
     * @param expectedReturn 预期收益编号 [ExpectedReturn]
     */
    @PriceType
    fun getPriceType(@ExpectedReturn expectedReturn: Int): Int?

    /**
     * 设置价格类型
     *
     * @param priceTypeNew 价格类型 [PriceType]
     */
    fun setPriceType(@ExpectedReturn expectedReturn: Int, @PriceType priceTypeNew: Int)

    /**
     * 执行价类型
     *
     * @param expectedReturn 预期收益编号 [ExpectedReturn]
     */
    @ExecutionPriceMethod
    fun getExecutionPriceMethod(@ExpectedReturn expectedReturn: Int): Int?

    /**
     * 设置执行价类型
     *
     * @param expectedReturn 预期收益编号 [ExpectedReturn]
     * @param priceMethod 执行价类型 [ExecutionPriceMethod]
     */
    fun setExecutionPriceMethod(
        @ExpectedReturn expectedReturn: Int,
        @ExecutionPriceMethod priceMethod: Int
    )

    /**
     * 限制价格类型
     *
     * @param expectedReturn 预期收益编号 [ExpectedReturn]
     */
    fun getPriceLimit(@ExpectedReturn expectedReturn: Int): Int?

    /**
     * 最小回报率
     *
     */
    fun getMinimumReturn(): Double

    /**
     * 永续预期收益
     *
     */
    fun getPermanentOrderReturns(): Pair<PermanentOrderTypeEnum, Double?>?

    /**
     * 哪一种交易方向
     *
     */
    @OrderDirectionType
    fun getOrderDirectionType(): Int?
}
