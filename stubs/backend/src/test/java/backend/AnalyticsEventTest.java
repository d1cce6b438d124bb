package backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.nio.file.Paths;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/**
 * The launch's config-loaded event, built by the app's tracker, reaches the metrics SDK (its stand-in, recorded
 * by RecordingMetrica) with the event's own parameters and the tracker's shared ones.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(shadows = RecordingMetrica.class, instrumentedPackages = "com.yandex.metrica")
public class AnalyticsEventTest {
    @Test
    public void configLoadedEventReachesTheMetricsSdk() throws Exception {
        LocalBackend backend = new LocalBackend(0, Paths.get("data"));
        backend.start();
        try {
            JobStart.launch(backend);
            Map<String, Object> configLoaded = RecordingMetrica.waitForEvent("TechConfigLoaded");
            assertNotNull(configLoaded);
            assertEquals("Network", configLoaded.get("ConfigSource"));
            assertEquals("cold", configLoaded.get("LaunchType"));
        } finally {
            backend.stop();
        }
    }
}
