package app.data

import app.db2.BadgeDb as BadgeEntity
import com.zennolix.android.data.room.MiscDatabase

class BadgeRepository(
    private val db: MiscDatabase
) {

    /**
     * Stored by ordinal, so reordering these constants changes which kind existing rows belong to.
     */
    enum class BadgeKind {
        Cashback, Coupons
    }

    private val badgeDao = db.badgeDao()

    fun replaceBadges(kind: BadgeKind, uuids: Iterable<String>) {
        // Read before the rows are replaced below, because their flags are reset afterwards.
        val set = badgeDao.getViewedUuids(kind.ordinal).toHashSet()

        // entries already known keep their flag in the new rows
        val entities = uuids.asSequence()
            .map { BadgeEntity(it, kind.ordinal, false, set.contains(it)) }

        val writableDatabase = db.openHelper.writableDatabase
        // Under write-ahead logging, a non-exclusive transaction lets readers continue while this
        // one writes.
        if (writableDatabase.isWriteAheadLoggingEnabled) {
            writableDatabase.beginTransactionNonExclusive()
        } else {
            writableDatabase.beginTransaction()
        }
        try {
            // Marking stale, inserting and deleting what stays stale are committed together or
            // not at all.
            badgeDao.markStale(kind.ordinal)
            badgeDao.insertAll(entities.toList())
            badgeDao.deleteStale(kind.ordinal)
            writableDatabase.setTransactionSuccessful()
        } finally {
            writableDatabase.endTransaction()
        }
    }

    fun getBadgeCount(kind: BadgeKind): Int = badgeDao.countUnviewed(kind.ordinal)

    fun clearBadges(kind: BadgeKind) {
        badgeDao.markViewed(kind.ordinal)
    }
}
