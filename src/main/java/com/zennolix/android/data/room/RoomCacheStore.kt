/*
 * Implements PoolRepository on a Room database. getEntries reads every metrics row whose session
 * differs from the given one and removes those rows in the same step, while saveEntry and
 * deleteEntry write or drop single rows through the DAO.
 */
package com.zennolix.android.data.room

import androidx.room.RoomDatabase
import app.dao.WebAppPoolMetricsDao
import app.db2.SessionConfig
import app.pool.PoolManager.PoolRepository
import app.pool.PoolManager.PoolRepository.PoolRecord

class RoomCacheStore(
    private val database: RoomDatabase,
    private val cacheDao: WebAppPoolMetricsDao
) : PoolRepository {
    override fun getEntries(notInSession: Int): List<PoolRecord> {
        val db = this.database.openHelper.writableDatabase
        // The read and the delete share one transaction, so the returned list matches what was
        // removed; if either DAO call throws, finally ends it without setTransactionSuccessful and
        // both roll back.
        if (db.isWriteAheadLoggingEnabled) {
            db.beginTransactionNonExclusive()
        } else {
            db.beginTransaction()
        }
        return try {
            val list = cacheDao.getOtherSessions(notInSession).orEmpty().filterNotNull()
            cacheDao.deleteOtherSessions(notInSession)
            db.setTransactionSuccessful()
            list
        } finally {
            db.endTransaction()
        }
    }

    override fun saveEntry(session: Int, entity: PoolRecord) {
        cacheDao.insertMetrics(SessionConfig(session, entity.configName, entity.isUsed, entity.overCount))
    }

    override fun deleteEntry(session: Int, configName: String) {
        cacheDao.deleteBySessionAndConfig(session, configName)
    }
}
