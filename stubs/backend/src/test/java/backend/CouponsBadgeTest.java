package backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import com.zennolix.android.model.webapp.TabBadgeCounter;
import com.zennolix.android.model.webapp.WebAppTabBadges.Badge;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/**
 * The coupons tab's badge: of the data folder's campaigns only the one offered on android badges the coupons tab;
 * opening the wallet, once its web view has loaded the page and before the web app reports itself ready, asks for
 * the badge's refresh: its campaigns count as seen and the badge leaves the tab while the other tabs' badges stay.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class CouponsBadgeTest {
    @Test
    public void openingTheWalletClearsItsTabsBadge() throws Exception {
        try (JobStart start = new JobStart()) {
            TabBadgeCounter badges = (TabBadgeCounter) start.component().getWebAppEngine();
            Badge coupons = new Badge("@zennolix/coupons", 1);
            assertNotNull(JobStart.waitFor(start.root, v -> badges.getBadges().contains(coupons)));
            List<Badge> others = new ArrayList<>(badges.getBadges());
            others.remove(coupons);

            start.open("zennolix://wallet");
            String page = "http://127.0.0.1:" + start.backend.port() + "/webapps/coupons/";
            WebView view = (WebView) JobStart.waitFor(start.root,
                    v -> v instanceof WebView && page.equals(shadowOf((WebView) v).getLastLoadedUrl()));
            assertNotNull(view);
            // the web view loads the page, as Android reports it
            shadowOf(view).getWebViewClient().onPageStarted(view, page, null);
            shadowOf(view).getWebViewClient().onPageFinished(view, page);
            assertNotNull(JobStart.waitFor(start.root, v -> !badges.getBadges().contains(coupons)));
            assertEquals(others, badges.getBadges());
        }
    }
}
