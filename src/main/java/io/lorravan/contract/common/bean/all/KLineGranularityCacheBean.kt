/*
 * Pairs a granularity string with a visibility flag; the class is open so it can be subclassed.
 */
package io.lorravan.contract.common.bean.all

open class KLineGranularityCacheBean (
        // 粒度
        val granularity: String,
        // 是否显示
        val showLine: Boolean) {

    /**
     * Distinct compile-time string constants naming the chart kinds.
     */
    companion object {
        // 普通类型
        const val TYPE_NORMAL = "KLINE_TYPE_NORMAL"
        // 秒合约
        const val TYPE_SECOND = "KLINE_TYPE_SECOND"
        // 网格交割
        const val TYPE_GRID = "KLINE_TYPE_GRID"
        // 期权交割
        const val TYPE_OPTION = "KLINE_TYPE_OPTION"
    }
}
