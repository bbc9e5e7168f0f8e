package io.lorravan.contract.common.bean.all

/**
 * Invitation counts and fee income of a partner.
 */
class HhrIncomeBean {
    var totalInvitation: Int = 0
    var monthInvitation: Int = 0
    var totalFeeProfit: String? = null
    var monthFeeProfit: String? = null
}
