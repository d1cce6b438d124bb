/*
 * Room row in diary_method recording a named method call, whether it is a UI method, and its issue
 * time; uploadId stays null until DiaryStatsDao tags it.
 */
package com.yandex.passport.internal.database.diary

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "diary_method")
internal data class DiaryMethodEntity(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    val id: Long = 0,
    @ColumnInfo(name = "name")
    val name: String,
    @ColumnInfo(name = "isUiMethod")
    val isUiMethod: Boolean,
    @ColumnInfo(name = "issuedAt")
    val issuedAt: Long,
    @ColumnInfo(name = "uploadId")
    val uploadId: Long? = null
)
