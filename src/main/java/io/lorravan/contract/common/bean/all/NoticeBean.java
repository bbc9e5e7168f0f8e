package io.lorravan.contract.common.bean.all;

import java.io.Serializable;

/**
 * One language version of a pushed notice (an entry of NoticeListBean's content list). A
 * contentType of 2 means messageContent is a URL to open; otherwise it is the text. time is
 * milliseconds as text. isRead and pushData are copied from the list item.
 */
public class NoticeBean implements Serializable {
    private long mpId;
    private String language;
    private String title;
    private String subtitle;
    private String messageContent;
    private int contentType;
    private String time;
    private String isRead;
    private String pushData;

    public long getMpId() {
        return mpId;
    }

    public String getLanguage() {
        return language;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public int getContentType() {
        return contentType;
    }

    public String getTime() {
        return time;
    }

    public String getIsRead() {
        return isRead;
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }

    public void setPushData(String pushData) {
        this.pushData = pushData;
    }

    @Override
    public String toString() {
        return "NoticeBean{mpId=" + mpId + ", language=" + language + ", title=" + title
                + ", contentType=" + contentType + ", time=" + time + ", isRead=" + isRead
                + ", pushData=" + pushData + "}";
    }
}
