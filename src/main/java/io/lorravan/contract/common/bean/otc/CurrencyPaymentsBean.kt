package io.lorravan.contract.common.bean.otc

/** The payment methods of one fiat currency (/v1/c2c/payment/template/list). */
class CurrencyPaymentsBean(
    var currency: String = "",
    var payments: List<CurrencyPayment> = ArrayList()
)
