package io.lorravan.contract.common.bean.otc_ach

/** A fiat currency the ACH on-ramp supports. */
class AchFiat(var currency: String = "", var countryName: String = "")
