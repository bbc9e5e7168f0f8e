package io.lorravan.contract.common.bean.all;

/**
 * A user invited through the share link: the masked account and when it signed up (millis, as
 * text).
 */
public class ShareRecordBean {
    private String mobile;
    private String createdDate;

    public String getMobile() {
        return mobile;
    }

    public String getCreatedDate() {
        return createdDate;
    }
}
