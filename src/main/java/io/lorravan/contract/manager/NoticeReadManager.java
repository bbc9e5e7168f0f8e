/*
 * Keeps a process-wide list of read notice ids next to a static notice list that callers set. The
 * ids are persisted under one StorageCache key as Base64 of a Java-serialized ArrayList<Long>. The
 * singleton's constructor loads that list, and every mutating method writes the whole list back.
 * markAllRead and markReadAndReport also post a NoticeReadChangeEvent and, when the user is logged
 * in, send ids to the server. A static helper posts a high-priority system notification whose tap
 * opens NoticeListActivity carrying the notice.
 */
package io.lorravan.contract.manager;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;

import io.lorravan.contract.R;
import io.lorravan.contract.api.ContractApi;
import io.lorravan.contract.common.bean.all.NoticeBean;
import io.lorravan.contract.common.event.NoticeReadChangeEvent;
import io.lorravan.contract.common.http.rxjava3.ErrorHandlingObserver;
import io.lorravan.contract.common.http.request2.RetrofitClient;
import io.lorravan.contract.ui.activity.notice.NoticeListActivity;
import io.lorravan.contract.user.UserManager;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

public class NoticeReadManager {

    /**
     * Stays null until setNotices is called; getUnreadCount then returns 0 and markAllRead does
     * nothing.
     */
    private static ArrayList<NoticeBean> notices;

    private static NoticeReadManager instance;
    /**
     * Static, but only filled by the private constructor, so instance methods must be reached
     * through getInstance. Lookups use contains, which is a linear scan.
     */
    private static ArrayList<Long> readIds;
    private static String channelId = "push_notification";

    private NoticeReadManager() {
        readIds = loadReadIds();
        if (readIds == null) {
            readIds = new ArrayList<>();
        }
    }

    public static NoticeReadManager getInstance() {
        if (instance == null) {
            // Double-checked creation that locks on RemoteConfig.class, the same monitor
            // RemoteConfig.getInstance uses.
            synchronized (RemoteConfig.class) {
                if (instance == null) {
                    instance = new NoticeReadManager();
                }
            }
        }
        return instance;
    }

    public static ArrayList<NoticeBean> getNotices() {
        return notices;
    }

