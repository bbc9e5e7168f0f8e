package io.lorravan.contract.common.bean.assets_statistics

/**
 * The header of the asset statistics screen: total assets and the profit over 7 days, 30 days
 * and in total (USDT).
 */
class StatisticsSummary {
    var totalAssetAmount: Double = 0.0
    var sevenDaysProfit: Double = 0.0
    var thirtyDaysProfit: Double = 0.0
    var totalProfit: Double = 0.0
}
