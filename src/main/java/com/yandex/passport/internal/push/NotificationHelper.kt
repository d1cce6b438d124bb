/*
 * Turns incoming push payloads into Android notifications for an account stored on the device.
 * handlePush looks the account up by the payload uid and then dispatches by payload type. A
 * suspicious-enter push either opens its screen at once or posts a high-priority notification with
 * a change-password action. A web-scenario push posts a notification whose tap opens a sloth web
 * card or the Domik web-url screen, depending on a feature flag, and whose dismissal is broadcast
 * to NotificationDismissedReceiver. Both kinds share one lazily created channel and derive
 * notification ids and pending-intent request codes from the push timestamp, so cancelling needs
 * the same timestamp.
 */
package com.yandex.passport.internal.push

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import androidx.annotation.WorkerThread
import androidx.core.app.NotificationCompat
import com.yandex.passport.R
import com.yandex.passport.api.AccountType
import com.yandex.passport.api.ThemeMode
import com.yandex.passport.common.analytics.AnalyticalIdentifiersProvider
import com.yandex.passport.common.common.ApplicationDetailsProvider
import com.yandex.passport.common.url.Url
import com.yandex.passport.common.util.CoroutineUtils
import com.yandex.passport.internal.NotificationIds
import com.yandex.passport.internal.UiLanguageProvider
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.analytics.EventReporter
import com.yandex.passport.internal.core.accounts.BootstrappedAccountsRetriever
import com.yandex.passport.internal.entities.Filter
import com.yandex.passport.internal.entities.Uid
import com.yandex.passport.internal.features.MviLoginFeature
import com.yandex.passport.internal.flags.CompositeFlagResolver
import com.yandex.passport.internal.flags.experiments.ExperimentsStorage
import com.yandex.passport.internal.flags.experiments.FrozenExperiments
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.report.reporters.MasterTokenReporter
import com.yandex.passport.internal.sloth.fromWebAmProperties
import com.yandex.passport.internal.sloth.toCommonEnvironment
import com.yandex.passport.internal.sloth.toSlothTheme
import com.yandex.passport.internal.ui.domik.DomikActivity
import com.yandex.passport.internal.ui.sloth.webcard.WebCardSlothActivity
import com.yandex.passport.internal.ui.suspicious.SuspiciousEnterActivity
import com.yandex.passport.internal.util.AppIconProvider
import com.yandex.passport.sloth.data.SlothLoginParams
import com.yandex.passport.sloth.data.SlothParams
import app.log.LogLevel2
import app.log.Logger2
import duration.Duration

/**
 * Keeps no mutable state of its own; the notification manager and the pending-intent flags are
 * resolved once, when the helper is constructed.
 */
