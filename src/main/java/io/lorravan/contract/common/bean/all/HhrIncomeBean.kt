package io.lorravan.contract.common.bean.all

/**
 * Invitation counts and fee income of a partner.
 */
class HhrIncomeBean {
    /** Text, as ShareActivity sets it on its views. */
    var totalInvitation: String? = null
    var monthInvitation: String? = null
    var totalFeeProfit: String? = null
    var monthFeeProfit: String? = null
}
