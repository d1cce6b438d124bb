package backend;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;
import com.zennolix.android.ui.main.MainActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * An app link on the feedback host opens its form (the first path segment) at the forms' redirect address,
 * with the link's query.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class FeedbackLinkTest {
    @Test
    public void feedbackAppLinkOpensItsForm() throws Exception {
        try (JobStart start = new JobStart()) {
            start.open("https://forms.dealsapp.example/survey?order=7");
            MainActivity activity = start.main.get();
            Intent opened = null;
            // the activities the app starts meanwhile (the sign-in router) are passed over
            for (int i = 0; i < 600 && (opened == null || !Intent.ACTION_VIEW.equals(opened.getAction())); i++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                opened = Shadows.shadowOf(activity).getNextStartedActivity();
            }
            Uri form = opened.getData();
            assertEquals("https://redirect.app.example/survey", form.buildUpon().clearQuery().build().toString());
            assertEquals("7", form.getQueryParameter("order"));
        }
    }
}
