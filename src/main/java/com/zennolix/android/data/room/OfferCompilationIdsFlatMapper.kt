/*
 * Lazily maps each compilation id of an offer to a join row. A null id list gives an empty
 * sequence, so that offer adds no rows.
 */
package com.zennolix.android.data.room

import app.db.OfferCompilationJoin
import com.zennolix.protobuf.content.v3.mobile.Offer

internal object OfferCompilationIdsFlatMapper : (Offer) -> Sequence<OfferCompilationJoin> {
    override fun invoke(offer: Offer): Sequence<OfferCompilationJoin> {
        return (offer.compilationIds ?: emptyList()).asSequence().map(OfferCompilationIdPairMapper(offer))
    }
}
