package backend;

import static org.junit.Assert.assertNotNull;

import android.net.Uri;
import app.slideup.SlideUpContainer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/**
 * With delivery available (the experiment that turns it on comes from the backend's abt answer at the launch), the
 * eats deep link opens the delivery service in its sliding web dialog.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class EatsLinkTest {
    @Test
    public void eatsLinkOpensTheDeliveryDialog() throws Exception {
        try (DeepLinkStart start = new DeepLinkStart()) {
            start.open("zennolix://eats?json=" + Uri.encode("{\"type\":\"EATS\"}"));
            assertNotNull(JobStart.waitFor(start.activity.getWindow().getDecorView(), v -> v instanceof SlideUpContainer));
        }
    }
}
