/*
 * Moves the schema from version 5 to 6 by creating BadgeDb and moving badge state out of
 * SharedPreferences into it. Semicolon-separated id lists from three preference keys are split by
 * splitPref. They are written through one INSERT OR REPLACE statement, which
 * acquireInsertStatement compiles on first use and caches. releaseInsertStatement closes that
 * statement in a finally block. The preference keys are removed only if the imports finish without
 * throwing.
 */
package com.zennolix.android.data.migration.room.split

import android.content.SharedPreferences
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import app.data.BadgeRepository

class AppDatabaseMigrationFrom5To6(private val prefs: SharedPreferences) :
    Migration(5, 6) {

    /**
     * Shared by both import blocks. It stays null until first use and is reset to null on release,
     * so a later migrate call compiles a new statement against its own database.
     */
    private var cachedStmt: SupportSQLiteStatement? = null

    private fun acquireInsertStatement(database: SupportSQLiteDatabase): SupportSQLiteStatement {
        var stmt = cachedStmt
        if (stmt == null) {
            stmt =
                "INSERT OR REPLACE INTO `BadgeDb`(`uuid`,`type`,`stale`,`viewed`) VALUES (?,?,?,?)".let { database.compileStatement(it) }
            cachedStmt = stmt
        }
        return stmt!!
    }

    private fun SupportSQLiteStatement.insert(
        kind: BadgeRepository.BadgeKind,
        uuid: String,
        viewed: Boolean
    ) {
        bindString(1, uuid)
        // The kind is stored as its enum ordinal, so reordering BadgeKind constants would change
        // what existing rows mean.
        bindLong(2, kind.ordinal.toLong())
        // Every imported badge starts with `stale` = 0.
        bindLong(3, 0)
        bindLong(4, if (viewed) 1 else 0)
        executeInsert()
    }

    private fun releaseInsertStatement() {
        cachedStmt?.close()
        cachedStmt = null
    }

    /**
     * Example: "a;;b; " splits to [a, "", b, " "] and is filtered to [a, b]. A null value gives an
     * empty list.
     */
    private fun splitPref(value: String?): List<String> {
        return value
            ?.split(';')
            ?.filter(String::isNotBlank)
            ?: emptyList()
    }

    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("CREATE TABLE IF NOT EXISTS `BadgeDb` (`uuid` TEXT NOT NULL, `type` INTEGER NOT NULL, `stale` INTEGER NOT NULL, `viewed` INTEGER NOT NULL, PRIMARY KEY(`uuid`))")
        database.execSQL("CREATE INDEX `index_BadgeDb_type_stale` ON `BadgeDb` (`type`, `stale`)")
        database.execSQL("CREATE INDEX `index_BadgeDb_type_viewed` ON `BadgeDb` (`type`, `viewed`)")
        try {
            run {
                val cashbackIds = splitPref(prefs.getString("cashbackCampaigns", null))
                // Returning early means no statement is compiled when there is nothing to import.
                if (cashbackIds.isEmpty()) return@run
                val cashbackViewedIds =
                    splitPref(prefs.getString("cashbackViewedCampaigns", null)).toHashSet()
                val stmt = acquireInsertStatement(database)
                cashbackIds.forEach {
                    stmt.insert(
                        BadgeRepository.BadgeKind.Cashback,
                        it,
                        cashbackViewedIds.contains(it)
                    )
                }
            }
            run {
                val couponsIds = splitPref(prefs.getString("walletViewedCoupons", null))
                if (couponsIds.isEmpty()) return@run
                val stmt = acquireInsertStatement(database)
                // Every coupon id is marked viewed. Because uuid is the primary key, an id that
                // also appears in the cashback list is replaced by this Coupons row.
                couponsIds.forEach { stmt.insert(BadgeRepository.BadgeKind.Coupons, it, true) }
            }
        } finally {
            releaseInsertStatement()
        }
        // This is reached only if the inserts did not throw, so a failed import leaves the
        // preferences in place. apply() writes asynchronously.
        prefs
            .edit()
            .remove("cashbackCampaigns")
            .remove("cashbackViewedCampaigns")
            .remove("walletViewedCoupons")
            .apply()
    }
}
