/*
 * Installs an open-helper factory that builds the framework helper around a
 * SQLiteCorruptionCallbackDelegate, so Room's callback runs inside corruption detection. The
 * factory returns that helper wrapped in CorruptionHandlingOpenHelper, together with the database
 * file and the listener.
 */
package com.zennolix.android.data.room

import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean

fun <T : RoomDatabase> RoomDatabase.Builder<T>.setDatabaseCorruptionHandler(
    onCorruption: (File, Throwable?) -> Unit
) = openHelperFactory(object : SupportSQLiteOpenHelper.Factory {
    private val delegate = FrameworkSQLiteOpenHelperFactory()
    // Shared by every helper this factory creates, so onCorruption runs at most once per builder
    // call, even across repeated opens.
    private val isHandlerExecuted = AtomicBoolean()

    override fun create(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper {
        val dbFile = configuration.context.getDatabasePath(configuration.name)
        val corruptionListener: (Throwable?) -> Unit = {
            if (isHandlerExecuted.compareAndSet(false, true)) {
                onCorruption(dbFile, it)
            }
        }
        val callback = configuration.callback
        val delegateCallback = SQLiteCorruptionCallbackDelegate(corruptionListener, callback)
        // The rebuilt configuration carries over only the context and name, and swaps in the
        // wrapped callback.
        val newConfiguration = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
            .name(configuration.name)
            .callback(delegateCallback)
            .build()
        val helper = delegate.create(newConfiguration)
        return CorruptionHandlingOpenHelper(dbFile, corruptionListener, helper)
    }
})
