package io.lorravan.contract.common.bean.all

/** The per-order amount limits of a seconds-contract symbol, and its terms with their payout rates. */
class CommonConfigBo {
    var secondsMaxOneAmount: Int = 0
    var secondsMinOneAmount: Int = 0
    var periodConfigs: List<PeriodConfig>? = null
}
