package backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * The settings link's type is read in any case; the location settings fall back to the system's settings where
 * no screen offers them, and an unknown type opens this app's details page.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SettingsDestinationsTest {
    @Test
    public void settingsLinkTypes() throws Exception {
        try (DeepLinkStart start = new DeepLinkStart()) {
            // a device whose settings app offers its main screen and the apps' details, but no location settings
            ShadowPackageManager pm = shadowOf(start.app.getPackageManager());
            ComponentName settings = new ComponentName("com.android.settings", "com.android.settings.Settings");
            pm.addActivityIfNotPresent(settings);
            pm.addIntentFilterForActivity(settings, filter(Settings.ACTION_SETTINGS));
            IntentFilter details = filter(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            details.addDataScheme("package");
            pm.addIntentFilterForActivity(settings, details);
            shadowOf(start.app).checkActivities(true);

            ActivityController<?> main = JobStart.launch(start.backend, link("location"));
            start.activity = (com.zennolix.android.ui.main.MainActivity) main.get();
            assertNotNull(start.awaitStarted(i -> Settings.ACTION_SETTINGS.equals(i.getAction())));

            main.newIntent(link("Keyboard"));
            Intent opened = start.awaitStarted(i -> Settings.ACTION_APPLICATION_DETAILS_SETTINGS.equals(i.getAction()));
            assertNotNull(opened);
            assertEquals(Uri.fromParts("package", start.app.getPackageName(), null), opened.getData());
        }
    }

    private static IntentFilter filter(String action) {
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        return filter;
    }

    private Intent link(String type) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("zennolix://settings?json=" + Uri.encode("{\"type\":\"" + type + "\"}")));
    }
}
