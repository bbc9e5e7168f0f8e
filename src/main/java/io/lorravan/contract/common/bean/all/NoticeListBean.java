/*
 * Wraps one pushed message whose text exists in several language versions and picks the version to
 * show. getMsg asks getNoticeByLanguage for the language saved through ColorTheme and walks the
 * fallbacks. It then copies the wrapper's isRead and pushData onto the chosen NoticeBean before
 * returning it.
 */
package io.lorravan.contract.common.bean.all;

import io.lorravan.contract.common.AccountProvider;
import io.lorravan.contract.util.ColorTheme;

import java.util.ArrayList;

public class NoticeListBean {
    private long id;
    private String isRead;
    private String level;
    private ArrayList<NoticeBean> messagePushContentList;
    private int messageType;
    private String pushData;

    public long getId() {
        return id;
    }

    public String getIsRead() {
        return isRead;
    }

    public String getLevel() {
        return level;
    }

    public ArrayList<NoticeBean> getMessagePushContentList() {
        return messagePushContentList;
    }

    public int getMessageType() {
        return messageType;
    }

    public NoticeBean getMsg() {
        NoticeBean msg = getNoticeByLanguage(ColorTheme.getSavedLanguage(AccountProvider.AppRuntime.getInstance().getContext()));
        // Fall back to English, Chinese, Korean, then the first entry
        if (msg == null) {
            msg = getNoticeByLanguage("en-us");
        }
        if (msg == null) {
            msg = getNoticeByLanguage("zh-cn");
        }
        if (msg == null) {
            msg = getNoticeByLanguage("ko-kr");
        }

        // Reached only when no entry matched any of the four languages; a null or empty list
        // leaves msg null.
        if (msg == null && messagePushContentList != null && messagePushContentList.size() > 0) {
            msg = messagePushContentList.get(0);
        }
        // The chosen entry is the same object held in messagePushContentList, so these setters
        // change that list element in place.
        if (msg != null) {
            msg.setIsRead(isRead);
            msg.setPushData(pushData);
        }
        return msg;
    }

    /**
     * Linear scan that returns the first entry whose language equals the argument, ignoring case,
     * or null when the list is null, empty or has no match. For entries "EN-US" and "zh-cn",
     * asking for "en-us" returns the first.
     */
    public NoticeBean getNoticeByLanguage(String language) {
        if (messagePushContentList == null || messagePushContentList.size() <= 0) {
            return null;
        }
        NoticeBean msg = null;
        for (int i = 0; i < messagePushContentList.size(); i++) {
            if (messagePushContentList.get(i).getLanguage().equalsIgnoreCase(language)) {
                msg = messagePushContentList.get(i);
                break;
            }
        }
        return msg;
    }

    public String getPushData() {
        return pushData;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setMessagePushContentList(ArrayList<NoticeBean>  messagePushContentList) {
        this.messagePushContentList = messagePushContentList;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public void setPushData(String pushData) {
        this.pushData = pushData;
    }
}
