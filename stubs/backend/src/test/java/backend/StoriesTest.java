package backend;

import static org.junit.Assert.assertNotNull;

import android.widget.TextView;
import com.lessy.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/** A stories link opens the stories screen on the data folder's story, showing its first slide. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class StoriesTest {
    @Test
    public void storiesLinkShowsTheStorysFirstSlide() throws Exception {
        try (JobStart start = new JobStart()) {
            start.open("zennolix://stories?json={\"storyUuids\":[\"00000000-0000-4000-8000-000000000102\"]}");
            assertNotNull(JobStart.waitFor(start.root, v -> v.getId() == R.id.textDesc
                    && "Scan a receipt to get points back.".contentEquals(((TextView) v).getText())));
        }
    }
}
