package backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.ViewGroup;
import com.lessy.android.R;
import com.yandex.div.core.view2.Div2View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/**
 * The app's first start against this server: the app's own vital-endpoints setting names it, the launch registers
 * the device and loads the config, and with no city chosen yet the city onboarding opens, then its geo picker. The
 * location permission is refused, so the picker locates the city at its map's centre; Done chooses it and the home
 * opens with its tabs and the data folder's feed (the blocks of its main page, named by the config's
 * mosaicForMainScreen). A link then sent to the running app opens its screen.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AppStartTest {
    @Test
    public void firstStartChoosesTheCityInTheOnboardingThenShowsTheHome() throws Exception {
        try (JobStart start = new JobStart()) {
            assertEquals("Riverton", start.component().getWebAppEngineInfo().getLocation().getName());
            // the feed of the data folder's main page: its four DivKit blocks (the DivKit stand-in draws no card) and its all-shops block
            assertNotNull(JobStart.waitFor(start.root, v -> v.getId() == R.id.recycler && ((ViewGroup) v).getChildCount() == 5
                    && ((ViewGroup) v).getChildAt(0) instanceof Div2View));
            // with the home idle, a link sent to the running app opens its screen: the shopping list
            start.open("zennolix://shoppinglist");
            assertNotNull(JobStart.waitFor(start.root, v -> v.getId() == R.id.cartItemCreationEdit));
        }
    }
}
