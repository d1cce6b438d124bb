/*
 * Stores child account rows per parent name in the children table, with an is_deleted flag used as
 * a soft delete. replaceChildren drops a parent's live rows and then inserts fresh rows built from
 * network members in one transaction. markChildDeleted sets the flag on the row found by uid.
 * getChildren lists only rows whose flag is 0, and deleteChildren removes every row of a parent,
 * flagged ones included.
 */
package com.yandex.passport.internal.database

import android.database.sqlite.SQLiteDatabase
import com.yandex.passport.internal.network.backend.requests.GetChildrenInfoRequest.Member

internal class ChildrenDao(
    private val readableDatabase: () -> SQLiteDatabase,
    private val writableDatabase: () -> SQLiteDatabase
) {
    /**
     * insertLogged catches SQLException, so a row that fails to insert is skipped and the other
     * rows still commit with the transaction.
     */
    private fun insertChildren(children: List<AccountRow2>) {
        val db = writableDatabase.invoke()
        db.beginTransaction()
        try {
            for (child in children) {
                db.insertLogged("children", null, child.toContentValues())
            }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    fun getChildren(parentName: String): List<AccountRow2> {
        readableDatabase.invoke().rawQuery(
            "SELECT * FROM children WHERE parent_name  = ? AND is_deleted = ?",
            arrayOf(parentName, "0")
        ).use { cursor ->
            if (!cursor.moveToFirst()) return emptyList()
            return buildList {
                // Walks from the first row until the cursor passes the last; the early return
                // above covers an empty result.
                while (!cursor.isAfterLast) {
                    add(AccountRow2.fromCursor(cursor))
                    cursor.moveToNext()
                }
            }
        }
    }

    private fun getChild(uid: Long): AccountRow2? {
        return readableDatabase.invoke().rawQuery(
            "SELECT * FROM children WHERE uid = ?",
            arrayOf(uid.toString())
        ).use { cursor ->
            if (!cursor.moveToFirst()) return null
            AccountRow2.fromCursor(cursor)
        }
    }

    /**
     * Does nothing when no row has this uid or when toContentValues gives null; a flagged row
     * drops out of getChildren but keeps its data.
     */
    fun markChildDeleted(uid: Long) {
        val child = getChild(uid) ?: return
        val updated = child.copy(isDeleted = true).toContentValues() ?: return
        writableDatabase.invoke().update(
            "children",
            updated,
            "uid = ?",
            arrayOf(uid.toString())
        )
    }

    /**
     * Only live rows are deleted first, so rows already marked deleted stay; this delete runs
     * outside insertChildren's transaction.
     */
    fun replaceChildren(parentName: String, children: List<Member>) {
        val db = writableDatabase.invoke()
        db.delete(
            "children",
            "parent_name  = ? AND is_deleted = ?",
            arrayOf(parentName, "0")
        )
        insertChildren(children.map { AccountRow2.fromMember(parentName, it) })
    }

    fun deleteChildren(parentName: String) {
        writableDatabase.invoke().delete(
            "children",
            "parent_name  = ?",
            arrayOf(parentName)
        )
    }
}
