/*
 * Stores last-action records for account uids in the accounts_last_action SQLite table and reads
 * them back as AccountAction values. Each method calls its database function anew, so it works
 * with whichever database that function returns at that moment. Writes store the uid in serialized
 * form and the action enum as its name. Reads hand the raw column values to AccountAction.create,
 * which may return null for a row it cannot build.
 */
package com.yandex.passport.internal.database

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import com.yandex.passport.internal.database.tables.AccountsLastActionTable
import com.yandex.passport.internal.entities.Uid
import com.yandex.passport.internal.sso.AccountAction
import app.log.LogLevel2
import app.log.Logger2

class AccountsLastActionDao(
    private val readableDatabase: () -> SQLiteDatabase,
    private val writableDatabase: () -> SQLiteDatabase
) {
    /**
     * Returns the row id reported by insertWithOnConflict, replacing any existing row for the uid.
     */
    fun addOrUpdateAccountLastAction(accountAction: AccountAction): Long {
        if (Logger2.isEnabled()) {
            Logger2.log(LogLevel2.DEBUG, null, "addOrUpdateAccountLastAction: uid=${accountAction.uid} timestamp=${accountAction.timestamp} lastAction=${accountAction.lastAction}")
        }
        val db = writableDatabase()
        val values = ContentValues()
        values.put("uid", accountAction.uid.serialize())
        values.put("timestamp", accountAction.timestamp)
        values.put("last_action", accountAction.lastAction.name)
        values.put("local_timestamp", accountAction.localTimestamp)
        // With CONFLICT_REPLACE, SQLite deletes a conflicting row and inserts a new one, so the
        // returned row id can differ from the old row's id; Android returns -1 when the insert
        // fails.
        return db.insertWithOnConflict("accounts_last_action", null, values, SQLiteDatabase.CONFLICT_REPLACE)
            .also {
                if (Logger2.isEnabled()) {
                    Logger2.log(LogLevel2.DEBUG, null, "addOrUpdateAccountLastAction: uid=${accountAction.uid} rowid=$it")
                }
            }
    }

    /**
     * No selection and no ORDER BY, so every row is read in whatever order SQLite yields; use
     * closes the cursor even if building an entry throws.
     */
    fun getAccountsLastActions(): List<AccountAction> = readableDatabase().query(
        "accounts_last_action",
        AccountsLastActionTable.columns,
        null,
        null,
        null,
        null,
        null
    ).use {
        val result = mutableListOf<AccountAction>()
        while (it.moveToNext()) {
            val accountAction = AccountAction.create(
                uidString = it.getString("uid"),
                timestamp = it.getInt("timestamp"),
                lastAction = it.getString("last_action"),
                localTimestamp = it.getLong("local_timestamp")
            )
            if (Logger2.isEnabled()) {
                Logger2.log(LogLevel2.DEBUG, null, "getAccountsLastActions: select account row $accountAction")
            }
            // A row whose create result is null is still logged above but left out, so the list
            // can be shorter than the table, and an empty table gives an empty list.
            result.add(accountAction ?: continue)
        }
        result
    }

    fun getLastAction(uid: Uid): AccountAction? = readableDatabase().query(
        "accounts_last_action",
        AccountsLastActionTable.columns,
        "uid = ?",
        uid.toUidArgs(),
        null,
        null,
        null
    ).use {
        // Only the first matching row is read; the result is null when no row matches or when
        // create cannot build an entry from the row.
        if (it.moveToNext()) {
            AccountAction.create(
                uidString = it.getString("uid"),
                timestamp = it.getInt("timestamp"),
                lastAction = it.getString("last_action"),
                localTimestamp = it.getLong("local_timestamp")
            ).also { accountAction ->
                if (Logger2.isEnabled()) {
                    Logger2.log(LogLevel2.DEBUG, null, "getLastAction: select account row $accountAction")
                }
            }
        } else {
            null
        }
    }
}
