/*
 * Stores string values by string key in SQLite, each with an optional expiry time. Every key has a
 * row in the expiry table and one in the value table, which references it with ON DELETE CASCADE.
 * Deleting the expiry row, by remove or deleteExpired, therefore also drops the value once
 * onConfigure has enabled foreign keys. Expiry is enforced only by deleteExpired; get, contains,
 * getAll and findByPattern still return entries whose time has passed.
 */
package app.util

import android.content.ContentValues
import android.content.Context
import android.content.ContextWrapper
import android.database.DatabaseErrorHandler
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import app.cashback2.CashbackPrefsMigrator
import java.io.File

class PersistentCache(private val context: Context, dbFilePath: String) :
    SQLiteOpenHelper(DatabaseContext(context), dbFilePath, null, 1) {

    /**
     * The expiry table holds key and expiry millis, and the value table holds key and value text;
     * both name their key column the same.
     */
    private val expiryTable = "k"
    private val valueTable = "v"
    private val keyColumn = "k"
    private val expiryColumn = "t"
    private val valueColumn = "v"
    /**
     * put returns false without writing when a value's length reaches this count of chars.
     */
    private val maxValueLength = 2_097_151

    /**
     * SQLiteOpenHelper opens and deletes its database through its context. Routing these calls
     * through getDatabasePath lets dbFilePath be a full file path rather than a name inside the
     * app's databases directory.
     */
    private class DatabaseContext(ctx: Context) : ContextWrapper(ctx) {
        override fun openOrCreateDatabase(
            name: String?,
            mode: Int,
            factory: SQLiteDatabase.CursorFactory?
        ): SQLiteDatabase =
            openOrCreateDatabase(name, mode, factory, null)

        override fun openOrCreateDatabase(
            name: String?,
            mode: Int,
            factory: SQLiteDatabase.CursorFactory?,
            errorHandler: DatabaseErrorHandler?,
        ): SQLiteDatabase =
            SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name ?: "").absolutePath, factory, errorHandler)

        /**
         * Used by wipe; SQLiteDatabase.deleteDatabase also removes the journal and related files.
         */
        override fun deleteDatabase(name: String?): Boolean =
            SQLiteDatabase.deleteDatabase(getDatabasePath(name ?: ""))

        override fun getDatabasePath(dbFilePath: String) = File(dbFilePath)
    }

    override fun onCreate(database: SQLiteDatabase?) {
        CrashLogger.catching<Unit> {
            // ON CONFLICT REPLACE makes inserting an existing key replace its expiry row instead
            // of failing.
            database?.execSQL("CREATE TABLE $expiryTable($keyColumn TEXT NOT NULL PRIMARY KEY ON CONFLICT REPLACE, $expiryColumn INTEGER NOT NULL);")
            database?.execSQL("CREATE INDEX ${expiryTable}_${expiryColumn}_idx ON $expiryTable($expiryColumn);")
            database?.execSQL("CREATE TABLE $valueTable($keyColumn TEXT NOT NULL PRIMARY KEY REFERENCES $expiryTable ON DELETE CASCADE, $valueColumn TEXT NOT NULL);")
        }
    }

    override fun onOpen(database: SQLiteDatabase?) {
        // Runs on every open, not only on creation, and passes this helper to the migrator.
        CashbackPrefsMigrator.instance.migrate(context, this)
    }

    override fun onUpgrade(database: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
    }

    override fun onConfigure(database: SQLiteDatabase?) {
        super.onConfigure(database)
        // SQLite leaves foreign keys off by default; without this, the cascade from the expiry
        // table would not remove value rows.
        database?.setForeignKeyConstraintsEnabled(true)
    }

    companion object LikeEscaper {

        /**
         * Turns a glob pattern ('*' and '?', '\' escapes them) into a LIKE pattern escaped with '\'.
         */
        fun escapeLike(pattern: String): String {
            // Trace: the glob a_*\* becomes a\_%*. The underscore is escaped, the bare star
            // becomes %, and the escaped star stays literal.
            val builder = StringBuilder()
            // Set after a lone backslash; it decides whether the next '*', '?' or backslash is
            // literal.
            var hasPendingBackslash = false
            for (c in pattern) {
                when (c) {
                    '_', '%' -> {
                        if (hasPendingBackslash) {
                            // A backslash before _ or % is kept as an escaped literal backslash,
                            // followed by the escaped character.
                            builder.append('\\').append('\\')
                            hasPendingBackslash = false
                        }
                        builder.append('\\').append(c)
                    }
                    '*' -> {
                        if (hasPendingBackslash) {
                            builder.append(c)
                            hasPendingBackslash = false
                        } else
                            builder.append('%')
                    }
                    '?' -> {
                        if (hasPendingBackslash) {
                            builder.append(c)
                            hasPendingBackslash = false
                        } else
                            builder.append('_')
                    }
                    '\\' -> {
                        if (hasPendingBackslash) {
                            builder.append('\\').append('\\')
                            hasPendingBackslash = false
                        } else
                            hasPendingBackslash = true
                    }
                    else -> {
                        builder.append(c)
                    }
                }
            }
            // A trailing backslash is emitted as a single backslash.
            if (hasPendingBackslash) {
                builder.append('\\')
            }
            return builder.toString()
        }
    }

    fun putAll(entries: List<Pair<String, String>>) {
        CrashLogger.catching<Unit> {
            val db = writableDatabase
            // All entries go in one transaction. If any insert throws, setTransactionSuccessful is
            // skipped and endTransaction rolls back every entry.
            db?.beginTransaction()
            try {
                entries.forEach {
                    val (key, value) = it
                    db?.insertOrThrow(expiryTable, null,
                        ContentValues().apply {
                            put(keyColumn, key)
                            // Long.MAX_VALUE marks an entry that never expires; getAll reports it
                            // as null.
                            put(expiryColumn, Long.MAX_VALUE)
                        }
                    )
                    db?.insertOrThrow(valueTable, null,
                        ContentValues().apply {
                            put(keyColumn, key)
                            put(valueColumn, value)
                        }
                    )
                }
                db?.setTransactionSuccessful()
            } finally {
                db?.endTransaction()
            }
        }
    }

    fun deleteExpired() {
        CrashLogger.catching<Unit> {
            // The cascade removes matching value rows; never-expiring entries stay because their
            // expiry is Long.MAX_VALUE.
            writableDatabase?.execSQL("DELETE FROM $expiryTable WHERE $expiryColumn < ${System.currentTimeMillis()}")
        }
    }

    /**
     * Checks only the expiry table and ignores the expiry time; comparing with true turns a null
     * result into false.
     */
    fun contains(k: String) = CrashLogger.catching<Boolean> {
        val db = writableDatabase
        db?.rawQuery("SELECT 1 FROM $expiryTable WHERE $keyColumn = ?", arrayOf(k))?.use {
            it.moveToFirst()
            it.count > 0
        } ?: false
    } == true

    fun remove(k: String) {
        CrashLogger.catching<Unit> {
            writableDatabase?.execSQL("DELETE FROM $expiryTable WHERE $keyColumn = ?", arrayOf(k))
        }
    }

    fun wipe() {
        CrashLogger.catching<Unit> {
            // Closed first so the file is not held open while it is deleted; the next
            // writableDatabase access recreates it and runs onCreate.
            close()
            DatabaseContext(context).deleteDatabase(databaseName)
        }
    }

    /**
     * Returns null for a missing key; an expired value is still returned until deleteExpired runs.
     */
    fun get(k: String) = CrashLogger.catching<String?> {
        val db = writableDatabase
        db?.rawQuery(
            "SELECT $valueColumn FROM $valueTable WHERE $keyColumn = ?",
            arrayOf(k)
        )?.use {
            it.moveToFirst()
            if (it.count > 0) it.getString(0)
            else null
        }
    }

    fun getAll(): List<Triple<String, String, Long?>> {
        val db = writableDatabase ?: return emptyList()
        // Rows come sorted by key and include only keys present in both tables.
        return mutableListOf<Triple<String, String, Long?>>().also { result ->
            val sql = "SELECT $expiryTable.$keyColumn, $valueTable.$valueColumn, $expiryTable.$expiryColumn FROM $expiryTable INNER JOIN $valueTable ON $expiryTable.$keyColumn = $valueTable.$keyColumn ORDER BY $expiryTable.$keyColumn"
            CrashLogger.catching<Unit> {
                db.rawQuery(sql, emptyArray())?.use {
                    while (it.moveToNext()) {
                        // An expiry of Long.MAX_VALUE maps to null; any other value is epoch
                        // millis.
                        result += Triple(
                            it.getString(0),
                            it.getString(1),
                            it.getLong(2).let { expires ->
                                if (expires == Long.MAX_VALUE) null
                                else expires
                            }
                        )
                    }
                }
            }
        }
    }

    /**
     * pattern is bound as it is and must already be in LIKE syntax with backslash escapes, as
     * escapeLike produces; SQLite's LIKE ignores ASCII case by default.
     */
    fun findByPattern(pattern: String): List<Pair<String, String>> {
        val db = writableDatabase ?: return emptyList()
        return mutableListOf<Pair<String, String>>().also { result ->
            val sql = "SELECT $keyColumn, $valueColumn FROM $valueTable WHERE $keyColumn LIKE ? ESCAPE '\\'"
            CrashLogger.catching<Unit> {
                db.rawQuery(sql, arrayOf(pattern))?.use {
                    while (it.moveToNext()) {
                        result += Pair(
                            it.getString(0),
                            it.getString(1)
                        )
                    }
                }
            }
        }
    }

    /**
     * Returns true once the block completes. A thrown insert skips setTransactionSuccessful, so
     * endTransaction rolls the transaction back.
     */
    fun put(k: String, v: String, ttlMillis: Long?) =
        if (v.length < maxValueLength) CrashLogger.catching<Boolean> {
            writableDatabase?.run {
                beginTransaction()
                try {
                    // For example, a ttl of 60000 at time 1000 stores 61000.
                    val expires =
                        if (ttlMillis == null) Long.MAX_VALUE
                        else System.currentTimeMillis() + ttlMillis
                    insertOrThrow(
                        expiryTable, null,
                        ContentValues().apply {
                            put(keyColumn, k)
                            put(expiryColumn, expires)
                        }
                    )
                    // Replacing an existing key depends on the expiry-row replacement also
                    // clearing the old value row, because this insert throws on a duplicate key.
                    insertOrThrow(
                        valueTable, null,
                        ContentValues().apply {
                            put(keyColumn, k)
                            put(valueColumn, v)
                        }
                    )
                    setTransactionSuccessful()
                } finally {
                    endTransaction()
                }
            }
            // Also reached when writableDatabase is null and nothing was written.
            true
        } == true
        else false
}
