package backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static backend.JobStart.waitFor;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import app.data.AppPreferences;
import app.endpoints.EndpointsDiffStorage;
import app.endpoints.EndpointsRepository2;
import com.lessy.android.R;
import com.yandex.div.core.view2.Div2View;
import com.zennolix.android.App;
import com.zennolix.android.ui.main.MainActivity;

import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowActivity;

/**
 * The app's first start against this server: the app's own vital-endpoints setting names it, the launch registers
 * the device and loads the config, and with no city chosen yet the city onboarding opens, then its geo picker. The
 * location permission is refused, so the picker locates the city at its map's centre; Done chooses it and the home
 * opens with its tabs and the data folder's feed (the blocks of its main page, named by the config's
 * mosaicForMainScreen).
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AppStartTest {
    @Test
    public void firstStartChoosesTheCityInTheOnboardingThenShowsTheHome() throws Exception {
        LocalBackend backend = new LocalBackend(0, Paths.get("data"));
        backend.start();
        try {
            Application context = RuntimeEnvironment.getApplication();
            AppPreferences prefs = new AppPreferences(context);
            new EndpointsRepository2(prefs, new EndpointsDiffStorage(prefs))
                    .setVitalEndpoints("prod", List.of("http://127.0.0.1:" + backend.port() + "/api/v1/vital-endpoints"));
            Activity activity = Robolectric.buildActivity(MainActivity.class,
                    context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())).setup().get();
            View root = activity.getWindow().getDecorView();

            View next = waitFor(root, v -> v.getId() == R.id.buttonContinue);
            assertNotNull(next);
            assertNull(((App) context).getComponent().getRateAppManager().getErrorType());
            next.performClick();
            assertNotNull(waitFor(root, v -> v.getId() == R.id.buttonCountryPicker));

            // the system's answer to the picker's location request: refused
            ShadowActivity.PermissionsRequest request = Shadows.shadowOf(activity).getLastRequestedPermission();
            int[] refused = new int[request.requestedPermissions.length];
            Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, refused);
            assertNotNull(waitFor(root, v -> v.getId() == R.id.textToponymName && "Riverton".contentEquals(((TextView) v).getText())));
            View done = waitFor(root, v -> v.getId() == R.id.buttonDone);
            assertNotNull(done);
            done.performClick();

            assertNotNull(waitFor(root, v -> v.getId() == R.id.bottomNav));
            assertEquals("Riverton", ((App) context).getComponent().getWebAppEngineInfo().getLocation().getName());
            // the feed of the data folder's main page: its four DivKit blocks (the DivKit stand-in draws no card) and its all-shops block
            assertNotNull(waitFor(root, v -> v.getId() == R.id.recycler && ((ViewGroup) v).getChildCount() == 5
                    && ((ViewGroup) v).getChildAt(0) instanceof Div2View));
        } finally {
            backend.stop();
        }
    }
}
