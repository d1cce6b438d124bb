/*
 * Moves favourite shops and retailers from shared preferences into Room tables once the database
 * has been created. The `';'`-separated hex ids are parsed into sets. For each shop the content
 * API is asked for its retailer id, since the shop table needs one. All rows are then written in a
 * single transaction, and finally the preference keys are removed.
 */
package com.zennolix.android.data.migration.files

import io.reactivex.Flowable
import app.analytics.MetricsReporter
import android.content.Context
import android.content.Context.MODE_PRIVATE
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.zennolix.android.data.migration.room.DatabaseOnCreateMigrationCallback
import com.zennolix.android.data.room.BinaryConverters
import com.zennolix.android.model.api.ContentApi
import com.zennolix.android.model.uuidToString
import app.db.ShopFavoriteDb
import okio.ByteString
import okio.ByteString.Companion.decodeHex

class FileFavoriteMigration(
    techMetrics: MetricsReporter,
    private val ctx: Context,
    private val getApi: () -> ContentApi
) : DatabaseOnCreateMigrationCallback(techMetrics) {
    private val converter = BinaryConverters()

    // Need to get retailer ids from favorite shops
    private fun getFavoriteShops(shopIds: Set<ByteString>): List<ShopFavoriteDb> {
        // Up to 4 shop lookups run at once on the io scheduler. `blockingGet` holds the calling
        // thread until every lookup ends. A shop whose request fails, or that has no retailerId,
        // ends up with no entry, so the result can be shorter than `shopIds`.
        return Flowable.fromIterable(shopIds)
            .flatMapMaybe({ shop -> getApi()
                .getShop(shop.uuidToString(), null)
                .map { ShopFavoriteDb(shop, it.retailerId ?: return@map null) }
                .onErrorComplete()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()) }, false, 4)
            .toList()
            .blockingGet()
            .filterNotNull()
    }

    /**
     * Each table gets one compiled statement that is re-bound and executed for every row. An empty
     * collection skips compiling its statement.
     */
    private fun insert(database: SupportSQLiteDatabase, list: List<ShopFavoriteDb>, retailerIds: Set<ByteString>) {
        if (!list.isEmpty()) {
            database.compileStatement("INSERT OR REPLACE INTO `ShopFavoriteDb`(`id`, `retailerId`) VALUES (?,?)")
                .use { stmt ->
                    list.forEach { insert(stmt, it) }
                }
        }
        if (!retailerIds.isEmpty()) {
            database.compileStatement("INSERT OR REPLACE INTO `RetailerFavoriteDb`(`id`) VALUES (?)")
                .use { stmt ->
                    retailerIds.forEach { insert(stmt, it) }
                }
        }
    }

    override fun migrate(db: SupportSQLiteDatabase) {
        ctx.getSharedPreferences("Prefs", MODE_PRIVATE).run {
            val shopsString = getString("favoriteShops", null)
            val retailersString = getString("favoriteRetailers", null)
            // With neither key stored, the method returns before any preference is edited.
            if (shopsString == null && retailersString == null) return
            val shopIds = shopsString?.splitIds() ?: emptySet()
            val retailerIds = retailersString?.splitIds() ?: emptySet()
            if (shopIds.isNotEmpty() || retailerIds.isNotEmpty()) {
                // The network lookups finish before the transaction opens, so no database
                // transaction is held open while requests are running.
                val favoriteShops = if (shopIds.isEmpty()) emptyList() else getFavoriteShops(shopIds)
                db.beginTransaction()
                try {
                    insert(db, favoriteShops, retailerIds)
                    db.setTransactionSuccessful()
                } finally {
                    db.endTransaction()
                }
            }
            // Both keys are removed even when the parsed sets were empty. If parsing or the
            // transaction throws, this line is never reached and the keys stay in place.
            edit().remove("favoriteRetailers").remove("favoriteShops").apply()
        }
    }

    /**
     * The bind positions follow the column order in the statement: 1 is the shop id and 2 is the
     * retailer id.
     */
    private fun insert(statement: SupportSQLiteStatement, shopFavorite: ShopFavoriteDb) {
        statement.bindBlob(1, converter.byteStringToBytes(shopFavorite.id))
        statement.bindBlob(2, converter.byteStringToBytes(shopFavorite.retailerId))
        statement.executeInsert()
    }

    private fun insert(statement: SupportSQLiteStatement, retailerId: ByteString) {
        statement.bindBlob(1, converter.byteStringToBytes(retailerId))
        statement.executeInsert()
    }
}

// Parses a ';'-separated list of ids, skipping empty ones
private fun String.splitIds(): Set<ByteString> {
    // For "ab;;cd", split gives ["ab", "", "cd"], and the empty part decodes to `ByteString.EMPTY`
    // and is dropped. The `LinkedHashSet` collapses duplicates and keeps first-seen order. Text
    // that is not valid hex makes `decodeHex` throw.
    return split(";")
        .map { it.decodeHex() }
        .filterTo(LinkedHashSet()) { it != ByteString.EMPTY }
}
