package backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/** The settings deep link opens the system's notification settings of this app. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SettingsLinkTest {
    @Test
    public void settingsLinkOpensTheAppsNotificationSettings() throws Exception {
        try (DeepLinkStart start = new DeepLinkStart()) {
            start.open("zennolix://settings?json=" + Uri.encode("{\"type\":\"AppNotification\"}"));
            Intent opened = start.awaitStarted(i -> Settings.ACTION_APP_NOTIFICATION_SETTINGS.equals(i.getAction()));
            assertNotNull(opened);
            assertEquals(start.app.getPackageName(), opened.getStringExtra(Settings.EXTRA_APP_PACKAGE));
        }
    }
}
