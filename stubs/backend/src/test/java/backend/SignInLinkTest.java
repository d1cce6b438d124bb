package backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.lessy.android.R;
import com.yandex.passport.internal.flags.experiments.ExperimentsOverrides;
import com.yandex.passport.internal.ui.domik.DomikActivity;
import com.yandex.passport.internal.ui.router.GlobalRouterActivity;
import com.zennolix.android.ui.main.MainActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * J14: the sign-in link starts the SDK's router; in the SDK's process it opens the first sign-in screen (the native
 * one, by the SDK's own overrides: Robolectric's WebView runs no page), and a login typed there reaches the sign-in
 * backend's stand-in, whose refusal the screen shows as the SDK's error.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SignInLinkTest {
    @Test
    public void loginTypedIntoTheSdksScreenShowsTheStandInsRefusal() throws Exception {
        try (JobStart start = new JobStart()) {
            MainActivity activity = start.main.get();
            while (Shadows.shadowOf(activity).getNextStartedActivity() != null) continue;
            start.open("zennolix://auth");
            Intent next = null;
            for (int i = 0; i < 100 && next == null; i++) {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                next = Shadows.shadowOf(activity).getNextStartedActivity();
            }
            assertEquals(GlobalRouterActivity.class.getName(), next.getComponent().getClassName());

            // the SDK's process started with the app's first call of its provider (JobStart)
            Application main = RuntimeEnvironment.getApplication();
            ExperimentsOverrides overrides = new ExperimentsOverrides(main);
            overrides.setOverride("web_am_on", "0");
            overrides.setOverride("backend_url_backup", "[\"http://127.0.0.1:" + start.backend.port() + "/passport\"]");

            // router -> login screen -> the native sign-in, each started as Android starts it
            Activity screen = null;
            while (next != null) {
                screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                for (int i = 0; i < 30; i++) ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                next = Shadows.shadowOf(screen).getNextStartedActivity();
            }
            assertEquals(DomikActivity.class, screen.getClass());
            View root = screen.getWindow().getDecorView();
            EditText login = (EditText) JobStart.waitFor(root, v -> v.getId() == R.id.edit_login);
            assertNotNull(login);
            login.setText("someone");
            JobStart.find(root, v -> v.getId() == R.id.button_next).performClick();
            TextView error = (TextView) JobStart.waitFor(root, v -> v.getId() == R.id.text_error);
            assertEquals(main.getString(R.string.passport_error_unknown), error.getText().toString());
        }
    }
}
