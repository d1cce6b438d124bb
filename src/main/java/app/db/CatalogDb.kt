/*
 * Room entity for one catalog, keyed by its id and tied to a retailer, with start and end dates.
 */
package app.db

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import okio.ByteString

/**
 * The index on stale speeds up queries that filter on that flag.
 */
@Entity(
	indices = [
		Index("stale")
	]
)
data class CatalogDb(
	@PrimaryKey val id: ByteString,
	val retailerId: ByteString,
	val coverUrl: String,
	val conditions: String,
	val main: Boolean,
	val dateStart: String,
	val dateEnd: String,
	val stale: Boolean
)
