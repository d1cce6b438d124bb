/*
 * Builds an offer–compilation join row from a compilation id, pairing it with the id of the offer
 * given at construction.
 */
package com.zennolix.android.data.room

import app.db.OfferCompilationJoin
import com.zennolix.protobuf.content.v3.mobile.Offer
import okio.ByteString

internal class OfferCompilationIdPairMapper(
    private val offer: Offer
) : (ByteString) -> OfferCompilationJoin {
    override fun invoke(compilationId: ByteString): OfferCompilationJoin {
        return OfferCompilationJoin(false, offer.id, compilationId)
    }
}
