package cashback

import androidx.room.Room
import app.data.BadgeRepository
import app.data.BadgeRepository.BadgeKind
import com.zennolix.android.App
import com.zennolix.android.data.room.MiscDatabase
import io.reactivex.observers.BaseTestConsumer
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

// The cashback tab's badge: loaded campaigns badge the tab until the cashback screen is shown; a later
// load badges only the campaigns not seen yet, and one that left and came back counts as new again.
@RunWith(RobolectricTestRunner::class)
class CashbackBadgeTest {
    private val app = RuntimeEnvironment.getApplication() as App
    private val db = Room.inMemoryDatabaseBuilder(app, MiscDatabase::class.java).allowMainThreadQueries().build()
    private val badges = BadgeRepository(db)
    private val component = app.getComponent()
    private val interactor = CashbackBadgeInteractor(
        Schedulers.trampoline(), badges, CampaignsLoader(component.httpClient, component.storageHelper)
    )

    @After
    fun close() = db.close()

    private fun load(vararg ids: String) = badges.replaceBadges(BadgeKind.Cashback, ids.asList()).let {
        badges.getBadgeCount(BadgeKind.Cashback)
    }

    @Test
    fun campaignsBadgeTheTabUntilSeen() {
        assertEquals(2, load("a", "b"))
        val counts = interactor.badgeCounts.test()
        interactor.scheduleRefresh()
        counts.awaitCount(1, BaseTestConsumer.TestWaitStrategy.SLEEP_10MS, 5000)
        counts.assertValues(0)

        assertEquals(1, load("a", "b", "c"))
        badges.replaceBadges(BadgeKind.Coupons, listOf("x"))
        assertEquals(1, badges.getBadgeCount(BadgeKind.Cashback))
        assertEquals(1, badges.getBadgeCount(BadgeKind.Coupons))

        badges.clearBadges(BadgeKind.Cashback)
        assertEquals(0, load("c"))
        assertEquals(1, load("a", "c"))
    }
}
