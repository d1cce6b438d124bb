package backend;

import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.TextView;
import com.lessy.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/**
 * The home's all-shops block lists the retailers of the chosen city from the data folder, and its "all" link
 * (the block's ALL_SHOPS button, shown while the city has more retailers than the block's cards) opens the retailers
 * screen with every one of them.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class RetailersTest {
    @Test
    public void homeListsTheCitysRetailers() throws Exception {
        try (JobStart start = new JobStart()) {
            assertNotNull(JobStart.waitFor(start.root, v -> v.getId() == R.id.textHomeCatalogRetailer
                    && "Corner Grocer".contentEquals(((TextView) v).getText())));
            View all = JobStart.waitFor(start.root, v -> v.getId() == R.id.groupAllCount);
            assertNotNull(all);
            all.performClick();
            assertNotNull(JobStart.waitFor(start.root, v -> v.getId() == R.id.textRetailerName
                    && "Home Plus".contentEquals(((TextView) v).getText())));
        }
    }
}
