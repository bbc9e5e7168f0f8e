package io.lorravan.contract.ui.activity.rmex_assets.recharge

/**
 * Deposit address of one coin on one chain: the address (shown and drawn as a QR code), the
 * memo/tag when the chain needs one, the confirmations a deposit waits for and the minimum deposit.
 */
class ReChargeInfoBean {
    var address: String? = null
    var memo: String? = null
    var updateConfirmations: Int? = null
    var minDepositAmount: Double? = null
}
