package com.yandex.passport.internal.database

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import com.yandex.passport.internal.dao.SubscriptionDao
import com.yandex.passport.internal.entities.Uid
import com.yandex.passport.internal.push.PushSubscription

/**
 * The accounts' push subscriptions in the "gcm_subscriptions" table of the SDK's database, one row
 * per uid.
 */
internal class DatabaseSubscriptionDao(private val databaseHelper: DatabaseHelper) : SubscriptionDao {

    /** Throws NoSuchElementException for a uid with no subscription stored. */
    override fun getSubscription(uid: Uid): PushSubscription = subscriptions.first { it.uid == uid }

    override fun removeSubscription(uid: Uid) {
        databaseHelper.writableDatabase.delete("gcm_subscriptions", "uid = ?", uid.toUidArgs())
    }

    override fun addSubscription(subscription: PushSubscription): Boolean =
        databaseHelper.writableDatabase.insert("gcm_subscriptions", null, subscription.toValues()) != -1L

    override fun updateSubscription(subscription: PushSubscription) {
        databaseHelper.writableDatabase.insertWithOnConflict(
            "gcm_subscriptions", null, subscription.toValues(), SQLiteDatabase.CONFLICT_REPLACE
        )
    }

    override val subscriptions: List<PushSubscription>
        get() = databaseHelper.readableDatabase.query(
            "gcm_subscriptions", arrayOf("uid", "gcm_token_hash"), null, null, null, null, null
        ).use { cursor ->
            buildList {
                while (cursor.moveToNext()) {
                    Uid.fromSerialized(cursor.getRequiredString("uid"))
                        ?.let { add(PushSubscription(it, cursor.getRequiredString("gcm_token_hash"))) }
                }
            }
        }

    private fun PushSubscription.toValues() = ContentValues().apply {
        put("uid", uid.serialize())
        put("gcm_token_hash", gcmTokenHash)
    }
}
