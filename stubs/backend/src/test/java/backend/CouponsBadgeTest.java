package backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.zennolix.android.model.webapp.TabBadgeCounter;
import com.zennolix.android.model.webapp.WebAppTabBadges.Badge;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/**
 * J19 (the coupons tab's badge): of the data folder's campaigns only the one offered on android badges the coupons tab;
 * when the wallet asks for the badge's refresh (CouponsPresenter.requestBadgeRefresh) its campaigns count as seen and
 * the badge leaves the tab while the other tabs' badges stay.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class CouponsBadgeTest {
    @Test
    public void seenCouponCampaignsLeaveTheTab() throws Exception {
        try (JobStart start = new JobStart()) {
            TabBadgeCounter badges = (TabBadgeCounter) start.component().getWebAppEngine();
            Badge coupons = new Badge("@zennolix/coupons", 1);
            assertNotNull(JobStart.waitFor(start.root, v -> badges.getBadges().contains(coupons)));
            List<Badge> others = new ArrayList<>(badges.getBadges());
            others.remove(coupons);

            start.component().getBottomNav().requestBadgeRefresh();
            assertNotNull(JobStart.waitFor(start.root, v -> !badges.getBadges().contains(coupons)));
            assertEquals(others, badges.getBadges());
        }
    }
}
