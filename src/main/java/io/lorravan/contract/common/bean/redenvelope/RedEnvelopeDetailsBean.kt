package io.lorravan.contract.common.bean.redenvelope

/**
 * A red envelope and who received it.
 */
class RedEnvelopeDetailsBean {
    var reid: String? = null
    var subject: String? = null
    var nickName: String? = null
    var coverImg: String? = null
    var invitationCode: String? = null
    var totalAmount: String? = null
    var number: Int = 0
    var totalNumber: Int = 0
    var createTime: Long = 0
    var records: List<Record>? = null

    /** One receipt of the envelope. */
    class Record {
        var nickName: String? = null
        var amount: String? = null
        var createTime: Long = 0
    }
}
