/*
 * Tests whether a shop row's id is in the given collection. The lookup cost depends on the
 * collection type.
 */
package com.zennolix.android.data.room

import app.db.ShopDb
import okio.ByteString

internal class RetailerIdInCollectionPredicate(private val ids: Collection<ByteString>) : (ShopDb) -> Boolean {
    override fun invoke(shopDb: ShopDb): Boolean {
        return ids.contains(shopDb.id)
    }
}
