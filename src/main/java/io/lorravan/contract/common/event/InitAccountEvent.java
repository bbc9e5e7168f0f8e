/*
 * Mutable event whose needTransfer starts false and svcId null, so a poster that never calls the
 * setters sends one that asks for no transfer account.
 */
package io.lorravan.contract.common.event;

/**
 * 划转账户加载完成事件：needTransfer 时把 svcId 对应账户设为转出账户。
 */
public class InitAccountEvent {

    private boolean needTransfer;
    private String svcId;

    public boolean isNeedTransfer() {
        return needTransfer;
    }

    public void setNeedTransfer(boolean needTransfer) {
        this.needTransfer = needTransfer;
    }

    public String getSvcId() {
        return svcId;
    }

    public void setSvcId(String svcId) {
        this.svcId = svcId;
    }
}
