package backend;

import com.yandex.metrica.YandexMetrica;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowLooper;

/**
 * A test shadow of the metrics SDK's stand-in (which drops events): it keeps the last attributes of each event
 * name the app reports, for tests that run with @Config(shadows = RecordingMetrica.class, instrumentedPackages =
 * "com.yandex.metrica").
 */
@Implements(YandexMetrica.class)
public class RecordingMetrica {
    static final Map<String, Map<String, Object>> EVENTS = new ConcurrentHashMap<>();

    @Resetter
    public static void reset() {
        EVENTS.clear();
    }

    @Implementation
    protected static void reportEvent(String eventName, Map<String, Object> attributes) {
        EVENTS.put(eventName, attributes);
    }

    /** Runs the main looper while the app's threads work, up to 60 s, until the app reports the event. */
    static Map<String, Object> waitForEvent(String name) throws InterruptedException {
        for (int i = 0; i < 600 && !EVENTS.containsKey(name); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        return EVENTS.get(name);
    }
}
