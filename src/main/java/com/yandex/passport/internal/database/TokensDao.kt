package com.yandex.passport.internal.database

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import com.yandex.passport.internal.entities.ClientToken
import com.yandex.passport.internal.entities.Uid

/**
 * The client tokens stored per account uid, in the "tokens" table of the accounts database.
 */
internal class TokensDao(
    private val readableDatabase: () -> SQLiteDatabase,
    private val writableDatabase: () -> SQLiteDatabase,
) {

    fun insert(uid: Uid, clientToken: ClientToken) {
        writableDatabase.invoke().insertWithOnConflict(
            "tokens",
            null,
            ContentValues().apply {
                put("uid", uid.serialize())
                put("client_id", clientToken.clientId)
                put("client_token", clientToken.value)
            },
            SQLiteDatabase.CONFLICT_REPLACE
        )
    }

    fun find(uid: Uid, clientId: String): ClientToken? {
        readableDatabase.invoke().query(
            "tokens", arrayOf("client_token"), "uid = ? AND client_id = ?",
            arrayOf(uid.serialize(), clientId), null, null, null
        ).use { cursor ->
            if (!cursor.moveToFirst()) return null
            return ClientToken(cursor.getRequiredString("client_token"), clientId)
        }
    }

    fun findValue(uid: Uid): String? {
        readableDatabase.invoke().query(
            "tokens", arrayOf("client_token"), "uid = ?", uid.toUidArgs(), null, null, null
        ).use { cursor ->
            if (!cursor.moveToFirst()) return null
            return cursor.getString("client_token")
        }
    }

    fun deleteByUid(uid: Uid) {
        writableDatabase.invoke().delete("tokens", "uid = ?", uid.toUidArgs())
    }

    fun deleteByValue(clientTokenValue: String) {
        writableDatabase.invoke().delete("tokens", "client_token = ?", arrayOf(clientTokenValue))
    }
}
