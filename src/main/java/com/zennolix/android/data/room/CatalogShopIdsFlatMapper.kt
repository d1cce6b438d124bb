/*
 * Expands a catalog into one catalog–shop join for each shop id it lists, reading only the catalog
 * from the pair. A null shop id list yields an empty sequence.
 */
package com.zennolix.android.data.room

import app.db.CatalogShopJoin
import com.zennolix.protobuf.content.v3.mobile.Catalog
import com.zennolix.protobuf.content.v3.mobile.Offer

internal object CatalogShopIdsFlatMapper : (Pair<Catalog, List<Offer>>) -> Sequence<CatalogShopJoin> {
    override fun invoke(pair: Pair<Catalog, List<Offer>>): Sequence<CatalogShopJoin> {
        val catalog = pair.first
        return (catalog.shopIds ?: emptyList()).asSequence().map(ShopIdCatalogIdPairMapper(catalog))
    }
}
