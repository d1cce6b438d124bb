/*
 * Three-way merge of favorite snapshots: resolveMerge compares a base snapshot with the local and
 * remote copies and reports either that nothing changed or which side needs changes. Shortcut
 * branches handle revision-0 snapshots and an unchanged remote. Otherwise, local changes since
 * base are replayed onto remote through applyDiff, and the merged result is diffed against each
 * side to pick the outcome.
 */
package app.favorites

import app.datasync.DatabaseSnapshot
import app.datasync.StateDiff

object FavoritesMerger {

    sealed class MergeResult {
        object Unchanged : MergeResult()
        class Pull(val remoteDiff: FavoritesDiff) : MergeResult()
        class Push(
            val localDiff: FavoritesDiff,
            val revision: Long,
            val timestamp: Long
        ) : MergeResult() {
            constructor(remote: DatabaseSnapshot, diff: FavoritesDiff) : this(
                localDiff = diff,
                revision = remote.revision,
                timestamp = remote.timestamp
            )
        }

        class Conflict(
            val localDiff: FavoritesDiff,
            val remoteDiff: FavoritesDiff
        ) : MergeResult()
    }

    /**
     * Returns a copy of favorites with diff applied, keeping the revision and timestamp of
     * favorites. A shop and a whole-retailer favorite for the same retailer are not both added;
     * the newer timestamp wins. Example: favorites at timestamp 100 hold retailer r1, and the diff
     * adds shop s1 of r1. At timestamp 200 the diff drops r1 and adds s1; at 50 it skips s1.
     */
    private fun applyDiff(favorites: DatabaseSnapshot, diff: FavoritesDiff, timestamp: Long): DatabaseSnapshot {
        val shops = hashMapOf<String, String>().apply { putAll(favorites.shops) }
        val retailers = hashSetOf<String>().apply { addAll(favorites.retailers) }

        // The clash checks read the unmodified favorites, not the working copies.
        diff.addedShops.forEach { (id, retailer) ->
            if (retailer in favorites.retailers) {
                if (timestamp > favorites.timestamp) {
                    retailers.remove(retailer)
                } else {
                    return@forEach
                }
            }
            shops[id] = retailer
        }
        diff.removedShops.forEach { (id, _) -> shops.remove(id) }

        diff.addedRetailers.forEach { retailer ->
            if (retailer in favorites.shops.values) {
                if (timestamp > favorites.timestamp) {
                    shops.values.removeAll { it == retailer }
                } else {
                    return@forEach
                }
            }
            retailers.add(retailer)
        }
        diff.removedRetailers.forEach { retailer -> retailers.remove(retailer) }

        return DatabaseSnapshot(revision = favorites.revision, timestamp = favorites.timestamp, retailers = retailers, shops = shops)
    }

    fun resolveMerge(
        base: DatabaseSnapshot,
        local: DatabaseSnapshot,
        remote: DatabaseSnapshot
    ): MergeResult {
        // When remote and base are both at revision 0 and local has data, all of local is reported
        // as additions.
        if (remote.revision == 0L && base.revision == 0L && !local.isEmpty()) {
            return MergeResult.Pull(FavoritesDiffImpl(local))
        }
        // When local is at revision 0 but base is not, all of remote is returned as additions,
        // with the revision and timestamp of remote.
        if (local.revision == 0L && base.revision != 0L && !remote.isEmpty()) {
            return MergeResult.Push(remote, FavoritesDiffImpl(remote))
        }

        val localDiff = StateDiff(base, local)
        if (remote.revision == base.revision) {
            // Remote hasn't been changed since local last update
            if (local.timestamp > remote.timestamp) {
                // Only local needs to be pushed
                return if (localDiff.isEmpty) MergeResult.Unchanged else MergeResult.Pull(localDiff)
            }
            if (remote.timestamp == local.timestamp && localDiff.isEmpty) {
                // Last sync was correct
                return MergeResult.Unchanged
            }
            // Possible time drift, maybe remote and local are the same
        }

        // When remote has moved past base with no local edits, only the remote changes since base
        // are returned.
        if (remote.revision > base.revision && localDiff.isEmpty) {
            // No local changes => remote observer will pull changes
            return MergeResult.Push(remote, StateDiff(base, remote))
        }
        // Local edits are replayed on remote, and local.timestamp decides any shop-versus-retailer
        // clashes.
        val merged = applyDiff(remote, localDiff, local.timestamp)
        val localChanges = StateDiff(local, merged)
        val remoteChanges = StateDiff(remote, merged)

        // The outcome depends on which side differs from merged: neither, only remote, only local,
        // or both.
        return when {
            localChanges.isEmpty && remoteChanges.isEmpty -> MergeResult.Unchanged
            localChanges.isEmpty -> MergeResult.Pull(remoteChanges)
            remoteChanges.isEmpty -> MergeResult.Push(remote, localChanges)
            else -> MergeResult.Conflict(localChanges, remoteChanges)
        }
    }

}
