package io.lorravan.contract.common.bean.redenvelope

/**
 * A red envelope the user activated.
 */
class ActivatedRedEnvelopeBean {
    var unique: String? = null
    /** 1: still to activate; otherwise already activated. */
    var isActivate: Int = 0
    var totalAmount: String? = null
}
