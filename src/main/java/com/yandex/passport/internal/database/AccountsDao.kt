/*
 * Reads and writes rows of the accounts table and keeps the tokens store in step with account
 * changes. findAccountByName turns one row into a MasterAccount, getAllAccountRows returns the raw
 * rows, and mergeAccountRows applies an AccountRowsDiff: it inserts added rows, updates changed
 * rows by name, deletes removed rows and only logs skipped ones. After an insert or update whose
 * account has no master token value, and after any removal whose row converts to an account,
 * TokensDao deletes the tokens for that uid.
 */
package com.yandex.passport.internal.database

import android.database.sqlite.SQLiteDatabase
import com.yandex.passport.internal.AccountRow
import com.yandex.passport.internal.AccountRowsDiff
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.database.tables.AccountColumns
import app.log.LogLevel2
import app.log.Logger2

/**
 * The database providers are invoked on each call and not held, so every method fetches its own
 * handle.
 */
internal class AccountsDao(
    private val readableDatabase: () -> SQLiteDatabase,
    private val writableDatabase: () -> SQLiteDatabase,
    private val tokens: TokensDao,
) {

    /**
     * Looks up one account by name, the same key that updates and deletes use; returns null when
     * no row matches or when the row does not convert to a MasterAccount.
     */
    fun findAccountByName(name: String): MasterAccount? {
        readableDatabase.invoke().rawQuery(
            "SELECT ${AccountColumns.joinColumns()} FROM accounts WHERE name = ?",
            arrayOf(name)
        ).use { cursor ->
            if (!cursor.moveToFirst()) return null
            // Only the first matching row is used, and the name comes from the argument rather
            // than from the cursor.
            return AccountRow(
                name = name,
                masterTokenValue = cursor.getString("master_token_value"),
                uid = cursor.getString("uid"),
                userInfoBody = cursor.getString("user_info_body"),
                userInfoMeta = cursor.getString("user_info_meta"),
                stashBody = cursor.getString("stash_body"),
                legacyAccountType = cursor.getString("legacy_account_type"),
                legacyAffinity = cursor.getString("legacy_affinity"),
                legacyExtraDataBody = cursor.getString("legacy_extra_data_body")
            ).toMasterAccount()
        }
    }

    /**
     * Returns every row unconverted, in cursor order; an empty table gives an empty list.
     */
    fun getAllAccountRows(): List<AccountRow> {
        val result = mutableListOf<AccountRow>()
        readableDatabase.invoke().query(
            "accounts", AccountColumns.columns, null, null, null, null, null
        ).use { cursor ->
            while (cursor.moveToNext()) {
                // A NULL name makes getRequiredString throw IllegalStateException, while all other
                // columns may be null.
                result.add(
                    AccountRow(
                        name = cursor.getRequiredString("name"),
                        masterTokenValue = cursor.getString("master_token_value"),
                        uid = cursor.getString("uid"),
                        userInfoBody = cursor.getString("user_info_body"),
                        userInfoMeta = cursor.getString("user_info_meta"),
                        stashBody = cursor.getString("stash_body"),
                        legacyAccountType = cursor.getString("legacy_account_type"),
                        legacyAffinity = cursor.getString("legacy_affinity"),
                        legacyExtraDataBody = cursor.getString("legacy_extra_data_body")
                    )
                )
            }
        }
        return result
    }

    /**
     * Applies the diff in a fixed order: added, then updated, then removed, then skipped. No
     * transaction encloses the statements here, so rows written before an exception stay written.
     */
    fun mergeAccountRows(accountsDifference: AccountRowsDiff) {
        // An empty diff returns before the writable database is opened.
        if (!accountsDifference.hasChanges()) {
            if (Logger2.isEnabled()) {
                Logger2.log(LogLevel2.DEBUG, null, "mergeAccountRows: no difference")
            }
            return
        }
        val db = writableDatabase.invoke()

        for (added in accountsDifference.added) {
            // insertLogged returns -1 on SQLException instead of throwing, so a failed insert is
            // only logged and the token check below still runs for that row.
            val id = db.insertLogged("accounts", values = added.toContentValues())
            if (Logger2.isEnabled()) {
                Logger2.log(
                    LogLevel2.DEBUG,
                    null,
                    if (id == -1L) "mergeAccountRows: can't insert $added" else "mergeAccountRows: inserted $added"
                )
            }
            // When the account has no master token, stored tokens for its uid are deleted. Rows
            // that do not convert to an account leave tokens untouched.
            val account = added.toMasterAccount()
            if (account != null && account.masterToken?.value == null) {
                tokens.deleteByUid(account.uid)
            }
        }
        for (updated in accountsDifference.updated) {
            // Rows are matched by name; a count of 0 means no row had that name, and nothing is
            // inserted in its place.
            val updatedCount = db.update(
                "accounts",
                updated.toContentValues(),
                "name = ?",
                updated.toNameArgs()
            )
            if (Logger2.isEnabled()) {
                Logger2.log(
                    LogLevel2.DEBUG,
                    null,
                    if (updatedCount == 0) "mergeAccountRows: can't update $updated"
                    else "mergeAccountRows: updated $updated"
                )
            }
            // Same token rule as for added rows: when the updated account has no master token
            // value, its stored tokens are deleted.
            val account = updated.toMasterAccount()
            if (account != null && account.masterToken?.value == null) {
                tokens.deleteByUid(account.uid)
            }
        }
        for (removed in accountsDifference.removed) {
            val removedCount = db.delete(
                "accounts",
                "name = ?",
                removed.toNameArgs(),
            )
            if (Logger2.isEnabled()) {
                Logger2.log(
                    LogLevel2.DEBUG,
                    null,
                    if (removedCount == 0) "mergeAccountRows: can't delete $removed"
                    else "mergeAccountRows: deleted $removed"
                )
            }
            // Tokens of a removed account are deleted whatever its master token is, and even when
            // removedCount is 0.
            val account = removed.toMasterAccount()
            if (account != null) {
                tokens.deleteByUid(account.uid)
            }
        }
        // Skipped rows are only logged; nothing is written for them.
        for (skipped in accountsDifference.skipped) {
            if (Logger2.isEnabled()) {
                Logger2.log(LogLevel2.DEBUG, null, "mergeAccountRows: skipped $skipped")
            }
        }
    }
}
