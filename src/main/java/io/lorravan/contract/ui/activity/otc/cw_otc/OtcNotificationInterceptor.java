/*
 * Answers true from isNotificationIntercepted for every message and returns null from
 * onPendingIntent, discarding the pending intent and intent it is given.
 */
package io.lorravan.contract.ui.activity.otc.cw_otc;

import android.app.PendingIntent;
import android.content.Intent;

import io.rong.imkit.notification.DefaultInterceptor;
import io.rong.imlib.model.Message;

/**
 * 聊天消息消息是否拦截推送
 */
public class OtcNotificationInterceptor extends DefaultInterceptor {

    @Override
    public boolean isNotificationIntercepted(Message msg) {
        return true;
    }

    @Override
    public PendingIntent onPendingIntent(PendingIntent pendingIntent, Intent intent) {
        return null;
    }

}
