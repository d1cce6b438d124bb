package backend;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import app.analytics.LogoutReason;
import com.lessy.android.R;
import com.yandex.passport.internal.ui.domik.DomikActivity;
import com.sun.net.httpserver.HttpServer;
import com.zennolix.android.data.Prefs;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.ConscryptMode;

/**
 * The sign-in link opens the SDK's native screens; a login and a password typed there sign the account in (the
 * sign-in backend's stand-in), the SDK's result reaches MainActivity, and the app trades the account's token for its
 * own backend's session and user info (the session goes to the backend's servers only); the home header shows the
 * account. The app's logout signs it out again, and the header shows the signed-out state. An empty password is
 * refused on its screen.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SignInLinkTest {
    @Test
    public void aLoginAndAPasswordSignTheAppInUntilItsLogout() throws Exception {
        try (JobStart start = new JobStart()) {
            SignIn.signIn(start, "someone");
            assertArrayEquals(new Account[] {new Account("someone", "com.yandex.passport")},
                    AccountManager.get(RuntimeEnvironment.getApplication()).getAccounts());
            Prefs prefs = start.component().getPrefs();
            assertNotNull(JobStart.waitFor(start.root, v -> "someone".equals(prefs.getZennolixDisplayName())));
            // the home header's profile (the data folder's experiment): the account's picture, none given here
            assertNotNull(JobStart.waitFor(start.root, v -> avatar(v, R.drawable.ic_exp_header_profile_no_photo)));
            // the session's Authorization goes to the backend's servers only, not to another host the app's client calls
            HttpServer other = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            List<String> sent = new ArrayList<>();
            other.createContext("/", x -> {
                sent.add(String.valueOf(x.getRequestHeaders().getFirst("Authorization")));
                x.sendResponseHeaders(204, -1);
                x.close();
            });
            other.start();
            try {
                start.component().getHttpClient().newCall(new Request.Builder()
                        .url("http://127.0.0.1:" + other.getAddress().getPort() + "/picture.png").build()).execute().close();
            } finally {
                other.stop(0);
            }
            assertEquals(List.of("null"), sent);

            start.component().getFeatureFlags().logout(LogoutReason.Manual, true);
            assertNotNull(JobStart.waitFor(start.root, v -> !prefs.isAuthorized() && prefs.getZennolixDisplayName().isEmpty()));
            assertNotNull(JobStart.waitFor(start.root, v -> avatar(v, R.drawable.ic_exp_header_profile_not_authorized)));
        }
    }

    private static boolean avatar(View view, int drawable) {
        Drawable shown = view.getId() == R.id.imageAvatar ? ((ImageView) view).getDrawable() : null;
        return shown != null && Shadows.shadowOf(shown).getCreatedFromResId() == drawable;
    }

    @Test
    public void anEmptyPasswordGetsTheSdksErrorOnThePasswordScreen() throws Exception {
        try (JobStart start = new JobStart()) {
            SignIn signIn = new SignIn(start);
            signIn.type(R.id.edit_login, "someone");
            signIn.type(R.id.edit_password, "");
            View screen = signIn.screen().getWindow().getDecorView();
            assertNotNull(JobStart.waitFor(screen, v -> v.getId() == R.id.text_error && ((TextView) v).length() > 0));
            assertEquals(DomikActivity.class, signIn.screen().getClass());
            assertNotNull(JobStart.find(screen, v -> v.getId() == R.id.edit_password));
        }
    }
}
