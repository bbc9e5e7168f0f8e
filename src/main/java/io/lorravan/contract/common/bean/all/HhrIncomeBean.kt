package io.lorravan.contract.common.bean.all

/**
 * Invitation counts and fee income of a partner.
 */
class HhrIncomeBean {
    var totalInvitation: String? = null
    var monthInvitation: String? = null
    var totalFeeProfit: String? = null
    var monthFeeProfit: String? = null
}
