package backend;

import static org.junit.Assert.assertNotNull;

import android.widget.TextView;
import com.lessy.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/**
 * Once the city is chosen, the scanner link opens the barcode reader on the data folder's receipt strategy (the
 * calibrator config names it, and the scanner's destination follows the config after the city's choice).
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ScannerLinkTest {
    @Test
    public void scannerLinkOpensTheReaderOnTheConfigsStrategy() throws Exception {
        try (JobStart start = new JobStart()) {
            start.open("zennolix://scanner");
            assertNotNull(JobStart.waitFor(start.root, v -> v.getId() == R.id.textStrategyShortHint
                    && "Point at the receipt's QR code".contentEquals(((TextView) v).getText())));
        }
    }
}
