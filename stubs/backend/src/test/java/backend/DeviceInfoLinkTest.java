package backend;

import static org.junit.Assert.assertNotNull;

import com.lessy.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/**
 * The dev tools' zennolix://deviceinfo link, sent to the running app as a VIEW intent, opens the device info
 * screen.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class DeviceInfoLinkTest {
    @Test
    public void deviceInfoLinkOpensTheDeviceInfoScreen() throws Exception {
        try (JobStart start = new JobStart()) {
            start.open("zennolix://deviceinfo");
            assertNotNull(JobStart.waitFor(start.root, v -> v.getId() == R.id.info));
        }
    }
}
