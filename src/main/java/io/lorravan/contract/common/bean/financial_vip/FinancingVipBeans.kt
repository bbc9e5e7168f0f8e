package io.lorravan.contract.common.bean.financial_vip

/** This week's VIP financing reward (financingVip/api/bence-jones-reward). */
class FinancingVipRewardBean {
    var financialLevel: Int = 0
    var canReward: Boolean = false
    /** Claimed already. */
    var isReward: Boolean = false
    var reward: String = "0"
    var rewardCurrency: String = ""
}

/** The user's VIP financing level and progress to the next one (financingVip/api/financingInfo). */
class FinancingVipInfoBean {
    var level: Int? = null
    var nextLevel: Int = 0
    var isMaxLevel: Boolean = false
    /** Financing so far and the amount the next level needs. */
    var sumAmount: String = "0"
    var promoteProfit: String = "0"
    var rewardAmount: String = "0"
    var rewardCurrency: String = ""
}

/** One VIP financing level of the rules list (financingVip/api/config). */
class FinancingVipRuleBean {
    var level: Int = 0
    var promoteProfit: String = "0"
    var promoteCurrency: String? = null
    var rewordAmount: String = "0"
}

/** The local look of a VIP level: icon, picture and card background. */
class FinancingVipRuleResBean(
    val level: Int,
    val vipIcon: Int,
    val vipImage: Int,
    val vipBackground: Int
)
