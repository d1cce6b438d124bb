package app.localpush

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.ComponentName
import android.content.pm.PackageManager
import androidx.core.app.NotificationCompat
import app.data.AppPreferences
import com.zennolix.android.App
import com.zennolix.android.dto.LocalPushMessageFeatureConfig
import com.zennolix.android.model.DateUtils2
import com.zennolix.android.model.notification.LocalPushRescheduleReceiver
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

// The schedule rules of local reminders: invalid and repeated configs are skipped, a new config replaces the
// alarms of the old one, a firing alarm shows only the latest of the reminders due (with 5 s of slack) and keeps
// the later ones, and the boot receiver is on exactly while reminders wait.
@RunWith(RobolectricTestRunner::class)
class LocalPushScheduleTest {
    private val app = RuntimeEnvironment.getApplication() as App
    private val component = app.getComponent()
    private var now = 1_000_000L
    private val scheduler = LocalPushScheduler(
        app, DateUtils2 { now }, component.moshi, component.metrics, AppPreferences(app), component.sessionMetrics,
        lazy { component.appConfigs }
    )
    private val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))

    private fun push(id: String, seconds: Long) = LocalPushMessageFeatureConfig("Title $id", "Body $id", id, seconds)
    private fun alarmTimes() = alarms.scheduledAlarms.map { it.triggerAtMs }.sorted()
    private fun bootReceiverOn() = app.packageManager.getComponentEnabledSetting(
        ComponentName(app, LocalPushRescheduleReceiver::class.java)
    ) == PackageManager.COMPONENT_ENABLED_STATE_ENABLED

    @Test
    fun configsAreScheduledReplacedAndFiredByTheirRules() {
        scheduler.scheduleNotifications(listOf(push("cart", 60), push("", 10), push("late", -1), push("cart", 120)))
        assertEquals(listOf(now + 60_000), alarmTimes())
        assertEquals(true, bootReceiverOn())

        scheduler.scheduleNotifications(listOf(push("a", 3), push("b", 4), push("c", 600)))
        assertEquals(listOf(now + 3_000, now + 4_000, now + 600_000), alarmTimes())

        scheduler.fireDue()
        val shown = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
        assertEquals(listOf("Title b"), shown.map { it.extras.getCharSequence(NotificationCompat.EXTRA_TITLE).toString() })
        assertEquals(listOf("c"), PushStorage(AppPreferences(app)).snapshot().map { it.identifier })
        assertEquals(true, bootReceiverOn())

        scheduler.scheduleNotifications(emptyList())
        assertEquals(false, now + 600_000 in alarmTimes())
        assertEquals(false, bootReceiverOn())
    }
}
