package io.lorravan.contract.common.bean

/**
 * One point of the total-assets curve: the account value (in USDT) on that day.
 */
class AssetAccountsCurvesBean {
    var asset: Double = 0.0

    /** The day, as yyyyMMdd. */
    var date: String = ""
}
