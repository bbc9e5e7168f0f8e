package io.lorravan.contract.common.event;

import io.lorravan.contract.common.bean.all.NoticeBean;

/**
 * A pushed notice arrived; the home page shows it as a notification.
 */
public class NoticeReceiveEvent {
    private final PushBean pushBean;

    public NoticeReceiveEvent(PushBean pushBean) {
        this.pushBean = pushBean;
    }

    public PushBean getPushBean() {
        return pushBean;
    }

    /** The push payload: the notice it carries. */
    public static class PushBean {
        private NoticeBean msg;

        public NoticeBean getMsg() {
            return msg;
        }
    }
}
