package io.lorravan.contract.common.bean.redenvelope

/**
 * The envelope just sent: its id and share code.
 */
class SendRedEnvelopeResultBean {
    var reid: String? = null
    var invitationCode: String? = null
}
