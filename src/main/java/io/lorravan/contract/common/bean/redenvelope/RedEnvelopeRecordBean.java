package io.lorravan.contract.common.bean.redenvelope;

import java.util.List;

/**
 * One page of received or sent red envelopes (v1/asset/redEnvelop/receivedRecords|sendRecords),
 * with the totals over all of them.
 */
public class RedEnvelopeRecordBean {
    private List<RedEnvelopeBean> records;
    private int totalNumber;
    private String totalAmount;

    public List<RedEnvelopeBean> getRecords() {
        return records;
    }

    public int getTotalNumber() {
        return totalNumber;
    }

    public String getTotalAmount() {
        return totalAmount;
    }
}
