/*
 * Copies favorites from the old app database into the new one, in three passes: liked offers, shop
 * favorites and retailer favorites. Each pass compiles one INSERT OR REPLACE statement on the
 * target and reads the source through a cursor. For each row it calls bindAll with that table's
 * binder array, then inserts. Each binder array must match its SELECT and INSERT column lists in
 * count and order.
 */
package app.db.favorites

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteStatement

internal class FavoritesMigration : AppMigration() {

    // Column binders, in the order of the insert statement's placeholders
    private val offerBinders: Array<(Int, Cursor, SupportSQLiteStatement) -> Unit> = arrayOf(
        AppMigration.Companion::bindBlob,
        AppMigration.Companion::bindBlob,
        AppMigration.Companion::bindString,
        AppMigration.Companion::bindString,
        AppMigration.Companion::bindFloat,
        AppMigration.Companion::bindFloat,
        AppMigration.Companion::bindString,
        AppMigration.Companion::bindBlob,
        AppMigration.Companion::bindBlob,
        AppMigration.Companion::bindBlob,
        AppMigration.Companion::bindLong,
        AppMigration.Companion::bindString,
        AppMigration.Companion::bindBlob,
        AppMigration.Companion::bindString,
        AppMigration.Companion::bindBlob,
        AppMigration.Companion::bindString,
        AppMigration.Companion::bindBlob,
        AppMigration.Companion::bindString,
    )

    /**
     * One blob binder for the single `id` column copied into RetailerFavoriteDb.
     */
    private val retailerFavoriteBinders: Array<(Int, Cursor, SupportSQLiteStatement) -> Unit> = arrayOf(
        AppMigration.Companion::bindBlob,
    )

    /**
     * Two blob binders, for the `id` and `retailerId` columns of ShopFavoriteDb rows.
     */
    private val shopFavoriteBinders: Array<(Int, Cursor, SupportSQLiteStatement) -> Unit> = arrayOf(
        AppMigration.Companion::bindBlob,
        AppMigration.Companion::bindBlob,
    )

    /**
     * appDb is the source, read with raw queries; db is the target, written through compiled
     * statements. The passes run in sequence, so an exception in one skips the passes after it,
     * and `use` closes the open statement and cursor either way.
     */
    override fun migrate(appDb: SQLiteDatabase, db: SupportSQLiteDatabase) {

        // All 18 columns appear in the same order here, in the SELECT below and in offerBinders,
        // so a column added to one must be added to all three.
        db.compileStatement("INSERT OR REPLACE INTO `LikedOfferDb`(`offerId`,`metaId`,`imageUrl`,`description`,`price`,`quantity`,`quantityUnit`,`retailerId`,`brandIds`,`compilationIds`,`discountPercent`,`retailerName`,`segmentOneId`,`segmentOneTitle`,`segmentTwoId`,`segmentTwoTitle`,`segmentThreeId`,`segmentThreeTitle`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)")
            .use { likedOfferInsertStatement ->

                appDb.rawQuery("SELECT `offerId`, `metaId`, `imageUrl`, `description`, `price`, `quantity`, `quantityUnit`, `retailerId`, `brandIds`, `compilationIds`, `discountPercent`, `retailerName`, `segmentOneId`, `segmentOneTitle`, `segmentTwoId`, `segmentTwoTitle`, `segmentThreeId`, `segmentThreeTitle` FROM `LikedOfferDb`", emptyArray()).use { cursor ->

                    while (cursor.moveToNext()) {

                        bindAll(cursor, likedOfferInsertStatement, offerBinders)
                        // The same compiled statement is rebound and reused for every row. OR
                        // REPLACE makes a row that conflicts with an existing target row replace
                        // it instead of failing.
                        likedOfferInsertStatement.executeInsert()
                    }
                }
            }

        // retailerId comes from ShopDb, not from the old ShopFavoriteDb, so a favorite id with no
        // matching ShopDb row is not copied.
        db.compileStatement("INSERT OR REPLACE INTO `ShopFavoriteDb`(`id`, `retailerId`) VALUES (?,?)")
            .use { shopFavoriteInsertStatement ->

                appDb.rawQuery("SELECT `id`, `retailerId` FROM `ShopDb` WHERE `id` IN (SELECT `id` FROM `ShopFavoriteDb`)", emptyArray()).use { cursor ->

                    while (cursor.moveToNext()) {

                        bindAll(cursor, shopFavoriteInsertStatement, shopFavoriteBinders)
                        shopFavoriteInsertStatement.executeInsert()
                    }
                }
            }

        db.compileStatement("INSERT OR REPLACE INTO `RetailerFavoriteDb`(`id`) VALUES (?)")
            .use { retailerFavoriteInsertStatement ->

                appDb.rawQuery("SELECT `id` FROM `RetailerFavoriteDb`", emptyArray()).use { cursor ->

                    while (cursor.moveToNext()) {

                        // Each row carries only its id.
                        bindAll(cursor, retailerFavoriteInsertStatement, retailerFavoriteBinders)
                        retailerFavoriteInsertStatement.executeInsert()
                    }
            }
        }
    }
}