    // Read ids are stored as a Base64-encoded serialized list.
    private ArrayList<Long> loadReadIds() {
        // A missing or empty value gives an empty list.
        String value = StorageCache.INSTANCE.getString("push_msg_read", "");
        if (TextUtils.isEmpty(value)) {
            return new ArrayList<>();
        } else {
            byte[] bytes = Base64.decode(value, Base64.DEFAULT);
            ByteArrayInputStream input = new ByteArrayInputStream(bytes);
            try {
                ObjectInputStream objectInput = new ObjectInputStream(input);
                // The cast is unchecked. Any Base64, stream or class error is printed and falls
                // through to an empty list, so unreadable storage is overwritten by the next save.
                return (ArrayList<Long>) objectInput.readObject();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new ArrayList<>();
    }

    private void saveReadIds() {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // The whole list is rewritten on every save. On failure the error is printed and the
            // previously stored value stays as it was.
            ObjectOutputStream out = new ObjectOutputStream(bos);
            out.writeObject(readIds);
            byte[] bytes = bos.toByteArray();
            byte[] encoded = Base64.encode(bytes, Base64.DEFAULT);
            String value = new String(encoded);
            StorageCache.INSTANCE.putString("push_msg_read", value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setNotices(ArrayList<NoticeBean> notices) {
        NoticeReadManager.notices = notices;
    }

    public static void showNotification(Context launchContext, NoticeBean data) {
        Context context = launchContext;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists is allowed, so doing it on every call
            // leaves a single channel.
            NotificationChannel channel = new NotificationChannel(channelId, "servicename", NotificationManager.IMPORTANCE_HIGH);
            manager.createNotificationChannel(channel);
        }
        Notification.Builder builder = new Notification.Builder(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(channelId);
        }
        Intent intent = new Intent(context, NoticeListActivity.class);
        intent.putExtra("push_notice", data);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The random value is both the PendingIntent request code and the notification id. Each
        // notification therefore gets its own intent extra and does not replace an earlier one
        // unless two draws collide.
        int notifyId = new Random().nextInt();
        // FLAG_IMMUTABLE is required for PendingIntents on recent Android versions.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notifyId, intent, PendingIntent.FLAG_IMMUTABLE);
        builder.setSmallIcon(R.mipmap.hyp_tiny_saas_app_icon_1);
        builder.setPriority(Notification.PRIORITY_HIGH);
        builder.setAutoCancel(true);
        builder.setContentTitle(data.getTitle());
        builder.setContentText(data.getSubtitle());
        builder.setContentIntent(pendingIntent);
        builder.setWhen(System.currentTimeMillis());
        builder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
        Notification notification = builder.build();
        // The notification is identified by the channelId tag together with notifyId.
        manager.notify(channelId, notifyId, notification);
    }

    private void reportRead(ArrayList<Long> ids) {
        // The guard tests the size of the stored readIds list rather than the ids argument, and
        // nothing is sent while logged out.
        if (!UserManager.isLoggedIn() || !(readIds.size() > 0)) {
            return;
        }
        HashMap<String, Object> body = new HashMap<>();
        body.put("type", "common");
        body.put("mpIds", ids);
        RetrofitClient.createService(ContractApi.class).batchReadMessages(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandlingObserver<String>(null) {
                    @Override
                    public void doNext(@NonNull String response) {

                    }

                    @Override
                    public void error(@NonNull Throwable e) {
                        e.printStackTrace();
                    }
                });
    }

    public void markRead(long id) {
        // Records and saves only. It posts no event and sends no report.
        if (!readIds.contains(id)) {
            readIds.add(id);
            saveReadIds();
        }
    }

    public void clearReadBefore(long lastTime) {
        // Compares the id values themselves with lastTime. Example: ids [5, 12, 30] with lastTime
        // 12 leave [12, 30]. The list is saved even if nothing was removed.
        Iterator<Long> iterator = readIds.iterator();
        while (iterator.hasNext()) {
            long current = iterator.next();
            if (current < lastTime) {
                iterator.remove();
            }
        }
        saveReadIds();
    }

    public int getUnreadCount() {
        if (notices == null) {
            return 0;
        }
        // The difference is clamped at zero. Example: 10 notices and 3 read ids give 7, while 2
        // notices and 5 stored ids give 0. Read ids that are no longer in the notice list still
        // lower the count.
        int count = notices.size() - readIds.size();
        if (count < 0) {
            count = 0;
        }
        return count;
    }

    public boolean isRead(long id) {
        return readIds.contains(id);
    }

    public void markAllRead() {
        if (notices == null) {
            return;
        }
        // Replaces the read set with exactly the current notices' ids, dropping any others.
        // Listeners are notified before the save, and then the whole set is reported.
        readIds.clear();
        for (int i = 0; i < notices.size(); i++) {
            readIds.add(notices.get(i).getMpId());
        }
        EventBus.getDefault().post(new NoticeReadChangeEvent());
        saveReadIds();
        reportAllRead();
    }

    public void markReadAndReport(long id) {
        // Only a newly read id posts the event, saves and reports, and the report holds just that
        // one id.
        if (!readIds.contains(id)) {
            readIds.add(id);
            EventBus.getDefault().post(new NoticeReadChangeEvent());
            saveReadIds();
            if (UserManager.isLoggedIn()) {
                ArrayList<Long> ids = new ArrayList<>();
                ids.add(id);
                reportRead(ids);
            }
        }
    }

    public void reportAllRead() {
        if (UserManager.isLoggedIn()) {
            // Passes the live readIds list itself as the report body's mpIds.
            reportRead(readIds);
        }
    }
}
