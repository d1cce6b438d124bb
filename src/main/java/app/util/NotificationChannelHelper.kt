/*
 * Creates and recognises this app's notification channels. ensureDefaultChannel creates the
 * default channel on Android 8.0 and later and returns its id on every version, so callers can use
 * the id unconditionally. channelExists and createChannel call NotificationChannel APIs directly,
 * so callers must check the version first.
 */
package app.util

import android.annotation.TargetApi
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.annotation.RequiresApi
import app.build.AppEnvironment
import com.lessy.android.R

class NotificationChannelHelper(private val context: Context) {

    @RequiresApi(Build.VERSION_CODES.O)
    private val channelImportance = NotificationManager.IMPORTANCE_DEFAULT
    /**
     * The channel name is read from resources once, at construction.
     */
    private val channelName = context.getString(R.string.settingsPushDefaultChannel)
    private val channelIdPrefix = "zennolix_"
    /**
     * Must come after channelIdPrefix, which prefixedId reads during initialisation. The result is
     * "zennolix_common_push".
     */
    private val defaultChannelId = prefixedId("common_push")

    /**
     * The manager is looked up from the context on every access and is not cached.
     */
    private val notificationManager: NotificationManager
        get() = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    @TargetApi(Build.VERSION_CODES.O)
    fun channelExists(channelId: String): Boolean {
        return notificationManager.getNotificationChannel(channelId) != null
    }

    @TargetApi(Build.VERSION_CODES.O)
    fun createChannel(channel: NotificationChannel): String {
        notificationManager.createNotificationChannel(channel)
        return channel.id
    }

    /**
     * This runs on every call; NotificationManager accepts re-creating a channel whose id already
     * exists.
     */
    fun ensureDefaultChannel(): String {
        if (AppEnvironment.checks.isAtLeastOreo()) {
            val channel = NotificationChannel(defaultChannelId, channelName, channelImportance)
            createChannel(channel)
        }
        return defaultChannelId
    }

    fun isPushChannel(channelId: String): Boolean {
        // The default channel and one further fixed id count as push channels.
        return channelId == defaultChannelId || channelId == "yandex_metrica_push_v2"
    }

    /**
     * Channels made through prefixedId match, e.g. "zennolix_x".
     */
    fun isOwnChannel(channelId: String) = channelId.startsWith(channelIdPrefix)

    fun prefixedId(id: String) = "$channelIdPrefix$id"
}
