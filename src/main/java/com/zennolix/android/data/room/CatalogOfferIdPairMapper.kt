/*
 * Builds one catalog–offer join row for an offer, pairing the offer's id with the id of the
 * catalog given at construction, with the first argument set to false.
 */
package com.zennolix.android.data.room

import app.db.CatalogOfferJoin
import com.zennolix.protobuf.content.v3.mobile.Catalog
import com.zennolix.protobuf.content.v3.mobile.Offer

internal class CatalogOfferIdPairMapper(
    private val catalog: Catalog
) : (Offer) -> CatalogOfferJoin {
    override fun invoke(offer: Offer): CatalogOfferJoin {
        return CatalogOfferJoin(false, offer.id, catalog.id)
    }
}
