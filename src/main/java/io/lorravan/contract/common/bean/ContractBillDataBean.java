package io.lorravan.contract.common.bean;

import java.util.List;

/** One page of account bills as the bill endpoints answer it. */
public class ContractBillDataBean {
    private List<ContractBillBean> rows;

    public List<ContractBillBean> getRows() {
        return rows;
    }
}
