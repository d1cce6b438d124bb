// Stand-in for the push SDK (not rebuilt): no remote push is received; local notifications are built from the message given.
package com.yandex.metrica.push;

import android.content.Context;

import com.yandex.metrica.push.core.notification.DefaultPushNotificationFactory;

public final class YandexMetricaPushSetting {
    private static DefaultPushNotificationFactory notificationFactory;

    private YandexMetricaPushSetting() {
    }

    public static void enableLogger() {
    }

    public static synchronized void setPushNotificationFactory(Context context, DefaultPushNotificationFactory factory) {
        notificationFactory = factory;
    }

    public static synchronized DefaultPushNotificationFactory getPushNotificationFactory() {
        return notificationFactory;
    }
}
