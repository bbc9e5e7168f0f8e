/*
 * Posts two notices through NoticeReadManager.showNotification. It then checks in Robolectric's
 * NotificationManager shadow that both are shown, and that each one's content intent carries, as
 * its push_notice extra, the notice whose title that notification shows.
 */
package io.lorravan.contract.manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.lorravan.contract.common.bean.all.NoticeBean;

/** Each pushed notice's notification opens that notice. */
@RunWith(RobolectricTestRunner.class)
public class NoticeNotificationTest {

    @Test
    public void eachNotificationOpensItsOwnNotice() {
        Context context = RuntimeEnvironment.getApplication();
        NoticeReadManager.showNotification(context, notice(7, "Maintenance"));
        NoticeReadManager.showNotification(context, notice(8, "New listing"));

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Two notices with distinct ids must give two notifications, not one replacing the other.
        assertEquals(2, shadowOf(manager).getAllNotifications().size());
        for (Notification n : shadowOf(manager).getAllNotifications()) {
            // The PendingIntent's saved intent is the one a tap would deliver; a title mismatch
            // means the notification opens another notice.
            NoticeBean opened = (NoticeBean) shadowOf(n.contentIntent).getSavedIntent().getSerializableExtra("push_notice");
            assertEquals(n.extras.getString(Notification.EXTRA_TITLE), opened.getTitle());
        }
    }

    /**
     * Builds a NoticeBean from JSON with Gson, varying only the id and title.
     */
    private static NoticeBean notice(long id, String title) {
        return new Gson().fromJson("{\"mpId\":" + id + ",\"language\":\"en-us\",\"title\":\"" + title
                + "\",\"messageContent\":\"Text\",\"contentType\":1,\"time\":\"1765760400000\"}", NoticeBean.class);
    }
}
