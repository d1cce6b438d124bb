/*
 * Room join table that links catalogs to shops, with one row per catalog and shop pair.
 */
package app.db

import androidx.room.Entity
import androidx.room.Index
import okio.ByteString

/**
 * Separate indexes serve lookups by either id and by the stale flag.
 */
@Entity(
	primaryKeys = ["catalogId", "shopId"],
	indices = [
		Index("stale"),
		Index("shopId"),
		Index("catalogId")
	]
)
data class CatalogShopJoin(
	val stale: Boolean,
	val shopId: ByteString,
	val catalogId: ByteString
)
