/*
 * Room join table that links catalogs to offers, with one row per catalog and offer pair.
 */
package app.db

import androidx.room.Entity
import androidx.room.Index
import okio.ByteString

/**
 * Separate indexes serve lookups by either id and by the stale flag.
 */
@Entity(
	primaryKeys = ["catalogId", "offerId"],
	indices = [
		Index("stale"),
		Index("offerId"),
		Index("catalogId")
	]
)
data class CatalogOfferJoin(
	val stale: Boolean,
	val offerId: ByteString,
	val catalogId: ByteString
)
