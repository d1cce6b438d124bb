/*
 * Customizes how push notifications are built: it fills in a default accent color and icon, and
 * takes LED lights and sound from PushChannelSettings. showLocalNotification converts a
 * LocalPushMessage into a PushMessage and builds it with the same factory. If the result is
 * missing or not showable, it reports a metrics error and stops. Otherwise it attaches an intent
 * that opens MainActivity and posts the notification. Every failure is reported through
 * sessionMetrics and not rethrown.
 */
package app.util

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.build.AppEnvironment
import app.image.getAppComponent
import app.image.getContextColor
import app.localpush.LocalPushMessage
import com.zennolix.android.ui.main.MainActivity
import com.lessy.android.R
import com.squareup.moshi.Moshi
import com.yandex.metrica.push.core.model.PushMessage
import com.yandex.metrica.push.core.model.PushNotification
import com.yandex.metrica.push.core.notification.DefaultPushNotificationFactory

open class CustomPushNotificationFactory(context: Context, moshi: Moshi) : DefaultPushNotificationFactory() {

    /**
     * This constructor context is kept only for createWrapper. Other methods use the context
     * passed to them.
     */
    private val context = context
    private val moshi = moshi

    override fun applyColor(
        context: Context,
        builder: NotificationCompat.Builder,
        pushMessage: PushMessage
    ) {
        // The superclass runs first, and the accent color is applied only when the message sets no
        // color.
        super.applyColor(context, builder, pushMessage)

        if (pushMessage.notification?.color == null) {
            builder.setColor(context.getContextColor(R.color.accent))
        }
    }

    override fun applyIcon(context: Context, builder: NotificationCompat.Builder, pushMessage: PushMessage) {
        super.applyIcon(context, builder, pushMessage)

        if (pushMessage.notification?.iconResId == null) {
            builder.setSmallIcon(R.drawable.ic_notification)
        }
    }

    override fun applyLedLights(context: Context, builder: NotificationCompat.Builder, pushMessage: PushMessage) {
        // The wrapper's lightColor is used only when isEnableLights is true. Otherwise, for
        // example when lights are disabled, the message's own ledLights color is used, and when
        // there is none, no lights are set.
        val rawColor = createWrapper(pushMessage).run {
            lightColor.takeIf { isEnableLights }
        } ?: pushMessage.notification?.ledLights?.color

        if (rawColor != null) {
            // The LED stays on for 500 ms and off for 2000 ms.
            builder.setLights(rawColor, 500, 2000)
        }
    }

    override fun applySound(context: Context, builder: NotificationCompat.Builder, pushMessage: PushMessage) {
        val notification = pushMessage.notification
        if (notification?.isSoundEnabled == true) {
            // The sound comes from PushChannelSettings rather than the superclass, and it is set
            // only when the message enables sound.
            builder.setSound(createWrapper(pushMessage).sound)
        }
    }

    fun showLocalNotification(context: Context, localPushMessage: LocalPushMessage) {
        val pushMessage = localPushMessage.toPushMessage(context)
        // A null result means the local message could not be built into a notification, and this
        // is reported as invalid data.
        val localNotification = buildNotification(context, pushMessage)
        if (localNotification == null) {
            context.getAppComponent()
                .let {
                    it.sessionMetrics.reportError(
                        "notification.local.data.invalid",
                        "Local push data format is invalid"
                    )
                }
            return
        }
        // In the base class this check always passes. The channel-based subclass blocks
        // notifications whose channel fails isPushChannel.
        if (!isNotificationShowable(context, localNotification)) {
            context.getAppComponent().let {
                val channelId = NotificationCompat.getChannelId(localNotification)
                it.sessionMetrics.reportError(
                    "notification.channel.missing",
                    "Notification channel($channelId) is missing"
                )
            }
            return
        }

        val notificationManager = NotificationManagerCompat.from(context)
        // A message without a notification id falls back to 0, so such notifications replace one
        // another.
        val notificationId = pushMessage.notification?.notificationId ?: 0
        try {
            val openAppIntent = Intent(context, MainActivity::class.java).apply {
                action = "com.zennolix.android.notification.action.OPEN_MAIN_ACTIVITY"
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                // The request code below is always 0, so the id in the data path keeps intents for
                // different notifications distinct. Without it, FLAG_UPDATE_CURRENT would
                // overwrite the extras of another notification's PendingIntent.
                data = Uri.Builder().path(notificationId.toString()).build()
                LocalPushMessage.writeToIntent(this, localPushMessage)
            }

            localNotification.contentIntent = PendingIntent.getActivity(
                context,
                0,
                openAppIntent,
                if (AppEnvironment.checks.isMarshmallowOrLater()) {
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                } else {
                    PendingIntent.FLAG_UPDATE_CURRENT
                }
            )
            notificationManager.notify(notificationId, localNotification)
        } catch (t: Throwable) {
            context.getAppComponent().let {
                it.sessionMetrics.reportError(
                    "notification.notifyFailed",
                    "Failed to show notification ${localPushMessage.timestamp}",
                    t
                )
            }
        }
    }

    protected open fun isNotificationShowable(context: Context, notification: Notification): Boolean {
        return true
    }

    /**
     * Each call wraps the message in a new PushChannelSettings.
     */
    fun createWrapper(pushMessage: PushMessage): PushChannelSettings = PushChannelSettings(context, moshi, pushMessage)
}
