package io.lorravan.contract.common.bean.redenvelope

/**
 * A red envelope the user activated.
 */
class ActivatedRedEnvelopeBean {
    var unique: String? = null
    var isActivate: Boolean = false
    var totalAmount: String? = null
}
