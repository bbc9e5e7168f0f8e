package io.lorravan.contract.common.bean.otc_ach

/** Amount limits of one fiat on the on-ramp. */
class FiatConfig(var currency: String = "", var minAmount: Double = 0.0, var maxAmount: Double = 0.0)
