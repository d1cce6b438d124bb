package backend;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import com.lessy.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/** A tap on the home's search bar opens the search web app (the config's searchBar link) at its manifest's base URL. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SearchTest {
    @Test
    public void searchBarOpensTheSearchWebApp() throws Exception {
        try (JobStart start = new JobStart()) {
            View bar = JobStart.waitFor(start.root, v -> v.getId() == R.id.editSearch);
            assertNotNull(bar);
            bar.performClick();
            String page = "http://127.0.0.1:" + start.backend.port() + "/webapps/search/";
            assertNotNull(JobStart.waitFor(start.root,
                    v -> v instanceof WebView && page.equals(shadowOf((WebView) v).getLastLoadedUrl())));
        }
    }
}
