/*
 * Lazily expands a catalog-and-offers pair into one catalog–offer join per offer, in list order,
 * by mapping each offer through a mapper bound to the pair's catalog.
 */
package com.zennolix.android.data.room

import app.db.CatalogOfferJoin
import com.zennolix.protobuf.content.v3.mobile.Catalog
import com.zennolix.protobuf.content.v3.mobile.Offer

internal object CatalogOffersIdPairFlatMapper : (Pair<Catalog, List<Offer>>) -> Sequence<CatalogOfferJoin> {
    override fun invoke(pair: Pair<Catalog, List<Offer>>): Sequence<CatalogOfferJoin> {
        return pair.second.asSequence()
            .map(CatalogOfferIdPairMapper(pair.first))
    }
}
