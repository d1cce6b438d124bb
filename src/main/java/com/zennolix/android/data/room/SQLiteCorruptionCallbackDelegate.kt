/*
 * Wraps an open-helper callback so that failures during configure, upgrade or open are treated as
 * corruption: the exception is kept, onCorruption runs, and the exception is rethrown to the
 * caller. onCreate and onDowngrade pass straight through without this handling. onCorruption also
 * fires when SQLite itself detects corruption; in that case no exception is stored and the
 * listener receives null.
 */
package com.zennolix.android.data.room

import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

class SQLiteCorruptionCallbackDelegate(
    private val onDatabaseCorruption: (Throwable?) -> Unit,
    private val delegate: SupportSQLiteOpenHelper.Callback
) : SupportSQLiteOpenHelper.Callback(delegate.version) {

    private var error: Throwable? = null
    private inline fun tryOrInvokeOnCorruption(
        database: SupportSQLiteDatabase,
        block: () -> Unit
    ) {
        try {
            block()
        } catch (e: Throwable) {
            error = e
            onCorruption(database)
            throw e
        }
    }

    override fun onConfigure(db: SupportSQLiteDatabase) {
        tryOrInvokeOnCorruption(db) { delegate.onConfigure(db) }
    }

    override fun onCreate(db: SupportSQLiteDatabase) {
        delegate.onCreate(db)
    }

    override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {
        tryOrInvokeOnCorruption(db) { delegate.onUpgrade(db, oldVersion, newVersion) }
    }

    override fun onDowngrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {
        delegate.onDowngrade(db, oldVersion, newVersion)
    }

    override fun onOpen(db: SupportSQLiteDatabase) {
        tryOrInvokeOnCorruption(db) { delegate.onOpen(db) }
    }

    override fun onCorruption(db: SupportSQLiteDatabase) {
        delegate.onCorruption(db)
        // The stored error is read and cleared before notifying, so a later corruption reported by
        // SQLite is not paired with this old exception.
        val error = error
        this.error = null
        onDatabaseCorruption(error)
    }
}
