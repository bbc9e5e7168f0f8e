package io.lorravan.contract.common.bean.hpx;

import java.util.List;

/**
 * A deposit address of a currency: the memo account, the fund address and the notes shown under
 * them in the charge dialog.
 */
public class Charge {
    private String memoAccount;
    private String fadderess;
    private List<String> descList;

    public String getMemoAccount() {
        return memoAccount;
    }

    public String getFadderess() {
        return fadderess;
    }

    public List<String> getDescList() {
        return descList;
    }
}
