package io.lorravan.contract.common.bean.exchange

/**
 * One pair of the quick swap (v1/asset/.../exchange/currencies): the amount limits of the source
 * coin (a max of 0 means no upper bound) and the decimal places of both sides.
 */
data class ExchangeCurrency(
    val source_min_amount: String? = null,
    val source_max_amount: String? = null,
    val source_unit: String? = null,
    val target_unit: String? = null
)
