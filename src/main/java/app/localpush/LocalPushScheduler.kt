/*
 * Schedules local notifications from remote settings and shows them when their alarms fire. Each
 * diagnostics emission after session init reads the settings, builds messages, swaps them into
 * PushStorage, cancels the alarms of the replaced set and sets one AlarmManager alarm per new
 * message. When an alarm broadcast arrives, fireDue drains the stored messages that are due and
 * shows one notification, while restoreAlarms re-registers whatever is stored. The reschedule
 * receiver is enabled while messages are pending and disabled once none remain. Failures are
 * reported through analytics and error reporting rather than thrown.
 */
package app.localpush

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.util.Log
import app.analytics.AnalyticsTracker
import app.analytics.ErrorReporting
import app.build.AppEnvironment
import app.data.AppPreferences
import app.session.SessionManager
import app.session.SessionObservable
import app.util.ChannelPushNotificationFactory
import app.util.CrashLogger
import app.util.CustomPushNotificationFactory
import app.util.describeThrowable
import app.util.describeIntent
import app.util.NotificationChannelHelper
import com.zennolix.android.dto.LocalPushMessageFeatureConfig
import com.zennolix.android.model.DateUtils2 as TimeProvider
import com.zennolix.android.model.calibrator.Configs
import com.zennolix.android.model.notification.LocalPushAlarmReceiver
import com.zennolix.android.model.notification.LocalPushRescheduleReceiver
import com.squareup.moshi.Moshi
import io.reactivex.disposables.Disposables
import java.util.concurrent.TimeUnit

