package backend;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;
import app.data.AppPreferences;
import app.di.AppComponent3;
import app.endpoints.EndpointsDiffStorage;
import app.endpoints.EndpointsRepository2;
import com.lessy.android.R;
import com.yandex.passport.internal.di.PassportDi;
import com.zennolix.android.App;
import com.zennolix.android.ui.main.MainActivity;

import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start the job tests share (and AppStartTest checks): this server on a free port named by the app's vital-endpoints setting, MainActivity
 * from the launcher, the first start's city chosen in the onboarding's geo picker (the location permission refused, so
 * the city at the map's centre), the home shown; then a job's deep link comes to MainActivity in a VIEW intent.
 */
final class JobStart implements AutoCloseable {
    final LocalBackend backend;
    final ActivityController<MainActivity> main;
    final View root;

    JobStart() throws Exception {
        backend = new LocalBackend(0, Paths.get("data"));
        backend.start();
        main = launch(backend);
        root = main.get().getWindow().getDecorView();
        View next = waitFor(root, v -> v.getId() == R.id.buttonContinue);
        assertNotNull(next);
        assertNull(component().getRateAppManager().getErrorType());
        next.performClick();
        assertNotNull(waitFor(root, v -> v.getId() == R.id.buttonCountryPicker));
        ShadowActivity.PermissionsRequest request = Shadows.shadowOf(main.get()).getLastRequestedPermission();
        refuse(main.get(), request);
        assertNotNull(waitFor(root, v -> v.getId() == R.id.textToponymName && "Riverton".contentEquals(((TextView) v).getText())));
        View done = waitFor(root, v -> v.getId() == R.id.buttonDone);
        assertNotNull(done);
        done.performClick();
        assertNotNull(waitFor(root, v -> v.getId() == R.id.bottomNav));
    }

    /** A start made by the test itself (ScreenWalkTest passes the onboarding by touch). */
    JobStart(LocalBackend backend, ActivityController<MainActivity> main) {
        this.backend = backend;
        this.main = main;
        root = main.get().getWindow().getDecorView();
    }

    /** The user's refusal of the permissions a request asks for, as the system hands it to the activity. */
    static void refuse(Activity activity, ShadowActivity.PermissionsRequest request) {
        int[] refused = new int[request.requestedPermissions.length];
        Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, refused);
    }

    /** MainActivity from the launcher, the app's vital-endpoints setting naming the backend. */
    static ActivityController<MainActivity> launch(LocalBackend backend) {
        Application context = RuntimeEnvironment.getApplication();
        return launch(backend, context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
    }

    /** MainActivity from the given intent, the app's vital-endpoints setting naming the backend. */
    static ActivityController<MainActivity> launch(LocalBackend backend, Intent intent) {
        Application context = RuntimeEnvironment.getApplication();
        // what the manifest's startup provider does at each process start: a WorkManager for this App (the tests
        // of a JVM share WorkManager's static instance, so the one an earlier start left is replaced)
        Configuration work = new Configuration.Builder().build();
        WorkManagerImpl.setDelegate(new WorkManagerImpl(context, work, new WorkManagerTaskExecutor(work.getTaskExecutor())));
        AppPreferences prefs = new AppPreferences(context);
        new EndpointsRepository2(prefs, new EndpointsDiffStorage(prefs))
                .setVitalEndpoints("prod", List.of("http://127.0.0.1:" + backend.port() + "/api/v1/vital-endpoints"));
        startPassportProcess();
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    /**
     * What Android does when the app first calls the sign-in SDK's provider: the SDK's ":passport" process starts,
     * and the manifest's App is created in it. Robolectric has one process, so this App runs beside the main one,
     * under that process's name, and the SDK's graph is built anew as in a new process.
     */
    static void startPassportProcess() {
        Application main = RuntimeEnvironment.getApplication();
        ShadowApplication.setProcessName(main.getPackageName() + ":passport");
        ReflectionHelpers.setStaticField(PassportDi.class, "component", null);
        App app = new App();
        ReflectionHelpers.callInstanceMethod(app, "attach", ReflectionHelpers.ClassParameter.from(Context.class, main.getBaseContext()));
        app.onCreate();
        ShadowApplication.setProcessName(main.getPackageName());
    }

    AppComponent3 component() {
        return ((App) RuntimeEnvironment.getApplication()).getComponent();
    }

    /** The deep link as the system hands it to the running MainActivity. */
    void open(String uri) {
        main.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
    }

    @Override
    public void close() {
        backend.stop();
    }

    /** Runs the main looper while the app's threads work, up to 60 s, until a shown view matches. */
    static View waitFor(View root, Predicate<View> match) throws InterruptedException {
        for (int i = 0; i < 600; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            View view = find(root, match);
            if (view != null) return view;
        }
        return null;
    }

    static View find(View view, Predicate<View> match) {
        if (!view.isShown()) return null;
        if (match.test(view)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), match);
                if (found != null) return found;
            }
        }
        return null;
    }
}
