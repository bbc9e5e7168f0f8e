package io.lorravan.contract.common.bean.redenvelope

/**
 * Envelopes the user received.
 */
class RedEnvelopeRecordBean {
    var records: List<RedEnvelopeDetailsBean.Record>? = null
}
