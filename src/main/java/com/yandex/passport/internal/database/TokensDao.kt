package com.yandex.passport.internal.database

import android.database.sqlite.SQLiteDatabase
import com.yandex.passport.internal.entities.Uid

/**
 * The client tokens stored per account uid, in the "tokens" table of the accounts database.
 */
internal class TokensDao(
    private val writableDatabase: () -> SQLiteDatabase,
) {

    fun deleteByUid(uid: Uid) {
        writableDatabase.invoke().delete("tokens", "uid = ?", uid.toUidArgs())
    }
}
