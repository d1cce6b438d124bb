/*
 * Adapts a framework SQLiteDatabase to the SupportSQLiteDatabase interface, so that code taking
 * that interface, such as the Migration classes, can run on it. Transactions, execSQL, compiled
 * statements, queries and a few status getters are passed to the wrapped database. Every other
 * member throws NotImplementedError when called. Queries pass their arguments through a cursor
 * factory, and compiled statements through wrapper classes that forward each bind call.
 */
package com.zennolix.android.data.migration.room.split

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteCursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteProgram
import android.database.sqlite.SQLiteStatement
import android.database.sqlite.SQLiteTransactionListener
import android.os.CancellationSignal
import android.util.Pair

import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteProgram
import androidx.sqlite.db.SupportSQLiteQuery
import androidx.sqlite.db.SupportSQLiteStatement

import java.util.Locale

/**
 * Holds no state of its own: every forwarded call acts directly on the wrapped database.
 */
class AppDatabaseSQLiteDatabaseDelegate(
    private val delegate: SQLiteDatabase
) : SupportSQLiteDatabase {

    /**
     * Callers keep the framework pattern of beginTransaction, then setTransactionSuccessful, then
     * endTransaction in a finally block; without setTransactionSuccessful, endTransaction rolls
     * back.
     */
    override fun beginTransaction() = delegate.beginTransaction()
    /**
     * Unsupported members compile but throw at call time, so code run through this wrapper may
     * only use the forwarded members.
     */
    override fun beginTransactionNonExclusive(): Unit = throw NotImplementedError()
    override fun beginTransactionWithListener(transactionListener: SQLiteTransactionListener): Unit = throw NotImplementedError()
    override fun beginTransactionWithListenerNonExclusive(transactionListener: SQLiteTransactionListener): Unit = throw NotImplementedError()
    override fun close() = delegate.close()
    /**
     * The returned wrapper owns the framework statement, and closing it closes that statement, as
     * the use block in the favorites migration does.
     */
    override fun compileStatement(sql: String): SupportSQLiteStatement = SQLiteStatementDelegate(delegate.compileStatement(sql))
    override fun delete(table: String, whereClause: String?, whereArgs: Array<out Any?>?): Int = throw NotImplementedError()
    override fun disableWriteAheadLogging(): Unit = throw NotImplementedError()
    override fun enableWriteAheadLogging(): Boolean = throw NotImplementedError()
    override fun endTransaction() = delegate.endTransaction()
    override fun execSQL(sql: String) = delegate.execSQL(sql)
    override fun execSQL(sql: String, bindArgs: Array<out Any?>) = delegate.execSQL(sql, bindArgs)
    override fun getAttachedDbs(): MutableList<Pair<String, String>> = throw NotImplementedError()
    override fun getMaximumSize(): Long = throw NotImplementedError()
    override fun getPageSize(): Long = throw NotImplementedError()
    override fun getPath(): String = delegate.path
    override fun getVersion(): Int = throw NotImplementedError()
    override fun inTransaction(): Boolean = delegate.inTransaction()
    override fun insert(table: String, conflictAlgorithm: Int, values: ContentValues?): Long = throw NotImplementedError()
    override fun isDatabaseIntegrityOk(): Boolean = throw NotImplementedError()
    override fun isDbLockedByCurrentThread(): Boolean = throw NotImplementedError()
    override fun isOpen(): Boolean = delegate.isOpen
    override fun isReadOnly(): Boolean = delegate.isReadOnly
    override fun isWriteAheadLoggingEnabled(): Boolean = throw NotImplementedError()
    override fun needUpgrade(newVersion: Int): Boolean = throw NotImplementedError()
    /**
     * Both string overloads wrap the SQL in SimpleSQLiteQuery, so all queries bind through the
     * factory below.
     */
    override fun query(query: String): Cursor = query(SimpleSQLiteQuery(query))
    override fun query(query: String, bindArgs: Array<out Any?>): Cursor = query(SimpleSQLiteQuery(query, bindArgs))
    /**
     * rawQueryWithFactory compiles the SQL and hands the compiled query to the factory, where
     * bindTo writes the query's arguments before the cursor is built. An empty selection array is
     * passed, so the framework binds nothing itself and the query's own arguments are the only
     * ones bound.
     */
    override fun query(query: SupportSQLiteQuery?): Cursor {
        val factory = SQLiteDatabase.CursorFactory { _, driver, editTable, sqliteQuery ->
            query?.bindTo(SQLiteProgramDelegate(sqliteQuery))
            SQLiteCursor(driver, editTable, sqliteQuery)
        }
        return delegate.rawQueryWithFactory(factory, query?.sql, emptyArray<String>(), null)
    }
    /**
     * Cancellable queries are not supported; only the overload without a signal works.
     */
    override fun query(query: SupportSQLiteQuery, cancellationSignal: CancellationSignal?): Cursor = throw NotImplementedError()
    override fun setForeignKeyConstraintsEnabled(enabled: Boolean): Unit = throw NotImplementedError()
    override fun setLocale(locale: Locale?): Unit = throw NotImplementedError()
    override fun setMaxSqlCacheSize(cacheSize: Int): Unit = throw NotImplementedError()
    override fun setMaximumSize(numBytes: Long): Long = throw NotImplementedError()
    override fun setPageSize(numBytes: Long): Unit = throw NotImplementedError()
    override fun setTransactionSuccessful() = delegate.setTransactionSuccessful()
    override fun setVersion(version: Int): Unit = throw NotImplementedError()
    override fun update(table: String, conflictAlgorithm: Int, values: ContentValues?, whereClause: String?, whereArgs: Array<out Any?>?): Int = throw NotImplementedError()
    override fun yieldIfContendedSafely(): Boolean = throw NotImplementedError()
    override fun yieldIfContendedSafely(sleepAfterYieldDelay: Long): Boolean = throw NotImplementedError()

    /**
     * Binding comes from the inherited program wrapper; this class adds only the execute calls of
     * the framework statement.
     */
    private class SQLiteStatementDelegate(
        private val statement: SQLiteStatement
    ) : SQLiteProgramDelegate(statement), SupportSQLiteStatement {
        override fun execute() = statement.execute()
        override fun executeInsert(): Long = statement.executeInsert()
        override fun executeUpdateDelete(): Int = statement.executeUpdateDelete()
        override fun simpleQueryForLong(): Long = statement.simpleQueryForLong()
        override fun simpleQueryForString(): String = statement.simpleQueryForString()
    }

    /**
     * Open so that the statement wrapper can reuse the bind forwarding. Indexes are 1-based, as in
     * SQLite, and match the order of the ? placeholders.
     */
    private open class SQLiteProgramDelegate(
        private val delegate: SQLiteProgram
    ) : SupportSQLiteProgram {
        override fun bindBlob(index: Int, value: ByteArray) = delegate.bindBlob(index, value)
        override fun bindDouble(index: Int, value: Double) = delegate.bindDouble(index, value)
        override fun bindLong(index: Int, value: Long) = delegate.bindLong(index, value)
        override fun bindNull(index: Int) = delegate.bindNull(index)
        override fun bindString(index: Int, value: String) = delegate.bindString(index, value)
        override fun clearBindings() = delegate.clearBindings()
        override fun close() = delegate.close()
    }
}
