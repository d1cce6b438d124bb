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
        // Read before the delete below, because those rows are gone afterwards.
        val set = badgeDao.getRetainedUuids(kind.ordinal).toHashSet()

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
            // The delete, insert and update are committed together or not at all.
            badgeDao.deleteByKind(kind.ordinal)
            badgeDao.insertAll(entities.toList())
            badgeDao.updateKind(kind.ordinal)
            writableDatabase.setTransactionSuccessful()
        } finally {
            writableDatabase.endTransaction()
        }
    }

    fun getBadgeCount(kind: BadgeKind): Int = badgeDao.countByKind(kind.ordinal)

    fun clearBadges(kind: BadgeKind) {
        badgeDao.clearByKind(kind.ordinal)
    }
}
