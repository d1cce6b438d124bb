package backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import app.analytics.EpochClock;
import app.analytics.InputSource;
import app.di.AppComponent3;
import app.receipts.ReceiptSender;
import app.tracking.BarcodeRecognitionResult;
import check.store.PrefsCheckStore;
import com.zennolix.android.dto.Check;

import java.nio.file.Paths;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/**
 * The queue of unsent receipts and its retries: a signed-in user's (SignIn) receipts whose upload fails stay
 * queued in the order sent; the next send request posts them one by one, drops each the server accepts (202) or
 * refuses for good (400, a receipt without its fiscal drive number) and stops at the refusal, so the receipts after
 * it wait for the next request.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ReceiptQueueTest {
    @Test
    public void queuedReceiptsGoOutInOrderUntilARefusal() throws Exception {
        try (JobStart start = new JobStart()) {
            AppComponent3 component = start.component();
            ReceiptSender sender = component.getFavoritesStore();
            SignIn.signIn(start, "someone");
            String first = "t=20240101T1200&s=100.00&fn=9999078900004792&i=1&fp=2&n=1";
            String refused = "t=20240101T1300&s=5.00&i=2&fp=3&n=1";
            String last = "t=20240102T0900&s=7.50&fn=9999078900004792&i=3&fp=4&n=1";

            int port = start.backend.port();
            start.backend.stop();
            for (String qr : List.of(first, refused, last)) {
                sender.sendReceiptDefault(qr, new BarcodeRecognitionResult(0, null, "QR_CODE", null, null, InputSource.Manual, null));
                assertNotNull(waitFor(start, () -> !sender.isSending()));
            }
            assertEquals(3, sender.getPendingCount());

            LocalBackend again = new LocalBackend(port, Paths.get("data"));
            again.start();
            try {
                sender.requestSend();
                assertNotNull(waitFor(start, () -> sender.getPendingCount() == 1));
                Thread.sleep(1000);
                List<String> queued = new PrefsCheckStore(component.getPrefs(), new EpochClock(0, () -> 0L)).getAll()
                        .stream().map(Check::getQr).collect(Collectors.toList());
                assertEquals(List.of(last), queued);
            } finally {
                again.stop();
            }
        }
    }

    private static Object waitFor(JobStart start, BooleanSupplier condition) throws InterruptedException {
        return JobStart.waitFor(start.root, v -> condition.getAsBoolean());
    }
}
