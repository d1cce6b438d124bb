package backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import com.lessy.android.R;
import com.zennolix.android.ui.common.dev.DevView;
import com.zennolix.android.ui.main.MainActivity;

import java.nio.file.Paths;
import java.util.function.Predicate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/**
 * The ways in from the start on a phone of 360 by 740 dp, drawn with native graphics and followed by touch: on each
 * screen within three touches of the first, every control the code uses on the way has a size, lies inside the window
 * and is the view a touch at its centre reaches; touching it opens the next screen.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class ScreenWalkTest {
    private ShadowActivity.PermissionsRequest answered;

    @Test
    public void eachControlOnTheWayInShowsAndTakesItsTouch() throws Exception {
        LocalBackend backend = new LocalBackend(0, Paths.get("data"));
        backend.start();
        try (JobStart start = new JobStart(backend, JobStart.launch(backend))) {
            ActivityController<MainActivity> main = start.main;
            View root = start.root;
            // the first start's onboarding, then its geo picker
            touch(root, control(root, R.id.buttonContinue), R.id.buttonCountryPicker);
            // the geo picker asks for the location (it may ask again after an answer): each question is refused as
            // the system shows it, till its map controls show (hidden while it looks for the user) and till Done
            // opens the home
            assertNotNull(refusingLocation(main.get(), root, R.id.mapControls));
            controls(root, R.id.buttonCountryPicker, R.id.textSearch, R.id.buttonFindMe, R.id.buttonZoomIn, R.id.buttonZoomOut);
            touch(root, control(root, R.id.buttonDone));
            assertNotNull(refusingLocation(main.get(), root, R.id.bottomNav));
            // the home, its header and its tabs
            controls(root, R.id.editSearch);
            // the avatar opens the header's profile link (the data folder's: the app's system settings)
            touch(root, control(root, R.id.imageAvatar));
            Intent settings = null;
            for (int i = 0; i < 100 && settings == null; i++) {
                JobStart.waitFor(root, v -> true);
                settings = Shadows.shadowOf(main.get()).getNextStartedActivity();
            }
            assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
            // the scanner from the header, its controls, and back home by its close
            touch(root, control(root, R.id.containerImageScanner), R.id.textStrategyShortHint);
            controls(root, R.id.imageFAQ, R.id.imageFlash, R.id.imageGallery);
            touch(root, control(root, R.id.imageClose), R.id.editSearch);
            touch(root, tab(root, "List"), R.id.cartItemCreationEdit);
            // the list's first visit shows its sheet over the tabs, till its button closes it
            touch(root, control(root, R.id.buttonMain));
            assertNotNull(JobStart.waitFor(root, v -> v.getId() == R.id.cartItemCreationEdit
                    && JobStart.find(root, b -> b.getId() == R.id.buttonMain) == null));
            control(root, R.id.cartItemCreationEdit);
            // the web app of the Cashback tab (its page never loads here, so the bar stays hidden)
            touch(root, tab(root, "Cashback"), R.id.webAppContent);
            // sign-in: the auth link opens the SDK's login screen; a login and then a password typed there sign in
            SignIn signIn = new SignIn(start);
            View login = signIn.screen().getWindow().getDecorView();
            ((EditText) control(login, R.id.edit_login)).setText("someone");
            touch(login, control(login, R.id.button_next), R.id.edit_password);
            ((EditText) control(login, R.id.edit_password)).setText("secret");
            touch(login, control(login, R.id.button_next));
            signIn.finish();
            assertNotNull(JobStart.waitFor(root, v -> start.component().getPrefs().isAuthorized()));
        }
    }

    /** Runs the app, up to 60 s, refusing each new location question as the system shows it, till the view shows. */
    private View refusingLocation(Activity activity, View root, int id) throws InterruptedException {
        for (int i = 0; i < 600; i++) {
            ShadowActivity.PermissionsRequest request = Shadows.shadowOf(activity).getLastRequestedPermission();
            if (request != null && request != answered) {
                JobStart.refuse(activity, request);
                answered = request;
            }
            View view = JobStart.find(root, v -> v.getId() == id);
            if (view != null && answered != null) return view;
            JobStart.waitFor(root, v -> true);
        }
        return null;
    }

    /** Each view shown, with a size, inside the window and reached by a touch at its centre. */
    private static void controls(View root, int... ids) throws InterruptedException {
        for (int id : ids) control(root, id);
    }

    private static View control(View root, int id) throws InterruptedException {
        return control(root, root.getResources().getResourceEntryName(id), v -> v.getId() == id);
    }

    /** The bottom bar's tab with the given title. */
    private static View tab(View root, String title) throws InterruptedException {
        return control(root, title + " tab", v -> v.getParent() instanceof View && ((View) v.getParent()).getId() == R.id.bottomNav
                && JobStart.find(v, t -> t.getId() == R.id.textTabTitle && title.contentEquals(((TextView) t).getText())) != null);
    }

    /**
     * The control, once it is shown and takes a touch (it may wait for its screen's data, up to 60 s); else the
     * fault: not shown, 0 px, off the window, or covered.
     */
    private static View control(View root, String name, Predicate<View> match) throws InterruptedException {
        View ready = JobStart.find(root, v -> match.test(v) && reached(root, v) == v);
        if (ready == null) ready = JobStart.waitFor(root, v -> match.test(v) && reached(root, v) == v);
        if (ready != null) return ready;
        View view = JobStart.find(root, match);
        assertNotNull(name + " not shown", view);
        assertTrue(name + " is 0 px", view.getWidth() > 0 && view.getHeight() > 0);
        assertTrue(name + " off the window", reached(root, view) != null);
        fail(name + " not reached by a touch at its centre, which finds " + reached(root, view));
        return null;
    }

    /** The view itself where a touch at its centre reaches it; null if 0 px or off the window; else what the touch finds. */
    private static View reached(View root, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        if (view.getWidth() == 0 || view.getHeight() == 0 || at[0] < 0 || at[1] < 0
                || at[0] + view.getWidth() > root.getWidth() || at[1] + view.getHeight() > root.getHeight()) return null;
        View found = hit(root, at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2);
        return found != null && (within(found, view) || within(view, found)) ? view : found;
    }

    /**
     * The clickable view on top at a point of the window, as a touch there finds it. The dev menu's overlay, which its
     * code lays over every screen (its handle at the top centre), is not one of the screens and is passed over.
     */
    private static View hit(View view, int x, int y) {
        if (view instanceof DevView) return null;
        int[] at = new int[2];
        view.getLocationInWindow(at);
        if (!view.isShown() || x < at[0] || y < at[1] || x >= at[0] + view.getWidth() || y >= at[1] + view.getHeight()) return null;
        if (view instanceof ViewGroup) {
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View found = hit(((ViewGroup) view).getChildAt(i), x, y);
                if (found != null) return found;
            }
        }
        return view.isClickable() || view.isLongClickable() ? view : null;
    }

    private static boolean within(View view, View ancestor) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v == ancestor) return true;
        }
        return false;
    }

    /** A touch at the view's centre, through the window; then the view with the given id shows. */
    private static void touch(View root, View view, int next) throws InterruptedException {
        touch(root, view);
        assertNotNull(root.getResources().getResourceEntryName(next) + " not reached", JobStart.waitFor(root, v -> v.getId() == next));
    }

    private static void touch(View root, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
