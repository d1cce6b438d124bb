/*
 * Holds a pair of functions that supply readable and writable SQLite databases.
 */
package com.yandex.passport.internal.database

import android.database.sqlite.SQLiteDatabase

class DatabaseHolder(
    private val readableDatabase: () -> SQLiteDatabase,
    private val writableDatabase: () -> SQLiteDatabase
)
