// Stand-in for RongCloud IM (io.rong.imkit.notification.DefaultInterceptor): decides whether a message raises a
// notification and which intent the notification opens; by default every message notifies.
package io.rong.imkit.notification;

import android.app.PendingIntent;
import android.content.Intent;

import io.rong.imlib.model.Message;

public class DefaultInterceptor {
    public boolean isNotificationIntercepted(Message msg) {
        return false;
    }

    public PendingIntent onPendingIntent(PendingIntent pendingIntent, Intent intent) {
        return pendingIntent;
    }
}