class LocalPushScheduler(
    private val appContext: Context,
    private val time: TimeProvider,
    private val moshi: Moshi,
    metrics: AnalyticsTracker,
    sharedPrefs: AppPreferences,
    private val errorReporter: ErrorReporting,
    private val calibratorConfigsProvider: Lazy<Configs>
) : LocalPushHandler, SessionManager.SessionInitListener {
    private val storage = PushStorage(sharedPrefs)
    private val pushMetrics = PushMetricsReporter(metrics)
    /**
     * Starts disposed and is replaced on each onSessionInit.
     */
    private var subscription = Disposables.disposed()

    /**
     * Toggles a manifest receiver without killing the app; a rejected change is reported and
     * otherwise ignored.
     */
    private fun setReceiverEnabled(context: Context, receiver: Class<*>, enabled: Boolean) {
        try {
            val name = ComponentName(context, receiver)
            val newState = if (enabled) PackageManager.COMPONENT_ENABLED_STATE_ENABLED else PackageManager.COMPONENT_ENABLED_STATE_DISABLED
            context.packageManager.setComponentEnabledSetting(name, newState, PackageManager.DONT_KILL_APP)
        } catch (e: RuntimeException) {
            errorReporter.reportError("notification.local.receiverSetupFailed", "${receiver.name} could not be ${if (enabled) "enabled" else "disabled"}", e)
        }
    }

    override fun onSessionInit(sessionLifecycle: SessionObservable) {
        val configs = calibratorConfigsProvider.value
        // Every emission reschedules from the current settings; null settings or a null
        // notification list leave the stored schedule untouched.
        subscription = configs.observeDiagnostics().subscribe {
            configs.getSettings()?.localNotifications?.let(::scheduleNotifications)
        }
    }

    override fun handleIntent(intent: Intent) {
        // Only the open action is handled; any other action is ignored.
        when (intent.action) {
            "com.zennolix.android.notification.action.OPEN_MAIN_ACTIVITY" -> {
                val message = LocalPushMessage.fromIntent(intent)
                if (message != null) {
                    pushMetrics.reportOpened(message)
                } else {
                    errorReporter.reportError("notification.local.data.intentExtraMissing", "Missing local push extra in ${intent.describeIntent()}")
                }
            }
        }
    }

    /**
     * Pops due messages earliest first until none remain; only the last popped, the latest due, is
     * shown, and the others are dropped without display.
     */
    override fun fireDue() {
        val now = time.nowMillis()
        var last: LocalPushMessage? = null
        var next: LocalPushMessage? = null
        while (true) {
            // A 5 second margin also takes messages about to fire; e.g. with now 10_000 and stored
            // times 9_000, 14_000 and 20_000, the first two are popped against 15_000 and 14_000
            // is shown.
            next = storage.pollDue(now + TimeUnit.SECONDS.toMillis(5))
            if (next != null) {
                last = next
            } else {
                break
            }
        }
        val context = appContext
        last?.also {
            if (AppEnvironment.checks.isOreoOrLater()) {
                ChannelPushNotificationFactory(NotificationChannelHelper(context), context, moshi)
            } else {
                CustomPushNotificationFactory(context, moshi)
            }.showLocalNotification(context, it)
        }
        // With nothing left, the reschedule receiver no longer needs to run.
        if (!storage.hasPending()) {
            setReceiverEnabled(context, LocalPushRescheduleReceiver::class.java, false)
        }
    }

    override fun restoreAlarms() {
        val context = appContext
        // Alarms are set again with the stored timestamps, including any that are already in the
        // past.
        val messages = storage.snapshot()
        if (messages.isNotEmpty()) {
            scheduleAlarms(context, messages)
        }
    }

    fun scheduleNotifications(localNotifications: Collection<LocalPushMessageFeatureConfig>) {
        // Builds one message per valid config with a first-seen identifier, each timed relative to
        // the same now.
        val messages = ArrayList<LocalPushMessage>(localNotifications.size)
        val now = time.nowMillis()
        localNotifications.forEach { config ->
            when {
                !config.isValid -> {
                    if (CrashLogger.isLoggingEnabled()) {
                        Log.e("Lessy", "${CrashLogger.extractClassTag(Throwable())} ${Thread.currentThread().name} Invalid local notification config: $config")
                    }
                    pushMetrics.reportScheduleError(config.identifier, config.title, "Invalid local notification config")
                }
                // Duplicates are checked against accepted messages only, so the first valid config
                // with an identifier wins and later ones are reported.
                messages.any { it.identifier == config.identifier } -> {
                    if (CrashLogger.isLoggingEnabled()) {
                        Log.e("Lessy", "${CrashLogger.extractClassTag(Throwable())} ${Thread.currentThread().name} Duplicate local notification identifier: ${config.identifier}")
                    }
                    pushMetrics.reportScheduleError(config.identifier, config.title, "Duplicate local notification identifier")
                }
                else -> {
                    messages.add(LocalPushMessage(now, config))
                }
            }
        }
        val context = appContext
        // The whole previous set counts as canceled, even identifiers that reappear; their alarms
        // are cancelled first and then set again below.
        val canceled = storage.replaceAll(messages)
        if (canceled.isNotEmpty()) {
            cancelAlarms(context, canceled)
        }
        if (messages.isNotEmpty()) {
            scheduleAlarms(context, messages)
        }
        // When both sets are empty nothing changed, so the receiver state is left alone.
        if (canceled.isNotEmpty() || messages.isNotEmpty()) {
            setReceiverEnabled(context, LocalPushRescheduleReceiver::class.java, messages.isNotEmpty())
        }
    }

    /**
     * A zero interval is valid and makes the message due at once.
     */
    private val LocalPushMessageFeatureConfig.isValid get() = identifier.isNotEmpty() && timeInterval >= 0

    private fun cancelAlarms(context: Context, messages: Collection<LocalPushMessage>) {
        // Without an AlarmManager nothing is canceled and nothing is reported.
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as? AlarmManager ?: return
        messages.forEach {
            try {
                alarmManager.cancel(pendingIntentFor(context, it))
                pushMetrics.reportCanceled(it)
            } catch (e: RuntimeException) {
                errorReporter.reportError("notification.local.alarmManagerCancelFailed", "AlarmManager.cancel failed: ${e.describeThrowable()}", e)
            }
        }
    }

    private fun scheduleAlarms(context: Context, messages: Collection<LocalPushMessage>) {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as? AlarmManager
        if (alarmManager == null) {
            if (CrashLogger.isLoggingEnabled()) {
                Log.e("Lessy", "${CrashLogger.extractClassTag(Throwable())} ${Thread.currentThread().name} AlarmManager unavailable")
            }
            messages.forEach {
                pushMetrics.reportScheduleError(it.identifier, it.title, "AlarmManager unavailable")
            }
            return
        }
        // A failure for one message is reported and does not stop the rest.
        messages.forEach { message ->
            try {
                val pendingIntent = pendingIntentFor(context, message)
                if (AppEnvironment.checks.isMarshmallowOrLater()) {
                    // Allowed to fire in Doze on Marshmallow and later; RTC does not wake the
                    // device, so delivery waits until it is awake.
                    alarmManager.setAndAllowWhileIdle(AlarmManager.RTC, message.timestamp, pendingIntent)
                } else {
                    alarmManager.set(AlarmManager.RTC, message.timestamp, pendingIntent)
                }
                pushMetrics.reportScheduled(message)
            } catch (e: RuntimeException) {
                pushMetrics.reportScheduleError(message.identifier, message.title, "AlarmManager.set failed")
                errorReporter.reportError("notification.local.alarmManagerSetFailed", "AlarmManager.set failed: ${e.describeThrowable()}", e)
            }
        }
    }

    /**
     * The action embeds the identifier, so each message maps to its own PendingIntent and a
     * rebuilt one matches the original for cancel.
     */
    private fun pendingIntentFor(context: Context, message: LocalPushMessage): PendingIntent {
        val flags = if (AppEnvironment.checks.isMarshmallowOrLater()) {
            // FLAG_UPDATE_CURRENT reuses a matching PendingIntent in place rather than creating a
            // second one.
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }
        val intent = Intent(context, LocalPushAlarmReceiver::class.java).apply {
            action = "com.zennolix.android.notification.alarm.${message.identifier}"
        }
        return PendingIntent.getBroadcast(context, 0, intent, flags)
    }
}
