package app.inapp

import androidx.room.Room
import app.db2.InAppDb
import com.zennolix.android.App
import com.zennolix.android.data.room.MiscDatabase
import com.zennolix.android.model.DateUtils2
import com.zennolix.android.ui.dialogs.DefaultPromoScreen
import com.zennolix.android.ui.dialogs.DialogScreen
import com.zennolix.android.ui.dialogs.FirstPromoScreen
import com.zennolix.android.ui.dialogs.InAppDialogManager
import com.zennolix.android.ui.dialogs.PromoDialog
import com.zennolix.android.ui.dialogs.ScreenInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.UUID

// In-app messages a push left for later: which stored message a screen shows (its date window, its screen,
// its delay into the session), that an expired one is dropped from the store while one not started yet waits,
// and that a message is shown once: closing it removes it.
@RunWith(RobolectricTestRunner::class)
class StoredInAppRulesTest {
    private val app = RuntimeEnvironment.getApplication() as App
    private val component = app.getComponent()
    private val db = Room.inMemoryDatabaseBuilder(app, MiscDatabase::class.java).allowMainThreadQueries().build()
    private val now = DateUtils2().parseIsoTime("2026-06-01T12:00:00Z")
    private val manager = InAppDialogManager(
        component.coreModule.dialogsIceCreamMachine, db.inAppDao(), component.metrics, DateUtils2 { now },
        component.prefs, component.moshi
    )

    @After
    fun close() = db.close()

    private fun store(slug: String, screen: String = "", start: String = "2026-05-01T00:00:00Z",
                      end: String = "2026-07-01T00:00:00+03:00", delay: Long = 0) = db.inAppDao().insert(InAppDb(slug,
        """{"uuid":"$slug","slug":"$slug","layout":{"designTemplate":"popup"},"conditions":{"screen":"$screen",
        "dateStart":"$start","dateEnd":"$end","delayFromSessionStart":$delay}}"""))

    private fun shown(screen: DialogScreen) = manager.getDialogs(ScreenInfo(UUID.randomUUID(), screen))
    private fun stored() = db.inAppDao().allItems.map { it.uuid }.sorted()

    @Test
    fun whichStoredMessageShows() {
        component.prefs.sessionStartTime = now - 60_000
        store("any")
        store("home", screen = "main")
        store("everywhere", screen = "ANY")
        store("later", start = "2026-06-02T00:00:00Z")
        store("over", end = "2026-06-01T11:59:59Z")
        store("endless", end = "")
        store("patient", delay = 120_000)
        db.inAppDao().insert(InAppDb("broken", "{"))

        assertEquals(emptyList<String>(), shown(DefaultPromoScreen()).map { it.tag })
        assertEquals(listOf("any", "everywhere", "home"), shown(FirstPromoScreen()).map { it.tag }.sorted())
        assertEquals(listOf("any", "broken", "everywhere", "home", "later", "patient"), stored())
        assertEquals(listOf("any", "everywhere"), shown(PromoDialog()).map { it.tag }.sorted())

        component.prefs.sessionStartTime = now - 180_000
        val dialogs = shown(PromoDialog())
        assertEquals(listOf("any", "everywhere", "patient"), dialogs.map { it.tag }.sorted())
        dialogs.first { it.tag == "any" }.onViewClick(null)
        for (i in 0 until 100) if ("any" in stored()) Thread.sleep(20)
        assertEquals(listOf("everywhere", "patient"), shown(PromoDialog()).map { it.tag }.sorted())
    }
}
