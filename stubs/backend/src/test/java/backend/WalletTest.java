package backend;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/** J19: zennolix://wallet opens the coupons web app at the base URL its manifest in the data folder names. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class WalletTest {
    @Test
    public void walletLinkOpensTheCouponsWebApp() throws Exception {
        try (JobStart start = new JobStart()) {
            start.open("zennolix://wallet");
            String page = "http://127.0.0.1:" + start.backend.port() + "/webapps/coupons/";
            assertNotNull(JobStart.waitFor(start.root,
                    v -> v instanceof WebView && page.equals(shadowOf((WebView) v).getLastLoadedUrl())));
        }
    }
}
