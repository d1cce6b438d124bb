package backend;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.widget.TextView;
import com.lessy.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

/**
 * J8 (a shared list opened from its link): a link to a list the server doesn't have (404) shows the page-not-found
 * error and offers no "add to my list".
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MissingSharedListTest {
    @Test
    public void missingShareShowsPageNotFound() throws Exception {
        try (JobStart start = new JobStart()) {
            String host = RuntimeEnvironment.getApplication().getString(R.string.mainAppLinksHost);
            start.open("https://" + host + "/s/no-such-list");
            String notFound = RuntimeEnvironment.getApplication().getString(R.string.pageNotFoundErrorTitle);
            assertNotNull(JobStart.waitFor(start.root, v -> v instanceof TextView && notFound.contentEquals(((TextView) v).getText())));
            assertNull(JobStart.find(start.root, v -> v.getId() == R.id.buttonAddMyCart));
        }
    }
}
