package backend;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import app.data.AppPreferences;
import app.endpoints.EndpointsDiffStorage;
import app.endpoints.EndpointsRepository2;
import com.lessy.android.R;
import com.zennolix.android.App;
import com.zennolix.android.ui.main.MainActivity;

import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The app's first start against this server: the app's own vital-endpoints setting names it, the launch registers
 * the device and loads the config, and with no city chosen yet the city onboarding opens, then its geo picker.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AppStartTest {
    @Test
    public void firstStartOpensTheCityOnboardingThenTheGeoPicker() throws Exception {
        LocalBackend backend = new LocalBackend(0, Paths.get("data"));
        backend.start();
        try {
            Application context = RuntimeEnvironment.getApplication();
            AppPreferences prefs = new AppPreferences(context);
            new EndpointsRepository2(prefs, new EndpointsDiffStorage(prefs))
                    .setVitalEndpoints("prod", List.of("http://127.0.0.1:" + backend.port() + "/api/v1/vital-endpoints"));
            Activity activity = Robolectric.buildActivity(MainActivity.class,
                    context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())).setup().get();

            View next = waitFor(activity, R.id.buttonContinue);
            assertNotNull(next);
            assertNull(((App) context).getComponent().getRateAppManager().getErrorType());
            next.performClick();
            assertNotNull(waitFor(activity, R.id.buttonCountryPicker));
        } finally {
            backend.stop();
        }
    }

    /** Runs the main looper while the app's threads work, up to 60 s, until the view is shown. */
    private static View waitFor(Activity activity, int id) throws InterruptedException {
        for (int i = 0; i < 600; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            View view = activity.findViewById(id);
            if (view != null && view.isShown()) return view;
        }
        return null;
    }
}
