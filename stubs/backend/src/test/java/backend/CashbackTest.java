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
 * The data folder's two cashback campaigns reach the app's tab badges (the config lists the cashback tab among
 * those with native badges), and zennolix://cashback opens the cashback web app at the base URL its manifest names.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class CashbackTest {
    @Test
    public void campaignsBadgeTheTabAndTheLinkOpensTheCashbackWebApp() throws Exception {
        try (JobStart start = new JobStart()) {
            WebAppTabBadges badges = start.component().getWebAppEngine();
            assertNotNull(JobStart.waitFor(start.root,
                    v -> badges.getBadges().contains(new WebAppTabBadges.Badge("@zennolix/cb", 2))));
            start.open("zennolix://cashback");
            String page = "http://127.0.0.1:" + start.backend.port() + "/webapps/cb/";
            assertNotNull(JobStart.waitFor(start.root,
                    v -> v instanceof WebView && page.equals(shadowOf((WebView) v).getLastLoadedUrl())));
        }
    }
}
