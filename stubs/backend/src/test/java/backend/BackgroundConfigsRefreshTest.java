package backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import com.zennolix.android.ui.main.MainActivity;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * With the config's backgroundFetchEnabled, the launch enqueues the calibrator configs refresh with
 * WorkManager; once the app is in the background, WorkManager starts the due work (as its job service does) and
 * the worker loads the configs and web apps from the server again; back in the foreground, the app reports the
 * work's result to the metrics SDK (recorded by RecordingMetrica).
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(shadows = RecordingMetrica.class, instrumentedPackages = "com.yandex.metrica")
public class BackgroundConfigsRefreshTest {
    @Test
    public void launchEnqueuesTheConfigsRefreshThatLoadsInTheBackground() throws Exception {
        // the data folder, its config with background fetch on
        Path data = Files.createTempDirectory("data");
        try (Stream<Path> entries = Files.list(Paths.get("data"))) {
            for (Path entry : (Iterable<Path>) entries::iterator) {
                Files.createSymbolicLink(data.resolve(entry.getFileName()), entry.toAbsolutePath());
            }
        }
        Path config = data.resolve("calibrator.json");
        String json = Files.readString(config).replace("\"features\": {", "\"features\": {\"backgroundFetchEnabled\": [true],");
        Files.delete(config);
        Files.writeString(config, json, StandardCharsets.UTF_8);
        LocalBackend backend = new LocalBackend(0, data);
        backend.start();
        try {
            Application context = RuntimeEnvironment.getApplication();
            ActivityController<MainActivity> controller = JobStart.launch(backend);
            WorkManager workManager = WorkManager.getInstance(context);
            List<WorkInfo> work = List.of();
            for (int i = 0; i < 600 && work.isEmpty(); i++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                work = workManager.getWorkInfosForUniqueWork("CalibratorConfigsWork").get();
            }
            assertEquals(1, work.size());
            assertEquals(WorkInfo.State.ENQUEUED, work.get(0).getState());

            controller.pause().stop();
            WorkManagerImpl.getInstance(context).startWork(work.get(0).getId().toString());
            WorkInfo.State state = null;
            for (int i = 0; i < 300 && state != WorkInfo.State.SUCCEEDED; i++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                state = workManager.getWorkInfoById(work.get(0).getId()).get().getState();
            }
            assertEquals(WorkInfo.State.SUCCEEDED, state);
            controller.start().resume();
            assertNotNull(RecordingMetrica.waitForEvent("TechBackgroundDataLoaded"));
        } finally {
            backend.stop();
        }
    }
}
