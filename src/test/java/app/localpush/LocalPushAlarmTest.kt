package app.localpush

import android.app.AlarmManager
import android.app.NotificationManager
import androidx.core.app.NotificationCompat
import com.zennolix.android.App
import com.zennolix.android.dto.LocalPushMessageFeatureConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

// J21: a reminder from the config's local notifications is scheduled as an alarm; when the alarm fires, the
// manifest's receiver has the app's scheduler show it.
@RunWith(RobolectricTestRunner::class)
class LocalPushAlarmTest {
    @Test
    fun configuredReminderIsShownWhenItsAlarmFires() {
        val app = RuntimeEnvironment.getApplication() as App
        val scheduler = app.getComponent().imageCache as LocalPushScheduler
        scheduler.scheduleNotifications(listOf(LocalPushMessageFeatureConfig("Your list", "Milk, bread", "cart", 0)))

        val alarm = shadowOf(app.getSystemService(AlarmManager::class.java)).nextScheduledAlarm
        assertNotNull(alarm)
        alarm!!.operation!!.send()
        ShadowLooper.idleMainLooper()

        val shown = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
        assertEquals(1, shown.size)
        assertEquals("Your list", shown[0].extras.getCharSequence(NotificationCompat.EXTRA_TITLE).toString())
        assertEquals("Milk, bread", shown[0].extras.getCharSequence(NotificationCompat.EXTRA_TEXT).toString())
    }
}
