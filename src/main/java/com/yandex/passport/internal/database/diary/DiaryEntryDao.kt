/*
 * Room DAO that inserts single diary method and parameter rows, each insert returning the newly
 * generated row id.
 */
package com.yandex.passport.internal.database.diary

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.RoomDatabase

@Dao
internal abstract class DiaryEntryDao(private val database: RoomDatabase) {
    @Insert
    abstract fun insertMethod(methodEntity: DiaryMethodEntity): Long
    @Insert
    abstract fun insertParameter(parameterEntity: DiaryParameterEntity): Long
}
