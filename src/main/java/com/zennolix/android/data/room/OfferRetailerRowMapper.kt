/*
 * Converts an offer into a stored offer row through the repository's static builder. Each call
 * passes the catalog's retailer id and the same string builder.
 */
package com.zennolix.android.data.room

import app.db.OfferDb
import com.zennolix.protobuf.content.v3.mobile.Catalog
import com.zennolix.protobuf.content.v3.mobile.Offer

internal class OfferRetailerRowMapper(
    private val repository: RetailerContentRepository,
    private val builder: StringBuilder,
    private val catalog: Catalog
) : (Offer) -> OfferDb {
    override fun invoke(offer: Offer): OfferDb {
        return RetailerContentRepository.buildOfferStatic(repository, offer, builder, catalog.retailerId)
    }
}
