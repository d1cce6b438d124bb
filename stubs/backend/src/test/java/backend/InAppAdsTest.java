package backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.lessy.android.R;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/**
 * The home asks the ads service (the server's ads stand-in) for its in-app messages; it answers none (204), the
 * app reports the answer to its metrics and the home goes on without them.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(shadows = RecordingMetrica.class, instrumentedPackages = "com.yandex.metrica")
public class InAppAdsTest {
    @Test
    public void homeGoesOnWithoutInAppMessages() throws Exception {
        try (JobStart start = new JobStart()) {
            Map<String, Object> loaded = RecordingMetrica.waitForEvent("TechAdsInappsLoaded");
            assertNotNull(loaded);
            assertEquals(204, loaded.get("StatusCode"));
            assertNotNull(JobStart.waitFor(start.root, v -> v.getId() == R.id.bottomNav));
        }
    }
}
