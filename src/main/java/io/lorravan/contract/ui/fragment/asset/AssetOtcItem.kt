package io.lorravan.contract.ui.fragment.asset

/**
 * One coin row of the OTC/option account lists: the coin, its available and held amounts and
 * their sum (the row's balance).
 */
class AssetOtcItem {
    var displayCode: String = ""
    var coinName: String? = null
    var available: Double = 0.0
    var hold: Double = 0.0
    var totalValue: Double = 0.0
    var precision: Int = 8

    var code: String
        get() = displayCode
        set(value) { displayCode = value }
    var total: Double
        get() = totalValue
        set(value) { totalValue = value }

    val currency: String get() = displayCode
    val subName: String? get() = coinName
    val balance: Double get() = totalValue
    val frozen: Double get() = hold
}
