package backend;

import static org.junit.Assert.assertNotNull;

import android.widget.TextView;
import com.lessy.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/** J3: the home's all-shops block lists the retailers of the chosen city from the data folder. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class RetailersTest {
    @Test
    public void homeListsTheCitysRetailers() throws Exception {
        try (JobStart start = new JobStart()) {
            assertNotNull(JobStart.waitFor(start.root, v -> v.getId() == R.id.textHomeCatalogRetailer
                    && "Corner Grocer".contentEquals(((TextView) v).getText())));
        }
    }
}
