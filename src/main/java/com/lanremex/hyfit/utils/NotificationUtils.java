/*
 * Builds Notification objects for the app: a fresh one per call carrying the caller's title, text
 * and tap action, and one cached notification with fixed text that is reused for a long-running
 * service. On Android 8.0 and later the first method registers its own channel before building;
 * the cached one names a different channel id and registers none.
 */
package com.lanremex.hyfit.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

import com.lanremex.hyfit.R;

public class NotificationUtils {

    public static Notification CreateAppNotification(Context context,PendingIntent contentIntent,String title,String content){

        Notification.Builder builder = null;
        // Channels exist only from API 26; creating a channel whose id already exists is allowed
        // and leaves its importance unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String NOTIFICATION_CHANNEL_ID = "channel_id_lysh";
            String NOTIFICATION_CHANNEL_NAME = "channel_name_lysh";
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, NOTIFICATION_CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannel);
            builder = new Notification.Builder(context, NOTIFICATION_CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        // Shows the post time next to the notification.
        builder.setShowWhen(true);
        Notification notification = builder
                .setContentText(content)
                .setContentTitle(title)
                .setSmallIcon(R.mipmap.notification_logo)
                .setContentIntent(contentIntent)
                .build();
        return notification;
    }

    private static Notification msgServiceNotification = null;

    /**
     * 获取消息服务的常驻notification
     */
    public static synchronized Notification getMsgServiceNotification(Context context) {
        // Built once under the class lock and kept for the life of the process; later calls ignore
        // their Context and return the same instance, so its title and text stay in the language
        // that was active on the first call.
        if (msgServiceNotification == null) {
            Notification.Builder msgServiceNfcBuilder = new Notification.Builder(context, "com.lanremex.hyfit.notification.sport");
            msgServiceNfcBuilder.setContentTitle(context.getString(R.string.app_name)).setContentText(context.getString(R.string.text_running))
                    .setSmallIcon(R.mipmap.notification_logo);
            msgServiceNotification = msgServiceNfcBuilder.build();
        }
        return msgServiceNotification;
    }
}
