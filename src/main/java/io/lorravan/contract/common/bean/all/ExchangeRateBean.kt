package io.lorravan.contract.common.bean.all

/** The quick-swap rate between two coins (v1/asset/.../exchange/rate): target units per source unit. */
class ExchangeRateBean {
    var rate: Double = 0.0
}