internal class NotificationHelper(
    private val context: Context,
    private val accountsRetriever: BootstrappedAccountsRetriever,
    private val eventReporter: EventReporter,
    private val pushReporter: MasterTokenReporter,
    private val flagRepository: CompositeFlagResolver,
    private val slothFeature: MviLoginFeature,
    private val experimentsHolder: ExperimentsStorage,
    private val contextUtils: UiLanguageProvider,
    private val identifiersProvider: AnalyticalIdentifiersProvider,
    private val applicationDetailsProvider: ApplicationDetailsProvider

) {

    private val notificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /**
     * Shared by every pending intent built here. FLAG_ONE_SHOT lets each one be sent only once,
     * and FLAG_IMMUTABLE is added only from API 23, where that constant exists.
     */
    private val notificationFlags = run {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
        } else {
            PendingIntent.FLAG_ONE_SHOT
        }
    }

    /**
     * Freezes the current experiment values with the FOLLOW_SYSTEM theme, so the Domik screen gets
     * that snapshot along with the URL and account.
     */
    private fun buildWebUrlIntent(
        masterAccount: MasterAccount,
        pushPayload: WebScenarioPush
    ): Intent {
        val frozenExperiments = FrozenExperiments.create(
            flagRepository,
            experimentsHolder,
            contextUtils,
            context,
            ThemeMode.FOLLOW_SYSTEM
        )

        // requireWebAuth is a nullable Boolean, and only an explicit true passes true; null and
        // false both pass false.
        val intent = DomikActivity.createWebUrlPushIntent(
            context,
            Uri.parse(pushPayload.webviewUrl),
            masterAccount,
            frozenExperiments,
            pushPayload.requireWebAuth == true
        )
        return intent
    }

    private fun createContentIntent(
        masterAccount: MasterAccount,
        pushPayload: WebScenarioPush
    ): PendingIntent {
        // The feature flag is read on each call, so toggling it changes the target of the next
        // notification, not of those already posted.
        val intent = if (slothFeature.isEnabled)
            createSlothIntent(masterAccount, pushPayload)
        else
            buildWebUrlIntent(masterAccount, pushPayload)
        // The request code is the notification id doubled and is therefore even. With a push
        // timestamp of 5000 ms, the id is 5 and the request code is 10.
        return PendingIntent.getActivity(
            context,
            getNotificationId(pushPayload) * 2,
            intent,
            notificationFlags
        )
    }

    /**
     * The request code is the raw notification id. Because this is a broadcast pending intent, it
     * is kept apart from the activity pending intents built with doubled codes.
     */
    private fun createDismissIntent(
        context: Context,
        id: Int,
        message: String?,
        uid: Uid
    ): PendingIntent {
        // getDeviceId can block for several seconds here, and the extra is null when no identifier
        // was obtained.
        val intent = Intent(context, NotificationDismissedReceiver::class.java)
            .setAction("com.yandex.passport.NOTIFICATION_DISMISS")
            .putExtra(
                "app_id",
                applicationDetailsProvider.applicationId
            )
            .putExtra(
                "device_id",
                getDeviceId()
            )
            .putExtra("notification_message", message)
            .putExtra("uid", uid.toBundle())
        return PendingIntent.getBroadcast(context, id, intent, notificationFlags)
    }

    private fun createSlothIntent(
        masterAccount: MasterAccount,
        pushPayload: WebScenarioPush,
    ): Intent {
        // Selects the push's account and limits the filter to that account's environment, with
        // social accounts included. The theme, environment and web AM settings below are all
        // derived from these properties.
        val properties = LoginProperties(
            selectedUid = masterAccount.uid,
            filter = Filter.FilterBuilder().apply {
                setPrimaryEnvironment(masterAccount.uid.environment)
                include(AccountType.SOCIAL)
            }.build(),
        )

        val sloth = SlothParams(
            SlothLoginParams.BeginChangePasswordParams(
                Url.from(Uri.parse(pushPayload.webviewUrl)),
                masterAccount.uid,
                properties.theme.toSlothTheme(),
            ), properties.filter.environment.toCommonEnvironment(),
            settings = properties.webAmProperties.fromWebAmProperties(),
        )

        // The sloth parameters reach WebCardSlothActivity only through the bundle extras.
        val intent = Intent(context, WebCardSlothActivity::class.java)
        intent.putExtras(sloth.toBundle())
        return intent
    }

    // Blocks for at most five seconds; null when the identifiers could not be obtained.
    private fun getDeviceId(): String? {
        return CoroutineUtils.runBlockingCatching {
            identifiersProvider.getAnalyticalIdentifiers(Duration(seconds = 5)).deviceId
        }.getOrNull()?.value
    }

    private fun showSuspiciousEnterNotification(timestamp: Long, pushPayload: SuspiciousEnterPush) {
        val contentIntent = SuspiciousEnterActivity.createIntent(context, pushPayload)
        // In the foreground the screen is opened directly instead of posting a notification.
        if (AppIconProvider.isAppInForeground(context)) {
            context.startActivity(contentIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } else {
            // The even code goes to the content intent, and code + 1 goes to the change-password
            // action. A timestamp of 5000 ms therefore yields codes 10 and 11.
            val requestCode = getNotificationId(pushPayload) * 2

            val contentPendingIntent = PendingIntent.getActivity(
                context,
                requestCode,
                contentIntent,
                notificationFlags
            )

            // Targets the same activity and payload as the content intent; only the action
            // differs.
            val changePasswordIntent =
                SuspiciousEnterActivity.createIntent(context, pushPayload).setAction(
                    "com.yandex.passport.internal.CHANGE_PASSWORD"
                )

            val changePasswordPendingIntent =
                PendingIntent.getActivity(
                    context,
                    requestCode + 1,
                    changePasswordIntent,
                    notificationFlags
                )

            val text = context.getString(R.string.passport_push_warn_push_text)

            val notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

            // The package name serves as the channel id passed to the builder. On Android O and
            // later it is replaced below by SUSPICIOUS_ENTER_CHANNEL_ID.
            val builder =
                NotificationCompat.Builder(context, context.packageName)
                    .setSmallIcon(R.mipmap.passport_ic_suspicious_enter)
                    .setContentTitle(context.getString(R.string.passport_push_warn_push_title))
                    .setContentText(text)
                    .setAutoCancel(true)
                    .setSound(notificationSound)
                    .setContentIntent(contentPendingIntent)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setStyle(NotificationCompat.BigTextStyle().bigText(text))
                    .setWhen(timestamp)
                    .addAction(
                        NotificationCompat.Action(
                            0,
                            context.getString(R.string.passport_push_toast_change_button),
                            changePasswordPendingIntent
                        )
                    )

            // The channel is created only when it is missing, so a channel that already exists
            // keeps its current settings, including any the user changed. From Android O the
            // channel importance, not the builder priority, decides how the notification is shown.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (notificationManager.getNotificationChannel(SUSPICIOUS_ENTER_CHANNEL_ID) == null) {
                    val name = context.getString(R.string.passport_account_type_passport)
                    val channel = NotificationChannel(
                        SUSPICIOUS_ENTER_CHANNEL_ID,
                        name,
                        NotificationManager.IMPORTANCE_HIGH
                    )
                    channel.description = name
                    channel.enableLights(true)
                    channel.lightColor = Color.RED

                    notificationManager.createNotificationChannel(channel)
                }
                builder.setChannelId(SUSPICIOUS_ENTER_CHANNEL_ID)
            }

            // A second push with the same timestamp in seconds gets the same tag and id, so it
            // replaces the earlier notification instead of adding one.
            notificationManager.notify(
                NotificationIds.getNotificationTag(),
                getNotificationId(pushPayload),
                builder.build()
            )
        }
    }

    private fun showWebScenarioNotification(account: MasterAccount, push: WebScenarioPush) {

        // This value is both the notification id and the dismiss request code. The content intent
        // uses twice this value.
        val requestCodeAndNotificationId = getNotificationId(push)

        val text = push.body

        val notificationSound =
            RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        val builder =
            NotificationCompat.Builder(context, context.packageName)
                .setSmallIcon(R.mipmap.passport_ic_suspicious_enter)
                .setContentTitle(push.title)
                .setContentText(text)
                .setAutoCancel(true)
                .setSound(notificationSound)
                .setContentIntent(createContentIntent(account, push))
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setStyle(NotificationCompat.BigTextStyle().bigText(text))
                .setDeleteIntent(createDismissIntent(context, requestCodeAndNotificationId, text, account.uid))
                .setWhen(push.timestamp)
        // The channel setup is the same as in the suspicious-enter path, so web-scenario
        // notifications share the suspicious-enter channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (notificationManager.getNotificationChannel(SUSPICIOUS_ENTER_CHANNEL_ID) == null) {
                val name = context.getString(R.string.passport_account_type_passport)
                val channel = NotificationChannel(
                    SUSPICIOUS_ENTER_CHANNEL_ID,
                    name,
                    NotificationManager.IMPORTANCE_HIGH
                )
                channel.description = name
                channel.enableLights(true)
                channel.lightColor = Color.RED

                notificationManager.createNotificationChannel(channel)
            }
            builder.setChannelId(SUSPICIOUS_ENTER_CHANNEL_ID)
        }

        notificationManager.notify(
            NotificationIds.getNotificationTag(),
            requestCodeAndNotificationId,
            builder.build()
        )
        // Reported only after notify returns. The device id is looked up again here and may block
        // once more; an empty string is sent when it is unavailable.
        pushReporter.reportSuccess(account.uid, getDeviceId() ?: "", applicationDetailsProvider.applicationId, text)
    }

    @WorkerThread
    fun handlePush(pushPayload: PushPayload) {
        val masterAccount = accountsRetriever.retrieveAccounts()
            .findByUid(Uid.fromValue(pushPayload.uid))
        // For an unknown uid, the error is logged in every case, but an analytics event is
        // reported only for web-scenario pushes. Neither kind shows anything.
        if (masterAccount == null) {
            if (Logger2.isEnabled()) {
                Logger2.log(LogLevel2.ERROR, null, "Account with uid ${pushPayload.uid} not found")
            }
            if (pushPayload is WebScenarioPush) {
                eventReporter.reportMessage("Account with uid ${pushPayload.uid} not found")
            }
            return
        }
        // The shown event is reported before the display branch runs, so it is also counted when
        // the app is in the foreground and the screen opens directly. Payloads of any other type
        // are ignored without a report.
        if (pushPayload is SuspiciousEnterPush) {
            eventReporter.reportSuspiciousPushShown(pushPayload)
            showSuspiciousEnterNotification(pushPayload.timestamp, pushPayload)
        } else if (pushPayload is WebScenarioPush) {
            showWebScenarioNotification(masterAccount, pushPayload)
        }
    }

    /**
     * This finds the notification only when the payload carries the same timestamp in seconds as
     * the one it was posted with, because the tag and id must match.
     */
    fun cancelSuspiciousEnterNotification(pushPayload: SuspiciousEnterPush) {
        notificationManager.cancel(NotificationIds.getNotificationTag(), getNotificationId(pushPayload))
    }

    // The push timestamp in seconds serves as the notification id.
    private fun getNotificationId(pushPayload: PushPayload) = (pushPayload.timestamp / 1000).toInt()

    private companion object {
        // Serves as the channel id for both notification kinds.
        const val SUSPICIOUS_ENTER_CHANNEL_ID = "com.yandex.passport"
    }
}
