package backend;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import com.zennolix.android.model.webapp.WebAppTabBadges;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/**
 * J19: the data folder's coupon campaign for android badges the coupons tab (the config lists it among those with
 * native badges), and zennolix://wallet opens the coupons web app at the base URL its manifest in the data folder names.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class WalletTest {
    @Test
    public void walletLinkOpensTheCouponsWebApp() throws Exception {
        try (JobStart start = new JobStart()) {
            WebAppTabBadges badges = start.component().getWebAppEngine();
            assertNotNull(JobStart.waitFor(start.root,
                    v -> badges.getBadges().contains(new WebAppTabBadges.Badge("@zennolix/coupons", 1))));
            start.open("zennolix://wallet");
            String page = "http://127.0.0.1:" + start.backend.port() + "/webapps/coupons/";
            assertNotNull(JobStart.waitFor(start.root,
                    v -> v instanceof WebView && page.equals(shadowOf((WebView) v).getLastLoadedUrl())));
        }
    }
}
