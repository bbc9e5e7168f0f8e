/*
 * Holds the language versions of a pushed notice plus its level. It picks the version matching the
 * saved language through the same case-insensitive first-match scan used by NoticeListBean.
 */
package io.lorravan.contract.common.bean.all;

import io.lorravan.contract.common.AccountProvider;
import io.lorravan.contract.util.ColorTheme;

import java.util.ArrayList;

public class NoticePushBean {

    private ArrayList<NoticeBean> messagePushContentList;
    private String level;

    public String getLevel() {
        return level;
    }

    public NoticeBean getMsg() {
        // Unlike NoticeListBean.getMsg, there is no fallback here: if no entry matches the saved
        // language, the result is null.
        return getNoticeByLanguage(ColorTheme.getSavedLanguage(AccountProvider.AppRuntime.getInstance().getContext()));
    }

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

    public void setLevel(String level) {
        this.level = level;
    }

}
