/*
 * Posts a high-priority alarm-category notification that opens the given activity when tapped,
 * carrying the caller's string and boolean pairs as intent extras. On Android 8.0 and later it
 * first registers a channel whose id and name are both channelId. Before posting, it acquires a
 * screen-waking wake lock through the host application's PowerManager and releases it right after
 * notify.
 */
package io.lorravan.contract.util

import android.app.Activity
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.PowerManager

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import io.lorravan.contract.common.AccountProvider

import java.util.HashMap

object NotificationHelper {

    /**
     * Separate typed helpers route each map value to the String or Boolean overload of putExtra.
     */
    private fun putStringExtra(intent: Intent, key: String, value: String) {
        intent.putExtra(key, value)
    }

    private fun putBooleanExtra(intent: Intent, key: String, value: Boolean) {
        intent.putExtra(key, value)
    }

    fun <T : Activity> showNotification(
        context: Context,
        icon: Int,
        title: String,
        content: String,
        targetClass: Class<T>,
        params: HashMap<String, String>?,
        boolParams: HashMap<String, Boolean>? = null,
        channelId: String
    ) {
        val intent = Intent(context, targetClass).apply {
            // Both maps fill one extras bundle, and boolParams is applied second, so a key present
            // in both ends up with the boolean value.
            params?.forEach { (key, value) -> putStringExtra(this, key, value) }
            boolParams?.forEach { (key, value) -> putBooleanExtra(this, key, value) }
        }

        // 创建 PendingIntent 指向目标页面
        val pendingIntent = PendingIntent.getActivity(
            context,
            System.currentTimeMillis().toInt(),
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        // 构建通知
        val notificationBuilder = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(icon)
            .setContentTitle(title)
            .setContentText(content)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setCategory(NotificationCompat.CATEGORY_ALARM)
            .setContentIntent(pendingIntent)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setAutoCancel(true)

        // Notification channels exist only from API 26; registering an id that already exists
        // keeps the importance it was first created with.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The user-visible channel name is channelId itself.
            val channelName: CharSequence = channelId
            val channelDescription = "Channel description"
            val importance = NotificationManager.IMPORTANCE_HIGH
            val channel = NotificationChannel(channelId, channelName, importance).apply {
                description = channelDescription
                lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            }
            val notificationManager: NotificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }

        // 短暂点亮屏幕以便通知可见
        val powerManager =
            AccountProvider.getHost()?.application?.getSystemService(Context.POWER_SERVICE) as? PowerManager
        // FULL_WAKE_LOCK with ACQUIRE_CAUSES_WAKEUP turns the screen on, and ON_AFTER_RELEASE
        // keeps it lit briefly after release; with no host or no PowerManager, wl is null and this
        // step is skipped.
        val wl = powerManager?.newWakeLock(
            PowerManager.FULL_WAKE_LOCK or PowerManager.ACQUIRE_CAUSES_WAKEUP or PowerManager.ON_AFTER_RELEASE,
            "MyApp::NotificationWakeLock"
        )
        // 3000L is a timeout in milliseconds, after which the lock is released automatically if it
        // is still held.
        wl?.acquire(3000L)


        // 显示通知
        NotificationManagerCompat.from(context).apply {
            // The id is the current time truncated to Int, so each call posts a separate
            // notification unless two calls fall in the same millisecond; the PendingIntent
            // request code is made the same way.
            notify(System.currentTimeMillis().toInt(), notificationBuilder.build())
        }
        // The lock is released as soon as notify returns, so the 3-second timeout applies only if
        // this line is not reached.
        wl?.release()

    }

}
