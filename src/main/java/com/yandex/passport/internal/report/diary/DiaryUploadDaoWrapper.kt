/*
 * Runs each DiaryStatsDao call inside withContext on the IO dispatcher, so suspend callers can
 * create uploads, read method and parameter stats and timestamps, and delete old rows without
 * blocking their own thread. Every method passes its arguments straight through and returns the
 * DAO's result unchanged.
 */
package com.yandex.passport.internal.report.diary

import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.internal.database.diary.DiaryStatsDao
import com.yandex.passport.internal.database.diary.DiaryUploadEntity
import kotlinx.coroutines.withContext

internal class DiaryUploadDaoWrapper(
    private val wrapped: DiaryStatsDao,
    private val dispatchers: CoroutineDispatchers
) {
    /**
     * Exposes the wrapped DAO for direct calls that do not switch dispatchers.
     */
    val dao get() = wrapped

    /**
     * Returns the entity that createUpload gives back, not the argument.
     */
    suspend fun insertAndGet(upload: DiaryUploadEntity): DiaryUploadEntity {
        return withContext(dispatchers.io) { dao.createUpload(upload) }
    }

    suspend fun getMethodStats(
        from: Long,
        to: Long,
        upload: DiaryUploadEntity
    ): List<DiaryMethodStats> {
        return withContext(dispatchers.io) { dao.collectMethodStats(from, to, upload) }
    }

    suspend fun getParameterStats(
        from: Long,
        to: Long,
        upload: DiaryUploadEntity
    ): List<DiaryParameterStats> {
        return withContext(dispatchers.io) { dao.collectParameterStats(from, to, upload) }
    }

    /**
     * Null from the DAO is returned as is.
     */
    suspend fun getFirstIssueTimestamp(): Long? {
        return withContext(dispatchers.io) { dao.getMinIssuedAt() }
    }

    suspend fun getLastUploadTimestamp(): Long? {
        return withContext(dispatchers.io) { dao.getMaxUploadedAt() }
    }

    /**
     * Passes the timestamp unchanged to deleteOlderThan.
     */
    suspend fun deleteUploaded(timestamp: Long) {
        withContext(dispatchers.io) { dao.deleteOlderThan(timestamp) }
    }
}
