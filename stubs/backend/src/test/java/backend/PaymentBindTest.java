package backend;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Parcelable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import app.di.AppComponent3;
import app.webview.JsonValue;
import com.lessy.android.R;
import com.yandex.payment.sdk.PaymentSdkEnvironment;
import com.zennolix.android.App;
import com.zennolix.android.model.webapp.handler.payment.PaymentHandler;
import com.zennolix.android.ui.main.MainActivity;
import io.reactivex.observers.TestObserver;

import java.nio.file.Paths;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/**
 * A web app asks to bind a card (JS payment.showUi with the "yandex-bind" method): the app's payment coordinator opens
 * the payment SDK's card screen, whose form goes, encrypted, to the PCI backend of the SDK's LOCALTESTING environment
 * (PaymentStandIn on 127.0.0.1:8080) only once the card passes its checks.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class PaymentBindTest {
    private LocalBackend backend;
    private MainActivity main;
    private ShadowActivity.IntentForResult started;
    private TestObserver<? extends JsonValue> answer;
    private Activity screen;

    @Before
    public void openTheCardScreen() throws Exception {
        backend = new LocalBackend(8080, Paths.get("data"));
        backend.start();
        Application context = RuntimeEnvironment.getApplication();
        main = JobStart.launch(backend).get();
        AppComponent3 component = ((App) context).getComponent();
        answer = new PaymentHandler(component.getMoshi(), component.getPaymentCoordinator())
                .handle("payment.showUi", () -> "{\"methodData\":[{\"supportedMethods\":\"yandex-bind\",\"data\":"
                        + "{\"uid\":\"1\",\"oauthToken\":\"token\",\"userEmail\":\"payer@example.test\","
                        + "\"serviceToken\":\"service\"}}]}")
                .test();
        for (int i = 0; i < 100 && started == null; i++) {
            idle();
            // the start opens screens of its own for results; the payment's is 401
            for (ShadowActivity.IntentForResult next; (next = shadowOf(main).getNextStartedActivityForResult()) != null; ) {
                if (next.requestCode == 401) started = next;
            }
        }
        assertNotNull(started);
        // The app runs its payments in the SDK's production environment; this machine's backend is its local one
        Intent intent = new Intent(started.intent)
                .putExtra("com.yandex.payment.sdk.network.extra.ENVIRONMENT", (Parcelable) PaymentSdkEnvironment.LOCALTESTING);
        screen = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    @After
    public void stopTheBackend() {
        backend.stop();
    }

    @Test
    public void bindingSendsTheEnteredCardToTheBackendAndShowsItsRefusal() throws Exception {
        fillTheForm("4111 1111 1111 1111");
        View bind = screen.findViewById(R.id.bind_button);
        assertTrue(bind.isEnabled());
        tap(bind);

        String refusal = RuntimeEnvironment.getApplication().getString(R.string.paymentsdk_error_not_enough_funds);
        TextView shown = null;
        for (int i = 0; i < 300 && shown == null; i++) {
            idle();
            TextView text = screen.findViewById(R.id.result_text);
            if (text != null && text.isShown() && refusal.contentEquals(text.getText())) shown = text;
        }
        assertNotNull(shown);

        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        shadowOf(main).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        idle();
        answer.awaitCount(1);
        String json = answer.values().get(0).toJsonString();
        assertTrue(json, json.contains("\"error\"") && json.contains("card ****1111 is not bound here"));
    }

    @Test
    public void cardNumberFailingItsChecksIsRefusedBeforeAnyRequest() throws Exception {
        fillTheForm("4111 1111 1111 1112");
        View bind = screen.findViewById(R.id.bind_button);
        assertFalse(bind.isEnabled());
        tap(bind);
        for (int i = 0; i < 20; i++) idle();
        assertFalse(screen.findViewById(R.id.progress_result_view).isShown());
        assertTrue(screen.findViewById(R.id.card_number_view).isShown());
        assertFalse(screen.isFinishing());
        answer.assertNoValues();
    }

    private void fillTheForm(String cardNumber) {
        type(R.id.card_number_view, cardNumber);
        type(R.id.expiration_date_view, "12/" + (Calendar.getInstance().get(Calendar.YEAR) % 100 + 3));
        type(R.id.cvn_view, "123");
    }

    private void type(int viewId, String text) {
        ViewGroup view = screen.findViewById(viewId);
        EditText field = view.findViewById(R.id.field);
        field.requestFocus();
        field.setText(text);
    }

    /** A finger's press and release on the view, as the touch system delivers them. */
    private static void tap(View view) {
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 1f, 1f, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 1f, 1f, 0));
        ShadowLooper.idleMainLooper();
    }

    /** Runs the main looper for a tenth of a second while the app's and the SDK's threads work. */
    private static void idle() throws InterruptedException {
        Thread.sleep(100);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }
}
