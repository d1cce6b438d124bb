package app.favorites

import app.datasync.DatabaseSnapshot
import app.favorites.FavoritesMerger.MergeResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

// A local shop added while the remote side added its retailer: the newer side's choice wins.
class FavoritesMergerTest {
    private val base = DatabaseSnapshot(revision = 1, timestamp = 100, retailers = emptySet(), shops = emptyMap())
    private val remote = DatabaseSnapshot(revision = 2, timestamp = 200, retailers = setOf("r1"), shops = emptyMap())

    private fun local(timestamp: Long) =
        DatabaseSnapshot(revision = 1, timestamp = timestamp, retailers = emptySet(), shops = mapOf("s1" to "r1"))

    @Test
    fun shopAndItsRetailerClashAreSettledByTimestamp() {
        val newerLocal = FavoritesMerger.resolveMerge(base, local(300), remote)
        assertTrue(newerLocal is MergeResult.Pull)
        val pulled = (newerLocal as MergeResult.Pull).remoteDiff
        assertEquals(mapOf("s1" to "r1"), pulled.addedShops)
        assertEquals(setOf("r1"), pulled.removedRetailers)

        val olderLocal = FavoritesMerger.resolveMerge(base, local(150), remote)
        assertTrue(olderLocal is MergeResult.Push)
        val pushed = olderLocal as MergeResult.Push
        assertEquals(2L, pushed.revision)
        assertEquals(setOf("r1"), pushed.localDiff.addedRetailers)
        assertEquals(mapOf("s1" to "r1"), pushed.localDiff.removedShops)

        assertTrue(FavoritesMerger.resolveMerge(remote, remote, remote) is MergeResult.Unchanged)
    }
}
