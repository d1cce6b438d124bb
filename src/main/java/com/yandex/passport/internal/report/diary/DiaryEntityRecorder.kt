/*
 * Persists diary method and parameter entities through the DAO, moving each insert onto the IO
 * dispatcher so callers can suspend from any thread. Both record overloads follow the same steps:
 * log the entity at debug level when logging is enabled, insert it, then log the id the DAO
 * returns.
 */
package com.yandex.passport.internal.report.diary

import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.internal.database.diary.DiaryEntryDao
import com.yandex.passport.internal.database.diary.DiaryMethodEntity
import com.yandex.passport.internal.database.diary.DiaryParameterEntity
import kotlinx.coroutines.withContext
import app.log.LogLevel2
import app.log.Logger2

internal class DiaryEntityRecorder(
    private val coroutineDispatchers: CoroutineDispatchers,
    private val recordDao: DiaryEntryDao
) {
    /**
     * Suspends until the insert completes. The returned id is only logged and is not handed back
     * to the caller.
     */
    suspend fun record(entity: DiaryMethodEntity) {
        withContext(coroutineDispatchers.io) {
            if (Logger2.isEnabled()) {
                Logger2.log(LogLevel2.DEBUG, null, "recording method entity: $entity")
            }
            // This runs inside withContext, so the database write stays off the caller's
            // dispatcher.
            val id = recordDao.insertMethod(entity)
            if (Logger2.isEnabled()) {
                Logger2.log(LogLevel2.DEBUG, message = "method entity recorded with id=$id")
            }
            id
        }
    }

    /**
     * Same flow as the method overload, but the entity goes through insertParameter.
     */
    suspend fun record(entity: DiaryParameterEntity) {
        withContext(coroutineDispatchers.io) {
            if (Logger2.isEnabled()) {
                Logger2.log(LogLevel2.DEBUG, null, "parameter entity recorded: $entity")
            }
            val id = recordDao.insertParameter(entity)
            if (Logger2.isEnabled()) {
                Logger2.log(LogLevel2.DEBUG, message = "parameter entity recorded with id=$id")
            }
            id
        }
    }
}
