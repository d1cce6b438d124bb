/*
 * Moves the schema from version 7 to 8 by creating CatalogCoverDb and filling it with one cover
 * URL per retailer, taken from non-stale CatalogDb rows. Rows are first gathered into a map keyed
 * by retailer id. The map is then written through one compiled INSERT OR REPLACE statement. `use`
 * closes both the statement and the cursor.
 */
package com.zennolix.android.data.migration.room.split

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.zennolix.android.data.room.BinaryConverters
import okio.ByteString

class AppDatabaseMigrationFrom7To8 : Migration(7, 8) {

    private val converter = BinaryConverters()

    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("CREATE TABLE IF NOT EXISTS `CatalogCoverDb` (`retailerId` BLOB NOT NULL, `coverUrl` TEXT NOT NULL, PRIMARY KEY(`retailerId`))")
        database.compileStatement("INSERT OR REPLACE INTO `CatalogCoverDb`(`retailerId`,`coverUrl`) VALUES (?,?)").use { stmt ->
            database.query("SELECT `retailerId`, `coverUrl`, `main` FROM `CatalogDb` WHERE `stale` = 0").use { cursor ->
                val insertedIds = HashMap<ByteString, String>()
                while (cursor.moveToNext()) {
                    // Rows whose blob the converter turns into null are skipped.
                    val retailerId = converter.bytesToByteString(cursor.getBlob(0)) ?: continue
                    val coverUrl = cursor.getString(1)
                    val isMain = cursor.getInt(2) == 1
                    // A main catalog's cover always overwrites, while a non-main cover is kept
                    // only if the retailer has none yet. Example: rows (R, a, 0), (R, b, 1), (R,
                    // c, 0) leave R mapped to b. If there are two main rows, the later one wins.
                    if (isMain || retailerId !in insertedIds) {
                        insertedIds[retailerId] = coverUrl
                    }
                }
                // Inserts start only after the cursor has been read to the end.
                insertedIds.forEach { (id, cover) -> stmt.insert(id, cover) }
            }
        }
    }

    private fun SupportSQLiteStatement.insert(
        key: ByteString,
        value: String
    ) {
        bindBlob(1, converter.byteStringToBytes(key))
        bindString(2, value)
        executeInsert()
    }
}
