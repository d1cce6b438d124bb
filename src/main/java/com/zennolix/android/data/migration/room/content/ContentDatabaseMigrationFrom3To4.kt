/*
 * Rebuilds the OfferDb table without its descriptionNormalized column by copying rather than
 * altering in place. A new OfferDbNew table is created with the 24 remaining columns, and the old
 * indexes are dropped. The rows are then copied across, the old table is dropped and the new one
 * is renamed to OfferDb. Finally the indexes are recreated under their old names, except the one
 * on descriptionNormalized.
 */
package com.zennolix.android.data.migration.room.content

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Migration for ContentDatabase to migrate "drop descriptionNormalized column from OfferDb".
 */
internal class ContentDatabaseMigrationFrom3To4 : Migration(3, 4) {

    override fun migrate(database: SupportSQLiteDatabase) {
        database.apply {
            // The new table declares no column defaults, so every NOT NULL column has to be filled
            // by the INSERT below, or the copy fails.
            execSQL(
                """CREATE TABLE IF NOT EXISTS `OfferDbNew`
(
    `id`               BLOB    NOT NULL,
    `description`      TEXT    NOT NULL,
    `imageUrl`         TEXT    NOT NULL,
    `priceOld`         REAL    NOT NULL,
    `priceNew`         REAL    NOT NULL,
    `priceIsFrom`      INTEGER NOT NULL,
    `segmentId`        BLOB    NOT NULL,
    `quantity`         REAL    NOT NULL,
    `quantityUnit`     TEXT    NOT NULL,
    `discount`         REAL    NOT NULL,
    `discountUnit`     TEXT    NOT NULL,
    `discountLabel`    TEXT    NOT NULL,
    `discountPercent`  INTEGER NOT NULL,
    `country`          TEXT    NOT NULL,
    `dateStart`        TEXT    NOT NULL,
    `dateEnd`          TEXT    NOT NULL,
    `metaId`           BLOB    NOT NULL,
    `calculatedPrices` BLOB    NOT NULL,
    `compilationIds`   BLOB    NOT NULL,
    `brandIds`         BLOB    NOT NULL,
    `retailerId`       BLOB    NOT NULL,
    `inAnyShop`        INTEGER NOT NULL,
    `ecomUrl`          TEXT    NOT NULL,
    `ecomText`         TEXT    NOT NULL,
    PRIMARY KEY (`id`)
)"""
            )
            // SQLite index names are shared across the whole schema. If an old index name were
            // still present, the CREATE INDEX IF NOT EXISTS statements at the end would silently
            // skip it.
            execSQL("DROP INDEX IF EXISTS `index_OfferDb_metaId`")
            execSQL("DROP INDEX IF EXISTS `index_OfferDb_dateEnd`")
            execSQL("DROP INDEX IF EXISTS `index_OfferDb_brandIds`")
            execSQL("DROP INDEX IF EXISTS `index_OfferDb_segmentId`")
            execSQL("DROP INDEX IF EXISTS `index_OfferDb_id_retailerId`")
            // This index covered the removed column, so it is dropped and never recreated.
            execSQL("DROP INDEX IF EXISTS `index_OfferDb_descriptionNormalized`")
            // The insert and select column lists match position by position. Adding or reordering
            // a column in one list without the other would shift values into the wrong columns.
            execSQL(
                """INSERT INTO `OfferDbNew` (
            `id`, `description`, `imageUrl`, `priceOld`, `priceNew`, `priceIsFrom`, `segmentId`,
            `quantity`, `quantityUnit`, `discount`, `discountUnit`, `discountLabel`, `discountPercent`,
            `country`, `dateStart`, `dateEnd`, `metaId`, `calculatedPrices`, `compilationIds`,
            `brandIds`, `retailerId`, `inAnyShop`, `ecomUrl`, `ecomText`)
            SELECT `id`, `description`, `imageUrl`, `priceOld`, `priceNew`, `priceIsFrom`, `segmentId`,
            `quantity`, `quantityUnit`, `discount`, `discountUnit`, `discountLabel`, `discountPercent`,
            `country`, `dateStart`, `dateEnd`, `metaId`, `calculatedPrices`, `compilationIds`,
            `brandIds`, `retailerId`, `inAnyShop`, `ecomUrl`, `ecomText` FROM OfferDb"""
            )
            // OfferDb must be gone before the rename, because the target name has to be free.
            execSQL("DROP TABLE IF EXISTS `OfferDb`")
            execSQL("ALTER TABLE `OfferDbNew` RENAME TO `OfferDb`")
            // The indexes are created only after the rename, so they attach to the final OfferDb
            // table.
            execSQL("CREATE INDEX IF NOT EXISTS `index_OfferDb_metaId` ON `OfferDb` (`metaId`)")
            execSQL("CREATE INDEX IF NOT EXISTS `index_OfferDb_dateEnd` ON `OfferDb` (`dateEnd`)")
            execSQL("CREATE INDEX IF NOT EXISTS `index_OfferDb_brandIds` ON `OfferDb` (`brandIds`)")
            execSQL("CREATE INDEX IF NOT EXISTS `index_OfferDb_segmentId` ON `OfferDb` (`segmentId`)")
            execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_OfferDb_id_retailerId` ON `OfferDb` (`id`, `retailerId`)")
        }
    }
}
