/*
 * Turns a catalog-and-offers pair into offer–compilation join rows, one per compilation id on each
 * offer. Only the offer list is read; the catalog in the pair is not used.
 */
package com.zennolix.android.data.room

import app.db.OfferCompilationJoin
import com.zennolix.protobuf.content.v3.mobile.Catalog
import com.zennolix.protobuf.content.v3.mobile.Offer

internal object CatalogOfferCompilationsFlatMapper : (Pair<Catalog, List<Offer>>) -> Sequence<OfferCompilationJoin> {
    override fun invoke(pair: Pair<Catalog, List<Offer>>): Sequence<OfferCompilationJoin> {
        return pair.second.asSequence().flatMap(OfferCompilationIdsFlatMapper)
    }
}
