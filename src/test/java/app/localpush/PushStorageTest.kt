package app.localpush

import app.data.AppPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

// Scheduled local pushes are kept in the preferences and read back, latest first.
@RunWith(RobolectricTestRunner::class)
class PushStorageTest {
    private val prefs = AppPreferences(RuntimeEnvironment.getApplication())

    @Test
    fun storedMessagesSurviveANewStorageLatestFirst() {
        val early = LocalPushMessage("cart", 1_000L, "Cart", "Your list: milk, bread")
        val late = LocalPushMessage("deals", 5_000L, "Deals", "New offers\nnearby")
        PushStorage(prefs).replaceAll(listOf(early, late))

        val read = PushStorage(prefs).snapshot()
        assertEquals(listOf("deals", "cart"), read.map { it.identifier })
        assertEquals("New offers\nnearby", read[0].body)
        assertEquals(1_000L, read[1].timestamp)
    }

    @Test
    fun replaceAllReturnsWhatWasScheduledBefore() {
        val storage = PushStorage(prefs)
        assertFalse(storage.hasPending())
        storage.replaceAll(listOf(LocalPushMessage("a", 1L, "A", "a")))

        val canceled = storage.replaceAll(listOf(LocalPushMessage("b", 2L, "B", "b")))
        assertEquals(listOf("a"), canceled.map { it.identifier })
        assertEquals(listOf("b"), PushStorage(prefs).snapshot().map { it.identifier })
        assertTrue(storage.hasPending())
    }

    @Test
    fun anUnreadableEntryIsSkippedNotFatal() {
        prefs.localPushPrefs().edit().putString("broken", "not encoded").putInt("number", 3).apply()
        assertEquals(emptyList<LocalPushMessage>(), PushStorage(prefs).snapshot())
    }
}
