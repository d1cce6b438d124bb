/*
 * Wraps another SupportSQLiteOpenHelper and forwards every call to it. When opening a writable or
 * readable database throws, the wrapper deletes the database file, reports the error through
 * onCorruption and rethrows the original exception. The deletion runs only on the first failure
 * for this instance, while the callback and rethrow run on every failure.
 */
package com.zennolix.android.data.room

import android.database.sqlite.SQLiteDatabase
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean

/**
 * [SupportSQLiteOpenHelper] which deletes database file and calls to [onCorruption] when
 * [SupportSQLiteOpenHelper.getWritableDatabase] / [SupportSQLiteOpenHelper.getReadableDatabase] throws
 */
internal class CorruptionHandlingOpenHelper(
  private val databaseFile: File,
  private val onCorruption: (Throwable) -> Unit,
  private val delegate: SupportSQLiteOpenHelper
) : SupportSQLiteOpenHelper {

  /**
   * Flipped once by compareAndSet, so concurrent or repeated failures delete the file only once.
   */
  private val corruptionHandled = AtomicBoolean()

  override fun getDatabaseName() = delegate.databaseName

  @RequiresApi(Build.VERSION_CODES.JELLY_BEAN)
  override fun setWriteAheadLoggingEnabled(enabled: Boolean) {
    delegate.setWriteAheadLoggingEnabled(enabled)
  }

  override fun getWritableDatabase(): SupportSQLiteDatabase {
    return try {
      delegate.writableDatabase
    } catch (me: Throwable) {
      // SQLiteDatabase.deleteDatabase also removes the file's journal, WAL and shared-memory
      // companions.
      if (corruptionHandled.compareAndSet(false, true)) {
        SQLiteDatabase.deleteDatabase(databaseFile)
      }
      onCorruption(me)
      throw me
    }
  }

  override fun getReadableDatabase(): SupportSQLiteDatabase {
    return try {
      delegate.readableDatabase
    } catch (me: Throwable) {
      if (corruptionHandled.compareAndSet(false, true)) {
        SQLiteDatabase.deleteDatabase(databaseFile)
      }
      onCorruption(me)
      throw me
    }
  }

  override fun close() {
    delegate.close()
  }
}
