/*
 * Room row in diary_parameter holding a name and value logged under a method, tied to that method
 * by its name string rather than an id; uploadId starts null.
 */
package com.yandex.passport.internal.database.diary

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "diary_parameter")
data class DiaryParameterEntity(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    val id: Long = 0,
    @ColumnInfo(name = "name")
    val name: String,
    @ColumnInfo(name = "methodName")
    val methodName: String,
    @ColumnInfo(name = "value")
    val value: String,
    @ColumnInfo(name = "issuedAt")
    val issuedAt: Long,
    @ColumnInfo(name = "uploadId")
    val uploadId: Long? = null
)
