package backend;

import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.net.Uri;
import com.lessy.android.R;
import com.zennolix.android.ui.main.MainActivity;

import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;

/**
 * J29: the dev tools' zennolix://deviceinfo link, sent to the running app as a VIEW intent, opens the device info
 * screen.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class DeviceInfoLinkTest {
    @Test
    public void deviceInfoLinkOpensTheDeviceInfoScreen() throws Exception {
        LocalBackend backend = new LocalBackend(0, Paths.get("data"));
        backend.start();
        try {
            ActivityController<MainActivity> controller = AppStartTest.startToTheHome(backend);
            controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("zennolix://deviceinfo")));
            MainActivity activity = controller.get();
            assertNotNull(AppStartTest.waitFor(activity.getWindow().getDecorView(), v -> v.getId() == R.id.info));
        } finally {
            backend.stop();
        }
    }
}
