/*
 * A diary_upload row: its generated id is what diary rows store in uploadId, and DiaryStatsDao
 * reads the latest uploadedAt.
 */
package com.yandex.passport.internal.database.diary

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "diary_upload")
data class DiaryUploadEntity(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "id") val id: Long = 0,
    @ColumnInfo(name = "uploadedAt") val uploadedAt: Long
)
