package io.lorravan.contract.common.bean.otc

import java.io.Serializable

/**
 * A payment method offered for one fiat currency, with the template that lays out its form and
 * the titles/placeholders of up to four fields.
 */
class CurrencyPayment(
    var optionName: String? = null,
    var payment: String = "",
    var src: String? = null,
    var title: String? = null,
    var templateId: Int = 0,
    var title2: String? = null,
    var title3: String? = null,
    var title4: String? = null,
    var placeholder: String? = null,
    var placeholder2: String? = null,
    var placeholder3: String? = null,
    var placeholder4: String? = null
) : Serializable
