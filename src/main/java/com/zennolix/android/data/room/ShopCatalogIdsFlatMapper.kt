/*
 * Lazily maps each catalog id of a shop to a catalog–shop join. A null id list gives an empty
 * sequence.
 */
package com.zennolix.android.data.room

import app.db.CatalogShopJoin
import com.zennolix.protobuf.content.v3.mobile.Shop

internal object ShopCatalogIdsFlatMapper : (Shop) -> Sequence<CatalogShopJoin> {
    override fun invoke(shop: Shop): Sequence<CatalogShopJoin> {
        return (shop.catalogIds ?: emptyList()).asSequence().map(ShopCatalogIdPairMapper(shop))
    }
}
