/*
 * Picks a notification channel for each incoming push message on API 26 and later. Before each
 * notification is built, the message's PushChannelSettings first delete the channels they list and
 * then describe a channel to create. If the settings yield no channel, the default channel is
 * ensured. A notification can be shown only when its channel id passes isPushChannel.
 */
package app.util

import android.annotation.TargetApi
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import com.squareup.moshi.Moshi
import com.yandex.metrica.push.core.model.PushMessage

@TargetApi(Build.VERSION_CODES.O)
class ChannelPushNotificationFactory(
    private val channelCreator: NotificationChannelHelper,
    context: Context,
    moshi: Moshi
) : CustomPushNotificationFactory(context, moshi) {

    private fun resolveChannelId(context: Context, pushMessage: PushMessage): String {
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Deletion runs before creation, so a message can disable old channels and register a new
        // one in the same pass.
        val wrapper = createWrapper(pushMessage).also { it.deleteChannels(notificationManager, channelCreator) }

        return wrapper
            .createChannel(channelCreator)
            ?.let(channelCreator::createChannel)
            ?: channelCreator.ensureDefaultChannel()
    }

    private fun PushChannelSettings.createChannel(channelCreator: NotificationChannelHelper): NotificationChannel? {
        // Settings that fail isComplete produce null, and resolveChannelId then falls back to
        // ensureDefaultChannel.
        val channel = takeIf { it.isComplete() }
            ?.let {
                val channelId = channelCreator.prefixedId(it.channelId!!)
                val channelName = it.channelName
                // If the message gives no importance, IMPORTANCE_DEFAULT is used.
                val importance = it.importance ?: NotificationManager.IMPORTANCE_DEFAULT

                NotificationChannel(channelId, channelName, importance).apply {
                    setSound(it.sound, Notification.AUDIO_ATTRIBUTES_DEFAULT)
                    enableLights(it.isEnableLights)
                    enableVibration(it.isVibration)
                    it.lightColor?.let(this::setLightColor)
                    it.description?.let(this::setDescription)
                }
            }
        return channel
    }

    private fun PushChannelSettings.deleteChannels(notificationManager: NotificationManager,
                                                   channelCreator: NotificationChannelHelper) {
        disableIds?.let {
            // The entry "all" deletes every existing channel for which isOwnChannel is true.
            // Otherwise only the listed ids are deleted, after prefixedId is applied to each. A
            // null disableIds deletes nothing.
            if (!it.contains("all")) {
                it.forEach { id ->
                    notificationManager.deleteNotificationChannel(channelCreator.prefixedId(id))
                }
            } else {
                notificationManager.notificationChannels
                    .filter { channelCreator.isOwnChannel(it.id) }
                    .forEach { notificationManager.deleteNotificationChannel(it.id) }
            }
        }
    }

    override fun createNotificationBuilder(context: Context, pushMessage: PushMessage): NotificationCompat.Builder? {
        // A channel is resolved, and channels are deleted, only when the superclass returns a
        // builder.
        return super.createNotificationBuilder(context, pushMessage)?.apply {
            setChannelId(resolveChannelId(context, pushMessage))
        }
    }

    /**
     * Left empty because channels are resolved per message in resolveChannelId, not once in
     * advance.
     */
    override fun createNotificationChannel(context: Context) {
        // do nothing, channels are resolved per push message
    }

    override fun isNotificationShowable(context: Context, notification: Notification): Boolean =
        channelCreator.isPushChannel(notification.channelId)
}
