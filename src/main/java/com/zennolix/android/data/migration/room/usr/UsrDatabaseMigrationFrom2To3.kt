/*
 * Creates CartIntermediateDb and its three indexes. Then it hands the open database to
 * CartIntermediateDao, whose migrateCartItems runs only after the table and indexes exist.
 */
package com.zennolix.android.data.migration.room.usr

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import app.cart2.CartIntermediateDao

class UsrDatabaseMigrationFrom2To3 : Migration(2, 3) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // The primary key is the TEXT id. Ids such as offerId, segmentId, retailerId, shopId and
        // metaId are stored as BLOBs, and flags such as isUser, isChecked and mark as INTEGERs.
        database.execSQL("CREATE TABLE IF NOT EXISTS `CartIntermediateDb` (`id` TEXT NOT NULL, `isUser` INTEGER NOT NULL, `offerId` BLOB, `imageUrl` TEXT NOT NULL, `description` TEXT NOT NULL, `segmentId` BLOB, `retailerId` BLOB, `count` INTEGER NOT NULL, `priceOld` REAL NOT NULL, `priceNew` REAL NOT NULL, `priceIsFrom` INTEGER NOT NULL, `discount` REAL NOT NULL, `discountPercent` INTEGER NOT NULL, `discountUnit` TEXT NOT NULL, `quantity` REAL NOT NULL, `quantityUnit` TEXT NOT NULL, `calculatedPrice` REAL NOT NULL, `calculatedQuantity` REAL NOT NULL, `calculatedQuantityUnit` TEXT NOT NULL, `brandIds` BLOB NOT NULL, `discountLabel` TEXT NOT NULL, `dateStart` TEXT NOT NULL, `dateEnd` TEXT NOT NULL, `isChecked` INTEGER NOT NULL, `shopId` BLOB, `priceRangeFrom` REAL, `priceRangeTo` REAL, `metaId` BLOB, `timestamp` INTEGER NOT NULL,`mark` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // SQLite can use this composite index for lookups on offerId alone or on offerId with
        // isUser, but not on isUser alone.
        database.execSQL("CREATE INDEX `index_CartIntermediateDb_offerId_isUser` ON `CartIntermediateDb` (`offerId`, `isUser`)")
        database.execSQL("CREATE INDEX `index_CartIntermediateDb_retailerId` ON `CartIntermediateDb` (`retailerId`)")
        database.execSQL("CREATE INDEX `index_CartIntermediateDb_mark` ON `CartIntermediateDb` (`mark`)")
        // Runs inside the migration, so the rows it writes are part of the upgrade to version 3.
        CartIntermediateDao().migrateCartItems(database)
    }
}
