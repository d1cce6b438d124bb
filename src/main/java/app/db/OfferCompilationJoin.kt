/*
 * Room join table that links offers to compilations, with one row per offer and compilation pair.
 */
package app.db

import androidx.room.Entity
import androidx.room.Index
import okio.ByteString

/**
 * Separate indexes serve lookups by either id and by the stale flag.
 */
@Entity(
	primaryKeys = ["offerId", "compilationId"],
	indices = [
		Index("stale"),
		Index("offerId"),
		Index("compilationId")
	]
)
data class OfferCompilationJoin(
	val stale: Boolean,
	val offerId: ByteString,
	val compilationId: ByteString
)
