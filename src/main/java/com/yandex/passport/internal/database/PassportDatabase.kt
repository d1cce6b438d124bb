/*
 * Room database at schema version 1 holding the diary method, parameter and upload entities and
 * exposing DiaryEntryDao and DiaryStatsDao; Room generates the code behind the abstract getters.
 */
package com.yandex.passport.internal.database

import androidx.room.Database
import androidx.room.RoomDatabase
import com.yandex.passport.internal.database.diary.DiaryEntryDao
import com.yandex.passport.internal.database.diary.DiaryMethodEntity
import com.yandex.passport.internal.database.diary.DiaryParameterEntity
import com.yandex.passport.internal.database.diary.DiaryStatsDao
import com.yandex.passport.internal.database.diary.DiaryUploadEntity

@Database(entities = [DiaryMethodEntity::class, DiaryParameterEntity::class, DiaryUploadEntity::class], version = 1)
internal abstract class PassportDatabase : RoomDatabase() {
    abstract fun getDiaryMethodDao(): DiaryEntryDao
    abstract fun getDiaryUploadDao(): DiaryStatsDao
}
