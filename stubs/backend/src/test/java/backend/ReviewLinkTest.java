package backend;

import static org.junit.Assert.assertNotNull;

import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/** The review deep link asks the Play Store's in-app review service for the rating flow. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ReviewLinkTest {
    @Test
    public void reviewLinkAsksPlayForTheRatingFlow() throws Exception {
        try (DeepLinkStart start = new DeepLinkStart()) {
            start.open("zennolix://systempermission?json=" + Uri.encode("{\"name\":\"reviewApi\"}"));
            assertNotNull(start.awaitStarted(i -> "com.google.android.finsky.BIND_IN_APP_REVIEW_SERVICE".equals(i.getAction())
                    && "com.android.vending".equals(i.getPackage())));
        }
    }
}
