package backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import androidx.core.app.NotificationCompat;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

/**
 * Local reminders: the session's start has the app's scheduler set an alarm for each of the data folder's
 * config reminders; the first one, fired, reaches the manifest's receiver and shows its notification.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class LocalPushTest {
    @Test
    public void configuredRemindersAreSetAtTheSessionStart() throws Exception {
        try (JobStart start = new JobStart()) {
            Application app = RuntimeEnvironment.getApplication();
            ShadowAlarmManager alarms = Shadows.shadowOf(app.getSystemService(AlarmManager.class));
            assertNotNull(JobStart.waitFor(start.root, v -> alarms.getScheduledAlarms().size() == 2));

            alarms.getNextScheduledAlarm().operation.send();
            ShadowLooper.idleMainLooper();
            List<Notification> shown = Shadows.shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
            assertEquals(1, shown.size());
            assertEquals("Your list", shown.get(0).extras.getCharSequence(NotificationCompat.EXTRA_TITLE).toString());
        }
    }
}
