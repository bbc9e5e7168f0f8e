package io.lorravan.contract.ui.fragment.asset

/**
 * One transfer between two accounts, built by the transfer panels and dialogs and handed to the
 * presenter. The accounts are named by their biz codes ("asset", "cfd", "otc", "spot", "options"...).
 */
class TransferEvent(
    var fromName: String,
    var toName: String,
    var fromBiz: String,
    var toBiz: String,
    var tip: String,
    var isTransferEnabled: Boolean,
    private val minAmountSet: Boolean,
    var minAmount: Double,
    var fromBalance: Double,
    var available: Double,
    var amount: String,
    var currencyId: String,
    var coin: String,
    var coinName: String
) {
    var toBalance: Double = 0.0

    /** The account type the panels swap: the biz code itself. */
    var fromType: String
        get() = fromBiz
        set(value) { fromBiz = value }
    var toType: String
        get() = toBiz
        set(value) { toBiz = value }

    /** The account the transfer goes into. */
    val accountType: String
        get() = toBiz

    fun hasMinAmount(): Boolean = minAmountSet

    fun setFromAccount(biz: String) { fromBiz = biz }
    fun setToAccount(biz: String) { toBiz = biz }
    fun setFromService(biz: String) { fromBiz = biz }
    fun setToService(biz: String) { toBiz = biz }
    fun setCoinId(id: String) { currencyId = id }
    fun setCoinCode(code: String) { coin = code }
}
