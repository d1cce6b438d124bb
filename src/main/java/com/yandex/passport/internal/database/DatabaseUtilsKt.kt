/*
 * Shared helpers for the DAOs. The cursor getters find a column by name and throw
 * IllegalArgumentException when that column is absent. The insert and replace wrappers turn an
 * SQLException into a logged -1, and the converters map AccountRow and Uid to ContentValues and
 * selection arguments.
 */
package com.yandex.passport.internal.database

import android.content.ContentValues
import android.database.Cursor
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import com.yandex.passport.internal.AccountRow
import com.yandex.passport.internal.entities.Uid
import app.log.LogLevel2
import app.log.Logger2

/**
 * Any positive stored integer reads as true; 0 and negative values read as false.
 */
internal fun Cursor.getBoolean(column: String): Boolean {
    return getInt(getColumnIndexOrThrow(column)) > 0
}

internal fun Cursor.getInt(column: String): Int {
    return getInt(getColumnIndexOrThrow(column))
}

internal fun Cursor.getLong(column: String): Long {
    return getLong(getColumnIndexOrThrow(column))
}

internal fun Cursor.getString(column: String): String? {
    return getString(getColumnIndexOrThrow(column))
}

/**
 * Throws IllegalStateException naming the column when the value is SQL NULL, where getString
 * returns null.
 */
internal fun Cursor.getRequiredString(column: String): String {
    return checkNotNull(getString(getColumnIndexOrThrow(column))) { "Required column $column" }
}

/**
 * Returns the new row id, or -1 when insertOrThrow throws, the same failure value that
 * SQLiteDatabase.insert uses; mergeAccountRows checks for -1.
 */
internal fun SQLiteDatabase.insertLogged(
    tableName: String,
    nullColumnHack: String? = null,
    values: ContentValues
): Long {
    return try {
        insertOrThrow(tableName, nullColumnHack, values)
    } catch (e: SQLException) {
        if (Logger2.isEnabled()) {
            Logger2.log(LogLevel2.ERROR, null, "Error inserting", e)
        }
        -1
    }
}
internal fun SQLiteDatabase.replaceLogged(
    tableName: String,
    nullColumnHack: String? = null,
    values: ContentValues
): Long {
    return try {
        replaceOrThrow(tableName, nullColumnHack, values)
    } catch (e: SQLException) {
        if (Logger2.isEnabled()) {
            Logger2.log(LogLevel2.ERROR, null, "Error replacing", e)
        }
        -1
    }
}

/**
 * Keys match the column names that AccountsDao reads back, so a row written here and read there
 * keeps all nine fields.
 */
internal fun AccountRow.toContentValues() = ContentValues().apply {
    put("name", name)
    put("master_token_value", masterTokenValue)
    put("uid", uid)
    put("user_info_body", userInfoBody)
    put("user_info_meta", userInfoMeta)
    put("stash_body", stashBody)
    put("legacy_account_type", legacyAccountType)
    put("legacy_affinity", legacyAffinity)
    put("legacy_extra_data_body", legacyExtraDataBody)
}

/**
 * Selection arguments for a single placeholder; a uid is passed in its serialized form.
 */
internal fun AccountRow.toNameArgs() = arrayOf(name)
internal fun Uid.toUidArgs() = arrayOf(serialize())
