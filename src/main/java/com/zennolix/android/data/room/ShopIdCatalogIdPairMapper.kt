/*
 * Builds a catalog–shop join row from a shop id, pairing it with the id of the catalog given at
 * construction.
 */
package com.zennolix.android.data.room

import app.db.CatalogShopJoin
import com.zennolix.protobuf.content.v3.mobile.Catalog
import okio.ByteString

internal class ShopIdCatalogIdPairMapper(
    private val catalog: Catalog
) : (ByteString) -> CatalogShopJoin {
    override fun invoke(shopId: ByteString): CatalogShopJoin {
        return CatalogShopJoin(false, shopId, catalog.id)
    }
}
