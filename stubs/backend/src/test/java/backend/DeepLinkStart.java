package backend;

import android.content.Intent;
import android.net.Uri;
import com.zennolix.android.App;
import com.zennolix.android.model.entity.Location;
import com.zennolix.android.model.entity.Point;
import com.zennolix.android.ui.main.MainActivity;

import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/**
 * A start of the app from a VIEW intent carrying a deep link, as the system gives it to MainActivity, against a
 * local backend (on a free port, with the data folder) and with the data folder's city chosen on an earlier
 * run, so that the launch lets the link through.
 */
final class DeepLinkStart implements AutoCloseable {
    final LocalBackend backend;
    final App app = (App) RuntimeEnvironment.getApplication();
    MainActivity activity;

    DeepLinkStart() throws Exception {
        backend = new LocalBackend(0, Paths.get("data"));
        backend.start();
        Location city = new Location(9001, "Riverton", "Riverton Region", new Point(55.7522, 37.6156), "riverton",
                List.of(9001L, 900L, 94L), 94);
        // the city store is a database, which the app writes off the main thread
        Thread choose = new Thread(() -> app.getComponent().getImageLoader().setCity(city));
        choose.start();
        choose.join();
    }

    void open(String uri) {
        activity = JobStart.launch(backend, new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setPackage(app.getPackageName())).get();
    }

    /**
     * Runs the main looper while the app's threads work, up to 60 s, until the app starts an activity or a service
     * (bound or started) that matches.
     */
    Intent awaitStarted(Predicate<Intent> match) throws InterruptedException {
        ShadowActivity shadow = Shadows.shadowOf(activity);
        for (int i = 0; i < 600; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            for (Intent next; (next = shadow.getNextStartedActivity()) != null || (next = shadow.getNextStartedService()) != null; ) {
                if (match.test(next)) return next;
            }
        }
        return null;
    }

    @Override
    public void close() {
        backend.stop();
    }
}
