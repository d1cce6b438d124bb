package com.yandex.passport.internal.database

import com.yandex.passport.internal.network.backend.requests.GetChildrenInfoRequest.Member
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.yandex.passport.common.exception.InvalidTokenException
import com.yandex.passport.internal.dao.ClientTokenDao
import com.yandex.passport.internal.database.tables.AccountColumns
import com.yandex.passport.internal.database.tables.ExtraUidColumns
import com.yandex.passport.internal.entities.ClientToken
import com.yandex.passport.internal.entities.Uid

/**
 * The SDK's own database: the accounts table the DAOs read and merge, and the client tokens per
 * account uid.
 */
class DatabaseHelper(context: Context) : SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {

    internal val tokensDao = TokensDao({ readableDatabase }, { writableDatabase })

    internal val accountsDao = AccountsDao({ readableDatabase }, { writableDatabase }, tokensDao)

    internal val childrenDao = ChildrenDao({ readableDatabase }, { writableDatabase })

    /** DatabaseModule (Java) reads it as getExtraUidDao(). */
    @get:JvmName("getExtraUidDao")
    internal val extraUidDao = ExtraUidDao({ readableDatabase }, { writableDatabase })

    /** The client tokens as DatabaseModule hands them out; a token not stored is an invalid one. */
    fun getClientTokenDao(): ClientTokenDao = object : ClientTokenDao {
        override fun saveClientToken(uid: Uid, clientToken: ClientToken?) {
            clientToken?.let { tokensDao.insert(uid, it) }
        }

        override fun getClientToken(uid: Uid, decryptedClientId: String?): ClientToken =
            decryptedClientId?.let { tokensDao.find(uid, it) } ?: throw InvalidTokenException()
    }

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE accounts (" +
                AccountColumns.columns.joinToString(", ") {
                    if (it == "name") "$it TEXT NOT NULL UNIQUE" else "$it TEXT"
                } + ")"
        )
        db.execSQL("CREATE TABLE tokens (uid TEXT NOT NULL, client_id TEXT NOT NULL, client_token TEXT NOT NULL, PRIMARY KEY (uid, client_id))")
        db.execSQL("CREATE TABLE children (" + AccountRow2.columns.joinToString(", ") { "$it TEXT" } + ")")
        db.execSQL("CREATE TABLE extra_uids_for_subscription (" + ExtraUidColumns.getColumns().joinToString(", ") { "$it TEXT" } + ")")
        db.execSQL("CREATE TABLE gcm_subscriptions (uid TEXT NOT NULL PRIMARY KEY, gcm_token_hash TEXT NOT NULL)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }

    fun storeClientToken(uid: Uid, clientToken: ClientToken) {
        tokensDao.insert(uid, clientToken)
    }

    fun getClientToken(uid: Uid, clientId: String): ClientToken? = tokensDao.find(uid, clientId)

    fun getClientTokenValue(uid: Uid): String? = tokensDao.findValue(uid)

    fun dropClientTokenByUid(uid: Uid) {
        tokensDao.deleteByUid(uid)
    }

    internal fun getChildren(parentName: String): List<AccountRow2> = childrenDao.getChildren(parentName)

    internal fun updateChildrenInfo(parentName: String, children: List<Member>) {
        childrenDao.replaceChildren(parentName, children)
    }

    fun dropClientTokenByValue(clientTokenValue: String) {
        tokensDao.deleteByValue(clientTokenValue)
    }

    private companion object {
        const val DATABASE_NAME = "PassportAccounts.db"
        const val DATABASE_VERSION = 1
    }
}
