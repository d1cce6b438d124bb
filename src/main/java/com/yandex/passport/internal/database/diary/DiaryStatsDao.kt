/*
 * Counts untagged diary rows within a time window, tags the counted rows with an upload id, and
 * later purges tagged rows. A caller first calls createUpload to get an upload with its generated
 * id. It then passes that upload to collectMethodStats and collectParameterStats with the same
 * inclusive start and end, and eventually calls deleteOlderThan. Every count and tag query filters
 * on uploadId being null, and shown code never clears a tag. So once collected, a row is never
 * counted again.
 */
package com.yandex.passport.internal.database.diary

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.RoomDatabase
import androidx.room.Transaction
import com.yandex.passport.internal.report.diary.DiaryMethodStats
import com.yandex.passport.internal.report.diary.DiaryParameterStats
import app.log.LogLevel2
import app.log.Logger2

@Dao
internal abstract class DiaryStatsDao(private val database: RoomDatabase) {
    @Insert
    protected abstract fun insertUpload(uploadEntity: DiaryUploadEntity): Long
    /**
     * Both bounds are inclusive, and only untagged rows change, so rerunning a window leaves rows
     * already tied to an earlier upload untouched.
     */
    @Query("UPDATE diary_method set uploadId = :uploadId WHERE uploadId is null AND issuedAt >= :startTs AND issuedAt <= :endTs")
    protected abstract fun assignMethodsToUpload(startTs: Long, endTs: Long, uploadId: Long)

    @Query("UPDATE diary_parameter set uploadId = :uploadId WHERE uploadId is null AND issuedAt >= :startTs AND issuedAt <= :endTs")
    protected abstract fun assignParametersToUpload(startTs: Long, endTs: Long, uploadId: Long)

    /**
     * For example, three untagged rows named a and one named b inside the window give two entries,
     * a with count 3 and b with count 1.
     */
    @Query("SELECT name, COUNT(name) as count FROM diary_method WHERE uploadId is null AND issuedAt >= :startTs AND issuedAt <= :endTs GROUP BY name")
    protected abstract fun queryMethodStats(startTs: Long, endTs: Long): List<DiaryMethodStats>

    /**
     * One row for each name, methodName and value.
     */
    @Query("SELECT name, methodName, value, COUNT(*) as count FROM diary_parameter WHERE uploadId is null AND issuedAt >= :startTs AND issuedAt <= :endTs GROUP BY name, methodName, value")
    protected abstract fun queryParameterStats(startTs: Long, endTs: Long): List<DiaryParameterStats>

    //Delete uploaded stats issued at or before [olderThan]
    @Query("DELETE FROM diary_method WHERE uploadId is not null AND issuedAt <= :olderThan")
    protected abstract fun deleteUploadedMethodsBefore(olderThan: Long)

    //Delete uploaded stats issued at or before [olderThan]
    @Query("DELETE FROM diary_parameter WHERE uploadId is not null AND issuedAt <= :olderThan")
    protected abstract fun deleteUploadedParametersBefore(olderThan: Long)

    /**
     * Both aggregates return null on an empty table, hence the nullable Long.
     */
    @Query("SELECT min(issuedAt) FROM diary_method")
    abstract fun getMinIssuedAt(): Long?

    @Query("SELECT max(uploadedAt) FROM diary_upload")
    abstract fun getMaxUploadedAt(): Long?

    internal fun collectMethodStats(
        start: Long,
        end: Long,
        upload: DiaryUploadEntity
    ): List<DiaryMethodStats> {
        // Counts must be read before rows are tagged, because tagged rows fail the uploadId is
        // null filter. Both bounds are in the unit of issuedAt, milliseconds.
        val methodStats = queryMethodStats(start, end)
        if (Logger2.isEnabled()) {
            Logger2.log(LogLevel2.DEBUG, null, "Got method stats: $methodStats")
        }
        assignMethodsToUpload(start, end, upload.id)
        return methodStats
    }

    internal fun collectParameterStats(
        start: Long,
        end: Long,
        upload: DiaryUploadEntity
    ): List<DiaryParameterStats> {
        // Same read-then-tag order as collectMethodStats; for example, two rows x, m, 1 and one
        // row x, m, 2 give counts 2 and 1.
        val parameterStats = queryParameterStats(start, end)
        if (Logger2.isEnabled()) {
            Logger2.log(LogLevel2.DEBUG, null, "Got parameter stats: $parameterStats")
        }
        assignParametersToUpload(start, end, upload.id)
        return parameterStats
    }

    //Delete uploaded stats older than [olderThan]
    @Transaction
    internal open fun deleteOlderThan(olderThan: Long) {
        // Both deletes run in the one Room transaction, so methods and parameters are purged
        // together; rows issued exactly at olderThan are deleted too, and untagged rows are kept
        // whatever their age.
        deleteUploadedMethodsBefore(olderThan)
        deleteUploadedParametersBefore(olderThan)
    }

    @Query("SELECT * from diary_upload WHERE id = :id")
    protected abstract fun getUploadById(id: Long): DiaryUploadEntity

    /**
     * The entity is read back by its generated id so the caller gets the real id instead of the
     * default 0, which the collect methods write into uploadId.
     */
    internal fun createUpload(entity: DiaryUploadEntity): DiaryUploadEntity {
        val uploadId = insertUpload(entity)
        return getUploadById(uploadId)
    }
}
