package io.lorravan.contract.common.bean.assets_statistics

/**
 * One line of the trading statistics on the home page.
 */
class StatisticsItem {
    var name: String? = null
    var value: String = "0"
}
