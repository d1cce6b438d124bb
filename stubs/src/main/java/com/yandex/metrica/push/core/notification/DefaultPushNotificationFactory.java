// Stand-in for the push SDK (not rebuilt): no remote push is received; local notifications are built from the message given.
package com.yandex.metrica.push.core.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.media.RingtoneManager;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.yandex.metrica.push.core.model.PushMessage;
import com.yandex.metrica.push.core.model.PushNotification;

/** Builds the notification of a push message; subclasses adjust each part. */
public class DefaultPushNotificationFactory {
    /** The channel notifications go to unless a subclass picks another. */
    public static final String DEFAULT_CHANNEL_ID = "push_default";

    public Notification buildNotification(Context context, PushMessage pushMessage) {
        createNotificationChannel(context);
        NotificationCompat.Builder builder = createNotificationBuilder(context, pushMessage);
        return builder == null ? null : builder.build();
    }

    public NotificationCompat.Builder createNotificationBuilder(Context context, PushMessage pushMessage) {
        PushNotification notification = pushMessage.getNotification();
        if (notification == null) {
            return null;
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, DEFAULT_CHANNEL_ID)
                .setContentTitle(notification.getTitle())
                .setContentText(notification.getContentText())
                .setAutoCancel(true);
        applyIcon(context, builder, pushMessage);
        applyColor(context, builder, pushMessage);
        applyLedLights(context, builder, pushMessage);
        applySound(context, builder, pushMessage);
        return builder;
    }

    public void createNotificationChannel(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null && manager.getNotificationChannel(DEFAULT_CHANNEL_ID) == null) {
                manager.createNotificationChannel(new NotificationChannel(
                        DEFAULT_CHANNEL_ID, "Notifications", NotificationManager.IMPORTANCE_DEFAULT));
            }
        }
    }

    public void applyIcon(Context context, NotificationCompat.Builder builder, PushMessage pushMessage) {
        PushNotification notification = pushMessage.getNotification();
        if (notification != null && notification.getIconResId() != null) {
            builder.setSmallIcon(notification.getIconResId());
        } else {
            builder.setSmallIcon(context.getApplicationInfo().icon);
        }
    }

    public void applyColor(Context context, NotificationCompat.Builder builder, PushMessage pushMessage) {
        PushNotification notification = pushMessage.getNotification();
        if (notification != null && notification.getColor() != null) {
            builder.setColor(notification.getColor());
        }
    }

    public void applyLedLights(Context context, NotificationCompat.Builder builder, PushMessage pushMessage) {
        PushNotification notification = pushMessage.getNotification();
        if (notification != null && notification.getLedLights() != null && notification.getLedLights().getColor() != null) {
            builder.setLights(notification.getLedLights().getColor(), 500, 2000);
        }
    }

    public void applySound(Context context, NotificationCompat.Builder builder, PushMessage pushMessage) {
        PushNotification notification = pushMessage.getNotification();
        if (notification != null && notification.isSoundEnabled()) {
            builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        }
    }
}
