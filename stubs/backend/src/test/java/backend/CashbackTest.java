package backend;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import com.lessy.android.R;
import com.zennolix.android.model.webapp.WebAppTabBadges;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/**
 * The data folder's two cashback campaigns reach the app's tab badges (the config lists the cashback tab among
 * those with native badges), and zennolix://cashback opens the cashback web app at the base URL its manifest names;
 * a page load that fails shows the web app's no-page error.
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
            WebView web = (WebView) JobStart.waitFor(start.root,
                    v -> v instanceof WebView && page.equals(shadowOf((WebView) v).getLastLoadedUrl()));
            assertNotNull(web);
            // a page that fails to load (the web view's network error for the page) shows the web app's no-page error
            WebViewClient client = shadowOf(web).getWebViewClient();
            client.onPageStarted(web, page, null);
            client.onReceivedError(web, WebViewClient.ERROR_CONNECT, "net::ERR_CONNECTION_REFUSED", page);
            client.onPageFinished(web, page);
            String noPage = web.getResources().getString(R.string.errorNoPageHeader);
            assertNotNull(JobStart.waitFor(start.root, v -> v instanceof TextView && v.isShown()
                    && noPage.contentEquals(((TextView) v).getText())));
        }
    }
}
