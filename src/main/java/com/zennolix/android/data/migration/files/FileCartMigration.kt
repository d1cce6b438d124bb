/*
 * Moves cart items from a legacy file into a freshly created database, through the shared
 * on-create migration hook. The storage supplies both the file and its parsed items; the items are
 * read before the file is deleted.
 */
package com.zennolix.android.data.migration.files

import app.analytics.MetricsReporter
import androidx.sqlite.db.SupportSQLiteDatabase
import app.cart2.CartIntermediateDao
import com.zennolix.android.data.migration.room.DatabaseOnCreateMigrationCallback
import com.zennolix.android.dto.CartItem
import java.io.File
import java.io.IOException

class FileCartMigration(techMetrics: MetricsReporter, private val storage: CartStorage) :
    DatabaseOnCreateMigrationCallback(techMetrics) {

    @Throws(IOException::class)
    override fun migrate(db: SupportSQLiteDatabase) {
        // No legacy file means nothing to migrate. The database is left untouched.
        if (!storage.file.exists()) return
        val items = storage.items
        // The file is deleted even when it held no items, so the migration does not run again on
        // its contents.
        storage.file.delete()
        if (items.isEmpty()) return
        CartIntermediateDao().saveCartItems(db, items)
    }

    interface CartStorage {

        val file: File

        val items: List<CartItem>
    }
}
