/*
 * Keeps the extra_uids_for_subscription table of uids per app id, and stores each uid as the
 * decimal string of its numeric value. Every read goes through queryUids, with or without an app
 * filter. Writes either replace an app's whole set or drop one uid across all apps, each inside a
 * transaction.
 */
package com.yandex.passport.internal.database

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import com.yandex.passport.internal.database.tables.ExtraUidColumns
import com.yandex.passport.internal.entities.Uid

internal class ExtraUidDao(
    private val readableDatabase: () -> SQLiteDatabase,
    private val writableDatabase: () -> SQLiteDatabase
) {
    /**
     * A null appArgs drops the where clause and returns rows for every app, so a uid listed under
     * two apps appears twice.
     */
    private fun queryUids(appArgs: Array<String>?): List<Uid> {
        readableDatabase.invoke().query(
            "extra_uids_for_subscription",
            ExtraUidColumns.getColumns(),
            if (appArgs != null) "app_id = ?" else null,
            appArgs,
            null,
            null,
            null
        ).use { cursor ->
            if (!cursor.moveToFirst()) return emptyList()
            return buildList {
                while (!cursor.isAfterLast) {
                    // A NULL uid is skipped; "123" becomes Uid.fromValue(123), and a non-numeric
                    // string throws NumberFormatException from toLong.
                    cursor.getString("uid")?.let { Uid.fromValue(it.toLong()) }?.let(::add)
                    cursor.moveToNext()
                }
            }
        }
    }

    /**
     * Removes the uid under every app, matching on the same decimal string that replaceForApp
     * writes.
     */
    fun deleteByUid(uid: Uid) {
        val db = writableDatabase.invoke()
        db.beginTransaction()
        try {
            deleteRowsForUid(db, uid.value.toString())
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    private fun deleteRowsForApp(database: SQLiteDatabase, appId: String) {
        database.delete(
            "extra_uids_for_subscription",
            "app_id = ?",
            arrayOf(appId)
        )
    }

    private fun deleteRowsForUid(database: SQLiteDatabase, uid: String) {
        database.delete(
            "extra_uids_for_subscription",
            "uid = ?",
            arrayOf(uid)
        )
    }

    fun getAllExtraUids(): List<Uid>{
        return queryUids(null)
    }

    fun getExtraUidsForApp(appId: String): List<Uid> {
        return queryUids(arrayOf(appId))
    }

    /**
     * The delete and the inserts commit together, and an empty uids leaves the app with no rows.
     * insertLogged swallows a failed single insert, so that failure does not roll back the others.
     */
    fun replaceForApp(appId: String, uids: Iterable<Uid>) {
        val db = writableDatabase.invoke()
        db.beginTransaction()
        try {
            deleteRowsForApp(db, appId)
            for (uid in uids) {
                val cv = ContentValues().apply {
                    put("uid", uid.value.toString())
                    put("app_id", appId)
                }
                db.insertLogged("extra_uids_for_subscription", null, cv)
            }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }
}
