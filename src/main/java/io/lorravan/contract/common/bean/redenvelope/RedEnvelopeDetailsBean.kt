package io.lorravan.contract.common.bean.redenvelope

/**
 * A red envelope and who received it.
 */
class RedEnvelopeDetailsBean {
    var reid: String = ""
    var subject: String? = null
    var nickName: String = ""
    var coverImg: String? = null
    var invitationCode: String? = null
    var totalAmount: Double = 0.0
    /** Amount received so far. */
    var amount: Double = 0.0
    var number: Int = 0
    var totalNumber: Int = 0
    var createTime: Long = 0
    var records: List<RedEnvelopeDetailsItemBean>? = null
}
