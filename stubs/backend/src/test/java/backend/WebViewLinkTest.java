package backend;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;
import com.lessy.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/**
 * A webview deep link asks for the page in a browser's custom tab; with no browser that offers custom tabs on the
 * device, the app opens it in its own web page screen, whose web view loads the link's URL.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class WebViewLinkTest {
    @Test
    public void webViewLinkOpensThePageInTheAppWithNoCustomTabsBrowser() throws Exception {
        try (JobStart start = new JobStart()) {
            String url = "http://127.0.0.1:" + start.backend.port() + "/webapps/cb/index.html";
            start.open("zennolix://webview?json=" + Uri.encode("{\"url\":\"" + url + "\"}"));
            assertNotNull(JobStart.waitFor(start.root, v ->
                    v.getId() == R.id.webViewContainer && ((ViewGroup) v).getChildAt(0) instanceof WebView
                            && url.equals(shadowOf((WebView) ((ViewGroup) v).getChildAt(0)).getLastLoadedUrl())));
        }
    }
}
