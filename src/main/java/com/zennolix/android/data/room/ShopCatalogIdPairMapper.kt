/*
 * Builds a catalog–shop join row from a catalog id, pairing it with the id of the shop given at
 * construction.
 */
package com.zennolix.android.data.room

import app.db.CatalogShopJoin
import com.zennolix.protobuf.content.v3.mobile.Shop
import okio.ByteString

internal class ShopCatalogIdPairMapper(
    private val shop: Shop
) : (ByteString) -> CatalogShopJoin {
    override fun invoke(catalogId: ByteString): CatalogShopJoin {
        return CatalogShopJoin(false, shop.id, catalogId)
    }
}
