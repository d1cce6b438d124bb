package backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import com.lessy.android.R;
import com.yandex.passport.internal.flags.experiments.ExperimentsOverrides;
import com.yandex.passport.internal.ui.router.GlobalRouterActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/**
 * The sign-in as a user signs in from the start (JobStart): the auth link starts the SDK's router, and in the SDK's
 * process (started with the app's first call of its provider) each screen the last one starts follows, as Android
 * starts it, with the SDK's own overrides taking its native screens (Robolectric's WebView runs no page) and its
 * backend at this server. A login and a password are typed there; as each screen finishes, its result goes back to
 * the activity that started it, down to MainActivity.
 */
final class SignIn {
    /** The activities from MainActivity up, each with the intent that started it. */
    private final List<Activity> screens = new ArrayList<>();
    private final List<Intent> intents = new ArrayList<>();

    /** The auth link, then the SDK's screens up to its login screen. */
    SignIn(JobStart start) throws Exception {
        Activity main = start.main.get();
        while (Shadows.shadowOf(main).getNextStartedActivity() != null) continue;
        start.open("zennolix://auth");
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            next = Shadows.shadowOf(main).getNextStartedActivity();
        }
        assertEquals(GlobalRouterActivity.class.getName(), next.getComponent().getClassName());
        ExperimentsOverrides overrides = new ExperimentsOverrides(RuntimeEnvironment.getApplication());
        overrides.setOverride("web_am_on", "0");
        overrides.setOverride("backend_url_backup", "[\"http://127.0.0.1:" + start.backend.port() + "/passport\"]");
        screens.add(main);
        intents.add(null);
        follow(next);
    }

    /** Signs the login in with a password, from the start to the app signed in. */
    static void signIn(JobStart start, String login) throws Exception {
        SignIn signIn = new SignIn(start);
        signIn.type(R.id.edit_login, login);
        signIn.type(R.id.edit_password, "secret");
        signIn.finish();
        assertNotNull(JobStart.waitFor(start.root, v -> start.component().getPrefs().isAuthorized()));
    }

    Activity screen() {
        return screens.get(screens.size() - 1);
    }

    /** Types the text into the shown field and presses "next". */
    void type(int field, String text) throws Exception {
        View root = screen().getWindow().getDecorView();
        EditText edit = (EditText) JobStart.waitFor(root, v -> v.getId() == field);
        assertNotNull(edit);
        edit.setText(text);
        JobStart.find(root, v -> v.getId() == R.id.button_next).performClick();
    }

    /**
     * As each screen finishes, its result goes to the activity that started it (or, for a screen started with
     * FLAG_ACTIVITY_FORWARD_RESULT, to the one that started its starter), until MainActivity has it.
     */
    void finish() throws Exception {
        while (screens.size() > 1) {
            Activity top = screen();
            for (int i = 0; i < 300 && !top.isFinishing(); i++) idle();
            assertTrue(top.getClass().getName() + " finishes", top.isFinishing());
            Intent started = intents.remove(intents.size() - 1);
            screens.remove(screens.size() - 1);
            while ((started.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0) {
                started = intents.remove(intents.size() - 1);
                screens.remove(screens.size() - 1);
            }
            Shadows.shadowOf(screen()).receiveResult(started, Shadows.shadowOf(top).getResultCode(), Shadows.shadowOf(top).getResultIntent());
            idle();
        }
    }

    private void follow(Intent next) throws Exception {
        while (next != null) {
            Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            screens.add(screen);
            intents.add(next);
            for (int i = 0; i < 30; i++) idle();
            next = Shadows.shadowOf(screen).getNextStartedActivity();
        }
    }

    private static void idle() throws InterruptedException {
        Thread.sleep(100);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }
}
