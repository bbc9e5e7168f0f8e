/*
 * Carries a KYC status change as one of five KycEnum values plus an int eventId chosen by the
 * caller. Both are fixed at construction and exposed only through getters.
 */
package io.lorravan.contract.common.event;

/**
 * Describe：认证状态改变事件
 */
public class KycEvent {

    /**
     * Both fields are private with no setters, so an instance cannot change after construction.
     */
    private KycEnum kycEnum;
    private int eventId;

    /**
     * KYC 认证状态枚举
     */
    public enum KycEnum {
        KYC_ONE_SUCCESS, //KYC1认证成功
        KYC_TWO_SUCCESS, //KYC2认证成功
        KYC_TWO_OUT_OF_COUNT, //KYC2认证次数到达限制
        KYC_THREE_SUCCESS, //KYC3认证提交成功
        KYC_CLOSED //退出KYC页面
    }

    public KycEvent(KycEnum kycEnum, int eventId) {
        this.kycEnum = kycEnum;
        this.eventId = eventId;
    }

    public int getEventId() {
        return eventId;
    }

    public KycEnum getKycEnum() {
        return kycEnum;
    }
}
